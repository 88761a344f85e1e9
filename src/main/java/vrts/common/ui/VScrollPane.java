package vrts.common.ui;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.ComponentUI;

import vrts.ob.gui.plaf.common.VScrollBarUI;

/**
 * Scroll pane that, on Windows, swaps in scroll bars using VScrollBarUI.
 */
public class VScrollPane extends JScrollPane
{

    /**
     * Creates a <code>JScrollPane</code> that displays the view component in a
     * viewport
     * whose view position can be controlled with a pair of scrollbars.
     * The scrollbar policies specify when the scrollbars are displayed,
     * For example, if <code>vsbPolicy</code> is
     * <code>VERTICAL_SCROLLBAR_AS_NEEDED</code> then the
     * vertical scrollbar only appears if the view doesn't fit vertically.
     * The available policy settings are listed at
     * {@link #setVerticalScrollBarPolicy} and
     * {@link #setHorizontalScrollBarPolicy}.
     * <p>
     * Note that <code>JViewport</code>'s default for the <code>scrollMode</code>
     * property is the BLIT_SCROLL_MODE.
     * <p>
     * To customize the component at the four corners you can use
     * {@link #setCorner}.
     *
     * @param view the component to display in the scrollpanes viewport
     * @param vsbPolicy an integer that specifies the vertical scrollbar policy
     * @param hsbPolicy an integer that specifies the horizontal scrollbar policy
     * @see #setViewportView
     * @see #setVerticalScrollBarPolicy
     * @see #setHorizontalScrollBarPolicy
     * @see JViewport#setScrollMode
     */
    public VScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
	super(view, vsbPolicy, hsbPolicy);
	// Runs after the superclass has created its default bars, which are then replaced.
	vInit();
    }

    /**
     * Creates a <code>VScrollPane</code> that displays the view component in a
     * viewport
     * whose view position can be controlled with a pair of scrollbars.
     * The scrollbar policies specify when the scrollbars are displayed,
     * For example, if <code>vsbPolicy</code> is
     * <code>VERTICAL_SCROLLBAR_AS_NEEDED</code> then the
     * vertical scrollbar only appears if the view doesn't fit vertically.
     * The available policy settings are listed at
     * {@link #setVerticalScrollBarPolicy} and
     * {@link #setHorizontalScrollBarPolicy}.
     * <p>
     * Note that <code>JViewport</code>'s default for the <code>scrollMode</code>
     * property is the BLIT_SCROLL_MODE.
     * <p>
     * To customize the component at the four corners you can use
     * {@link #setCorner}.
     *
     * @param view the component to display in the scrollpanes viewport
     * @see #setViewportView
     * @see #setVerticalScrollBarPolicy
     * @see #setHorizontalScrollBarPolicy
     * @see JViewport#setScrollMode
     */
    public VScrollPane(Component view) {
	super(view);
	// Every constructor calls vInit, so all panes get the same bars.
	vInit();
    }

    /**
     * Creates an empty (no viewport view) <code>JScrollPane</code> with
     * specified scrollbar policies.  The available policy settings are
     * listed at {@link #setVerticalScrollBarPolicy} and
     * {@link #setHorizontalScrollBarPolicy}.
     *
     * @param vsbPolicy an integer that specifies the vertical
     *        scrollbar policy
     * @param hsbPolicy an integer that specifies the horizontal
     *        scrollbar policy
     * @see #setViewportView
     * @see #setVerticalScrollBarPolicy
     * @see #setHorizontalScrollBarPolicy
     */
    public VScrollPane(int vsbPolicy, int hsbPolicy) {
	super(vsbPolicy, hsbPolicy);
	vInit();
    }

    /**
     * Creates an empty (no viewport view) <code>VScrollPane</code>
     * where both horizontal and vertical scrollbars appear
     * when needed.
     *
     * @see #setViewportView
     */
    public VScrollPane() {
	super();
	vInit();
    }

    /* If we are running on Windows, we will replace the
       horizontal and vertical scrollBars of this
       VScrollPane with VScrollPaneBars (subclass of
	   JScrollPane.ScrollBar which have
	   a VScrollBarUI (custom Windows Look and Feel).
     */
	private void vInit()
	{
		// A missing os.name property would make this throw; the test matches any name containing
		// "Windows".
		if ( System.getProperty("os.name").indexOf("Windows") != -1 )
		{
		VScrollPaneBar hBar = new VScrollPaneBar ( this, JScrollBar.HORIZONTAL );
		VScrollPaneBar vBar = new VScrollPaneBar ( this, JScrollBar.VERTICAL );
			// Replacing the bars re-registers them with the pane's layout and viewport.
			this.setHorizontalScrollBar ( hBar );
			this.setVerticalScrollBar ( vBar );
		}
	}


    /**
     * Subclass of the pane's own inner ScrollBar, so it keeps that class's unit increment
     * behaviour.
     */
    static class VScrollPaneBar extends JScrollPane.ScrollBar
    {

		/** Build a new VScrollPaneBar with the specified orientation
		  */
		public VScrollPaneBar ( VScrollPane scrollPane,
						 int orientation )
		{
			// Qualified superclass call needed because JScrollPane.ScrollBar is an inner class
			// bound to its pane.
			scrollPane.super ( orientation );
			this.setUI ( (ComponentUI) new VScrollBarUI ( this ) );
		}

		public void updateUI()
		{
			// Overridden so a look-and-feel change does not replace the custom UI with the default
			// one.
			this.setUI ( (ComponentUI) new VScrollBarUI ( this ) );
		}

    }


}
