package vrts.ob.gui.isis.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.views.tree.DefaultTreeNodeComparator;

/**
  Defines the way tree nodes should be sorted. This extn. moves Events towards the end, nodes which can contain Configlets after the other nodes and leaves the rest unchanged
 */
public class ISISTreeComparator extends DefaultTreeNodeComparator {

    /**
     * Starts from the outcome of the default comparison. If both nodes are
     * events, or both can contain configlets, that outcome is returned.
     * Otherwise event nodes are placed after all other nodes, and nodes which
     * can contain configlets are placed after the remaining nodes.
     *
     * @param o1 an <code>Object</code> value
     * @param o2 an <code>Object</code> value
     * @return an <code>int</code> value
     */
    public int compare( Object o1, Object o2 ) {
        // Grouping by kind below can only keep or flip the sign of this name-wise result; it never
        // breaks ties, so equal names stay equal.
        int retVal = super.compare(o1,o2);          //outcome of name-wise comparison of nodes
        boolean isConfiglet1 = false;
        boolean isEvent1 = false;
        boolean isConfiglet2 = false;
        boolean isEvent2 = false;
        if(o1 instanceof ISISTreeNode) {
            IData obj = ((ISISTreeNode)o1).getDataObject();
            Vector v1 = obj.getContainedTypes();
        // Check whether it is Event or System Group by looking whether it can have children
            if(v1 != null && v1.size() > 0) { // Can have children
                for(int i = 0, n = v1.size(); i < n;i++) {
                    Object s = v1.elementAt(i);
                    if(s.equals("VRTS_Configlet")) { // has configlet
                        isConfiglet1 = true;
                        break;
                    }
                }
            }
            else if(obj.isA("EventLogObject"))
                isEvent1 = true;
        }
        if(o2 instanceof ISISTreeNode) {
            IData obj = ((ISISTreeNode)o2).getDataObject();
            Vector v1 = obj.getContainedTypes();
            if(v1 != null && v1.size() > 0) { // Can have children
                for(int i = 0, n = v1.size(); i < n;i++) {
                    Object s = v1.elementAt(i);
                    if(s.equals("VRTS_Configlet")) { // has configlet
                        isConfiglet2 = true;
                        break;
                    }
                }
            }
            else if(obj.isA("EventLogObject"))
                isEvent2 = true;
        }

        if(isEvent1 == true) {
            if(isEvent2 == true) 
                return retVal;
            // Squaring makes the result non-negative, so an event sorts after a non-event; for
            // example -3 becomes 9, but 0 stays 0.
            return retVal * retVal;
        } 
        else {
            if(isEvent2 == true) {
                // Flipping a positive result puts the non-event first; a negative result already
                // does.
                if(retVal > 0 )
                    return retVal * -1;
            }
        }
    
        // Now since both are neither event nodes. Now check if any of them or both
        // can contain configlets; such nodes are placed after the other nodes
   
        if(isConfiglet1 == true) {
            if(isConfiglet2 == true)
                return retVal;
            // Configlet holders sort after plain nodes; when the other node is an event, a
            // positive result is negated so the holder sorts before it.
            if(isEvent2 != true)
                return retVal * retVal;
            if(retVal > 0)
                return retVal * -1;
        }
        
        // Mirror of the case above for the second node: a plain node sorts before a configlet
        // holder.
        if(isConfiglet2 == true ){
            if(isEvent1 == true)
                return retVal * retVal;
            if(retVal > 0)
                return retVal * -1;
        }
        return retVal;
    }
}
