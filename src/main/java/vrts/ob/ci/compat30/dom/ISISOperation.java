package vrts.ob.ci.compat30.dom;

import java.util.Hashtable;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 * This class provides the structure for the information that is the basis
 * for the server to perform a task on the user's behalf.
 *
 * The operation information is kept in a Hashtable with these keys:
 *
 * <li>VxObjID                        ObjectId
 * <li>Uint32                         OperationFlag
 * <li>PropertySet                    InputPropertySet
 * <li>Uint32                         ClientId
 * <li>GUID                           InterfaceId
 *
 * ObjectId, InputPropertySet and InterfaceId must be present for the
 * operation to be marshalled.
 */
public class ISISOperation  implements IOperation,NewDOMSerializable {


public static final String 		OBJECT_ID 		 =  "ObjectId";
public static final String 		FLAGS 			 =  "OperationFlag";
public static final String 		DATA_PROPERTY_SET    =  "InputPropertySet";
public static final String 		CLIENT_ID 		 =  "ClientId";
public static final String 		INTERFACE_ID 		 =  "InterfaceId";

private Uint32 m_majorCode;
private Uint32 m_minorCode;
private Uint32 m_operationId;
private Hashtable m_operationInfo;


/**
 * This method initializes a new ISISOperation object from the specified data
 */
public ISISOperation(int majorCode,int minorCode) {
	this(majorCode,minorCode,new Hashtable());
}

/**
 * This method initializes a new ISISOperation object from the specified data
 */
public ISISOperation(int majorCode,int minorCode, Hashtable operationInfo) {
	m_majorCode = new Uint32(majorCode);
	m_minorCode = new Uint32(minorCode);
	m_operationInfo = operationInfo;
	// The operation id is taken from the current time.
	long  currentId = System.currentTimeMillis ();
	// The id is the current time in milliseconds put into a Uint32, so two operations created in
	// the same millisecond share an id.
	m_operationId = new Uint32 (currentId);
}

/**
 * This method sets the Hashtable, operationInfo
 * @param  operationInfo Hashtable.
 * @exception XError..
 */
public void setOperationInfo(Hashtable operationInfo) throws XError {
	if(validateOperationInfo(operationInfo))
		m_operationInfo = operationInfo;
	else throw new XError (XError.CIERROR_INVALID_ARGUMENT, false);
}

/**
 * This method returns the Hashtable, operationInfo
 * @return operationInfo Hashtable.
 */
public Hashtable getOperationInfo() {
	return m_operationInfo;
}
 /**
  * This method returns the operation values for a given key.
  * @param key
  * @return Object
  */
public Object  getOperationValue(String key) {
	return m_operationInfo.get(key);
}
/**
 * This method sets the Operation value for a given key
 * @param key 	String.
 * @param value 	Object.
 * exception XError.
 */
public void setOperationValue(String key, Object value) throws XError {
	// Known keys are type-checked; any other non-null key is stored without a check.
	if((key == null) || value == null)
		throw new XError (XError.CIERROR_INVALID_ARGUMENT, false);

	if((key.equals(OBJECT_ID)) && (!(value instanceof VxObjID)))
		throw new XError (XError.CIERROR_INVALID_ARGUMENT, false);
	else if((key.equals(FLAGS)) && (!(value instanceof Uint32)))
		throw new XError (XError.CIERROR_INVALID_ARGUMENT, false);
	else if((key.equals(DATA_PROPERTY_SET)) && (!(value instanceof PropertySet)))
		throw new XError (XError.CIERROR_INVALID_ARGUMENT, false);
	else if((key.equals(CLIENT_ID)) && (!(value instanceof Uint32)))
		throw new XError (XError.CIERROR_INVALID_ARGUMENT, false);
	else if((key.equals(INTERFACE_ID)) && (!(value instanceof GUID)))
		throw new XError (XError.CIERROR_INVALID_ARGUMENT, false);

	m_operationInfo.put(key,value);
}
/**
 * This method returns a String description of the Operation
 * @return description
 */
public Object getDescription() {
	return  new String("ISISOperation:" +  m_majorCode + "-"+  m_minorCode);
}
/**
 * This method returns the domain specific major code value of the requested operation.
 * @return Uint32 majorCode of the requested operation
 */
public Uint32 getMajorOperationCode() {
	return m_majorCode;
}
/**
 * This method returns the domain specific minor code value of the requested operation.
 * @return Uint32 minorCode of the requested operation
 */
public Uint32 getMinorOperationCode() {
	return m_minorCode;
}

/**
 * This method gets the id of this operation, generated when the
 * operation was created.
 * @return  operationId 
 */
public Object getOperationId() {
	return m_operationId;
}

public void unmarshall (PropertySet properties)
			     throws DataMarshallException {
		throw new DataMarshallException ("This method is not supported.");
	}


/**
 * Marshall the contents of this object to a property set
 * @param properties The property set to marshall the objects content to.
 **/
public void marshall (PropertySet properties)
			   throws DataMarshallException {
    try {
	// extract and add mandatory properties only
	// to the property set ...
	Object target = m_operationInfo.get(OBJECT_ID);
	Object flags = m_operationInfo.get(FLAGS);
	Object interfaceID = m_operationInfo.get(INTERFACE_ID);
	Object operationData = m_operationInfo.get(DATA_PROPERTY_SET);

	if( (target != null) && (operationData != null) && (interfaceID != null)) {
	    if(flags == null) flags = new Uint32();

		//
		// Write the ObjectID.
		//

	    properties.insert(new Property(11, 0,"ObjectId",target));

		//
		// Write the Major code.
		//

		properties.insert(new Property(3, 0,"MajorCode",m_majorCode));

		//
		// Write the Minor code.
		//

		properties.insert(new Property(3, 0,"MinorCode",m_minorCode));

		//
		// Write the flag.
		//

		properties.insert(new Property(3, 0,"Flags",flags));

		//
		// Write the Interface ID.
		//

		properties.insert(new Property(9, 0,"InterfaceId",interfaceID));

		//
		// Write the Data 
		//

		properties.insert(new Property(10, 0,"Data",operationData));

		//
		// Write a "Reserved" WORD value.
		//

		properties.insert(new Property(3, 0,"Reserved",new Uint32()));
	} else {
		if (Debug.debug) 
			Debug.write (this,"Mandatory attribute not found in given operation parameters.");
	    // Thrown inside the try, so the caller sees the generic "Failed to marshall" message
	    // instead.
	    throw new DataMarshallException("Mandatory property not found.");
	}
    } catch(Exception e) {
	if (Debug.debug) 
		Debug.write (this,e);

	throw new DataMarshallException("Failed to marshall ISISOperation object.");
    }
}
/**
 * Return the message type for this message.
 **/
public int getMessageType()  {
	return ISISPlugin.ISIS_OPERATION;
}
/**
 * Cross-checks the validity of the operation parameters.
 * @return parametersvalidity .
 */
private boolean validateOperationInfo(Hashtable operationInfo) {

	if(!(operationInfo.get(OBJECT_ID) instanceof VxObjID))
		return false;

	if(!(operationInfo.get(FLAGS) instanceof Uint32))
		return false;

	if(!(operationInfo.get(DATA_PROPERTY_SET) instanceof PropertySet))
		return false;

	if(!(operationInfo.get(CLIENT_ID) instanceof Uint32))
		return false;

	if(!(operationInfo.get(INTERFACE_ID) instanceof GUID))
		return false;

	return true;
}
/**
 * This method returns a String representation of the object
 * @return String String representation of the object
 */
public String toString() {
	StringBuffer buf = new StringBuffer();
	buf.append("[ISISOperation:{ ");
	buf.append("MajorCode=" + m_majorCode);
	buf.append(",MinorCode=" + m_minorCode);
	buf.append(",OperationID=" +m_operationId);
	buf.append(",OperationInfo=" +m_operationInfo);
	buf.append(" }]");
	return buf.toString();
}
}
