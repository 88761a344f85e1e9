// Stand-in for the third-party grid toolkit's MlTabPanelEvent (only the members the project uses).
package fennelix.mct;

import java.awt.AWTEvent;

/** Posted by MlTabPanel when a tab page is selected. */
public class MlTabPanelEvent extends AWTEvent {
    public static final int TAB_SELECT = AWTEvent.RESERVED_ID_MAX + 5301;

    private final String pageName;

    public MlTabPanelEvent(Object source, String pageName) {
        super(source, TAB_SELECT);
        this.pageName = pageName;
    }
}
