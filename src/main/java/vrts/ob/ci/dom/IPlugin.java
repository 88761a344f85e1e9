package vrts.ob.ci.dom;

/** This is a basic interface implemented on pluggable entities. Plugins are invoked after the DB Manager is initlaized to be used for doing other work on the system. The client application will call the attach method to plugin supplied DBManager to the plugins. tThe clients then proceed to use the DBManager for querying other aspects of information in the systems.
 */
public interface IPlugin
{
    /** Get the logical Name of this plugin.
     *
     * @return Name of this plugin (as perceived by the client)
     *
     */
    public String getName();

    /** Called to attach the plugin. The plugins must preserve this reference use this for making queries
     *
     * @param iDatabaseManager DatabaseManager instance to be used by the plugins.
     *
     */
    public void attach( DatabaseManager iDatabaseManager );



    /** Used to implement any cleanup rules etc. Dereference any objects you might be having associated with the strong ref count
     */
    public void detach();


}
