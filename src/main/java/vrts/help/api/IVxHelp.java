package vrts.help.api;

import java.awt.Component;
import java.awt.Window;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The <code>IVxHelp</code> interface allows developers to add and customize the help system in their own
 * applications.
 */
public interface IVxHelp {

	/**
	 * Initializes a HelpSet either in an existing HelpViewer window or in a HelpViewer window that is then
	 * created.
	 *
	 * @param modName
	 *            a String argument which specifies the name of a HelpSet file (.hs file) specifying the top
	 *            level HelpSet for this application such as "hsKernel.hs".
	 *
	 * @return true if a HelpSet successfully initialized.
	 */
	public boolean initializeHelp(String modName);

	/**
	 * This method closes the JavaHelp window.
	 */
	public void closeHelpViewer();

	/**
	 * Searches for a given help file and displays the topic in the main HelpViewer Window. If the
	 * application has not yet opened a HelpViewer window, it will open one.
	 *
	 * @param mapID
	 *            a String specifying the help-id of a map file.
	 *
	 * @return boolean true if successful or false if fails.
	 */
	public boolean displayHelpTopic(String mapID);

	/**
	 * Searches for a given help file and displays the topic either in the main HelpViewer Window or in
	 * separated window.
	 *
	 * @param mapID
	 *            a String specifying the help-id of a map file.
	 * @param separatorWindow
	 *            true displays the help in a new window, otherwise displays the help in the main HelpViewer
	 *            Window.
	 *
	 * @return boolean true if successful or false if fails.
	 */
	public boolean displayHelpTopic(String mapID, boolean separatorWindow);

	/**
	 * This method displays the Help->On Help topic in the main HelpViewer window. If the application has not
	 * yet opened a HelpViewer window, it will open one.
	 *
	 * @return boolean true if successful or false if fails.
	 */
	public boolean displayHelpOnHelp();

	/**
	 * This method displays the Help->Contents page of the HelpViewer window onscreen in the main HelpViewer
	 * window. If the HelpViewer main window is not open to display the help page,, method opens the window
	 * and display the contents page of the help files opened in the the HelpViewer.
	 *
	 * @return boolean true if successful or false if fails.
	 */
	public boolean displayHelpContent();

	/**
	 * This method displays the HelpViewer window's Help->Index page in the HelpViewer window that is then
	 * onscreen. If the HelpViewer window is not open to display the help page, the method opens the window
	 * to display the index page of the help files opened in HelpViewer window.
	 *
	 * @return boolean true if successful or false if fails.
	 */
	public boolean displayHelpIndex();

	/**
	 * This method displays the HelpViewer window's search page in the main HelpViewer window that is then
	 * onscreen. If the HelpViewer window is not open to display a help page, the method opens the HelpViewer
	 * window to display the search page.
	 *
	 * @return boolean true if successful or false if fails.
	 */
	public boolean displaySearchDlg();

	/**
	 * This method setsthe size of the HelpViewer main window
	 *
	 * @param width
	 *            an int specifying width of HelpViewer main window in pixels.
	 * @param height
	 *            an int specifying height of HelpViewer main window in pixels.
	 */
	public void setSize(int width, int height);

	/**
	 * This method sets the top-left coordinates of the HelpViewer main window in the display.
	 *
	 * @param x
	 *            an int specifying x-corrdinate of the main window in the display.
	 * @param y
	 *            an int specifying y-corrdinate of the main window in the display.
	 */
	public void setLocation(int x, int y);

	/**
	 * Associates a component with a context-sensitive Help ID.
	 *
	 * @param component
	 *            context sensitive component.
	 * @param id
	 *            context sensitive help-id.
	 *
	 * @return boolean true if successful or false if fails.
	 */
	public boolean registerComponent(Component component, String id);

	/**
	 * Removes the HelpID associated with the given component from a list of HelpID/componentobject pairs.
	 *
	 * @param component
	 *            to be removed from the list.
	 *
	 * @return boolean true if successful or false if fails.
	 */
	public boolean unregisterComponent(Component component);

	/**
	 * This method is used to add an additional top level HelpSet data to the existing master HelpSet(The
	 * HelpSet opened in HelpViewer's main window).
	 *
	 * @param helpFileName
	 *            a String specifying the name of a helpset file(.hs file).
	 * @return boolean true if the HelpSet loaded successfully.
	 */
	public boolean addHelpSet(String helpFileName);

	/**
	 * This method is used to add an additional top level HelpSet data to the existing master HelpSet.
	 *
	 * @param helpURL
	 *            a URL argument which specifies a helpset file(.hs file), it specifies the top
	 *            level HelpSet
	 *
	 * @return boolean true if the HelpSet loaded successfully.
	 */
	public boolean addHelpSet(URL helpURL);

	/**
	 * This method is used to remove an existing top level HelpSet data from existing master HelpSet data.
	 *
	 * @param helpFileName
	 *            a String argument which specifies the name of a helpset file(.hs file), it specifies the
	 *            top level HelpSet
	 * @return boolean true if the HelpSet removed successfully.
	 */
	public boolean removeHelpSet(String helpFileName);

	/**
	 * This method is used to remove an existing HelpSet from existing master HelpSet .
	 *
	 * @param helpURL
	 *            URL of the HelpSet to be removed from master HelpSet
	 * @return boolean true if the HelpSet removed successfully.
	 */
	public boolean removeHelpSet(URL helpURL);

	/**
	 * Set parent window. When an about dialog is opened it will appear with this window as a parent.
	 *
	 * @param parentFrame
	 *            parent window
	 * @see java.awt.Window
	 */
	public void setParentWindow(Window parentFrame);

	/**
	 * Update L&F of the about dialog
	 */
	public void updateUI();

	/**
	 * Override the manual title of java help manual.
	 *
	 * @param title
	 *            extra title shown in titlebar
	 * @see javax.swing.JFrame
	 */
	public void setTitle(String title);

	/**
	 * Override the manual icon of java help manual.
	 *
	 * @param icon
	 *            image shown in titlebar and taskbar
	 * @see javax.swing.JFrame
	 */
	public void setIcon(ImageIcon icon);

	/**
	 * This method hides the Help Menu in the HelpViewer window.
	 */
	public void hideHelpMenu();

	/**
	 * Sets the stream into which the errors generated by the help system are written.
	 *
	 * @param errFile
	 *            stream to write the errors into.
	 */
	public void setErrorLogFile(PrintStream errFile);

	/**
	 * This method enables or disables the display of tooltip.
	 *
	 * @param flag
	 *            boolean true for enabling tool tips or false for disabling them.
	 */
	public void enableToolTips(boolean flag);

	/**
	 * This method enables or disables the print functionality in java-help window
	 *
	 * @param flag
	 *            boolean true for enabling the print functionality or false for disabling print
	 *            functionality.
	 */
	public void enablePrinting(boolean flag);

} // end IVxHelp
