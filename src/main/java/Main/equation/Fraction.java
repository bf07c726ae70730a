/*
 * Exact rational arithmetic: every constructor path goes through set, which moves the sign to the
 * numerator and reduces, so each value has one stored form. add, subtract, multiply and divide
 * cross-multiply and build a new reduced Fraction without changing either operand; equals,
 * hashCode and compareTo rely on that single form and on the denominator being positive.
 */
package Main.equation;

import java.util.Vector;

/**
 * A fraction n/d, kept in lowest terms with a positive denominator.
 */
public class Fraction implements Comparable<Fraction> {

  private long mNumerator;
  private long mDenominator;

  /**
   * Parses "3/4", "-2/6" or a whole number "5"; other text or a zero denominator throws
   * NumberFormatException.
   */
  public Fraction(String text) {
    // Text without a slash is read as a whole number; "1/2/3" fails because "2/3" is not a long,
    // and "1/" because its empty part is not one.
    int slash = text.indexOf('/');
    if (slash == -1) {
      set(Long.parseLong(text.trim()), 1);
    } else {
      long denominator = Long.parseLong(text.substring(slash + 1).trim());
      if (denominator == 0) {
        throw new NumberFormatException("Zero denominator: " + text);
      }
      set(Long.parseLong(text.substring(0, slash).trim()), denominator);
    }
  }

  private Fraction(long numerator, long denominator) {
    set(numerator, denominator);
  }

  /**
   * Divides both by the prime factors they share; 0 is kept as 0/1.
   */
  private void set(long numerator, long denominator) {
    // Negating both keeps the value, e.g. 2/-3 becomes -2/3, so the sign lives only in the
    // numerator.
    if (denominator < 0) {
      numerator = -numerator;
      denominator = -denominator;
    }
    // e.g. 1/6 - 2/12 gives 0/72, which is stored as 0/1.
    if (numerator == 0) {
      denominator = 1;
    }
    Vector denominatorFactors = MyMath.factor(denominator);
    Vector numeratorFactors = MyMath.factor(numerator);
    for (int i = 0; i < numeratorFactors.size(); i++) {
      Long factor = (Long) numeratorFactors.get(i);
      // Vector.remove compares Long values with equals and drops one occurrence per call, so a
      // factor is divided out only as many times as both lists hold it.
      if (denominatorFactors.remove(factor)) {
        numerator /= factor.longValue();
        denominator /= factor.longValue();
      }
    }
    mNumerator = numerator;
    mDenominator = denominator;
  }

  public Fraction add(Fraction f) {
    return new Fraction(mNumerator * f.mDenominator + f.mNumerator * mDenominator,
        mDenominator * f.mDenominator);
  }

  public Fraction subtract(Fraction f) {
    return new Fraction(mNumerator * f.mDenominator - f.mNumerator * mDenominator,
        mDenominator * f.mDenominator);
  }

  public Fraction multiply(Fraction f) {
    return new Fraction(mNumerator * f.mNumerator, mDenominator * f.mDenominator);
  }

  /**
   * Dividing by zero throws ArithmeticException.
   */
  public Fraction divide(Fraction f) {
    // The private constructor does not check for a zero denominator, so this check keeps 0 out of
    // it; a negative divisor's sign is moved to the numerator by set.
    if (f.mNumerator == 0) {
      throw new ArithmeticException("Division by zero");
    }
    return new Fraction(mNumerator * f.mDenominator, mDenominator * f.mNumerator);
  }

  public boolean equals(Object o) {
    return o instanceof Fraction && ((Fraction) o).mNumerator == mNumerator
        && ((Fraction) o).mDenominator == mDenominator;
  }

  public int hashCode() {
    return (int) (mNumerator * 31 + mDenominator);
  }

  /**
   * Cross-multiplying keeps the order only because both denominators are positive.
   */
  public int compareTo(Fraction f) {
    return Long.compare(mNumerator * f.mDenominator, f.mNumerator * mDenominator);
  }

  public String toString() {
    return mNumerator + "/" + mDenominator;
  }
}
