package vrts.onegui.vm.dialogs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VInfoAreaPopulater;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VGeneralInfoPanel;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.onegui.vm.widgets.VInfoArea;
import vrts.util.resource.VLocalizedResource;

/**
 * The top level VDialog class. This class primary functionality is to put together dialogs
 * with a VContentPanel and a VActionPanel on it.
 * See VContentPanel to build the main interface of your dialog and VActionPanel to be used to
 * standardize the button look at the bottom of the dialog. Simply extend this class and set
 * the content and action panels using setVContentPanel, setVActionPanel and setVContentAndVActionPanel.
 * The dialog will automatically show the panels, setup action listeners and set the default button.
 * When shown, the dialog centers itself on its parent frame.<p>
 * To move the dialog to the center of the screen use {@link #center }.<p>
 **/
abstract public class VDialog
    extends VBaseDialog
    implements VButtonAction, PreferenceListener, KeyListener, 
	VInfoAreaPopulater {

    /**
     * Parent kinds tracked in parentType; only PARENT_FRAME changes how centerOnParent() positions
     * the dialog.
     */
    private static int PARENT_DIALOG = 0;

    private static int PARENT_FRAME = 1;

    private static int PARENT_UNKNOWN = 2;

    private static VoSystemUtil systemObj = null;

    protected VActionPanel actionPanel = null;

    protected VContentPanel contentPanel = null;

    protected VDetailPanel detailPanel = null;

    /**
     * The info area and general info panel exist from construction, so their setters work before
     * the dialog is built.
     */
    private VInfoArea infoArea = new VInfoArea("");

    private VGeneralInfoPanel generalInfoPanel = new VGeneralInfoPanel();

    private boolean showInfoArea = true;

    private boolean showGeneralInfo = false;

    private boolean hasGeneralInfo = false;

    private boolean singleton = false;

    private boolean hasDetailPanel = false;

    protected VInternalDPContainer internaldp = null;

    /**
     * True once buildDialog() has laid out the panels; it keeps the build from being repeated.
     */
    private boolean built = false;

    private String titlestring = guiResource.getText( "OPTIONS" );

    private VBaseFrame parentFrame;

    private VDialog parentDialog;

    private int parentType = PARENT_UNKNOWN;

    /**
     * Border insets for the content panel. showGeneralInformation() switches them, and
     * setVContentPanel() applies them.
     */
    private Insets panelInsets = VGuiGlobals.dialogInsets;

    private int uistyle;

    /**
     * Sets the general informational section at the top of all dialogs
     * to visible.
     **/
    public void setGeneralInfornation() {
	showGeneralInfo = true;
    }

    /**
     * Shows or hides the top general informational section, depending also on the
     * "showDialogInfoPanel" preference, and updates the insets of the content panel's border.
     * Call this method before using setVContentPanel()
     * @param visible true then show informational panel else hide informational panel
     **/
    public void showGeneralInformation( boolean visible) {
	// The preference value must be a Boolean; a missing or differently typed value throws here.
	boolean showInfo = ( ( Boolean)VGuiGlobals.vup.get( "showDialogInfoPanel")).booleanValue();

	// The panel is shown only when both the caller and the preference allow it. The two branches
	// swap panelInsets, and setVContentPanel() reads that value, so call this first.
	if ( visible && showInfo) {
	    getContentPane().add( "North", generalInfoPanel);
	    showGeneralInfo = true;
	    hasGeneralInfo = true;
	    panelInsets = VGuiGlobals.dialogInsets;
	} else {
	    getContentPane().remove( generalInfoPanel);
	    showGeneralInfo = false;
	    hasGeneralInfo = false;
	    panelInsets = VGuiGlobals.generalInfoDialogInsets;
	}

	// A content panel that is already set gets its border refreshed here, so both call orders end
	// up with matching insets.
	if ( contentPanel != null) {
	    contentPanel.setBorder( new EmptyBorder( panelInsets));
	}
    }

    /**
     * Builds the dialog.
     **/
    public void init() {
 	buildDialog();
    }

    /**
     * Sets the VContentPanel that will be viewed on the dialog
     * @param vcpanel the content panel that will be on the dialog
     **/
    public void setVContentPanel( VContentPanel vcpanel) {
        // Removes the previous panel from this container before replacing it. vcpanel must not be
        // null, because its border is set immediately.
        if ( contentPanel != null) {
            remove( contentPanel);
        }
	contentPanel = vcpanel;
	contentPanel.setBorder( new EmptyBorder( panelInsets));

    }

    /**
     * Sets the VActionPanel that will show the buttons associated with the dialog
     * @param vapanel the action panel that will show the buttons associated with the dialog
     **/
    public void setVActionPanel( VActionPanel vapanel) {
        if ( actionPanel != null) {
            remove( actionPanel);
        }
	actionPanel = vapanel;
    }

    public VActionPanel getVActionPanel() {
	return actionPanel;
    }

    /**
     * Set the VDetailPanel for the details to appear
     * @param panel The VDetailPanel for the dialog
     **/
    public void setDetailPanel( VDetailPanel panel) {
	// The detail panel counts as present even when panel is null. If the dialog is already built
	// and no detail panel was set before, the new panel is handed straight to the existing
	// container.
	hasDetailPanel = true;
        if ( detailPanel != null) {
            remove( detailPanel);
        } else if ( internaldp != null) {
	    internaldp.setDetailPanel( panel);
        } 
	detailPanel = panel;

    }

    /**
     * Sets the title of the VDetailsPanel associated with the dialog
     **/
    public void setOptionsTitle( String st) {
	titlestring = st;
	// Before the build the title is only stored; buildDialog() applies it once the container
	// exists.
	if ( internaldp != null)
	    internaldp.setTitle( st);
    }

    /**
     * Set the hasDetailPanel boolean
     **/
    public void setHasDetailPanel( boolean detail) {
	hasDetailPanel = detail;
    }

    /**
     * Sets the VContentPanel and VActionPanel on the dialog at one time
     * @param vcpanel the content panel for the dialog
     * @param vapanel the action panel for the dialog
     **/
    public void setVContentAndVActionPanel( VContentPanel vcpanel,
					    VActionPanel vapanel) {
	// The action panel is set first; the content panel's border then uses the current panelInsets.
	setVActionPanel( vapanel);
	setVContentPanel( vcpanel);
    }

    /**
     * Calls buildDialog if the dialog has not already been built, positions
     * the dialog relative to its parent and then calls the Swing setVisible method.
     **/
    public void setVisible( boolean visible) {
	// Builds only on the first show, so panels set before this point are the ones laid out. Hiding
	// never triggers a build. Positioning runs on every call, including when hiding, and a frame
	// parent takes precedence over a dialog parent.
	if ( visible & !built)
	    buildDialog();

	if ( parentFrame != null)
	    centerOnParent();
	else if ( parentDialog != null)
	    setLocationRelativeTo( parentDialog);
	super.setVisible( visible);
    }

    /**
     * Set the VDialog type to be a singleton to avoid calling dispose when the dialog is closed.<p>
     * @param sing The boolean value of the singleton
     **/

    public void setSingleton( boolean sing) {
	singleton = sing;
    }

    /**
     * Show the appropriate error out of a dialog
     * @param msg the error message
     */
    public void showError( String msg) {
        showError( getTitle(), msg);
    }

    /**
     * Show the appropriate error out of a dialog
     * @param msg the error message
     * @param title the dialog title
     */
    public void showError( String title, String msg) {
	VOptionPane.showErrorDialog( parent, title, msg, false);
    }

    /**
     * Show the appropriate exception out of a dialog
     * @param str the localized resource
     * @param msg the exception
     */
    public void showException( VLocalizedResource str, Exception msg) {
        showException( str, getTitle(), msg);
    }

    /**
     * Show the appropriate exception out of a dialog
     * @param str the localized resource
     * @param title the dialog title
     * @param msg the exception
     */
    public void showException( VLocalizedResource str, String title, Exception msg) {
	VGuiUtil.displayException( this, str, title, msg);
    }

    /**
     * Show the appropriate warning out of a dialog
     * @param msg the warning message
     */
    public void showWarning( String msg) {
        showWarning( getTitle(), msg);
    }

    /**
     * Show the appropriate warning out of a dialog
     * @param msg the warning message
     * @param title the dialog title
     */
    public void showWarning( String title, String msg) {
	VOptionPane.showWarningDialog( parent, title, msg);
    }

    /**
     * Show the appropriate warning prompt out of a dialog
     * @param msg the warning question
     */
    public boolean warningPrompt( String msg) {
        return( warningPrompt( getTitle(), msg, false));
    }

    /**
     * Show the appropriate warning prompt out of a dialog
     * @param msg the warning question
     * @param confirm if this prompt is for a confirmation or not
     */
    public boolean warningPrompt( String msg, boolean confirm) {
        return( warningPrompt( getTitle(), msg, confirm));
    }

    /**
     * Show the appropriate warning prompt out of a dialog
     * @param msg the warning question
     * @param title the dialog title
     */
    public boolean warningPrompt( String title, String msg) {
        return( warningPrompt( title, msg, false));
    }

    /**
     * Show the appropriate warning prompt out of a dialog
     * @param msg the warning question
     * @param title the dialog title
     * @param confirm if this prompt is for a confirmation or not
     */
    public boolean warningPrompt( String title, String msg, boolean confirm) {
        int answer;
        if ( confirm) {
            // Both prompts are parented to the frame that owns this dialog. Any answer other than
            // YES, including closing the prompt, counts as false.
            answer = VOptionPane.showConfirmationDialog( VGuiUtil.getVFrameParent( this), title, msg, false);
        } else {
            answer = VOptionPane.showQuestionDialog( VGuiUtil.getVFrameParent( this), title, msg);
        }

        return( answer == VOptionPane.YES_ANSWER);
    }

    /**
     * Called when the dialog is destroyed.  Uses of the dialog should
     * call this when they are finished with the dialog to free up any
     * system resources.
     */
    public void dispose() {
        // Cleanup order matters: listeners come off first so no preference or key event reaches a
        // half-cleared dialog, and the panels are dropped before the owner frame is checked.
        if ( VoBug.DEBUGFINALIZE) {
            VoBug.finalize( "Dispose(VDialog): " + getClass().getName() +
                                                          "[" + getName() + "]");
        }
        // Get rid of what we added to this component
        removeKeyListener( this);
        VPreferences.removePreferenceListener( this);

	actionPanel = null;
        contentPanel = null;

        // If we used a new frame to parent ourselves then we should get rid of it
        Container ownerFrame = null;
        // Looks for the frame that owns this dialog. A non-frame parent is resolved up to its
        // frame.
        if ( parent != null) {
            if ( !( parent instanceof Frame))
                ownerFrame = VGuiUtil.getVFrameParent( parent);
            else
                ownerFrame = ( Frame)parent;
        }
        // An owner frame with no components of its own is treated as one created only to parent
        // this dialog, so it is cleaned up along with the dialog. Only a VGuiFrame parent can be
        // cleaned up; any other parent is just logged.
        if ( ownerFrame != null && ownerFrame.getComponentCount() == 0) {
            if ( VoBug.DEBUGTEST) {
                VoBug.test( "new Frame used, dispose it");
            }
            if ( parent instanceof VGuiFrame) {
                VGuiFrame vFrame = ( VGuiFrame)parent;
                vFrame.cleanup();
            } else {
		VoBug.warn( "Dialog dispose, not a VGuiFrame: " + this);
            }
	}

        // Dropping the parent references lets the dialog and its parents be collected
        // independently.
        parentFrame = null;
        parentDialog = null;
        super.dispose();
    }

    /**
     * The finalize method of java that does nothing more then tell us the method was called.
     */
    public void finalize() {
        if ( VoBug.DEBUGFINALIZE) {
            VoBug.finalize( "Finalize: " + getClass().getName() +
                                           "[" + getName() + "]");
            VoBug.finalize( "\tdoes nothing, see dispose");
        }
        // do nothing else - intentionally
    }

    /**
     * A convenient method to enable or disable the "Apply" and "OK" buttons
     * @param state the state to set the buttons
     */
    public void enableDoAction( boolean state) {
        // Affects OK and Apply together. A missing action panel makes this a no-op.
        okEnabled( state);
        applyEnabled( state);
    }

    /**
     * A convenient method to enable or disable the "OK" button
     * @param state the state to set the buttons
     */
    public void okEnabled( boolean state) {
        if ( actionPanel != null)
            actionPanel.okEnabled( state);
    }

    /**
     * A convenient method to enable or disable the "Apply" button
     * @param state the state to set the buttons
     */
    public void applyEnabled( boolean state) {
        if ( actionPanel != null)
            actionPanel.applyEnabled( state);
    }

    /**
     * A convenient method to enable or disable the "Reset" button
     * @param state the state to set the buttons
     */
    public void resetEnabled( boolean state) {
        if ( actionPanel != null)
            actionPanel.resetEnabled( state);
    }

    /**
     * A convenient method to enable or disable the "Cancel" button
     * @param state the state to set the buttons
     */
    public void cancelEnabled( boolean state) {
        if ( actionPanel != null)
            actionPanel.cancelEnabled( state);
    }

    /**
     * A convenient method to enable or disable the "Exit" button
     * @param state the state to set the buttons
     */
    public void exitEnabled( boolean state) {
        if ( actionPanel != null)
            actionPanel.exitEnabled( state);
    }

    /**
     * Calls setVisible(false) and disposes the dialog unless it is a singleton.
     * Overridden to act on the Ok button.
     **/
    protected void okAction( ActionEvent e) {
	// Hidden before disposal. For a singleton the disabled OK and Apply stay disabled until
	// re-enabled, since the dialog is kept for reuse.
	setVisible( false);
        // The preference must be a Boolean. The buttons are disabled only for modal dialogs.
        if ( modal && ( ( Boolean)VGuiGlobals.vup.get( "disableActionOnApply")).booleanValue()) {
            enableDoAction( false);
        }
        // A singleton is only hidden, so the same instance can be shown again; anything else is
        // disposed and must not be shown again.
        if ( !singleton) {
          dispose();
        }
    }

    /**
     * Calls setVisible(false) and disposes the dialog unless it is a singleton.
     * Overridden to define an Exit button and its action.
     **/
    protected void exitAction( ActionEvent e) {
	setVisible( false);
        if ( !singleton) {
          dispose();
        }
    }

    /**
     * Calls setVisible(false) and disposes the dialog unless it is a singleton.
     * Overridden to act on the Cancel button.
     **/
    protected void cancelAction( ActionEvent e) {
	setVisible( false);
        if ( !singleton) {
          dispose();
        }
    }

    /**
     * Override to do something on Apply. By default disables the action buttons
     * if the "disableActionOnApply" preference is set.
     **/
    protected void applyAction( ActionEvent e) {
        // Throws if the preference is missing or not a Boolean.
        if ( ( ( Boolean)VGuiGlobals.vup.get( "disableActionOnApply")).booleanValue())
            enableDoAction( false);
    }

    /**
     * Override to do something on Print.
     **/
    protected void printAction( ActionEvent e) {
    }

    /**
     * Override to do something on Reset.
     **/
    protected void resetAction( ActionEvent e) {
    }

    /**
     * Override to do something on Yes.
     **/
    protected void yesAction( ActionEvent e) {
    }

    /**
     * Override to do something on Yes to All.
     **/
    protected void yesToAllAction( ActionEvent e) {
    }

    /**
     * Override to do something on No.
     **/
    protected void noAction( ActionEvent e) {
    }

    /**
     * Calls the default help action unless overridden on Help.
     **/
    protected void helpAction( ActionEvent e) {
	if ( VoBug.DEBUGWARN) {
	    VoBug.warn( "No help available yet");
	}
	VOptionPane.showErrorDialog( this, guiResource.getText( "HELP_BUTTON"),
				     guiResource.getText( "NO_HELP_AVAILABLE"));
    }

    /**
     * <B>INTERNAL USE ONLY</B><p>
     * This method is part of the VButtonAction interface.
     **/
    public void buttonAction( ActionEvent e, VAction constant) {
        // The wait cursor is set around whichever handler runs and reset after it returns. An
        // unmatched constant does nothing but toggle the cursor.
        setWaitCursor( true);
	if ( constant == VAction.CANCEL) {
	    cancelAction( e);
	} else if ( constant == VAction.OK) {
            okAction( e);
	} else if ( constant == VAction.APPLY) {
            applyAction( e);
	} else if ( constant == VAction.RESET) {
            resetAction( e);
	} else if ( constant == VAction.YES) {
            yesAction( e);
	} else if ( constant == VAction.YESTOALL) {
            yesToAllAction( e);
	} else if ( constant == VAction.NO) {
            noAction( e);
	} else if ( constant == VAction.PRINT) {
            printAction( e);
	} else if ( constant == VAction.EXIT) {
            exitAction( e);
	} else if ( constant == VAction.HELP) {
            helpAction( e);
        }
        setWaitCursor( false);
    }

    /**
     * Activate the default button. If an VActionPanel is used then it should have a default button set in its constructor
     **/
    public void activateDefault() {
        if ( actionPanel != null)
            actionPanel.activateDefault();
     }
  
    /**
     * Give focus to the default button. If an VActionPanel is used then it should have a default button set in its constructor
     **/
    public void returnFocusToDefault() {
        if ( actionPanel != null)
            actionPanel.returnFocusToDefault();
     }
  
    /**
     * Activate the cancel button. If an VActionPanel is used then it should have a cancel button.
     **/
    public void activateCancel() {
        if ( actionPanel != null)
            actionPanel.activateCancel();
    }

    /**
     * Lays out the content, detail, info and action panels on the dialog
     **/
    private final void buildDialog() {
	// Listen for all key presses
        addKeyListener( this);
	VPreferences.addPreferenceListener( this);

	VContentPanel dialogPanel = new VContentPanel();
	GridBagConstraints gbc = new GridBagConstraints();
	getContentPane().setLayout( new BorderLayout( 10, 10));

        // No content panel was set, so an empty one is used with the standard dialog insets rather
        // than panelInsets.
        if ( contentPanel == null) {
            contentPanel = new VContentPanel();
            contentPanel.setBorder( new EmptyBorder( VGuiGlobals.dialogInsets));
	}

	// Fallback action panel when none was supplied; its flag meanings are defined by VActionPanel.
	if ( actionPanel == null) {
	    actionPanel = new VActionPanel( true, false, false, true, false,
					    false);
	}

	if ( actionPanel.isShowing( VAction.CANCEL))
	    actionPanel.setCancelAction( this);
	// Catch Ok action
	if ( actionPanel.isShowing( VAction.OK)) {
	    actionPanel.setOkAction( this);
	    actionPanel.setDefaultButton( VAction.OK);
	}
	if ( actionPanel.isShowing( VAction.APPLY))
	    actionPanel.setApplyAction( this);
	if ( actionPanel.isShowing( VAction.RESET))
	    actionPanel.setResetAction( this);
	if ( actionPanel.isShowing( VAction.YES)) {
	    actionPanel.setYesAction( this);
	    actionPanel.setDefaultButton( VAction.YES);
	}
	if ( actionPanel.isShowing( VAction.YESTOALL))
	    actionPanel.setYesToAllAction( this);
	if ( actionPanel.isShowing( VAction.NO))
	    actionPanel.setNoAction( this);
	if ( actionPanel.isShowing( VAction.PRINT))
	    actionPanel.setPrintAction( this);
	if ( actionPanel.isShowing( VAction.EXIT))
	    actionPanel.setExitAction( this);
	if ( actionPanel.isShowing( VAction.HELP))
	    actionPanel.setHelpAction( this);

        // the bottom panel is used to display the apply, reset, etc buttons on the bottom.
        // the center is used for the rest of the dialog

	// Add state info panel if needed
	if ( showGeneralInfo) {
	    getContentPane().add( "North", generalInfoPanel);
	}
	getContentPane().add( "South", actionPanel);
	getContentPane().add( "Center", dialogPanel);

        // The contents of dialogPanel are stacked in one column. Row 0 holds the content panel,
        // which takes all extra space, and each optional row below it gets the next gridy.
        int n = 0;
        int m = 0;
	gbc.gridx = n;
	gbc.gridy = m;
	gbc.weightx = 1;
	gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        dialogPanel.add( contentPanel, gbc);
        // we need to make sure the bottom components
        // don't grow vertically (which they would if we don't
        // change fill and weighty)
	gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;  
	// The detail container is created here, during the build. Before that, setDetailPanel() and
	// setOptionsTitle() only store their values, which is why the stored title is reapplied.
	if ( hasDetailPanel) {
	    gbc.gridy = ++m;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = VGuiGlobals.emptyInsets;
            internaldp = new VInternalDPContainer( this, detailPanel, guiResource);
            setOptionsTitle( titlestring);
            dialogPanel.add( internaldp, gbc);
	}

	// The info row never grows vertically. When a detail panel sits above it, a small top inset
	// separates the two.
	if ( showInfoArea) {
            gbc.weighty = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.gridy = ++m;
            if ( hasDetailPanel)
                gbc.insets = VGuiGlobals.insets_5_0_0_0;
	    dialogPanel.add( infoArea, gbc);
	    // An info area that starts out empty is explicitly cleared so it shows its cleared state,
	    // not a blank message with an icon.
	    if ( infoArea.getMessage().equals( "")) {
		infoArea.clearMessage();
	    }
        }
	if ( showInfoArea || hasDetailPanel) { // validate only if the info or detail panel was added.
            dialogPanel.validate();
        }
 
	// Final default button: OK if shown, otherwise CANCEL. This overrides the YES default chosen
	// above, so a dialog showing both OK and YES defaults to OK.
	if ( actionPanel.isShowing( VAction.OK)) {
	    actionPanel.setDefaultButton( VAction.OK);
	} else if ( actionPanel.isShowing( VAction.CANCEL)) {
	    actionPanel.setDefaultButton( VAction.CANCEL);
	}

        // Set last, so a build that fails partway is attempted again on the next show or centering
        // call.
        built = true;
    }

    /**
     * Makes VAction constant the default button on this dialog's VActionPanel.
     **/
    public void setDefaultButton( VAction action) {
	actionPanel.setDefaultButton( action);
    }

    /**
     * Sets both the information text and the icon. To clear, use clearInformation()
     * @param information the information text, if any
     * @param icon an ImageIcon, null if none
     */
    public void setInformation( String information, ImageIcon icon) {
	setGeneralInformation( information, icon);
    }

    /**
     * Sets both the information text and the icon at the top of the dialog above the content panel.
     * To clear, use clearInformation()
     * @param information the information text, if any
     * @param icon an ImageIcon, null if none
     */
    public void setGeneralInformation( String information, ImageIcon icon) {
	generalInfoPanel.setInformation( information, icon);
    }

    /**
     * Set just the information text string. To clear, use clearInformation()
     * @param information the information text, if any
     */
    public void setGeneralInformationText( String information) {
	generalInfoPanel.setInformationText( information);
    }

    /**
     * Sets just the icon for the information text. This <b>should</b> be set for
     * all dialogs even if it is to clear the icon (such as for errors or warnings).
     * To clear, use clearInformation().
     * @param icon an ImageIcon, null if none
     */
    public void setGeneralInformationIcon( ImageIcon icon) {
	generalInfoPanel.setInformationIcon( icon);
    }

    /**
     * Clear both the information and its icon.
     */
    public void clearInformation() {
	clearGeneralInformation();
    }

    /**
     * Clear both the information and its icon on the general info panel. 
     */
    public void clearGeneralInformation() {
	generalInfoPanel.clearInformation();
    }

    /**
     * Returns just the information text string
     */
    public String getInformation() {
	return getGeneralInformationText();
    }

    /**
     * Returns just the information text string
     */
    public String getGeneralInformationText() {
	return generalInfoPanel.getInformation();
    }

    /**
     * Returns the entire general info JPanel in one shot. This is so its components may be replaced.
     */
    public VGeneralInfoPanel getGeneralInfoPanel() {
	return generalInfoPanel;
    }

    /**
     * Show a message in the information area. An information icon will
     * appear.
     * @param message message to show
     */
    public void setInfoMessage( String message) {
	infoArea.setInfoMessage( message);
    }

    /**
     * Show a message in the information area. An error icon will
     * appear.
     * @param message message to show
     */
    public void setErrorMessage( String message) {
	infoArea.setErrorMessage( message);
    }

    /**
     * Show a message in the information area. A warning icon will
     * appear.
     * @param message message to show
     */
    public void setWarningMessage( String message) {
	infoArea.setWarningMessage( message);
    }

    /**
     * Clear any message from the information area.
     */
    public void clearMessage() {
	infoArea.clearMessage();
    }

    /**
     * Return the message from the information area.
     * @return message from the information area.
     */
    public String getMessage() {
	return infoArea.getMessage();
    }

    /**
     * Return the information area component.
     * @return information area component
     */
    public VInfoArea getInfoArea() {
	return infoArea;
    }

    /**
     * Positions the VDialog in the center of the screen.<p>
     **/
    public void center() {
        if ( !built)
            buildDialog();

	// Centers on the whole screen using the preferred size, not the current size. For example, a
	// 1280x1024 screen and a 400x300 dialog give the location (440, 362).
	Dimension dim = getToolkit().getScreenSize();
	int screenHeight = dim.height;

	int screenWidth = dim.width;
	int dialogXOffset = 0;
	int dialogYOffset = 0;
	Dimension screenMid = new Dimension( ( screenWidth + dialogXOffset) / 2,
					     ( screenHeight + dialogYOffset) / 2);
 
	dim = getPreferredSize();
	setLocation( screenMid.width - dim.width / 2,
		     screenMid.height - dim.height / 2 - dialogYOffset);
    }

    /**
     * Centers the dialog on its parent frame, or on the screen if there is none.<p>
     **/
    public void centerOnParent() {
        // Builds first, so getPreferredSize() reflects the laid-out panels.
        if ( !built)
            buildDialog();

	// Only a frame parent is honoured here; without one the dialog falls back to screen centering.
	if ( parentType == PARENT_FRAME) {
	    if ( parentFrame == null) {
		center();
		return;
	    }

	    Point loc = parentFrame.getLocation();
	    Dimension size = parentFrame.getSize();
	    int dialogYOffset, dialogXOffset;
	    dialogYOffset = dialogXOffset = 0;
	    // Centers on the parent's bounds. A parent at (100, 50) sized 800x600 and a 400x300 dialog
	    // give the location (300, 200).
	    Dimension screenMid = new Dimension( loc.x + size.width / 2 + dialogXOffset,
						 loc.y + size.height / 2 +
						 dialogYOffset);
	    Dimension dim = getPreferredSize();
	    setLocation( screenMid.width - dim.width / 2,
			 screenMid.height - dim.height / 2);
	} else {
	    center();
	}
    }

    /**
     * Positions the dialog toward the upper left of the screen.
     */
    public void upperLeft() {
	// Places the dialog one sixth of the screen in from the top-left corner. On 1200x900 that is
	// (200, 150). The dialog's size is not considered.
	Dimension dim = getToolkit().getScreenSize();
	int screenHeight = dim.height;

	int screenWidth = dim.width;

	int unitWidth = screenWidth / 6;
	int unitHeight = screenHeight / 6;
	int start_x = 1 * unitWidth;
	int start_y = unitHeight;
	setLocation( start_x, start_y);
    }

    /**
     * Enter activates the default button and Escape activates the cancel button, both only when an
     * action panel exists.
     */
    public void keyPressed( KeyEvent e) {
	int keyCode = e.getKeyCode();
	
	if ( keyCode == KeyEvent.VK_ENTER) {
	    if ( VoBug.DEBUGTEST) {
                VoBug.test( "VDIALOG ENTER:: " + parent);
	    }
	    if ( uistyle == VoSystemUtil.WINDOWS)
		// Enter does not activate the default button in UI style 1
		return;
	    activateDefault();
	} else if ( keyCode == KeyEvent.VK_ESCAPE) {
	    activateCancel();
	}
    }

    public void keyReleased( KeyEvent e) {
    }

    public void keyTyped( KeyEvent e) {
    }

    public void preferenceChanged( PreferenceEvent preferenceevent) {
        // The action and detail panels must implement VUpdatePreferences; otherwise this cast
        // throws on the first preference change.
        if ( actionPanel != null)
            ( ( VUpdatePreferences)actionPanel).updatePreferences( preferenceevent);
        if ( detailPanel != null)
            ( ( VUpdatePreferences)detailPanel).updatePreferences( preferenceevent);
        if ( infoArea != null) {
            infoArea.updatePreferences( preferenceevent);
        }

        String prefName = preferenceevent.getPreferenceName();
        if ( preferenceevent instanceof ColorEvent) {
            if ( "background".equals( prefName)) {
            }
            if ( "foreground".equals( prefName)) {
            }
        }

    }

    public void preferenceAdded( PreferenceEvent preferenceevent) {
    }

    public void preferenceRemoved( PreferenceEvent preferenceevent) {
    }

    /**
     * @param vframe the frame that is the parent to this Dialog
     * @param modal is this a modal dialog or not
     */
    public VDialog( VBaseFrame vframe, boolean modal) {
	super( vframe, modal);
	this.modal = modal;
	// The system utility is fetched once and shared by all dialogs. The UI style is read per
	// instance at construction time.
	if ( systemObj == null) {
	    systemObj = VoSystemUtil.getSystemUtil();
	}
	uistyle = systemObj.getUIStyle();
	parentFrame = vframe;
	parentType = PARENT_FRAME;
	// In UI style 1 the dialog is not resizable, and keyPressed ignores Enter.
	if ( uistyle == VoSystemUtil.WINDOWS)
	    setResizable( false);
    }

    /**
     * @param vframe the frame that is the parent to this Dialog
     * @param title java.lang.String that is the title of the Dialog
     * @param modal is this a modal dialog or not
     */
    public VDialog( VBaseFrame vframe, String title, boolean modal) {
	super( vframe, title, modal);
	this.modal = modal;
	parentFrame = vframe;
	parentType = PARENT_FRAME;

	if ( systemObj == null) {
	    systemObj = VoSystemUtil.getSystemUtil();
	}
	uistyle = systemObj.getUIStyle();

	if ( uistyle == VoSystemUtil.WINDOWS)
	    setResizable( false);
    }

    /**
     * @param vframe the frame that is the parent to this Dialog
     * @param title java.lang.String that is the title of the Dialog
     * @param modal is this a modal dialog or not
     * @param showinfo is the information panel actually visible
     */
    public VDialog( VBaseFrame vframe, String title, boolean modal,
		    boolean showinfo) {
	super( vframe, title, modal);
	this.modal = modal;
	parentFrame = vframe;
	showInfoArea = showinfo;
	parentType = PARENT_FRAME;

	if ( systemObj == null) {
	    systemObj = VoSystemUtil.getSystemUtil();
	}
	uistyle = systemObj.getUIStyle();

	if ( uistyle == VoSystemUtil.WINDOWS)
	    setResizable( false);
    }

    /**
     * @param vframe the frame that is the parent to this Dialog
     * @param title java.lang.String that is the title of the Dialog
     * @param modal is this a modal dialog or not
     * @param vcpane VContentPanel that should be displayed
     * @param vapane VActionPanel that should be displayed
     * @param showinfo is the information panel actually visible
     */
    public VDialog( VBaseFrame vframe, String title, boolean modal,
		    VContentPanel vcpane, VActionPanel vapane, boolean showinfo) {
	super( vframe, title, modal);
	this.modal = modal;
	parentType = PARENT_FRAME;
	parentFrame = vframe;
	showInfoArea = showinfo;
	// A null panel leaves the field null, so buildDialog() supplies its default. A supplied
	// content panel gets the standard dialog insets.
	if ( vapane != null)
	    actionPanel = vapane;
	if ( vcpane != null) {
	    contentPanel = vcpane;
	    contentPanel.setBorder( new EmptyBorder( VGuiGlobals.dialogInsets));
	}

	if ( systemObj == null) {
	    systemObj = VoSystemUtil.getSystemUtil();
	}
	uistyle = systemObj.getUIStyle();
	if ( uistyle == VoSystemUtil.WINDOWS)
	    setResizable( false);
    }
}
