package vrts.reporter;

import vrts.reporter.body.BodyModel;

/**
 * A report: its properties, the time frame it shows, and the body model holding its series.
 * Subclasses fill the body model in loadData.
 */
public abstract class Report {

    /**
     * These defaults give a report built without initialize both properties and a body.
     */
    private ReportProperties properties = new ReportProperties();
    private TimeFrame timeFrame;
    private BodyModel bodyModel = new BodyModel();

    /** Takes the properties and starts an empty body model. */
    public void initialize(ReportProperties rp) {
	// Starts a new body model. Call this before DisplayManager.setReport, which takes the model
	// once.
	properties = rp;
	bodyModel = new BodyModel();
    }

    /** Fills the body model; true when data was loaded. */
    public abstract boolean loadData();

    public BodyModel getBodyModel() {
	return bodyModel;
    }

    public void setTimeFrame(TimeFrame frame) {
	timeFrame = frame;
    }

    ReportProperties getProperties() {
	return properties;
    }

    /** The time frame set, or null. */
    TimeFrame getTimeFrame() {
	return timeFrame;
    }
}
