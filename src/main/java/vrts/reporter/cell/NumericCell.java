// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter.cell;

/**
 * A numeric value of a series.
 */
public class NumericCell {

    private double value;

    public NumericCell(int value) {
	this.value = value;
    }

    public double getValue() {
	return value;
    }
}
