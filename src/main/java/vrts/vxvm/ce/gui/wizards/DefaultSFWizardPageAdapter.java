package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.ob.gui.widgets.wizard.IWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmImages;

/**
 * Default implementation of IWizardPage for start and finish pages.
 *
 *	The page shows a water mark image on the left and, on the right,
 *	a bold welcome message above an optional description panel.
 */

public class DefaultSFWizardPageAdapter extends VPanel implements IWizardPage {
    public static final int STARTPAGE = 1;
    public static final int FINISHPAGE = 2;

    private Icon waterMark = null;
    private String  welcomeMsg = null;
    private VPanel description = null;

    protected String m_nextPage = null;
    protected String m_previousPage = null;
    protected Wizard m_parentHandle;
    private boolean startPage;
    GridBagLayout tempControlBarLayout;

    /**	set the water mark icon.	*/
    public void setWaterMark(Icon img) { 
        waterMark = img; 
        layoutComponents();
    }

    /**
     * Set the bold header message shown above the description.
     */

    public void setWelcomeMsg( String msg ) {
        welcomeMsg = msg;
        layoutComponents();
    }

    public void setDescription( VPanel panel ) {
        description = panel;
        layoutComponents();
    }

    public void setDescription(String msg) {
        VTextArea tField;
			
	description = new VPanel(new GridBagLayout());
	tField = new VTextArea();

	tField.setBackground(Color.white);
	tField.setEnabled(false); 
	tField.setDisabledTextColor(this.getForeground());
	tField.setLineWrap(true);
	tField.setWrapStyleWord(true);

	tField.setText(msg);

	// gridwidth 0 is GridBagConstraints.REMAINDER and gridheight -1 is RELATIVE, so the text area
	// spans the rest of its row.
	description.add(tField, new GridBagConstraints(1, 1, 0, -1, 2, 2,
	    GridBagConstraints.WEST, GridBagConstraints.BOTH,
	    new Insets(5, 10, 10, 5), 0, 0));
	layoutComponents();
    }

    public void setPage(int page) {
	switch (page) {
	    case STARTPAGE:
		startPage = true;
		break;
	    case FINISHPAGE:
		startPage = false;
		break;
	    default:
		break;

	}
	layoutComponents();
    }

    /**
     * Builds fresh header and image components each call, so each setter rebuilds the whole page;
     * the components of the previous call are removed first.
     */
    public void layoutComponents() {
        VPanel headerPanel = new VPanel(new BorderLayout());
        VLabel wmImg = new VLabel(); 	
        wmImg.setBackground(java.awt.Color.white);
        // Without an explicit watermark the default image is used, and a missing default is only
        // reported, not fatal.
        if (waterMark == null) { 
            wmImg.setIcon(VxVmImages.WATERMARK); 
            if (wmImg.getIcon() == null) 
                Bug.test("Picture not found"); 
        } 
        else 
            wmImg.setIcon(waterMark); 
    // header panel
        VTextField hdText = new VTextField( "" );	
        hdText.setBackground(java.awt.Color.white);
        if (welcomeMsg != null) {
            // The leading space indents the message from the field edge.
            hdText.setText( new StringBuffer(" ").append(welcomeMsg).toString() ); 
            hdText.setFont( java.awt.Font.decode(null).deriveFont(Font.BOLD)  );
            hdText.setBorder(null);		
            // Disabled so the field cannot be edited or focused; the disabled text color keeps it
            // readable.
            hdText.setEnabled(false);		// foreground color is inherited from parent
            hdText.setDisabledTextColor(this.getForeground());
        }
        headerPanel.add(hdText, BorderLayout.NORTH);

        headerPanel.setBackground( java.awt.Color.white);
        this.setBackground( java.awt.Color.white);
        if (description != null) {
            description.setBackground( java.awt.Color.white);
            headerPanel.add(description, BorderLayout.CENTER);
        }
        // main panel
        this.removeAll();
        this.setLayout(new BorderLayout());				
        this.add( wmImg, BorderLayout.WEST);
        this.add( headerPanel, BorderLayout.CENTER );
    }
	
    /**
     * called when this panel is shown.
     */
    public boolean showing() {

	// The control bar's layout is saved so hiding() can put it back; the cast fails if it is not a
	// GridBagLayout.
	tempControlBarLayout = (GridBagLayout)m_parentHandle.getControlBar().
	    getLayout();

	m_parentHandle.getControlBar().setLayout(new FlowLayout(
	    FlowLayout.TRAILING));
	// Start pages hide Finish and Previous is disabled; finish pages hide Next.
	m_parentHandle.getControlBar().getSkipButton().setVisible( false );
	if (startPage) {
	    m_parentHandle.getControlBar().getFinishButton().setVisible( false );
	    m_parentHandle.getControlBar().getPreviousButton().setEnabled( 
		false );
	    m_parentHandle.getControlBar().getPreviousButton().setText( 
		"< Previous" );
	    m_parentHandle.getControlBar().getNextButton().setText( "Next >" );
	} else {
	    m_parentHandle.getControlBar().getNextButton().setVisible( false );
	    m_parentHandle.getControlBar().getFinishButton().setVisible( true );
	    m_parentHandle.getControlBar().getFinishButton().setEnabled(true);
	    m_parentHandle.getControlBar().getPreviousButton().setVisible( 
		true );
	    m_parentHandle.getControlBar().getPreviousButton().setEnabled(true);
	}
	return true;	// return false to ignore this operation.
    }
	
    /**
     * called when this panel is hidden.
     */
    public boolean hiding() {

	// Must follow showing(); otherwise the saved layout is null. Only the buttons hidden in
	// showing() are made visible again.
	m_parentHandle.getControlBar().setLayout(tempControlBarLayout);
	m_parentHandle.getControlBar().getSkipButton().setVisible( true );
	if (startPage) {
	    m_parentHandle.getControlBar().getFinishButton().setVisible(true);
	    m_parentHandle.getControlBar().getPreviousButton().setVisible(true);
	} else {
	    m_parentHandle.getControlBar().getNextButton().setVisible(true);
	}
	return true;	// return false to ignore this operation.
    }
	
    /**
     * called when Next button is clicked. This is responsible to retrieve
     * the next page.
     */
    public String actOnNext() {

        if ( m_nextPage != null ) {
            return m_nextPage;
        }
        else {
            return null;
        }

    }

    /**
     * called when Previous button is clicked. Returns the previous page
     */
    public String actOnPrevious() {

        if ( m_previousPage != null ) {
            return m_previousPage;
        }
        else
            return null;
    }

    /**
     * called when Skip button is clicked. Returns the page to be skipped to.
     */
    public String actOnSkip() { return null; }


    /**
     * Called when Cancel button is clicked. By default, it disposes the Wizard.
     */
    public void actOnCancel() {
	m_parentHandle.dispose();
    }


    /**
     * called when Finish button is clicked.  By default, simply disposes the parent frame.
     */
    public void actOnFinish() {
        m_parentHandle.dispose();
    }


    /**
     * called when help button is clicked.  
     */
    public void actOnHelp() {
    
    }

    /** 
     * called when focus is on the next button in control bar. 
     */
    public void actOnFocus(){ }

    /** 
     * called when custom button in control bar is clicked.
     */
    public void actOnCustomAction( Object data){}

    /** Construct a default start or finish wizard page.
     *	@param nextPage the next page of a start page, or the previous
     *		page of a finish page.
     *	@param currentPage STARTPAGE or FINISHPAGE.
     */
    public DefaultSFWizardPageAdapter( Wizard wiz, String nextPage, 
	int currentPage ) {
        m_parentHandle = wiz;
	// setPage runs before the page strings are stored; any other value than STARTPAGE or
	// FINISHPAGE leaves startPage false and neither page set.
	setPage(currentPage);
        if ( nextPage != null ) {
            // The single nextPage argument is the next page for a start page and the previous page
            // for a finish page.
            if ( currentPage == STARTPAGE ) {
                m_nextPage = new String(nextPage); 
            }
            else if (currentPage == FINISHPAGE) {
                m_previousPage = new String(nextPage); 
            }
        }
        layoutComponents();
	
    }

    /** Same constructor as above but with the extra waterMark icon.	*/
    public DefaultSFWizardPageAdapter( Wizard wiz, String nextPage, 
	int currentPage, Icon icon ) {
        this( wiz, nextPage, currentPage );
        setWaterMark(icon);	
        layoutComponents();
    }
	
    /** Same constructor as above but with the extra welcome message.	*/
    public DefaultSFWizardPageAdapter( Wizard wiz, String nextPage,
	int currentPage, Icon icon, String descriptionText ) {
        this( wiz, nextPage, currentPage, icon );		
        setWelcomeMsg( descriptionText );	
        layoutComponents();
    }

    /** Same constructor as above but with an extra description panel	*/
    public DefaultSFWizardPageAdapter( Wizard wiz, String nextPage,
	int currentPage, Icon icon, 
	String descriptionText, VPanel panel ) {
        this( wiz, nextPage, currentPage, icon, descriptionText );
        setDescription( panel );
        layoutComponents();
    }
}
