/*
 * Fills a table customizer with CD-ROM columns for the rows it already holds: device, disk group,
 * size, type and status. The column list comes from the CDRomColumns user preference in its stored
 * order, or all five columns when that preference is null. For each row it builds a VmCdrom, turns
 * empty strings into "-" and sets each column's value. It then adds the chosen columns, gives the
 * device column a renderer and comparator, and gives the size column a size comparator.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class CDROMViewCustomizer implements ICustomize
{
    Vector vColumns = null;
    int	OSType = 1;
    /**
     * Renderer and comparators are created once and reused on every update.
     */
    NameCellRenderer	nameCellRenderer=new NameCellRenderer();
    VmCapacityBarRenderer    volumeRenderer=new VmCapacityBarRenderer();
    VmCompareNumberInString nameComparator = new VmCompareNumberInString();
    VmCompareSize   sizeComparator = new VmCompareSize();
    /**
     * Starts at 512 until update reads the client's block size.
     */
    int blockSize=512;

    /**
     * Column objects are replaced on each update, and setValue is called on them for each row.
     */
    ObTableColumn cdromDeviceCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
    ObTableColumn cdromDgCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
    ObTableColumn cdromSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID"));
    ObTableColumn cdromTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID"));
    ObTableColumn cdromStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID"));

    /** This method is given the table customizer and customizes it
      * with the appropriate columns for cdroms
      */

    public void update(IData client, Object object)
    {
	// Loads user preferences on first use, so the CDRomColumns lookup below has a source.
	if(VxVmCommon.vup == null) {
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	}
	OSType = VxVmCommon.getOSType(client);
	blockSize = VxVmCommon.getBlockSize(client);

        ObTableViewCustomizer tableCustomizer = (ObTableViewCustomizer)object;
	blockSize = VxVmCommon.getBlockSize(client);

        // take the first object in the table.  No need to refresh if there are no rows.
        Vector rowHeader = tableCustomizer.getRowHeader();
        // With no rows the method returns early, so the customizer gets no CD-ROM columns.
        if (rowHeader == null || rowHeader.size() <= 0)
            return;
        IData object1 = (IData) rowHeader.elementAt(0);

	// check for diskgroup
	if(VxVmCommon.isGenericGroup(client)){
		object1  = (IData) rowHeader.elementAt( 0);
	}


	int i=0;
	// The vector is reused across calls and cleared first, so repeated updates do not list columns
	// twice.
	if( vColumns== null) 
		vColumns = new Vector();
	else
		vColumns.removeAllElements();

    	Vector temp = PreferencesAnalysis.getParameters(
						VxVmCommon.resource.getText("CDRomColumns"),
						VxVmCommon.vup);
	// Each enabled entry is matched case-insensitively against the five column titles, and a fresh
	// column is created and listed in preference order; unknown names and disabled entries add
	// nothing. A non-null but empty preference leaves vColumns empty, unlike a null one.
	if(temp != null) 
	{
		for(i = 0; i < temp.size(); i++)
		if(PreferencesAnalysis.booleanAnalysis((String)(temp.elementAt(i))))
		{
		if(PreferencesAnalysis.getParamName((String)(temp.elementAt(i))).
				equalsIgnoreCase(VxVmCommon.resource.getText("DISK_DEVICE_ID")))
		{
			cdromDeviceCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
			vColumns.addElement(cdromDeviceCol);
		}
		else if(PreferencesAnalysis.getParamName((String)(temp.elementAt(i))).
				equalsIgnoreCase(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID")))
		{
			cdromDgCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
			vColumns.addElement(cdromDgCol);
		} 
		else if(PreferencesAnalysis.getParamName((String)(temp.elementAt(i))).
				equalsIgnoreCase(VxVmCommon.resource.getText("DISK_SIZE_ID"))) 
		{
			cdromSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID"));
			vColumns.addElement(cdromSizeCol);
		} 
		else if (PreferencesAnalysis.getParamName((String)(temp.elementAt(i))).
				equalsIgnoreCase(VxVmCommon.resource.getText("DISK_TYPE_ID"))) 
		{
			cdromTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID"));
			vColumns.addElement(cdromTypeCol);
		} 
		else if(PreferencesAnalysis.getParamName((String)(temp.elementAt(i))).
				equalsIgnoreCase(VxVmCommon.resource.getText("DISK_STATUS_ID"))) {
			cdromStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID"));
			vColumns.addElement(cdromStatusCol);
		}
	}
	} 
	else 
	{
		cdromDeviceCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
		cdromDgCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
		cdromSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID"));
		cdromTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID"));
		cdromStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID"));
		/* add the columns to refresh */
		vColumns.addElement(cdromDeviceCol);
		vColumns.addElement(cdromDgCol);
		vColumns.addElement(cdromSizeCol);
		vColumns.addElement(cdromTypeCol);
		vColumns.addElement(cdromStatusCol);
	}

	/* populate the object with new data */
	String cdName = "-";
	long cdSize = 0;
	String dgName = "-";
	String cdType = "-";
	String cdStatus = "-";

	// Values are set on all five column fields, including ones not listed for display, since every
	// field holds a column object.
	for (i = 0; i < tableCustomizer.getRowCount(); i++) {
	    IData obj = (IData) rowHeader.elementAt(i);
	    if (obj == null)
		continue; 

	    VmCdrom cdrom = null;
	    try {
		cdrom = VmObjectFactory.createCdrom(obj);
	    } catch (InvalidTypeException ite) {
		// Rows that are not CD-ROMs are logged and skipped, so their cells stay unset.
		Bug.log(ite);
		continue;
	    }

	    cdName = checkForEmpty(cdrom.getName());
	    if(cdromDeviceCol != null) cdromDeviceCol.setValue(obj, cdName);

	    // VNumUtil turns the size into display text using the client's block size, and cdName is
	    // reused to hold that text.
	    cdSize = cdrom.getPublen();
	    cdName = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(cdSize, (byte) 5, 
	          VNumUtil.SHORT_DISPLAY, 3, blockSize));
	    if(cdromSizeCol != null) cdromSizeCol.setValue(obj, cdName);

	    dgName = checkForEmpty(cdrom.getDgname());
	    if(cdromDgCol != null) cdromDgCol.setValue(obj, dgName);

	    cdType = checkForEmpty(cdrom.getDiskType());
	    if (cdromTypeCol != null) cdromTypeCol.setValue(obj, cdType);

	    cdStatus = checkForEmpty(cdrom.getVxvmstateString());
	    if(cdromStatusCol != null) cdromStatusCol.setValue(obj, cdStatus);

	}

	/* add the columns to the table */
	for (i = 0; i < vColumns.size(); i++)
	    tableCustomizer.addColumn((ObTableColumn) vColumns.elementAt(i));
	/* set the comparator & renders */
	if (cdromDeviceCol != null) {
	    // Renderer and comparators are keyed by column title, so they depend on the same resource
	    // text that names the columns.
	    tableCustomizer.setColumnRenderer(VxVmCommon.resource.getText("DISK_DEVICE_ID"),
						  nameCellRenderer);
	    tableCustomizer.setComparator(VxVmCommon.resource.getText("DISK_DEVICE_ID"),
					      nameComparator);
	}
	// The size column sorts with sizeComparator instead of the table's default ordering.
	if(cdromSizeCol != null)
	    tableCustomizer.setComparator(VxVmCommon.resource.getText("DISK_SIZE_ID"),
					  sizeComparator);

    }

    /** This method returns "-" if the string passed is empty;
      * otherwise it returns the value itself
      */
    private final String checkForEmpty(String value)
    {
	// Expects a non-null value; a null argument throws NullPointerException from length().
	if (value.length() < 1)
	    return "-";
	else
	    return value;
    }

}
