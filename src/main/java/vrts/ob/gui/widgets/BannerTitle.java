package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A title banner
 *
 */

public class BannerTitle extends JPanel
{

	public static int BANNER_WIDTH = 200;
	public static int BANNER_HEIGHT = 75;
	public static int TRIANGLE_WIDTH = 15;
	public static int TRIANGLE_HEIGHT = 15;

	private JLabel m_Label;
	private JTextArea m_TextArea;

	/**
	 * Static colours shared by every banner; setlightBg and setDarkBg change these statics for
	 * banners created later, not existing instances.
	 */
	private static Color lightBg = new Color (1.0f, 1.0f, 0.9f);
	private static Color darkBg = new Color (0.9f, 0.9f, 0.8f);
	private Color m_TitleBackground = darkBg;
	private Color m_TitleForeground = Color.black;
	private Color m_DescriptionBackground = lightBg;
	private Color m_DescriptionForeground = Color.black;
	private Color m_PageTurnColor = darkBg;
	private Font m_TitleFont = new Font ("Helvetica", Font.BOLD, 14);
	private Font m_DescFont = new Font ("Helvetica", Font.PLAIN, 12);

	public BannerTitle ()
	{
		super ();
		setPreferredSize (new Dimension (BANNER_WIDTH, BANNER_HEIGHT));

		m_Label = new JLabel (" ");
		m_Label.setOpaque (true);
		m_Label.setBackground (m_TitleBackground);
		m_Label.setForeground (m_TitleForeground);
		m_Label.setBorder (BorderFactory.createEtchedBorder ());
		m_Label.setFont (m_TitleFont);

		m_TextArea = new JTextArea ();
		m_TextArea.setOpaque (false);
		m_TextArea.setEditable (false);
		m_TextArea.setForeground (m_DescriptionForeground);
		m_TextArea.setFont (m_DescFont);
		m_TextArea.setSelectedTextColor (m_DescriptionForeground);
		m_TextArea.setSelectionColor (m_DescriptionBackground);
		// Right margin equals the triangle width so wrapped text stays clear of the folded corner.
		m_TextArea.setMargin (new Insets (3, 5, 5, TRIANGLE_WIDTH));
		m_TextArea.setLineWrap (true);
		m_TextArea.setWrapStyleWord (true);
		m_TextArea.setText (" ");

		setLayout (new BorderLayout ());

		add ("North", m_Label);
		add ("Center", m_TextArea);
	}

	protected void paintComponent (Graphics g)
	{
		g.setColor (m_DescriptionBackground);
		// Background is filled in two rectangles leaving the bottom-right triangle square
		// unpainted; in a 200x75 banner the corner spans x 185..200, y 60..75.
		g.fillRect (0, 0, getSize ().width - TRIANGLE_WIDTH, getSize ().height);
		g.fillRect (getSize ().width - TRIANGLE_WIDTH, 0, TRIANGLE_WIDTH, getSize ().height - TRIANGLE_HEIGHT);

		// paint the folded page corner
		g.setColor (m_TitleBackground);
		// The three corner points form a right triangle with its right angle at topLeft.
		Point bottomLeft = new Point (getSize ().width - TRIANGLE_WIDTH, getSize ().height);
		Point topLeft = new Point (getSize ().width - TRIANGLE_WIDTH, getSize ().height - TRIANGLE_HEIGHT);
		Point topRight = new Point (getSize ().width, getSize ().height - TRIANGLE_HEIGHT);
		Polygon p = new Polygon ();
		p.addPoint (bottomLeft.x, bottomLeft.y);
		p.addPoint (topLeft.x, topLeft.y);
		p.addPoint (topRight.x, topRight.y);
		g.fillPolygon (p);

		// Slight border at left & right
		g.drawLine (0, 0, 0, getSize ().height - 1);
		// Right border stops where the folded corner begins.
		g.drawLine (getSize ().width - 2, 0, getSize ().width - 2, getSize ().height - TRIANGLE_HEIGHT);

		// just paint border at edge of the title triangle
		g.setColor (Color.black);
		g.drawLine (bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y);
		g.drawLine (topLeft.x, topLeft.y, topRight.x, topRight.y);
		g.drawLine (topRight.x, topRight.y, bottomLeft.x, bottomLeft.y);

		// draw bottom edge
		g.drawLine (bottomLeft.x, bottomLeft.y - 1, 2, bottomLeft.y - 1);
		g.drawLine (bottomLeft.x, bottomLeft.y - 2, 0, bottomLeft.y - 2);
	}
	/**
	 * Method setDescriptionText
	 * @param text The description shown in the banner
	 */
	public void setDescriptionText (String text)
	{
		m_TextArea.setText ( text);
	}
	/**
	 * Method setTitleText
	 * @param text The title shown in the banner
	 *
	 */
	public void setTitleText (String text)
	{
		m_Label.setText (text);
	}
	/**
	 * Method setTitleFont
	 * @param titleFont The font to use for the title
	 * Default: Helvetica bold point 14
	 */
	public void setTitleFont (Font titleFont)
	{
		// Stores the font and applies it to the title label.
		m_TitleFont = titleFont;
		m_Label.setFont (m_TitleFont);
	}
	/**
	 * Method setDescriptionFont
	 * @param descFont The font to use for the description in the banner.
	 * Default: Helvetica plain 12
	 */
	public void setDescriptionFont (Font descFont)
	{
		// Stores the font and applies it to the description text area.
		m_DescFont = descFont;
		m_TextArea.setFont (m_DescFont);
	}
	/**
	 * Method setlightBg
	 *
	 * @param    color               an Color
	 *
	 */
	public void setlightBg (Color color)
	{
		lightBg = color;
	}

	/**
	 * Method setDarkBg
	 *
	 * @param    color               an Color
	 *
	 */
	public void setDarkBg (Color color)
	{
		darkBg = color;
	}

}
