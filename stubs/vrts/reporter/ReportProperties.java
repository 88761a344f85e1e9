// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter;

import vrts.reporter.property.DefaultPropertySet;

/**
 * The properties a report is created and initialized with.
 */
public class ReportProperties extends DefaultPropertySet {
}
