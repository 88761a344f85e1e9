// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter;

/**
 * Entry point of the reporting library: creates display managers and reports.
 */
public class Reporter {

    public static void initialize() {
    }

    public static DisplayManager createDisplayManager() {
	return new DisplayManager();
    }

    /**
     * Creates the report class named by the "classname" property and initializes it with the
     * properties.
     */
    public static Report createReport(ReportProperties rp) throws Exception {
	Report r = (Report) Class.forName(rp.getProperty("classname")).getDeclaredConstructor().newInstance();
	r.initialize(rp);
	return r;
    }
}
