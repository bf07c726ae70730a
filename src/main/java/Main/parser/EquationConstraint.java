/*
 * Action node that carries a separate EquationAction in mValue; its own calculate always returns 0
 * whatever its children hold.
 */
package Main.parser;

public class EquationConstraint extends EquationAction{
    EquationAction mValue = null;
      
   
    public void setValue(EquationAction value) {
        mValue = value;
    }

    public EquationAction getValue() {
        return mValue;
    }

   public double calculate() {
     return 0;
   }

}
