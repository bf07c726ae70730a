package Main.data;

/**
 * Output data slot: one result row, the weights X and Y of a strategy.
 * @see OutputDataModelXY
 */
public class OutputDataSlotXY {
    private double x;
    private double y;

    public OutputDataSlotXY(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
