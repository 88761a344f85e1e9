/*
 * Shows error text in a VTextMessageDialog with an error icon and a single Close button. Every
 * constructor ends in one of the two four-argument constructors, with a JFrame or JDialog owner.
 * Without an owner, a new VBaseFrame is used; without a title, the localized "ERROR" text is used.
 * The two-argument JFrame and JDialog exception constructors show the stack trace from
 * VoBug.getStackTrace. The other exception constructors show only getMessage().
 */
package vrts.onegui.vm.dialogs;

import javax.swing.JDialog;
import javax.swing.JFrame;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VIcons;
import vrts.onegui.vm.widgets.VImageIcon;

public class VScrollableErrorDialog extends VTextMessageDialog {
	VIcons 		icons = new VIcons();
	VImageIcon errorIcon = icons.DLG_ERROR_IMG;
	

	// show only a Close button
	private final void buildDialog(){
		// Hides OK and Help and relabels Cancel as Close, leaving Close as the one action button.
		action_panel.showOk( false );
		action_panel.setCancelLabel( guiResource.getText("CLOSE_BUTTON") );
		action_panel.showHelp( false );
	}


	public void setVisible(boolean b) {
		// Makes the Close button the default.

		if ( b == true ) {
			// Set on each show so that Enter activates Close.
			action_panel.setDefaultButton(VAction.CANCEL);
		}
		
		super.setVisible(b);
	}


	public VScrollableErrorDialog( Exception e ) {
		this( new VBaseFrame(),e.getMessage() );
	}


	public VScrollableErrorDialog( JFrame f, Exception e ) {
		this( f, VoBug.getStackTrace(e) );
	}


	public VScrollableErrorDialog( JDialog d, Exception e ) {
		this( d, VoBug.getStackTrace(e) );
	}
	
	public VScrollableErrorDialog( JFrame f, String title, Exception e ) {
		this( f, title, e.getMessage(), true);
	}
	public VScrollableErrorDialog( JDialog d, String title, Exception e ) {
		this( d, title, e.getMessage(), true);
	}
	public VScrollableErrorDialog( JDialog d, String title, Exception e, boolean modal ) {
		this( d, title, e.getMessage(), modal);
	}
	public VScrollableErrorDialog( JFrame f, String title, Exception e, boolean modal ) {
		this( f, title, e.getMessage(), modal);
	}
	public VScrollableErrorDialog(Exception e, String title, boolean modal ) {
		this( new VBaseFrame(), title, e.getMessage(), modal);
	}


	
	public VScrollableErrorDialog( String msg) {
		this( new VBaseFrame(), msg );
	}
	public VScrollableErrorDialog( JDialog d, String msg) {
		this( d, guiResource.getText("ERROR"),msg, true );
	}
	public VScrollableErrorDialog( JFrame f, String msg) {
		this( f, guiResource.getText("ERROR"),msg, true );
	}
	public VScrollableErrorDialog( JDialog d, String title, String msg ) {
		this( d, title, msg, true );
	}
	public VScrollableErrorDialog( JFrame f, String title, String msg ) {
		this( f, title, msg, true);
	}
	public VScrollableErrorDialog( JFrame f, String title, String msg, boolean modal ) {
		super( f, title, msg, modal );
		
		// Both owner variants apply the same icon and button setup after the superclass
		// constructor returns.
		this.setIcon( errorIcon );
		buildDialog();
		
	}	
	
	
	public VScrollableErrorDialog( JDialog d, String title, String msg, boolean modal ) {
		super( d, title, msg, modal );
		
		this.setIcon( errorIcon );
		buildDialog();
	}
}
