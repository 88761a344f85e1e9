/*
 * Turns on host discovery through DatabaseManager, waits up to the given timeout for the host
 * list, and prints each host's name, type, version, id, flags, addresses and protocols.
 */
package vrts.ob.ci.testsuite;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Host;

public class TestHostDiscovery {

	public TestHostDiscovery(int discoveryMode, long timeout) {

		DatabaseManager mgr = DatabaseManager.getInstance();

		System.out.println("Starting host discovery...");
		// The printed time covers only the enableHostDiscovery call, not the enumHosts wait that
		// follows.
		long startTime = System.currentTimeMillis();
		mgr.enableHostDiscovery(discoveryMode, true);
		long endTime = System.currentTimeMillis();
		System.out.println("Total time taken: " + (endTime - startTime));
		Vector hosts = mgr.enumHosts(timeout);
		System.out.println("Host discovery complete.");
		// An empty list only adds a message, after which the code goes on to print "0 hosts
		// discovered" and an empty listing.
		if (hosts.isEmpty()) {
			System.out.println("No hosts running ISIS found.");
			if (Debug.debug) Debug.write(this, "No hosts running ISIS found.");
		}
		System.out.println(hosts.size() + " hosts discovered.");
		System.out.println("Discovered hosts are...");
		Enumeration enu = hosts.elements();
		while (enu.hasMoreElements()) {
			Host host = (Host)enu.nextElement();
			System.out.println("\n\n");
			System.out.println("Host Name: " + host.getName());
			System.out.println("Host Type: " + host.getHostType());
			System.out.println("Host Version: " + host.getVersion());
			System.out.println("Host Id: " + host.getId());
			System.out.println("Host Flags: " + host.getFlags());
			Vector hostAddresses = host.getHostAddresses();
			System.out.println("Host has " + hostAddresses.size() + " addresses:");
			Enumeration addressEnu = hostAddresses.elements();
			while(addressEnu.hasMoreElements()) {
				System.out.println(addressEnu.nextElement());
			}

			// Keys are protocol names and are cast to String, and each value is printed as that
			// protocol's version.
			Hashtable protInfo = host.getProtocolInfo();
			System.out.println("Host supports " + protInfo.size() + " protocols:");
			Enumeration protocols = protInfo.keys();
			while (protocols.hasMoreElements()) {
				String key = (String)protocols.nextElement();
				System.out.println("Protocol Name: " + key);
				System.out.println("Protocol Version: " + protInfo.get(key));
			}

		}

	}
}
