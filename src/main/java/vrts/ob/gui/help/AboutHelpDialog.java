package vrts.ob.gui.help;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.SystemProperties;

/**
 * AboutHelpDialog is model and sole view class for Frameworks "Help->About" dialog box.
 * The presentation layer also implements the UI and use Swing Components.
 * The get/set methods are used by the skinning mechanism to pass the custom settings.
 *
 */


public class AboutHelpDialog extends JDialog {

    /**
     * The one instance handed out by getInstance; it stays null until the first call creates it.
     */
    private static AboutHelpDialog m_ahDlg = null;
    private static String m_productName;
    private static String m_productVersion;
    /**
     * Set in createComponents to the localized version label, a space and the current version from
     * Environment.
     */
    private static String m_productVersionString;
    private static String m_copyrightMessage;
    /**
     * Starts empty in the constructor and only grows through setThirdPartyCopyrightMessage;
     * layoutComponents copies it into the text area on each show.
     */
    private static String m_thirdPartyCopyrightMessage;
    private static String m_trademarkLegend;

    private static ImageIcon m_brandLogoIcon;
    private static ImageIcon m_corporateLogoIcon;
    private JPanel m_southPanel;
    private JLabel m_watermarkLogo;
   /**
    * The text components are static so that the static getInstance can recolor them without going
    * through the instance; createComponents assigns them.
    */
   private static JTextArea m_copyrightArea;
    private static JTextArea m_thirdPartyCopyrightArea;
    private static JTextArea m_trademarkLegendArea;
    private static JEditorPane m_productEditorPane;
    private JScrollPane m_thirdPartyCopyrightAreaPane;
    Container m_dialogContentPane;
    private JLabel m_productIcon;

    /**
     * An optional about-box panel taken from the current skin when the dialog is first created;
     * when it is non-null, show() adds it to the content pane.
     */
    private static JPanel m_skinAboutBox;

    boolean m_isPacked = false;

    /**
     * Starts as Arial bold 14, which matches the style sheet rules on the product pane;
     * setProductNameFont replaces it and applies it to the pane.
     */
    private static Font m_productNameFont;

    /**
     * The order matters here: every static text and icon field must be filled before
     * createComponents runs, because it reads them, and m_productName must be set before
     * buildProductText is called inside it.
     */
    private AboutHelpDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        // The dialog is resizable only on Linux; on other systems it keeps the size set by pack().
        setResizable(OS.isLinux()?true:false);
        // Releasing Escape and closing the window both only hide the dialog, so the same instance
        // can be shown again later.
        this.addKeyListener(new KeyHandler(this));
        this.addWindowListener( new WindowHandler(this));
        m_productName = I18NUtility.getLocalString("PRODUCT.NAME");
        m_productVersion = vrts.ob.gui.core.Environment.getCurrentVersion();
        m_copyrightMessage = new StringBuffer().append(I18NUtility.getLocalString("COPYRIGHT.YEAR"))
                            .append("\n").append(I18NUtility.getLocalString("COPYRIGHT.COMPANY"))
                            .append("\n").append(I18NUtility.getLocalString("COPYRIGHT.RIGHTS_RESERVED"))
                                .toString();
        m_thirdPartyCopyrightMessage = "";
        m_trademarkLegend = I18NUtility.getLocalString("COPYRIGHT.TM_LEGEND");
        m_brandLogoIcon = ImageLoader.getImageIcon(this.getClass(), "VIP_about_watermark.gif");
        m_corporateLogoIcon = ImageLoader.getImageIcon(this.getClass(), "VIP_Veritas_help_logo_about.gif");
        m_productNameFont = new Font("Arial", Font.BOLD, 14);
        createComponents(parent);
    }

    /**
     * Builds the component tree once. The text components are made both non-editable and disabled,
     * and setDisabledTextColor keeps their text drawn in the chosen foreground color rather than
     * the disabled gray.
     */
    private void createComponents( Frame parent) {

        m_dialogContentPane = this.getContentPane();
        m_dialogContentPane.setLayout(new BorderLayout());
        // getContentPane is typed as Container, so the 5-pixel right padding is applied only when
        // the pane is a JComponent.
        if ( m_dialogContentPane instanceof JComponent ) {
            ((JComponent)m_dialogContentPane).setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
        }
        //South Panel
        m_southPanel = new JPanel(new BorderLayout());
        String okbtnCaption = "";
        // Windows uses its own localized OK caption key, and every other system uses the generic
        // one.
        if( OS.isWindows() )
            okbtnCaption = I18NUtility.getLocalString( "BTN.OK.WINDOWS");
        else
            okbtnCaption = I18NUtility.getLocalString( "BTN.OK");
        AbstractButton okBtn = new JButton( okbtnCaption );
        okBtn.setMnemonic( I18NUtility.getMnemonic( "BTN.OK.MNEMONIC") );
        okBtn.addActionListener( new OkHandler() );
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okBtn);
        m_southPanel.add(buttonPanel);
        // The separator goes in NORTH, so it is drawn above the button row, which fills the center
        // of the south panel.
        m_southPanel.add(new JSeparator(), BorderLayout.NORTH);
        m_dialogContentPane.add(m_southPanel, BorderLayout.SOUTH);

        //West Panel = product/trade logo
        m_watermarkLogo = new JLabel(m_brandLogoIcon);
        m_watermarkLogo.setIconTextGap(0);
        m_dialogContentPane.add( m_watermarkLogo, BorderLayout.WEST );
        m_watermarkLogo.setBorder(BorderFactory.createEmptyBorder(15, 7, 15, 15));

        // View port panel.

        //Corporate logo
        JLabel corporateLogoLabel = new JLabel(m_corporateLogoIcon);
        corporateLogoLabel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        corporateLogoLabel.setIconTextGap(0);
        corporateLogoLabel.setHorizontalAlignment(SwingConstants.CENTER);

        m_productEditorPane = new JEditorPane();

        m_productEditorPane.setEditable(false);
        m_productEditorPane.setEnabled(false);
        PreferenceManager pm = PreferenceManager.getPreferenceManager();
        m_productEditorPane.setDisabledTextColor(pm.getForegroundColor());
        m_productEditorPane.setBackground(pm.getBackgroundColor());
        // The pane is not opaque, so its own background is not painted and the panel behind it
        // shows through.
        m_productEditorPane.setOpaque(false);
        m_productEditorPane.setContentType("text/html");
        final StyleSheet styleSheet = new StyleSheet();
        styleSheet.addRule("body { font-family: 'Arial', Arial}");
        styleSheet.addRule("body { font-size: 14pt}");
        styleSheet.addRule("body { font-style: bold }");
        // The pane gets its own kit that returns this style sheet, so that later setText calls
        // render with the Arial 14pt bold rules.
        HTMLEditorKit htmlEditorKit = new HTMLEditorKit() {
            public StyleSheet getStyleSheet() { return styleSheet; }
        };
        m_productEditorPane.setEditorKit(htmlEditorKit);

        m_productEditorPane.setText(buildProductText());
        m_productEditorPane.setBorder(null);

        // Cololring and Layout stuff.

        m_copyrightArea = new JTextArea("");
        m_copyrightArea.setEditable(false);
        m_copyrightArea.setEnabled(false);
        m_copyrightArea.setDisabledTextColor(pm.getForegroundColor());
        m_copyrightArea.setBackground(pm.getBackgroundColor());
        m_copyrightArea.setLineWrap(true);
        m_copyrightArea.setWrapStyleWord(true);

        m_productVersionString = new StringBuffer().append(I18NUtility.getLocalString("PRODUCT.VERSION"))
                    .append(" ").append(vrts.ob.gui.core.Environment.getCurrentVersion())
                    .toString();
        m_copyrightArea.setText(new StringBuffer(m_productVersionString)
                        .append("\n\n")
                        .append(m_copyrightMessage).toString());

        m_copyrightArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

        // Five rows by forty columns sets the preferred size, so long third-party text scrolls
        // vertically instead of growing the dialog. Horizontal scrolling is off because the lines
        // wrap at word boundaries.
        m_thirdPartyCopyrightArea = new JTextArea("", 5, 40);
        m_thirdPartyCopyrightArea.setEditable(false);
        m_thirdPartyCopyrightArea.setEnabled(false);
        m_thirdPartyCopyrightArea.setLineWrap(true);
        m_thirdPartyCopyrightArea.setWrapStyleWord(true);
        // Uses the area's own current foreground instead of the preference color, since this area
        // sits on a fixed white background.
        m_thirdPartyCopyrightArea.setDisabledTextColor(m_thirdPartyCopyrightArea.getForeground());
        m_thirdPartyCopyrightAreaPane = new VScrollPane(m_thirdPartyCopyrightArea);
        m_thirdPartyCopyrightAreaPane.setHorizontalScrollBarPolicy
                    (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        m_thirdPartyCopyrightAreaPane.setVerticalScrollBarPolicy
                    (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        PreferenceManager.getPreferenceManager();
        m_thirdPartyCopyrightArea.setBackground(Color.white);
        m_thirdPartyCopyrightAreaPane.setBackground(Color.white);
        m_trademarkLegendArea = new JTextArea( m_trademarkLegend);
        m_trademarkLegendArea.setEditable(false);
        m_trademarkLegendArea.setEnabled(false);
        m_trademarkLegendArea.setDisabledTextColor(pm.getForegroundColor());
        m_trademarkLegendArea.setBackground(pm.getBackgroundColor());
        m_trademarkLegendArea.setOpaque(false);
        m_trademarkLegendArea.setLineWrap(true);
        m_trademarkLegendArea.setWrapStyleWord(true);
        m_trademarkLegendArea.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

        JPanel corporateLogoPanel = new JPanel();
        corporateLogoPanel.add(corporateLogoLabel);
        contentPanel.add(corporateLogoPanel);

        JPanel prodPanel = new JPanel(new BorderLayout());
        // Putting the name pane in WEST of a BorderLayout keeps it at its preferred width and
        // aligned left, instead of stretching it across the row.
        prodPanel.add(m_productEditorPane, BorderLayout.WEST);
        contentPanel.add(prodPanel);
        contentPanel.add(m_copyrightArea);
        contentPanel.add(m_thirdPartyCopyrightAreaPane);
        contentPanel.add(m_trademarkLegendArea);

        m_dialogContentPane.add( contentPanel, BorderLayout.CENTER );
    }

    /**
     * Returns the product name as bold HTML, followed by the localized trademark text as a size-1
     * superscript. It is static because it reads only static fields and system properties.
     */
    private static String buildProductText() {
        String open = "<B>";
        String close = "</B>";
        if( OS.isWindows() ) {
            SystemProperties sp = SystemProperties.getSystemProperties();
            // In high-contrast mode with a near-black window background (each RGB channel below
            // 20, for example 0,0,0), the white FONT tag keeps the name readable. In every other
            // case the default bold markup is used.
            if(sp.isHighConstrastFlagSet()) {
                Color bgcolor = sp.getWindowBkColor();
                // dark high contrast background: render the product name in white
                if((bgcolor.getRed() < 20) && (bgcolor.getGreen() < 20) && (bgcolor.getBlue() < 20)) {
                    open = "<FONT COLOR=#FFFFFF><B>";
                    close = "</FONT></B>";
                }
            }
        }
        // In the default case the result has the form <HTML><BODY><B>name<SUP><FONT SIZE=1>
        // mark</FONT></SUP></B></BODY></HTML>.
        return new StringBuffer("<HTML><BODY>").append(open)
                            .append(m_productName)
                            .append("<SUP>")
                            .append("<FONT SIZE=1> ")
                            .append(I18NUtility.getLocalString("TRADEMARK"))
                            .append("</FONT></SUP>").append(close).append("</BODY></HTML>").toString();
    }

    /**
     * Runs on every show. It refreshes the third-party text from the accumulated message, packs to
     * the preferred sizes and centers the dialog on Environment's parent component.
     * DialogUtility.ensureFitToScreen is called last, so it sees the final size and location.
     */
    private void layoutComponents() {
        m_thirdPartyCopyrightArea.setText(getThirdPartyCopyrightMessage());
        pack();
        setLocationRelativeTo(vrts.ob.gui.core.Environment.getParentComponent());
        DialogUtility.ensureFitToScreen(this);
    }

    // model methods

    public String getProductName() { return m_productName; }
    public String getProductVersion() { return m_productVersion; }
    public String getCopyrightMessage() { return m_copyrightMessage; }
    public String getThirdPartyCopyrightMessage() { return m_thirdPartyCopyrightMessage; }
    /**
     * Rebuilds the HTML so that the new name appears at once. It needs the dialog to exist,
     * because createComponents is where the editor pane is created.
     */
    public void setProductName( String prodName) { m_productName = prodName; m_productEditorPane.setText(buildProductText()); }
    /**
     * Only stores the value; the version line on screen was built at construction from Environment
     * and is not rebuilt here.
     */
    public void setProductVersion( String prodVersion) { m_productVersion = prodVersion;}
    public void setProductLogo( String imagePath) {}
    public void setProductLogo( ImageIcon image) {}
    public void setCopyrightMessage( String copyrightMessage) {
        // this method appends text to existing 3rd party copyright texts
        setThirdPartyCopyrightMessage(copyrightMessage);
    }
    /**
     * Each call adds a newline and then the text. For example, starting from the empty initial
     * message, calls with A and then B give a newline, A, a newline, B, so every piece sits on its
     * own line after a leading blank line.
     */
    public void setThirdPartyCopyrightMessage( String multilineString) {
        m_thirdPartyCopyrightMessage = new StringBuffer(m_thirdPartyCopyrightMessage)
									.append("\n").append(multilineString).toString();
        m_thirdPartyCopyrightArea.setText(m_thirdPartyCopyrightMessage);
	}

	public void setVeritasBrandLogo( String imagePath) { }
	public void setVeritasBrandLogo( ImageIcon image) { }
	public void setVeritasCorporateLogo( String imagePath) { }
	public void setVeritasCorporateLogo( ImageIcon image) { }

	/**
	 * The font is applied to the pane directly, and the stored value is what getProductNameFont
	 * returns.
	 */
	public void setProductNameFont(Font font) {
	    m_productNameFont = font;
        m_productEditorPane.setFont(m_productNameFont);
    }
    public Font getProductNameFont() { return m_productNameFont; }

    // static instantiator

    public static AboutHelpDialog getInstance() {
        if (m_ahDlg == null) {
            m_ahDlg = new AboutHelpDialog(vrts.ob.gui.core.Environment.parentFrame, I18NUtility.getLocalString( "DLG.HELP_ABOUT"), true);
            m_skinAboutBox = vrts.ob.gui.core.Environment.getCurrentSkinObject().getAboutBox();
        }
        SwingUtilities.updateComponentTreeUI(m_ahDlg);
        PreferenceManager pm = PreferenceManager.getPreferenceManager();
        m_productEditorPane.setDisabledTextColor(pm.getForegroundColor());
        m_productEditorPane.setBackground(pm.getBackgroundColor());
        m_copyrightArea.setBackground(pm.getBackgroundColor());
        m_copyrightArea.setDisabledTextColor(pm.getForegroundColor());
        m_trademarkLegendArea.setBackground(pm.getBackgroundColor());
        m_trademarkLegendArea.setDisabledTextColor(pm.getForegroundColor());
        return m_ahDlg;
    }

    /**
     * A non-static inner class, so it can hide the enclosing dialog directly.
     */
    private class OkHandler implements ActionListener {

       public void actionPerformed( ActionEvent e) {
          setVisible(false);
        }

    } //end class OkHandler

    /**
     * Hides its owner when Escape is released; all other keys are ignored.
     */
    private static class KeyHandler extends KeyAdapter {

        private final AboutHelpDialog owner;

			private KeyHandler(AboutHelpDialog owner)
			{
						this.owner = owner;
			}

			public void keyReleased(KeyEvent e)
			{
				int keyCode = e.getKeyCode();

              if (keyCode == KeyEvent.VK_ESCAPE) { owner.setVisible(false); }

			}

    }   //end class KeyHandler

    /**
     * Hides the owner when the window is closed from its title bar, so the instance is kept for
     * later shows.
     */
    private static class WindowHandler extends WindowAdapter {

        private final AboutHelpDialog owner;

			private WindowHandler(AboutHelpDialog owner)
			{
			    super();
				this.owner = owner;
			}

			public void windowClosing( WindowEvent e)
			{
				owner.setVisible(false);
			}

    }   //end class WindowHandler

   public void show() {
       // A skin-supplied about box is added to the content pane in place of the built-in layout,
       // and it is added again on every show. In both cases the dialog is refreshed, packed and
       // positioned each time.
       if ( m_skinAboutBox != null ) {
        m_dialogContentPane.add(m_skinAboutBox);
      }
      // Layout runs before super.show, so the dialog appears already packed and positioned.
      layoutComponents();
      super.show();
    }

}
