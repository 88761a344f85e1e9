package vrts.onegui.vm.treetable;

/**
 * A tree table node that can be disabled (shown greyed out and not selectable for a task).
 */
public interface VoDisabledTreeTableNode {

    /**
     * False for a node shown greyed out.
     */
    boolean isEnabled();

    void setEnabled(boolean enabled);

    /** The value of this node in the given column. */
    Object getData(int column);
}
