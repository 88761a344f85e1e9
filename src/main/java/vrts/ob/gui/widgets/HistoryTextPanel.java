package vrts.ob.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import vrts.common.ui.VPopupMenu;
import vrts.ob.gui.widgets.imagetools.IconTable;

/** An HistoryTextField with a history menu button next to it. If the user hits
the menubutton, a history menu pops up and you can select a previous command to use.
Inputs from the textfield will be put on top of history. */
public class HistoryTextPanel extends JPanel implements ActionListener{

    HistoryTextField htf;
    JButton menuB;

    /** width is the width of the textfield in characters. */
    public HistoryTextPanel(int width , int historySize ) {
	setLayout(new GridBagLayout());
	GridBagConstraints gc = new GridBagConstraints();
	gc.fill=GridBagConstraints.BOTH;
	gc.insets=new Insets(0,0,0,0);

	gc.gridwidth=1;
	gc.gridheight=1;
	// The large weight against the button's 1 gives almost all extra width to the text field.
	gc.weightx=500;
	gc.weighty=1;

	htf = new HistoryTextField( width , historySize );
	// update button state if the state of cmd:state changed.
	htf.addPropertyChangeListener( new PropertyChangeListener(){
	    public void propertyChange(PropertyChangeEvent  evt){
		// Refreshes the button only for the history event; other property changes on the field are
		// ignored.
		if(evt.getPropertyName().equals(HistoryTextField.STATE) )
		    updateButtonState();
	    }
	});

	add(htf, gc);

	IconTable iconTableUtil = IconTable.getIconTable();
	menuB=new JButton( iconTableUtil.getImageIcon("spindown") );
	// when click on the button, bring up the history menu
	menuB.addActionListener( new ActionListener(){
	    public void actionPerformed(ActionEvent e ){
		popHisMenu();
	    }
	});
	gc.gridwidth=GridBagConstraints.REMAINDER;
	gc.gridheight=1;
	gc.weightx=1;
	add(menuB, gc);

	// With empty history the menu button starts disabled.
	updateButtonState();
    }

    protected void popHisMenu(){
	JPopupMenu m = new VPopupMenu();
	// Works on a copy, so the menu stays the same even if history changes while it is open.
	Vector cmds = htf.getHistory();

	for(int i=0;i<cmds.size();i++) {
		final String s = (String)cmds.elementAt(i);
		// when select from the menu, set text to the textfield
		m.add(new AbstractAction(s) {
			public void actionPerformed(ActionEvent e) {
				// Reads the action's Name, which is s; this only fills the field and does not add
				// an entry to the history.
				htf.setText((String)this.getValue("Name"));
			}
		});
	}
	m.pack();

	// Opens the menu just below the button.
	m.show(menuB, 0, menuB.getHeight());
    }

    protected void updateButtonState(){
	menuB.setEnabled( htf.historySize() > 0 );
    }

    /** pass to the textfield */
    public void addActionListener( ActionListener l ){
	htf.addActionListener(l);
    }

    /** pass to the textfield */
    public void removeActionListener(ActionListener l ){
	htf.removeActionListener(l);
    }

    /** pass to the textfield */
    public void setActionCommand( String s ){
	htf.setActionCommand(s);
    }

    /** pass to the textfield */
    public void actionPerformed( ActionEvent e ){
	// Calls the field's commit logic directly, as if Enter had been pressed in it.
	htf.actionPerformed(e); // handled by the htf
    }

    /** pass to the textfield */
    public void rollbackLastCmd(String s) {
	htf.rollbackLastCmd( s );
	// Rollback removes an entry without firing STATE, so the button state is refreshed here by
	// hand.
	updateButtonState();
    }

    /** pass to the textfield */
    public String getText() {
	return htf.getText();
    }

    /** pass to the textfield */
    public void setText(String s) {
	htf.setText(s);
    }
}
