package vrts.ob.gui.extension;

/**
 * An interface that allows plugins to control the status bar 
 * <br>
 * Only holds the basic accessing functions such as adding components. 
 * Layout issues are controlled by the status bar handler 
 * @see StatusBarHandler. 
 */
public interface IStatusBar {
	/**
	 * Adds a user interface component to the status bar
	 */
	void add (javax.swing.JComponent component);
}
