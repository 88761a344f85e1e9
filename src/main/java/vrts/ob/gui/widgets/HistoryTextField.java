package vrts.ob.gui.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/** A text field with a history of previous inputs.  Pressing up or down iterates
the recent input */
public class HistoryTextField extends JTextField implements ActionListener {

	public static final	String	STATE = "state";	 // property name fired when the history changes
	Vector cmds;
	String currentCmd;
	int maxCmds;
	boolean dontCommit = false;
	/**
	 * Index into cmds, newest first at 0; runs from -1 up to size-1.
	 */
	int cmdIndex = -1; // -1 means the history is not being browsed

	/** maxCmdsInput is the maximum number of command history items to store*/
	public HistoryTextField( int cols , int maxCmdsInput ) {
		super( cols );
		maxCmds = maxCmdsInput;
		// The Vector can still grow past maxCmds; actionPerformed is what caps it by dropping the
		// oldest entry.
		cmds = new Vector( maxCmds );

		// add hot keys
		// A keymap of this field's own, over the shared default one, so these bindings reach
		// no other field.
		Keymap k = addKeymap(null, getKeymap());
		setKeymap(k);
		k.addActionForKeyStroke( KeyStroke.getKeyStroke(KeyEvent.VK_UP,0) , new HisUpAction(this) );
		k.addActionForKeyStroke( KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0) , new HisDownAction(this) );
		// when hit enter, implement private enter action listener
		addActionListener( this );
	}

	/** get a copy of all the previous inputs in a vector*/
	public Vector getHistory(){
		return (Vector)(cmds.clone());
	}

	/** return how many items in the history */
	public int historySize(){ return cmds.size(); }

	/** put the current command on top of the history list */
	public void actionPerformed( ActionEvent e ) {
		// Skips one Enter after rollbackLastCmd finds the text equal to the rolled-back command,
		// so it is not stored again.
		if ( dontCommit ) {
			dontCommit = false;
			return;
		}
		String s = this.getText();
		this.setText( "" );
		if ( s.equals("") ) return;
		// An entry equal to the newest one is dropped, so pressing Enter on the same command twice
		// stores it once.
		if ( s != null && cmds.size() > 0 && s.equals( (String)cmds.elementAt(0)) )
			return;
		if ( cmds.size() == maxCmds )
			cmds.removeElementAt( cmds.size()-1 );
		cmds.insertElementAt( s,0 );

		cmdIndex = -1; // reset to new end
		firePropertyChange( STATE, null, s);
	}

	/** rollback the last cmd  */
	public void rollbackLastCmd(String newCmd) {
		String s = this.getText();
		if ( s.equals(newCmd)) {
			dontCommit = true;		// we will get an enter
		} else {
			// Throws if the history is empty; puts the newest entry back in the field and removes
			// it from history.
			this.setText( (String)cmds.elementAt(0) );
			cmds.removeElementAt(0);
			cmdIndex = -1; // reset to new end
		}
	}

	static class HisUpAction extends AbstractAction {
	    private final HistoryTextField mypanel;
	    HisUpAction(HistoryTextField panel){
		mypanel=panel;
	     }
	    public void actionPerformed(ActionEvent ae ){
		if ( mypanel.cmdIndex == -1 ) { // if hadn't browsed history yet
		    // Saves what the user had typed so that moving down past the newest entry brings it
		    // back.
		    mypanel.currentCmd = mypanel.getText();
		}
		if ( mypanel.cmdIndex < mypanel.cmds.size()-1 ) {
		    mypanel.cmdIndex++;
		    mypanel.setText( (String)mypanel.cmds.elementAt(mypanel.cmdIndex) );
		}
	    }
	}

	static class HisDownAction extends AbstractAction {
	    private final HistoryTextField mypanel;
	    HisDownAction(HistoryTextField panel){
		    mypanel=panel;
	    }
	    public void actionPerformed( ActionEvent ae ){
			if ( mypanel.cmdIndex > 0 ) {
				mypanel.cmdIndex--;
				mypanel.setText( (String)mypanel.cmds.elementAt(mypanel.cmdIndex) );
			} else if ( mypanel.cmdIndex == 0 ){
				mypanel.cmdIndex--;
				mypanel.setText( mypanel.currentCmd );
			}
		}
	}

	/** Return true if the command history can still move forward. **/
	public boolean canMoveForward(){
		return cmdIndex < cmds.size() - 1;
	}

	/** Return true if the command history can still move back. **/
	public boolean canMoveBack(){
		return cmdIndex > -1;
	}
}
