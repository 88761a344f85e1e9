/*
 * Keeps a disk, volume and subdisk mapping grid for one disk group in step with VxVM object
 * events. When statistics monitoring is on, it also colours each disk and subdisk by recent I/O
 * activity. The constructor chooses the disks and volumes to show and feeds them through
 * processDisksAdded, processVolumesAdded and processSubdisksAdded into a VoldiskData model. It
 * then registers itself as a listener and starts a Swing Timer. Each tick reads the selected
 * indicator, queries statistics for disks and then subdisks, turns counter deltas into levels and
 * images held in DmItem lists, and pushes changed images into the model. Listener callbacks that
 * edit the shared vectors pause the timer while they work.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.ce.gui.widgets.DmItem;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.event.VmMiscListener;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatReqData;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VoldiskTables implements
VmDiskGroupListener, VmMiscListener, VmVolumeListener, VmDiskListener, VmSubdiskListener
{					   

	/**
	 * View that receives updateRowColumnImage refreshes after structural changes, and supplies the
	 * default image when monitoring is off; cleanup sets it to null.
	 */
	public VoldiskGrid 			grid;
	private VmDiskGroup 		dg;
	/**
	 * Model built in the constructor; every add, delete and I/O image update goes through it.
	 */
	private VoldiskData			vold_data;


    /**
     * Scratch image holding the last level image computed by a setIOLevelFor method;
     * getValuesFromProvider resets it to LOW_IO at the start of each pass.
     */
    private Image imgActivity;    
	/**
	 * One DmItem per subdisk id from the latest subdisk statistics response, replaced as a whole
	 * each tick; image lookups and change flags for subdisks read from here.
	 */
	private Vector dmSDItems = new Vector();
	/**
	 * One DmItem per disk id from the latest disk statistics response; besides images it carries
	 * each disk's I/O level, which getDiskIOLevel uses as the baseline for subdisk thresholds.
	 */
	private Vector dmDiskItems = new Vector();
	/**
	 * Subdisks being tracked, kept to one entry per id by isNewSD; the same vector is the object
	 * list sent in the subdisk statistics request.
	 */
	Vector vSubDisks = new Vector();
	
	/**
	 * Number of ids in the latest subdisk response; zeroed at the start of each provider pass.
	 */
	private int dmSize = 0;
	/**
	 * System-wide average queue depth parsed from the disk statistics response.
	 */
	int avg_value = 0;
	/**
	 * Disks being shown; the constructor either stores the caller's vector reference directly or
	 * takes dg.getDisks(). The disk statistics request uses this list.
	 */
	Vector filtered_Disks;
	/**
	 * Volumes being shown, without duplicates once addVolume has checked them; removeVolume
	 * deletes by id.
	 */
	Vector filtered_Volumes = new Vector();
	VxObjID dgid;
	/**
	 * Set by getStatParamData to a value from 0 to 7. Values 2 and 3 select read and write blocks,
	 * 4 and 5 select read and write ops, 6 selects summed ops and 7 selects summed blocks.
	 */
	public int IOindicator = 0; // Indicator type - 0  - Read IO time,  1 - Write IO time
	/**
	 * Fires every IORefreshRate milliseconds; add, remove and region callbacks stop it and start
	 * it again around their edits.
	 */
	Timer timer;
	/**
	 * When false, timer ticks do nothing, and resetImages uses the grid's default image instead of
	 * LOW_IO.
	 */
	boolean bStatMonitoring = false;
			
	/**
	 * Mean per-disk delta for the current indicator, recomputed on each disk query;
	 * getIOLeveForDisk sets its bands around this value.
	 */
	long nDisksAverage = 0;

	// old values
	Vector old_read_time;
	/**
	 * Previous-tick counters for subdisks, matched to the new response by position rather than by
	 * id; they are stored only in real-time mode, so while they stay null the new values are used
	 * as-is.
	 */
	Vector old_write_blocks;
	Vector old_read_blocks;
	Vector old_read_ops;
	Vector old_ids;
	Vector old_write_times;
	Vector old_write_ops;
	Vector old_queue_depth;
	Vector old_readwrite_ops;
	Vector old_readwrite_blocks;
	
	// old values per disk
	Vector old_disk_read_time;
	/**
	 * Previous-tick counters for disks, kept under the same positional and real-time rules as the
	 * subdisk vectors above.
	 */
	Vector old_disk_write_blocks;
	Vector old_disk_read_blocks;
	Vector old_disk_read_ops;
	Vector old_disk_ids;
	Vector old_disk_write_times;
	Vector old_disk_write_ops;
	Vector old_disk_queue_depth;
	Vector old_disk_readwrite_ops;
	Vector old_disk_readwrite_blocks;

	// parameters to subtract
	Vector old_disk_params;
	
       /**
        * Misc object obtained from the disk group's IData; the constructor registers this table as
        * its listener and cleanup removes it.
        */
       VmMisc		misc;
			
	/**
	 * Static, so every instance shares it; the value is the dialog's IORate in seconds times 1000,
	 * or 10000 when that product is zero.
	 */
	public 	static  int  	IORefreshRate;
	/**
	 * True while the constructor fills the model, which stops add, remove and region callbacks
	 * from refreshing the grid; the constructor sets it to false once the initial pass ends.
	 */
	public boolean initState = true;

	

	/**
	 * Matches the dialog's shared indicator text against localized resource strings to pick
	 * IOindicator; for example, text equal to the Write_Blocks resource gives 3. Null or unmatched
	 * text leaves the previous value in place.
	 */
	private final void getStatParamData(){
		String indicator = VmSetOnlineStatParamDialog.indicator;
		if ( indicator == null )
			return; 
	
		if ( indicator.equals( VxVmCommon.resource.getText("Read_Request") ) ) {
			IOindicator = 0;
			Bug.log(" IO indicator: Read_Request");
		} else
    	if ( indicator.equals( VxVmCommon.resource.getText("Write_Request") ) ) {
			IOindicator = 1;
			Bug.log(" IO indicator: Write_Request");
		} else 
    	if ( indicator.equals( VxVmCommon.resource.getText("Read_Blocks") ) ) {
			IOindicator = 2;
			Bug.log(" IO indicator: Read_Blocks");
		} else 
    	if ( indicator.equals( VxVmCommon.resource.getText("Write_Blocks") ) ) {
			IOindicator = 3;
			Bug.log(" IO indicator: Write_Blocks");
		} else
		if ( indicator.equals( VxVmCommon.resource.getText("Read_Times") ) ) {
			IOindicator = 4;
			Bug.log(" IO indicator: Read_Times");
		} else 
    	if ( indicator.equals( VxVmCommon.resource.getText("Write_Times") ) ) {
			IOindicator = 5;
			Bug.log(" IO indicator: Write_Times");
		}else 
    	if ( indicator.equals( VxVmCommon.resource.getText("ReadWrite_Request") ) ) {
			IOindicator = 6;
			Bug.log(" IO indicator: ReadWrite_Request");
		}else 
		if ( indicator.equals( VxVmCommon.resource.getText("ReadWrite_Blocks") ) ) {
			IOindicator = 7;
			Bug.log(" IO indicator: ReadWrite_Blocks");
		}
   }


	/**
	 * Entries that are not VmVolume are skipped; each volume goes through addVolume with this
	 * table's disk group.
	 */
	public void processVolumesAdded(Vector objects)
    {
   		int size = objects.size();

		for(int i = 0; i < size; i++)
		{
			VmObject obj = (VmObject) objects.elementAt(i);
		
			if(obj instanceof VmVolume)
	    	{
				VmVolume vol = (VmVolume) obj;
				addVolume(dg, vol);
	    	}
		}
    }

	
	/**
	 * Each element is cast to VmDisk without a type check and passed to addDisk with this table's
	 * disk group.
	 */
	public void processDisksAdded(Vector objects)
    {
   		int size = objects.size();

		for(int i = 0; i < size; i++)
		{
			VmObject obj = (VmObject) objects.elementAt(i);
			VmDisk disk = (VmDisk) obj;
			addDisk(dg, disk);
		}
    }


/** process subdisks found in DG. */
    public void processSubdisksAdded( Vector subdisks)
	{
		int size = subdisks.size();
		// Adopts the argument as the tracked list, so later add and remove callbacks edit the
		// caller's vector. The constructor passes vSubDisks itself.
		vSubDisks = subdisks;
		if(  ( subdisks == null ) && ( size == 0 ) )
        {
             return;
        }
			
	   for(int i = 0; i < size; i++)
	   {
			VmObject obj = (VmObject) subdisks.elementAt(i);
			
			if(obj instanceof VmSubdisk)
	     	{
				VmSubdisk  sd = (VmSubdisk)obj;
            	// Registering here lets change() receive per-subdisk updates and re-apply the
            	// current I/O image.
            	sd.addSubdiskListener(this);
				vold_data.addSubdisk(sd);
							
	       	}
		}

		return;
	}
	

		 /**
		  * Linear scan comparing ids; an empty list counts every subdisk as new. Callers check
		  * this before adding, which keeps vSubDisks to one entry per id.
		  */
		 private final boolean isNewSD(VmSubdisk sd) {
			 int size = vSubDisks.size();

			 if (size == 0) return true;

			 for ( int i  = 0; i < vSubDisks.size(); i++ ) {   
				VmSubdisk elm = (VmSubdisk) vSubDisks.elementAt(i);
				if ( elm.getId().equals(sd.getId())) {
					return false;
				}
			 }
			return true;
		}
       

	   /**
	    * Chooses the counter property for IOindicator, or a read-plus-write sum for 6 and 7, and
	    * passes it to calculateAverage. nDisksAverage is zeroed first, so a missing property
	    * leaves an average of 0.
	    */
	   private final void 		calculateAverageForDisk(PropertySet ps){

			nDisksAverage = 0;  
			boolean isSumation = false;
			boolean isBlocksSumation = false;
			Vector  tmp_results = new Vector();

		   	String parameter = "read_times";	
			
			switch( IOindicator  ) {
                case 0:
                    parameter = "read_times";
                    break;
                case 1:
                    parameter = "write_times";
                    break;
                case 2:
                    parameter = "read_blocks";
                    break;
                case 3:
                    parameter = "write_blocks";
                    break;
                case 4:
                    parameter = "read_ops";
                    break;
                case 5:
                    parameter = "write_ops";
                    break;
                case 6:
                    isSumation = true;
                    break;
                case 7:
                    isBlocksSumation = true;
                    break;
            }
			
			
			// Handle RW
			if ( isSumation || isBlocksSumation ) {

				tmp_results = calculateReadWriteVector(ps, isSumation, isBlocksSumation);

			} else {  

				
				Property m = ps.getProperty(parameter);
				if ( m != null ){
					tmp_results = (Vector)m.getValue();
                }	
			}

			calculateAverage(tmp_results);		
					
		}	


		/**
		 * Averages the per-disk deltas against old_disk_params. Example: res [10, 50, 30] with old
		 * [5, 60, 10] gives deltas 5, 0 and 20 (the -10 is clamped to 0), a sum of 25 and an
		 * average of 25/3 = 8 by integer division. A null input leaves both the average and the
		 * baseline unchanged.
		 */
		private final void calculateAverage(Vector res){

				long nSum = 0;
					
				if ( res == null )
					return;

					for ( int i = 0; i < res.size(); i++ ) {
					long newVal = ((Uint32) res.elementAt(i)).longValue();
					long oldVal = 0;
						if (old_disk_params != null ){
							if ( old_disk_params.size() > i )
								oldVal =  ((Uint32) old_disk_params.elementAt(i)).longValue();
						}
						long res_val = newVal - oldVal;
						// A counter that went down between samples counts as no activity rather
						// than a negative delta.
						if ( res_val < 0 ){ res_val = 0; }

						nSum = nSum + res_val;

					}

					// keep old values
					if ( VoldiskView.bRealTime )
						old_disk_params = res;

			
					// An empty vector would divide by zero, so in that case the average stays at
					// the 0 set by the caller.
					if ( res.size() != 0 ) 
						nDisksAverage = nSum/res.size();
		
          }

       
	   
      /**
       * Requests statistics for filtered_Disks and rebuilds dmDiskItems with one level and image
       * per disk. A null or failed response returns before the baselines are saved. Any exception
       * is swallowed, and the baselines are still saved with whatever was gathered. Results for
       * every indicator are read, so every baseline stays current even though only the selected
       * one is drawn.
       */
      public void getDisksIOActivity(VmStat stat)
	  {
		
		VmStatReqData getIOActivity = null;     
		PropertySet propset = null;
		
		Vector results_immediate = null;
		Vector results_blocks = null;
		Vector results_write_blocks = null;
		Vector results_read_ops = null;
		Vector results_ids = null;
		Vector results_write_times = null;
		Vector results_write_ops = null;
		Vector results_queue_depth = null;
		Vector results_readwrite_ops = null;
		Vector results_readwrite_blocks = null;
	
		try{	
			getIOActivity = new VmStatReqData(stat);
	     	getIOActivity.setObjects(filtered_Disks);
			getIOActivity.setShowErrors(false);
		    OperationResponse  response = getIOActivity.doOperation();
			if ( response == null ) {
				return; 
            }	
		    if (response.getResult() != 0L)
	        {
				return ;
		    }
		 	propset = response.getPropertySet();
			
			// Must run before any setIOLevelForDisk call, because getIOLeveForDisk reads the
			// nDisksAverage computed here.
			calculateAverageForDisk(propset);
			
			Property IDS = propset.getProperty("ids");
		    Vector result_ids =null;	
            Vector dmDiskVector = new Vector();
			// DmItems are built in response order, and setIOLevelForDisk indexes this vector by
			// the same positions as the counter vectors.
			if ( IDS != null ) {
				 result_ids = (Vector)IDS.getValue();
				for( int i = 0; i < result_ids.size(); i++ ) {
					 String strID = result_ids.elementAt(i).toString();
	    			DmItem dmItem = new DmItem(strID);
					dmDiskVector.addElement(dmItem);
				}
		    }
		   
		   Property avg_qdepth = propset.getProperty("system_avg_qdepth"); 	 	
		   if ( avg_qdepth != null ) {
				String queue_depth = avg_qdepth.getValue().toString();
				// The value comes back as text and is parsed as an int; text that is not a number
				// throws and is caught below.
				avg_value = (new Integer(queue_depth)).intValue();
		    }

			// get result by the current indicator
			// 0 - Read IO immediate
			Property prop = propset.getProperty("read_times");
			if(prop != null)
			{
				results_immediate = (Vector)prop.getValue();

				if ( IOindicator == 0 )		
				setIOLevelForDisk(results_immediate, old_disk_read_time, dmDiskVector);
			}
			
			// 1 - Write IO immediate
			prop = propset.getProperty("write_times");
			if(prop != null)
			{
				results_write_times = (Vector)prop.getValue();

				if ( IOindicator == 1 )		
				setIOLevelForDisk(results_write_times, old_disk_write_times, dmDiskVector);
			}			
			
			// 2 - Read Blocks behind
			prop = propset.getProperty("read_blocks");
			if(prop != null)
			{
				results_blocks = (Vector)prop.getValue();		

				if ( IOindicator == 2 )		
				setIOLevelForDisk(results_blocks, old_disk_read_blocks, dmDiskVector);
			}			
		
			
			// 3 - Write Blocks behind
			prop = propset.getProperty("write_blocks");
			if(prop != null)
			{
				results_write_blocks = (Vector)prop.getValue();
				
				if ( IOindicator == 3 )		
				setIOLevelForDisk(results_write_blocks, old_disk_write_blocks, dmDiskVector);
			}
					
			
			
			// 4 - READ_OPS
			prop = propset.getProperty("read_ops");
			if(prop != null)
			{
				results_read_ops = (Vector)prop.getValue();

				if ( IOindicator == 4 )		
				setIOLevelForDisk(results_read_ops, old_disk_read_ops, dmDiskVector);
			}			
					
			// 5 - WRITE_OPS
			prop = propset.getProperty("write_ops");
			if(prop != null)
			{
				results_write_ops = (Vector)prop.getValue();

				if ( IOindicator == 5 )		
				setIOLevelForDisk(results_write_ops, old_disk_write_ops, dmDiskVector);
			}
			
			// 6 - READWRITE_OPS
			results_readwrite_ops = calculateReadWriteVector( propset, true, false);
			if ( IOindicator == 6 )		
						setIOLevelForDisk(results_readwrite_ops, old_disk_readwrite_ops, dmDiskVector);

			// 7 - READWRITE_BLOCKS
			results_readwrite_blocks = calculateReadWriteVector( propset, false, true);
			if ( IOindicator == 7 )		
						setIOLevelForDisk(results_readwrite_blocks, old_disk_readwrite_blocks, dmDiskVector);

				
			// QUEUE_DEPTH
			prop = propset.getProperty("queue_depth");
			if(prop != null)
			{
				Vector disk_queue_depth = (Vector)prop.getValue();
			}
			
			// Replaced only after all levels are set, so isDiskImageChanged compared each new
			// image against the previous tick's list.
			dmDiskItems = dmDiskVector;	
			vold_data.setDiskItems(dmDiskItems);
			
		}catch(Exception e)
		{}
		
		// Reached after a caught exception as well as after success; the early returns above skip
		// it.
		if ( VoldiskView.bRealTime )	{
			
		   	// keep disk old values
		   	old_disk_read_time = results_immediate;
			old_disk_write_blocks = results_write_blocks;
			old_disk_read_blocks = results_blocks;
			old_disk_read_ops = results_read_ops;
			old_disk_ids = results_ids;
			old_disk_write_times = results_write_times;
			old_disk_write_ops = results_write_ops;
			old_disk_readwrite_ops = results_readwrite_ops;
			old_disk_readwrite_blocks = results_readwrite_blocks;
			old_disk_queue_depth = results_queue_depth;
		}
				
	}
	
	/**
	 * For each position, computes the delta from the baseline, stores it as the item's I/O level
	 * and maps it to an image. Example: new 120 and old 100 give 20; with nDisksAverage 20 this
	 * falls inside ±30%, so the level is 1 and the image is NORMAL_IO. An item is flagged changed
	 * when the previous list had no item for that id or had a different image.
	 */
	private final void setIOLevelForDisk(Vector results, Vector oldvec, Vector dmVector){
			
			for ( int i = 0; i < results.size(); i++ ) {
				long newVal = ((Uint32) results.elementAt(i)).longValue();
				long oldVal = 0;
					if (oldvec != null ) {
						if ( oldvec.size() > i )
							oldVal =  ((Uint32) oldvec.elementAt(i)).longValue();
					}
					long res = newVal - oldVal;
					if ( res < 0 ){ res = 0; }

					DmItem dmItem = (DmItem) dmVector.elementAt(i);
					dmItem.setIOLevel(res);
					imgActivity = getImageByStatData(getIOLeveForDisk(res, dmItem.getDataObject()));
					dmItem.setImage(imgActivity);
					if (isDiskImageChanged(dmItem.getDataObject(), imgActivity))
								dmItem.setChanged(true);
				}
	}

	   
   /**
    * Runs one sampling pass, and needs at least one tracked subdisk. The statistics object is
    * found through the first subdisk's parent container, then used for the disk query and the
    * subdisk query in that order.
    */
   public void getValuesFromProvider(){
	 
	// provider usage scenario -----------------
		  	 imgActivity = (VxVmImages.LOW_IO).getImage(); 
			
	        VmStatReqData getIOActivity = null;     
		    PropertySet propset = null;
       	    String parameter;
			
			Vector results_immediate = null;
			Vector results_blocks = null;
			Vector results_write_blocks = null;
			Vector results_ids = null;
			Vector results_read_ops = null;
			Vector results_write_times = null;
			Vector results_write_ops = null;
			Vector results_queue_depth = null;
			Vector results_readwrite_ops = null;
			Vector results_readwrite_blocks = null;

			dmSize = 0;
			
		
			if (vSubDisks != null && vSubDisks.size() >= 1) 
			{
								
				VmObject sd = (VmObject) vSubDisks.elementAt(0);
				IData data = sd.getIData();
				data.getType();

				Vector stat = null;
				IContainer pc = data.getParentContainer();
				try {
					stat = pc.getObjects("vrts_vxvm_statistics");
				} catch (Exception e) {
					Bug.log("***** The Exception is" + e); 
				}

				// This one statistics object serves both the disk request and the subdisk request.
				VmStat obj = VmObjectFactory.getStatObject((IData)stat.elementAt(0));
				// The disk pass must come first, because subdisk thresholds read the disk levels
				// it stores in dmDiskItems.
				getDisksIOActivity( obj);

			try{
				getIOActivity = new VmStatReqData(obj);
				getIOActivity.setObjects(vSubDisks);
				getIOActivity.setShowErrors(false);
				OperationResponse  response = getIOActivity.doOperation();
				if ( response == null ) {
					return; 
				}	
				if (response.getResult() != 0L)
					{
					return ;
				}
				propset = response.getPropertySet();
           

				// get IO parameters

			   	Property IDS = propset.getProperty("ids");
				Vector dmDiskVector = new Vector();
				if ( IDS != null ) {
					 results_ids = (Vector)IDS.getValue();
					// A missing ids property leaves dmDiskVector empty and dmSize at 0.
					dmSize =  results_ids.size();
                    for( int i = 0; i < results_ids.size(); i++ ) {
						 	String strID = results_ids.elementAt(i).toString();
							DmItem dmItem = new DmItem(strID);
							dmDiskVector.addElement(dmItem);
					}
                    
				   }
		
 				parameter = "read_times";	
				Property prop = propset.getProperty(parameter);
			
				if(prop != null){
					results_immediate = (Vector)prop.getValue();
										
                    if ( IOindicator == 0 )
					setIOLevelForSubDisk(results_immediate, old_read_time, dmDiskVector);
				}

				parameter = "write_times";
				prop = propset.getProperty(parameter);
				
				if(prop != null){
					results_write_times = (Vector)prop.getValue();
					
                    if ( IOindicator == 1 )
					setIOLevelForSubDisk(results_write_times, old_write_times, dmDiskVector);
				}


				parameter = "read_blocks";		
				prop = propset.getProperty(parameter);
				
				if(prop != null){
						results_blocks = (Vector)prop.getValue();
                     if ( IOindicator == 2 )
						setIOLevelForSubDisk(results_blocks, old_read_blocks, dmDiskVector);
				}

					

				parameter = "write_blocks";		
				prop = propset.getProperty(parameter);
				if(prop != null)
				{
						results_write_blocks = (Vector)prop.getValue();
					if ( IOindicator == 3 )
						setIOLevelForSubDisk(results_write_blocks, old_write_blocks, dmDiskVector);
				}
							
				parameter = "read_ops";		
				prop = propset.getProperty(parameter);
				if(prop != null)
				{
						results_read_ops = (Vector)prop.getValue();

					if ( IOindicator == 4 )
						setIOLevelForSubDisk(results_read_ops, old_read_ops, dmDiskVector);		
				}
							
				
				//5. WRITE_OPS
			
				parameter = "write_ops";		
				prop = propset.getProperty(parameter);
				if(prop != null)
				{
						results_write_ops = (Vector)prop.getValue();
					if ( IOindicator == 5 )
						setIOLevelForSubDisk(results_write_ops, old_write_ops, dmDiskVector);
				}
							 
						
				//6. READWRITE_OPS		
					
				 results_readwrite_ops = calculateReadWriteVector( propset, true, false);
				 if ( IOindicator == 6 )		
						setIOLevelForSubDisk(results_readwrite_ops, old_readwrite_ops, dmDiskVector);
		

				results_readwrite_blocks = calculateReadWriteVector( propset, false, true);
			    if ( IOindicator == 7 )		
						setIOLevelForSubDisk(results_readwrite_blocks, old_readwrite_blocks, dmDiskVector);
				
				//7. QUEUE_DEPTH
				parameter = "queue_depth";
				prop = propset.getProperty(parameter);
				if(prop != null)
				{
					results_queue_depth = (Vector) prop.getValue();
				}

				//8. System wide queue_depth
				Property propavg = propset.getProperty("system_avg_qdepth"); 	 	
				if ( propavg != null ) {
					String sdtest = propavg.getValue().toString();
					(new Integer(sdtest)).intValue();
					
				}

				// Replaced after levels are computed, so isSDImageChanged compared each image
				// against the previous tick's items.
				dmSDItems = dmDiskVector;
				vold_data.setSDItems(dmSDItems);
				
				}catch(Exception e){}
			
			
		// A null or failed response returns before this block, so the previous baselines remain
		// for the next tick.
		if ( VoldiskView.bRealTime )	{
			
			old_read_time = results_immediate;
			old_write_blocks = results_write_blocks;
			old_read_blocks = results_blocks;
			old_read_ops = results_read_ops;
			old_ids = results_ids;
			old_write_times = results_write_times;
			old_write_ops = results_write_ops;
			old_readwrite_ops = results_readwrite_ops;
			old_readwrite_blocks = results_readwrite_blocks;
			old_queue_depth = results_queue_depth;
		}
				

		} 
			
   }
	
   	/**
   	 * Same delta and clamping as the disk version, but it stores no level on the item, and
   	 * thresholds come from the level of the disk that owns the subdisk.
   	 */
   	private final void setIOLevelForSubDisk(Vector results, Vector oldvec, Vector dmVector){
			
			for ( int i = 0; i < results.size(); i++ ) {
				long newVal = ((Uint32) results.elementAt(i)).longValue();
				long oldVal = 0;
					if (oldvec != null ) {
						if ( oldvec.size() > i )
							oldVal =  ((Uint32) oldvec.elementAt(i)).longValue();
					}
					long res = newVal - oldVal;
					if ( res < 0 ){ res = 0; }

					DmItem dmItem = (DmItem) dmVector.elementAt(i);

					imgActivity = getImageByStatData(getIOLeveForSD(res, dmItem.getDataObject()));					
					dmItem.setImage(imgActivity);
					if (isSDImageChanged(dmItem.getDataObject(), imgActivity))
								dmItem.setChanged(true);
				}
	}


	/**
	 * The argument is compared with subdisk ids. The method finds the disk in filtered_Disks that
	 * holds that subdisk, then returns the level stored for that disk in dmDiskItems, or 0 when
	 * either lookup fails.
	 */
	private final long getDiskIOLevel( String diskObjID){

		for ( int j = 0; j < filtered_Disks.size(); j++ ) {
			VmDisk dsk = (VmDisk) filtered_Disks.elementAt(j);
			Vector sbs = dsk.getSubdisks();
			for ( int l = 0; l < sbs.size(); l++) {
				VmSubdisk sds = (VmSubdisk) sbs.elementAt(l);
				if (sds.getId().toString().equals( diskObjID) ) {

					for ( int k = 0; k < dmDiskItems.size(); k++) {
						DmItem ngs = (DmItem) dmDiskItems.elementAt(k);
						if ( ngs.getDataObject().equals( dsk.getId().toString()) ) {
							return 	ngs.getIOLevel();			
						}	   
					}
				}
   			}
		}
	
	 return 0L;
	}

	/**
	 * Bands are relative to the owning disk's level. With a disk level of 100 the limits are 80
	 * and 90: 0 gives 0, 50 gives 1, 85 gives 2, 95 gives 3, and exactly 90 matches no branch and
	 * gives 0. With a disk level of 0, any positive value gives 3.
	 */
	private final int getIOLeveForSD(long sdiostat, String diskObjID){
		
			long avg_diskio_activity = getDiskIOLevel(diskObjID);
				
			double dbl_average = (double)avg_diskio_activity;
            double level20inPercent = dbl_average*0.8;
			double level30inPercent = dbl_average*0.9;
		
			if ( sdiostat == 0 )
				return 0;
		
			/* up to 80% of the disk level => NORMAL */
			if ( sdiostat <= level20inPercent )
			{
				return 1;
			}else 
			if ( sdiostat > level20inPercent && sdiostat < level30inPercent ) {
				/* between 80% and 90% of the disk level => ABOVE_NORMAL */
				return 2;
			}else 
				if ( sdiostat > level30inPercent )
				return 3;
			/* above 90% of the disk level => CRITICAL */
			
		return 0;		

	}
 
    /**
     * Bands around nDisksAverage; with an average of 20 the limits are 14, 26 and 30. A level of
     * 28 gives 2 and 31 gives 3, while 10, or anything at or below 14, gives 0 like an idle disk.
     */
    private final int getIOLeveForDisk( long ioLevel, String diskObjID){
		
			long avg = nDisksAverage;
			double level20in = avg - (avg*0.3);
			double level30in = avg + (avg*0.3);
			double level50in = avg + (avg*0.5);
		
			if ( ioLevel == 0 )
				return 0;
		
			/* within average +-30% => NORMAL */
			if ( ioLevel > level20in && ioLevel <= level30in )
			{
				return 1;
			}else 
			if ( ioLevel > level30in && ioLevel <= level50in ) {
				/* between average +30% and +50% => ABOVE_NORMAL */
				return 2;
			}else 
				if ( ioLevel > level50in )
				return 3;
			/* more than average +50% => CRITICAL */
			
		return 0;		

	}

	
	
	/**
	 * Levels 0 to 3 map to LOW, NORMAL, ABOVE_NORMAL and CRITICAL images; any other value falls
	 * back to LOW_IO.
	 */
	private final Image getImageByStatData(int pos){
			ImageIcon img = VxVmImages.LOW_IO;
			switch ( pos )
			{
				case 0:  img = VxVmImages.LOW_IO;
				break;
				case 1:
				img = VxVmImages.NORMAL_IO;
				break;
				case 2:
				img = VxVmImages.ABOVE_NORMAL_IO;
				break;
				case 3:
				img = VxVmImages.CRITICAL_IO;
				break;
			}
		
		return img.getImage();
	}
	
	/**
	 * Type 0 searches disk items and any other type searches subdisk items. An id with no item,
	 * such as before the first tick, gets LOW_IO.
	 */
	private final Image getImageForObject(VxObjID obj, int objectType){
		
		if ( objectType == 0)  {
			for ( int k = 0; k < dmDiskItems.size(); k++) {
				DmItem nrt = (DmItem) dmDiskItems.elementAt(k);
				if ( nrt.getDataObject().equals( obj.toString()) ) {
					return nrt.getImage();			
				}	   
			}
        }else {
			for ( int k = 0; k < dmSDItems.size(); k++) {
				DmItem nrt = (DmItem) dmSDItems.elementAt(k);
				if ( nrt.getDataObject().equals( obj.toString()) ) {
					return nrt.getImage();			
				}	   
			}
		}

		return VxVmImages.LOW_IO.getImage();
	}

	/**
	 * Returns false only when an item with the same id already holds an equal image. On the first
	 * tick the list is empty, so every disk is flagged changed.
	 */
	private final boolean isDiskImageChanged( String obj,Image img){
		
			for ( int k = 0; k < dmDiskItems.size(); k++) {
				DmItem nrt = (DmItem) dmDiskItems.elementAt(k);
				if ( nrt.getDataObject().equals( obj) ) {
					if ( nrt.getImage().equals(img)) {
						return false;
					}			
				}	   
			}
     
		return true;
	}	
	
	private final boolean isSDImageChanged(String obj, Image img){
		
			for ( int k = 0; k < dmSDItems.size(); k++) {
				DmItem nrt = (DmItem) dmSDItems.elementAt(k);
				if ( nrt.getDataObject().equals( obj) ) {
					if ( nrt.getImage().equals(img)) {
						return false;
					}			
				}	   
			}
     
		return true;
	}

	/**
	 * Reads the changed flag set during the latest tick; a subdisk with no item counts as
	 * unchanged.
	 */
	private final boolean isSDImageChanged(VxObjID obj){
					
		for ( int k = 0; k < dmSDItems.size(); k++) {
			DmItem nrt = (DmItem) dmSDItems.elementAt(k);
			if ( nrt.getDataObject().equals( obj.toString()) ) {
				return 	nrt.getChanged();			
			}	   
		}
     
		return false;
	}	

	/**
	 * Disk counterpart of the flag lookup above; a disk with no item counts as unchanged.
	 */
	private final boolean isDiskImageChanged(VxObjID obj){
					
		for ( int k = 0; k < dmDiskItems.size(); k++) {
			DmItem nrt = (DmItem) dmDiskItems.elementAt(k);
			if ( nrt.getDataObject().equals( obj.toString()) ) {
				return 	nrt.getChanged();			
			}	   
		}
     
		return false;
	}	

  
	/** Implementation of the VmDiskGroupListener */
	// Listener interface methods.
	public void addVolume(VmVolume volume){}
	public void removeVolume(VxObjID volId){} 
	public void addDisk(VmDisk disk){}
    public void removeDisk(VxObjID diskId){}    
    public void addDiskGroup(VmDiskGroup dg){}
	/**
	 * Passes the disk-group id to both the volume and disk deletion paths of the model.
	 */
	public void removeDiskGroup(VxObjID dgid){
		vold_data.deleteVolume(dgid);
 		vold_data.deleteDisk(dgid);
	}
	public void listen(){}

	public void dissociatePlex(VmPlex plex){}
	public void addPlex(VmVolume vol, VmPlex plex){}
	public void removePlex(VmVolume vol, VxObjID objID){}

	
	/**
	 * Adds the volume to the model, listens to it, and tracks its subdisks. The timer is paused
	 * around these edits to the shared vectors; a Swing Timer started again waits its full delay
	 * before the next tick.
	 */
	public void addVolume(VmDiskGroup dg ,VmVolume volume)
	{
		if ( timer != null )
        	timer.stop();

		vold_data.addVolume(volume);
		volume.addVolumeListener(this);
		if ( !filtered_Volumes.contains(volume) )
			filtered_Volumes.addElement(volume);
		
		Vector subd = volume.getSubdisksForVolume();		
	
		for ( int i = 0; i < subd.size(); i++ ) {
			VmSubdisk sd =(VmSubdisk) subd.elementAt(i);
			sd.getDisk();
			// Only new ids are tracked and listened to, but the model receives every subdisk of
			// the volume.
			if ( isNewSD( sd )) {
                vSubDisks.addElement(sd);
				sd.addSubdiskListener(this);
            }
			vold_data.addSubdisk(sd);
		}
	 	
		// Skipped during construction; the initial grid state comes from the whole construction
		// pass instead.
		if ( !initState )
          grid.updateRowColumnImage(vold_data.getVolumesTab(), vold_data.getDisksTab());

		if ( timer != null )
			timer.start();
    }
	
    /**
     * Removes the first tracked volume with a matching id and stops listening to it; the loop
     * breaks at once because removeElement shifts later elements.
     */
    public void removeVolume(VmDiskGroup dg, VxObjID volID){
	
  		if ( timer != null )
            timer.stop();

            vold_data.deleteVolume(volID);
 		
			for ( int i = 0; i  < filtered_Volumes.size(); i++ ) {
				VmVolume vol = (VmVolume) filtered_Volumes.elementAt(i);
        		if ( vol.getId().equals(volID) ){
					filtered_Volumes.removeElement(vol);
					vol.removeVolumeListener(this);
					break;
				}
			}

			if ( !initState )
				grid.updateRowColumnImage(vold_data.getVolumesTab(), vold_data.getDisksTab());
	
		if ( timer != null )
            timer.start();
    }	
	
	
	/**
	 * Needs filtered_Disks to be non-null, which the constructor ensures before processDisksAdded
	 * runs. This method does not pause the timer or refresh the grid.
	 */
	public void addDisk(VmDiskGroup dg, VmDisk disk)
	{
	
		vold_data.addDisk(disk);
		disk.addDiskListener(this);
		if ( !filtered_Disks.contains(disk) )
	    	 filtered_Disks.addElement(disk);	
	}
	
	/**
	 * Deletes the disk from the model, then drops the first tracked disk with that id and removes
	 * its listener.
	 */
	public void removeDisk(VmDiskGroup dg, VxObjID diskId){

		if ( timer != null )
                timer.stop();

            vold_data.deleteDisk(diskId);

			for ( int i = 0; i  < filtered_Disks.size(); i++ ) {
				VmDisk dsk = (VmDisk) filtered_Disks.elementAt(i);
        		if ( dsk.getId().equals(diskId) ){	
					filtered_Disks.removeElement(dsk);	
					dsk.removeDiskListener(this);
					break;
				}
			}

		if ( timer != null )
            timer.start();
			
	}


    /**
     * If the region id matches a tracked subdisk, that subdisk is dropped; otherwise the disk's
     * layout changed and the subdisk list is resynced from the disk. The grid is refreshed in both
     * cases once construction has finished.
     */
    public void removeRegion( VmDisk disk, VxObjID regionId){

        if ( timer != null )
           timer.stop();

        boolean bRemoved = false; 

		for ( int i = 0; i < vSubDisks.size(); i++ ) {
			VmSubdisk sd = (VmSubdisk) vSubDisks.elementAt(i);
			if ( sd.getId().equals(regionId) ) {
				vSubDisks.removeElement(sd);
				sd.removeSubdiskListener(this);
        		vold_data.deleteSubdisk(regionId);
                vold_data.updateSdVolTab();
				bRemoved = true;
				
				if ( !initState )
					grid.updateRowColumnImage(vold_data.getVolumesTab(), vold_data.getDisksTab());
				break;
			}
		}
		
		// disk was changed
		if (! bRemoved  ) {	
			updateVolSDVector(disk, regionId);
			if ( !initState )
				grid.updateRowColumnImage(vold_data.getVolumesTab(), vold_data.getDisksTab());
		}
	

		
	
        if ( timer != null )
           timer.start();

	}

    
	/**
	 * Drops tracked subdisks that no longer belong to a plex, then adds the disk's subdisks that
	 * the model's disks tab lacks. Returns whether either step changed anything.
	 */
	private final boolean updateVolSDVector(VmDisk disk, VxObjID regionId) {
				
		if ( vSubDisks.size() == 0 )
			return false;
		
		boolean bUpdate = false;
		
		// This loop removes items from vSubDisks while walking it forward, so the index steps
		// back after each removal to keep the next element in this pass.
		for ( int i = 0; i < vSubDisks.size(); i++ ) {
			VmSubdisk sd = (VmSubdisk) vSubDisks.elementAt(i);
			if ( sd.getPlex() == null ) {
				vSubDisks.removeElement(sd);
				i--;
				sd.removeSubdiskListener(this);
        		vold_data.deleteSubdisk(sd.getId());
				bUpdate = true;
			}
		}
		
		Vector scopy = disk.getSubdisks();
		for ( int i = 0; i < scopy.size(); i++ ) {
			VmSubdisk sd = (VmSubdisk) scopy.elementAt(i);
			// Membership is checked against the model's disks tab, not vSubDisks, so a subdisk the
			// model lacks is added even if it is already tracked.
			if ( !vold_data.disks_tab.containsId(sd.getId()) ) {
				vSubDisks.addElement(sd);
            	vold_data.addSubdisk(sd);
				sd.addSubdiskListener(this);
				bUpdate = true;
			}
		}

		return bUpdate;
	}

    
	/**
	 * Wraps the region's IData as a subdisk; an InvalidTypeException means the region is not a
	 * subdisk, and it is ignored.
	 */
	public void addRegion( VmDisk disk, VmRegion region){

         if ( timer != null )
             timer.start();

		 try {
     		VmSubdisk sd = VmObjectFactory.createSubdisk(region.getIData());
			if ( isNewSD(sd) ) {
				vSubDisks.addElement(sd);
            	vold_data.addSubdisk(sd);
				if ( !initState )
					grid.updateRowColumnImage(vold_data.getVolumesTab(), vold_data.getDisksTab());
				sd.addSubdiskListener(this);
			}
		 } catch (InvalidTypeException ite) {}

         if ( timer != null )
             timer.start();

	
    }	


    /**
     * Forwards the change to the model by object type; a changed subdisk carries its current I/O
     * image so that redrawing keeps its activity colour.
     */
    public void change( VmObject changedObject )
    {   
		if ( changedObject instanceof VmVolume ){
			vold_data.changeVolume( (VmVolume) changedObject);
        }	
		if ( changedObject instanceof VmDisk ) {
			vold_data.changeDisk( (VmDisk) changedObject);
		}
		
		if ( changedObject instanceof VmSubdisk ) 
		{
		
			// get current IO image
			Image img = getImageForObject(changedObject.getId(), 1);
       		vold_data.changeSubdisk((VmSubdisk) changedObject, img);
		
		}
				
    }

	// from task
	public void removeTask(VmObject obj, VxObjID tsk) {
	    
	}

	public void addTask(VmObject obj, VmProgress tsk) {
	}

    public void remove (VmObject removedObject)
    {
	
    }
	
	

	/**
	 * Pushes every disk's current image, but only the subdisks flagged changed this tick. After
	 * cleanup the lists are null and it returns at once.
	 */
	public void changeIO( ) { 
		if ( filtered_Disks == null || vSubDisks == null)
			return;

		for ( int i = 0; i < filtered_Disks.size(); i++ ) {
			VmDisk dsk = (VmDisk) filtered_Disks.elementAt(i);
				Image img = getImageForObject(dsk.getId(), 0);
       			vold_data.changeDiskIO( dsk, img);
		}

		for ( int i = 0; i < vSubDisks.size(); i++ ) {
			VmSubdisk sd = (VmSubdisk) vSubDisks.elementAt(i);
			if ( isSDImageChanged( sd.getId()) )
				vold_data.changeSubdiskIO( sd, getImageForObject(sd.getId(), 1));
		}

	}
	
	/**
	 * Like changeIO but without the change filter: every disk and every subdisk receives its
	 * current image through the set path.
	 */
	public void setIO( ) { 
		if ( filtered_Disks == null || vSubDisks == null)
			return;

		for ( int i = 0; i < filtered_Disks.size(); i++ ) {
			VmDisk dsk = (VmDisk) filtered_Disks.elementAt(i);
			Image img = getImageForObject(dsk.getId(), 0);
       		vold_data.setDiskIO( dsk, img);
		}

		for ( int i = 0; i < vSubDisks.size(); i++ ) {
			VmSubdisk sd = (VmSubdisk) vSubDisks.elementAt(i);
			vold_data.setSubdiskIO( sd, getImageForObject(sd.getId(), 1));
		}

	}


	public VoldiskData getData()
	{
    	return vold_data;
	}
	
	/**
	 * This detaches the listener from the disk group, the misc object and every disk, volume and
	 * subdisk and stops the timer.
	 * Afterwards the lists are null, so resetImages would fail, while changeIO and setIO return
	 * early.
	 */
	public void cleanup()
	{
		if ( dg != null )
			dg.removeDiskGroupListener(this);
		if ( misc != null )
			misc.removeMiscListener(this);

		if ( filtered_Disks != null ) {
			for ( int i = 0; i < filtered_Disks.size(); i++ ) {
				((VmDisk) filtered_Disks.elementAt(i)).removeDiskListener(this);
			}
			filtered_Disks = null;
		}
		if ( filtered_Volumes != null ) {
			for ( int i = 0; i < filtered_Volumes.size(); i++ ) {
				((VmVolume) filtered_Volumes.elementAt(i)).removeVolumeListener(this);
			}
			filtered_Volumes = null;
		} 	

		grid = null;
		dgid = null;

		if ( vSubDisks != null ) {
			for ( int i = 0; i < vSubDisks.size(); i++ ) {
				((VmSubdisk) vSubDisks.elementAt(i)).removeSubdiskListener(this);
			}
			vSubDisks = null ;
		}

		if ( dmSDItems != null )
		 	dmSDItems = null;
				
	
		if ( dmDiskItems != null )
			dmDiskItems = null;
		
		if ( timer != null ) {
			timer.stop();
			timer = null ;
		}

	}

	/**
	 * Sets every subdisk and disk to LOW_IO while monitoring, otherwise to the grid's default
	 * image.
	 */
	public void resetImages(){

		for ( int i = 0; i < vSubDisks.size(); i++ ) {
			VmSubdisk sd = (VmSubdisk) vSubDisks.elementAt(i);
		
			if ( bStatMonitoring )
        		vold_data.changeSubdiskIO(sd, VxVmImages.LOW_IO.getImage());
			else
				vold_data.changeSubdiskIO(sd, grid.getDefaultImage()); 

       	}

		for ( int i = 0; i < filtered_Disks.size(); i++ ) {
			VmDisk dsk = (VmDisk) filtered_Disks.elementAt(i);

			if ( bStatMonitoring )
				vold_data.changeDiskIO(dsk, VxVmImages.LOW_IO.getImage());
			else
				vold_data.changeDiskIO(dsk, grid.getDefaultImage());
		}
		
	}



    /**
     * Adds read and write counters position by position; for example, read [3, 4] and write [1, 2]
     * give [4, 6]. Ops are chosen for isSumation and blocks for isBlocksSumation, and when both
     * are true blocks win because that assignment runs second. A missing or empty read vector
     * yields an empty result.
     */
    private final Vector calculateReadWriteVector( PropertySet ps, boolean isSumation, boolean isBlocksSumation) {
				
			
			Vector tmp_read = new Vector();
			Vector tmp_write = new Vector();
			Vector tmp_result_readwrite = new Vector();

			String read_str = "";
			String write_str = "";
			
			// for ops
			if ( isSumation == true ) {
					read_str = "read_ops";
					write_str = "write_ops";
            }
			
			// for blocks
			if ( isBlocksSumation == true ) {
					read_str = "read_blocks";
					write_str = "write_blocks";
             }

					
					Property read_prop = ps.getProperty(read_str);
					if(read_prop != null)
					{
						tmp_read = (Vector)read_prop.getValue();
					}

					Property write_prop = ps.getProperty(write_str);
					if(write_prop != null)
					{
						tmp_write = (Vector)write_prop.getValue();
					}
			
				
					if ( tmp_read == null  || tmp_read.size() == 0 )
							return tmp_result_readwrite;

					for ( int i = 0; i < tmp_read.size(); i++ ) {
						long lread = ((Uint32) tmp_read.elementAt(i)).longValue();
						long lwrite = ((Uint32) tmp_write.elementAt(i)).longValue();
						long res_readwrite = lread + lwrite;
				  		tmp_result_readwrite.addElement(new Uint32(res_readwrite));
					}

   
		return tmp_result_readwrite;
	}			
    
	
	/**
	 * The first argument must be a VmDiskGroup. A non-null disks vector limits the view to those
	 * disks and the volumes on them; null shows the whole group.
	 */
	public VoldiskTables(VmObject o, VoldiskGrid grid, Vector disks, boolean bMonitor)
	{
	
		this.grid = grid;
		this.vold_data = new VoldiskData(grid);

		dg = (VmDiskGroup)o;

        // The misc object is taken from the disk group's IData; it is registered as a listener
        // below, once the initial pass ends.
        misc = VmObjectFactory.getMiscObject(dg.getIData());
		
		
		// check status mode 
		bStatMonitoring = bMonitor;

		if ( disks != null ) {
			filtered_Disks = disks;
            for ( int i = 0; i < disks.size(); i++ ) {
			VmDisk disk = (VmDisk) disks.elementAt(i);
            Vector vols = disk.getVolumesOnDisk();
            
			for ( int j = 0; j <vols.size(); j++ )
			 filtered_Volumes.addElement(vols.elementAt(j));	
			}
          
		}else{
				filtered_Volumes = dg.getVolumesAndDcos();
        	    filtered_Disks= dg.getDisks();
		}
	

		
		// process the properties and get/create objects for them.
    	processDisksAdded( filtered_Disks);
    	processVolumesAdded( filtered_Volumes);
		// addVolume fills vSubDisks while volumes are processed, so this subdisk pass must come
		// after the volume pass.
		processSubdisksAdded( vSubDisks );
		// From here on, add, remove and region callbacks refresh the grid.
		initState = false;
  

		// Add listeners and start processing.. do this in the end.
		// Add ourselves as the handler for this dg.
		dg.addDiskGroupListener( this);
		
		misc.addMiscListener(this);

		Enumeration e = filtered_Disks.elements();
   	    while (e.hasMoreElements())
   	    {
   			VmDisk disk = (VmDisk)e.nextElement();
   	    }
		

		e = filtered_Volumes.elements();
   	    while (e.hasMoreElements())
        {
       			VmVolume vol = (VmVolume)e.nextElement();
   		}

   		// IORate is in seconds; the timer needs milliseconds.
   		IORefreshRate = VmSetOnlineStatParamDialog.IORate * 1000;
		if  ( IORefreshRate  == 0 ) 
			IORefreshRate = 10000;

		// Each tick reads the indicator, samples disks and subdisks, then pushes changed images,
		// in that order; nothing happens while monitoring is off.
		timer = new Timer( IORefreshRate,  new ActionListener() {      
       		public final void actionPerformed(ActionEvent e) {
			if ( bStatMonitoring ) {
				Bug.log(" Disk/Volume mapping timer update. ");
				getStatParamData();
				getValuesFromProvider();
                changeIO();
			}
		  }
				
		});
		

		// Start the timer.
		timer.start();
		// Takes a first sample at once instead of waiting a full timer period.
		if ( bStatMonitoring )
			getValuesFromProvider();
	}

}
