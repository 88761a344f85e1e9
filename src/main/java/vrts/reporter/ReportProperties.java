package vrts.reporter;

import vrts.reporter.property.DefaultPropertySet;

/**
 * The properties a report is created from ("classname") and drawn with (titles, axes, colours).
 */
public class ReportProperties extends DefaultPropertySet {
}
