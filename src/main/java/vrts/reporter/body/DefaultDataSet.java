package vrts.reporter.body;

import java.util.Vector;

/**
 * A Y series kept by a body model. With fast add on (the default) it keeps the vector it is
 * given, so cells the caller appends later show up without another set; with it off it keeps a
 * copy.
 */
public class DefaultDataSet implements DataSet {

    private BodyModel model;
    private Vector values = new Vector();
    private boolean batchUpdate;
    private boolean pending;
    private boolean fastAdd = true;

    DefaultDataSet(BodyModel model) {
	this.model = model;
    }

    /**
     * Separate from the body model's batch. A held change goes to model.changed, which the model
     * may hold again.
     */
    public void setBatchUpdate(boolean on) {
	batchUpdate = on;
	if (!on && pending) {
	    pending = false;
	    model.changed();
	}
    }

    public void setFastAddIsOn(boolean on) {
	fastAdd = on;
    }

    public Vector getValues() {
	return values;
    }

    void setValues(Vector cells) {
	// With fast add the set shares the caller's vector, and cells appended later raise no change
	// event.
	values = fastAdd ? cells : new Vector(cells);
	if (batchUpdate)
	    pending = true;
	else
	    model.changed();
    }
}
