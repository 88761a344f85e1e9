package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.event.VmTaskWatcher;

abstract class VmProgressAbs extends VmObject implements
	VmTaskListener {
    protected VmTaskWatcher taskwatcher;
    protected Vector tasklisteners = new Vector();

    public boolean isVxVmTask() {
	// A task counts as VxVM if its data has either of these two interface ids.
	if (VxVmLibCommon.hasInterface(data, "{61678c9a-1dd2-11b2-9623-0800209ead9c}") ||
	    VxVmLibCommon.hasInterface(data, "{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}")) {
    	    return true;
	}

	return false; 
    }

    public String getTarget() {
	Property p = data.getProperty("target");

	if (p != null) {
	    return p.getValue().toString();
	}

	return "";
    }

    /**
    * Handle and display the error message received return true if error was 
    * displayed.
    *
    * @param ps PropertySet containing error information.
    * @return boolean containing true or false.
    */
    public boolean handleTaskError(PropertySet ps) {
	return VxVmLibCommon.handleTaskError(data, ps);
    }

  /**
   * Adds a listener to the task, which when the task changes in any way, 
   * an event will be sent.  
   *
   * @param l the listener object. 
   **/
    public void addTaskListener(VmTaskListener l) {
	super.addObjectListener(l);

	// One task watcher is shared by all listeners; it is created only when the first listener is
	// added.
	if (tasklisteners.size() == 0) {
	    taskwatcher = new VmTaskWatcher((VmProgress)this);
	    taskwatcher.addTaskListener(this);
	}
	tasklisteners.add(l);
    }

  /**
   * Removes a listener to the task, which when the task changes in any way, 
   * an event will be sent.  
   * 
   * @param l the listener object. 
   **/
    public void removeTaskListener(VmTaskListener l) {
	super.removeObjectListener(l);
        tasklisteners.remove(l);

	if (tasklisteners.size() == 0) {
	    cleanup();
	}
    }

    public void removed(VxObjID id, PropertySet ps) {
	for (int i = 0; i < tasklisteners.size(); i++) {
            VmTaskListener l = (VmTaskListener)tasklisteners.elementAt(i);
 
	    if (l != null) {
                l.removed(id, ps);
            }
	    else {
		tasklisteners.removeElementAt(i);
		i--;
	    }
	}
    }

    public Vector getCommands() {
	Vector v = new Vector();

	// The "_w" property is preferred; the plain property is read only when it is absent. Each
	// element is converted to a String.
	Property p = data.getProperty("commands_w");
	if (p == null) {
	    p = data.getProperty("commands"); 
	}

	if (p != null) {
	    Vector v2 = (Vector)p.getValue();
	    for (int i = 0; i < v2.size(); i++) {
	    	v.add(v2.elementAt(i).toString());
	    }
	}
	return v; 
    }

    public Vector getOutputs() {
	Vector v = new Vector();

	Property p = data.getProperty("outputs_w");
	if (p == null) {
	    p = data.getProperty("outputs"); 
	}

	if (p != null) {
	    Vector v2 = (Vector)p.getValue();
	    for (int i = 0; i < v2.size(); i++) {
	    	v.add(v2.elementAt(i).toString());
	    }
	}
	return v; 
    }


    /**
     * Returns null, not an empty vector, when "exitcodes" is absent, unlike getCommands and
     * getOutputs.
     */
    public Vector getExitCodes() {
	Vector v = null; 

	Property p = data.getProperty("exitcodes"); 

	if (p != null) {
	    v = (Vector)p.getValue(); 
	}
	return v;  
    }

    protected void finalize() throws Throwable {
	cleanup();
    }

    public void cleanup() {
	if (taskwatcher != null) {
	    taskwatcher.cleanup();
	    taskwatcher = null;
	}

	super.cleanup();
    }

    public VmProgressAbs(IData data) throws vrts.util.exceptions.InvalidTypeException {
	super(data);
    }

}
