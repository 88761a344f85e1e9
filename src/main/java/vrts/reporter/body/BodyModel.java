package vrts.reporter.body;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The data of a report body: one X series (DateCells) and numbered Y series (NumericCells) of
 * the same length. Y values equal to the hole value are gaps. Changes are announced to the
 * listeners, except while batch update is on; turning it off announces what changed meanwhile.
 */
public class BodyModel {

    private Vector xSeries = new Vector();
    private Vector dataSets = new Vector();
    /**
     * NaN by default, so NaN values are gaps unless another hole value is set.
     */
    private double holeValue = Double.NaN;
    private boolean batchUpdate;
    private boolean pending;
    private ArrayList listeners = new ArrayList();

    public void setBatchUpdate(boolean on) {
	batchUpdate = on;
	// One event covers all the changes made while batch update was on.
	if (!on && pending) {
	    pending = false;
	    fire();
	}
    }

    public void setHoleValue(double value) {
	holeValue = value;
    }

    public double getHoleValue() {
	return holeValue;
    }

    /** The data set of Y series index, made empty when first asked for. */
    public DataSet getDataSet(int index) {
	// Fills in every missing index, e.g. asking for 2 on an empty model creates sets 0, 1 and 2.
	while (dataSets.size() <= index)
	    dataSets.add(new DefaultDataSet(this));
	return (DataSet) dataSets.elementAt(index);
    }

    /** Takes a copy of the cells. */
    public void setXSeries(Vector cells) {
	// Later changes to the caller's vector do not reach the model.
	xSeries = new Vector(cells);
	changed();
    }

    public Vector getXSeries() {
	return xSeries;
    }

    public void setYSeries(int index, Vector cells) {
	((DefaultDataSet) getDataSet(index)).setValues(cells);
    }

    public void addChangeListener(ChangeListener l) {
	listeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
	listeners.remove(l);
    }

    void changed() {
	if (batchUpdate)
	    pending = true;
	else
	    fire();
    }

    private void fire() {
	ChangeEvent e = new ChangeEvent(this);
	// Iterates over a snapshot, so a listener may add or remove listeners while being notified.
	for (Object l : listeners.toArray())
	    ((ChangeListener) l).stateChanged(e);
    }
}
