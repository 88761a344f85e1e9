/*
 * Shows an XError to the user in a modal option-pane dialog whose title and icon follow the
 * error's severity, with the caller's message stacked above the error text. The error text comes
 * either from the error's own locale description or from an IntegerResourceBundle lookup, and
 * falls back to a localized unknown-error string plus the hex error code. For two specific error
 * codes, the Component-owner variant first clears the server's connection info. After the dialog
 * closes, it fires a container-disconnected event, and the static ich carries the connection
 * handler between those two steps.
 */
package vrts.ob.gui.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.isis.ISISUtility;

public class XErrorHelper{
	/**
	 * Set by isValidError for a lost-connection code and read by postProcessing right after, which
	 * resets it to null once the event has fired; being static, it is shared by every call.
	 */
	private static IConnectionHandler ich = null;

	public static void processXError(String strMessage , XError xe)
	{
		processXError( strMessage , xe, Environment.getParentFrame() );
	}
   
 public static void processXError(String strMessage , XError xe, Component owner)
   {
	String strTitle = I18NUtility.getLocalString("TITLE.INFORMATION");
	int nMessage = JOptionPane.INFORMATION_MESSAGE;

	int iSeverity = xe.getSeverity();
	// Severity 3 maps to error, 2 to warning and 1 to information; any other value keeps the
	// information title and icon set above.
	if ( iSeverity == 3 )
	{
		strTitle = I18NUtility.getLocalString("TITLE.ERROR");
		nMessage = JOptionPane.ERROR_MESSAGE;
	}

	if ( iSeverity == 2 )
	{
		strTitle = I18NUtility.getLocalString("TITLE.WARNING");
		nMessage = JOptionPane.WARNING_MESSAGE;
	}

	if ( iSeverity == 1 )
	{
		strTitle = I18NUtility.getLocalString("TITLE.INFORMATION");
		nMessage = JOptionPane.INFORMATION_MESSAGE;
	}


	int ec = xe.getErrorCode();

	String strError;
	// Computed before the lookup so both fallbacks can append it; toHexString reads the code as
	// unsigned, so 255 gives ff and a negative code gives eight hex digits.
	String hexstr = Integer.toHexString(ec);

	// Any Throwable from the description lookup is logged and replaced by the unknown-error text,
	// so a failing message catalog still ends in a dialog.
	try {
		strError = xe.getErrorDescription( Environment.getCurrentLocale() );
		if ( strError == null ) {
                        if (Environment.debug) {
                            Debug.write("Error in message catalog look up");
                        }
			strError = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR") + hexstr;
		}
	} catch (Throwable t ) {
                if (Environment.debug) {
                    Debug.write("Error in message catalog look up");
                }
                Debug.write(t);
		strError = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR") + hexstr;
	}

	// A false result, which only comes when clearing connection info fails, suppresses both the
	// dialog and the event; showDialog blocks on the modal dialog, so postProcessing runs only
	// after the user dismisses it.
	if (isValidError(xe)) {
		showDialog(strError, strMessage, strTitle, nMessage, owner);
		postProcessing(xe);
	}

	if ( Environment.debug ) {
		Debug.write( xe );
	}
    }

	// Appends sample lines to the given text to build a multi-line message.
	public static String multilinetest(String str){
		String mlstr = str + "\nMultiLine text message 1\nMultiLine text message 2\n";
		mlstr += "MultiLine text message 3\nMultiLine text message 4\n";
		return mlstr;
	}

	public static void processXError(String strMessage , XError xe, ResourceBundle rb)
	{
		processXError(strMessage, xe, rb, Environment.getParentFrame());
	}

    public static void processXError(String strMessage , XError xe, ResourceBundle rb, Component owner)
   {
	String strTitle = I18NUtility.getLocalString("TITLE.INFORMATION");
	int nMessage = JOptionPane.INFORMATION_MESSAGE;

	int iSeverity = xe.getSeverity();
	if ( iSeverity == 3 )
	{
		strTitle = I18NUtility.getLocalString("TITLE.ERROR");
		nMessage = JOptionPane.ERROR_MESSAGE;
	}

	if ( iSeverity == 2 )
	{
		strTitle = I18NUtility.getLocalString("TITLE.WARNING");
		nMessage = JOptionPane.WARNING_MESSAGE;
	}

	if ( iSeverity == 1 )
	{
		strTitle = I18NUtility.getLocalString("TITLE.INFORMATION");
		nMessage = JOptionPane.INFORMATION_MESSAGE;
	}


	int ec = xe.getErrorCode();
	String strError;
	try {		
		// A null rb casts without error and takes the else branch, while a bundle of another type
		// throws ClassCastException, caught below; both end in the unknown-error text, here with
		// the hex uppercased, so 255 gives FF.
		IntegerResourceBundle intrb = (IntegerResourceBundle)rb;
		if(intrb != null) {			
			strError = intrb.lookUp(ec);
			if ( strError == null ) {
				strError = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR");
				strError = strError + Integer.toHexString(ec).toUpperCase();
		 	}
		}
		else {
			strError = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR");
			strError = strError + Integer.toHexString(ec).toUpperCase();
		}
	} catch ( Exception mre ) {
		Debug.write(mre);
		strError = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR");
		strError = strError + Integer.toHexString(ec).toUpperCase();
	}

	// This variant shows the dialog without the isValidError check or the postProcessing step.
	showDialog(strError, strMessage, strTitle, nMessage, owner);

	if ( Environment.debug ) {
		Debug.write( xe );
	}

   }


	private static void showDialog(String strError, String strMessage, String strTitle, int nMessage, Component owner)
	{
		boolean isMultiline1 = false;
		boolean isMultiline2 = false;

		// A newline in either text adds one extra row, because calculateLines measures the whole
		// string as a single run of width.
		if(strError.indexOf('\n') != -1)
		{
			isMultiline1 = true;
		}

		if(strMessage.indexOf('\n') != -1)
		{
			isMultiline2 = true;
		}

		// If the owner is not supplied then use default owner.
		if (owner == null) {
			owner = Environment.getParentFrame();
		}

		// Columns are the text length capped at 40: a 25-character error gets 25 columns, a
		// 60-character one gets 40.
		int MAXCOLUMNS = 40; // To hold the maximum number of columns
		int colMessage = MAXCOLUMNS; // Initialize with the maximum
		if (strError != null) {
			int strErrorLength = strError.length();

			if (strErrorLength <= MAXCOLUMNS) {
				colMessage = strErrorLength;
			}
		}

		JTextArea tMessage = new JTextArea(strError);
		tMessage.setColumns(colMessage);
		int fmLines = calculateLines(strError, MAXCOLUMNS, tMessage.getFont());
		tMessage.setRows(fmLines + (isMultiline1?1:0));
		tMessage.setLineWrap(true);
		tMessage.setWrapStyleWord(true);

		int colTitle = MAXCOLUMNS; // To hold number of columns for title
									// field
		if (strMessage != null) {
			int strMessageLength = strMessage.length();

			if (strMessageLength <= MAXCOLUMNS) {
				colTitle = strMessageLength;
			}
		}

		JTextArea tTitle = new JTextArea(strMessage);
		tTitle.setColumns(colTitle);
		int ftLines = calculateLines(strMessage, MAXCOLUMNS, tTitle.getFont());
		tTitle.setRows(ftLines + (isMultiline2?1:0));
		tTitle.setLineWrap(true);
		tTitle.setWrapStyleWord(true);

		PreferenceManager pm = PreferenceManager.getPreferenceManager();
		// Disabled, non-editable and transparent so the areas read like labels; the disabled text
		// colour is set to the preference foreground so the text is not greyed out.
		tMessage.setEnabled(false);
		tMessage.setEditable(false);
		tMessage.setOpaque(false);
		tMessage.setFont(pm.getSystemFont());
		tMessage.setDisabledTextColor(pm.getForegroundColor());
		tMessage.setBackground(pm.getBackgroundColor());

		tTitle.setEnabled(false);
		tTitle.setEditable(false);
		tTitle.setOpaque(false);
		tTitle.setFont(pm.getSystemFont());
		tTitle.setDisabledTextColor(pm.getForegroundColor());
		tTitle.setBackground(pm.getBackgroundColor());

		Container panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(tTitle, BorderLayout.NORTH);
		panel.add(tMessage, BorderLayout.SOUTH);

		JOptionPane jOptionPane = new JOptionPane();
		jOptionPane.setMessage(panel);
		jOptionPane.setMessageType(nMessage);

		jOptionPane.setOptionType(JOptionPane.DEFAULT_OPTION);
		// createDialog returns a modal dialog placed relative to owner, so show() below blocks
		// until the user presses the default button.
		Dialog d = jOptionPane.createDialog(owner, strTitle);

		if (OS.isLinux())
			d.setResizable(true);
		else
			d.setResizable(false);

		d.show();

	}


	// Returns false when the connection info for a lost server could not be cleared.
	private static boolean isValidError(XError xe) {
		int ec = xe.getErrorCode();
		// The same two codes are tested again in postProcessing; the error source must be an
		// IContainer for the cast to succeed.
		if ((ec == -805371899) || (ec == -805371900)) {
			ich = ISISUtility.getConnectionData((IContainer)xe.getErrorSource());
			if (!ISISUtility.clearConnectionInfo(ich)) {
				return false;
			}
		}
		return true;
	}


	// Fires a disconnection event for errors that mean the server was lost.
	private static void postProcessing(XError xe) {
		try {
			int ec = xe.getErrorCode();
			if ((ec == -805371899) ||(ec == -805371900)) {
				// Uses the handler stored by isValidError; any exception here is logged and
				// swallowed so the caller carries on.
				EventHelper.fireContainerDisconnected(xe, (IContainer)xe.getErrorSource(), ich.getInitialDataNodes(), ich);
				ich=null;
				if (Environment.debug) {
					Debug.write("Firing disconnection through XError");
				}
			}
		} catch (Exception e) {
			Debug.write(e);
		}
	}


	 /*
	  * Let the font of the text component be Proportional A font (say Arial) Find
	  * out the Math.ceil (Displayed pixel size of the text/Pizel size of MAXXOLUMNS
	  * columns of Monospaced Font)
	  */
	 private static int calculateLines(String strText, int MAXCOLUMNS, Font f) {
	  // A throwaway 40 by 40 grayscale image supplies a Graphics for font metrics without a
	  // visible component. If 'W' is 8 pixels wide, the limit is 40 * 8 = 320 pixels, so text 700
	  // pixels wide needs ceil(2.19) = 3 rows, and empty text gives 0.
	  Font fMon =  new Font("Monospaced",f.getStyle(),f.getSize());
	  Graphics g = new BufferedImage(40,40,BufferedImage.TYPE_BYTE_GRAY).getGraphics();
	  FontMetrics fmMon = g.getFontMetrics(fMon);
	  FontMetrics fm = g.getFontMetrics(f);
	  Rectangle2D r = fm.getStringBounds(strText,g);
	  int charWidth = fmMon.charWidth('W');
	  int MAXPIXELS = MAXCOLUMNS * charWidth;
	  double pixels = r.getWidth();
	  return (int)Math.ceil(pixels / MAXPIXELS);
	 }
}
