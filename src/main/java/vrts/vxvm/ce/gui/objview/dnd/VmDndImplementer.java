package vrts.vxvm.ce.gui.objview.dnd;

/**
 * Marker interface that says implementing class is drag and drop aware
 */
public interface VmDndImplementer {
   
}
