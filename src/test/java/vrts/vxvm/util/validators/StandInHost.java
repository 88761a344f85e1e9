package vrts.vxvm.util.validators;

import java.io.File;
import java.util.Vector;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.net.IAuthorisable;

/**
 * The stand-in agent's host, connected through the console's own data layer on loopback.
 */
class StandInHost implements IDatabaseListener, IAuthorisable {

    private StandInAgent agent;
    IContainer container;

    StandInHost() throws Exception {
	String data = null;
	if (StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") == null)
	    data = new File("stubs/vrts/ob/agent/hostdata.txt").getAbsolutePath();
	agent = new StandInAgent(data, "admin", "secret");
	agent.start(0);
	container = DatabaseManager.getInstance().getContainer("127.0.0.1", this, this);
    }

    /** The object of the given type whose Name is name. */
    IData object(String type, String name) throws Exception {
	Vector v = container.getObjects(type);
	for (int i = 0; i < v.size(); i++) {
	    IData d = (IData) v.elementAt(i);
	    if (name.equals(d.getProperty("Name").getValue().toString()))
		return d;
	}
	throw new IllegalStateException("no " + type + " named " + name);
    }

    void close() {
	try {
	    container.disconnect(this);
	} catch (Exception e) {
	}
	agent.stop();
    }

    public String getUserName() {
	return "admin";
    }

    public String getPasswd() {
	return "secret";
    }

    public Object getValue(String key) {
	if (key.equals("PORT"))
	    return Integer.valueOf(agent.getPort());
	if (key.equals("DOMAIN") || key.equals("SYSTEM"))
	    return "";
	return null;
    }

    public void onChange(ChangeNotification n) {
    }

    public void onEvent(EventNotification e) {
    }

    public void onConnectionBreak(IContainer c) {
    }

    public long getId() {
	return 5150L;
    }
}
