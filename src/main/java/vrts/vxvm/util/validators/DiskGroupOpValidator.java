/*
 * Answers, for each disk group action, whether it may be offered for a Vector of VmDiskGroup
 * objects. Most checks read element 0 at once, so they need a non-empty selection, and most refuse
 * more than one group. The usual gates are an imported group that is not disabled. Further rules
 * depend on the OS type from VxVmLibCommon and on the name rootdg. Split, join and move also
 * depend on the getLic_dg_sj flag of the VmMisc object.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskGroupOpValidator
{

	public static boolean canAddDisk(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		if(dg.getDisabled())
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}
		return true;
	}

	public static boolean canRemoveDisk(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		if(dg.getDisabled())
		{
			return false;
		}
		if(!dg.getImported())		
		{
			return false;
		}
		// The nested test blocks removal only for rootdg with fewer than two disks; a one-disk
		// group of any other name passes.
		if(dg.getNumdisks() <2)
			if( dg.getName().equals("rootdg"))
		{
			return false;
		}
		Vector disks= dg.getDisks();
		for(int i=0;i < disks.size();i++)
		{
			VmDisk disk =(VmDisk) disks.elementAt(i);
			if((disk.getPublen()-disk.getUnallocated()) ==0)
			{
				return true;
			}
		}
		return true;
	}


	public static boolean canCreateVolume(Vector v)
	{
      
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		if(dg.getDisabled())
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}
		return true;
	}

	public static boolean canRename(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		if(dg.getDisabled())
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}

		// OS type 0 is the Windows server
		if(VxVmLibCommon.getOSType(dg.getIData()) != 0)
		{
			if(dg.getName().equals("rootdg"))
		{
			return false;		
		}
		}
		else
		{
			if(dg.isPrimaryGroup() || dg.isMSCSResource()) return false;
			dg.getDisks();
			if(dg.getShared()) return false;
		}

		return true;
	}

	public static boolean canSetactivation(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		if(dg.getDisabled())
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}
		// Activation is offered for OS type 3 alone, and only after the imported and enabled
		// checks pass.
		if(VxVmLibCommon.getOSType(dg.getIData()) == 3)
			return true;
		else
			return false;
	}

	public static boolean canRecover(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		// Under OS type 0 the answer rests only on getNeedRecovery, and the disabled and imported
		// checks are skipped.
		if(VxVmLibCommon.getOSType(dg.getIData()) == 0)
		{
			if((dg.getNeedRecovery()))
				return true;
			return false;
		}		
		
		if(dg.getDisabled())
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}
		return true;
	}


	public static boolean canDeport(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		// Deport and destroy need the group to be imported but do not check whether it is
		// disabled.
		if(!dg.getImported())
		{
			return false;
		}
		if(VxVmLibCommon.getOSType(dg.getIData()) != 0)
		{
			if(dg.getName().equals("rootdg"))
			{
				return false;
			}
		}
		else
		{
			if(dg.isMSCSResource()) return false;
		}

		return true;
	}

	public static boolean canDestroy(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		if(!dg.getImported())
		{
			return false;
		}
		if(VxVmLibCommon.getOSType(dg.getIData()) != 0)
		{
			if(dg.getName().equals("rootdg"))
			{
				return false;
			}
		}
		else
		{
			if(dg.isPrimaryGroup() || dg.isMSCSResource()) return false;
		}

		return true;
	}

	public static boolean canImport(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		if(dg.getImported())
		{
			return false;
		}
		if(dg.isUnknownGroup())
		{
			return false;
		}
		// Pending recovery blocks an import only under OS type 0.
		if(VxVmLibCommon.getOSType(dg.getIData()) == 0)
		{
			if( dg.getNeedRecovery())
				return false;
		}

		return true;
	}

	public static boolean canDiskView(Vector v)
	{
		boolean bResult=false;
		// One imported, enabled group anywhere in the selection is enough; an empty selection
		// returns false.
		for(int i=0;i<v.size();i++)
		{
			VmDiskGroup dg= (VmDiskGroup)v.elementAt(i);
			if(dg.getImported() && !dg.getDisabled())
				return true;
		}
		return bResult;
	}

	public static boolean canVolDiskView(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}
		if(dg.getDisabled())
		{
			return false;
		}
		else
		{
			return true;
		}
	}


	public static boolean canVolumeView(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		// A multi-group selection returns true without inspecting any group, unlike the other
		// checks.
		if(v.size()>1)
		{
			return true;
		}
		if(!dg.getImported())
		{
			return false;
		}
		if(dg.getDisabled())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public static boolean canDissociatedPlexView(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
		{
			return false;
		}
		if(dg.getDisabled())
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public static boolean canUpgrade(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		if(dg.getDisabled())
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}
		if(dg.getCurrent())
		{
			return false;
		}

		return true;
	}

    	public static boolean canSplit(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		VmMisc misc =VmObjectFactory.getMiscObject(dg.getIData()); 

		VmObjectFactory.getDiskGroups(dg.getIData());
		// Without the split/join flag, splitting is refused before any per-group test.
		if(misc.getLic_dg_sj())
		{
			if(!dg.getImported())
			{
				return false;
			}
			if(dg.isUnknownGroup())
			{
				return false;
			}
			if(dg.isLDMDiskGroup())
			{
				return false;
			}
			if(dg.isPrimaryGroup())
			{
				return false;
			}
			if(dg.isDGSJSupported() == false)
			{
				return false;
			}
			if(dg.getNumdisks() < 2)
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	public static boolean canJoin(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		int  count = v.size();
		VmMisc misc =VmObjectFactory.getMiscObject(dg.getIData()); 
		// With several groups selected no per-group test runs, and both branches end at the final
		// return true.
		if(count >1)
		{
			if(misc.getLic_dg_sj())
			{
				return true;
			}
		}
		else
		{
			Vector dgs =VmObjectFactory.getDiskGroups(dg.getIData());
			// Under OS type 0 the candidate list drops the group picked out by removeNTBasicGroup
			// before the count of at least two groups is checked.
			if(VxVmLibCommon.getOSType(dg.getIData()) == 0)
				dgs=VxVmLibCommon.removeNTBasicGroup(dgs);
			if(misc.getLic_dg_sj())
			{

				// The disabled and imported tests apply only to non-zero OS types. OS type 0
				// instead requires getCurrent and no pending recovery further down.
				if(VxVmLibCommon.getOSType(dg.getIData()) != 0)
			{
						if(dg.getDisabled())
					{
						return false;
					}
				if(!dg.getImported())
				{
					return false;
				}
			}
			if(dgs.size() < 2)
			{
				return false;
			}
			if(dg.isUnknownGroup())
			{
				return false;
			}
			if(dg.isLDMDiskGroup())
			{
				return false;
			}
			if(dg.isPrimaryGroup())
			{
				return false;
			}
			if(dg.isMSCSResource())
			{
				return false;
			}

			if(dg.isDGSJSupported() == false)
			{
				return false;
			}
				if(VxVmLibCommon.getOSType(dg.getIData()) == 0)
			{
					if(!dg.getCurrent())
						return false;
					if(dg.getNeedRecovery())
						return false;
			}
			}
			else
			{
				return false;
			}

		}
		return true;

	}

	public static boolean canMove(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
			return false;
		VmMisc misc =VmObjectFactory.getMiscObject(dg.getIData()); 
		Vector dgs =VmObjectFactory.getDiskGroups(dg.getIData());
		if(misc.getLic_dg_sj())
		{
			if(!dg.getImported())
			{
				return false;
			}
			if(dg.isUnknownGroup())
			{
				return false;
			}
			if(dg.isLDMDiskGroup())
			{
				return false;
			}
			if(dg.isPrimaryGroup())
			{
				return false;
			}
			if(dg.isMSCSResource())
			{
				return false;
			}
			if(dg.isDGSJSupported() == false)
			{
				return false;
			}
			if(dg.getNumdisks() < 2)
			{
				return false;
			}
			if(dgs.size() < 2)
			{
				return false;
			}
			// Counts the groups that can take part, skipping primary, LDM, unknown and
			// MSCS-resource groups; at least two must remain. For example, five groups with one
			// primary and two unknown leave 2, which is enough.
			int counter =0;
			for(int i =0; i < dgs.size(); i++)
			{
				VmDiskGroup tmp=(VmDiskGroup)dgs.elementAt(i);
				if(tmp.isPrimaryGroup())
					continue;
				if(tmp.isLDMDiskGroup())
					continue;
				if(tmp.isUnknownGroup())
					continue;
				if(tmp.isMSCSResource())
					continue;
				counter++;
			}
			if(counter < 2)
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	public static boolean canUnrelocate(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
		{
			return false;
		}
		// Unlike canClearRelocationInfo, this check ignores whether the group is imported.
		if(dg.getRelocated())
		{
			return true;
		}
		return false;

	}
	public static boolean canClearRelocationInfo(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(v.size()>1)
		{
			return false;
		}
		if(!dg.getImported())
		{
			return false;
		}
		if(dg.getRelocated())
			return true;
		return false;
	}

	public static boolean canAddProtection(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		// Protection actions exist only for OS type 0, and this test runs before the selection
		// size is checked.
		if(VxVmLibCommon.getOSType(dg.getIData()) != 0)
		{
			return false;
		}

		if(v.size()>1)
		return false;

		if(dg.isPrimaryGroup())
		return false;

		if(dg.getPrivate())
		return false;

		if(dg.getShared())
		return false;

		if(!dg.getImported())
		{
			return false;
		}
		return true;
	}

	public static boolean canRemoveProtection(Vector v)
	{
		VmDiskGroup dg= (VmDiskGroup)v.elementAt(0);
		if(VxVmLibCommon.getOSType(dg.getIData()) != 0)
		{
			return false;
		}

		if(v.size()>1)
		return false;

		if(dg.isPrimaryGroup())
		return false;

		// Removal needs a private, imported group, while canAddProtection needs a non-private one,
		// so for any one group at most one of the two actions is offered.
		if(dg.getPrivate() && dg.getImported())
		return true;
		else 
		return false;

	}
}
