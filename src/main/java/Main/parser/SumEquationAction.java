/*
 * Sum node: calculate adds both subtrees' values, and toString renders "(a+b)" with each operand
 * printed recursively, so nested sums nest their parentheses, e.g. "((a+b)+c)".
 */
package Main.parser;

public class SumEquationAction extends EquationAction {

   public SumEquationAction(AbstractEquationElement a, AbstractEquationElement b) {
      super(a, b);
      
   }

   public double calculate() {
      return mFirst.calculate() + mSecond.calculate();
   }
   
   public String toString() {         
        String LeftPart = getFirst().toString();
        String RightPart = getSecond().toString();
        
        return new StringBuffer().append("(").append(LeftPart).append("+").append(RightPart).append(")").toString();
       
    }   
}
