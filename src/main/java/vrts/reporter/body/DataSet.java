package vrts.reporter.body;

import java.util.Vector;

/**
 * One Y series of a body model.
 */
public interface DataSet {

    /** While on, changes to the series are not announced to the body model. */
    public void setBatchUpdate(boolean on);

    /** The cells of the series. */
    public Vector getValues();
}
