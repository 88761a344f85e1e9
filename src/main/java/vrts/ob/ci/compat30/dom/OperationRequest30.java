package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationRequest;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;

/**
 * Operation request for 3.0 system
 */
public class OperationRequest30 extends OperationRequest implements NewDOMSerializable {
    
public OperationRequest30(IOperation operation) {
    super(operation);
}


public OperationRequest30() {
    super();
}


/**
 * Return message type for this message.
 */
public int getMessageType() {
    
    // Message type 7 identifies a request to the 3.0 server; PacketData30 writes it as the
    // "Message" property.
    return 7;
}


/**
 * Un-marshall the request through the contained operation.
 */
public void unmarshall(PropertySet propSet) throws DataMarshallException {
    
    ((ISISOperation) getOperation()).unmarshall(propSet);
}


/**
 * Marshall the request through the contained operation.
 */
public void marshall(PropertySet propSet) throws DataMarshallException {
    
    // A null operation fails the cast-free check here with a DataMarshallException, whereas
    // unmarshall would throw a NullPointerException instead.
    ISISOperation operation = (ISISOperation) getOperation();
    if (operation == null) {
        throw new DataMarshallException("Operation instance in Operation request is null.");
    }
    
    operation.marshall(propSet);
}
}
