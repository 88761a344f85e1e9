/*
 * Routes diagnostic text either to a print stream or to a modal, centred error dialog. log drops
 * messages flagged as extra detail unless MOREINFO is set. It then writes to the stream once
 * setErrorLogFile has turned file logging on; otherwise it builds an ErrorDialog whose wrapped,
 * read-only text sits above a single OK button. The dialog's window listener focuses that button
 * on open and disposes the dialog when its title bar closes it. Titles and the button label come
 * from VxHelpUISettings.RESOURCE when it is loaded, with fixed English fallbacks.
 */
package vrts.help.viewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintStream;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

public class VxTrace {

    public static boolean DEBUG = false;
    public static boolean MOREINFO = false;
    public static boolean m_logToFile = false;

    /**
     * Starts as standard error; setErrorLogFile replaces it and falls back to standard error when
     * given null.
     */
    private static PrintStream m_logFile = System.err;
  
    static private class JWrappingLabel extends JTextArea {
    
        public JWrappingLabel() {
            super();
            setWrappingLabelSettings();
        }

        public JWrappingLabel(String text) {
            super(text);
            setWrappingLabelSettings();
        }       
        
        /**
         * A disabled, borderless text area with no background acts as a word-wrapping label, and
         * the black disabled text colour keeps disabling from greying the message out.
         */
        private void setWrappingLabelSettings() {
            setBackground(null);
            setDisabledTextColor(Color.black);
            setLineWrap(true);
            setWrapStyleWord(true);
            setBorder(null);
            setColumns(50); // Set default horizontal size
            setEnabled(false); // Already unselectable and uneditable
        }
       
    }

    static class ErrorDialog extends JDialog implements ActionListener {
        final JButton m_ok= new JButton(VxHelpUISettings.RESOURCE == null ? "OK" : VxHelpUISettings.RESOURCE.getString("button_ok"));
        
        public ErrorDialog(String p_title, String p_string) {
            // Modal and without an owner frame, so the show() call at the end of this constructor
            // blocks the caller until the dialog is disposed.
            super((Frame)null, p_title, true);
            
            this.addKeyListener(new EscapeListener());
            Container innerpanel=Box.createVerticalBox();
            innerpanel.add(Box.createVerticalStrut(20));
            
            Container textpanel=Box.createHorizontalBox();
            Box.createHorizontalStrut(50);
            
            JWrappingLabel jl=new JWrappingLabel(p_string); 
            Dimension pref_size = jl.getPreferredSize();
            jl.setBounds(0, 0, pref_size.width, pref_size.height);
            textpanel.add(jl);
            Box.createHorizontalStrut(50);
            
            Container buttonpanel=Box.createHorizontalBox();
            if (VxHelpUISettings.RESOURCE != null) {
                // Only the first character of the mnemonic resource string is used.
                m_ok.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_ok_mnemonic").charAt(0));
            }
            m_ok.addActionListener(this);
            buttonpanel.add(m_ok);
            
            int  rows = jl.getRows();
            // The space above the text grows by 120 pixels per row reported by the text area, e.g.
            // 2 rows give a 240 pixel strut.
            innerpanel.add(Box.createVerticalStrut(rows * 120));
            innerpanel.add(textpanel);
            innerpanel.add(Box.createVerticalStrut(20));
            innerpanel.add(buttonpanel);
            innerpanel.add(Box.createVerticalStrut(20));
            
            this.getContentPane().add(innerpanel); 
            
            // pack must run before getWidth and getHeight so centring uses the final size, e.g. a
            // 400x200 dialog on a 1920x1080 screen lands at (760, 440).
            pack();
            Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
            int width=getWidth();
            int height=getHeight();
            setLocation((d.width-width)/2,(d.height-height)/2);
            
            addWindowListener(new OkFocusAndDisposeListener(this));
		show();
        }	
        
        /**
         * Capture button selection and close the dialog if neccesary.
         */
        public void actionPerformed(ActionEvent p_event) {
            if (p_event.getSource() == m_ok) {
                dispose();
            }
        }
    }
    
    public static void log(String p_string, boolean p_more_info) {
        // Messages without the p_more_info flag are never filtered here.
        if (p_more_info && (! MOREINFO)) return;
        if (m_logToFile) {
            m_logFile.println("VxHelp: "+p_string);
            // The empty line separates consecutive entries in the stream.
            m_logFile.println("");
        } else {
            if(VxHelpUISettings.RESOURCE == null ) {
                // Using a different title since we are unable to load it
                new ErrorDialog("Error loading help information",p_string);   
            }
            else {
                new ErrorDialog(VxHelpUISettings.RESOURCE.getString("e_dialog_heading"),p_string);    
            }
        }
    }
    
    public static void debug(String p_string) {
        if (DEBUG) {
            System.out.println(p_string);
        }
    }

    public static void setErrorLogFile(PrintStream f) {
	// Switches log from dialogs to the stream; no method in this class switches it back.
	m_logToFile = true;
        if(f==null) {
            m_logFile = System.err;
        }
        else {
            m_logFile = f;
        }
    }
                

    /**
     * Puts the focus on the OK button when the error dialog opens and disposes the dialog when it is
     * closed from its title bar.
     */
    private static class OkFocusAndDisposeListener extends WindowAdapter
    {
        private final VxTrace.ErrorDialog dialog;

        OkFocusAndDisposeListener(VxTrace.ErrorDialog dialog)
        {
            this.dialog = dialog;
        }

        public void windowOpened(WindowEvent we)
        {
            dialog.m_ok.requestFocus();
        }

        public void windowClosing(WindowEvent we)
        {
            // Closing from the title bar disposes the dialog just as the OK button does, which
            // releases the blocked show() call.
            dialog.dispose();
        }
    }
}
