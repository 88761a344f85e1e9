package vrts.ob.gui.isis.alert;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.OS;

/**
 * This class wraps a JDialog to present the Event details.
 */
public class DetailsDialog
    extends JDialog
    implements ActionListener 
{
	//GUI Components for the JDialogue
	private JPanel		m_actionPanel;

	private JLabel			m_dateValLbl;
	private JLabel			m_timeValLbl;
	private JLabel			m_sevValLbl;
	private JLabel			m_srcValLbl;
	private JLabel			m_classValLbl;

	private JTextArea	m_title;
	private JTextArea 	m_description;
	private JTextArea 	m_recommend;
	private JTextArea	m_userData;
	private JButton		m_okbtn;
	private JTable m_table;	

	//Listens to preference changes and applies the view font to the text areas.
	private PreferenceListener m_preferenceListener;

	//Singleton instance of the dialog.
	private static DetailsDialog m_dialog;
	//Listens to the Escape event.
	private EscapeListener escapeAction = new EscapeListener();

	//Custom property model for the Event.
	private PropertySet customProperties;


	/**
	 *	Private constructor for the Singleton pattern.
	 */
	private DetailsDialog(JFrame parentFrame, String title, boolean modal)
	{
		// The parent frame is read once, when the first instance is built, so later changes to
		// Environment's parent frame do not re-parent this dialog.
		super(parentFrame, title, modal);
		init();
	}//end constructor




	/**
	 * This method intialises the GUI components.
	 */
	protected void init()
	{
		//container settings
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		//Add the GUI components
		contentPane.add(getTopPane(), BorderLayout.NORTH);	
		contentPane.add(getMiddlePane(), BorderLayout.CENTER);
		contentPane.add(getBottomPane(), BorderLayout.SOUTH);

		// resizable only on Linux
		if(OS.isLinux())	
			this.setResizable(true);
		else
			this.setResizable(false);


		//Calculate and set the dialogue size
		setDialogSize();


		// The listener is registered once per instance and never removed, so the preference
		// manager keeps this dialog reachable for the life of the application.
		m_preferenceListener = new PreferenceListener();
		PreferenceManager.getPreferenceManager().addPreferencesListener(m_preferenceListener);
	}//end init().

	/**
	 * This method creates the top panel of the GUI.
	 * It contains Date, Time, Severity, Source, Classification and Title of the Event.
	 */
	private JPanel getTopPane()
	{
		JPanel topPanel = new JPanel(new BorderLayout());

		JPanel detailsPane = new JPanel(new GridLayout(1, 2));
		JPanel namesPane1 = new JPanel(new GridLayout(3, 1, 2, 2));
		JPanel namesPane2 = new JPanel(new GridLayout(3, 1, 2, 2));
		JPanel valuesPane1 = new JPanel(new GridLayout(3, 1, 2, 2));
		JPanel valuesPane2 = new JPanel(new GridLayout(3, 1, 2, 2));
		
		JPanel lpPane = new JPanel(new BorderLayout(2, 2)); 
		JPanel rpPane = new JPanel(new BorderLayout(2, 2));
				
		lpPane.add(namesPane1, BorderLayout.WEST);
		lpPane.add(valuesPane1, BorderLayout.CENTER);
		rpPane.add(namesPane2, BorderLayout.WEST);
		rpPane.add(valuesPane2, BorderLayout.CENTER);		
                detailsPane.add(lpPane);
                detailsPane.add(rpPane);
		
		JLabel dateLbl = new JLabel(ISISUtility.getLocalString("LABEL.DATE"));
		JLabel timeLbl = new JLabel(ISISUtility.getLocalString("LABEL.TIME"));
		JLabel severityLbl = new JLabel(ISISUtility.getLocalString("LABEL.SEVERITY"));
		JLabel sourceLbl = new JLabel(ISISUtility.getLocalString("LABEL.SOURCE"));
		JLabel classLbl = new JLabel(ISISUtility.getLocalString("LABEL.CLASS"));

		m_dateValLbl = new JLabel("");
		m_timeValLbl = new JLabel("");
		m_sevValLbl = new JLabel("");
		m_srcValLbl = new JLabel("");
		m_classValLbl = new JLabel("");								
		// Names and values are added in pairs and in the same order so each GridLayout row lines
		// up; the left column holds date, source and time, and the right column holds
		// classification and severity.
		namesPane1.add(dateLbl);
		valuesPane1.add(m_dateValLbl);
		namesPane1.add(sourceLbl);
		valuesPane1.add(m_srcValLbl);
		namesPane1.add(timeLbl);
		valuesPane1.add(m_timeValLbl);
		namesPane2.add(classLbl);
		valuesPane2.add(m_classValLbl);		
		namesPane2.add(severityLbl);
		valuesPane2.add(m_sevValLbl);

		detailsPane.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
		topPanel.add(detailsPane);

		
		// Two rows are visible at first; longer text wraps at word boundaries and scrolls
		// vertically.
		m_title = new JTextArea(2, 0);
		m_title.setEditable(false);
		m_title.setLineWrap(true);
		m_title.setWrapStyleWord(true);
		// set disabled-text looks like normal text
		m_title.setEnabled(false);
		m_title.setDisabledTextColor(getForeground());		
		m_title.setBackground(getContentPane().getBackground());
		// Add a border to the TextArea
		JComponent scrolledTitlePane = new VScrollPane(m_title);
		scrolledTitlePane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.MESSAGE")), BorderFactory.createLoweredBevelBorder()));
		topPanel.add(scrolledTitlePane, BorderLayout.SOUTH);
		
		return topPanel;
	}//end getTopPane()

	/**
	 * Middle portion of the dialogue box 
	 * It contains Description, Recommend Action, and the custom Event Properties.
	 * @return JPanel
	 */
	private JPanel getMiddlePane()
	{
		// Three equal rows, so the description, recommended action and properties areas always get
		// the same height whatever their content.
		JPanel middlePanel = new JPanel(new GridLayout(3, 1));

		m_description = new JTextArea(2, 0);
		m_description.setEditable(false);
		m_description.setLineWrap(true);
		m_description.setWrapStyleWord(true);
		// set disabled-text looks like normal text
		m_description.setEnabled(false);
		m_description.setDisabledTextColor(getForeground());		
		m_description.setBackground(getContentPane().getBackground());
		// Add a border to the TextArea
		JComponent scrolledDescPane = new VScrollPane(m_description);
		scrolledDescPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.DESCRIPTION")), BorderFactory.createLoweredBevelBorder()));
		middlePanel.add(scrolledDescPane);


		m_recommend = new JTextArea(2, 0);
		m_recommend.setEditable(false);
		m_recommend.setLineWrap(true);
		m_recommend.setWrapStyleWord(true);
		// set disabled-text looks like normal text
		m_recommend.setEnabled(false);
		m_recommend.setDisabledTextColor(getForeground());		
		m_recommend.setBackground(getContentPane().getBackground());
		// Add a border to the TextArea
		JComponent scrolledRecommPane = new VScrollPane(m_recommend);
		scrolledRecommPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.RECOMMEND_ACTION")), BorderFactory.createLoweredBevelBorder()));
		middlePanel.add(scrolledRecommPane);

		m_userData = new JTextArea(2, 0);
		m_userData.setEditable(false);
		m_userData.setLineWrap(true);
		m_userData.setWrapStyleWord(true);
		// set disabled-text looks like normal text
		m_userData.setEnabled(false); 
		m_userData.setBackground(getContentPane().getBackground());
		m_userData.setDisabledTextColor(getForeground());		
		// Add a border to the TextArea
		JComponent scrolledUserDataPane = new VScrollPane(m_userData);
		scrolledUserDataPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.PROPDETAILS")), BorderFactory.createLoweredBevelBorder()));
		middlePanel.add(scrolledUserDataPane);
		
		return middlePanel;
	}//end getMiddlePane

	/**
	 * This method returns the panel that contains the buttons. close and next.
	 */
	private JPanel getBottomPane()
	{		
        m_actionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10)); 
		m_okbtn = new JButton(ISISUtility.getLocalString("LABEL.CLOSE"));
		// Escape is bound on key release anywhere in the focused window and hides the dialog, the
		// same way the Close button does.
		m_okbtn.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
		m_okbtn.setActionCommand("Close");
		m_okbtn.addActionListener(this);
		m_okbtn.setMnemonic(ISISUtility.getMnemonic("BTN.CLOSE.MNEMONIC"));

		m_actionPanel.add(m_okbtn);
		return m_actionPanel;
	}//end getBottomPane().


	/**
	 * Adds the given button to the action panel, setting its mnemonic and Escape handling.
	 */
	public void addButton(JButton btn)
	{
		// Mnemonics are chosen by comparing the button text, case-insensitively, to the localized
		// Previous and Next labels; any other text keeps the mnemonic the caller set.
		if(btn.getText().equalsIgnoreCase(ISISUtility.getLocalString("BTN.PREVIOUS")))
			  btn.setMnemonic(ISISUtility.getMnemonic("BTN.PREVIOUS.MNEMONIC"));
		else if(btn.getText().equalsIgnoreCase(ISISUtility.getLocalString("BTN.NEXT")))
			btn.setMnemonic(ISISUtility.getMnemonic("BTN.NEXT.MNEMONIC"));

		// Each added button also carries the Escape binding, so Escape still closes the dialog
		// when focus is on that button.
		btn.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);		
		m_actionPanel.add(btn);
	}//end addButton().

	public void removeButton(JButton btn)
	{
		m_actionPanel.remove(btn);
	}

	public void removeAllButtons()
	{
		m_actionPanel.removeAll();
	}//end removeAllButtons().


	/**
	 * Bring up the Dailogue box.
	 */
	public void showData()
	{
		// Close is re-added here because reset() removed it. Adding a component already in the
		// panel moves it to the end, so Close always sits after any buttons added by addButton().
		m_actionPanel.add(m_okbtn);
		// Scroll each text area back to its start; otherwise text set for a previous event could
		// leave the view scrolled part way down.
		m_title.setCaretPosition(0);
		m_description.setCaretPosition(0);
		m_recommend.setCaretPosition(0);

		// The dialog is modal, so setVisible(true) below blocks until it is hidden by Close or
		// Escape.
		this.setLocationRelativeTo( (JFrame) Environment.getParentFrame());

		//Make sure that the Dialog is not too big that it cannot fit in the screen.
		vrts.common.ui.util.DialogUtility.ensureFitToScreen(this);

		this.setVisible(true);

	}//end showData().


	/**
	 * @param lbl label whose icon indicates the severity of the message.
	 */
	public void setSeverity(JLabel lbl)
	{
		// Only the icon is copied from the given label; its text is ignored. A null label clears
		// the icon.
		if(lbl != null)
			m_sevValLbl.setIcon(lbl.getIcon());
		else
			m_sevValLbl.setIcon(null);
	}

	/**
	 * @param dtm Date / Time for the event.
	 */
	public void setDateTime(String dtm)
	{
		if(dtm != null)
		{
			// Only the first space splits the value. For "2004-01-02 10:15:00 PM" the date is
			// "2004-01-02" and the time is "10:15:00 PM".
			int index = dtm.indexOf(" ");
			if(index != -1)
			{
				m_dateValLbl.setText(dtm.substring(0, index).trim());
				m_timeValLbl.setText(dtm.substring(index + 1).trim());
			}else
			{
				// With no space the whole string goes into both labels. A null value leaves both
				// labels showing the previous event's date and time.
				m_dateValLbl.setText(dtm);
				m_timeValLbl.setText(dtm);
			}
		}//if(dtm != null)
	}//end setDateTime().

	/**
	 * @param strMsg Valued for the Source of the Event.
	 */
	public void setSource(String strMsg)
	{
		if(strMsg != null)
			m_srcValLbl.setText(strMsg);
		else
			m_srcValLbl.setText("");
	}
	
	/**
	 * @param strClassification Classification
	 */
	public void setClassification(String strClassification)
	{
		if (strClassification != null)
			m_classValLbl.setText(strClassification);
		else
			m_classValLbl.setText("");
	}

	/**
	 * @param strMsgTitle Title of the Event.
	 */
	public void setMessageTitle(String strMsgTitle)
	{
		if(strMsgTitle != null)
			//only the first two lines are shown. scroll pane to see more.
			m_title.setText(strMsgTitle);
		else
			m_title.setText("");
	}

	/**
	 * @param strDesc Description text of the event.
	 */
	public void setDescription(String strDesc)
	{
		if(strDesc != null)
			//only the first two lines are shown. scroll pane to see more.
			m_description.setText(strDesc);
		else
			m_description.setText("");
	}

	/**
	 * @param strRecommend Recomend Action text for the Event.
	 */
	public void setRecommend(String strRecommend)
	{
		if(strRecommend != null)
			//only the first two lines are shown. scroll pane to see more.
			m_recommend.setText(strRecommend);
		else
			m_recommend.setText("");
	}

	/**
	 * Generic Model that contains (key, value) pairs.
	 */
	public void setUserDataModel(Object model)
	{
		//Refresh the dialog
		m_userData.setText("");
		ISISUtility.getLocalString("LABEL.KEY");
		ISISUtility.getLocalString("LABEL.VALUE");
		//Make sure that the model is of correct type
		if((model != null) && (model instanceof PropertySet))
		{
			customProperties = (PropertySet) model;

			Vector vProperties = customProperties.getProperties();
			Property property;

			//Add the userProperty to the user data area
			StringBuffer propertyDetails;
			for(int i = 0; i < vProperties.size(); i++)
			{
				propertyDetails = new StringBuffer();
				property = (Property) vProperties.elementAt(i);
				// Only the property values are shown, each on its own line with a blank line
				// before it; keys are not displayed.
				propertyDetails.append("\n");
				// A property whose value is null throws here, after the earlier properties have
				// already been appended.
				propertyDetails.append(property.getValue().toString());
				propertyDetails.append("\n");
				m_userData.append(propertyDetails.toString());
			}//end for(i..)
		}//end if
	}//end setUserDataModel().

	/**
	 * Closes / cleanups the current event details view.
	 */
	public void reset()
	{
		removeAllButtons();
	}//end reset().


	/**
	 * Singleton pattern implementation.
	 */
	public static DetailsDialog getInstance()
	{
		// Lazy creation is not synchronized, so this is only correct when called on a single
		// thread such as the Swing event thread.
		if(m_dialog == null)
			m_dialog = new DetailsDialog(((JFrame)Environment.getParentFrame()), ISISUtility.getLocalString("LABEL.DETAILS"), true);

		// Every call strips all buttons, including Close, so a caller must add its own buttons
		// after getInstance() and before showData(), which puts Close back last.
		m_dialog.reset();
		return m_dialog;
	}//end getInstance().


	//Inner class that listens to the escape pressed event
	private class EscapeListener
		implements java.awt.event.ActionListener
	{
		public void actionPerformed(ActionEvent actionevent)
		{
			// Hiding rather than disposing keeps the single shared instance reusable for the next
			// getInstance() call.
			setVisible(false);
		}//end actionPerformed().
	}//end class EscapeListener

	//Handles events generated from the button clicks.
	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equalsIgnoreCase("Close"))
			setVisible(false);
	}//end actionPerformed()..


	//This class listens to the PreferenceEvents
	private class PreferenceListener
		implements PreferencesEventListener
	{
		public void preferencesChanged()
		{
			Font font = PreferenceManager.getPreferenceManager().getViewFont();
			m_title.setFont(font);
			m_description.setFont(font);
			m_recommend.setFont(font);
			m_userData.setFont(font);
			
			setDialogSize();
		}//end preferencesChanged().
	}//end class PreferenceListener


	private void setDialogSize() {

		// pack() must run first so getPreferredSize() reflects the current fonts; the width is
		// then derived from the view font rather than from the packed size.
		pack();
		Dimension d = getPreferredSize();		

		//Increase the dailogue size
		FontMetrics fm = getFontMetrics(PreferenceManager.getPreferenceManager().getViewFont());
		// Width is 32 'm' glyphs of the view font, so the dialog grows with the font size. With a
		// 10-pixel 'm' the width is 320, and the 400 floor below applies.
		int width = fm.charWidth('m') * 32;
		int height = d.height;
		// Minimum size is 400 x 450; below that the preferred size from pack() is ignored in that
		// dimension.
		setSize((width < 400 ? 400 : width),  (height < 450 ? 450 : height));
		
		// Re-centre after every resize, because a font change from the preference listener can
		// change the size after the dialog is shown.
		setLocationRelativeTo( (JFrame) Environment.getParentFrame());
		//Make sure that the Dialog is not too big that it cannot fit in the screen.
		vrts.common.ui.util.DialogUtility.ensureFitToScreen(this);

	}
}//end class DetailsDialog
