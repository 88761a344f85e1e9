package vrts.onegui.vm.util;

/**
 * How VColumnLayout sizes its children across the column: NONE keeps their preferred widths,
 * HORIZONTAL stretches them to the width of the column. Compared by identity.
 */
public class VFill {

    public static final VFill NONE = new VFill();
    public static final VFill HORIZONTAL = new VFill();

    /**
     * Private, so NONE and HORIZONTAL are the only values.
     */
    private VFill() {
    }
}
