/*
 * Fills a table of cluster nodes for one selection. update wraps each row's data object as a
 * cluster node and sets values in five reusable column objects: name, a status chosen from the
 * joining and leaving flags, cluster id, and yes/no for master and active. It then adds the
 * columns picked from the "ClusterNodeColumns" preference, or all five when none is saved, and
 * gives all five their name renderer or widths. Empty text values are shown as "-".
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import javax.swing.table.TableColumn;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmClusterNode;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class ClusterNodeViewCustomizer implements ICustomize 
{
  /**
   * Cleared and refilled on each update, so it only holds the columns chosen in the latest call.
   */
  Vector vColumns = null;
  NameCellRenderer nameCellRenderer = new NameCellRenderer(); 
  ObTableColumn nameCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_NAME_ID"));
  ObTableColumn statusCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_STATUS_ID"));
  ObTableColumn clusterCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_CLUSTER_ID"));
  ObTableColumn masterCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_MASTER_ID"));
  ObTableColumn activeCol = new ObTableColumn(VxVmCommon.resource.getText("CLUSTER_NODE_ACTIVE_ID"));


    public void update(IData data, Object obj)
    {
      
       if(VxVmCommon.vup ==  null)
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
    

	ObTableViewCustomizer ov = (ObTableViewCustomizer)obj;
	Vector row = ov.getRowHeader();
	Object rowObject = null;
	IData idata = null;
	IData idataSelectedObj = null;

        // With no rows, the method returns before any column is chosen or added.
        if ((row != null) && (row.size() > 0))
	{
	    idataSelectedObj = (IData)row.elementAt(0);
	    if(VxVmCommon.isGenericGroup(data))
		idataSelectedObj = idataSelectedObj;
	}
	else
	    return;

       	if (vColumns == null)
            vColumns = new Vector();
       else
            vColumns.removeAllElements();

	Vector rtt = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("ClusterNodeColumns"),VxVmCommon.vup);

	// A saved preference adds the columns it marks true, in its order; the default columns are
	// added only when no preference exists.
	if( rtt != null)
	{
	    for(int x = 0; x < rtt.size(); x++)
	    {
		if(!PreferencesAnalysis.booleanAnalysis((String)rtt.elementAt(x)))
		    continue;
		String name = PreferencesAnalysis.getParamName((String)rtt.elementAt(x));
		// Names are compared without case; a name that matches none of the five titles is skipped.
		if(name.equalsIgnoreCase(VxVmCommon.resource.getText("CLUSTER_NODE_NAME_ID")))
		    vColumns.addElement(nameCol);
		else if(name.equalsIgnoreCase(VxVmCommon.resource.getText("CLUSTER_NODE_STATUS_ID")))
		    vColumns.addElement(statusCol);
		else if(name.equalsIgnoreCase(VxVmCommon.resource.getText("CLUSTER_NODE_CLUSTER_ID")))
		    vColumns.addElement(clusterCol);
		else if(name.equalsIgnoreCase(VxVmCommon.resource.getText("CLUSTER_NODE_MASTER_ID")))
		    vColumns.addElement(masterCol);
		else if(name.equalsIgnoreCase(VxVmCommon.resource.getText("CLUSTER_NODE_ACTIVE_ID")))
		    vColumns.addElement(activeCol);
	    }
	}
	else
	{
	    vColumns.addElement(nameCol);
	    vColumns.addElement(statusCol);
	    vColumns.addElement(clusterCol);
	    vColumns.addElement(masterCol);
	    vColumns.addElement(activeCol);

	}

	
	// The count comes from the customizer while the objects come from the row header, so both must
	// agree; null rows are skipped.
	for(int i=0;i < ov.getRowCount(); i++)
	{
	    rowObject = row.elementAt(i);
	    idata = (IData)rowObject;
	    if(idata == null)
		continue;
	    VmClusterNode mnode;

	    try
	    {
		mnode = VmObjectFactory.createClusterNode(idata);
	    
	    }
	    catch(InvalidTypeException x)
	    {
		// A row that is not a cluster node ends the whole update, so no columns are added even for
		// rows already valued.
		return; 
	    }
		
	    String s = mnode.getName();
	    s  = checkForEmpty(s);	
	    if(nameCol != null)
	    {
	        nameCol.setValue(idata, s);
	    }
	    // Joining wins over leaving, and a node that is neither is reported healthy.
	    if (mnode.getJoining())
	    {
    	        s  = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_JOINING");
	    }else if (mnode.getLeaving())
	    {
        	s  = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_LEAVING");
	    } else {
		s  = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_HEALTHY");
            }
	    s = checkForEmpty(s);
	    
	    if(statusCol != null)
		statusCol.setValue(idata, s);
	    s = mnode.getClusterid();
	    s  = checkForEmpty(s);
	    if(clusterCol != null)
	    {
	    	clusterCol.setValue(idata, s);	
	    }
	    if(masterCol != null)
	    {
	    	if (mnode.getIsmaster())
        	    masterCol.setValue(idata, VxVmCommon.resource.getText("YES_ID"));
		else
                    masterCol.setValue(idata, VxVmCommon.resource.getText("NO_ID"));
	    }
	    if(activeCol != null)
	    {
	    	if (mnode.getActive())
        	    activeCol.setValue(idata, VxVmCommon.resource.getText("YES_ID"));
		else
                    activeCol.setValue(idata, VxVmCommon.resource.getText("NO_ID"));
	    }
	} // for loop ends

	    // Columns are added only after every row's values are set, in the chosen order.
	    for(int i =0;i < vColumns.size(); i++)
	    {
		ov.addColumn((ObTableColumn)vColumns.elementAt(i));
	    }

	// Renderer and widths are applied to all five columns, shown or not, using widths looked up by
	// the same resource keys.
	if(nameCol != null)
	{
        ov.setColumnRenderer(VxVmCommon.resource.getText("CLUSTER_NODE_NAME_ID"), nameCellRenderer);
	TableColumn  tc = nameCol;
	int i = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_NAME_ID");
	tc.setPreferredWidth(i);
	tc.setWidth(i);
	}
        if(statusCol  != null)
        {
            TableColumn  tc = statusCol;
            int i = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_STATUS_ID");
            tc.setPreferredWidth(i);
            tc.setWidth(i);
        }
        if(clusterCol  != null)
        {
            TableColumn  tc = clusterCol;
            int i = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_CLUSTER_ID");
            tc.setPreferredWidth(i);
            tc.setWidth(i);
        }
        if(masterCol  != null)
        {
            TableColumn  tc = masterCol;
            int i = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_MASTER_ID");
            tc.setPreferredWidth(i);
            tc.setWidth(i);
        }
        if(activeCol  != null)
        {
            TableColumn  tc = activeCol;
            int i = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_ACTIVE_ID");
            tc.setPreferredWidth(i);
            tc.setWidth(i);
        }

    }

    private final String checkForEmpty(String s)
    {
	// Only an empty string is replaced; "" becomes "-" and any other text is returned unchanged.
	if(s.length()  < 1)
	{
	    s = "-";
	}
	return s;
    }
}
