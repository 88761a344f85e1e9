/*
 * Defines the plex states as the consecutive int codes 0 through 13 and turns a code into display
 * text by looking up a resource key through VxVmLibCommon.resource.getText. Only these constants
 * are recognized by toString, so a new state needs both a constant and a matching branch.
 */
package vrts.vxvm.util;

public class PlexState {

    public static final int attached = 0;
    public static final int attaching = 1;
    public static final int recovering = 2;
    public static final int recoverable = 3;
    public static final int snapinprogress = 4;
    public static final int snapready = 5;
    public static final int stopped = 6;
    public static final int failed = 7;
    public static final int unusable = 8;
    public static final int invalid = 9;
    public static final int temporary = 10;
    public static final int uninitialized = 11;
    public static final int relayout = 12;
    public static final int disabled = 13;

    public static String toString(int state) {

	// Compares the code against each constant in declaration order and returns the text for the
	// first match. For example, 7 yields the PLEXSTATE_FAILED text. Any code outside 0 to 13, such
	// as -1 or 14, fails every test and gets the PLEXSTATE_DEFAULT text.
	return (state == attached ? 
		VxVmLibCommon.resource.getText("PLEXSTATE_ATTACHED") :
		(state == attaching ? 
		 VxVmLibCommon.resource.getText("PLEXSTATE_ATTACHING") : 
		 (state == recovering ?
		  VxVmLibCommon.resource.getText("PLEXSTATE_RECOVERING") :
		  (state == recoverable ?
		   VxVmLibCommon.resource.getText("PLEXSTATE_RECOVERABLE") : 
		   (state == snapinprogress ?
		    VxVmLibCommon.resource.getText("PLEXSTATE_SNAPINPROGRESS") : 
		    (state == snapready ?
		     VxVmLibCommon.resource.getText("PLEXSTATE_SNAPREADY") : 
		     (state == stopped ?
		      VxVmLibCommon.resource.getText("PLEXSTATE_STOPPED") :
		      (state == failed ?
		       VxVmLibCommon.resource.getText("PLEXSTATE_FAILED") :
		       (state == unusable ?
			VxVmLibCommon.resource.getText("PLEXSTATE_UNUSABLE") :
			(state == invalid ?
			 VxVmLibCommon.resource.getText("PLEXSTATE_INVALID") :
			 (state == temporary ?
			  VxVmLibCommon.resource.getText("PLEXSTATE_TEMPORARY") :
			  (state == uninitialized ?
			   VxVmLibCommon.resource.getText("PLEXSTATE_UNINITIALIZED") :
			   (state == relayout ?
			    VxVmLibCommon.resource.getText("PLEXSTATE_RELAYOUT") :
			    (state == disabled ?
			     VxVmLibCommon.resource.getText("PLEXSTATE_DISABLED"): 
			     VxVmLibCommon.resource.getText("PLEXSTATE_DEFAULT"))))))) ))))))));
    }

}
