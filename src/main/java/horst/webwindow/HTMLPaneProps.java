/*
 * Holds one pane's settings with their defaults, such as the font, colors, encoding, frame name,
 * scrolling policies and feature switches, which the renderer reads and sometimes changes.
 */
package horst.webwindow;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;

public class HTMLPaneProps
{
	Font m_defaultFont = new Font("Serif", Font.PLAIN, 14);
	URL m_errorURL;

	// frame window name
	String m_name = "_self";
	String m_encoding = "ISO-8859-1";

	boolean m_bScriptEnabled = true;
	boolean m_bCSSEnabled = true;
	boolean m_bContainsFrames = false;
	boolean m_bIsFrame = false;
	boolean m_bLoadApplets = true;
	boolean m_bLoadImages = true;
	boolean m_bProgressiveImageDisplay = true;
	boolean m_bRenderWhileParsing = true;
	boolean m_bShowTooltip = false;
	/**
	 * printPage sets this from its caller's argument for the print run and sets it back to true
	 * when printing ends or is cancelled.
	 */
	boolean m_bPaintBackground = true;
	boolean m_bUnderLineLinks = true;
	boolean m_bCharacterWrap = false;

	/**
	 * Width that prepareForPrinting passes to layoutViews when it lays the document out for
	 * paging.
	 */
	int m_printingLayoutWidth = 700;

	double m_zoom = 1.0;

	boolean m_bIsApplet = false;

	boolean m_bAlwaysSizableFrames = false;

	int m_vertScrollingPolicy = 2;
	int m_horzScrollingPolicy = 2;

	Color m_defaultTextColor = Color.black;
	Color m_defaultLinkColor = Color.blue;
	Color m_textSelectionColor = Color.cyan;
	Color m_defaultActiveLinkColor = Color.red;

	SecurityHandler m_securityHandler = new DefaultSecurityHandler();
}
