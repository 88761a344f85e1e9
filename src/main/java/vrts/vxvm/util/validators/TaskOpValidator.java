/*
 * Static predicates that decide which task-control actions apply to a selection of VmProgress
 * objects. Pause, abort, resume and throttle need exactly one task on a nonzero OS type, and they
 * test two codes: getVxvmstate and getState. Clear instead accepts several tasks and succeeds if
 * any of them reports a given interface through VxVmLibCommon.hasInterface.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmProgress;

public class TaskOpValidator {

     public TaskOpValidator(){}

     /**
     * Validates for Pause operation.
     * @param sobjs Vector of vrts.vxvm.util.objects2.VmProgress
     */
     public static boolean canPause(Vector sobjs)
    {
	VmProgress progressObj = (VmProgress)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(progressObj.getIData());
	if (osType == 0)
	    return false;

	if (sobjs.size() > 1)
	    return false;
	// Pause is refused while the vxvm state is 2 or 3, or the task state is 2 or 4. canResume
	// requires vxvm state 2, so pause and resume never both pass for one task.
	int vmstate = progressObj.getVxvmstate();
	if (vmstate == 2 || vmstate  == 3)
	    return false;

	int taskState = progressObj.getState();
	if (taskState == 2 ||
	    taskState == 4)
	    return false;
        return true;
    }

    /**
     * Validates for Abort operation
     * @param sobjs Vector of vrts.vxvm.util.objects2.VmProgress
     */
     public static boolean canAbort(Vector sobjs)
    {
	VmProgress progressObj = (VmProgress)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(progressObj.getIData());
	if (osType == 0)
	    return false;

	if (sobjs.size() > 1)
	    return false;
	// Task state 2 blocks abort, as it does resume and throttle. Abort has no vxvm-state
	// condition.
	if (progressObj.getState() == 2)
	    return false;
        return true;
    }


    /**
     * Validates for Resume operation
     * @param sobjs Vector of vrts.vxvm.util.objects2.VmProgress
     */
     public static boolean canResume(Vector sobjs)
    {
	VmProgress progressObj = (VmProgress)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(progressObj.getIData());
	if (osType == 0)
	    return false;

	if (sobjs.size() > 1)
	    return false;
	// Only a task in vxvm state 2 can resume, and only if its task state is not 2.
	if (progressObj.getVxvmstate() != 2)
	    return false;
	if (progressObj.getState() == 2)
	    return false;
        return true;
    }

    /**
     * Validates for Throttling
     * @param sobjs Vector of vrts.vxvm.util.objects2.VmProgress
     */
    public static boolean canThrottle(Vector sobjs)
    {
	VmProgress progressObj = (VmProgress)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(progressObj.getIData());
	if (osType == 0)
	    return false;

	if (sobjs.size() > 1)
	    return false;
	// Uses the same tests as canAbort.
	if (progressObj.getState() == 2)
	    return false;
        return true;
    }

    /**
     * Validates for clear operation
     * @param sobjs Vector of vrts.vxvm.util.objects2.VmProgress
     */
    public static boolean canClear(Vector sobjs)
    {
	  VmProgress progressObj = (VmProgress)sobjs.elementAt(0);
	  // Returns true at the first task whose IData has the interface. Unlike the other checks it
	  // ignores OS type and selection size.
	  for(int i=0 ;i<sobjs.size();i++)
	  {
	     if(VxVmLibCommon.hasInterface(((VmProgress)sobjs.elementAt(i)).getIData(),"{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}"))
	     {
	        return true;
	     }
	  }
	  return false;
    }
}
