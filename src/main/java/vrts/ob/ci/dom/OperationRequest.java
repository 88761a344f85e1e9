package vrts.ob.ci.dom;

/** This class represents the Operation request sent to server by a client It is wrapped by PacketData object before being sent over to the server PacketData stores the operation request in its Data field.
 */
public class OperationRequest
{
    /** The operation to be executed by the server at server side
     */
    private IOperation m_operation;

    /** Constructor
     */
    public OperationRequest(IOperation iOperation)
    {
        // Stores the operation as given; a null operation is not rejected.
        m_operation = iOperation;
    }


    /** Default constructor
     */
    public OperationRequest()
    {
    }


    /** Get the operation requested
     *
     * @return Operation requested
     *
     */
    public IOperation getOperation()
    {
        return m_operation;
    }


    /**
     * @param iOperation The operation to set.
     */
    protected void setOperation( IOperation iOperation )
    {
        m_operation = iOperation;
    }

}
