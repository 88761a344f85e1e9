package vrts.onegui.vm.util;

/**
 * The value type of the alignment preference (see VAlignmentEvent).
 */
public class VAlignment {
}
