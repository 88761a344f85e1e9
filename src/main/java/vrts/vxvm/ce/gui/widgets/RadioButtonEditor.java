/*
 * Edits table cells whose values are VoRadioButton components, returning the cell value itself as
 * both the editor component and the edited value. getTableCellEditorComponent stores the cell's
 * button in the shared button field. setEnabled, setBtnActivity, getComponent and
 * getCellEditorValue all act on that field, so they only affect a button after a cell has been
 * edited.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import vrts.onegui.vm.widgets.VoRadioButton;

/**
* Table cell editor that edits a VoRadioButton cell value.
*/
public class RadioButtonEditor
	extends DefaultCellEditor
	implements ItemListener {

	// components...
	VoRadioButton	button;
	boolean			bEnabled = true;
	
	/**
	* Enables or disables the current button and attaches or
	* detaches this editor as its item listener.
	*/
	public void setEnabled( boolean enabled ) {
		// Before any cell has been edited, button is null and the call changes nothing, including
		// bEnabled.
		if ( button != null ) {
			bEnabled = enabled;
			button.setEnabled( enabled );
			// A disabled button loses this editor as item listener; enabling adds it back.
			if ( !enabled ) {
				button.removeItemListener( this );
			} else {
				button.addItemListener( this );
			}
		}
	}

	public void setBtnActivity() {
		if ( button == null ) return;
		button.addMouseListener( new MouseAdapter() {
			public final void mouseClicked( MouseEvent e ) {
				if ( !button.isEnabled() ) {
					return;
				}
			}
		});
	}

	public Component getTableCellEditorComponent(
		JTable table,
		Object   value,
		boolean  isSelected,
		int      row,
		int      column ) {
        // For a null cell value no component is returned, and button keeps the previously edited
        // cell's button.
        if( value == null ) return null;
		button = ( VoRadioButton )value;
		button.addItemListener( this );
		return ( Component )value;
	}

	/**
	 * Returns the same button object the cell held, not a copy of its state.
	 */
	public Object getCellEditorValue() {
	  	return button;
	}

	public void itemStateChanged( ItemEvent e )  {
	}
	
	public Component getComponent() {
		return button;
	}

	/**
	* Constructor.
	*/
	public RadioButtonEditor( JCheckBox checkBox ) {
		super( checkBox );
	}
}
