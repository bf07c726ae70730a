/*
 * Division node: calculate divides the first subtree's value by the second's, so a zero divisor
 * gives Infinity or NaN under double arithmetic instead of throwing; toString renders the operands
 * parenthesized with a backslash between them.
 */
package Main.parser;

public class DivisionEquationAction extends EquationAction {

   public DivisionEquationAction(AbstractEquationElement a, AbstractEquationElement b) {
      super(a, b);
   }

   public double calculate() {
      return mFirst.calculate()/mSecond.calculate();
   }
   
   public String toString() { 
      
        String LeftPart = getFirst().toString();
        String RightPart = getSecond().toString(); 
        return new StringBuffer().append("(").append(LeftPart).append("\\").append(RightPart).append(")").toString();
    }  
}
