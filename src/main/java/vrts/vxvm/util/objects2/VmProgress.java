/*
 * Wraps task data as a VmProgress, and the constructor accepts only data that is a VRTS_Task. The
 * getters read the display name, percent complete, state, tag, VxVM state, task name, operation
 * and throttle from the task's properties. A missing property gives 0, null or an empty string.
 * The four factories return abort, pause, resume and throttle operations bound to this task.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

public class VmProgress extends VmProgressAbs {

    public String toString() {
	return new String(getName());
    }

    public I18N getDisplayname() {
	Property p = data.getProperty("DisplayName"); 

	if (p != null) {
	    return (I18N)p.getValue(); 
	}

	return null;
    }

    public int getPercentcomplete() {
	Property p = data.getProperty("PercentComplete"); 

	if (p != null) {
	    // PercentComplete and State are stored unsigned as Uint32 but returned as int, while the
	    // vxvm numeric properties are signed Int32.
	    Uint32 val = (Uint32)p.getValue(); 
	    return val.intValue();
	}

	return 0;
    }

    public int getState() {
	Property p = data.getProperty("State"); 

	if (p != null) {
	    Uint32 val = (Uint32)p.getValue(); 
	    return val.intValue();
	}

	return 0; 
    }

    public String getTasktag() {
	Property p = data.getProperty("tasktag"); 
	if (p != null) {
	    return p.getValue().toString();
	}
	return "";
    }

    public int getVxvmstate() {
	Property p = data.getProperty("vxvmstate"); 

	if (p != null) {
	    Int32 i = (Int32)p.getValue();
	    return i.intValue(); 
	}

	return 0; 
    }

    public I18N getVxvmtaskname() {
	Property p = data.getProperty("vxvmtaskname"); 

	if (p != null) {
	    return (I18N)p.getValue(); 
	}

	return null;
    }

    public int getVxvmtaskop() {
	Property p = data.getProperty("vxvmtaskop"); 

	if (p != null) {
	    Int32 i = (Int32)p.getValue();
	    return i.intValue();
	}

	return 0;
    }

    public int getVxvmthrottle() {
	Property p = data.getProperty("vxvmthrottle"); 

	if (p != null) {
	    Int32 i = (Int32)p.getValue();
	    return i.intValue();
	}

	return 0;
    }

    /**
    * Returns a Abort operation object
    */
    public VmProgressAbort abortOp() {
	return new VmProgressAbort(this);
    }

    /**
    * Returns a Pause operation object
    */
    public VmProgressPause pauseOp() {
	return new VmProgressPause(this);
    }

    /**
    * Returns a Resume operation object
    */
    public VmProgressResume resumeOp() {
	return new VmProgressResume(this);
    }

    /**
    * Returns a Throttle operation object
    */
    public VmProgressThrottle throttleOp() {
	return new VmProgressThrottle(this);
    }

	/**
	 * super runs before the type check, so the base constructor builds the object first, and it is
	 * then rejected with InvalidTypeException when the data is not a VRTS_Task.
	 */
	public VmProgress(IData id) throws vrts.util.exceptions.InvalidTypeException {
		super(id);
		if (id.isA("VRTS_Task")) {
		    return;
		}
		throw new InvalidTypeException();
	}

}
