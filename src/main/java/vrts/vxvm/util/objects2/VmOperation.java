/*
 * Builds and sends one dispatch call against a VmObject. Callers set the target with setObject,
 * and may also call setInterface, setDispatchObject and setAsynchronous. They add input properties
 * with the setParameter family, then call doOperation. doOperation packs the target id, the
 * interface id and the input PropertySet into the operation, dispatches through the object's IData
 * and keeps the OperationResponse in or. For asynchronous calls it also wraps the returned task id
 * as a VmProgress. The getParameter readers pull typed values out of that stored response, so they
 * depend on doOperation having run first. When a SAN VM is running, the constructor seeds the
 * interface, the dispatch target and the input properties from Codes.svmProps.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.PropertyTypeConstants;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/**
* For every operation on a Vm object, there will be a separate VmOperation object.
*/
public class VmOperation extends ISISOperation implements
	PropertyTypeConstants {
    /**
     * Input properties sent as InputPropertySet; every setParameter variant writes here, and reset
     * replaces it with an empty set.
     */
    protected PropertySet ps;
    protected String iinterface;
    protected VmObject iobject;
    protected IData dispatchObj;
    /**
     * Response of the last doOperation; it is null before the first call and after a failure that
     * carried no response, and then the getParameter readers cannot be used.
     */
    protected OperationResponse or;
    /**
     * Set only when the call ran with OperationFlag 1 and the task id resolved to a VmProgress;
     * otherwise it keeps its previous value.
     */
    protected VmProgress task;
    /**
     * When false, doOperation still rethrows the XError but skips VxVmLibCommon.handleTaskError.
     */
    protected boolean showErrors = true; 

    /**
     * Restores the default input state: an empty property set, the default interface id, no target
     * object and OperationFlag 0; dispatchObj, task and showErrors are left as they were.
     */
    public void reset() {
	ps = new PropertySet(); 
	iinterface = "{61678c9a-1dd2-11b2-9623-0800209ead9c}"; 
	iobject = null;
	setAsynchronous(false);
    }
 
    /**
    * Perform the operation.  Errors will be handled and can be retrieved from the response after the call returns.
    * 
    * @return the OperationResponse or null
    */
    public OperationResponse doOperation() throws XError {
	// Cleared first so that a call failing without a response does not leave the previous response
	// readable.
	or = null;

	VBaseFrame parent =
		(VBaseFrame)Environment.getParentFrame();
	// The cursor is hidden again before each return and before the XError is rethrown.
	WaitCursorUtility.showWaitCursor(parent);
	
	try {
	    // With a separate dispatch object, the call is addressed to that object's id and the
	    // VmObject travels as the Gcssrcid parameter; otherwise the VmObject itself is the target.
	    if (dispatchObj != null) {
		setParameter("Gcssrcid", iobject);
		setOperationValue("ObjectId", dispatchObj.getId());
	    }
	    else {
		setOperationValue("ObjectId", iobject.getIData().getId());
	    }
	    setOperationValue("InterfaceId", new GUID(iinterface));
            setOperationValue("InputPropertySet", ps);

	    // Dispatch goes through iobject's IData even when ObjectId names dispatchObj; a null
	    // iobject raises an exception that the generic catch turns into a null return.
	    or = iobject.getIData().callDispatch(this);

	    Uint32 op = (Uint32)getOperationValue("OperationFlag");
	    // Flag 1 is what setAsynchronous(true) stores; the response's task id is then resolved in
	    // the same IData's container and wrapped as a VmProgress.
	    if (op.intValue() == 1) {
		IData data = VmObjectFactory.getIDataFromId(iobject.getIData(), or.getTaskId());
		try {
		    // If createTask throws InvalidTypeException it is ignored, task is left unchanged and
		    // the response is still returned.
		    task = VmObjectFactory.createTask(data);
		}
		catch (InvalidTypeException te) {
		}
	    }

	    WaitCursorUtility.hideWaitCursor(parent);
	    
	    return or;
	}
	catch (XError xe) {
	    // The server's response is expected as the first error parameter; with no parameters the
	    // error is rethrown without any error display.
	    Vector param = xe.getErrorParameters();
	    if (param != null && param.size() > 0) {
		or = (OperationResponse)param.elementAt(0); 
		// A null response swallows the XError, so the caller gets null instead of an exception.
		if (or == null) {
		    WaitCursorUtility.hideWaitCursor(parent);

		    return null; 
		}
		PropertySet ps = or.getPropertySet(); 
		// Error display runs only when the response carries properties and showErrors is true; the
		// XError is rethrown either way.
		if (ps != null && showErrors) {
		    VxVmLibCommon.handleTaskError(iobject.getIData(), xe, ps);
		}
	    }
	    
	    WaitCursorUtility.hideWaitCursor(parent);

	    throw xe;
	}
	catch (Exception e) {
	    WaitCursorUtility.hideWaitCursor(parent);

	    return null;
	}
    }

    public VmProgress getTask() {
	return task;
    }

    /**
    * Control whether error handling should be used.
    * The default is true.
    * 
    * @param showErrors a boolean
    */
    public void setShowErrors(boolean showErrors) {
	this.showErrors = showErrors;
    }

    /**
    * Returns a boolean value for showErrors
    *
    */
	public boolean getShowErrors() {
		return showErrors;
	}

    /**
     * Stores OperationFlag 1 for true and 0 for false; an XError from setOperationValue is ignored
     * and leaves the previous flag.
     */
    public void setAsynchronous(boolean ok) {
	try {
	    if (ok) {
		setOperationValue("OperationFlag", new Uint32(1));
	    }
	    else {
		setOperationValue("OperationFlag", new Uint32(0));
	    }
	}
	catch (XError xe) {
	}
    }

    /**
    * Sets the interface id used in this operation 
    * @param iinterface the interface id to be set 
    */
	public void setInterface(String iinterface) {
		this.iinterface = iinterface;
	}

    /**
    * Sets the IData object used in this operation 
    * @param dispatchObj the IData object to be set 
    */
	public void setDispatchObject(IData dispatchObj) {
		this.dispatchObj = dispatchObj;
	}
	
    /**
    * Sets the VmObject used in this operation 
    * @param iobject the VmObject to be set 
    */
	public void setObject(VmObject iobject) {
		this.iobject = iobject;
	}

    /**
     * Each typed setter builds a Property with a fixed type code and a matching value wrapper,
     * here 5 with Uint64. It first tries insert; if insert raises XError the property is updated
     * instead, and an XError from update reaches the caller.
     */
    protected void setParameter(String key, long value) throws XError {
	Property p = new Property(); 
	p.setKey(key);
	p.setPropertyType(5);
	p.setValue(new Uint64(value));

	try {
            ps.insert(p);
        }
        catch (XError xe) {
	    ps.update(p);
	}
   }
 
    /**
    * Sets the index and String data for this property key
    * @param key the index of this Property   
    * @param value the String data of this Property   
    */
	public void setParameter(String key, String value) throws XError {
    	Property p = new Property(); 
    	p.setKey(key);
    	p.setPropertyType(7);
    	p.setValue(new vrts.ob.ci.lang.dom.UnicodeString(value));
    
    	try {
                ps.insert(p);
            }
            catch (XError xe) {
    	    ps.update(p);
    	}
    }

    /**
     * Same pattern with type code 6 and a SimpleString, unlike setParameter(String, String), which
     * uses 7 and a UnicodeString.
     */
    public void setSimpleStringParameter(String key, String value) throws XError {
	Property p = new Property(); 
	p.setKey(key);
	p.setPropertyType(6);
	p.setValue(new SimpleString(value));

	try {
            ps.insert(p);
        }
        catch (XError xe) {
	    ps.update(p);
	}
    }

    /**
     * Type code 3 with Uint32, while setParameter(String, int) uses 2 with a signed Int32.
     */
    protected void setUint32Parameter(String key, int value) throws XError {
	Property p = new Property(); 
	p.setKey(key);
	p.setPropertyType(3);
	p.setValue(new Uint32(value));

	try {
            ps.insert(p);
        }
        catch (XError xe) {
	    ps.update(p);
	}
    }

    protected void setParameter(String key, int value) throws XError {
	Property p = new Property(); 
	p.setKey(key);
	p.setPropertyType(2);
	p.setValue(new Int32(value));

	try {
            ps.insert(p);
        }
        catch (XError xe) {
	    ps.update(p);
	}
    }

    /**
    * Sets the index and boolean data for this property key
    * @param key the index of this Property   
    * @param value the boolean data of this Property   
    */
	public void setParameter(String key, boolean value) throws XError {
    	Property p = new Property(); 
    	p.setKey(key);
    	p.setPropertyType(1);
    	p.setValue(new Bool(value));
    
    	try {
                ps.insert(p);
            }
            catch (XError xe) {
    	    ps.update(p);
    	}
    }

    /**
    * Sets the index and VmObject data for this property key
    * @param key the index of this Property   
    * @param value the VmObject whose id is stored in this Property   
    */
	public void setParameter(String key, VmObject value) throws XError {
    	Property p = new Property(); 
    	p.setKey(key);
    	p.setPropertyType(11);
    	// Only the object's id is stored, so a null value fails here before anything is inserted.
    	p.setValue(value.getId());
    
    	try {
                ps.insert(p);
            }
            catch (XError xe) {
    	    ps.update(p);
    	}
    }

    /**
    * Sets the index and PropertySet data for this property key
    * @param key the index of this Property   
    * @param value the PropertySet data of this Property   
    */
 	public void setParameter(String key, PropertySet value) throws XError {
     	Property p = new Property(); 
     	p.setKey(key);
     	p.setPropertyType(10);
     	p.setValue(value);
     
     	try {
                 ps.insert(p);
             }
             catch (XError xe) {
     	    ps.update(p);
     	}
     }

	/**
	 * Null or empty vectors add nothing. The first element decides the encoding: Strings become a
	 * list of UnicodeString with type 7, and anything else is cast to VmObject and stored as a
	 * list of ids with type 11, so every element must match the first. Example: ["a","b"] gives
	 * two UnicodeStrings, while [vol1] gives a one-element list holding vol1's id.
	 */
	public void setParameter(String key, Vector value) throws XError {
    	if (value == null || value.size() == 0) {
    	    return; 
    	}
    
    	boolean str = false; 
    	if (value.elementAt(0) instanceof String) {
    	    str = true; 
    	}

    	Property p = new Property(); 
    	Vector vec = new Vector();
	
    	for (int i = 0; i < value.size(); i++) {
	    if (str) {
		String s = (String)value.elementAt(i);
                vec.addElement(new UnicodeString(s));
	    }
	    else {
		vec.addElement(((VmObject)value.elementAt(i)).getId());
	    }
	}
    	
    	p.setKey(key);
    	if (str) {
    	    p.setPropertyType(7);
    	}
    	else {
           p.setPropertyType(11);
       	}
    	p.setValue(vec);

    	try {
            ps.insert(p);
        }
        catch (XError xe) {
    	    ps.update(p);
	}
    }

    protected void setParameter(Property p) throws XError {
	try {
            ps.insert(p);
        }
        catch (XError xe) {
	    ps.update(p);
	}
    }
	
	public void setReadOnly(boolean value) throws XError {
		setParameter("_readonly", value);
	}	

    /**
     * The readers look the key up in the last response; a missing key gives false here, -1 for
     * Int32 and Uint64, an empty string for String, and null for Vector and Object.
     */
    protected boolean getParameterboolean(String key) throws XError {
	PropertySet ps1 = or.getPropertySet();
	Property p = ps1.getProperty(key);

	if (p != null) {
	    Bool b = (Bool)p.getValue();
	    return b.booleanValue();
	}
	else {
	    return false;
	}
    }

    protected int getParameterInt32(String key) throws XError {
        PropertySet ps1 = or.getPropertySet(); 
        Property p = ps1.getProperty(key); 

        if (p != null) {
	    Int32 i = (Int32)p.getValue();
	    return i.intValue();
        }
        else {
	    return -1;
	}
    }

    protected long getParameterUint64(String key) throws XError {
        PropertySet ps1 = or.getPropertySet(); 
        Property p = ps1.getProperty(key); 

        if (p != null) {
	    Uint64 i = (Uint64)p.getValue();
	    return i.longValue();
        }
        else {
	    return -1;
	}
    }

    protected String getParameterString(String key) throws XError {
	String s = ""; 

        PropertySet ps1 = or.getPropertySet(); 
        Property p = ps1.getProperty(key); 

	if (p != null) {
	    return p.getValue().toString();
	}

	return s;
    }

    protected Vector getParameterVector(String key) throws XError {
        PropertySet ps = or.getPropertySet();
        Property p = ps.getProperty(key); 

	if (p != null) {
	    return (Vector)p.getValue(); 
	}
	return null; 
    }

    protected Object getParameterObject(String key) throws XError {
	PropertySet ps1 = or.getPropertySet();
	Property p = ps1.getProperty(key);

	if (p != null) {
	    return p.getValue();
	}
	else {
	    return null;
	}
    }

    public PropertySet getInputPropertySet() {
	return ps;
    }

    /**
     * Unlike the other readers this has no default for an absent key, so the key must be present
     * in the response; the same holds for getParameterDatabase.
     */
    protected PropertySet getParameterPropertySet(String key) throws XError {
        PropertySet ps = or.getPropertySet(); 
        Property p = ps.getProperty(key); 
 
	return (PropertySet)p.getValue(); 
   }

    protected Database getParameterDatabase(String key) throws XError {
        PropertySet ps = or.getPropertySet(); 
        Property p = ps.getProperty(key); 

	return (Database)p.getValue(); 
    }

    /**
     * Only the presence of an error_title property counts; its value is not examined.
     */
    protected boolean isEMCErrorExist(PropertySet ret) {
	Property p = ret.getProperty("error_title"); 
	if (p != null) {
            return true; 
	}
	return false; 
    }

    /**
     * VxVmLibCommon.isSANVmRunning decides, at construction time, whether svmProps are applied.
     */
    public VmOperation(int className, int messageID) {
	this(className, messageID, VxVmLibCommon.isSANVmRunning());
    }

    public VmOperation(int className, int messageID, boolean isSANVm) {
	super(className, messageID);

	// reset runs before the SAN properties are applied, so an Interface or Gcsdispatch entry
	// overrides the defaults.
	reset();

	if (!isSANVm) {
	    return; 
	}

	if (Codes.svmProps == null) {
	    return; 
	}

	Vector v = Codes.svmProps.getProperties(); 
	if (v == null) {
	    return; 
	}

	// Interface and Gcsdispatch entries configure the call itself, and every other property is
	// copied into the input set. A property that fails to copy is logged and skipped, so the rest
	// still apply.
	for (int i = 0; i < v.size(); i++) {
	    Property p = (Property)v.elementAt(i);

	    if (p.getKey().equals("Interface")) {
		iinterface = p.getValue().toString(); 
	    }	
	    else if (p.getKey().equals("Gcsdispatch")) {
		dispatchObj = (IData)p.getValue(); 
	    }
	    else {
		try {
		    setParameter(p);
		}
		catch (XError xe) {
		    Bug.log(xe); 
		}
	    }
	}
    }

}
