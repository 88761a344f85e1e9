package vrts.help.viewer;

/**
 * Told by the HTML window each time a page has finished loading. The source is the object that
 * asked for the load, or null when the page came from a followed link.
 */
public interface PageListener
{
	/**
	 * Compare source with the requesting object to tell your own loads from followed links.
	 */
	public void pageChanged(Object source);
}
