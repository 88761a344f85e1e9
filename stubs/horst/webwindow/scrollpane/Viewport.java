// Stand-in for the missing horst.webwindow.scrollpane.Viewport: a Swing JViewport.
package horst.webwindow.scrollpane;

import javax.swing.JViewport;

/**
 * The visible part of a scroll pane's view; all the callers use comes from JViewport.
 */
public class Viewport extends JViewport
{
}
