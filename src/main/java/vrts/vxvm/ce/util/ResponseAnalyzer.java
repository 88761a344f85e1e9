/*
 * Reads the command results stored in an operation response's property set. analyze pulls the
 * command count, the executed count, and the vectors of commands, outputs and exit codes, then
 * logs each executed entry only when debug testing is on. getCommands returns just the commands
 * vector.
 */
package vrts.vxvm.ce.util;

import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.util.Bug;

public class ResponseAnalyzer {

    public static void analyze(OperationResponse r){
	PropertySet ps = r.getPropertySet();

	// retrieve all the properties
	int ncmds=ps.getProperty("ncmds").getValue().hashCode();
	int ncmds_execd=ps.getProperty("ncmds_execd").getValue().hashCode();
	Vector v_commands=(Vector)ps.getProperty("commands").getValue();
	Vector v_outputs=(Vector)ps.getProperty("outputs").getValue();
	Vector v_exitcodes=(Vector)ps.getProperty("exitcodes").getValue();

	if (Bug.DEBUGTEST){
	    // The loop runs to ncmds_execd, so each of the three vectors must hold at least that many
	    // elements, or elementAt throws.
	    for (int i=0;i<ncmds_execd;i++)
		{
		    Bug.test ("command "+i+" = "+ v_commands.elementAt(i));
		    Bug.test ("exitcodes "+i+" = "+ v_exitcodes.elementAt(i));
		    Bug.test ("outputs "+i+" = "+ v_outputs.elementAt(i));
		}// end for loop
	}// end debug

}// end analyze()

    public static Vector getCommands(OperationResponse r){
	PropertySet ps = r.getPropertySet();
	// The stored value is cast straight to Vector, so a property holding any other type throws
	// ClassCastException here.
	return (Vector)ps.getProperty("commands").getValue();
    }
}// end class
