// Stand-in for the missing horst.webwindow.TextAtts: text attributes handed to views.
package horst.webwindow;

import java.util.Hashtable;

/**
 * The text attributes in force where a view starts, keyed by attribute name.
 */
public class TextAtts extends Hashtable
{
}
