package vrts.ob.ci.dom;

/** PREVIOUSLY (obsolete) Represents the provider DB object which supports behaviour and property information of the pluggabale logic associated with an object This is a default implementation which can be used by clients  CIENTS <CODE>DON'T</CODE> HAVE TO DERIVE FROM THIS TYPE to derive supported information interfaces from the client
 */
public class DefaultProvider extends Provider
{
    /** Creates an empty <CODE>DefaultProvider</CODE> object
     */
    public DefaultProvider(Database iDatabase)
    {
        // The name is set after the superclass constructor has run, so it replaces whatever name
        // that constructor may assign.
        super(iDatabase);
	//.. Set the name of this provider
        setName( "DefaultProvider" );
    }

    /** Get all the properties of this <CODE>Provider</CODE>
     *
     * @return All the properties of this <CODE>Provider</CODE>
     *
     */
    public PropertySet getProperties()
    {
        // Callers get null rather than an empty set and must check for it before use.
        return null;
    }


    /**
     * Gets the exact property given the parameter
     *
     * @param sPropertyName The name of the property
     *
     * @return The property with the given name
     *
     */
    public Property getProperty( String sPropertyName )
    {
        // Always null whatever name is passed, including for a null name.
        return null;
    }
}
