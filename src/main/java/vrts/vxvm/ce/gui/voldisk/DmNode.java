package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VIcons;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DmItem;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * A disk row in the disks grid; its subdisk and gap children live in sdgaplist, sorted by
 * ascending offset, and while expanded they occupy the rows directly below this node in disks_tab.
 */
class DmNode
extends VoldNode
implements VCleanup
{
   String state = "";
   boolean expanded = false;
   VIcons icons = new VIcons();
   /**
    * Holds SdNode and GapNode entries in offset order; row math elsewhere assumes list index i
    * maps to disks_tab row (this row + i + 1).
    */
   VoldVector sdgaplist = new VoldVector();
   private Vector dmSDItems = new Vector();
   private Vector dmDiskItems = new Vector();

private IData dataObj;

private int OSType;

   public boolean isExpand()
   {
      return (expanded);
   }

   /** Change this DmNode based on the new data in props */
   public void change(VmDisk props)
   {
      this.props = props;
      size = props.getPublen();
      name = props.getDmname();

      // A vxvm state of 4 shows no suffix; any other value is appended in parentheses, e.g. 2
      // gives "(2)".
      if (props.getVxvmstate() != 4) {
	 state = "(" + props.getVxvmstate() + ")";
      } else {
	 state = "";
      }

      return;
   }

   /**
    * True as soon as any child is a subdisk; gaps alone do not count, and an empty or null list
    * gives false.
    */
   public boolean isDiskExpanded(int row) {
      
    	if (sdgaplist == null || sdgaplist.size() == 0) {
    		return false;
    	}
    
    	int sdgapsize = sdgaplist.size();

    	for (int i = 0; i < sdgapsize; i++) {
    		VoldNode vn = (VoldNode) sdgaplist.elementAt(i);

    		if (vn.type == vn.SD) {
    			return true;
    		}
    	}

    	return false;
   }

   /** Expand this DmNode.  A row argument must be passed specifying the
    *  row in which this DmNode resides.
    */
   public void expand(int row)
   {
      VoldNode vn;
      Image image;

      // Set before the rows are inserted; the row count inserted equals sdgaplist.size(), and
      // collapse removes exactly that many.
      expanded = true;

      int sdgapsize = sdgaplist.size();

      /*
       * The tab for the partitions is to be sorted based on the 
       * offset values for every subdisk. For expanding the DM we add 
       * all the subdisks to the tab based on the index apart from the
       * row in which the disk is present. So when inserting the 
       * subdisks go in ascending order of their offsets.
       */
      for (int i = 0; i < sdgapsize; i++) {
	 vn = (VoldNode) sdgaplist.elementAt(i);
	 // Child i goes into disks_tab at row + i + 1, so with the disk at row 5 the first child lands
	 // at 6, the second at 7.
	 vdata.disks_tab.insertElementAt(vn, row + i + 1);         // Add new partition to data structure 
         vdata.grid.addExpansionRow(vn.dispString(), row+i);
      } 
      
      /*
       * Lay out the expanded rows once, after all of them have been added.
       */
      vdata.grid.addAllExpandedRows(row);

      /*
       * From the right pane add the images for the volumes of the
       * subdisk rows that were just added.
       */
      for (int i = 0; i < sdgapsize; i++) {
	 vn = (VoldNode) sdgaplist.elementAt(i);
	 image = getImageForObject(vn.id, 1);
	 
	 if (vn.type == vn.SD) {
	      SdNode sdnode = (SdNode) vn;

	      if (sdnode.volid != null) {
	          int volindex = vdata.volumes_tab.indexOfId(sdnode.volid);
		  // Images go at row + i + 1, the row the child was inserted into; setContent is only
		  // reached for subdisks that map to a volume.
		  vdata.grid.prepareToExpand(row + i);
                  vdata.grid.setContent(image, row + i + 1, volindex);         
	      }
	 }
      } 
   } 

   /** Collapse this DmNode.  A row argument must be passed specifying the
    *  row in which this DmNode resides.
    */
   public void collapse(int row) 
   {
      // Called before the bounds check, so a row at or past the end of disks_tab fails here rather
      // than returning.
      DmNode dnode = (DmNode)vdata.disks_tab.elementAt(row);

      if (expanded == false)
         return;      
      expanded = false;    

      if (row >= vdata.disks_tab.size()) { 
         return;
      }

      int endrow = row + sdgaplist.size ();
      int i = row + 1;

      // Always removes at row + 1; each removal shifts the next child up, so sdgaplist.size()
      // removals clear every child row.
      for (int j=i; j<=endrow; j++) { 
	  vdata.disks_tab.removeElementAt(i);	  
          vdata.grid.prepareToCollapse(i);
          vdata.grid.deleteExpandedRow(i);
      }
   }

   /** Adds the SdNode to the sdgaplist and if we are expanded also.
   */
   public SdNode addSdTab(VmSubdisk props, int row, Image image)
   {
      int i;

       
      SdNode sdnode = new SdNode(props, vdata);     

      // The image is set on the passed row (the disk row) before the subdisk is placed, so the
      // disk shows the volume even when collapsed.
      int volindex = vdata.volumes_tab.indexOfId (sdnode.getMapping());
      if (volindex > -1) 
         vdata.grid.setContent(image, row, volindex); 

      // Now loop through the partitions and add this new partition
      // Insert the new child in the correct sorted order (offset).

      long newdndoffset = sdnode.offset;

      for (i = 0; i < sdgaplist.size(); i++) {
	 VoldNode vd = (VoldNode) sdgaplist.elementAt(i);
	 long dndoffset = vd.offset;

	 // Stops at the first entry whose offset is equal or larger, so a new subdisk goes before an
	 // equal-offset gap or subdisk.
	 if (newdndoffset > dndoffset) {
	    continue;
	 } else {
	    break;
	 }
      }

      sdgaplist.insertElementAt(sdnode, i);               // add new partition
      
      if (expanded == true) { 

         // If there isn't an element in the data store (tab) at the point
	 // where we are supposed to add a new one, then just add it. If there
	 // is already an element, then insert this one there.

	 if (vdata.disks_tab.size() < (row + i + 1)) {
	    vdata.disks_tab.addElement(sdnode);                    // Add new partition to data structure 
	 } else {
	    vdata.disks_tab.insertElementAt(sdnode, row + i + 1); // Add new partition to data structure
	 }

         vdata.grid.addExpansionRow(sdnode.dispString (), row+i);
         vdata.grid.addAllExpandedRows(row + i);

         if (volindex  > -1) 
	     vdata.grid.setContent(0, row + i + 1, volindex);           // blank square       
      }

      return (sdnode);
   }

   /** Changes the SdNode (object) with ID of id in the sdgaplist and if we are 
    *  expanded also.
    */
   public void chgSdTab(VxObjID id) 
   {
      int i, j;
      VoldNode node;

      // The first overload only retitles the row; it never changes the node itself.
      i = sdgaplist.indexOfId (id);                       // find location in sdgaplist

      if (i > -1 && expanded == true) {
	  node = (VoldNode) sdgaplist.elementAt(i);           

	 // Change the partition info.
	 j = vdata.disks_tab.indexOfId (node.id);         // find location in disks_tab

	 if (j > -1) 
	     vdata.grid.changeRowTitle(node.dispString (), j);      // SdNode item
      }
   }

   /** Changes the SdNode (object) with ID of id in the sdgaplist and if we are 
    *  expanded also.
    */   public void chgSdTab(VxObjID id, VmSubdisk props) {
      int disksindex, volindex, olvindex;

      int i = sdgaplist.indexOfId (id);                    // find location in sdgaplist

      if (i == -1) 
         return;

      SdNode sdchange = (SdNode) sdgaplist.elementAt(i);

      // The mapping is read before and after change() so that a move to another volume can be
      // detected.
      VxObjID oldvolid = sdchange.getMapping();   
      sdchange.change(props);
      VxObjID newvolid = sdchange.getMapping();

      // Change the partition info.
      disksindex = vdata.disks_tab.indexOf (sdchange);         // find location in disks_tab

      boolean mappingchanged = false;

      // Null to null counts as unchanged; null to a volume, or any unequal ID, counts as a change.
      if (oldvolid == null) {
         if (newvolid != null)
            mappingchanged = true;
      } else  {
         if (oldvolid.equals (newvolid) == false)
            mappingchanged = true;
      }

      if (mappingchanged) {
	  volindex = vdata.volumes_tab.indexOfId(newvolid);     
	  olvindex = vdata.volumes_tab.indexOfId(oldvolid);        
	  int dmindex = vdata.disks_tab.indexOfId (sdchange.dmid);
       	  
	  if (volid_maps_to_vol (oldvolid) == false && olvindex > -1) {
          }

	  if (volindex > -1) {
             Image image = getImageForObject(newvolid, 1);
	     // The disk row takes the new volume's image whether or not expanded; the subdisk row
	     // below is only touched when expanded.
	     vdata.grid.setContent(image, dmindex, volindex);
          }

          if (expanded) {
	      if (olvindex > -1)
	         vdata.grid.clearContent (disksindex, olvindex);
              
	      if (volindex > -1) {
		  Image image = getImageForObject(newvolid, 1);
                  vdata.grid.setContent(image, disksindex, volindex);
              }
          }
      }

      if (expanded && (disksindex > -1))
	  vdata.grid.changeRowTitle(sdchange.dispString (), disksindex); 
   }

   /** Changes the IO images of the Disk Node represented by Dm
    */
    public void changeDiskIO(VmDisk diskprops, Image image) {
    	int disksindex;
    	Image siimage;

    	disksindex = vdata.disks_tab.indexOfId(diskprops.getId()); 

    	if (disksindex > -1) {
    		int cols = vdata.grid.getNumColumns();

    		for (int j = 0; j < cols; j++) {
			 siimage = vdata.grid.getRowColumnImage(disksindex, j);

    			 // Only cells that already hold an image are replaced, so columns without a volume
    			 // on this disk stay empty.
    			 if (siimage == null || siimage.equals(image)) {
    				 continue;  // do nothing
 			 } else {
 			    vdata.grid.clearContent(disksindex, j);
 			    vdata.grid.setContent(image, disksindex, j);
    			 }
    		}
    	}
    }

    /** Sets the IO images of the Disk Node represented by Dm
     */
    public void setDiskIO(VmDisk diskprops, Image image) {
    	int disksindex;
    	Image siimage;

    	disksindex = vdata.disks_tab.indexOfId(diskprops.getId()); 

    	if (disksindex > -1) {
    		int cols = vdata.grid.getNumColumns();	

    		for (int j = 0; j < cols; j++) {
			siimage = vdata.grid.getRowColumnImage(disksindex, j);
    			boolean colval = true;

    			// An empty cell is only set if the column's volume lies on this disk.
    			if (siimage == null) {
    				colval = false;
    	    		// Assumes volumes_tab column j lines up with grid column j.
    	    		VoldNode vn = (VolNode) vdata.volumes_tab.elementAt(j);

    				if (vn != null) {
    					VmVolume volprops = (VmVolume) vn.props;  

    					Vector volondisk = diskprops.getVolumesOnDisk();

    					for (int k = 0; k < volondisk.size(); k++) {
    						VmVolume voldiskprops = (VmVolume) volondisk.elementAt(k);
    						if (voldiskprops.equals(volprops)) {
    							colval = true;
    						}
    					}
    				}
    			}

    			if (colval == true) {
    				vdata.grid.clearContent(disksindex, j);
    				vdata.grid.setContent(image, disksindex, j);
    			}
    		}
    	}
    }

    /** Changes the IO images of the Disk Node represented by Sd
    */
    public void chgSdTabIO(VmSubdisk sdprops, Image image) { 
    	int dmindex;
    
    	dmindex = vdata.disks_tab.indexOfId(sdprops.getId()); 

    	if (dmindex > -1) {	
    		int cols = vdata.grid.getNumColumns();
    		Image prevImg;
  
    		for (int j = 0; j < cols; j++) {
    			prevImg = vdata.grid.getRowColumnImage(dmindex, j);
		
    			// Unlike setSdTabIO, empty cells are skipped, so only columns already showing this
    			// subdisk's volume change.
    			if (	prevImg == null) {
    				continue;
    			}    

    			if (prevImg.equals(image))
    				;
    			else {
    				vdata.grid.clearContent(dmindex, j);
    				vdata.grid.setContent(image, dmindex, j);
    			}
    		}
    	}
    }

    /** Sets the IO images of the Disk Node represented by Sd
     */
    public void setSdTabIO(VmSubdisk sdprops, Image image) { 
    	int dmindex;
    	
    	dmindex = vdata.disks_tab.indexOfId(sdprops.getId()); 
    		
    	if (dmindex > -1) {
    		int cols = vdata.grid.getNumColumns();
				    		
    		for (int j = 0; j < cols; j++) {		
    			// A null image skips every column; otherwise every column of the row is
    			// overwritten.
    			if (image == null ) {
    				continue;
    			} else {    	 				 
    				vdata.grid.clearContent(dmindex, j);
    				vdata.grid.setContent(image, dmindex, j);
    			}
    		}
    	}   	
    }

   /** Change the row for GapNode.
    */
   public void chgSdGapTab(VoldNode node, int disksindex) {        
      if (expanded == true && disksindex > -1) {
         vdata.grid.changeRowTitle(node.dispString (), disksindex);  
      }
   }


   /** Delete this SdNode (gap) from sdgaplist and the data structure 
    *  of diskpartition
    */
   public void delSdGapTab(int sdgapindex, int disksindex)
   {
      // disksindex must be looked up before this removal by the caller; the list and the grid are
      // updated separately.
      sdgaplist.removeElementAt(sdgapindex);

      // Now delete the partition from the screen.

      if (expanded == true && disksindex > -1) {
         vdata.grid.deleteRow(disksindex);		         	
	 vdata.disks_tab.removeElementAt(disksindex);    // disksindex: idx of vn in tab to be deleted
      } 
   }

   /** Deletes all the partitions under this disk
    */
   public void delAllSdGapTab(int dmindex)
   {
       int i;

       if (expanded == true && dmindex > -1) {
	   
	  int sgsize = sdgaplist.size();

	  // Deleting at dmindex + 1 each time works because each removal shifts the next child up.
	  for (i = 0; i < sgsize; i++) {
	      // Rows are cleared only when expanded, but the list is emptied either way.
	      vdata.grid.deleteRow(dmindex + 1);               	
	      vdata.disks_tab.removeElementAt(dmindex + 1);       
	  }
       }

       sdgaplist.removeAllElements();   
   }

   /** Delete this SdNode from sdgaplist and if we are expanded also.
    */
   public void delSdTab(VxObjID id) {

      int i;
      VoldNode vn = null;

      i = sdgaplist.indexOfId (id);                   // find location in sdgaplist

      if (i > -1) {
	     vn = (VoldNode) sdgaplist.elementAt(i);         
	     if (expanded == true) {    
	        int diskindex = vdata.disks_tab.indexOf (vn);  

          if (diskindex > -1) { 
	           vdata.grid.deleteRow(diskindex);         	
	            vdata.disks_tab.removeElementAt(diskindex);    
          } 
       }
       
       // Removed from the list before the remap check, so the scan below sees only the remaining
       // subdisks.
       sdgaplist.removeElementAt(i); 
       resetVolDiskMapping (id, (SdNode) vn);
     }
   }

   public void resetVolDiskMapping (VxObjID id, SdNode sdchange)
   {
      boolean novol = true;

      VxObjID volid = sdchange.getMapping ();         

      // See if we must change the mapping of volume and disk...

      for (Enumeration etab = sdgaplist.elements(); etab.hasMoreElements();) { 
         VoldNode vn = (VoldNode) etab.nextElement();
	 if (vn instanceof SdNode) {
	    SdNode sdnode = (SdNode) vn;
	    // getMapping() is called on each remaining subdisk; a subdisk with no volume gives null
	    // here.
	    if (sdnode.getMapping () != null && sdnode.getMapping ().equals(volid)) {
	       novol = false;
	       break;
	    } 
         } 
      }

      int volindex = vdata.volumes_tab.indexOfId (sdchange.getMapping ());
      int disksindex = vdata.disks_tab.indexOfId (this.id);      

      // The disk's cell is cleared only when no remaining subdisk maps to the volume.
      if (novol && volindex > -1) {
          (new VIcons()).BLANK_IMAGE.getImage();
          vdata.grid.clearContent (disksindex, volindex);
          vdata.grid.setContent (null, disksindex, volindex); 
      } 
   }

   /** This method will rebuild the list. This needs to be done when one or
    *  more partition is changed with regard to the offset and size values.
    */
   public void rescan(VoldNode newgap)
   {
      int i;
      VoldNode dn;

      if (newgap == null) {
         return;
      }

      int sgsize = sdgaplist.size();

      if (sgsize < 2)  {
         return;          // nothing to rescan
      }

      long gstart = newgap.offset;
      long gend = gstart + newgap.size;

      // delSdGapTab shrinks the list, so i is stepped back after each removal to check the entry
      // that moves into its place.
      for (i = 0; i < sdgaplist.size(); i++) {
	  dn = (VoldNode) sdgaplist.elementAt(i);

	  if (dn == newgap) 
	    continue;

	  long dstart = dn.offset;
	  long dend = dstart + dn.size;
	  int disksindex = vdata.disks_tab.indexOf (dn);

	  // Half-open ranges: entries that only touch newgap at an end are left alone.
	  if (gend <= dstart || gstart >= dend) {
	     continue;
	  }

	  // newgap covers the entry's head, so the entry keeps the tail: offset moves to gend, and
	  // size becomes dend - gend.
	  if (gstart < dstart &&  gend < dend) {
	     dn.size = dend - gend;
	     dn.offset = gend;
	     chgSdGapTab (dn, disksindex);
	  } else if (gstart < dstart &&  gend == dend) {	     
	     delSdGapTab (i--, disksindex);
	  } else if (gstart < dstart &&  gend > dend) {	       	     
	     delSdGapTab (i--, disksindex);
	  } else if (gstart > dstart) {
	     if (gend < dend) {
		dn.size = gstart - dstart; 
	        chgSdGapTab (dn, disksindex);
             } else if (gend == dend) {
		dn.size = gstart - dstart; 
	        chgSdGapTab (dn, disksindex);
	     } else if (gend > dend) {
		dn.size = gstart - dstart; 
	        chgSdGapTab (dn, disksindex);  
             } 		
	  } else if (gstart == dstart) {
	     if (gend < dend) {
		dn.offset = gend; 
		dn.size = dend - gend;
	        chgSdGapTab (dn, disksindex); 
	     } else if (gend == dend) {
	        delSdGapTab (i--, disksindex);
	     } else if (gend > dend) {
		delSdGapTab (i--, disksindex);
	     } 
          }
      }
   } 

   
   /** Computes the gap based on the current list <code>sdgaplist</code>
    */
   public void gapscan()
   {
       int sdgapsize;
   
      if (type != DM) {
	  Bug.bsp ("ERROR: this is not a DM");
	  return;
      }

      sdgapsize = sdgaplist.size ();

      VoldNode prev = null;
      VoldNode cur = null;
      long dmpublen = size;
      long prevstart = 0, previnc = 0;
      long curdmpartstart = 0, curinc = 0;
	
      if (sdgapsize == 0) {
         return;
      }

      // The bound is re-read each pass because addGapTab and delGapTab change the list size as it
      // runs.
      for (int i = 0; i < (sdgaplist.size() + 1); i++) {
	 prev = cur;

	 if (prev != null) {
	    prevstart = prev.offset;
	    previnc = prevstart + prev.size;
	 } 

	 if (i == sdgaplist.size())
	    cur = null;
	 else {
	    cur = (VoldNode) sdgaplist.elementAt(i);                  
	    curdmpartstart = cur.offset;
	    curinc = curdmpartstart + cur.size;
	 }

	 /*
	  * Just handling start of disk.
	  */

	 if ((prev == null && cur != null)) {

	    if (cur.type == cur.SD) {

	       if (curdmpartstart > 0) {
		  addGapTab (0, curdmpartstart, this );  
		  // The new gap goes in at index i, moving cur to i + 1; the extra i++ steps past it, so
		  // cur is next compared against the new gap.
		  i++;
	 	  continue;
               }

	    } else if (cur.type == cur.GAP) { 

	       if (curdmpartstart > 0) { 				
		  // A leading gap is stretched to start at 0 and end where it already ended.
		  chgGapTab((GapNode) cur, 0, curinc);
		  continue;
	       }

	    } 
	 } 

	 /*
	  * Handling between partitions.
	  */

	 if ((prev != null && cur != null)) {
				
	    if (prev.type == prev.SD && cur.type == cur.SD) {
		 
		 if (previnc < curdmpartstart) {
		    addGapTab (previnc, (curdmpartstart - previnc), this );    //offset, size
	            i++;
		    continue;
		 }
	    } else if (prev.type == prev.SD && cur.type == cur.GAP) {

		 if (previnc < curdmpartstart) {
	            chgGapTab((GapNode) cur, previnc, (curinc - previnc));
                    continue;                    
		 }
			
	    } else if (prev.type == prev.GAP && cur.type == cur.SD) { 

		 if (previnc < curdmpartstart) {
	            chgGapTab((GapNode) prev, prevstart ,(curdmpartstart - prevstart));
                    continue;                    
		 }
    
	    } else if (prev.type == prev.GAP && cur.type == cur.GAP) {

		// Two adjacent gaps are merged into cur, which then spans prevstart to curinc; i-- makes
		// up for the removed entry.
		delGapTab((GapNode) prev);
	        chgGapTab((GapNode) cur, prevstart ,(curinc - prevstart));
                i--;				
	        continue;
	    }
	
	 }

	 /*
	  * Just handling end of disk.
	  */

	 if (prev != null && cur == null) {

		 if (prev.type == prev.SD) {

		    if (previnc < dmpublen) {
		       // A trailing gap is added from the last subdisk's end to publen; e.g. with publen
		       // 1000 and the last end at 900, the gap is 900..1000.
		       addGapTab (previnc, (dmpublen - previnc), this );
		       i++;
		    }

		 } else if (prev.type == prev.GAP) {

		    if (previnc < dmpublen) {
		       chgGapTab((GapNode) prev, prevstart, (dmpublen - prevstart));
		    }
	 
		 } 
	 }
      }
   }

   /** Add GapNode to sdgaplist (complete with correct sorting)
    */
   public void addGapTab(long offset, long size, DmNode dnode) {
      GapNode dn = new GapNode (offset,size,dnode);

      int i = 0;
      long gapoffset = dn.offset;
      int sdgapsize = sdgaplist.size();

      for (i = 0; i < sdgapsize; i++) {
              
         VoldNode vd = (VoldNode) sdgaplist.elementAt(i);
 	 long dndoffset = vd.offset;

	 // Uses >=, so a gap goes after every entry with the same offset, unlike addSdTab, which goes
	 // before.
	 if (gapoffset >= dndoffset) {
            continue;
	 } else {
	    break;
         } 
      }

      sdgaplist.insertElementAt(dn, i);                  // add new gap to list

      // If we are expanded, also add a row for the new gap.

      if (expanded == true) { 
	 // The gap's row is found relative to dnode's current place in disks_tab, using the same +1
	 // layout as expand.
	 int dmloc = vdata.disks_tab.indexOf (dnode);

         vdata.disks_tab.insertElementAt(dn, dmloc + i + 1);           
         vdata.grid.addExpansionRow (dn.dispString (), dmloc + i);       
         vdata.grid.addAllExpandedRows(dmloc + i);
      }
   }

   /** Delete the GapNode entry from the sdgaplist and if expanded also.
    */
   public void delGapTab(GapNode dn) {
      // A gap not in the list gives -1, and removeElementAt would then throw.
      int ind = sdgaplist.indexOf(dn);
      sdgaplist.removeElementAt(ind);    // THIS DN IS IN SDGAPLIST
	    	    
      // If we are expanded, also remove the gap's row.

      if (expanded == true) {
	 int disksindex = vdata.disks_tab.indexOf(dn);
	 vdata.disks_tab.removeElementAt(disksindex);             // THIS DN IS IN TAB
	 vdata.grid.deleteRow(disksindex);  
      }
   }

   /** Changes the value of the GapNode values
   */
   public void chgGapTab(GapNode dn, long offset, long size) { 
        
      dn.offset = offset;
      dn.size = size;

      // If we are expanded, also update the gap's row title.

      if (expanded) {
         int disksindex = vdata.disks_tab.indexOf(dn);
	 if (disksindex > -1) 
	     vdata.grid.changeRowTitle(dn.dispString (), disksindex);
      }
   }

   /** Check to see if any node in our sdgaplist maps to the given volume
    */
   public boolean volid_maps_to_vol (VxObjID volid)
   {
      VoldNode node;

      if (volid == null) {
	 return (false);
      }

      for (int i = 0; i < sdgaplist.size(); i++) {
	 node = (VoldNode) sdgaplist.elementAt(i);
         if (volid.equals (node.volid)) {
	    return (true);
	 }
      }

      return (false);
   }

   /** Walks the current partition list
    */
   public void checkList()
   {
       long dmstart = 0;
       long dmincl = 0;

       if (sdgaplist == null) {
	  return;
       }

       for (int i = 0; i < sdgaplist.size(); i++) {
	   VoldNode vn = (VoldNode) sdgaplist.elementAt(i);
	   dmstart = vn.offset;
	   dmincl = dmstart + vn.size;
       } 
   }
      	 
   public String dispString()
   {
      return (name + " "+state);
   }

   public void cleanup() {
      super.cleanup();
      if (sdgaplist != null) {
	 sdgaplist.removeAllElements();
	 sdgaplist = null;
      }
   }

    /**
     * Gives the grid's default image when stat monitoring is off, the matching item's image when
     * on, and LOW_IO when no item matches.
     */
    private final Image getImageForObject(VxObjID id) { 
    	if (!vdata.grid.isStatMonitoring())
    		return vdata.grid.getDefaultImage();

    	int index;

    	for (index = 0; index < dmSDItems.size(); index++) {
    		DmItem dmitem = (DmItem) dmSDItems.elementAt(index);

    		if ((dmitem.getDataObject()).equals(id.toString()))
    			return dmitem.getImage();
    	}
 
    	// Default lo_image
    	return VxVmImages.LOW_IO.getImage();
    }

    private final Image getImageForObject(VxObjID id, int type) {   
    	if(!vdata.grid.isStatMonitoring()) 
    		return vdata.grid.getDefaultImage();


    	int index;
    	// Type 0 searches disk items; any other value searches subdisk items.
    	if (type == 0) { 
    		for (index = 0; index < dmDiskItems.size(); index++) {
    			DmItem dmitem = (DmItem) dmDiskItems.elementAt(index);

    			if ((dmitem.getDataObject()).equals(id.toString()))
    				return dmitem.getImage();
    		}
    	} else {
    		for (index = 0; index < dmSDItems.size(); index++) {
    			DmItem dmitem = (DmItem) dmSDItems.elementAt(index);

    			if ((dmitem.getDataObject()).equals(id.toString()))
    				return dmitem.getImage();
    		}
    	}

    	// Default lo_image
    	return VxVmImages.LOW_IO.getImage();
    }

    public void setSDItems(Vector v) {
    	dmSDItems = v;
    }

    public void setDiskItems(Vector v) {
    	dmDiskItems = v;
    }

   /** Creates a DmNode with property object: props
    */
   public DmNode(VmDisk props, VoldiskData vd) 
   {
      super (vd);
    
      type = DM;
      size = props.getPublen();
      id = props.getId();	

	// An OS type of 0 shows the disk's name; any other type shows the dm name.
	dataObj = props.getIData();
	OSType = VxVmCommon.getOSType(dataObj);
	
	if(OSType == 0){
		name = props.getName();
	}else{
		name = props.getDmname();
	} 

      this.props = props;

      if (props.getVxvmstate () != 4) {
	  state = "("+props.getVxvmstate ()+")";
      }

   }

   /** Creates a DmNode with ID of id
    */
   public DmNode(VxObjID id, VoldiskData vd) {

      super (vd);
 
      type = DM;
      // A size of -1 marks a node built from an ID only, with no disk properties loaded.
      size = -1;
      this.id = id;
      name = "";      
   }
}
