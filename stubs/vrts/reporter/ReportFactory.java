// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter;

/**
 * Creator of reports (the console only declares a field of this type).
 */
public class ReportFactory {
}
