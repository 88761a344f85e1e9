// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter.property;

import java.util.HashMap;
import java.util.Map;

/**
 * Named string properties of a report ("title.text", "body.chart.area.YAxis.caption", ...).
 */
public class DefaultPropertySet {

    private Map values = new HashMap();

    public void setProperty(String name, String value) {
	values.put(name, value);
    }

    public String getProperty(String name) {
	return (String) values.get(name);
    }
}
