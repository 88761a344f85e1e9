// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter;

import vrts.reporter.body.BodyModel;

/**
 * A report: its properties, time frame and the body model holding its data series.
 * Subclasses fill the body model in loadData.
 */
public class Report {

    private ReportProperties properties = new ReportProperties();
    private TimeFrame timeFrame;
    private BodyModel bodyModel = new BodyModel();

    public void initialize(ReportProperties rp) {
	properties = rp;
	bodyModel = new BodyModel();
    }

    public boolean loadData() {
	return true;
    }

    public BodyModel getBodyModel() {
	return bodyModel;
    }

    public void setTimeFrame(TimeFrame frame) {
	timeFrame = frame;
    }

    ReportProperties getProperties() {
	return properties;
    }

    TimeFrame getTimeFrame() {
	return timeFrame;
    }
}
