/*
 * Holds disk-group behaviour shared above the concrete property getters. It derives display
 * strings for type, status and version, and walks related disks, subdisks, volumes, plexes, paths,
 * controllers and enclosures through VmObjectFactory. Several type tests read the "LDM DG TYPE"
 * property only when VxVmLibCommon.getOSType returns 0; otherwise they fall back to other
 * properties or to false. The class registers itself with a VmDiskGroupWatcher when the first
 * listener is added and relays each event it receives to the listeners in dglisteners. When the
 * last listener is removed, or on finalization, cleanup releases the watcher and then the base
 * class's resources.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmDiskGroupWatcher;

abstract class VmDiskGroupAbs extends VmObject
implements VmDiskGroupListener
{
	// abstract methods
	//      Note: The getter methods are implemented
	//            in the top level class.
	abstract boolean getHasalert();
	/**
	 * These getters stay abstract so the status, count and version strings below can be built from
	 * whatever VmDiskGroup reads out of the data node.
	 */
	abstract boolean getImported();
	abstract boolean getDisabled();
	abstract int getNumdisks();
	abstract int getNumvolumes();
	abstract boolean getCurrent();

	// attributes
	private int blockSize;
	/**
	 * Registered disk-group listeners; going from empty to non-empty creates the watcher, and
	 * going back to empty triggers cleanup.
	 */
	protected Vector dglisteners = new Vector();
	/**
	 * Null until the first listener is added, and null again after cleanup.
	 */
	protected VmDiskGroupWatcher dgwatcher;


	// returns the value of the "Name" property as is
	public String getRawName()
	{
		String rawname = "";
		Property nmprop = data.getProperty("Name");
		if ( nmprop != null )
		{
			// An absent "Name" property gives an empty string.
			rawname = nmprop.getValue().toString();
		}
		return rawname;
	}

	public Vector getDisks()
	{
		Vector disks;
		// Basic groups take their disks from the group's own child nodes of disk type; every other
		// group asks VmObjectFactory for the disks imported into it.
		if ( isBasicDiskGroup() )
		{
			Vector children = VmObjectFactory.getChildren(data,
			Codes.vrts_vxvm_disk);

			disks = VmObjectFactory.createDisks(children);
		}
		else
		{
			disks = VmObjectFactory.getImportedDisks(this);
		}

		return disks;
	}

	public Vector getSubdisksForDg() {
        Vector subdiskVector = new Vector();
        Vector diskVector = getDisks();
    
        // Subdisks are appended disk by disk in getDisks order, so a group with no disks yields an
        // empty Vector; each element must be a VmDisk for the cast to succeed.
        for (int i=0; i<diskVector.size();i++) {
            Vector subVector = ((VmDisk)diskVector.elementAt(i)).getSubdisks();

            // adding the subdisks to the list to be returned
            subdiskVector.addAll(subVector);
        }

        return subdiskVector;
    }
	public Vector getAllDisks()
	{
		Vector disks;

		// Unlike getDisks, this always reads the disk children of the data node, whatever the
		// group type.
		Vector children = VmObjectFactory.getChildren(data,
		Codes.vrts_vxvm_disk);

		disks = VmObjectFactory.createDisks(children);

		return disks;
	}


	public String getDiskGroupType()
	{
	  // Starts from the dynamic label and, for some LDM types, appends a qualifier after a space.
	  // An LDM type of 1, any value above 5, or an absent property leaves the plain dynamic label.
	  String dgtype = VxVmLibCommon.resource.getText("DG_DYNAMIC_ID");
		if (VxVmLibCommon.getOSType(data) == 0)
		{
		Property ldmtypeprop = data.getProperty("LDM DG TYPE");

		if ( ldmtypeprop != null )
		{
			Uint32 tmpuint32 = (Uint32)ldmtypeprop.getValue();
			long dgtypeval = tmpuint32.longValue();
			if( dgtypeval == 0 )
			{
			  // Type 0 replaces the label entirely instead of appending to it.
			  dgtype = VxVmLibCommon.resource.getText("DG_BASIC_ID");
			}
			else if( dgtypeval == 2 )
			{
			  if(isLDMDiskGroup())
		  	{
				  dgtype = dgtype + " " + VxVmLibCommon.resource.getText("DG_SECONDARY_LDM_CLUSTER_ID" );
		  	}
			  else
			  {
				  dgtype = dgtype + " " + VxVmLibCommon.resource.getText("DG_CLUSTER_ID");
			  }
			}
			else if( dgtypeval == 3 )
			{
		  	dgtype = dgtype + " " + VxVmLibCommon.resource.getText("DG_PRIMARY_ID");
			}
			else if( dgtypeval == 4 )
			{
		  	// Type 4 is refined by the private flag and then by dgversion. For example, "private"
		  	// true with dgversion 20 yields the dynamic text, a space, then the
		  	// DG_SECONDARY_LDM_PRIVATE_ID text.
		  	if(getPrivate())
		  	{
			    	if(isLDMDiskGroup())
		    	{
				    	dgtype = dgtype + " " + VxVmLibCommon.resource.getText("DG_SECONDARY_LDM_PRIVATE_ID" );
		    	}
			    	else
			    	{
				    	dgtype = dgtype + " " + VxVmLibCommon.resource.getText("DG_SECONDARY_PRIVATE_ID" );
			    	}
				}
				else
				{
			    	if(isLDMDiskGroup())
		    	{
				  		dgtype = dgtype + " " + VxVmLibCommon.resource.getText("DG_SECONDARY_LDM_ID" );
		    	}
				else
		    	{
				  		dgtype = dgtype + " " + VxVmLibCommon.resource.getText("DG_SECONDARY_ID");
		    	}
       	}
			}
			else if( dgtypeval == 5 )
			{
		  	dgtype = dgtype + " "  + VxVmLibCommon.resource.getText("DG_UNKNOWN_ID" );
			}
		}
		}
		else
		{
			// When getOSType is not 0, the label comes only from whether a "dgid" property exists:
			// absent means basic, present means dynamic.
			Property iprop = data.getProperty( "dgid" );
			if( iprop == null)
			{
			  dgtype = VxVmLibCommon.resource.getText("DG_BASIC_ID");
			}
			else
				dgtype = VxVmLibCommon.resource.getText("DG_DYNAMIC_ID");

		}

		return dgtype;
  }


	public Vector getDissociatedPlexes()
	{
		return VmObjectFactory.getDissociatedPlexes(
		(VmDiskGroup)this);
	}


	public boolean isBasicDiskGroup()
	{
		// Uses the same test as getDiskGroupType for its "basic" label.
		if (VxVmLibCommon.getOSType(data) == 0)
		{
			Property ldmtypeprop = data.getProperty("LDM DG TYPE");

			if ( ldmtypeprop != null )
			{
				Uint32 tmpuint32 = (Uint32)ldmtypeprop.getValue();
				long dgtypeval = tmpuint32.longValue();
				// Returns true only when getOSType is 0 and LDM DG TYPE is 0. A non-zero OS type
				// always gives false here, so getDisks then uses the imported-disk lookup.
				if(dgtypeval == 0)
					return true;
			}
		}

		return false;

  }

	public boolean isPrimaryGroup()
	{
	 // The primary (type 3) and unknown (type 5) checks share this shape: a non-zero OS type or a
	 // missing property gives false.
	 if ( VxVmLibCommon.getOSType(data) != 0)
		{
			return false;
		}

		Property ldmtypeprop = data.getProperty("LDM DG TYPE");

		if ( ldmtypeprop != null )
		{
			Uint32 tmpuint32 = (Uint32)ldmtypeprop.getValue();
			long dgtypeval = tmpuint32.longValue();
			if(dgtypeval == 3)
			  return true;
			else
			  return false;
		}
		return false;

  }

	public boolean isUnknownGroup()
	{
	 if ( VxVmLibCommon.getOSType(data) != 0)
		{
			return false;
		}

		Property ldmtypeprop = data.getProperty("LDM DG TYPE");

		if ( ldmtypeprop != null )
		{
			Uint32 tmpuint32 = (Uint32)ldmtypeprop.getValue();
			long dgtypeval = tmpuint32.longValue();
			if(dgtypeval == 5)
			  return true;
			else
			  return false;
		}
		return false;

  }

	public String getDiskGroupStatus()
	{
	  String status;
	  boolean imported =  getImported();

		// The disabled flag is consulted only for imported groups; a deported group reports
		// deported whatever that flag holds.
		if(imported)
		{
			  boolean disabled = getDisabled();
		    if(disabled)
		    {
				  status = VxVmLibCommon.resource.getText("DG_DISABLED_ID");
		    }
		    else
		    {
		  	  status = VxVmLibCommon.resource.getText("DG_IMPORT_ID");
		    }
		}
		else
		{
		  status = VxVmLibCommon.resource.getText("DG_DEPORT_ID");
		}
		return status;
  }


	public String getDiskNumString()
	{
		String ds = "";
		int numdiskint = getNumdisks();
		// Decimal form of the count; a missing numdisks property gives "0".
		ds = (new Integer(numdiskint)).toString();
		return ds;
	}

	public String getVolumeNumString()
	{

		String vs = "";
		int volint = getNumvolumes();
		vs = (new Integer(volint)).toString();
		return vs;
	}

	public String getVersionString()
	{
		String vers = "";
		boolean current = getCurrent();

		boolean imported = getImported();
		// A group that is not imported shows "-" regardless of its current flag.
		if ( !imported )
		{
			vers = "-";
		}
		else
		{
			if ( current )
			{
				vers = VxVmLibCommon.resource.getText("DG_CURRENT");
			}
			else
			{
				vers = VxVmLibCommon.resource.getText("DG_NEEDS_UPGRADING");
			}

		}
		return vers;
	}

	public Vector getVolumes()
	{
		return VmObjectFactory.getVolumes((VmDiskGroup)this);
	}

	/*
	 * This method will return a vector that contains
	 * all the volume data and any dco_log data for
	 * the dg.
	 */
	public Vector getVolumesAndDcos ( )
	{
		Vector windescs = new Vector ( );
		Vector volumes = getVolumes();
		for ( int i = 0; i < volumes.size(); i ++ )
		{
			// The result interleaves volumes with their DCO volumes. For volumes v1 and v2 where
			// only v1 has a DCO child d1, the result is [v1, volume for d1, v2].
			VmVolume tempVolume = (VmVolume)volumes.elementAt(i);
			// put in the volume data
			windescs.addElement(tempVolume);
			// get the dco_log data
			Vector dcoChildren = tempVolume.getdcoChild();
			if ( dcoChildren != null && dcoChildren.size() > 0 )
			{
				// assumes that there is only 1 dco_log child
				VxObjID dcoID = (VxObjID)dcoChildren.elementAt(0);
				IData dcoData =
				VmObjectFactory.getIDataFromId(tempVolume.getIData(),
				dcoID);
				// A DCO id that cannot be resolved, or that resolves to something other than a
				// base volume, is skipped silently. A creation failure is logged and likewise
				// skipped, so one bad DCO does not stop the listing.
				if ( dcoData != null &&
				dcoData.isA(Codes.vrts_vxvm_base_volume))
				{
					// add the dco_log data
					try
					{
						windescs.addElement(VmObjectFactory.createVolume(dcoData));
					}
					catch(InvalidTypeException ite)
					{
						Bug.log(this,"Unable to create VmVolume from dco_log");
					}
				}
			}

		}
		return windescs;
	}

	public Vector getRelocatedSubdisks()
	{
		Vector subdiskbases;
		// With getOSType 0, the relocated subdisks are direct children of the group node.
		if (VxVmLibCommon.getOSType(data) == 0)
		{
			subdiskbases = VmObjectFactory.getChildren(data,
				"vrts_vxvm_subdisk_relocated");
		}
		else
		{
			// This lookup serves only as an existence check. When it finds none, or the group has
			// no disks, an empty Vector is returned; otherwise its result is replaced by the
			// per-subdisk search below.
			subdiskbases = VmObjectFactory.getObjects(data,
				"vrts_vxvm_subdisk_relocated");
			/*
			 * Here, we are determining the relocated disks
			 * by looping through the disks for this
			 * diskgroup and getting the subdisks
			 * of each disk.  For each of those subdisks,
			 * we see if there is a subdisk_relocated
			 */
			if(subdiskbases == null || subdiskbases.size() <= 0)
			{
				return new Vector();
			}
			Vector diskbases = this.getDisks();
			if(diskbases == null || diskbases.size() <= 0)
			{
				return new Vector();
			}
			subdiskbases = new Vector ( );
			for(int i = 0; i < diskbases.size(); i ++)
			{
				VmDisk currentDisk = (VmDisk)diskbases.elementAt(i);
				Vector currentSubdisks = currentDisk.getSubdisks();
				for(int m = 0; m < currentSubdisks.size(); m ++)
				{
					VmSubdisk currentSubdisk =
					(VmSubdisk)currentSubdisks.elementAt(m);
					Vector relocatedSubdisks =
					VmObjectFactory.getChildren(currentSubdisk.getIData(), "vrts_vxvm_subdisk_relocated");
					if(relocatedSubdisks != null &&
					relocatedSubdisks.size() > 0)
					{
						// there was only one relocated subdisk
						subdiskbases.add(relocatedSubdisks.elementAt(0));
					}
				}
			}
		}
		return subdiskbases;
	}

	// Diskgroup Listener methods

	public void addDiskGroupListener(VmDiskGroupListener vmdgl)
	{
		// Object-level registration happens for every listener. The watcher is created only for
		// the first disk-group listener, and this object subscribes to it so that watcher events
		// reach the relay methods below.
		super.addObjectListener(vmdgl);
		if ( dglisteners.size() == 0 )
		{
			dgwatcher = new VmDiskGroupWatcher((VmDiskGroup)this);
			dgwatcher.addDiskGroupListener(this);
		}
		// Duplicates are not checked, so adding the same listener twice delivers each event to it
		// twice.
		dglisteners.add(vmdgl);
	}

	public void removeDiskGroupListener(VmDiskGroupListener vmdgl)
	{
		super.removeObjectListener(vmdgl);
		dglisteners.remove(vmdgl);
		// Once the last listener is gone, cleanup drops the watcher; a later add creates a fresh
		// one because dglisteners is empty again.
		if ( dglisteners.size() == 0 )
		{
			cleanup();
		}
	}

	/*
	 * Routines to implement DiskGroupListener
	 */

	public void addDisk(VmDiskGroup dg,VmDisk disk)
	{
		// Relays to each registered listener in order and drops null entries in place. i is
		// stepped back so the loop does not skip the next element. With [a, null, b], i=1 removes
		// null, i goes back to 0, then the loop increments it to 1, which is now b.
		for (int i = 0; i < dglisteners.size(); i++)
		{
			VmDiskGroupListener vdgl =
			(VmDiskGroupListener)dglisteners.elementAt(i);
			if ( vdgl != null )
			{
				vdgl.addDisk(dg,disk);
			}
			else
			{
				dglisteners.removeElementAt(i);
				// Decrement i to account for the element
				// we are removing;
				i--;
			}
		}
	}

	public void removeDisk(VmDiskGroup dg,VxObjID vxobj)
	{
		// Same relay and null-pruning loop as addDisk, for a disk identified only by its id.
		for (int i = 0; i < dglisteners.size(); i++)
		{
			VmDiskGroupListener vdgl =
			(VmDiskGroupListener)dglisteners.elementAt(i);
			if ( vdgl != null )
			{
				vdgl.removeDisk(dg,vxobj);
			}
			else
			{
				dglisteners.removeElementAt(i);
				// Decrement i to account for the element
				// we are removing;
				i--;
			}
		}
	}

	public void dissociatePlex(VmPlex p)
	{
		// Same relay and null-pruning loop as addDisk, forwarding the dissociated plex.
		for (int i = 0; i < dglisteners.size(); i++)
		{
			VmDiskGroupListener vdgl =
			(VmDiskGroupListener)dglisteners.elementAt(i);
			if ( vdgl != null )
			{
				vdgl.dissociatePlex(p);
			}
			else
			{
				dglisteners.removeElementAt(i);
				// Decrement i to account for the element
				// we are removing;
				i--;
			}
		}
	}

	public void addVolume(VmDiskGroup dg,VmVolume vol)
	{
		// Same relay and null-pruning loop as addDisk, forwarding the added volume.
		for (int i = 0; i < dglisteners.size(); i++)
		{
			VmDiskGroupListener vdgl =
			(VmDiskGroupListener)dglisteners.elementAt(i);
			if ( vdgl != null )
			{
				vdgl.addVolume(dg,vol);
			}
			else
			{
				dglisteners.removeElementAt(i);
				// Decrement i to account for the element
				// we are removing;
				i--;
			}
		}
	}

	public void removeVolume(VmDiskGroup dg,VxObjID vol)
	{
		// Same relay and null-pruning loop as addDisk, for a volume identified only by its id.
		for (int i = 0; i < dglisteners.size(); i++)
		{
			VmDiskGroupListener vdgl =
			(VmDiskGroupListener)dglisteners.elementAt(i);
			if ( vdgl != null )
			{
				vdgl.removeVolume(dg,vol);
			}
			else
			{
				dglisteners.removeElementAt(i);
				// Decrement i to account for the element
				// we are removing;
				i--;
			}
		}
	}

	protected void finalize() throws Throwable
	{
		// Runs the same cleanup as removing the last listener, so a watcher still held at
		// collection time is released.
		cleanup();
	}

	public void cleanup()
	{
		if ( dgwatcher != null )
		{
			// The watcher is cleaned up and cleared before the base cleanup, so a second call
			// skips it and goes straight to the base class.
			dgwatcher.cleanup();
			dgwatcher = null;
		}
		super.cleanup();
	}

	/*
	 *
	 * getPrivate
	 *
	 * returns the "private" dg property
	 *
	 */
	public boolean getPrivate()
	{
		boolean privateDiskGroup = false;

		// An absent "private" property is treated as not private, which selects the non-private
		// secondary labels in getDiskGroupType.
		Property iprop = data.getProperty("private");

		if ( iprop != null )
		{
			Bool tmpbool = (Bool)iprop.getValue();
			privateDiskGroup = tmpbool.booleanValue();
		}

		return privateDiskGroup;
	}


	/*
*
* isLDMDiskGroup
*
* returns true if the disk group version is 20 (LDM disk group)
*
*/
	public boolean isLDMDiskGroup()
	{
		Property iprop = data.getProperty("dgversion");

		if ( iprop != null )
		{
			// A dgversion value that is not an Int32 fails at this cast; an absent property gives
			// false.
			Int32 tmpint = (Int32)iprop.getValue();
			int dgversion = tmpint.intValue();
			if ( dgversion == 20)
			{
					return true;
			}
		}
		return false;
	}

 	/**
 	*
	* isDGSJSupported
	*
	* Function to tell whether the VxVMDiskGroup supports the
	* DiskGroup Storage Journal Interface
	*/
	public boolean isDGSJSupported()
	{
		Vector dgIntf = data.queryInterfaces();
		// Interface identifiers are compared as strings ignoring case. The first match returns
		// true, and an empty interface list gives false.
		String dgsjIntf = new String("{616cba80-1dd2-11b2-9623-0800209ead9c}");
		// finding if the dg supports the dgsj intf
		for (int i=0; i < dgIntf.size(); i++) {
			if (((GUID)dgIntf.elementAt(i)).toString().equalsIgnoreCase(dgsjIntf)) {
				return true;
			}
		}
		return false;
	}

	/*
	* Method to tell whether the disk group is a cluster resource.
	*/
	
	public boolean isMSCSResource()
	{
		Property iprop=data.getProperty("cluster resource");
		boolean cres=false;
		
		if (iprop!=null)
		{
			// An absent "cluster resource" property means false.
			cres = ((Bool)iprop.getValue()).booleanValue();
		}
		
		return cres;
	}

  public Vector  getControllers()
  {
        Vector dskVector = getDisks();
        // Builds controllers in stages. It takes the path children of this group's disks and looks
        // up their data nodes from this group's data to build path objects. It then resolves those
        // paths' parent ids the same way and builds controller objects from them.
        Vector pathVector = VmObjectFactory.getChildren(dskVector,
                                                        "vrts_dmp_path");
        Vector       pathIData  = VmObjectFactory.getIDataFromId(data,pathVector);

        Vector pathVectors = VmObjectFactory.createPaths(pathIData);
        Vector hbaVector   = VmObjectFactory.getParents(pathVectors);

        Vector       hbaIData   = VmObjectFactory.getIDataFromId(data,hbaVector);

        Vector controllerVectors = VmObjectFactory.createControllers(hbaIData);

        return controllerVectors;
  }


  public Vector  getEnclosures()
  {
        // Enclosures are the parents of the controllers found by getControllers, resolved through
        // this group's data node, so this call also runs the whole controller walk.
        Vector cntVector    = getControllers();
        Vector enclVector   = VmObjectFactory.getParents(cntVector);
        Vector       enclIData  = VmObjectFactory.getIDataFromId(data,enclVector);

        Vector enclosureVectors = VmObjectFactory.createEnclosures(enclIData);

        return enclosureVectors;
  }
 

  /*
   *  Returns if a disk group needs recovery 
   */
  public boolean getNeedRecovery() {
        boolean  needRecovery=false;
        // An absent "need_recovery" property means no recovery is needed.
        Property iprop =data.getProperty("need_recovery");

        if(iprop!=null) {
           needRecovery=((Bool) iprop.getValue()).booleanValue(); 
        }

        return needRecovery;
  }

	VmDiskGroupAbs(IData d) throws InvalidTypeException
	{
		super(d);
		// Reads the inherited data field, which is usable only after super(d) has run.
		blockSize = VxVmLibCommon.getBlockSize(data);
	}
}
