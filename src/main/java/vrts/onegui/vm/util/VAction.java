package vrts.onegui.vm.util;

/**
 * The actions of the dialog buttons, passed to VButtonAction.buttonAction. Instances are compared
 * by identity; the private constructor keeps these as the only values.
 */
public class VAction {

    /**
     * The names serve only toString. Compare constants with ==, not by name.
     */
    public static final VAction OK = new VAction("OK");
    public static final VAction CANCEL = new VAction("CANCEL");
    public static final VAction APPLY = new VAction("APPLY");
    public static final VAction RESET = new VAction("RESET");
    public static final VAction HELP = new VAction("HELP");
    public static final VAction YES = new VAction("YES");
    public static final VAction YESTOALL = new VAction("YESTOALL");
    public static final VAction NO = new VAction("NO");
    public static final VAction PRINT = new VAction("PRINT");
    public static final VAction EXIT = new VAction("EXIT");

    private final String name;

    /**
     * Private, so these ten constants are the only instances.
     */
    private VAction(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
