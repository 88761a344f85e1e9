/*
 * Contract for form selection controls: add options, read value, reset, release.
 */
package horst.webwindow.controls;

import java.util.Hashtable;

public interface FormSelect
{
	public void add( String str, Hashtable atts );
	public String getValue();
	public void reset();
	public void dereference();
}
