/*
 * Draws a text label over a striped background inside a 1-pixel inset. The label sits on a layer
 * above a BackPanel in a layered pane, and that pane has no layout manager, so paint sets both
 * children's bounds from the panel's own size on every call. BackPanel reads its owner's colors,
 * so setColor takes effect at the next repaint.
 */
package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.IndexColorModel;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel drawing a label over a banded background; both constructors create the label and
 * background that paint and setText use.
 */
public class InfoPanel extends InsetPanel{

	protected static final Color lowBgColor  = new Color(0.9f,0.9f,0.9f);
	protected static final Color lowFgColor  = new Color(0.8f,0.8f,0.8f);
	
	protected static final Color defaultBgColor = new Color(0.9f,0.9f,0.8f);
	protected static final Color defaultFgColor = new Color(0.8f,0.8f,0.7f);
	protected Color m_bgColor = null;
	protected Color m_fgColor = null;
	static final int BAND_HEIGHT = 2;
	static final int BAND_DISTANCE = 1;
	static final int TEXT_LEFT_MARGIN = 15;
	static final int TEXT_TOP_MARGIN = 6;
	static final int TEXT_RIGHT_MARGIN = 30;
	static final int TEXT_BOTTOM_MARGIN = 6;

	private JLabel m_label = null;
	private BackPanel m_bkPanel = null;

	/**
	 * Computed once at class load. It is true when the default toolkit's color model is
	 * palette-based, and setColor then uses the low colors.
	 */
	static boolean in8BitMode =
	Toolkit.getDefaultToolkit().getColorModel() instanceof IndexColorModel;

	public InfoPanel(){
		this("");
	
	}

	public InfoPanel(String s){
		// The order is left, top, bottom, right, which gives an inset of 1 on every side.
		super(1, 1, 1, 1);
		setColor(defaultBgColor, defaultFgColor);
		m_label = new JLabel(s);
		m_label.setVerticalAlignment(SwingConstants.TOP);
		m_label.setHorizontalAlignment(SwingConstants.LEFT);

		layoutComponents();
		
	}

	private void layoutComponents(){
		m_bkPanel = new BackPanel(this);	
		JLayeredPane layeredPane = new JLayeredPane();

		layeredPane.setPreferredSize(new Dimension(300,100));

		layeredPane.setBorder(BorderFactory.createEtchedBorder());
		layeredPane.add(m_bkPanel, new Integer(0));
		layeredPane.add(m_label, new Integer(1));


		setLayout(new BorderLayout());
		add("Center", layeredPane);		
	}



	public void paint(Graphics g){
		Dimension size = getSize();
		m_bkPanel.setBounds(0, 0, size.width, size.height);
		m_label.getPreferredSize();
		// The label is inset 15 pixels on the left and right and 6 pixels at the top. For a
		// 300x100 panel its bounds are (15, 6, 270, 94).
		m_label.setBounds(15, 6, size.width -30, size.height -6 );
		
		super.paint(g);
	}


	public void setText(String txt){
		m_label.setText(txt);
	}

	/**
	 * Outside 8-bit mode the given colors are stored as they are; in 8-bit mode both arguments are
	 * ignored.
	 */
	public void setColor(Color bgColor, Color fgColor){
		if(in8BitMode){
			//In 8 bit mode, avoid color dithering by using colors which must be in
			//standard color palette.
			m_bgColor = lowBgColor;
			m_fgColor = lowFgColor;
		}
		else {
			m_bgColor = bgColor;
			m_fgColor = fgColor;
		}
	}



	static class BackPanel extends JPanel{

		private final InfoPanel infoPanel;
		BackPanel(InfoPanel ip){
			infoPanel = ip;
		}
		


		public void paint(Graphics g){
		Dimension size = getSize();
		g.setColor(infoPanel.m_fgColor);
		g.fillRect(0, 0, size.width, size.height);
		//dithered fg
		int i;
		g.setColor(infoPanel.m_bgColor);
		// The stripes repeat every 3 rows: each pass paints 2 rows in the background color and
		// leaves the third row in the foreground color.
		for (i = 0; i < size.height; i += (InfoPanel.BAND_HEIGHT + InfoPanel.BAND_DISTANCE))
			g.fillRect(0, i, size.width, InfoPanel.BAND_HEIGHT);
		g.setColor(infoPanel.m_bgColor);
		//dithered fg
		g.setColor(infoPanel.m_fgColor);
		// A 1-row foreground line then covers the first row of each stripe, so a 9-row panel reads
		// fg, bg, fg in each of rows 0-2, 3-5 and 6-8.
		for (i = 0; i < size.height; i += (InfoPanel.BAND_HEIGHT + InfoPanel.BAND_DISTANCE))
			g.fillRect(0, i, size.width, 1);
	
	}
	}
}
