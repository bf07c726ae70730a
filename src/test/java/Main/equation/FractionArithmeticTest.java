/*
 * Checks Fraction's arithmetic, reduction, equality, order and refused inputs, and checks that
 * FractionTest.main prints each operation on two given fractions as its own line.
 */
package Main.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Fraction as FractionTest uses it.
 */
public class FractionArithmeticTest {

	private static Fraction f(String text) {
		return new Fraction(text);
	}

	@Test
	public void theCalculatorPrintsEachResult() throws Exception {
		// Both console streams are swapped for the run and restored in finally, so later tests get
		// the real ones back.
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setIn(new ByteArrayInputStream("\n".getBytes()));
		try {
			FractionTest.main(new String[] { "1/2", "3/4" });
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		String text = printed.toString();
		for (String line : new String[] { "1/2 + 3/4 = 5/4", "1/2 - 3/4 = -1/4", "1/2 X 3/4 = 3/8",
				"1/2 / 3/4 = 2/3", "1/2 == 3/4 = false", "1/2 compareTo 3/4 = -1" }) {
			// Appending the line separator makes each result a whole line, not just a substring.
			assertTrue(text, text.contains(line + System.lineSeparator()));
		}
	}

	@Test
	public void operationsReduceAndKeepTheSignOnTheNumerator() {
		assertEquals("5/4", f("1/2").add(f("3/4")).toString());
		assertEquals("-1/4", f("1/2").subtract(f("3/4")).toString());
		// -2*3 over 3*4 is -6/12, which reduces to -1/2.
		assertEquals("-1/2", f("2/-3").multiply(f("3/4")).toString());
		// -2*4 over 3*3 gives -8/9.
		assertEquals("-8/9", f("-2/3").divide(f("3/4")).toString());
		assertEquals("2/3", f("-12/-18").toString());
		// 1*12 - 2*6 is 0, so the result is 0/1.
		assertEquals("0/1", f("1/6").subtract(f("2/12")).toString());
		assertEquals("5/1", f("5").toString());
	}

	@Test
	public void equalityAndOrder() {
		assertTrue(f("2/4").equals(f("1/2")));
		assertFalse(f("1/2").equals(f("-1/2")));
		assertEquals(0, f("2/4").compareTo(f("1/2")));
		assertEquals(-1, Integer.signum(f("-1/2").compareTo(f("1/3"))));
		assertEquals(1, Integer.signum(f("2/3").compareTo(f("3/5"))));
	}

	@Test
	public void refusedInputs() {
		for (String text : new String[] { "abc", "1/0", "1/2/3", "", "1/" }) {
			try {
				f(text);
				fail(text);
			} catch (NumberFormatException expected) {
			}
		}
		try {
			// "0" parses as 0/1, so divide refuses it before a zero denominator is built.
			f("1/2").divide(f("0"));
			fail("division by zero");
		} catch (ArithmeticException expected) {
		}
	}
}
