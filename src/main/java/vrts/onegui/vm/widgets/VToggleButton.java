package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.image.VDarkenImageFilter;
import vrts.onegui.vm.image.VDissolveFilter;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdatePreferences;

public class VToggleButton extends JToggleButton
                     implements VUpdatePreferences, VCleanup {		

	// Darken the pixels of the icon by this amount when the button
	// is being clicked.
	protected static int DARKEN_PERCENT = 40;

	// Dissolve amount used for the icon when the button is disabled.
	protected static int DISSOLVE_PERCENT = 150;

	// Use the same filters for all images in all buttons
	private static VDarkenImageFilter dif = new VDarkenImageFilter( DARKEN_PERCENT );
	private static VDissolveFilter bif = new VDissolveFilter( DISSOLVE_PERCENT );

	protected String text = null;
	protected ImageIcon icon = null;
	private Color background;
	protected boolean updateFont = true;
	protected boolean updateColor = true;
    private boolean useToolTips = true;
	private ToolTipManager toolTipManager;
	private String label = "";

    /* *****************************************************
         Constructors 
        ***************************************************** */

	public VToggleButton() {
		super();
		buildButton( "base constructor" );
	}


	public VToggleButton( String text ) {
		super( text );

		this.text = text;
		buildButton( text );	
	}

	
	public VToggleButton( ImageIcon icon ) {
		super();
		this.icon = icon; 
		buildButton( "base constructor 2" );	
	}

	
	public VToggleButton( String text, ImageIcon icon ) {
		super( text );

		this.icon = icon; 
		this.text = text;
		buildButton( text );	
	}

    
	public VToggleButton( Action act, boolean showIcon, boolean showText ) {
		if( showIcon ) 
			icon = (ImageIcon)act.getValue( Action.SMALL_ICON ) ;
			
		if( showText ) {
			text = (String)act.getValue( Action.NAME );
			super.setText( text );
		}
		
		// This constructor names the button with its text when shown, else with label, still ""
		// at this point; the icon is set on the superclass by buildButton.
		buildButton( text != null ? text : label );	
	}


	/** 
	 * Helper method to build the button
	 */
	private final void buildButton( String label ) {
		setName( label );
		if( icon!=null) setIcons();
		// The manager must be set before any setToolTipText call, which uses it.
		toolTipManager = ToolTipManager.sharedInstance(); 

	}


	/** 
	 * Helper method to set the Icon images (pressed, disabled, etc)
	 */
	private final void setIcons() {
		// Make 'pressed' and 'disabled' versions of the icon
		// using filters.
		Image img = icon.getImage();

		// Pressed and disabled icons are built from the same source image; createImage needs the
		// component, and filtering runs on the current icon.
		super.setIcon( icon );

		// PRESSED (Darken the pixels of the icon)
		Image darkimg = this.createImage(
						new FilteredImageSource( img.getSource(), dif ) );
		setPressedIcon( new ImageIcon( darkimg ) );
		
		// DISABLED (Dissolve it into white)
		Image grayimg = this.createImage(
						new FilteredImageSource( img.getSource(), bif ) );
		setDisabledIcon( new ImageIcon( grayimg ) );
	}

	public void setText( String newText ) {
		text = newText;
		super.setText( newText );
	}


	/**
	 * Set an icon image for this button.
	 */
    public void setIcon( ImageIcon newIcon ) {
        icon = newIcon;
        super.setIcon( icon );
    }


    /** Rebuilds the pressed and disabled icons from the current icon.
     */
	public void setImages( Image newImage ) {
        // The argument is ignored; the icons are rebuilt from the field icon, which must not be
        // null.
        setIcons();
	}




	/** Setting this variable to false means that font preference changes
     * are not applied to this button.
     */
	public void setUpdateFont( boolean flag) { updateFont = flag; }


	/** Setting this variable to false means that color preference changes
     * are not applied to this button.
     */
	public void setUpdateColor( boolean flag) { updateColor = flag; }


	/** Implementation of the VUpdatePreferences.updatePreferences method
    */
    public void updatePreferences( PreferenceEvent newPref ){
		if (newPref instanceof ColorEvent)
			updateColor( newPref.getPreferenceName(), ((ColorEvent)newPref).getColorValue() );
		else if (newPref instanceof FontEvent)
			updateFont( newPref.getPreferenceName(), ((FontEvent)newPref).getFontValue() );
	}


	/** Updates the colors used in this class, set directly from the
     * preference notifier 
	 *  @param newC Color to be set
     */
	private final void updateColor( String prefName, Color newC ) {
		if ( updateColor ) {
			if ( "background".equals( prefName ) ) {
				setBackground( newC );
				updateUI();
			}
			else if ( "foreground".equals( prefName ) ) {
				setForeground( newC );
				updateUI();
			}
		} else
			setBackground( background );
	}



	/** Updates the fonts used in this class, set directly from the
    preference notifier */
	private final void updateFont( String prefName, Font newF ) {
		if ( !updateFont ) return;
		if ( "systemFont".equals( prefName ) ) {
			setFont( newF );
			// updateUI() reinstalls the look-and-feel delegate so the new font or color shows.
			updateUI();
		}
	}



  /**
    * Registers the text to display in a tool tip.
    * The text displays when the cursor lingers over the component.
    * 
    * @see JComponent#setToolTipText
    * @beaninfo
    *       preferred: true
    *       description: The text to display in a tool tip.
    */
    public void setToolTipText( String text ) {
   	    // The tip text is kept as a client property and registration with the manager is handled
   	    // here, so with tool tips off the text is stored but never registered.
   	    putClientProperty( "ToolTipText", text );
   	 	// A null text unregisters the button from the tool tip manager.
   	 	if (useToolTips) {	 
   		 	if( text != null ) {
   		 	    toolTipManager.registerComponent( this );
   		 	}
   		 	else {
   		 	    toolTipManager.unregisterComponent( this );
   		 	}
    	}    
    }
    
    public void setUseToolTips( boolean useToolTip ) {
       this.useToolTips = useToolTip;
    }
  /**
    * Returns the tooltip string that has been set with setToolTipText.
    *
    * @see #setToolTipText
    */
    public String getToolTipText() {
	return (String)getClientProperty( "ToolTipText" );
    }

	protected void finalize() {
		if ( VoBug.DEBUGFINALIZE )
			VoBug.finalize( "Finalize: " + getClass().getName() );
	}

	/** 
	 * Implementation of the VCleanup.cleanup() method
	 */
	public void cleanup() { 
		if ( VoBug.DEBUGFINALIZE )
			VoBug.finalize( "VToolbarButton cleanup" );
	}
}
