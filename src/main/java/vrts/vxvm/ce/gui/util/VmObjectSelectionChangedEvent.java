package vrts.vxvm.ce.gui.util;

import java.util.EventObject;

/**
   Manage/notify one or more listeners of a change in selection.
   The current selecion Type's are:
    1. Selection cleared
    2. Selection added
    3. Selection removed
    4. Selection replace

 */

public class VmObjectSelectionChangedEvent extends EventObject  {

    /**
     * These are mutable statics, not constants; changing them would change the event types of
     * later events.
     */
    public static int SELECTION_ADDED    = 0;
    public static int SELECTION_REMOVED  = 1;
    public static int SELECTION_REPLACE  = 2;
    public static int SELECTION_CLEARED  = 3;

    VmObjectSelection selection;
    int type;

    public VmObjectSelection getSelection() { return selection; }

    public int getType() { return type; }

    public String toString() {
	StringBuffer buf = new StringBuffer();
	buf.append( getClass().getName() );
	buf.append( "[source=" ).append(source).append("]");
	buf.append( "[type=" ).append(type).append("]");
	buf.append( "[selection=" ).append(selection).append("]");
	return buf.toString();
    }

    /**
     * The source and selection are the same object when VmObjectSelection fires the event.
     */
    public VmObjectSelectionChangedEvent( Object source, VmObjectSelection selection, int type )
    {
	super( source );
	this.selection = selection;
	this.type = type;
    }

}
