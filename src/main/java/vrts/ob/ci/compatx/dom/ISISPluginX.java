package vrts.ob.ci.compatx.dom;

import vrts.ob.ci.dom.DOMObjectFactory;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IPlugin;
import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.net.ConnectionFactory;
import vrts.ob.ci.utils.Debug;

/**
 * This is a plug in object for ISIS. It will get loaded from data base
 * manager at runtime and gives its capabilities to framework. This instance
 * will have the hooks for all ISIS connection needs.
 */
public class ISISPluginX implements IPlugin {

    // ISIS input stream identifier
    public static final int ISIS_INPUT_STREAM  = 9999;
    // ISIS output stream identifier
    public static final int ISIS_OUTPUT_STREAM = 9998;
    // ISIS socket conection identifier
    public static final int UCL_SOCKET_CONNECTION = 9997;
    // ISIS ack packet
    public static final int ACK_PACKET = 9996;
    // ISIS UCL packet
    public static final int UCL_PACKET = 9995;
    // ISIS exchange capabilities request
    public static final int EXCHANGE_CAPABILITIES_REQUEST = 9994;
    // ISIS exchange capabilities response
    public static final int EXCHANGE_CAPABILITIES_RESPONSE = 9993;
    // ISIS capabilties
    public static final int CAPABILITIES = 9992;
    // ISIS Packet data
    public static final int PACKET_DATA = 9991;

    /**
     * Stored on attach but never read in this class.
     */
    private DatabaseManager  m_databaseManager;

    public String getName() {
        return "ISISPluginX";
    }

    /**
     * This method will get called by DatabaseManager to attach this plugin
     * @param db data base manager reference
     */
    public void attach(DatabaseManager db) {
        m_databaseManager = db;
        try {
            // Maps each type identifier to a class name so the factories can create these objects
            // by identifier. detach must remove the same set.
            ConnectionFactory.registerClass(ISISPluginX.UCL_SOCKET_CONNECTION,
                                            "vrts.ob.ci.compatx.net.UCLSocketConnectionX");
            DOMObjectFactory.registerClass(ISISPluginX.ACK_PACKET,
                                            "vrts.ob.ci.compatx.net.AckPacketX");
            DOMObjectFactory.registerClass(ISISPluginX.UCL_PACKET,
                                            "vrts.ob.ci.compatx.net.UCLPacketX");
            DOMObjectFactory.registerClass(ISISPluginX.CAPABILITIES,
                                            "vrts.ob.ci.compatx.dom.CapabilitiesX");
            DOMObjectFactory.registerClass(ISISPluginX.PACKET_DATA,
                                            "vrts.ob.ci.compatx.dom.PacketDataX");
            MessageObjectFactory.registerClass(ISISPluginX.EXCHANGE_CAPABILITIES_REQUEST,
                                                "vrts.ob.ci.compatx.dom.ExchangeCapabilitiesRequestX");
            MessageObjectFactory.registerClass(ISISPluginX.EXCHANGE_CAPABILITIES_RESPONSE,
                                                "vrts.ob.ci.compatx.dom.ExchangeCapabilitiesResponseX");
         } catch (Exception e) {
            if (Debug.debug) {
                Debug.write(this,"ISIS Plugin attach failed.");
                Debug.write(this,e);
            }
         }
    }

    /**
     * Removes every registration made by attach; unregistering continues to be best effort.
     */
    public void detach() {
        try {
            ConnectionFactory.unRegisterClass(ISISPluginX.UCL_SOCKET_CONNECTION);
            DOMObjectFactory.unRegisterClass(ISISPluginX.ACK_PACKET);
            DOMObjectFactory.unRegisterClass(ISISPluginX.UCL_PACKET);
            DOMObjectFactory.unRegisterClass(ISISPluginX.CAPABILITIES);
            DOMObjectFactory.unRegisterClass(ISISPluginX.PACKET_DATA);
            MessageObjectFactory.unRegisterClass(ISISPluginX.EXCHANGE_CAPABILITIES_REQUEST);
            MessageObjectFactory.unRegisterClass(ISISPluginX.EXCHANGE_CAPABILITIES_RESPONSE);
         } catch (Exception e) {
            if (Debug.debug) {
                Debug.write(this,"ISIS Plugin detach failed.");
                Debug.write(this,e);
            }
         }
    }
}
