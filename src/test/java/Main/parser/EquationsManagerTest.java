/*
 * Parses U equations through the shared EquationsManager and evaluates them after substituting i,
 * j, Pi and Gj. Each check parses again, so an earlier parse carries over only where a bad parse
 * must leave it in place.
 */
package Main.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Main.MainWindow;
import Main.Swing;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The equations as the algorithms use them: parsed per line, values substituted, calculated.
 */
public class EquationsManagerTest {

	private final EquationsManager mManager = EquationsManager.getInstance();

	private double value(String equations, double i, double j) {
		mManager.parseText(equations, EquationsManager.U_EQUATION);
		return at(i, j);
	}

	private double at(double i, double j) {
		// Pi and Gj are fixed at 2 and 5; only i and j vary.
		mManager.replaceValues("i", i, EquationsManager.U_EQUATION);
		mManager.replaceValues("j", j, EquationsManager.U_EQUATION);
		mManager.replaceValues("Pi", 2, EquationsManager.U_EQUATION);
		mManager.replaceValues("Gj", 5, EquationsManager.U_EQUATION);
		return mManager.calculate(EquationsManager.U_EQUATION);
	}

	@Test
	public void precedenceAssociationAndUnaryMinus() {
		assertEquals(14, value("2 + 3*4", 0, 0), 0);
		assertEquals(20, value("(2 + 3)*4", 0, 0), 0);
		// Left association gives (10 - 4) - 3 = 3, where right association would give 9.
		assertEquals(3, value("10 - 4 - 3", 0, 0), 0);
		assertEquals(1, value("12/4/3", 0, 0), 0);
		// -2 - (-5) + (-2*3) = -3.
		assertEquals(-3, value("-Pi - -Gj + -2*3", 0, 0), 0);
		// 2*5 - 0.5*3 + 0 = 8.5.
		assertEquals(8.5, value("Pi*Gj - .5*i + j", 3, 0), 0);
	}

	@Test
	public void theFirstLineWhoseConditionHoldsIsChosen() {
		mManager.parseText("1, i <= j\n2, i >= j\n3", EquationsManager.U_EQUATION);
		// At i = j = 1 the first two conditions both hold, and the first line wins.
		assertEquals(1, at(1, 1), 0);
		assertEquals(2, at(2, 1), 0);
		mManager.parseText("1, i + 1 < j\n2, Pi*j = Gj - 1\n3, i != 0\n4", EquationsManager.U_EQUATION);
		assertEquals(1, at(0, 2), 0);
		// 1 + 1 < 2 fails, then 2*2 = 5 - 1 holds.
		assertEquals(2, at(1, 2), 0);
		assertEquals(3, at(1, 1), 0);
		assertEquals(4, at(0, 0), 0);
		assertEquals(0, at(0, 1), 4);
	}

	@Test
	public void aSystemHoldsWhenAnyMemberHolds() {
		mManager.parseText("5, i < 1 | j > 1 | i = 3\n7", EquationsManager.U_EQUATION);
		assertEquals(5, at(0, 0), 0);
		assertEquals(5, at(1, 2), 0);
		assertEquals(5, at(3, 1), 0);
		// 1 < 1, 0 > 1 and 1 = 3 all fail, so the line without a condition gives 7.
		assertEquals(7, at(1, 0), 0);
	}

	@Test(expected = ArithmeticException.class)
	public void noLineApplies() {
		// At i = j = 1 neither condition holds.
		value("1, i != j\n2, i > j", 1, 1);
	}

	@Test
	public void aBadLineIsReportedAndTheEquationsBeforeStay() throws Exception {
		mManager.parseText("Pi + 1", EquationsManager.U_EQUATION);
		JTextArea output = Swing.first(MainWindow.getInstance().getOutputStreamPanel(), JTextArea.class);
		for (String bad : new String[] { "2*\n3", "1\n2 # 3", "1, i", "(1", "1, i < 2 |" }) {
			// The output is cleared each round so that startsWith checks only this parse's report;
			// "Pi + 1" must still give 3.
			output.setText("");
			mManager.parseText(bad, EquationsManager.U_EQUATION);
			assertTrue(bad, output.getText().startsWith("Error occured on parsing U_EQUATION"));
			assertEquals(bad, 3, at(0, 0), 0);
		}
	}
}
