/*
 * Turns IData objects into file system, NT file system and file system type wrappers, and finds
 * related ones by walking parent and child links in the container. Each wrapper kind has its own
 * static cache keyed by object id, so repeated lookups return the same instance until cleanup
 * clears the caches. The list methods filter their input by type and quietly skip failures.
 * getFileSystemTypes asks the server for the supported types and falls back to a plain object
 * lookup on error.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.db.VmObjectDatabase;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

public
class
VxFileSystemObjectFactory
extends VmObjectFactory {


    /**
     * Per-type caches keyed by object id; each is built lazily from the first IData seen and
     * released by cleanup.
     */
    static private VmObjectDatabase fsdb;
    static private VmObjectDatabase fsntdb;
    static private VmObjectDatabase fstypedb;


    static public VxFileSystem
    createFileSystem(IData data)
    throws InvalidTypeException {
    
	// A null input gives null, and the cache is only built once a real IData exists because
	// VmObjectDatabase is constructed from one.
	if (data == null) return null;

	if(fsdb == null)
		fsdb = new VmObjectDatabase(data);
	VxObjID id = data.getId();
	// The cache is checked before the type, so a second call with the same IData returns the
	// instance made by the first.
	if(fsdb.containsKey(id))
		return (VxFileSystem)fsdb.get(id);
	if(data.isA("vrts_fs_basic")){
		VxFileSystem fs = new VxFileSystem(data);
		fsdb.put(fs);
		return fs;
	}
	// Reached only for an uncached IData that is not vrts_fs_basic.
	throw new InvalidTypeException();
    }

    static public Vector
    createFileSystems(Vector datas) { 
 
	Vector fileSystems = new Vector();

	// Elements of the wrong type are skipped and any InvalidTypeException is swallowed, so the
	// result can be shorter than the input.
	for (int i=0; i<datas.size(); i++) {
	    IData data = (IData) datas.elementAt(i);
	    if (data.isA("vrts_fs_basic")) { 
		try {
		    fileSystems.add(createFileSystem(data));
		} catch (InvalidTypeException ite) {
		}
	    }
	}
	return fileSystems;
    }

    static public VxFileSystemNT 
    createFileSystemNT(IData data) 
    throws InvalidTypeException {

	if(data == null) return null;
	if(fsntdb == null)
		fsntdb = new VmObjectDatabase(data);
	VxObjID id = data.getId();
	if(fsntdb.containsKey(id))
		return (VxFileSystemNT)fsntdb.get(id);
	if(data.isA("vrts_fs_nt")){
		VxFileSystemNT fs = new VxFileSystemNT(data);
		fsntdb.put(fs);
		return fs;
	}
	throw new InvalidTypeException();
    }

    static public Vector
    createFilesystemsNT(Vector datas) {

	Vector fileSystems = new Vector();

	for (int i=0; i<datas.size(); i++) { 
	    IData data = (IData) datas.elementAt(i);
	    if(data.isA("vrts_fs_nt")) {
		try {
		    fileSystems.add(createFileSystemNT(data));
		} catch (InvalidTypeException ite) {
		}
	    }
	}
	return fileSystems;
    }

    static public VxFileSystemType
    createFileSystemType(IData data)
    throws InvalidTypeException {
       if (data == null) return null;
       if(fstypedb == null)
	       fstypedb = new VmObjectDatabase(data);
       VxObjID id = data.getId();
	if(fstypedb.containsKey(id))
		return (VxFileSystemType)fstypedb.get(id);
       if(data.isA("vrts_fs_type")){
		VxFileSystemType type = new VxFileSystemType(data);
		fstypedb.put(type);
		return type;
       }
       throw new InvalidTypeException();
    }
 
    static public Vector
    createFileSystemTypes(Vector datas) { 
    	Vector fileSystemTypes = new Vector();
	for (int i=0; i<datas.size(); i++) {
	    IData data = (IData) datas.elementAt(i);
	    if(data.isA("vrts_fs_type")) {
		try {
		    fileSystemTypes.add(createFileSystemType(data));
		} catch (InvalidTypeException ite) {
		}
	    }
	}
	return fileSystemTypes;
    }

    static public Vector
    getFileSystemTypes(IData fsobj) {
	try{
		Vector fs = getFileSystems(fsobj);
		if(fs == null || fs.size() == 0) return new Vector();
		// Runs a type query through the first file system found, which is why at least one file
		// system is needed and an empty Vector is returned otherwise.
		VxFileSystemGetFsTypes fs_get = 
			new VxFileSystemGetFsTypes((VxFileSystem)fs.elementAt(0));
		((VmOperation) fs_get).doOperation();
		// The operation returns type ids, which are resolved to IData under fsobj and then
		// wrapped.
		Vector v = VmObjectFactory.getIDataFromId(fsobj, fs_get.getFs_types());
		Vector fstypes = createFileSystemTypes(v);
		for (int i = 0; i < fstypes.size(); i++) {
		        VxFileSystemType fstype = (VxFileSystemType )fstypes.elementAt(i);
	                // Removes vxfs types from the list while the vxfs_installed flag is false, so
	                // they are not offered.
	                if(fstype.isVxfs() && !VxFileSystemVxFsFeatures.vxfs_installed) {
                        	fstypes.removeElement(fstype);
                        }
                }
		return fstypes;
	}
	catch(XError e){
		// On any XError, falls back to the plain list of vrts_fs_type objects under fsobj.
		return getAllFileSystemTypes(fsobj);
	}
    }

    static public Vector
    getAllFileSystemTypes(IData iData) {

	Vector typeLkst = VmObjectFactory.getObjects(iData, "vrts_fs_type");
	Vector types = null;
	// A null or empty lookup yields an empty Vector, never null.
	if(typeLkst != null && typeLkst.size() > 0) 
		types = createFileSystemTypes(typeLkst);
	else types = new Vector();
	return types;
     }


    static public Vector
    getFileSystems(IData fs) { 

	return createFileSystems(VmObjectFactory.getObjects(fs, 
							"vrts_fs_basic"));
    }


    static public VxFileSystem
    getFileSystem(VmObject obj) { 

	VxFileSystem fslistElement = null;
	try{
		IData fsIData = obj.getIData();
		IContainer domain = fsIData.getParentContainer();
		// The file system is reached through the object's vrts_fs_basic parents, resolved by the
		// parent container; only the first one is used.
		Vector vc = fsIData.getParents("vrts_fs_basic");
		if(vc == null) return null;
		Vector fslist = domain.getObjects(vc);
		if ( fslist != null && fslist.size() > 0) {
			IData fslistIData = (IData) fslist.elementAt(0);
			try {
			    fslistElement = createFileSystem(fslistIData);
			} catch (InvalidTypeException ite) {
			}
		}
	}
	catch(XError e){
		// An XError gives null, and a type mismatch in createFileSystem also leaves the result
		// null.
		return null;
	}
	return fslistElement;
    }

    static public Vector
    getFileSystems(VmDiskGroup dg) { 

	Vector filesystems = new Vector();
	Vector volumes = VmObjectFactory.getVolumes(dg);
	if(volumes == null || volumes.size() == 0)
        	return filesystems;

	// domain ends up as the container of the last volume visited and resolves all collected ids in
	// one call.
	IContainer domain = null;
	Vector socs = new Vector();

	for (int i = 0; i < volumes.size(); i++) { 
		try{
			VmVolume vol = (VmVolume)volumes.elementAt(i);
			IData volIData = vol.getIData();
			domain = volIData.getParentContainer();
			Vector vc = volIData.getParents("vrts_fs_basic");
			// Only the first vrts_fs_basic parent of each volume is kept; volumes with none are
			// skipped.
			if(vc != null && vc.size() > 0)
				socs.add(vc.elementAt(0));
		}
		catch(XError e){
			// An XError on any one volume discards the whole result.
			return new Vector();
		}
	}
	
	if(domain != null){
		try{
			return createFileSystems(domain.getObjects(socs));
		}
		catch(XError e){
			return new Vector();
		}
	}
	return new Vector();
    }
      
    static public VmVolume
    getVolume( VxFileSystem fs ) { 

	Vector children = 
		VmObjectFactory.getChildren(fs.getIData(), Codes.vrts_vxvm_volume);
	Vector volumes = VmObjectFactory.createVolumes(children);
	// Expects at least one child volume; on an empty Vector, elementAt(0) throws
	// ArrayIndexOutOfBoundsException.
	return (VmVolume) volumes.elementAt(0);
    }

    static public VxFileSystemType
    getFileSystemType(VxFileSystem fslist) { 

	VxFileSystemType fslistElement = null;
	try{
		IData fstypeIData = fslist.getIData();
		IContainer domain = fstypeIData.getParentContainer();
		// Follows the same parent-link lookup as getFileSystem, but through vrts_fs_type parents.
		Vector vc = fstypeIData.getParents("vrts_fs_type");
		if(vc == null) return null;
		Vector typeList = domain.getObjects(vc);
		if ( typeList != null && typeList.size() > 0) {
			IData fslistIData = (IData) typeList.elementAt(0);
			try {
			    fslistElement = createFileSystemType(fslistIData);
			} catch (InvalidTypeException ite) {
			}
		}
	}
	catch(XError e){
		return null;
	}
	return fslistElement;
    }

    static public boolean
    isProviderLoaded(IData hostiData){

        // The provider counts as loaded when at least one vrts_fs_type object is present under the
        // host.
        Vector typeLkst = VmObjectFactory.getObjects(hostiData, "vrts_fs_type");
        if(typeLkst != null && typeLkst.size() > 0) return true;
	return false;
    }

    /**
     * Finalizing any factory instance clears the shared static caches.
     */
    protected void finalize() throws Throwable{
	cleanup();
    }

    static public void
    cleanup() {
	// Each cache is released and set to null, so the next create call rebuilds it from its input.
	if(fsdb != null){
		fsdb.cleanup();
		fsdb = null;
	}
	if(fsntdb != null){
		fsntdb.cleanup();
		fsntdb = null;
	}
	if(fstypedb != null){
		fstypedb.cleanup();
		fstypedb = null;
	}

	
    }

}
