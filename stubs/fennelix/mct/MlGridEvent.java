// Stand-in for the third-party grid toolkit's MlGridEvent (only the members the project uses).
package fennelix.mct;

import java.awt.AWTEvent;
import java.util.EventObject;

/**
 * A grid notification. Types sent by the stand-in grid: 5014 a cell was clicked, 5016 a row was
 * selected, 5005 a row was deselected (the last two only when the caller asks for notification).
 */
public class MlGridEvent extends EventObject {
    public static final int DESELECT_ROW = 5005;
    public static final int SELECT_CELL = 5014;
    public static final int SELECT_ROW = 5016;

    private final int type;
    public int row;
    public int column;
    public int rowType;
    public int columnType;
    public AWTEvent originalEvent;

    public MlGridEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public AWTEvent getOriginalEvent() {
        return originalEvent;
    }
}
