/*
 * Boolean condition of an equation line: isSatisfied recalculates both sides on each call, so it
 * sees the latest substituted values, and compares them with the stored relation text.
 */
package Main.parser;

/**
 * Compares its two sides with one of the relations <, <=, >, >=, = and !=.
 */
public class Inequality extends AbstractInequality {

   private String mRelation;

   public Inequality(AbstractEquationElement a, String relation, AbstractEquationElement b) {
      super(a, b);
      mRelation = relation;
   }

   public boolean isSatisfied() {
      double a = mFirst.calculate();
      double b = mSecond.calculate();
      if (mRelation.equals("<")) {
         return a < b;
      } else if (mRelation.equals("<=")) {
         return a <= b;
      } else if (mRelation.equals(">")) {
         return a > b;
      } else if (mRelation.equals(">=")) {
         return a >= b;
      } else if (mRelation.equals("=")) {
         // Exact double equality, so values that differ only by rounding do not match.
         return a == b;
      }
      // Any relation text other than the five above is tested as not equal.
      return a != b;
   }

   public String toString() {
        String LeftPart = getFirst().toString();
        String RightPart = getSecond().toString();
        return new StringBuffer().append("(").append(LeftPart).append(mRelation).append(RightPart).append(")").toString();
    }
}
