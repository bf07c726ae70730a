/*
 * Stand-in for lprec of the Java port of lp_solve 2.0, which no package registry serves. It holds
 * one linear program and its best solution, with only the members this project calls; the class
 * solve beside it hands the solving to commons-math3.
 */
package lp;

import java.util.ArrayList;
import java.util.List;

public class lprec {

    /** Columns are numbered 1..columns; element 0 of every array is ignored. */
    int columns;
    double[] objective;
    boolean maximise = false;
    List<double[]> rows = new ArrayList<double[]>();
    List<Short> types = new ArrayList<Short>();
    List<Double> rhs = new ArrayList<Double>();
    /** Objective value, the row values, then the column values; null until a solve succeeds. */
    double[] bestSolution;

    /**
     * Rows are added with solve.add_constraint; this stand-in starts with none, as the callers'
     * rows argument of 0 asks.
     */
    public lprec(int rows, int columns) {
        this.columns = columns;
        this.objective = new double[columns + 1];
    }

    /** Rows added so far. */
    public int getRows() {
        return rows.size();
    }

    /**
     * Index 0 is the objective value, 1..getRows() the row values and the next ones the column
     * values; 0 until a solve succeeds.
     */
    public double getBestSolution(int index) {
        if (bestSolution == null || index < 0 || index >= bestSolution.length) {
            return 0;
        }
        return bestSolution[index];
    }
}
