package vrts.ob.gui.widgets.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.SystemProperties;

public class DefaultWizardPage
extends JPanel
implements IWizardPage {

    protected Icon waterMark = null;
    protected String title = null;
    protected JPanel description = null;
    protected String descriptionText = null;
    protected JPanel uiPanel = null;

    private boolean nextButtonEnabled = true;
    private boolean previousButtonEnabled = true;

    protected String m_nextPage = null;
    protected String m_previousPage = null;
    protected Wizard m_parentHandle;
    private boolean startPage;

    protected Color pageBackground = Color.white;

    /**
     * HIDDEN and DISABLED are bit flags; VISIBLE and ENABLED are both zero, so OR-ing them in
     * changes nothing and a flag value of 0 means shown and usable.
     */
    public static final int HIDDEN = 0x00000001;
    public static final int DISABLED = 0x00000002;
    public static final int VISIBLE = 0x00000000;
    public static final int ENABLED = 0x00000000;

    /**
     * The five button flags start at 0, so unless a setter is called first, every control bar
     * button is made visible and enabled when the page shows.
     */
    private int cancelButtonFlags;
    private int skipButtonFlags;
    private int nextButtonFlags;
    private int previousButtonFlags;
    private int finishButtonFlags;

    /**
     * Button states captured by applyNewFlags and put back by restoreOldFlags; they only hold real
     * values after the page has been shown once.
     */
    private int cancelButtonFlagsOld;
    private int skipButtonFlagsOld;
    private int nextButtonFlagsOld;
    private int previousButtonFlagsOld;
    private int finishButtonFlagsOld;

    protected boolean enhanced = true;

    private String m_pageID;
    private boolean hasLayout = false;
    protected JLabel infoText;
    protected JTextArea welcomeText ;

    private Color whiteColor = Color.white;
    private Color blackColor = Color.black;

    private PreferenceManager prefManager;
    private SystemProperties sysPro;

    protected DefaultWizardPage(Wizard wizard )
    {
	m_parentHandle = wizard;
    }
    //---------- Basic interface ----------//

    /**
     * Creates a generic but plain page.
     * @param prev Where to go from here if the previous button is hit.
     * @param next Where to go from here if the next button is hit.
     */
    public DefaultWizardPage(Wizard wizard,
			     String prev, 
			     String next )
    {
	m_parentHandle = wizard;

	if (next!=null) m_nextPage = new String(next);

	if (prev!=null) m_previousPage = new String(prev);
    }

    /**
     * Creates a generic but plain page.
     * @param prev Where to go from here if the previous button is hit.
     * @param next Where to go from here if the next button is hit.
     * @param enhancedMode Whether the page manages the control bar buttons and its own layout.
     */
    public DefaultWizardPage(Wizard wizard,
			     String prev, 
			     String next,
			     boolean enhancedMode )
    {
	m_parentHandle = wizard;

	if (next!=null) m_nextPage = new String(next);

	if (prev!=null) m_previousPage = new String(prev);

	enhanced = enhancedMode;
    }

    /**
     * Creates a generic but plain page.
     * @param prev Where to go from here if the previous button is hit.
     * @param next Where to go from here if the next button is hit.
     * @param pageID ID to assign to this hunk of wizardry
     */
    public DefaultWizardPage(Wizard wizard,
			     String pageID,
			     String prev, 
			     String next )
    {
	// This constructor switches enhanced mode off, so showing and hiding leave the control bar
	// buttons and layout alone. pageID must not be null here.
	this(wizard, prev, next );
	m_pageID = new String(pageID);
	enhanced = false;
    }

    /**
     * Creates a generic but plain page.
     * @param prev Where to go from here if the previous button is hit.
     * @param next Where to go from here if the next button is hit.
     * @param waterMark An image to place next to the information panels
     */
    public DefaultWizardPage(Wizard wizard,
			     String prev,
			     String next, 
			     Icon waterMark )
    {
	// Watermark constructors always run in enhanced mode.
	this(wizard, prev, next, true );
	setWaterMark( waterMark );
    }

    /**
     * Creates a more complete but still generic page.
     * @param prev Where to go from here if the previous button is hit.
     * @param next Where to go from here if the next button is hit.
     * @param waterMark An image to place next to the information panels
     * @param pageTitle A title to show above the information panels
     */
    public DefaultWizardPage(Wizard wizard,
			     String prev, 
			     String next, 
			     Icon waterMark,
			     String pageTitle )
    {
	this(wizard, prev, next, waterMark );
	setTitle( pageTitle );
    }

    /**
     * Creates a more complete but still generic page.
     * @param prev Where to go from here if the previous button is hit.
     * @param next Where to go from here if the next button is hit.
     * @param waterMark An image to place next to the information panels
     * @param pageTitle A title to show above the information panels
     * @param pageDescription Descriptive text to be placed in the information panels
     */
    public DefaultWizardPage(Wizard wizard,
			     String prev, 
			     String next, 
			     Icon waterMark, 
			     String pageTitle,
			     String pageDescription )
    {	
	this(wizard, prev, next, waterMark, pageTitle );
	setDescription( pageDescription );
    }

    /**
     * Creates a page in all its splendor.
     * @param prev Where to go from here if the previous button is hit.
     * @param next Where to go from here if the next button is hit.
     * @param waterMark An image to place next to the information panels
     * @param pageTitle A title to show above the information panels
     * @param pageDescription Descriptive text to be placed in the information panels
     * @param pageUIPanel Page UI Panel to be placed in the center of the canvas
     */
    public DefaultWizardPage(Wizard wizard,
			     String prev, 
			     String next, 
			     Icon waterMark, 
			     String pageTitle,
			     String pageDescription,
			     JPanel pageUIPanel )
    {
	this(wizard, prev, next, waterMark, pageTitle, pageDescription );
	setUIPanel( pageUIPanel );
    }

    //---------- Advanced control process -----------//

    private int getFlags( JButton button ) {
	int flags = VISIBLE | ENABLED;
	if ( !button.isVisible() ) flags |= HIDDEN;
	if ( !button.isEnabled() ) flags |= DISABLED;
	return flags;
    }

    /**
     * HIDDEN wins over DISABLED: a hidden button is also disabled so it cannot fire, for example
     * through a keyboard default.
     */
    private void setFlags( JButton button, int flags ) {
	if ( (flags & HIDDEN) != 0 ) {
	    button.setVisible( false );
	    button.setEnabled( false );
	} else if ( (flags & DISABLED) != 0 ) {
	    button.setVisible( true );
	    button.setEnabled( false );	
	} else {
	    button.setVisible( true );
	    button.setEnabled( true );	
	}
    }

    /**
     * Remembers the current state of each control bar button and
     * applies the state this page wants.
     */
    private void applyNewFlags()
    {
	// All old states are captured before any new flags are applied, so restoreOldFlags returns the
	// bar to exactly what the previous page left.
	ControlBar cb = m_parentHandle.getControlBar();

	cancelButtonFlagsOld = getFlags( cb.getCancelButton() );
	skipButtonFlagsOld = getFlags( cb.getSkipButton() );
	nextButtonFlagsOld = getFlags( cb.getNextButton() );
	previousButtonFlagsOld = getFlags( cb.getPreviousButton() );
	finishButtonFlagsOld = getFlags( cb.getFinishButton() );

	setFlags( cb.getCancelButton(), cancelButtonFlags );
	setFlags( cb.getSkipButton(), skipButtonFlags );
	setFlags( cb.getNextButton(), nextButtonFlags );
	setFlags( cb.getPreviousButton(), previousButtonFlags );
	setFlags( cb.getFinishButton(), finishButtonFlags );
    }

    /**
     * Gets each button and does whatever is necessary to set each button
     * the way that it was set when the page was shown.
     */
    private void restoreOldFlags()
    {
	ControlBar cb = m_parentHandle.getControlBar();

	setFlags( cb.getCancelButton(), cancelButtonFlagsOld );
	setFlags( cb.getSkipButton(), skipButtonFlagsOld );
	setFlags( cb.getNextButton(), nextButtonFlagsOld );
	setFlags( cb.getPreviousButton(), previousButtonFlagsOld );
	setFlags( cb.getFinishButton(), finishButtonFlagsOld );
    }

    protected void setPreviousPage(String toThere)
    {
	m_previousPage = toThere;
    }

    protected void setNextPage(String toThere)
    {
	m_nextPage = toThere;
    }

    //---------- Advanced setup process ----------//

    /**
     * Takes the waterMark Icon and sets it for display next to the 
     * information panes.
     * @param waterMark Image for use next to the panes.
     */  
    public void setWaterMark( Icon waterMark ) 
    {
	this.waterMark=waterMark;
    }

    /**
     * Adds a title to the information panes.
     * @param title Page Title
     */  	
    public void setTitle( String title ) 
    {
	this.title = title;
    }

    /**
     * Takes the pageUIPanel and sets it as the UI for the wizard page.
     * @param pageUIPanel JPanel for use as the Page UI Panel.
     */  
    public void setUIPanel( JPanel pageUIPanel ) 
    {
	uiPanel = pageUIPanel;
    }

    /**
     * Adds a Description to the information panes.
     * @param descriptionText Page description
     */  	
    public void setDescription( String descriptionText ) 
    {
	// Builds the description panel right away, so a later call replaces the panel and
	// layoutComponents picks up only the panel current when it runs.
	this.descriptionText = descriptionText;
	sysPro = PreferenceManager.getPreferenceManager().getSystemProperties( );
	description = new JPanel( new GridBagLayout() );
	welcomeText = new  JTextArea(); 
	welcomeText.setBackground(pageBackground);

	// The text area is disabled so it cannot be edited, and its disabled text color is set so the
	// text stays readable.
	welcomeText.setEnabled ( false );	
	welcomeText.setDisabledTextColor(getForeground());
	welcomeText.setLineWrap (true );  
	welcomeText.setWrapStyleWord (true );
	
	if (sysPro != null && sysPro.isHighConstrastFlagSet()) {
	    Color curValue = sysPro.getWindowBkColor();
	    // With high contrast on, a window background whose red, green and blue are each below 20,
	    // such as (10, 10, 10), counts as dark and gets black and white colors.
	    if ((curValue.getRed()<20) && (curValue.getBlue()<20) && (curValue.getGreen()<20))  {
		welcomeText.setBackground(blackColor);
		welcomeText.setDisabledTextColor(whiteColor);
	    }
	}
	welcomeText.setText(descriptionText);
	
	description.add( 	 
			welcomeText,
			new GridBagConstraints( 
						1,                // gridx
                                                1,                // gridy
						0,                // gridwidth
						GridBagConstraints.RELATIVE,   // gridheight
						2,                // weightx
						2,                // weighty
						GridBagConstraints.WEST,       // anchor
						GridBagConstraints.BOTH,       // fill
						new java.awt.Insets( 0, 18, 0, 0 ),  // insets
						0,                // ipadx
						0 )               // ipady
			);
    }

    /**
     * Sets the state flags of the next button and applies them.
     * @param nextButtonFlags Combination of HIDDEN, DISABLED, VISIBLE and ENABLED.
     */
    public void setNextButtonFlags( int nextButtonFlags )
    {
	// Unlike the skip flags, these setters take effect at once and are also stored so the next
	// showing() applies them again.
	this.nextButtonFlags = nextButtonFlags;
	setFlags( m_parentHandle.getControlBar().getNextButton(), this.nextButtonFlags );
    }

    /**
     * Sets the state flags of the previous button and applies them.
     * @param previousButtonFlags Combination of HIDDEN, DISABLED, VISIBLE and ENABLED.
     */
    public void setPreviousButtonFlags( int previousButtonFlags )
    {
	this.previousButtonFlags = previousButtonFlags;
	setFlags( m_parentHandle.getControlBar().getPreviousButton(), this.previousButtonFlags );
    }

    /**
     * Sets the state flags of the skip button; they are applied when the page is shown.
     * @param skipButtonFlags Combination of HIDDEN, DISABLED, VISIBLE and ENABLED.
     */
    public void setSkipButtonFlags( int skipButtonFlags )
    {
	// Only stored; the skip button changes when the page is next shown.
	this.skipButtonFlags = skipButtonFlags;
    }

    /**
     * Sets the state flags of the finish button and applies them.
     */
    public void setFinishButtonFlags( int finishButtonFlags )
    {
	this.finishButtonFlags = finishButtonFlags;
        setFlags( m_parentHandle.getControlBar().getFinishButton(), this.finishButtonFlags );
    }

    /**
     * Sets the state flags of the cancel button and applies them.
     */
    public void setCancelButtonFlags( int cancelButtonFlags )
    {
	this.cancelButtonFlags = cancelButtonFlags;
	setFlags( m_parentHandle.getControlBar().getCancelButton(), this.cancelButtonFlags );
    }

    /**
     * Enables or disables the next button.
     * @param enabled Set Enabled if you want next to be available.
     */
    public void setNextButtonEnabled( boolean enabled )
    {
	if ( enabled ) {
	    // Any HIDDEN bit set earlier is dropped: enabling or disabling always makes the button
	    // visible.
	    nextButtonFlags = ENABLED;
	} else {
	    nextButtonFlags = DISABLED;
	}
	setFlags( m_parentHandle.getControlBar().getNextButton(), nextButtonFlags );
    }

    /**
     * Enables or disables the previous button.
     * @param enabled Set Enabled if you want previous to be available.
     */
    public void setPreviousButtonEnabled( boolean enabled )
    {
	if ( enabled ) {
	    previousButtonFlags = ENABLED;
	} else { 
	    previousButtonFlags = DISABLED;
	}
	setFlags( m_parentHandle.getControlBar().getPreviousButton(), previousButtonFlags );
    }

    /**
     * Does the layout process. 
     */
    public void layoutComponents()
    {

	// Runs from Wizard.addWizardPage and again on the first showing(); each call first drops the
	// panels of the one before, so the page holds one set.
	removeAll();
	prefManager = PreferenceManager.getPreferenceManager();
	sysPro = prefManager.getSystemProperties( );
	JPanel uiPanelPadder = new JPanel( new BorderLayout( 0,0 ) );
	JPanel topPanel = new JPanel( new BorderLayout( 0,0 ) );
	JPanel celBox = new JPanel( new BorderLayout( 0,0 ) );

	setLayout( new BorderLayout( 0 , 0 ) );

	JLabel carlBanner = new JLabel ( );
	// A null watermark is replaced with the bundled banner image, and the field keeps that image
	// afterwards.
	if ( waterMark == null ) {
	    waterMark = ImageLoader.getImageIcon( this.getClass(),
						  "VIP_watermark_banner.gif");
	}
	carlBanner.setIcon( waterMark );	

	carlBanner.setBackground( pageBackground );
	if (sysPro != null && sysPro.isHighConstrastFlagSet()) {
	    Color curValue = sysPro.getWindowBkColor();
	    if ((curValue.getRed()<20) && (curValue.getBlue()<20) && (curValue.getGreen()<20))  {
		carlBanner.setBackground(blackColor);
	    }
	}

	infoText = new JLabel("");  
	infoText.setBackground( pageBackground );  
	if (title != null) {
	    infoText.setText(title);  
	    infoText.setFont(infoText.getFont().deriveFont(Font.BOLD));
	}
	infoText.setBorder(null);	
	infoText.setForeground(getForeground());

	if (sysPro != null && sysPro.isHighConstrastFlagSet()) {
	    Color curValue = sysPro.getWindowBkColor();
	    if ((curValue.getRed()<20) && (curValue.getBlue()<20) && (curValue.getGreen()<20))  {
		infoText.setBackground(blackColor);
		infoText.setForeground(whiteColor);
	    }
	}

   	if ( description != null ) {
	    description.setBackground( pageBackground );
	    if (sysPro != null && sysPro.isHighConstrastFlagSet()) {
		Color curValue = sysPro.getWindowBkColor();
		if ((curValue.getRed()<20) && (curValue.getBlue()<20) && (curValue.getGreen()<20))  {
		    description.setBackground(blackColor);
		}
	    }

	    topPanel.add( description, BorderLayout.CENTER );
	}  	
		  
	if ( uiPanel != null ) {
	    uiPanelPadder.add( uiPanel, BorderLayout.CENTER );
	    uiPanel.setBorder( 
			      BorderFactory.createEmptyBorder( 11,11,11,11 )  
			      );
	}

 	JSeparator separator = new JSeparator();

	uiPanelPadder.add ( separator, BorderLayout.SOUTH);
	
	topPanel.add( infoText , BorderLayout.NORTH );
	topPanel.setBackground( pageBackground );
	if (sysPro != null && sysPro.isHighConstrastFlagSet()) {
	    Color curValue = sysPro.getWindowBkColor();
	    if ((curValue.getRed()<20) && (curValue.getBlue()<20) && (curValue.getGreen()<20))  {
		topPanel.setBackground(blackColor);
	    }
	}
	uiPanelPadder.setBackground( pageBackground );

	topPanel.setBorder( BorderFactory.createEmptyBorder( 6,18,0,0 ) ); 
	// The header box stays white whatever pageBackground is, unless the dark high contrast case
	// applies.
	celBox.setBackground ( Color.white);

	if (sysPro != null && sysPro.isHighConstrastFlagSet()) {
	    Color curValue = sysPro.getWindowBkColor();
	    if ((curValue.getRed()<20) && (curValue.getBlue()<20) && (curValue.getGreen()<20))  {
		celBox.setBackground(blackColor);
	    }
	}
	celBox.add(topPanel, BorderLayout.CENTER);
	celBox.add(carlBanner, BorderLayout.EAST);
	celBox.setBorder(BorderFactory.createEmptyBorder( 4,4,4,4 ));
	uiPanelPadder.add( celBox, BorderLayout.NORTH );
	add( uiPanelPadder , BorderLayout.CENTER );
    }

    /**
     *  Scrolls the description text back to its start.
     */
    private void fixPositionOfText()
    {
	// welcomeText exists only when setDescription was called.
	if (infoText !=null) {
	}

	if (welcomeText !=null) {
	    welcomeText.setCaretPosition(0);
	}

    }

    //---------- Interface Methods ----------//  

    /**
     * Called whenever this page appears in the foreground.
     */
    public boolean showing()
    {
	// The default button is picked from the bar's state before this page applies its own flags, so
	// it follows the previous page's button state. Finish is chosen before next, and next before
	// previous.
	JButton nextButton= m_parentHandle.getControlBar().getNextButton();
	JButton finishButton= m_parentHandle.getControlBar().getFinishButton();
	JButton previousButton= m_parentHandle.getControlBar().getPreviousButton();

	if (finishButton.isVisible() && finishButton.isEnabled() )
	   {
	    getRootPane().setDefaultButton(finishButton);	   
	 } else if (nextButton.isVisible() && nextButton.isEnabled() ){
		    getRootPane().setDefaultButton(nextButton);
	       } else
		   {
		   if (previousButton.isVisible() && previousButton.isEnabled())
		       getRootPane().setDefaultButton(previousButton);
		  }


	// Flags are applied before the first layout, and the text is scrolled to the top on every
	// show.
	if ( enhanced == true ) {
	  applyNewFlags();
	  if ( hasLayout == false ) {
	      layoutComponents();
	      hasLayout = true;
	     }
	fixPositionOfText();
	}
	return true;
    }
    
    /**
     * Called when this page leaves the foreground.
     */
    public boolean hiding() 
    {
	// Non-enhanced pages never changed the buttons, so there is nothing to restore.
	if ( enhanced == true ) {
	  restoreOldFlags();	
	}
	return true;
    }


    /**
     * Called when the next button is hit.
     * @return Returns name of page to transition to.
     */ 
    public String actOnNext()
    {
    
	// A null result means no next page was set.
	if ( m_nextPage != null )
	    return m_nextPage;
	else return null;
    }

    /**
     * Called when the previous button is hit.
     * @return Returns name of page to transition to.
     */ 
    public String actOnPrevious() 
    {
	
	if ( m_previousPage != null )
	    return m_previousPage;
	else return null;
    }

    /** 
     * Called when the skip button is hit.
     * @return Returns name of page to transition to.
     */ 
    public String actOnSkip() 
    {
	// The default page names no page to skip to.
	return null;
    }

    /**
     * Disposes the wizard when run.
     */
     private class Disposer implements Runnable {
      /**
       * Runs the wizard's dispose later on the event thread, so the button handler that called it
       * finishes before the wizard goes away.
       */
      Wizard parentWizard = null;
         public Disposer( Wizard parent) {
                parentWizard = parent;
        }
         public void run() { 
                parentWizard.dispose();
        }
    }
 
    /**
     * Called when the cancel button is hit.
     */
     public void actOnCancel() 
    {
          SwingUtilities.invokeLater( new Disposer( m_parentHandle ) );
    }

    /**
     * Called when the finish button is hit.
     */
    public void actOnFinish()
    {
          SwingUtilities.invokeLater( new Disposer( m_parentHandle ) );
    }

    /**
     * Called when the help button is hit.
     */
    public void actOnHelp() 
    {
    }

    public void actOnFocus() {
    }


    /**
     * Called when a custom action is triggered.
     */  
    public void actOnCustomAction( Object actionID ) 
    {    
    }
  
    /**
     * Null unless the pageID constructor was used.
     */
    public String getPageID()
    {		
	return m_pageID;
    }

}
