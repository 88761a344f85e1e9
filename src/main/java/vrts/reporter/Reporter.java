package vrts.reporter;

/**
 * The entry point of the report package: initialize once, then create display managers and
 * reports.
 */
public class Reporter {

    private static ReportFactory factory;

    /** Prepares the factory that createReport uses. */
    public static void initialize() {
	if (factory == null)
	    factory = new ReportFactory();
    }

    public static DisplayManager createDisplayManager() {
	return new DisplayManager();
    }

    /** Creates and initializes the report class named by the "classname" property. */
    public static Report createReport(ReportProperties rp) throws Exception {
	// initialize must have run first. Otherwise factory is null and this throws
	// NullPointerException.
	return factory.createReport(rp);
    }
}
