package vrts.vxvm.ce.gui.objview.dnd;

/** Any class that is a drop target for DND should implement this */ 
public interface VmDndTarget {
    /**
     * Called on the component under the pointer when a drag is dropped on it.
     */
    public void processDrop();
}
