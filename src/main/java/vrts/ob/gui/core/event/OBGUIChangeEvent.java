package vrts.ob.gui.core.event;

/**
 * This represents the model for change events
 *
 */
public class OBGUIChangeEvent extends OBGUIEvent {
/**
 *  Any addtional data which needs to be fired along with the actual event
     */
    private Object additionalData;
/**
 * Constructor which initializes the OBGUIEvent and also its derived attributes
     * associated to it.
     *	@param source,objects which fires this Event
     *	@param type,type of the Event 
     *	@param dataNode,node on which the Event has occured.
     *	@param listenCount,not used
     */
    public OBGUIChangeEvent(Object source,int type,Object dataNode,int listenCount)
    {
        // listenCount is discarded; getPendingListenCount always returns zero.
        super(source,type);
        this.additionalData = dataNode;
    }
    
    /**
     * Getter for the additional data which needs to be fired along with the actual event
     */     
    public Object getAdditionalData()
    {
        // Holds whatever the dataNode argument was; it may be null.
        return additionalData;
    }
    
    /**
     * Returns the pending listeners.
     * Not yet implemented
     */ 
    public int getPendingListenCount()
    {
        return pendingListenCount;
    }
    
    /**
     * Pending listener count, always zero.
	*/
    private int pendingListenCount = 0;		
}
