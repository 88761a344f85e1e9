/*
 * Loads small and large search icons from an images folder resolved relative to this class.
 */
package vrts.search;

import javax.swing.ImageIcon;

public class SearchImages
{
	public final ImageIcon SEARCH = new ImageIcon(getClass().getResource("images/searchIcon_16.gif"));
	public final ImageIcon SEARCH_LARGE = new ImageIcon(getClass()
			.getResource("images/searchIcon_32.gif"));
}
