package vrts.reporter.property;

import java.util.HashMap;

/**
 * Named string properties, such as "title.text" or "body.chart.area.YAxis.caption".
 */
public class DefaultPropertySet {

    private HashMap values = new HashMap();

    public void setProperty(String key, String value) {
	// A null value reads back as null, the same as a key never set.
	values.put(key, value);
    }

    /** The value set under key, or null. */
    public String getProperty(String key) {
	return (String) values.get(key);
    }
}
