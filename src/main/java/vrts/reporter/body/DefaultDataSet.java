// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter.body;

/**
 * The data series kept by a BodyModel.
 */
public class DefaultDataSet implements DataSet {

    private boolean batchUpdate;
    private boolean fastAdd = true;

    public void setBatchUpdate(boolean on) {
	batchUpdate = on;
    }

    public void setFastAddIsOn(boolean on) {
	fastAdd = on;
    }
}
