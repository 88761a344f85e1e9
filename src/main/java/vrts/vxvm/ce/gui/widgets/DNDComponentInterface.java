package vrts.vxvm.ce.gui.widgets;

/**
 * Marks the components between which objects are dragged and dropped (lists, trees, tree tables).
 */
public interface DNDComponentInterface {
}
