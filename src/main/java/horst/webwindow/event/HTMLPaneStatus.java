/*
 * Integer state codes for pane status events, one code per step or notice such as connecting,
 * parsing, an error or a form submit. The values run 0 and 1, then 4 through 13, so 2 and 3 are
 * unassigned.
 */
package horst.webwindow.event;

public class HTMLPaneStatus
{
    // HTMLPaneStatusEvent states
    
    public static final int CONNECTING = 0;
    public static final int PARSING = 1;
    public static final int LOADING_RESOURCES = 4;
    public static final int LOADING_APPLET = 5;
    public static final int PAGE_LOADED = 6;
    public static final int CONTENT_TYPE = 7;
    public static final int APPLET_STATUS_MSG = 8;
    public static final int POPUPMENU_TRIGGER = 9;
    public static final int ERROR_OCCURRED = 10;
    public static final int FORM_SUBMIT_GET = 11;
    public static final int FORM_SUBMIT_POST = 12;
    public static final int APPLET_LOADED = 13;
}
