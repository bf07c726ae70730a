/*
 * Builds two Fraction objects from the two command-line arguments and prints the results Fraction
 * gives for their sum, difference, product, quotient, equality and comparison. It then blocks on
 * one read from standard input, so the output stays on screen until input arrives.
 */
package Main.equation;

class FractionTest {
  // Run a series of tests.
  public static void main(String[] args) throws Exception {
    Fraction a, b;

    // Exactly two arguments are required; any other count prints the usage line and exits before
    // any Fraction is built.
    if (args.length != 2) {
      System.out.println("Usage: java FractionTest fraction fraction");
      return;
    }

    a = new Fraction(args[0]);
    b = new Fraction(args[1]);

    System.out.println("\nEvaluate " + a + " + " + b + ":");
    System.out.println(a + " + " + b + " = " + a.add(b));

    System.out.println("\nEvaluate " + a + " - " + b + ":");
    System.out.println(a + " - " + b + " = " + a.subtract(b));

    System.out.println("\nEvaluate " + a + " X " + b + ":");
    System.out.println(a + " X " + b + " = " + a.multiply(b));

    System.out.println("\nEvaluate " + a + " / " + b + ":");
    System.out.println(a + " / " + b + " = " + a.divide(b));

    System.out.println("\nEvaluate " + a + " == " + b + ":");
    System.out.println(a + " == " + b + " = " + a.equals(b));

    System.out.println("\nEvaluate " + a + " compareTo " + b + ":");
    System.out.println(a + " compareTo " + b + " = " + a.compareTo(b));

    System.in.read();
  }
}
