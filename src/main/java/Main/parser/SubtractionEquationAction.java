/*
 * Difference node: calculate subtracts the second subtree's value from the first's, so operand
 * order matters, e.g. 5 and 3 give 2; toString renders "(a-b)" recursively.
 */
package Main.parser;

public class SubtractionEquationAction extends EquationAction {

   public SubtractionEquationAction(AbstractEquationElement a, AbstractEquationElement b) {
      super(a, b);
   }

   public double calculate() {
      return mFirst.calculate() - mSecond.calculate();
   }
   
   public String toString() {         
       
        String LeftPart = getFirst().toString();
        String RightPart = getSecond().toString(); 
        return new StringBuffer().append("(").append(LeftPart).append("-").append(RightPart).append(")").toString();
    }   
}
