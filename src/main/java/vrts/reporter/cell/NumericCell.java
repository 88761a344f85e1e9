package vrts.reporter.cell;

/**
 * A value of a Y series.
 */
public class NumericCell {

    private double value;

    public NumericCell(int value) {
	// Every int fits a double exactly, so no value is rounded.
	this.value = value;
    }

    public double getValue() {
	return value;
    }
}
