/*
 * Product node: calculate multiplies both subtrees' values, and toString writes "(a*b)" with each
 * operand rendered recursively, so leaves 2 and y give "(2.0*y)".
 */
package Main.parser;

public class MultiplicationEquationAction extends EquationAction {

   public MultiplicationEquationAction(AbstractEquationElement a, AbstractEquationElement b) {
      super(a, b);
   }

   public double calculate() {
      return mFirst.calculate() * mSecond.calculate();
   }
   
   public String toString() { 
      
        String LeftPart = getFirst().toString();
        String RightPart = getSecond().toString(); 
        return new StringBuffer().append("(").append(LeftPart).append("*").append(RightPart).append(")").toString();
    }   
}
