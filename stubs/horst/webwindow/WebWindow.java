// Stand-in for the missing horst.webwindow.WebWindow: a WebWindowBase showing images.
package horst.webwindow;

import java.awt.Adjustable;

/**
 * A browser window: the HTML pane in a scroll pane with the given scroll bars.
 */
public class WebWindow extends WebWindowBase
{
	public WebWindow(boolean bIsFrameSetParent, Adjustable horzScrollbar, Adjustable vertScrollbar)
	{
		super(true, horzScrollbar, vertScrollbar);
		m_pane.m_props.m_bContainsFrames = bIsFrameSetParent;
	}
}
