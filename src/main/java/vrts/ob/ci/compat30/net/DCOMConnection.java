/*
 * Checks, through a native library, whether an older DCOM-based server is running on the named
 * host, and always ends connect with an XError. When that server is found the error is
 * CIERROR_MISMATCH_SERVER1. When it is not found, or the library cannot be loaded or called, the
 * error is CIERROR_CONNECTION_FAILED. No connection is ever established, so the remaining
 * Connection methods do nothing, return null or false, and report the connection as not connected.
 */
package vrts.ob.ci.compat30.net;

import vrts.ob.ci.compat30.dom.JNILibrary;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

public class DCOMConnection extends Connection {
    
    
    public DCOMConnection(IConnectionListener listener,
			  String serverName) {
      super(listener, serverName);
    }
    
    public void connect(IAuthorisable authentication) 
	    throws XError {
      if (Debug.debug) 
        Debug.write(this, "Trying connection for DCOM based ISIS 1.0 server.");
      boolean is10Server;
      try {
        // The native call is the only work connect does; its result only selects which error to
        // throw.
        is10Server = JNILibrary.isISIS10ServerRunning(
                              getServerName());
      } catch(UnsatisfiedLinkError error) {
        if (Debug.debug) {
          Debug.write(this, "Failed to load DCOM library.");
          Debug.write(this, error);
        }
        // A missing native library maps to a connection failure, with the underlying error
        // attached as the cause.
        throw new XError(XError.CIERROR_CONNECTION_FAILED, false, error);
      } catch(NoClassDefFoundError ncdf) {
        if (Debug.debug) {
          Debug.write(this, "Failed to load DCOM library.");
          Debug.write(this, ncdf);
        }
        throw new XError(XError.CIERROR_CONNECTION_FAILED, false, ncdf);
      } catch(Throwable t) {
        if (Debug.debug) {
          Debug.write(this, "Failed to load DCOM library.");
          Debug.write(this, t);
        }
        throw new XError(XError.CIERROR_CONNECTION_FAILED, false, t);
      }
      if(is10Server) {
        if (Debug.debug) {
          Debug.write(this, "Accesed the DCOM based ISIS 1.0 server.");
          Debug.write(this, "Throwing error for 1.0 server.");
        }
        // Finding the older server still fails the connect, but with a distinct code so a caller
        // can tell a version mismatch from an unreachable host.
        throw new XError(XError.CIERROR_MISMATCH_SERVER1,
                false);
      } else {
        if (Debug.debug) 
          Debug.write(this, "Failed to accesed the DCOM based ISIS 1.0 server.");
        throw new XError(XError.CIERROR_CONNECTION_FAILED, false);
      }
    }

    /**
     * These stubs exist only to satisfy Connection, since connect never succeeds.
     */
    public void disconnect() throws XError {}
    public void send(PacketData pData)
	    throws XError {}
    
    public Object sendRecv(PacketData pData) throws XError {
      return null;
    }
    
    public void receive() {}

    public boolean isConnected() {
      return false;
    }

    public IAuthorisable getAuthInfo() {
      return null;
    }

    public void setAuthInfo(IAuthorisable auth)  {}
    public boolean isFiberRequest(String messageId) {
      return false;
    }
}
