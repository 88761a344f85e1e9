/*
 * Binds an operation with code 6011 to a given object and stores one integer delay per task kind,
 * each under its own task_io_delay key. The constructor sets no parameters, so only the setters a
 * caller invokes add values, and a request can carry a subset of the delays.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmMiscIODelaySet extends VmOperation {

    public VmMiscIODelaySet(VmObject o) {
	super(0,
	      6011);
	setObject(o);
    }

    /**
     * The int is passed on unchanged; nothing here checks its range, so a negative value reaches
     * the operation as given.
     */
    public void setGlobal(int delay) throws XError {
	setParameter("task_io_delay_global", delay );
    }

    public void setMirrorCreate(int delay) throws XError {
	setParameter("task_io_delay_mirror_create", delay );
    }

    public void setMirrorAttach(int delay) throws XError {
	setParameter("task_io_delay_mirror_attached", delay );
    }

    public void setVolumeZero(int delay) throws XError {
	setParameter("task_io_delay_volume_zero", delay );
    }

    public void setResync(int delay) throws XError {
	setParameter("task_io_delay_resync", delay );
    }

    public void setRecover(int delay) throws XError {
	setParameter("task_io_delay_recover", delay );
    }
    
    public void setParityVerity(int delay) throws XError {
	setParameter("task_io_delay_parity_verify", delay );
    }

    public void setSubdiskMove(int delay) throws XError {
	setParameter("task_io_delay_subdisk_move", delay );
    }

    public void setDrlsync(int delay) throws XError {
	setParameter("task_io_delay_drlsync", delay );
    }

    public void setSnapshotAttach(int delay) throws XError {
	setParameter("task_io_delay_snapshot_attach", delay );
    }

}
