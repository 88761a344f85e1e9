package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.CdromState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * The CD-ROM disk object, which keeps its own IData reference in object as well as the inherited
 * data.
 */
public class VmCdrom extends VmObject
    {
    /**
     * Set only at the end of the constructor, and it is the same IData as data.
     */
    IData object;
    /**
     * String representation.
     * @return name of derived object.
     */
    public String toString() 
        {
	return new String (getName());
        }

    public String getName()
        {
	return super.getName() ;
        }

    public VmDiskGroup getDiskGroup() 
      {
      try
        {
         IContainer c    = data.getParentContainer();
	 // Only the first disk-group parent is used; an empty list returns null.
	 Vector dgs      = c.getObjects(data.getParents (
			     Codes.vrts_vxvm_diskgroup));
         if (dgs.isEmpty()) return null;
         IData dgdata    = (IData)dgs.elementAt(0);
	 return VmObjectFactory.createDiskGroup(dgdata);
         }
      catch (InvalidTypeException e) {}
      catch (XError e) {}
      return null;
      }

    public String getDgname()
      {
      // Empty when the disk group cannot be resolved.
      String dgname = "" ;

      VmDiskGroup disk_group = getDiskGroup();
      if ( disk_group != null )
        dgname = disk_group.getName() ;
      return dgname;
      }
    /**
     * publen number of blocks in public area. This
     * is just a number.
     * @return publen blocks.
     */
    public long getPublen()
    {
    Property prop = data.getProperty("publen");
    // A missing "publen" property is logged and read as 0 blocks.
    if (prop!=null)
	return ((Uint64)prop.getValue()).longValue();
    else
        Bug.rmitchell ("************ No CDROM property 'publen'", true);
    return 0;
    }
    /**
     * What is the volume manager state of the disk.
     */
    public long getVxvmstate()
        {
	Property prop = data.getProperty("vxvmstate");
        if ( prop != null )
            return ((Int32)prop.getValue()).intValue();
        Bug.rmitchell ("************ No CDROM property 'vxvmstate'", true);
        return 0;
        }

    // "Disk Type" : only determined when the OS type is 0
    public String getDiskType()
      {
       String diskType = "-" ;  // Unknown type

       // On any OS type other than 0, every disk is shown as "-".
       if ( VxVmLibCommon.getOSType ( object ) == 0 )
         {
          // The disk type is determined by
          //   the property "LDM DEVICE TYPE".

          Property devTypeProp = object.getProperty ("LDM DEVICE TYPE"); 
          if ( devTypeProp != null )
            {
             // The Uint32 is narrowed to int for the switch; unlisted codes fall through to the
             // external text.
             long devType = ((Uint32)devTypeProp.getValue()).longValue();
             switch ( (int) devType )
              {
               case 0x01:
                 diskType = 
                     VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID");
                    break;
               case 0x00:
                 diskType = 
                     VxVmLibCommon.resource.getText("DISK_UNKNOWN_ID");
                    break;
               // Codes 0x02, 0x04 and 0x05 all map to the basic disk text.
               case 0x04:
               case 0x05:
               case 0x02:
                 diskType = 
                     VxVmLibCommon.resource.getText("DISK_BASIC_ID");
                    break;
               case 0x03:
                 diskType = 
                    VxVmLibCommon.resource.getText("DISK_CDROM_ID");
                    break;
               default:
                 diskType = 
                   VxVmLibCommon.resource.getText("DISK_EXTERNAL_ID");
                    break;
              }
            }
         }
        return diskType ;
        }    // public String getDiskType ()
 
    // "Hardware Device Config" : only determined when the OS type is 0
    public String getHardwareDeviceConfig()
      {
       // Example: PORT 2, target 0, LUN 5 gives "2,0,5"; a missing LUN leaves a trailing comma, as
       // in "2,0,".
       StringBuffer theConfig = new StringBuffer() ;

       // The OS type is checked on getIData() while the properties are read from object; both
       // refer to the same IData.
       if ( VxVmLibCommon.getOSType ( getIData() ) == 0 )
         {
          // The hardware configuration is formed by the values
          //   of the properties PORT, DISK TARGET ID, LUN ID,
          //   in sequence separated by a comma (no spaces).

          Property port = object.getProperty ("PORT");
          if ( port != null )
            {
             theConfig.append( 
                 ((Uint32)port.getValue()).longValue() ) ;
             theConfig.append (",");
            }
          Property target = object.getProperty ("DISK TARGET ID");
          if ( target != null )
            {
             theConfig.append( 
                 ((Uint32)target.getValue()).longValue() ) ;
             theConfig.append (",");
            }
          Property lun = object.getProperty ("LUN ID");
          if ( lun != null )
              theConfig.append( 
                  ((Uint32)lun.getValue()).longValue() ) ;
         }
      return theConfig.toString() ;
      }

    public String getHardwareVendor()
      {
       StringBuffer theValue = new StringBuffer() ;

       // Only OS type 0 gives a vendor; otherwise the result is empty, not "-".
       if ( VxVmLibCommon.getOSType ( getIData() ) == 0 )
         {
          Property vendor = object.getProperty ("VENDOR");
          if ( vendor != null )
              theValue.append(vendor.getValue().toString()) ;
         }
      return theValue.toString() ;
      }

    public String getVxvmstateString()
      {
       return (CdromState.toString (getVxvmstate()));
      }
    /**
     * Get list of all volumes that are children of this object.
     * @return Vector of VmVolumes
     */
    public java.util.Vector getVolumesOnDisk ()
    {
	java.util.Vector vol_objs_found =
		new java.util.Vector();

	Vector volumes = 
		VmObjectFactory.getChildren(getIData(),Codes.vrts_vxvm_volume);
        // A null child list is logged and returns an empty Vector.
        if ( volumes != null )
          {
	    // A bad child stops the loop, so the volumes already built before it are still returned.
	    try {
		for (int i = 0; i < volumes.size(); i++) {
		    vol_objs_found.addElement(VmObjectFactory.
			  createVolume((IData)volumes.elementAt(i)));
		}
	    } catch (InvalidTypeException e){
		Bug.log("this, InvalidTypeException in locate CDROM volume");
	    }
	  }  // if volumes not null
        else
          {
            Bug.rmitchell ("************ No CDROM volume children found", true);
          }

	return vol_objs_found;
    }
    // Constructor
    public VmCdrom(IData vd) throws InvalidTypeException
        {
        super(vd);

        // Confirm that we are the right type for what we are sub-classing
        if (!vd.isA("vrts_vxvm_cdrom"))
            throw new InvalidTypeException();
        // object is assigned only after the type check, so it is never set on a rejected IData.
        object = vd; 
        }
    }
