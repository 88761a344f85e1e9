// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter.body;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The data of a report body: one X series (DateCells) and numbered Y series (NumericCells);
 * Y values equal to the hole value are gaps.
 */
public class BodyModel {

    private Vector xSeries = new Vector();
    private Map ySeries = new HashMap();
    private Map dataSets = new HashMap();
    private double holeValue = Double.NaN;
    private boolean batchUpdate;

    public void setBatchUpdate(boolean on) {
	batchUpdate = on;
    }

    public void setHoleValue(double value) {
	holeValue = value;
    }

    public double getHoleValue() {
	return holeValue;
    }

    public DataSet getDataSet(int index) {
	Integer key = Integer.valueOf(index);
	DataSet ds = (DataSet) dataSets.get(key);
	if (ds == null) {
	    ds = new DefaultDataSet();
	    dataSets.put(key, ds);
	}
	return ds;
    }

    public void setXSeries(Vector cells) {
	xSeries = new Vector(cells);
    }

    public void setYSeries(int index, Vector cells) {
	ySeries.put(Integer.valueOf(index), new Vector(cells));
    }

    public Vector getXSeries() {
	return xSeries;
    }

    public Vector getYSeries(int index) {
	Vector v = (Vector) ySeries.get(Integer.valueOf(index));
	return v != null ? v : new Vector();
    }
}
