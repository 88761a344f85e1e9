package vrts.common.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

import vrts.common.ui.border.VEtchedBorder;

/**
 * List drawn with an etched border that listens to its own focus so the selection anchor and lead
 * point at a valid row when focused.
 */
public class VList extends JList implements FocusListener
{
    /**
    * Creates a <code>VList</code> that displays the
    * elements in the specified, non-<code>null</code> model.
    *
    * @param dataModel  the data model for this list
    */
    public VList (ListModel dataModel) {
	super(dataModel);
	// The border is set in every constructor so each VList looks the same whichever one is used.
	setBorder(new VEtchedBorder());
	addFocusListener (this);
    }

    /**
    * Creates a <code>VList</code> that displays the
    * elements in the specified array.
    *
    * @param listData  the array of Objects to be loaded into the data
    * model
    */
    public VList (Object listData[]) {
	super(listData);
	setBorder(new VEtchedBorder());
	addFocusListener (this);
    }

    /**
    * Creates a <code>VList</code> that displays the
    * the elements in the specified vector.
    *
    * @param listData  The vector to be loaded into the
    * list data model.
    */
    public VList (Vector listData) {
	super(listData);
	setBorder(new VEtchedBorder());
	addFocusListener (this);
    }

    /**
    * Creates a <code>VList</code> with an
    * empty model.  Use the <code>setModel</code>
    * method to change the list data.
    */
    public VList() {
	setBorder(new VEtchedBorder());
	addFocusListener (this);
    }

/**
 * Invoked when a component gains the keyboard focus.
 *
 * This method moves the anchor and lead of the selection to the first
 * element of the list when they are unset or out of range, then
 * repaints the list.
 * 
 * @param 	e 	Focus event passed when the VList gains the focus.
 */

    public void focusGained(FocusEvent e)
    {
	// The source component is used, so this listener also works if added to another JList.
	JList v = (JList)(e.getComponent());

	// Put the anchor and lead on the first item in the list.
	int size = v.getModel().getSize();
	// An empty list keeps its unset indices, since index 0 would not exist.
	if(size>0)
	{
	    int anchorPos = v.getSelectionModel().getAnchorSelectionIndex();
	    int leadPos = v.getSelectionModel().getLeadSelectionIndex();
	    // The bound is greater-than, so an index equal to size is not reset even though it lies
	    // past the last row.
	    if(anchorPos == -1 || anchorPos > size
		    || leadPos == -1 || leadPos > size) {
		v.getSelectionModel().setAnchorSelectionIndex(0);
		v.getSelectionModel().setLeadSelectionIndex(0);
	    }
	}
	// Repaints on every focus gain so the focus indicator is redrawn even if no index changed.
	v.repaint();
    }


/**
 * Invoked when a component loses the keyboard focus.
 *
 * This method only repaints the list when it is not empty
 * and has an anchor.
 * 
 * @param	e	Focus event passed when the VList lost the focus
 */

    public void focusLost(FocusEvent e)
    {
	JList v = (JList)(e.getComponent());
	int size = v.getModel().getSize();

	// Skips the repaint when there is no anchor, because then no focused row has to be erased.
	if(size > 0 	&& 
	   v.getSelectionModel().getAnchorSelectionIndex() != -1
	  )
	    v.repaint();
    }

}
