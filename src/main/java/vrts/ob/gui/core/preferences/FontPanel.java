/*
 * Builds a font preferences page with a title label, a sample label drawn in the font and a Change
 * button for each of the user, system, view and toolbar fonts. The sample labels hold the working
 * values. initPanel loads them from the PreferenceManager. A confirmed FontSelectorDialog replaces
 * one sample's font and sets isModified. onOk writes the system and view samples back to the store
 * and reloads. Callers drive the page through the IPreferencePage methods.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;

import vrts.ob.gui.utils.I18NUtility;

/**
 * Allows the user to change the font preference values.
*/
public class FontPanel extends JPanel implements IPreferencePage, ActionListener {

    private JLabel systemL, viewL, toolL, userL;

    /**
     * Sample labels that show changeStr in each font; their fonts are the page's working values,
     * read by onOk and reset by initPanel.
     */
    private JLabel systemC, viewC, toolC, userC;

    /**
     * Change buttons; actionPerformed tells them apart by reference to pick which sample label to
     * edit.
     */
    private JButton systemB, viewB, toolB, userB;

    private String changeStr = I18NUtility.getLocalString("PREVIEW_FONT.STR")+("..."); // NOI18N

    PreferenceManager preference = PreferenceManager.getPreferenceManager();

    private JPanel titlePanel, previewPanel, changePanel;

    private String change = I18NUtility.getLocalString("BTN.CHANGE"); // NOI18N

    /**
     * Set only when a FontSelectorDialog is confirmed, so onOk does nothing if no font was picked;
     * cleared after onOk saves.
     */
    private boolean isModified = false;

    public FontPanel() {
        setBorder(new TitledBorder(I18NUtility.getLocalString("TITLE.FONT"))); // NOI18N

		// Setting the LayoutManager for this component
		setLayout(new BorderLayout());

		// Three four-row columns (titles, samples, buttons) filled together by place, so the nth
		// entry of each column lines up on one row, with 5 px between rows.
		titlePanel     = new JPanel(new GridLayout(4,1,1,5));
		previewPanel   = new JPanel(new GridLayout(4,1,1,5));
		changePanel    = new JPanel(new GridLayout(4,1,1,5));

		JPanel containerPanel  = new JPanel();
		containerPanel.setLayout(new BorderLayout());
		containerPanel.add(titlePanel, BorderLayout.WEST);
		containerPanel.add(previewPanel, BorderLayout.CENTER);
		containerPanel.add(changePanel, BorderLayout.EAST);
		containerPanel.setBorder(BorderFactory.createEmptyBorder(30, 5, 30, 5)); // top,left,bottom,right
		add(containerPanel, BorderLayout.CENTER);

        userL = new JLabel(I18NUtility.getLocalString("LBL.USER_FONT")+": ", SwingConstants.LEFT); // NOI18N
        userL.setDisplayedMnemonic(I18NUtility.getMnemonic("LBL.USER_FONT.MNEMONIC")); // NOI18N
		userC = new JLabel(changeStr, SwingConstants.LEFT);
		userB = new JButton(change);
		userB.addActionListener(this);
        // Tying the label to the button makes its mnemonic move focus to the Change button.
        userL.setLabelFor(userB);
      	userL.setRequestFocusEnabled(true);

	    userL.setNextFocusableComponent(userB);

        systemL = new JLabel(I18NUtility.getLocalString("LBL.SYSTEM_FONT")+": ",
                SwingConstants.LEFT); // NOI18N
		systemL.setDisplayedMnemonic(I18NUtility.getMnemonic("LBL.SYSTEM_FONT.MNEMONIC")); 
		systemC = new JLabel(changeStr, SwingConstants.LEFT);
		systemB = new JButton(change);
		systemB.addActionListener(this);
        place(systemL, systemC, systemB);
        systemL.setLabelFor(systemB);
      	systemL.setRequestFocusEnabled(true);
	    systemL.setNextFocusableComponent(systemB);

		viewL = new JLabel(I18NUtility.getLocalString("LBL.VIEW_FONT")+": ",
		        SwingConstants.LEFT); // NOI18N
		viewL.setDisplayedMnemonic(I18NUtility.getMnemonic("LBL.VIEW_FONT.MNEMONIC")); 
		viewC = new JLabel(changeStr, SwingConstants.LEFT);
		viewB = new JButton(change);
		viewB.addActionListener(this);
		place(viewL,viewC,viewB);
	  	viewL.setLabelFor(viewB);
	  	viewL.setRequestFocusEnabled(true);
		viewL.setNextFocusableComponent(viewB);

        toolL = new JLabel(I18NUtility.getLocalString("LBL.TOOLBAR_FONT")+": ",
                SwingConstants.LEFT); // NOI18N
		toolL.setDisplayedMnemonic(I18NUtility.getMnemonic("LBL.TOOLBAR_FONT.MNEMONIC"));
        toolC = new JLabel(changeStr, SwingConstants.LEFT);
		toolB = new JButton(change);
		toolB.addActionListener(this);
	  	toolL.setLabelFor(toolB);
      	toolL.setRequestFocusEnabled(true);
	    toolL.setNextFocusableComponent(toolB);

        initPanel();
	}

    /**
     * Copies the stored fonts onto the sample labels, discarding any picks not yet saved; used at
     * build time, after saving and on reset.
     */
    public void initPanel() {
		userC.setFont( preference.getUserFont() );
		systemC.setFont( preference.getSystemFont() );
		viewC.setFont( preference.getViewFont() );
		toolC.setFont( preference.getToolbarFont() );
    }

	public JComponent getComponent() {
		return this;
	}

	/**
	 * Stores the system and view samples wrapped as FontUIResource, which Swing treats as
	 * look-and-feel defaults; initPanel then overwrites all four samples, including user and
	 * toolbar, with the stored values.
	 */
	public void onOk() {
    	if ( isModified ) {
			PreferenceManager pm = PreferenceManager.getPreferenceManager();
			// Only the system and view fonts are stored.
			userC.getFont();
			toolC.getFont();
			Font systemFont  = systemC.getFont();
            pm.setSystemFont( new FontUIResource(systemFont)  );
			Font viewFont    = viewC.getFont();
			pm.setViewFont( new FontUIResource(viewFont)  );
            // Runs after both setters and before initPanel re-reads the fonts, so the samples show
            // what was stored.
            PreferenceManager.getPreferenceManager().refresh();
			initPanel();

			isModified = false;
		}
	}

    public void onSystemDefaults() {
		// We dont have any local defaults.
	}

    public void onReset() {
        // reset the local panel components to the initial value.
        initPanel();
    }

	/**
	 * Opens a modal FontSelectorDialog seeded with the clicked row's sample font, and setVisible
	 * blocks until it closes. Example: systemB with a 12 pt font opens at size 12; picking 14 and
	 * OK makes systemC 14 pt and sets isModified, while Cancel leaves both unchanged.
	 */
	public void actionPerformed(ActionEvent ae) {
		new Frame();

		if ( ae.getSource() == userB ) {
            Font usrFont = userC.getFont();

			FontSelectorDialog f = new FontSelectorDialog(usrFont, this);
			f.setVisible(true);
			if (f.fontChanged()) {
				Font tmpFont     = f.getNewFont();
				userC.setFont(tmpFont);
				isModified = true;
			}
		} else if ( ae.getSource() == systemB ) {
			Font scFont = systemC.getFont();

			FontSelectorDialog f = new FontSelectorDialog(scFont, this);
			f.setVisible(true);
			if (f.fontChanged()) {
				Font systemFont     = f.getNewFont();
				systemC.setFont(systemFont);
				isModified = true;
			}
		} else if ( ae.getSource() == toolB ) {
			Font tcFont  = toolC.getFont();

			FontSelectorDialog f = new FontSelectorDialog(tcFont, this);
			f.setVisible(true);
			if (f.fontChanged()) {
				Font toolbarFont = f.getNewFont();
				toolC.setFont(toolbarFont);
				isModified = true;
			}
		} else if ( ae.getSource() == viewB ) {
			Font viewFont = viewC.getFont();
			
			FontSelectorDialog f = new FontSelectorDialog(viewFont, this);
			f.setVisible(true);
			if (f.fontChanged()) {
				Font fontTab = f.getNewFont();
				viewC.setFont(fontTab);
				isModified = true;
			}
		}
	}

	/**
	 * Gives the title a bold font with the same face and size as its own, then appends one entry
	 * to each of the three columns.
	 */
	private void place(JLabel titleLbl, JLabel currFontLbl, JButton changeBtn) {
		// Setting the title as bold 	
        Font font = titleLbl.getFont();
        titleLbl.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
		titlePanel.add(titleLbl);
		previewPanel.add(currFontLbl);
		changePanel.add(changeBtn);
	}

	private void setTabOrder() {
    }


	public String getTitle() {
		return I18NUtility.getLocalString("TITLE.FONT");
	}

	public String getTooltip() {
		return I18NUtility.getLocalString("TOOLTIP.FONT_PREFERENCE");  
	}

	public Icon getIcon() {
		return null;
	}
}
