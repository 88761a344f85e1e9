/*
 * Pairs an extension object with the interface ids it serves, plus a processed flag that callers
 * set and read.
 */
package vrts.ob.gui.core.integration;

import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;

public class InterfacesForExtension {
    
    private Object   extensionObject;
    private Vector   interfaceList;
    private boolean flag=false;
    
    /** Creates a new instance of InterfacesForExtension */
    public InterfacesForExtension(Object obj) 
    {
        this.extensionObject=obj;
    }
    
    public void addInterface(GUID iid)
    {
        // The list stays null until the first addInterface or setInterfaces, so getInterfaces
        // returns null on a new instance. After setInterfaces, new ids are appended to the vector
        // that was passed in.
        if ( interfaceList==null)
            this.interfaceList=new Vector();
        interfaceList.addElement(iid);
    }
    public Vector getInterfaces()
    {
        return interfaceList;
    }
    public Object getExtensionObject()
    {
        return extensionObject;
    }
    public void setProcessed(boolean flag)
    {
        this.flag=flag;
    }
    public boolean isProcessed()
    {
        return flag;
    }
    public void setInterfaces(Vector interfaces)
    {
        this.interfaceList=interfaces;
    }
    
}
