package Main.parser;

/**
 * A condition of an equation. As an EquationAction, its two sides get the values that
 * EquationsManager.changeValue substitutes.
 */
public abstract class AbstractInequality extends EquationAction {

   public AbstractInequality() {
   }

   public AbstractInequality(AbstractEquationElement a, AbstractEquationElement b) {
      super(a, b);
   }

   public abstract boolean isSatisfied();

   /**
    * 1 when satisfied, else 0.
    */
   public double calculate() {
      return isSatisfied() ? 1 : 0;
   }
}
