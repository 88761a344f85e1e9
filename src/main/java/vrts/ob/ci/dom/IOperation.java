package vrts.ob.ci.dom;

/** This class is used to abstract an intent of operation A general flow of execution for an operation would be 1) Create an object of type IOperation 2) Set description if required (constraints form this operation or any other kind of information interpretable by any other entities) 3) Call dispatch operation on IDBObject in which this operation needs to be performed IDBObject with execute this operation and return the result to DBObject.
 */
public interface IOperation
{
    /** Queries the description associated with the operation. This describes about the operation
     *
     * @return Description of the interface
     *
     */
    public Object getDescription();

    /** Gets Operation that needs to be performed. This is the enum value
     *
     * @return Operation that needs to performed
     *
     */
    public Object getOperationId();



}
