/*
 * Stand-in for solve of the Java port of lp_solve 2.0, which no package registry serves. Only the
 * members this project calls; the linear programs are solved by commons-math3's SimplexSolver,
 * with Bland's rule so that degenerate programs cannot cycle.
 * Every column is >= 0, constraint types are lp_solve 2.0's codes: 0 less-or-equal, 1 equal,
 * 2 greater-or-equal.
 */
package lp;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NoFeasibleSolutionException;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.PivotSelectionRule;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.linear.UnboundedSolutionException;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

public class solve {

    public static final short LE = 0;
    public static final short EQ = 1;
    public static final short GE = 2;

    public static final int OPTIMAL = 0;
    public static final int INFEASIBLE = 2;
    public static final int UNBOUNDED = 3;

    private static final String[] RELATIONS = { "<=", "=", ">=" };

    public void set_obj_fn(lprec lp, double[] row) {
        lp.objective = copy(row, lp.columns);
    }

    public void set_maxim(lprec lp) {
        lp.maximise = true;
    }

    public void add_constraint(lprec lp, double[] row, short type, double rhs) {
        lp.rows.add(copy(row, lp.columns));
        lp.types.add(type);
        lp.rhs.add(rhs);
    }

    /**
     * Returns OPTIMAL, INFEASIBLE or UNBOUNDED and keeps the best solution in lp.
     */
    public int solve(lprec lp) {
        lp.bestSolution = null;
        List<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
        for (int i = 0; i < lp.getRows(); i++) {
            constraints.add(new LinearConstraint(columnsOf(lp.rows.get(i)),
                    relationOf(lp.types.get(i)), lp.rhs.get(i)));
        }
        PointValuePair optimum;
        try {
            optimum = new SimplexSolver().optimize(
                    new LinearObjectiveFunction(columnsOf(lp.objective), 0),
                    new LinearConstraintSet(constraints),
                    lp.maximise ? GoalType.MAXIMIZE : GoalType.MINIMIZE,
                    new NonNegativeConstraint(true), PivotSelectionRule.BLAND);
        } catch (NoFeasibleSolutionException e) {
            return INFEASIBLE;
        } catch (UnboundedSolutionException e) {
            return UNBOUNDED;
        }
        double[] x = optimum.getPoint();
        double[] best = new double[1 + lp.getRows() + lp.columns];
        best[0] = optimum.getValue();
        for (int i = 0; i < lp.getRows(); i++) {
            best[1 + i] = value(lp.rows.get(i), x);
        }
        System.arraycopy(x, 0, best, 1 + lp.getRows(), lp.columns);
        lp.bestSolution = best;
        return OPTIMAL;
    }

    public void print_lp(lprec lp) {
        System.out.println("Model: " + (lp.maximise ? "maximise" : "minimise"));
        System.out.println("objective: " + line(lp.objective));
        for (int i = 0; i < lp.getRows(); i++) {
            System.out.println("R" + (i + 1) + ": " + line(lp.rows.get(i)) + " "
                    + RELATIONS[lp.types.get(i)] + " " + lp.rhs.get(i));
        }
    }

    public void print_solution(lprec lp) {
        if (lp.bestSolution == null) {
            System.out.println("No solution");
            return;
        }
        System.out.println("Value of objective function: " + lp.getBestSolution(0));
        for (int j = 1; j <= lp.columns; j++) {
            System.out.println("C" + j + " " + lp.getBestSolution(lp.getRows() + j));
        }
    }

    /**
     * The dual value of each row, from the dual program solved the same way.
     */
    public void print_duals(lprec lp) {
        if (lp.bestSolution == null || lp.getRows() == 0) {
            System.out.println("No dual values");
            return;
        }
        int rows = lp.getRows();
        List<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
        for (int j = 1; j <= lp.columns; j++) {
            double[] column = new double[rows];
            for (int i = 0; i < rows; i++) {
                column[i] = lp.rows.get(i)[j];
            }
            constraints.add(new LinearConstraint(column,
                    lp.maximise ? Relationship.GEQ : Relationship.LEQ, lp.objective[j]));
        }
        double[] rhs = new double[rows];
        for (int i = 0; i < rows; i++) {
            rhs[i] = lp.rhs.get(i);
            short type = lp.types.get(i);
            if (type != EQ) {
                // The dual of a less-or-equal row of a maximum is >= 0, of a minimum <= 0.
                double[] unit = new double[rows];
                unit[i] = 1;
                constraints.add(new LinearConstraint(unit,
                        (type == LE) == lp.maximise ? Relationship.GEQ : Relationship.LEQ, 0));
            }
        }
        double[] duals = new SimplexSolver().optimize(new LinearObjectiveFunction(rhs, 0),
                new LinearConstraintSet(constraints),
                lp.maximise ? GoalType.MINIMIZE : GoalType.MAXIMIZE,
                new NonNegativeConstraint(false), PivotSelectionRule.BLAND).getPoint();
        System.out.println("Dual values:");
        for (int i = 0; i < rows; i++) {
            System.out.println("R" + (i + 1) + " " + duals[i]);
        }
    }

    /** This stand-in does not scale, so every factor is 1. */
    public void print_scales(lprec lp) {
        System.out.println("Scale factors: 1 for each of " + lp.getRows() + " rows and "
                + lp.columns + " columns (not scaled)");
    }

    /** Elements 1..columns of row; missing ones are 0. */
    private static double[] copy(double[] row, int columns) {
        double[] result = new double[columns + 1];
        System.arraycopy(row, 0, result, 0, Math.min(row.length, columns + 1));
        return result;
    }

    private static double[] columnsOf(double[] row) {
        double[] result = new double[row.length - 1];
        System.arraycopy(row, 1, result, 0, result.length);
        return result;
    }

    private static Relationship relationOf(short type) {
        return type == LE ? Relationship.LEQ : type == EQ ? Relationship.EQ : Relationship.GEQ;
    }

    private static double value(double[] row, double[] x) {
        double sum = 0;
        for (int j = 0; j < x.length; j++) {
            sum += row[j + 1] * x[j];
        }
        return sum;
    }

    private static String line(double[] row) {
        StringBuffer sb = new StringBuffer();
        for (int j = 1; j < row.length; j++) {
            sb.append(row[j]).append(' ');
        }
        return sb.toString().trim();
    }
}
