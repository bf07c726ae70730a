package Main.algorithms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Main.MainWindow;
import Main.Swing;
import Main.data.InputDataSlot;
import Main.panels.RezultsPanel;
import Main.parser.EquationsManager;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Small games whose answer is known by hand, set up through the equations and data rows as the
 * programs do. U is the payoff of the player choosing the row i, V of the one choosing the column
 * j; result[.][0] holds the weights of the rows, result[.][1] those of the columns.
 */
public class AlgorithmsTest {

	private static final String PENNIES_U = "1, i = j\n-1, i != j";
	private static final String PENNIES_V = "-1, i = j\n1, i != j";
	// Prisoner's dilemma: U = {{3, 0}, {5, 1}} and V its transpose; (1, 1) is the pure equilibrium.
	private static final String DILEMMA_U = "3 + 2*i - 3*j - i*j";
	private static final String DILEMMA_V = "3 + 2*j - 3*i - i*j";

	@Before
	public void setUp() {
		InputDataSlot.DATA_NAMES = new String[] { "P", "G", "Q" };
		AbstractAlgorithm.setLog(MainWindow.getInstance().getOutputStreamPanel());
	}

	private static <A extends AbstractAlgorithm> A solve(A algorithm, String u, String v, double[][] rows) {
		EquationsManager.getInstance().parseText(u, EquationsManager.U_EQUATION);
		EquationsManager.getInstance().parseText(v, EquationsManager.V_EQUATION);
		algorithm.setMatrix(rows);
		algorithm.solve();
		return algorithm;
	}

	/** As MainPanel checks a solution. */
	private static Evaluation evaluate(AbstractAlgorithm algorithm) {
		Evaluation evaluation = new Evaluation();
		evaluation.setMatrix(algorithm.getMatrix());
		evaluation.setMatrixXY(algorithm.getResult());
		evaluation.setAlgorithm(algorithm);
		evaluation.solve();
		return evaluation;
	}

	private static double[][] rows(int n) {
		return new double[n][3];
	}

	private static void assertWeights(double[][] expected, double[][] result) {
		for (int i = 0; i < expected.length; i++) {
			assertArrayEquals(expected[i], result[i], 1e-9);
		}
	}

	@Test
	public void dsaFindsThePureEquilibriumAndFailsWithoutOne() {
		DSAAlgorithm dsa = solve(new DSAAlgorithm(), DILEMMA_U, DILEMMA_V, rows(2));
		assertTrue(dsa.isSolved());
		assertWeights(new double[][] { { 0, 0 }, { 1, 1 } }, dsa.getResult());
		assertEquals(1, dsa.calculateU(), 1e-9);

		// Every payoff below -1: the maxima of each column and row are still found.
		DSAAlgorithm low = solve(new DSAAlgorithm(), DILEMMA_U + " - 10", DILEMMA_V + " - 10", rows(2));
		assertTrue(low.isSolved());
		assertWeights(new double[][] { { 0, 0 }, { 1, 1 } }, low.getResult());

		assertFalse(solve(new DSAAlgorithm(), PENNIES_U, PENNIES_V, rows(2)).isSolved());
	}

	@Test
	public void ifaEqualizesAndRefusesNegativeWeights() {
		IFAlgorithm ifa = solve(new IFAlgorithm(), PENNIES_U, PENNIES_V, rows(2));
		assertTrue(ifa.isSolved());
		assertWeights(new double[][] { { 0.5, 0.5 }, { 0.5, 0.5 } }, ifa.getResult());
		assertEquals(0, ifa.V, 1e-9);

		// The equalizing weights of the dilemma are -1 and 2.
		IFAlgorithm negative = solve(new IFAlgorithm(), DILEMMA_U, DILEMMA_V, rows(2));
		assertFalse(negative.isSolved());
		assertEquals(-1, negative.getResult()[0][1], 1e-9);
	}

	@Test
	public void seaDropsTheNegativeStrategyAndSolvesTheRest() {
		SEAlgorithm sea = solve(new SEAlgorithm(), DILEMMA_U, DILEMMA_V, rows(2));
		assertTrue(sea.isSolved());
		assertWeights(new double[][] { { 0, 0 }, { 1, 1 } }, sea.getResult());
		assertEquals(1, sea.V, 1e-9);
	}

	@Test
	public void qseaTakesThePureSolutionElseEliminates() {
		QSEAlgorithm pure = solve(new QSEAlgorithm(), DILEMMA_U, DILEMMA_V, rows(2));
		assertTrue(pure.isSolved());
		assertTrue(pure.isPureStrategy());
		assertWeights(new double[][] { { 0, 0 }, { 1, 1 } }, pure.getResult());

		QSEAlgorithm mixed = solve(new QSEAlgorithm(), PENNIES_U, PENNIES_V, rows(2));
		assertTrue(mixed.isSolved());
		assertFalse(mixed.isPureStrategy());
		assertWeights(new double[][] { { 0.5, 0.5 }, { 0.5, 0.5 } }, mixed.getResult());
	}

	@Test
	public void maxMinGivesTheGuaranteedStrategy() {
		// U = V = {{2, -1}, {-1, 1}}: the weights 0.4 and 0.6 guarantee 0.2 against either column.
		String game = "2 - i, i = j\n-1, i != j";
		MaxMinAlgorithm maxMin = solve(new MaxMinAlgorithm(), game, game, rows(2));
		assertTrue(maxMin.isSolved());
		assertWeights(new double[][] { { 0.4, 0.4 }, { 0.6, 0.6 } }, maxMin.getResult());
		assertEquals(0.2, maxMin.V, 1e-9);

		// solve(false) takes the matrices as set, here the game reduced to its first strategy.
		maxMin.setMatrixU(new double[][] { { 3 } });
		maxMin.setMatrixV(new double[][] { { 3 } });
		maxMin.solve(false);
		assertWeights(new double[][] { { 1, 1 } }, maxMin.getResult());
		assertEquals(3, maxMin.V, 1e-9);
	}

	@Test
	public void evaluationConfirmsAnEquilibriumAndRejectsAnother() {
		Evaluation evaluation = evaluate(solve(new IFAlgorithm(), PENNIES_U, PENNIES_V, rows(2)));
		assertTrue(evaluation.isSolved());
		assertTrue(evaluation.getAlgorithm() instanceof SimpleSolver);
		assertTrue(evaluation.getAlgorithm().isSolved());

		// Both on the first strategy: the column player gains 2 by moving away.
		IFAlgorithm ifa = solve(new IFAlgorithm(), PENNIES_U, PENNIES_V, rows(2));
		ifa.result = new double[][] { { 1, 1 }, { 0, 0 } };
		evaluation = evaluate(ifa);
		assertFalse(evaluation.isSolved());
		assertEquals(1, evaluation.V, 1e-9);
	}

	@Test
	public void fineProblemGivesTheDealsAndThePenalty() throws Exception {
		// The README's game: U* = x U y = 1/9 and V* = 1/36 at IFA's weights, C = max Q*G = 6.
		double[][] data = { { 0.5, 2, 3 }, { 0.25, 1, 4 }, { 1, 1, 1 } };
		IFAlgorithm ifa = solve(new IFAlgorithm(), "-Qi, i = j\nGj, i < j | i > j",
				"Pi*Qj, i = j\n-Pj", data);
		final RezultsPanel results = MainWindow.getInstance().getOutputDataPanel();
		Swing.onEdt(new Runnable() {
			public void run() {
				Swing.first(MainWindow.getInstance().getInputDataPanel(), JTextField.class).setText("2");
			}
		});
		ifa.solveFineProblem();
		assertEquals(1.0 / 9, ifa.U, 1e-9);
		assertEquals(1.0 / 36, ifa.V, 1e-9);
		// Each deal and the penalty are (C - 0.1111 - 0.0278) / 2.
		assertEquals(2.93055, ifa.U_deal, 1e-9);
		assertEquals(2.93055, ifa.V_deal, 1e-9);
		assertEquals(2.93055, ifa.getPenalty(), 1e-9);
		Swing.onEdt(new Runnable() {
			public void run() {
				results.atnaujinti();
			}
		});
		assertEquals("Fine probability: " + Utility.Round(2.93055 / 2) + "\nAverage fine: "
				+ Utility.Round(ifa.getPenalty()) + " \n", Swing.first(results, JTextArea.class).getText());
	}
}
