package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;

/**
 * I am a class for Statistics View of objects I display.
 */
public class StatsView extends ISISTableView implements IView {
    IData object;

    /**
     * Returns the title
     *@return String title 
     */
    public String getTitle() {
        Bug.log(getID(),"Getting the Title of the tabpane to display");
        return VxVmCommon.resource.getText("Tab_STATISTICS");
    }

    /**
     *Gets the Icon to represent the View
     */
    public Image getIcon() {
        Bug.log(getID(),"Getting the Icon to display");
        return VxVmImages.HOST.getImage();
    }

    /**
     * Makes a vector of data for the Performance view
     * @param IData
     * @return Vector 
     */
    protected Vector makeRowVector(IData data) {
        Bug.log(getID(),"makeRowVector() is called ...");
        Bug.test ("makeRowVector() is called ...");

	// Get the data containers
        data.getParentContainer();

        //Vector for Performance Table View Data
        Vector vIData = null;
        vIData = new Vector();

        Vector vIDataVector = new Vector() ;


        String type = data.getType();
        if (Bug.DEBUGLOG) 
        Bug.log( getID(), 
                new StringBuffer("Object Type is = ").append(type).
                toString() );
        
        // A disk group adds no row; any other single object becomes the one row
        // in the returned vIDataVector.
        if (data.isA(Codes.vrts_vxvm_diskgroup)) {
            Bug.log(getID(),"DiskGroup is selected for Performance View");
            
        } else {
                vIData.clear();
                vIData.addElement(data);
                vIDataVector.addElement(data);
        }
            
        if (Bug.DEBUGTEST) {
            for (int i=0; i < vIDataVector.size(); i++)
            Bug.test("The IDataVector Object is" + vIDataVector.elementAt(i));                
        } 
        if (Bug.DEBUGLOG) 
        Bug.log(getID(), new StringBuffer("IDataVector is").
            append(vIDataVector).toString());
        // Empty for a disk group.
        return vIDataVector;
    } // End makeRowVector


    /**
     * Adds Customization extensions for this view.
     * @param IData data
     * @return void
     */
    protected void applyClientExtensionCustomization(IData data) {
            // The superclass is only called with a non-null object.
            if (data != null) 
            super.applyClientExtensionCustomization(data);
    }

    /**
     * Returns the ID for this view
     * @return String the View ID
     */ 
    public String getID() {
        // Shared with the log calls above, so log lines are tagged with this view ID.
        return "PerformanceView";
    }
}
