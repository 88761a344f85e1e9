/*
 * Defines volume layout types in two ranges, 0 through 8 and the basic types 100 through 108, and
 * maps a code to display text through VxVmLibCommon.resource.getText. Codes 9 through 99 fall in
 * the gap between the ranges and match no constant.
 */
package vrts.vxvm.util;

public class VolType {

    public static final int unknown = 0;
    public static final int raid5 = 1;
    public static final int striped = 2;
    public static final int concat = 3;
    public static final int stripedpro = 4;
    public static final int concatpro = 5;
    public static final int relayout = 6;
    public static final int root = 7;
    public static final int mixed = 8;
    public static final int basic_primary = 100;
    public static final int basic_extended = 101;
    public static final int basic_logical = 102;
    public static final int basic_cdrom = 103;
    public static final int basic_simple = 104;
    public static final int basic_stripe = 105;
    public static final int basic_mirror = 106;
    public static final int basic_raid5 = 107;
    public static final int basic_span = 108;


    public static String toString(int volType) {

	// Compares the code against each constant in turn and returns the text for the first match.
	// The first range uses VOLTYPE_ keys and the basic range uses VOLUME_BASIC_..._ID keys, so 105
	// yields the VOLUME_BASIC_STRIPE_ID text. Any unmatched code, such as 9 or 109, returns the
	// VOLTYPE_DEFAULT text.
	return (volType == unknown ?
		VxVmLibCommon.resource.getText("VOLTYPE_UNKNOWN") :
		(volType == raid5 ?
		 VxVmLibCommon.resource.getText("VOLTYPE_RAID5") :
		 (volType == striped ?
		  VxVmLibCommon.resource.getText("VOLTYPE_STRIPED") :
		  (volType == concat ?
		   VxVmLibCommon.resource.getText("VOLTYPE_CONCAT") :
		   (volType == stripedpro ?
		    VxVmLibCommon.resource.getText("VOLTYPE_STRIPEDPRO") :
		    (volType == concatpro ?
		     VxVmLibCommon.resource.getText("VOLTYPE_CONCATPRO") :
		     (volType == relayout ?
		      VxVmLibCommon.resource.getText("VOLTYPE_RELAYOUT") :
		      (volType == root ?
		       VxVmLibCommon.resource.getText("VOLTYPE_ROOT") :
		       (volType == mixed ?
			VxVmLibCommon.resource.getText("VOLTYPE_MIXED") :
			//basic type
			(volType == basic_primary?
			 VxVmLibCommon.resource.getText("VOLUME_BASIC_PRIMARY_ID"):
			 (volType == basic_extended?
			  VxVmLibCommon.resource.getText("VOLUME_BASIC_EXTENDED_ID"):
			  (volType == basic_logical?
			   VxVmLibCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID"):
			   (volType == basic_cdrom?
			    VxVmLibCommon.resource.getText("VOLUME_BASIC_CDROM_ID"):
			    (volType == basic_simple?
			     VxVmLibCommon.resource.getText("VOLUME_BASIC_SIMPLE_ID"):
			     (volType == basic_stripe?
			      VxVmLibCommon.resource.getText("VOLUME_BASIC_STRIPE_ID"):
			      (volType == basic_mirror?
			       VxVmLibCommon.resource.getText("VOLUME_BASIC_MIRROR_ID"):
			       (volType == basic_raid5?
				VxVmLibCommon.resource.getText("VOLUME_BASIC_RAID5_ID"):
				(volType == basic_span?
				 VxVmLibCommon.resource.getText("VOLUME_BASIC_SPAN_ID"):
				 VxVmLibCommon.resource.getText("VOLTYPE_DEFAULT")
				 ))))))))))) )) )))));
    }

}
