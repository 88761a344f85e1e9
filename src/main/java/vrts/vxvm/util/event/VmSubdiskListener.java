/*
 * Marks listeners for subdisk watchers; it adds nothing to VmObjectListener.
 */
package vrts.vxvm.util.event;

public interface VmSubdiskListener extends VmObjectListener {}
