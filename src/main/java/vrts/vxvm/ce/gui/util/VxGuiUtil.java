package vrts.vxvm.ce.gui.util;

import java.util.Vector;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.onegui.vm.util.VUnits;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class VxGuiUtil {

    private static VHashMap vup=null;


    /**
     * Neither field is read in this class.
     */
    private static String invalidChars = "";
    private static String defaultInvalidChars = "\\ /";


    private VxGuiUtil() {
    }


    /**
     * How many digits to the right of the decimal point to display in the GUI.
     */
    public static int getDisplaySizePrecision() {
	// Preferences are loaded once and cached for all later calls.
	if (vup==null)
	    vup= VPreferences.getUserPreferences(VxVmCommon.appname);
	int displaySizePrecision;
	try {
	    // OneGUI stores the preferences in Integer form
	    displaySizePrecision = ((Integer)vup.get("displaySizePrecision")).intValue();
	} catch (RuntimeException e) {
            displaySizePrecision = 1;  // default value
	}
	return displaySizePrecision;
    }


    /**
     * How many digits to the right of the decimal point to display in the GUI.
     */
    public static int getDetailedSizePrecision() {
	if (vup==null)
	    vup= VPreferences.getUserPreferences(VxVmCommon.appname);
	int detailedSizePrecision;
	try {
	    // OneGUI actually stores the preferences in Integer form
	    detailedSizePrecision = ((Integer)vup.get("detailedSizePrecision")).intValue();
	} catch (RuntimeException e) {
            detailedSizePrecision = 3;  // default value
	}
	return detailedSizePrecision;
    }


    /**
     * User preference regarding which display size unit to use
     */
    public static byte getDisplaySizeUnit() {
	if (vup==null)
	    vup= VPreferences.getUserPreferences(VxVmCommon.appname);
	// A null value here is reported as null below.
	Object unitObj = vup.get("displaySizeUnit");
	if (unitObj instanceof VUnits)
	    return ((VUnits)unitObj).convertToByte();
	Bug.cjt(" NOT A VUNIT: " + (unitObj == null ? "null" : unitObj.getClass().getName()));
	// Zero is returned for any stored value that is not a VUnits.
	return 0;  // default value
    }


    // This prints the output to the stdout
    public static String displayOperationInfo(OperationResponse opResponse) {

        // contains the first vxvm command output message
	String msgs = new String();

        if (opResponse == null) {
        	return msgs;
        }

        PropertySet ps = opResponse.getPropertySet();
        if (ps == null) {
       		return msgs;
        }

        // Each property is optional; a missing one leaves its empty default in the printed report.
        Property prop = ps.getProperty("exception");
        // contain the exception messages
        String exceptionMsgs = new String();
        if (prop != null) {
        	exceptionMsgs = prop.getValue().toString();
        }

        prop = ps.getProperty("outputs_w");
        // if "outputs_w" cannot be found in the propertyset
        // we try to get it from the "outputs"
        if (prop == null) {
            prop = ps.getProperty("outputs");
        }

        // contain the vxvm command output messages
        String vxvmOutputs = new String();
        if (prop != null) {
        	// Only the first output line goes into the returned message; all lines are joined,
        	// with no separator, into the printed output.
        	Vector vector = (Vector)prop.getValue();
                for (int i=0; i<vector.size(); i++){
                        String str = vector.elementAt(i).toString();
                        if (i == 0) {
                        	msgs += str;
                        }
                        vxvmOutputs += str;
                }
        }

        // number of commands created
        int ncmds = 0;
        prop = ps.getProperty("ncmds");
        if (prop != null) {
        	// The count comes from hashCode() of the stored value, which gives the integer value
        	// when the value is an Integer.
        	ncmds = prop.getValue().hashCode();
        }

        // number of commands executed
        int ncmds_execd = 0;
        prop = ps.getProperty("ncmds_execd");
        if (prop != null) {
	        ncmds_execd = prop.getValue().hashCode();
        }

        StringBuffer buffer = new StringBuffer();
        // collect the output information and print it all at once
        // so that output of different operations won't mix together
        buffer.append("\n");
        buffer.append("======= Operation Output Start =======");
        buffer.append("\nOperation Success = ");
        buffer.append(opResponse.isOperationSuccess());

        buffer.append("\nResult = ").append(opResponse.getResult());

        buffer.append("\nexception messages: ").append(exceptionMsgs);
        buffer.append("\nvxvm command messages: ").append(vxvmOutputs);
        buffer.append("\nnumber of commands: ").append(ncmds);
        buffer.append("\nnumber of command executed: ").append(ncmds_execd);

        // list of the commands that were used for the
        // operation
        prop = ps.getProperty("commands_w");
        // if "commands_w" is not found, we try "commands"
        if (prop == null) {
            prop = ps.getProperty("commands");
        }

        if (prop != null) {
            Vector commands = (Vector)prop.getValue();

            // exitcodes holds Int32 values, one per command
            prop = ps.getProperty("exitcodes");
            // Command lines are listed only when exit codes are also present.
            if (prop != null) {
				Vector exitcodes = (Vector)prop.getValue();
    			for (int i=0;i<commands.size();i++){
        			String command = commands.elementAt(i).toString();
		        	buffer.append("\ncommand ").append(i);
        			buffer.append(" = ").append(command);

			        // Exit codes are printed only for commands that actually ran; for example,
			        // with 3 commands and 2 executed, commands 0 and 1 get exit codes.
			        if (i < ncmds_execd) {
            	    	Int32 ecode = (Int32)exitcodes.elementAt(i);
                		buffer.append("\nexitcode ").append(i);
    	            	buffer.append(" = ").append(ecode.toString());
        			}
    		    }
            }
        }

        buffer.append("\n======== Operation Output End ========");
	// The report is printed in one println call so the output of separate operations does not
	// interleave.
	System.out.println(buffer.toString());
        return msgs;
    }


}
