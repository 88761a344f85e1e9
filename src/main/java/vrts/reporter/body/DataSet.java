// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter.body;

/**
 * One data series of a report body.
 */
public interface DataSet {

    public void setBatchUpdate(boolean on);
}
