package vrts.vxvm.ce.gui.widgets;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ListCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.VAbstractScrollPanePanel;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.IDNDMain;
import vrts.vxvm.ce.util.ITreeFilter;
import vrts.vxvm.ce.util.ITreeFilterAdapter;
import vrts.vxvm.util.Codes;

/**
 * This extends VAbstractScrollPanePanel which does all the
 * component lay out and maintenance. This panel uses a 
 * DnDTree on the left side of the panel and a DnDList
 * on the right side of the panel. This uses the VAbstract
 * ScrollPanePanel left and right panes for better reuse.
 *
 */
public class Tree2ListSelectionPanel extends VAbstractScrollPanePanel
implements ActionListener, MouseListener {

	//components
	private DNDTree leftPane;
	private DNDList rightPane = new DNDList();

	private final void makeDefaultTestTree() {
		leftPane = new DNDTree();
		create();
	}

	private final void create() {
		// The base class lays out whatever sits in its leftPane and rightPane fields, so both must
		// be assigned before super.create runs.
		super.leftPane = leftPane;
		super.rightPane = rightPane;
		// Drag and drop is wired once per direction: tree to list, then list to tree.
		new IDNDMain( leftPane, rightPane );
		new IDNDMain( rightPane, leftPane );

		// Button texts come from the shared List2ListPanel resource keys, not keys of this class.
		super.create( VxVmCommon.resource.getText( 
			"List2ListPanel_ADD" ) ,
			VxVmCommon.resource.getText( 
			"List2ListPanel_ADDALL" ), 
			VxVmCommon.resource.getText( 
			"List2ListPanel_REMOVE" ), 
			VxVmCommon.resource.getText( 
			"List2ListPanel_REMOVEALL" ));
	}

	public void setTreeCellRenderer( TreeCellRenderer renderer ) {
		leftPane.setCellRenderer( renderer );
	}

	public void setListCellRenderer( ListCellRenderer renderer ) {
		rightPane.setCellRenderer( renderer );
	}

	/**
	 * provides event listening functions for double clicks
	 * on the tree and the list.
	 */
	public void mouseClicked( MouseEvent e ) {
		// Only a double click moves objects; single clicks fall through to normal selection.
		if ( e.getClickCount() == 2 ) {
			if ( e.getSource().equals( leftPane ) ) {
				// Selected tree objects are added to the list first, then disabled in the tree so
				// they cannot be added twice.
				rightPane.addObjects( 
				leftPane.getSelectedObjects() );
				leftPane.disableObjects();
			} else if ( e.getSource().equals( rightPane ) ) {
				// The tree must re-enable the objects before they are removed, because both steps
				// read the list's current selection.
				leftPane.enableObjects( 
				rightPane.getSelectedObjects() );
				rightPane.removeObjects( rightPane.getSelectedObjects() );
			}
		}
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
	
	public void setListObjects( Vector v ) {
		rightPane.addObjects( v );
		// Objects preset into the list are disabled in the tree too, keeping the two panes in
		// step.
		leftPane.disableObjects( v );
	}

	protected boolean addImpossible() {
		int nListSize = 
		( ( DefaultListModel ) rightPane.getModel() ).getSize();
		// In single selection mode the list holds at most one object, so any entry blocks further
		// adds.
		if ( singleSel && nListSize > 0 ) {
			return true;
		}
		return false;
	}

	protected void leftPaneSetSingleSelectionMode() {
		leftPane.getSelectionModel().setSelectionMode( 
		TreeSelectionModel.SINGLE_TREE_SELECTION );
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

	/**
	 * Tree2ListSelectionPanel constructor,
	 * calls base constructor and sets up tree
	 * and its model.
	 */
	public Tree2ListSelectionPanel() {
		super();
		// With no data the panel falls back to the default tree.
		makeDefaultTestTree();
	}

	/**
	 * Tree2ListSelectionPanel constructor,
	 * given an IData thru this constructor,
	 * a new VAbstractScrollPanePanel is made with the data as
	 * a data model and a ITreeFilterAdapter with all
	 * disks under parent.
	 */
	public Tree2ListSelectionPanel( IData parent ) {
		super();
		if ( parent != null ) {
			// The tree is built under the parent and filtered to disk objects only.
			VISISObject v = new VISISObject( parent );
			ITreeFilterAdapter filter =
			new ITreeFilterAdapter( v,
			Codes.vrts_vxvm_disk,
			false );
			leftPane = new DNDTree( filter );
			create();
		} else makeDefaultTestTree();
	}

	/**
	 * Tree2ListSelectionPanel constructor,
	 * given a vector of objects and a node type, the tree
	 * is built from an ITreeFilterAdapter that keeps only
	 * objects of that type. Falls back to the default tree
	 * when parent or the vector is null.
	 */
	public Tree2ListSelectionPanel( 
	IData parent, Vector v, String nodeType ) {
		super();
		if ( parent != null ) {
			if ( v != null ) {
				// Here the tree is built from the given vector, keeping only objects of nodeType.
				ITreeFilterAdapter filter =
				new ITreeFilterAdapter( v, nodeType, true );
				leftPane = new DNDTree( filter );
				create();
			} else makeDefaultTestTree();
		} else makeDefaultTestTree();
	}

	/**
	 * Tree2ListSelectionPanel constructor,
	 * given an ITreeFilter thru this constructor,
	 * a new VAbstractScrollPanePanel is made with the filter
	 * as a model.
	 */
	public Tree2ListSelectionPanel( ITreeFilter filter ) {
		super();
		leftPane = new DNDTree( filter );
		create();
	}
}
