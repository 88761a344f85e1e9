/*
 * Declares one callback, updateData, that receives a new data string.
 */
package vrts.vxvm.ce.gui.util;

public interface IBrowserMaster {
    void updateData(String newData);
}
