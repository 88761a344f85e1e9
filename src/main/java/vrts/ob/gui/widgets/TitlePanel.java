/*
 * Draws a one-line title over a named background image or generated stripes. The title is an icon,
 * then the view name, object name, an "on" label and the system name, with an optional toggle
 * button on the right. Constructors store the texts, adding ": " after the view name and two
 * spaces after the object name. init then centers an InsidePanel, which reads these fields each
 * time it paints. Only the seven-argument constructor creates the button; in every other instance
 * it stays null.
 */
package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.IndexColorModel;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import vrts.ob.gui.widgets.imagetools.IconTable;

/**
  * title panel
  */

public class TitlePanel extends JPanel
{

    protected String m_bgIconName;
    protected String m_iconName;
    protected Color m_bgColor;
    protected Color m_fgColor;
    protected String m_viewName;
    protected String m_objName;
    protected String m_onLabel;
    protected String m_sysName;
	protected static final Color defaultBgColor = new Color(0.9f,0.9f,0.9f);
	protected static final Color defaultFgColor = new Color(0.8f,0.8f,0.8f);
    protected static final String colon = ": ";
    protected static final String spaces = "  ";
	static final int BAND_HEIGHT = 2;
	static final int BAND_DISTANCE = 1;
	protected int m_top;
	protected int m_bottom;
	protected int m_left;
	protected int m_right;
	InsidePanel insidePanel;

	public JCheckBox button = null;
	static boolean in8BitMode =
	Toolkit.getDefaultToolkit().getColorModel() instanceof IndexColorModel;


	public TitlePanel(){
		m_bgColor = defaultBgColor;
		m_fgColor = defaultFgColor;
		m_bgIconName = null;
		m_iconName = null;
		m_viewName = " ";
		m_objName = " ";
		m_onLabel = " ";
		m_sysName = " ";
		init();
	}

	public TitlePanel(String iconName, String viewName){
		m_bgColor = defaultBgColor;
		m_fgColor = defaultFgColor;
		m_bgIconName = null;
		m_iconName = iconName;
		m_viewName = viewName+ colon; 
		m_objName = " ";
		m_onLabel = " ";
		m_sysName = " ";
		init();
	}

	public TitlePanel(String iconName, String viewName, 
                                String objName,String sysName){
		m_bgColor = defaultBgColor;
		m_fgColor = defaultFgColor;
		m_bgIconName = null;
		m_iconName = iconName;
		m_viewName = viewName + colon;
		m_objName = objName + spaces;
		m_onLabel = "on ";
		m_sysName = sysName;
		init();
	}


	 public TitlePanel(String iconName, String viewName, String objName, String sysName,
			   String buttonIcon, String selectedIcon, String toolName) 
	{
		m_bgColor = defaultBgColor;
		m_fgColor = defaultFgColor;
		m_bgIconName = null;
		m_iconName = iconName;
		m_viewName = viewName + colon;
		m_objName = objName + spaces;
		m_onLabel = "on ";
		m_sysName = sysName;

		IconTable it = IconTable.getIconTable();
		// The check box shows one icon when clear and another when selected, and is fixed at 20x20
		// pixels.
		button = new JCheckBox(it.getImageIcon(buttonIcon));
		button.setSelectedIcon(it.getImageIcon(selectedIcon));
		button.setBorder(BorderFactory.createRaisedBevelBorder());

		button.setBorderPainted(true);
		button.setPreferredSize(new Dimension(20,20));
		button.setMinimumSize(new Dimension(20,20));
		button.setMaximumSize(new Dimension(20,20));
		button.setToolTipText(toolName);
		init();
	}

	protected void init()
	{
		insidePanel = new InsidePanel(this);
		setLayout(new BorderLayout());
		add("Center",insidePanel);

		if(button != null)
			add("East",button);

		m_top = 3;
		m_left = 3;
		m_bottom = 3;
		m_right = 3;
	}


	public void setBackground(String iconName) {
		m_bgIconName = iconName;
		insidePanel.repaint();
	}

	public void setColor(Color bgc, Color fgc) {
		// In 8-bit mode both arguments are ignored in favor of fixed greys. No repaint is
		// requested here.
		if(in8BitMode){
			//In 8 bit mode, avoid color dithering by using colors which must be in
			//standard color palette.
			m_bgColor = new Color(0.9f, 0.9f, 0.9f);
			m_fgColor = new Color(0.8f,0.8f,0.8f);
		}
		else {
			m_bgColor = bgc;
			m_fgColor = fgc;
		}
	}

	public void setIcon(String iconName) {
		m_iconName = iconName;
		insidePanel.repaint();
	}
	public void setViewName(String viewName) {
		m_viewName = viewName+ colon;
		insidePanel.repaint();
	}

	public void setObjName(String objName) {
		m_objName = objName+spaces;
		insidePanel.repaint();
	}


	public void setOnLabel(String onLabel) {
		// Unlike the constructors, which store "on " as it is, this appends two spaces to the
		// given label.
		m_onLabel = onLabel+spaces;  
		insidePanel.repaint();
	}

	public void setSysName(String sysName) {
		m_sysName = sysName;
		insidePanel.repaint();
	}

	public void setInsets(int top, int left, int bottom, int right) {
		m_top = top;
		m_left = left;
		m_bottom = bottom;
		m_right = right;
	}


	public Insets getInsets() {
		return new Insets(m_top, m_left, m_bottom, m_right);
	}




	static class InsidePanel extends JPanel{

		private final TitlePanel titlePanel;
		InsidePanel(TitlePanel tp){
			titlePanel = tp;
		}

		public Dimension getPreferredSize() {
			try{
				// The width is the parent's width minus the left and right insets, and the height
				// is fixed at 20. A 400-wide parent with the default 3-pixel insets gives 394x20.
				Dimension panelSize = getParent().getSize();

				return new Dimension(panelSize.width - 
										titlePanel.m_left-
										titlePanel.m_right,20);
			}
			catch(Exception e){
				// Before the panel has a parent, getParent() is null and this fallback returns
				// 20x20.
				return new Dimension(20,20);
			}
		}
		
		public void paint(Graphics g) {		
			int x, y;

			Font font = null;
			FontMetrics fontMetrics = null;


			Image img = null, bg = null;

			//prepare background for panel
			IconTable iconTable = IconTable.getIconTable();
			bg = iconTable.getIcon(titlePanel.m_bgIconName);

			if( bg == null ) {
			Dimension size = getSize();
			g.setColor( titlePanel.m_fgColor);
			g.fillRect(0, 0, size.width, size.height);
			//dithered fg
			int j;
			g.setColor( titlePanel.m_bgColor);
			for (j = 0; j < size.height; j += (TitlePanel.BAND_HEIGHT + TitlePanel.BAND_DISTANCE))
				g.fillRect(0, j, size.width, TitlePanel.BAND_HEIGHT);
			//round bg to show circle
			g.setColor( titlePanel.m_bgColor);
			// This is a background-colored ellipse from x=40, y=-35 and 90 pixels tall, so its
			// lower edge is at y=55. It reaches 140 pixels past the right edge.
			g.fillArc(40, -35, size.width + 100, 90, 0, 360);
			//dithered fg
			g.setColor( titlePanel.m_fgColor);
			// These lines cross the ellipse too. Rows inside it read fg, bg, bg in each 3-row
			// period, while rows outside read fg, bg, fg.
			for (j = 0; j < size.height; j += (TitlePanel.BAND_HEIGHT + TitlePanel.BAND_DISTANCE))
				g.fillRect(0, j, size.width, 1);
	}
			else {
		// The image is drawn at its own size from the top-left corner, without scaling.
		g.drawImage(bg, 0, 0, null);
	}

			img = iconTable.getIcon(titlePanel.m_iconName);
			if (img != null) {
		g.drawImage(img, 16, 3, null);
	}


	int x_off = 60;
	x = x_off;
	y = 20 - 5;
	
	g.setColor(Color.lightGray);
	font= new Font("Helvetica", Font.BOLD, 16);
	fontMetrics = getFontMetrics(font);
	g.setFont(font);
	// Each segment is drawn first in light grey, offset 2 pixels down and right, and then in its
	// own color on top, so the grey shows as a shadow.
	g.drawString( titlePanel.m_viewName, x+2, y+2);
	g.setColor(Color.black);
	g.drawString( titlePanel.m_viewName, x, y);
	// x advances by each segment's width in the font it was drawn with. If the view name measures
	// 50 pixels, the object name starts at x=110.
	x += fontMetrics.stringWidth(titlePanel.m_viewName);

	
	Font infoFont = new Font("Helvetica", Font.BOLD | Font.ITALIC, 14);
	g.setFont(infoFont);
	g.setColor(Color.lightGray);
	g.drawString( titlePanel.m_objName, x+2, y + 2);	
	g.setColor(Color.blue);
	g.drawString( titlePanel.m_objName, x,  y);


	x = x + getFontMetrics(infoFont).stringWidth( titlePanel.m_objName);
	
	font= new Font("Helvetica", Font.BOLD, 14);
	fontMetrics = getFontMetrics(font);
	g.setFont(font);
	g.setColor(Color.lightGray);
	g.drawString( titlePanel.m_onLabel, x + 2, y + 2);
	g.setColor(Color.black);
	g.drawString( titlePanel.m_onLabel, x, y);
	x = x + fontMetrics.stringWidth(titlePanel.m_onLabel);
	
	
	infoFont = new Font("Helvetica", Font.BOLD | Font.ITALIC, 14);
	g.setFont(infoFont);
	g.setColor(Color.lightGray);
	// The system name comes last, so x is not advanced after it.
	g.drawString( titlePanel.m_sysName, x + 2, y + 2);
	g.setColor(Color.blue);
	g.drawString( titlePanel.m_sysName, x, y);

}
	}

	public void setButtonVisible(boolean visible)
	{
		button.setVisible(visible);
	}

}
