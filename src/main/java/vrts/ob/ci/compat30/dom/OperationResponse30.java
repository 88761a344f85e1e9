package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;

/**
 * Operation response for 3.0 system
 */
public class OperationResponse30 extends OperationResponse implements NewDOMSerializable {
    
public OperationResponse30() {
    super();
}


public OperationResponse30(Database db) {
    super(db);
}


/**
 * Un-marshall the operation response. Operation response will have following
 * information.
 * Operation Result, Resultant property set, provider Id and Task Id.
 */
public void unmarshall(PropertySet propSet) throws DataMarshallException {
    
    // Any failure inside, including a missing property or a wrong value type, is rethrown as the
    // same DataMarshallException, so callers never see the original exception.
    try {                
        // 1. Get the result of the operation ...
        Property prop = propSet.getProperty("Result");
        if (prop == null) {
            if (Debug.debug) {
                Debug.write(this, "Error in operation response.");
            }
            
            throw new DataMarshallException("Failed to un-marshall operation response.");
        }
        
        setResult(((Uint32) prop.getValue()));
        if (Debug.debug) {
            Debug.write(this, "Operation result: " + getResult());
        }
        
        if (Debug.debug) {
            if (this.isOperationSuccess()) {
                Debug.write(this, "Operation was success.");
            } else {
                Debug.write(this, "Operation failed.");
            }
        }
        
        // 2. Get the provider associated ...
        prop = propSet.getProperty("ProviderId");
        // Unlike "Result", a missing "ProviderId", "Data" or "TaskId" property is not checked; it
        // surfaces as a NullPointerException and is converted by the catch below.
        setProviderId((VxObjID) (prop.getValue()));
        if (Debug.debug) {
            // The provider is looked up from the id, so it can be null even when the id was
            // present.
            if (getProvider() == null) {
                Debug.write(this, "No provider for given Id");
            } else {
                Debug.write(this, "Provider id: " + getProvider().getId());
            }
        }
        
        // 3. Get resultant property set ...
        prop = propSet.getProperty("Data");
        setPropertySet((PropertySet) prop.getValue());
        if (Debug.debug) {
            Debug.write(this, "Resultant property set: " + getPropertySet());
        }
        
        // 4. Get task Id ...
        prop = propSet.getProperty("TaskId");
        setTaskId(((VxObjID) prop.getValue()));
        if (Debug.debug) {
            Debug.write(this, "Task Id: " + getTaskId());
        }
    } catch (Exception e) {
        if (Debug.debug) {
            Debug.write(this, e);
        }
        
        throw new DataMarshallException("Failed to un-marshall operation response.");
    }
}


/**
 * All these objects will be received from the 3.0 server. Therefore marshalling
 * should not be done.
 */
public void marshall(PropertySet propSet) throws DataMarshallException {
    
    // Responses only arrive from the server, so sending one is always rejected.
    throw new DataMarshallException("This method is not supported.");
}


/**
 * Return message type for this message.
 */
public int getMessageType() {
    
    // Type 8 is one of the types PacketData30 builds with a Database argument, so this class needs
    // its Database constructor.
    return 8;
}
}
