/*
 * Caches Partition wrappers in one static VmObjectDatabase keyed by object id, so repeated calls
 * for the same id return the same Partition. The database is created lazily from the first
 * non-null data given to createPartition, and cleanup discards it so a later call builds a new
 * one. createPartitions filters a vector down to partition-type data and maps each through
 * createPartition.
 */
package vrts.sysdisk.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.db.VmObjectDatabase;

public class SysDiskObjectFactory {

    private static VmObjectDatabase partdb = null;

    protected void finalize() throws Throwable {
        cleanup();
    }

    public static void cleanup() {
        if(partdb != null) {
                partdb.cleanup();
                partdb = null;
        }
    }
    public static Partition createPartition(IData data)
    throws InvalidTypeException {

        if (data == null) {
            return (null);
        }

        Partition part;
        if(partdb == null) {
            partdb = new VmObjectDatabase(data);
        }
        
        VxObjID id = data.getId();
        // A cached entry is returned without checking its type again.
        if(partdb.containsKey(id)) {
            part = (Partition)partdb.get(id);
        } else if (data.isA("vrts_dskpro_partition")){
            part = new Partition(data);
            // Here we hide the details of storing the partition into the db
            partdb.put(part);
        } else {
            throw new InvalidTypeException();
        }
        return(part);
    }

    public static Vector createPartitions(Vector datas) {
        Vector parts = new Vector();

        for (int i = 0; i < datas.size(); i++) {
            IData data = (IData)datas.elementAt(i);
            // Non-partition elements are skipped silently, so the result may be shorter than the
            // input.
            if (data.isA("vrts_dskpro_partition")) {
                try {
                    parts.add(createPartition(data));
                } catch (InvalidTypeException e) {
                    ;
                }
            }
        }
        return(parts);
    }

}
