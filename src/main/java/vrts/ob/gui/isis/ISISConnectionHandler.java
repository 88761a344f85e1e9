package vrts.ob.gui.isis;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

public class ISISConnectionHandler implements IConnectionHandler {
    private IContainer m_databaseForServer;
    private boolean m_isConnected;
    private DatabaseListener m_currentConnectionListener;
    private Vector objects;
    private String m_serverName;
    private String m_domain;
    private String m_userName;
    private String m_userNameWithoutDomain;
    private String m_password;
    private int m_retryCount;
    private int m_port;
    private boolean m_dcom;
    private IData[] m_initialDataNodes;
    public static final int PORT = 2148;
    public static final int RETRYCOUNT = 0;
    public static final int CONNECTION_ERROR = 0;
    public static final int DCOM_ERROR = 1;
    public static final int RETRY_DCOM = 0;
    public static final int RETRY_NON_DCOM = 1;
    public static final int IGNORE_ERROR = 2;
    public static final int DISPLAY_ERROR = 4;
    private boolean m_connectionComplete = false;
    private int m_lastKnownError;

    // An encrypted password carries a trailing \u0001 marker character.
    private boolean isEncrypted(final String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        if (str.charAt(str.length() - 1) == 1) {
            return true;
        }
        return false;
    }

    public ISISConnectionHandler(final String serverName, final int port, final String userName, final String password) {
        this(serverName, port, userName, password, RETRYCOUNT);
    }

    public ISISConnectionHandler(final String serverName, final int port, final String userName, final String password, final int retryCount) {
        super();
        this.m_serverName = serverName;
        this.m_password = password;
        if (this.isEncrypted(this.m_password)) {
            final char[] chp = this.m_password.substring(0, this.m_password.length() - 1).toCharArray();
            final byte[] eb = new byte[chp.length];
            int i = 0;
            while (i < chp.length) {
                eb[i] = (byte)chp[i];
                ++i;
            }
            final byte[] db = HistoryInformation.de.decrypt(eb);
            this.m_password = new String(db);
        }
        this.m_port = port;
        this.m_userName = userName;
        if (this.m_userName == null) {
            return;
        }
        if (userName.indexOf("\\") == -1) {
            this.m_userNameWithoutDomain = userName;
        }
        else {
            this.m_userNameWithoutDomain = userName;
            if (new StringTokenizer(this.m_userNameWithoutDomain, "\\", true).countTokens() > 3) {
                final String errMsg = ISISUtility.getLocalString("ERRMSG.CONNECTDLG2");
                JOptionPane.showMessageDialog(Environment.getParentComponent(), errMsg, ISISUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            final StringTokenizer st = new StringTokenizer(this.m_userNameWithoutDomain, "\\");
            if (st.countTokens() <= 1) {
                final String errMsg2 = ISISUtility.getLocalString("ERRMSG.CONNECTDLG2");
                JOptionPane.showMessageDialog(Environment.getParentComponent(), errMsg2, ISISUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            final String domain = st.nextToken();
            final String user = st.nextToken();
            if (domain.length() < 1 || user.length() < 1) {
                final String errMsg3 = ISISUtility.getLocalString("ERRMSG.CONNECTDLG2");
                JOptionPane.showMessageDialog(Environment.getParentComponent(), errMsg3, ISISUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            this.m_userNameWithoutDomain = user;
            this.m_domain = domain;
        }
    }

    public void connect(final HashMap properties) throws Exception {
        boolean useDCOM = false;
        if (properties != null) {
            final Boolean useDCOMObj = (Boolean) properties.get("DCOM");
            if (useDCOMObj != null) {
                useDCOM = useDCOMObj;
            }
        }
        this.m_dcom = useDCOM;
        int retryCnt = RETRYCOUNT;
        if (properties != null) {
            final Integer retryCntObj = (Integer) properties.get("RETRY_COUNT");
            if (retryCntObj != null) {
                retryCnt = retryCntObj;
            }
        }
        this.m_retryCount = retryCnt;
        this.m_isConnected = false;
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager.isContainerConnected(this.m_serverName)) {
            final String errMsg = MessageFormat.format(ISISUtility.getLocalString("ERRMSG.CONNECTHANDLER1"), this.m_serverName);
            JOptionPane.showMessageDialog(Environment.getParentFrame(), errMsg, ISISUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        this.m_currentConnectionListener = new DatabaseListener();
        ISISAuthorization auth = new ISISAuthorization();
        if (this.m_userNameWithoutDomain != null && this.m_userNameWithoutDomain.length() == 0 && !this.m_dcom) {
            this.m_isConnected = false;
            return;
        }
        auth.setUserName(this.m_userNameWithoutDomain);
        auth.setPassword(this.m_password);
        auth.setPort(this.m_port);
        auth.setDomain(this.m_domain);
        auth.setRetryCount(this.m_retryCount);
        auth.setDCOMAuthorization(this.m_dcom);
        try {
            this.m_databaseForServer = databaseManager.getContainer(this.m_serverName, this.m_currentConnectionListener, auth);
            this.m_isConnected = true;
        }
        catch (XError x) {
            if (Environment.debug) {
                Debug.write("Connection failed...");
            }
            this.m_isConnected = false;
            this.actOnError(this.processError(x.getErrorCode(), x), x);
        }
    }

    protected void actOnError(final int actCode, final Object object) {
        switch (actCode) {
            case RETRY_DCOM: {
                final HashMap hashProperties = new HashMap();
                hashProperties.put("DCOM", new Boolean(true));
                try {
                    this.connect(hashProperties);
                }
                catch (Exception ex) {}
                break;
            }
            case RETRY_NON_DCOM: {
                if (Environment.debug) {
                    Debug.write("Retrying with saved username/password");
                }
                final HashMap hashProperties2 = new HashMap();
                hashProperties2.put("DCOM", new Boolean(false));
                try {
                    this.connect(hashProperties2);
                }
                catch (Exception ex2) {}
                break;
            }
            case IGNORE_ERROR: {
                this.m_connectionComplete = true;
                break;
            }
            case DISPLAY_ERROR: {
                final XError x = (XError)object;
                final String errMsg = MessageFormat.format(ISISUtility.getLocalString("ERRMSG.CONNECTHANDLER2"), this.m_serverName);
                XErrorHelper.processXError(errMsg, x);
                break;
            }
            default: {}
        }
    }

    @Override
    public void disconnect() throws Exception {
        this.m_databaseForServer.disconnect(this.m_currentConnectionListener);
    }

    public void shutdown() throws Exception {
        try {
            this.disconnect();
        }
        catch (Exception ex) {
            if (Environment.debug) {
                Debug.write("Disconnection failed");
            }
            Debug.write(ex);
        }
    }

    public String getDomain() {
        return this.m_domain;
    }

    public void setInitialDataNodes(final IData[] initialDataNodes) {
        this.m_initialDataNodes = initialDataNodes;
    }

    @Override
    public IData[] getInitialDataNodes() {
        if (this.m_initialDataNodes == null || this.m_initialDataNodes.length == 0) {
            try {
                this.objects = this.m_databaseForServer.getObjects("VRTS_SystemGroup");
                if (this.objects != null) {
                    final int len = this.objects.size();
                    final Vector tmp = new Vector();
                    for (int i = 0; i < len; ++i) {
                        if ((((IData)this.objects.elementAt(i)).getFlags() & 0x2L) == 0x0L) {
                            tmp.add((IData)this.objects.elementAt(i));
                        }
                    }
                    this.m_initialDataNodes = new IData[tmp.size()];
                    for (int i = 0; i < tmp.size(); ++i) {
                        this.m_initialDataNodes[i] = (IData)tmp.elementAt(i);
                    }
                }
            }
            catch (XError x) {
                XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.CONNECT2"), x);
            }
        }
        return this.m_initialDataNodes;
    }

    public IData[] getDefaultDataNodes() {
        if (this.objects == null || this.objects.size() == 0) {
            return null;
        }
        final IData[] defaultDataNodes = new IData[this.objects.size()];
        for (int i = 0; i < this.objects.size(); ++i) {
            defaultDataNodes[i] = (IData)this.objects.elementAt(i);
        }
        return defaultDataNodes;
    }

    @Override
    public boolean isConnected() {
        return this.m_isConnected;
    }

    public IContainer getDatabase() {
        return this.m_databaseForServer;
    }

    public IContainer getContainer() {
        return this.m_databaseForServer;
    }

    public IDatabaseListener getDatabaseListener() {
        return this.m_currentConnectionListener;
    }

    public DatabaseListener getConnectionListener() {
        return this.m_currentConnectionListener;
    }

    @Override
    public String getServerName() {
        return this.m_serverName;
    }

    @Override
    public String getUserName() {
        return this.m_userName;
    }

    public int processError(final int code, final Object object) {
        this.m_lastKnownError = code;
        switch (code) {
            case -805371895: {
                return DISPLAY_ERROR;
            }
            case -805371897: {
                return DISPLAY_ERROR;
            }
            case -805371903: {
                return DISPLAY_ERROR;
            }
            case -805371902: {
                return DISPLAY_ERROR;
            }
            case -805371901: {
                if (this.m_dcom) {
                    return RETRY_NON_DCOM;
                }
                if (this.m_password != null) {
                    return DISPLAY_ERROR;
                }
                return IGNORE_ERROR;
            }
            case -805371894: {
                return DISPLAY_ERROR;
            }
            case -805371898: {
                return DISPLAY_ERROR;
            }
            default: {
                return IGNORE_ERROR;
            }
        }
    }

    public Vector getTypes() {
        final Vector vtr = new Vector();
        Vector typeObjColl = null;
        try {
            typeObjColl = this.m_databaseForServer.getObjects("VRTS_Type");
            for (int i = 0; i < typeObjColl.size(); ++i) {
                final TypeObject tObj = (TypeObject)typeObjColl.elementAt(i);
                final long flags = tObj.getFlags();
                if ((flags & 0x2L) == 0x0L && (flags & 0x1L) == 0x0L) {
                    vtr.addElement(tObj.getTypeName());
                }
            }
        }
        catch (XError x) {
            XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.CONNECTHANDLER3"), x);
        }
        return vtr;
    }

    public void dumpTypes() {
        Vector typeObjColl = null;
        try {
            typeObjColl = this.m_databaseForServer.getObjects("VRTS_Type");
            for (int i = 0; i < typeObjColl.size(); ++i) {
                TypeObject tObj = (TypeObject)typeObjColl.elementAt(i);
                if (Environment.debug) {
                    Debug.write("Server " + this.m_serverName + " has [type]: " + tObj.getTypeName());
                }
            }
        }
        catch (XError x) {
            XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.CONNECTHANDLER3"), x);
        }
    }

    @Override
    public String toString() {
        return this.m_serverName + " [ " + this.m_userName + " ] ";
    }

    public void cleanup() {
        this.m_databaseForServer = null;
        this.m_currentConnectionListener = null;
        this.objects = null;
        this.m_initialDataNodes = null;
    }

    public boolean isConnectionCompleted() {
        return this.m_connectionComplete;
    }

    public int lastKnownError() {
        return this.m_lastKnownError;
    }
}
