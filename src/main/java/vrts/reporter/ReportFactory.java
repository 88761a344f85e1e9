package vrts.reporter;

/**
 * Makes reports: the class named by the "classname" property, initialized with the properties.
 */
public class ReportFactory {

    public Report createReport(ReportProperties rp) throws Exception {
	// The class must extend Report and have a no-argument constructor. Any failure propagates to
	// the caller.
	Report report = (Report) Class.forName(rp.getProperty("classname")).getDeclaredConstructor().newInstance();
	report.initialize(rp);
	return report;
    }
}
