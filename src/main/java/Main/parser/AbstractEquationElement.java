/*
 * Base node of parsed equation trees; calculate evaluates the node, and an optional inequality
 * decides whether EquationsManager picks that equation.
 */
package Main.parser;

public abstract class AbstractEquationElement {

   private AbstractInequality mConstraint;

   public abstract double calculate();

   public AbstractInequality getConstraint() {
      return this.mConstraint;
   }

   public void setConstraint(AbstractInequality constraint) {
      mConstraint = constraint;
   }
}
