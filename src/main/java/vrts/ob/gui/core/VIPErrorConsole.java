/*
 * Frame that collects error text and links it to the status bar's error button. Callers append
 * text with addText and call setErrorIcon, which shows the error icon and attaches ClickListener.
 * A click opens and restores the frame, turns the button transparent again, and detaches the
 * listener until the next setErrorIcon. Closing the window clears the text and disposes the frame;
 * the Close button disposes without clearing, and Copy puts the selection, or else all of the
 * text, on the system clipboard.
 */
package vrts.ob.gui.core;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;

//Lazily created singleton frame showing error text; it is created on the
//first call to getInstance() and is opened through the status bar error icon.

public class VIPErrorConsole extends JFrame 
{
    JTextArea m_textArea;
    private JScrollPane m_textScroll;
    private JButton m_clearButton;
	private JButton m_closeButton;
	private JButton m_copyButton;
    private ISkin m_currentSkin;
    private static VIPErrorConsole vipConsole = null;
    private Clipboard system;
    private ClickListener clickListener;
    private ImageIcon errorIcon;
    private ImageIcon transIcon;
    private StatusBar sBar;
    /**
     * StatusBar.notifyError compares an icon's description against "Transparent" to choose the
     * tooltip, so TRANS_ICON has to keep that exact value.
     */
    private String TRANS_ICON = "Transparent";
    private String ERROR_ICON = "Error";

    private VIPErrorConsole(String p_text)
    {
        super(p_text);
        errorIcon = ImageLoader.getImageIcon(getClass(), "VIP_console_error_16.gif");
        errorIcon.setDescription(ERROR_ICON);
        
        transIcon = ImageLoader.getImageIcon(getClass(), "VIP_transparent_16.gif");
        transIcon.setDescription(TRANS_ICON);
        
        // Creating the console also forces the status bar singleton into existence.
        sBar = StatusBar.getStatusBar();

        m_currentSkin = Environment.getCurrentSkinObject();
        // The frame icon comes from the current skin, with the bundled product icon as a fallback
        // when the skin has none.
        ImageIcon l_frame_icon = m_currentSkin.getIcon();
        if (l_frame_icon != null)
            setIconImage(l_frame_icon.getImage()); //set the iconimage
        else
        {
            setIconImage(ImageLoader.loadImage(getClass(), "VIP_producticon_16.gif"));
        }

		Container bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
		
        (m_clearButton = new JButton(I18NUtility.getLocalString("BTN.CLEAR.NORMAL"))).setMnemonic(I18NUtility.getMnemonic("BTN.CLEAR.MNEMONIC"));
		
		// Closing the window clears the text as well as disposing the frame.
		this.addWindowListener(new WindowAdapter()
		{
					public void windowClosing(WindowEvent e)
					{
						m_textArea.setText("");
						dispose();
	                }
		});
		
		m_clearButton.addActionListener(new ActionListener()
                                        {
                                            public void actionPerformed(ActionEvent ae)
                                            {
                                                m_textArea.setText("");
                                            }
                                        }
                );

        (m_closeButton = new JButton(I18NUtility.getLocalString("BTN.CLOSE.NORMAL"))).setMnemonic(I18NUtility.getMnemonic("BTN.CLOSE.MNEMONIC"));
        m_closeButton.addActionListener(new ActionListener()
                                        {
                                            public void actionPerformed(ActionEvent ae)
                                            {
                                                dispose();
                                            }
                                        });

        (m_copyButton = new JButton(I18NUtility.getLocalString("BTN.COPY.NORMAL"))).setMnemonic(I18NUtility.getMnemonic("BTN.COPY.MNEMONIC"));
        // The selection, or the whole text when nothing is selected, becomes a StringSelection
        // that also acts as its own clipboard owner.
        m_copyButton.addActionListener(new ActionListener()
                                       {
                        				   public void actionPerformed(ActionEvent ae)
									       {
                                               String selectedText = m_textArea.getSelectedText();
											   String textToRet = "";
                                               if (selectedText != null)
                                                   textToRet = m_textArea.getSelectedText();
                                               else
                                                   textToRet = m_textArea.getText();
										         StringSelection cando = new StringSelection(textToRet);
										         system = Toolkit.getDefaultToolkit().getSystemClipboard();
										         system.setContents(cando,cando);
									       }
                                       });
                                        
        clickListener = new ClickListener();
        getContentPane().setLayout(new java.awt.BorderLayout());

        // The area is both uneditable and disabled, so the preference foreground is applied as the
        // disabled text color to keep the text readable.
        m_textArea = new JTextArea();
        m_textArea.setEditable(false);
        m_textArea.setEnabled(false);

        m_textArea.setOpaque(false);
        PreferenceManager preferenceManager = PreferenceManager.getPreferenceManager();
        m_textArea.setDisabledTextColor(preferenceManager.getForegroundColor());
        m_textArea.setBackground(preferenceManager.getBackgroundColor());

		bottomPanel.add(m_copyButton);
		bottomPanel.add(m_clearButton);
		bottomPanel.add(m_closeButton);

        m_textScroll = new JScrollPane(m_textArea);
        getContentPane().add(m_textScroll, java.awt.BorderLayout.CENTER);

        bottomPanel.add(m_clearButton);
        bottomPanel.add(m_closeButton);
        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);
        // The constructor already attaches the click listener, so the error button opens the
        // console even before any setErrorIcon call.
        sBar.addErrorIconActionListener(clickListener);

        setSize(500, 400);
    }

    /**
     * The first call builds the frame with the localized "TITLE.DLG" title, and later calls return
     * that same frame.
     */
    public static VIPErrorConsole getInstance()
    {
        if (vipConsole != null)
            return vipConsole;

        vipConsole = new VIPErrorConsole(I18NUtility.getLocalString("TITLE.DLG"));
        return vipConsole;
    }

    /**
     * Moving the caret to the end after appending scrolls the view to the newest text.
     */
    public void addText(String p_text)
    {
        m_textArea.append(p_text);
        m_textArea.setCaretPosition(m_textArea.getText().length()); // to make caret goto the end of text
    }
    
    /**
     * Removing before adding keeps a single registration, so two errors in a row still leave one
     * listener and one click opens the console once.
     */
    public void setErrorIcon()
    {
       
       sBar.notifyError(errorIcon);
       //Re-register the listener so that it is attached only once.
       sBar.removeErrorIconActionListener(clickListener);            	
       sBar.addErrorIconActionListener(clickListener);	   
    }
    
    /**
     * Returns the single listener instance, so other code can register or unregister the same
     * object.
     */
    public ActionListener getClickListener()
    {
    	return (this.clickListener);
    }
        
    /**
     * Shows and de-iconifies the frame, then sets the transparent icon, which also clears the
     * tooltip. It then detaches itself, so further clicks do nothing until setErrorIcon attaches
     * it again.
     */
    private class ClickListener implements ActionListener
    {
        public void actionPerformed(ActionEvent p_event)
        {
			        vrts.ob.gui.core.VIPErrorConsole.this.setVisible(true);
		            vrts.ob.gui.core.VIPErrorConsole.this.setState(Frame.NORMAL);
                	sBar.notifyError(transIcon);
                	//As we don't want the console to be opened again and again everytime,
                	//We remove it for a Error.
                	sBar.removeErrorIconActionListener(clickListener);
        }
    }
    
    
}
