/*
 * Carries an int type code from a source object to Tree2ListListener implementations; LIST_EMPTY
 * (0) and LIST_NOT_EMPTY (1) are the codes this class defines.
 */
package vrts.onegui.vm.event;

import java.util.EventObject;

public
class Tree2ListEvent
extends EventObject {

    public static int LIST_EMPTY = 0;
    public static int LIST_NOT_EMPTY = 1;

    private int	    type;

    public int getType() {
	return type;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(getClass().getName());
	s.append("[type=").append(type).append("]");
        return s.toString();
    }

    public Tree2ListEvent(Object o, int type) {
	super(o);
	this.type = type;
    }
}
