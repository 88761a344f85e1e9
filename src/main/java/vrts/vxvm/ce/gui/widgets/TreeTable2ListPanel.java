/*
 * Lets a user move objects from a tree table on the left into a list on the right, on top of
 * VAbstractScrollPanePanel. It defines the protected leftPane and rightPane methods, which forward
 * to the two panes. create builds the tree table from a filter, sizes its rows and hands both
 * panes to the superclass. It also listens to the list model, wires drag and drop both ways
 * through IDNDMain and builds the buttons. changeTreeTable swaps in a new tree table and empties
 * the list, and list model events keep the buttons and single-selection state in step.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import vrts.onegui.vm.widgets.VAbstractScrollPanePanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.IDNDMain;
import vrts.vxvm.ce.util.treetable.TreeTableFilter;

public class TreeTable2ListPanel extends VAbstractScrollPanePanel
implements ListDataListener {

	//components
	private DNDJTreeTable leftPane;
	/**
	 * Built at field initialisation, so the list exists even before create runs; leftPane does
	 * not.
	 */
	private DNDList rightPane = new DNDList();
	/**
	 * Never shown; its text only gives a preferred size to measure a single text line.
	 */
	private JLabel labelForHeight = new JLabel( "A" );

	/**
	 * Same as the five-argument create, with the button texts taken from the resource bundle.
	 */
	protected void create( TreeTableFilter filter ) {
		create( filter, 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_ADD" ) ,
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_ADDALL" ), 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_REMOVE" ), 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_REMOVEALL" ));
	}
	
	protected void create( TreeTableFilter filter, 
	String addText, String addAllText, 
	String removeText, String removeAllText  ) {
		// Each call builds a new tree table and replaces the field.
		this.leftPane = new DNDJTreeTable( filter );

		// row height taken from the text height of a plain label
		Dimension d = labelForHeight.getPreferredSize(); 
		// The cast truncates the height, so a preferred height of 17.0 gives rows of 17 pixels.
		int rowHeight = (int)d.getHeight();

		leftPane.setRowHeight( rowHeight );
	        
		super.leftPane = leftPane;
		super.rightPane = rightPane;

		// Registers this panel so intervalAdded and intervalRemoved run whenever the list contents
		// change.
		rightPane.getModel().addListDataListener( this );
				
		// Drag and drop is wired in both directions, tree table to list and list to tree table;
		// the IDNDMain objects are not kept.
		new IDNDMain( leftPane, rightPane );
		new IDNDMain( rightPane, leftPane );

		super.create( addText, addAllText, removeText, removeAllText );

		// Runs last, after the panes are laid out, so every node starts expanded.
		leftPane.expandAll(); 
	}
	
	/**
	 * Unlike create, this sets no row height and does not expand the tree, but it does add this
	 * panel as mouse listener.
	 */
	public void changeTreeTable( TreeTableFilter filter ) {
		this.leftPane = new DNDJTreeTable( filter );

		this.leftPane.addMouseListener( this );
		super.leftPane = leftPane;

		// The new tree table replaces the old one inside the existing scroll pane sp1.
		this.sp1.setViewportView( leftPane );

		// The list is emptied because its objects were chosen from the old tree table.
		Vector allObjs = this.rightPane.getAllObjects();
		this.rightPane.removeObjects( allObjs );

		new IDNDMain( leftPane, rightPane );
		new IDNDMain( rightPane, leftPane );
	}

	public Vector getSelectedListObjects() {
		return rightPane.getSelectedObjects();
	}
	
	public Vector getAllListObjects() {
		return rightPane.getAllObjects();
	}
	
	public Vector getSelectedTreeObjects() {
		return leftPane.getSelectedObjects();
	}
	
	public Vector getAllTreeObjects() {
		return leftPane.getAllObjects();
	}
	
	/**
	 * The objects are added to the list and disabled in the tree table.
	 */
	public void setListObjects( Vector v ) {
		rightPane.addObjects( v );
		leftPane.disableObjects( v );
	}

	public void setColumnWidths() {
		leftPane.setColumnWidths();
	}

	/**
	 * Assumes the header's default renderer is a JLabel, as Swing's standard header renderer is,
	 * so the column headers grey out with the table.
	 */
	public void enableAll(boolean value) {
		( (JLabel)leftPane.getTableHeader().getDefaultRenderer() ).setEnabled( value );
		super.enableAll( value );
		leftPane.setEnabled( value );
		rightPane.setEnabled( value );
	}

	/**
	 * True only in single-selection mode with a non-empty list: with singleSel set and one item
	 * listed, the result is true; with zero items, or with singleSel unset, it is false.
	 */
	protected boolean addImpossible() {
		int nListSize = 
		( ( DefaultListModel ) rightPane.getModel() ).getSize();
		if ( singleSel && nListSize > 0 ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Single selection applies to both sides: the tree table and the list.
	 */
	protected void leftPaneSetSingleSelectionMode() {
		leftPane.setSingleSelectionMode();
		rightPane.setSingleMode( true );
	}
	
	protected void leftPaneClearSelection() {
		leftPane.clearSelection();
	}
	
	protected void leftPaneEnableObjects( Vector v ) {
		leftPane.enableObjects( v );	
	}

	protected void leftPaneDisableObjects() {
		leftPane.disableObjects();	
	}

	protected void leftPaneDisableObjects( Vector v ) {
		leftPane.disableObjects( v );	
	}

	protected Vector leftPaneGetSelectedObjects() {
		return leftPane.getSelectedObjects();
	}

	protected Vector leftPaneGetAllObjects() {
		return leftPane.getAllObjects();	
	}
	
	protected Vector rightPaneGetSelectedObjects() {
		return rightPane.getSelectedObjects();
	}

	protected Vector rightPaneGetAllObjects() {
		return rightPane.getAllObjects();	
	}
	
	protected void rightPaneAddObjects( Vector v ) {
		rightPane.addObjects( v );
	}

	protected void rightPaneRemoveObjects( Vector v ) {
		rightPane.removeObjects( v );
	}

	protected void rightPaneClearSelection() {
		rightPane.clearSelection();
	}	

	public void setLeftPaneName( String name ) {
		leftPane.getAccessibleContext().setAccessibleName( name );
	}

	public void setLeftPaneDescription( String description ) {
		leftPane.getAccessibleContext().setAccessibleDescription( description );
	}

	public void setRightPaneName( String name ) {
		rightPane.getAccessibleContext().setAccessibleName( name );
	}

	public void setRightPaneDescription( String description ) {
		rightPane.getAccessibleContext().setAccessibleDescription( description );
	}

	/**
	 * A removal also resets the tree table's single-selection state, which an addition does not.
	 */
	public void intervalRemoved( ListDataEvent e ) {
		super.intervalRemoved( e );
		resetButtonsForSingleSelectionMode();
		resetSingleSelectionModeParam();
	}

	public void intervalAdded( ListDataEvent e ) {
		super.intervalAdded( e );
		resetButtonsForSingleSelectionMode();
	}

    public void resetSingleSelectionModeParam() {
    	leftPane.resetSingleSelectionModeParam();
    } 
	
    /**
     * TreeTable2ListPanel constructor
     */
	public TreeTable2ListPanel() {
		// Builds no panes: leftPane stays null until create is called, so the other methods must
		// wait until then.
		super();
	}

	/**
	 * TreeTable2ListPanel constructor
	 */
	public TreeTable2ListPanel( boolean makeTest ) {
		// The flag is not read; any call builds the panel over a new VISISObjectTreeTableFilter
		// with the default button texts.
		super();
		create( new VISISObjectTreeTableFilter(), 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_ADD" ) ,
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_ADDALL" ), 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_REMOVE" ), 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_REMOVEALL" ));
	}

	/**
	 * TreeTable2ListPanel constructor,
	 */
	public TreeTable2ListPanel( 
	TreeTableFilter filter, 
	String addText, String addAllText, 
	String removeText, String removeAllText ) {
		super();
		create( filter, addText, addAllText, 
			removeText, removeAllText  );
	}

	/**
	* TreeTable2ListPanel constructor,
	* builds the tree table from the given filter with the
	* default button texts.
	*/
	public TreeTable2ListPanel( TreeTableFilter filter ) {
		super();
		create( filter, 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_ADD" ) ,
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_ADDALL" ), 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_REMOVE" ), 
			VxVmCommon.resource.getText( 
			"TreeTable2ListPanel_REMOVEALL" ));
	}
}
