/*
 * Draws one region of a disk (a subdisk, a free gap or a Windows partition) as a box in the disk
 * view, with a label, an HTML tooltip and, in volume-detail mode, a colored bar across the top for
 * the owning volume. The constructor sorts the region into one of these kinds, caches its plex and
 * volume, and sets the used, dissociated and usedByPlex flags. buildText then fills the shared
 * static sb and tb buffers, and every caller copies tb into the tooltip right after the call.
 * Painting and printing read display preferences from VxVmCommon.vup on each pass to choose
 * colors, text offsets and the bar. Most UI-changing methods take the AWT tree lock and then
 * VUpdateLock, in that order. processDrop moves the clipped subdisk into a gap after a series of
 * checks.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VColorUtil;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.dnd.VmClipContainer;
import vrts.vxvm.ce.gui.objview.dnd.VmDndTarget;
import vrts.vxvm.ce.gui.objview.dnd.VmDndWatcher;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.ce.gui.util.VxGuiUtil;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.objects2.VmGap;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

public class VmDiskRegionBox
    extends VxStorageBox
    implements MouseListener, VmSubdiskListener, Serializable, VmDndTarget, VmObjectSelectionChangedListener
{
   /**
    * Static label buffer shared by every box and reused by buildText, getInfoText and toString;
    * cleanup on any box sets it to null, so each user recreates it when it finds null before
    * clearing it.
    */
   private static StringBuffer sb = new StringBuffer();
   /**
    * Static tooltip buffer that only buildText fills; callers copy tb.toString() straight after
    * buildText, because the next buildText on any box clears it.
    */
   private static StringBuffer tb = new StringBuffer();
   /**
    * Only when this is true does the constructor register a drag gesture recognizer with the
    * platform DragSource; the VmDndWatcher is attached either way.
    */
   boolean USEDND = false;
   /*
    * Key and drag watchers
    */
   private VmKeyWatcher kw;
   /**
    * Created only for regions that are not gaps; cleanup detaches and releases it.
    */
   private VmDndWatcher dndw;
   /*
    * Component state flags
    */
   private boolean used = true;
   /**
    * Set by the constructor when a subdisk has no plex; it selects disColor for the background and
    * the volume bar.
    */
   public boolean dissociated = false;
   /**
    * Mirrors the diskViewVolumeDetail preference; buildText and each paint, print and popup
    * re-read it, so the field holds whatever was read last.
    */
   public boolean volume_detail = false;
   public boolean volume_display_full = true;
   /*
    * Colors...
    */
   private Color unusedColor;
   private Color disColor;
   private Color oddColumnColor;
   private Color evenColumnColor;
   /**
    * Recomputed by setVolumeBarColor just before each bar is drawn, so it depends on the current
    * volume and on the dragging state.
    */
   private Color volumeBarColor;
   /*
    * Object this box represents
    */
   public VmRegion rprops = null;
   VmPlex plex = null;
   /**
    * Snapshot of the region's size and name taken by setSubdiskProps; change compares an updated
    * subdisk against these to decide whether to rebuild the text.
    */
   long size;
   String name;
   /**
    * Display strings cached by buildText and returned by the getDisp accessors. Name and type are
    * assigned only in the branches that have a volume, so they stay null for gaps and dissociated
    * subdisks.
    */
   private String sName;
   private String sType;
   private String sStatus;
   private String sVSize;
   private String sSDsize;
   /**
    * Assigned only in buildText's full volume-detail branch for partitions whose volume type is
    * 100, 102 or 106.
    */
   boolean bActive;

   /*
    * Containment
    */
   private VxBoxRepository repository;
   VmObjectSelection selection;
   private VmMouseWatcher mw;
   private int column;
   /*
    * Whether the region is shown within a plex
    */
   private boolean usedByPlex;
   /*
    * Drag and drop support
    */
   DragSource dragSource;
   DropTarget dropTarget;
   DSListener dsListener;
   DGListener dgListener;
   /**
    * DGListener drops any gesture whose action bits do not include this move action.
    */
   int dragAction = DnDConstants.ACTION_MOVE;
   /*
    * Cached volume information
    */
   VmVolume volume = null;
   String volumename;
   String volumetype;
   VmMisc sessionInfo;
   /**
    * Block size read from the region's data in the constructor and passed to every size-formatting
    * call.
    */
   int blksz;

   /**
    * Builds the component text; overrides VStorageBox's buildText.
    * The HTML tooltip text is built alongside it.
    *
    */
   public String buildText()
   {
      String sdSize;
      String volSize;
      int osType;

      // Recreated here because cleanup on any box sets the shared buffer to null.
      if (sb == null) {
          sb = new StringBuffer();
      }
      sb.setLength(0);

      if (tb == null) {
          tb = new StringBuffer();
      }
      tb.setLength(0);

      tb.append("<html>");
      // This desktop property can be absent, in which case no font tag is opened and the closing
      // tag below is skipped to match.
      Font tipFont = (Font) (Toolkit.getDefaultToolkit().getDesktopProperty("win.tooltip.font"));
      if (tipFont != null)
      {
         int tsize = tipFont.getSize();
         tb.append("<font face=\"");
         tb.append(tipFont.getFontName());
         tb.append("\" " + " size=\"");
         // The HTML size attribute is the point size divided by ten using integer division, so a
         // 12-point tooltip font gives size "1".
         tb.append(String.valueOf(tsize / 10));
         tb.append("\">");
      }

      Boolean ef = (Boolean) (VxVmCommon.vup.get("expandedViewSubdiskFill"));
      // When the subdisk-fill preference is on, text centering is enabled for paintText and
      // printText.
      if ((ef.booleanValue() == true)) {
          center_text = true;
      }
      volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
      volume_display_full = ((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();

      // Refresh the size from the region so the text reflects updates that change() stored in
      // rprops.
      if (rprops != null) {
          size = rprops.getSize();
      }

      if (volume_detail == true && volume != null) {
          try {
              Vector testsd = volume.getDataSubdisksForVolume();
              testsd.size();
          } catch (Exception e) {
              if (Bug.DEBUGLOG) {
                  Bug.log(e);
              }
          }

          /* clamp the subdisk size to the volume size */
          if (size > volume.getSize()) {
              // For example, a subdisk of 2048 blocks in a 1024-block volume is shown as 1024
              // blocks.
              size = volume.getSize();
          }
      }

      // The OS type comes from the region when there is one and otherwise from the volume.
      if (rprops != null) {
        osType = VxVmCommon.getOSType(rprops.getIData());
      } else {
        osType = VxVmCommon.getOSType(volume.getIData());
      }

      /* cache size and type for utilization tab */
      // OS type 0 always uses a fixed unit and a precision of 3. Other OS types use the user's
      // display unit and precision.
      if (osType == 0) {
           sdSize = VNumUtil.sizeToGridDisplayUnits(size,
               (byte)5, VNumUtil.SHORT_DISPLAY, 3, blksz);
      } else {
           sdSize = VNumUtil.sizeToGridDisplayUnits(size,
               VxGuiUtil.getDisplaySizeUnit(), VNumUtil.SHORT_DISPLAY,
               VxGuiUtil.getDetailedSizePrecision(), blksz);
      }
      // volSize stays null without a volume; the full-info branch omits the "of" part when it is
      // null.
      if (volume != null) {
          if (osType == 0) {
               volSize = VNumUtil.sizeToGridDisplayUnits((volume).getSize(),
                   (byte)5, VNumUtil.SHORT_DISPLAY, 3,blksz);
          } else {
               volSize = VNumUtil.sizeToGridDisplayUnits(
                   (volume).getSize(), VxGuiUtil.getDisplaySizeUnit(),
                   VNumUtil.SHORT_DISPLAY,
                   VxGuiUtil.getDetailedSizePrecision(),blksz);
          }
      } else {
          volSize = null;
      }

      sVSize = volSize;
      sSDsize = sdSize;

      // A subdisk inside a plex shows its name, then "c" with its column and the size; column 2,
      // for example, gives a second line that starts "c2 : ". The label separates lines with
      // newlines and the tooltip with HTML breaks.
      if (usedByPlex && used) {
       // We are containing details for a subdisk used for a plex..

          sb.append(getSDName());
          sb.append("\n");
          sb.append("c");
          sb.append(((VmSubdisk)rprops).getColumn());
          sb.append(" : ");
          sb.append(sdSize);

          tb.append(getSDName());
          tb.append("<br>");
          tb.append("c");
          tb.append(((VmSubdisk)rprops).getColumn());
          tb.append(" : ");
          tb.append(sdSize);
      } else if (used) {
       // A volume...
          if (volume != null) {
              // In detail mode the label reads "volume (kind)". For subdisks the kind is the first
              // match among DRL, DCO, snapshot and RAID-5 log, and otherwise the volume's type.
              if (volume_detail == true) {
                  sName = volume.getName();
                  sb.append(volume.getName());
                  sb.append(" (");
                  tb.append(volume.getName());
                  tb.append(" (");
                  if (rprops instanceof VmSubdisk) {
                      VmSubdisk subdisk = (VmSubdisk) rprops;
                      if (subdisk.isDRL()) {
                          sType = VxVmCommon.resource.getText("VmDiskRegionBox_DRL");
                          sb.append(sType);
                          tb.append(sType);
                      } else if (subdisk.isDCO()) {
                          sType = VxVmCommon.resource.getText("VmDiskRegionBox_DCO");
                          // A DCO subdisk also names the snapshot parent volume after the
                          // localized "for" text.
                          String dcoText = sType +
                                  " " + VxVmCommon.resource.getText("FOR_ID") +
                                    " " + volume.getSnapParent();
                          sb.append(dcoText);
                          tb.append(dcoText);
                      } else if (subdisk.isSnapshot()) {
                          sType = VxVmCommon.resource.getText("VmDiskRegionBox_SNAPSHOT");
                          sb.append(sType);
                          tb.append(sType);
                      } else if (subdisk.isRaid5Log()) {
                          sType = VxVmCommon.resource.getText("VmDiskRegionBox_R5LOG");
                          sb.append(sType);
                          tb.append(sType);
                      } else {
                          sType = volume.getVolumeType();
                          sb.append(sType);
                          tb.append(sType);
                      }
                  } else {
                      sType = volume.getVolumeType();
                      sb.append(sType);
                      tb.append(sType);
                  }

                  sb.append(")");
                  tb.append(")");
                  // Full info adds a second line with "subdisk size of volume size" and a third
                  // line with the volume status.
                  if (volume_display_full == true) {
                      sb.append("\n");
                      tb.append("<br>");
                      sb.append(sdSize);
                      tb.append(sdSize);
                      if (volSize != null) {
                          sb.append(" of ");
                          sb.append(volSize);
                          sb.append("\n");
                          tb.append(" of ");
                          tb.append(volSize);
                      }
                      sb.append("\n");
                      tb.append("<br>");
                      sStatus = "";
	                  sStatus = volume.getVolumeStatus();
                      // On OS type 0, and for volumes that are not DCO, the file system type is
                      // appended after a comma.
                      if ((osType == 0) &&
                          !volume.isdco()){
                          sStatus = sStatus+","+volume.getFileSystemType();
                      }
                      sb.append(sStatus);
                      tb.append(sStatus);
                      /* here we append an active status to the box text if needed*/
                      if ((rprops instanceof VmWinPartition) &&
						       ((volume.getVolumeTypeInt() == 100) ||
                                (volume.getVolumeTypeInt() == 102) ||
                                (volume.getVolumeTypeInt() == 106))) {
                           bActive = ((VmWinPartition) super.props).isActive();
                           if (bActive) {
                               sb.append(", " + VxVmCommon.resource.getText("ACTIVE_ID"));
                               tb.append(", " + VxVmCommon.resource.getText("ACTIVE_ID"));
                           }
                      }
                      sb.append("\n");
                      tb.append("<br>");
                  }
              } else {
                  // In the constructor's cases a non-null volume comes from either a partition or
                  // a subdisk's plex, so the else branch casts the region to VmSubdisk.
                  if (rprops instanceof VmWinPartition)
                  {
                      sName = volume.getName();
                      sb.append(volume.getName());
                      sb.append("\n");
                      sb.append(" Size: ");
                      sb.append(volSize);
                      tb.append(volume.getName());
                      tb.append("<br>");
                      tb.append(" Size: ");
                      tb.append(volSize);
                  }
                  else
                  {
                      sName = getSDName();
                      sb.append(getSDName());
                      sb.append("\n");
                      sb.append("c");
                      sb.append(((VmSubdisk)rprops).getColumn());
                      sb.append(" : ");
                      sb.append(sdSize);
                      tb.append(getSDName());
                      tb.append("<br>");
                      tb.append("c");
                      tb.append(((VmSubdisk)rprops).getColumn());
                      tb.append(" : ");
                      tb.append(sdSize);
                  }
              }
          } else {
              // Used but without a volume, which means a dissociated subdisk or a partition
              // without a volume.
              if (volume_detail == true) {
                  if (rprops instanceof VmWinPartition) {
                     sb.append(rprops.getName());
                     tb.append(rprops.getName());
                     if (volume_display_full == true) {
                         sb.append("\n");
                         sb.append(" ");
                         sb.append("\n");
                         sb.append(sdSize);

                         tb.append("<br>");
                         tb.append(" ");
                         tb.append("<br>");
                         tb.append(sdSize);
                     }
                  } else {
                     if (volume_display_full == true) {
                         // Two blank lines come before the size, so the size appears on the third
                         // line.
                         sb.append(" ");
                         sb.append("\n");
                         sb.append(" ");
                         sb.append("\n");
                         sb.append(sdSize);

                         tb.append(" <br>");
                         tb.append(" ");
                         tb.append("<br>");
                         tb.append(sdSize);
                     } else {
                         // In compact detail mode a region without a volume is labelled with the
                         // literal word "free".
                         sb.append("free");
                         tb.append("free");
                     }
                  }
              } else {
                  sb.append(" ");
                  sb.append("\n");
                  sb.append(sdSize);

                  tb.append(" ");
                  tb.append("<br>");
                  tb.append(sdSize);
              }
          }
      } else {
       // It's not used -- either a dissociated subdisk or a gap!
          if (volume_detail == true) {
              if (volume_display_full == true) {
                  sb.append(" ");
                  sb.append("\n");
                  sb.append(" ");
                  sb.append("\n");
                  sb.append(sdSize);

                  tb.append(" <br>");
                  tb.append(" ");
                  tb.append("<br>");
                  tb.append(sdSize);
              } else {
                  sb.append("free");
                  tb.append("free");
              }
          } else {
              sb.append(" ");
              sb.append("\n");
              sb.append(sdSize);

              tb.append(" ");
              tb.append("<br>");
              tb.append(sdSize);
          }
      }
      // Close the font tag only if one was opened above.
      if (tipFont != null)
      {
         tb.append("</font></html>");
      }
      else
      {
         tb.append("</html>");
      }

      // Only the label is returned; the tooltip stays in tb for the caller to copy.
      return(sb.toString());
   }

   private final void appendGapString(StringBuffer sb)
   {
   }

   private final void buildVmDiskRegion()
   {
      // Called last by the constructor, after usedByPlex, the watchers and the text are set,
      // because resetColors and the listener registration need them.
      setName(rprops.getName());
      // Shrinks the inherited font by two points for these region boxes.
      font = GraphicsUtil.adjustFontSize(font, -2);
      resetColors();      // See the resetColors method --
                          // The colors are set-up depending
                          // on whether the subdisk is used by a plex or not

      // Display a alert icon if our overlay flag is set..
      if (rprops instanceof VmSubdisk &&
          ((VmSubdisk) rprops).getOverlay() == 1)
      {
         // A subdisk whose overlay flag equals 1 gets a 10×10 alert icon.
         setImage(VxVmImages.ALERT_10.getImage());
         setBaseImageSize(10,10);
      }

      // kw and mw were created by the constructor just before this call, so they are non-null
      // here.
      addKeyListener(kw);
      addMouseListener(mw);
      addMouseListener(this);
   }

   /**
    * addSubdiskListener makes the VmDiskRegionBox a listener
    * for changes in the properties of the underlying VmObject the
    * box represents. This is contained in a separate method to
    * facilitate controlling listenership.
    *
    */
   public void addSubdiskListener()
   {
      // Only subdisks fire property events, so gaps and partitions are skipped; calls should be
      // paired with removeSubdiskListener.
      if (rprops instanceof VmSubdisk)
      {
          ((VmSubdisk) rprops).addSubdiskListener(this);
      }
   }

   /**
    * removeSubdiskListener removes the VmDiskRegionBox as a listener
    * for changes in the properties of the underlying VmObject the
    * box represents. This is contained in a separate method to
    * facilitate controlling listenership.
    *
    */
   public void removeSubdiskListener()
   {
      if (rprops instanceof VmSubdisk)
      {
      	  ((VmSubdisk) rprops).removeSubdiskListener(this);
      }
   }

   /**
    * For each selected subdisk this box's repository clears its projection and then projects that
    * subdisk's id. Other selected kinds are ignored, and a null properties vector does nothing.
    */
   public void selectionChanged(VmObjectSelectionChangedEvent e)
   {
      Vector props = e.getSelection().getSelectionPropertiesVector();
      if (props == null)
      {
      	   return;
      }

      for(int i=0;i<props.size();i++)
      {
         Object o = props.elementAt(i);
         if (o instanceof VmSubdisk)
         {
            VISISObject object = (VmSubdisk)props.elementAt(i);
            repository.clearProjection();
            repository.project(object.getId(),true);
         }
      }
   }

   public void changePlexParent(VmPlex aPlex)
   {
      VmVolume aVolume = aPlex.getVolume();
      // The volume is adopted and the text rebuilt before the disk check, so the label updates
      // even when the region has no disk.
      changeVolume(aVolume);
   	  VISISObject adisk = (getRegionProps()).getDisk();
   	  if (adisk == null) {
   		  return;
   	  }
      // Every disk box registered under the region's disk id adds the new volume to its volume
      // table.
      Enumeration dm = repository.get(adisk.getId());
      while (dm.hasMoreElements())
      {
         VmDiskBox disk = (VmDiskBox)dm.nextElement();
         disk.addToVolumeTable(aVolume);
      }
   }

   /**
    * resetColors sets the unused color depending on whether the
    * subdisk is used by a plex or not, and loads the other region
    * colors.
    *
    */
   private final void resetColors()
   {
      // Must run after usedByPlex is set, because it picks the plex body color or the disk body
      // color.
      if (usedByPlex)
      {
          unusedColor = (Color)VxVmCommon.vup.get("plexBodyColor");
      }
      else
      {
          unusedColor = (Color)VxVmCommon.vup.get("diskBodyColor");
      }

      disColor = (Color)VxVmCommon.vup.get("dissociatedSubdiskColor");
      oddColumnColor = (Color)VxVmCommon.vup.get("oddColumnColor");
      evenColumnColor = (Color)VxVmCommon.vup.get("evenColumnColor");
      // Runs after disColor is loaded, because setVolumeBarColor uses disColor as its default.
      setVolumeBarColor(false);
   }

   /**
    * setVolumeBarColor sets the volume color bar..
    *
    */
   private final void setVolumeBarColor(boolean dragging)
   {
      // Any volume type value not listed in the switch keeps this default, so the bar shows the
      // dissociated color.
      Color evColor = disColor;

      // Without a volume the bar shows the extended-partition color for partitions, disColor for
      // dissociated subdisks, and the gap color otherwise.
      if (volume == null)
      {
          Color plexColor;
          if (rprops instanceof VmWinPartition )
          {
              plexColor = (Color)VxVmCommon.vup.get("extendedPartitionColor");
          }
          else if (dissociated)
          {
              plexColor = disColor;
          }
          else
          {
             plexColor = (Color)VxVmCommon.vup.get("gapColor");
          }
          // While dragging, the bar uses a brighter version of the chosen color.
          if (dragging)
          {
              volumeBarColor = VColorUtil.brighter(plexColor);
          }
          else
          {
              volumeBarColor = plexColor;
          }
          return;
      }


      // Maps the volume's type value to a color preference key. Types 2 and 3 switch to their
      // mirrored variants when there is more than one mirror; for example, type 3 with 2 mirrors
      // uses mirroredConcatColor.
      switch (volume.getVolumeTypeInt())
      {
          case 0:
              evColor = (Color)VxVmCommon.vup.get("unknownColor");
              break;
          case 1:
              evColor = (Color)VxVmCommon.vup.get("raid5Color");
              break;
          case 2:
              if (volume.getNummirrors() > 1)
              {
                  evColor = (Color)VxVmCommon.vup.get("mirroredStripeColor");
              }
              else
              {
                  evColor = (Color)VxVmCommon.vup.get("stripeColor");
              }
              break;
         case 3:
             if (volume.getNummirrors() > 1)
             {
                 evColor = (Color)VxVmCommon.vup.get("mirroredConcatColor");
             }
             else
             {
                 evColor = (Color)VxVmCommon.vup.get("concatColor");
             }
             break;
         case 4:
            evColor = (Color)VxVmCommon.vup.get("stripeProColor");
             break;
         case 5:
             evColor = (Color)VxVmCommon.vup.get("concatProColor");
             break;
         case 6:
             evColor = (Color)VxVmCommon.vup.get("relayoutColor");
             break;
         case 7:
             evColor = (Color)VxVmCommon.vup.get("rootColor");
             break;
         case 8:
             evColor = (Color)VxVmCommon.vup.get("mixedColor");
             break;
         case 100:
             evColor = (Color)VxVmCommon.vup.get("primaryPartitionColor");
             break;
         case 101:
             evColor = (Color)VxVmCommon.vup.get("extendedPartitionColor");
             break;
         case 102:
             evColor = (Color)VxVmCommon.vup.get("logicalVolumeColor");
             break;
         case 104:
             evColor = (Color)VxVmCommon.vup.get("concatColor");
             break;
         case 105:
             evColor = (Color)VxVmCommon.vup.get("stripeColor");
             break;
         case 106:
             evColor = (Color)VxVmCommon.vup.get("mirroredConcatColor");
             break;
         case 107:
             evColor = (Color)VxVmCommon.vup.get("raid5Color");
             break;
         default:
             break;
      }
      if (dragging)
      {
          volumeBarColor = VColorUtil.brighter(evColor);
      }
      else
      {
          volumeBarColor = evColor;
      }
   }

   public void measure()
   {
      synchronized(getTreeLock())
      {
          synchronized(VUpdateLock.getVUpdateLock())
          {
              // After the base class sizes the text, the height grows by the bar height. Minimum
              // and preferred sizes are set to the same value so layouts keep room for the bar.
              super.measure();

              Dimension dim = getSize();
              dim.height = dim.height+getBarHeight();
              setSize(dim);
              setMinimumSize(dim);
              setPreferredSize(dim);
          }
      }
   }

   public void setExpanded(boolean expanded)
   {
      synchronized(getTreeLock())
       {
          synchronized(VUpdateLock.getVUpdateLock())
          {
              super.setExpanded(expanded);
          }
      }
   }

    /**
     * Both methods re-read the display preferences through buildText, copy the tooltip, re-measure
     * and then invalidate, repaint and lay out again under both locks.
     */
    public void showVolumeDetail()
    {
        synchronized(getTreeLock())
        {
           synchronized(VUpdateLock.getVUpdateLock())
           {
              setText(buildText());
              setToolTipText(tb.toString());

              measure();
              invalidate();
              repaint();
              doLayout();
           }
        }
    }

    public void showFullVolumeInfo()
     {
         synchronized(getTreeLock())
         {
            synchronized(VUpdateLock.getVUpdateLock())
            {
               setText(buildText());
               setToolTipText(tb.toString());

               measure();
               invalidate();
               repaint();
               doLayout();
            }
         }
     }

   public void projectSubdiskToVolume()
   {
       synchronized(getTreeLock())
       {
          synchronized(VUpdateLock.getVUpdateLock())
          {
              // Only forces a repaint; the projected look is chosen by the background-color
              // methods while painting.
              invalidate();
              repaint();
          }
       }
   }

   /**
    * setUsed resets the flag indicating whether the subdisk is
    * used by an object or not.
    *
    */
   public void setUsed(boolean used)
   {
      this.used = used;
      // Only repaints; the text is not rebuilt, so it changes only at the next buildText.
      repaint();
   }

   /**
    * getUsed returns the used or not flag.
    *
    */
   public boolean getUsed()
   {
      return used;
   }
   /**
    * setDissociated resets the flag indicating whether the subdisk is
    * dissociated or not.
    *
    */
   public void setDissociated(boolean dissociated)
   {
      this.dissociated = dissociated;
      repaint();
   }

    /**
     * getDissociated returns the dissociated or not flag.
     *
     */
    public boolean getDissociated()
    {
      return dissociated;
    }

   public long getDMOffset()
   {
      return rprops.getOffset();
   }

   public long getSDSize()
   {
      return rprops.getSize();
   }

   /**
    * Returns -1 for regions that are not subdisks.
    */
   public int getColumn()
   {
      if (rprops instanceof VmSubdisk)
      {
         return ((VmSubdisk)rprops).getColumn();
      }
      return(-1);
   }

   /**
    * Subdisks and partitions report their plex offset; gaps return -1.
    */
   public long getPlexOffset()
   {
      if (rprops instanceof VmSubdisk)
         return ((VmSubdisk)rprops).getPl_offset();
      else if (rprops instanceof VmWinPartition)
         return ((VmWinPartition)rprops).getPl_offset();
      return(-1);
   }

   public String getSDName()
   {
      String retname = rprops.getName();

      // A region named "Noname" is shown as a single space so the placeholder never appears in a
      // label.
      if ("Noname".equals(retname))
         retname = " ";

      return(retname);
   }

   /**
    * The getDisp accessors return the strings cached by the last buildText.
    */
   public String getDispName()
   {
      return(sName);
   }

   public String getDispType()
   {
      return(sType);
   }

   public String getDispStatus()
   {
      return(sStatus);
   }

   public String getDispVSize()
   {
      return(sVSize);
   }

   public String getDispSDsize()
   {
      return(sSDsize);
   }

   public boolean getDispActive()
   {
      return(bActive);
   }

   public void remove(VmObject m)
   {
   }

   public void change(VmObject m)
   {
      // Only subdisk updates are handled; anything else is ignored.
      if (!(m instanceof VmSubdisk))
         return;

      boolean doRelayout = false;
      VmSubdisk subdisk = (VmSubdisk)m;
      // The text is rebuilt and re-measured only when the size or the name differs from the
      // snapshot. For example, growing from 1000 to 2000 blocks triggers a relayout, while a
      // status-only update only invalidates.
      if (subdisk.getSize() != getObjectSize() ||
          !subdisk.getName().equals(getObjectName()))
      {
          doRelayout = true;
      }
      // The new subdisk object replaces rprops whether or not a relayout follows.
      rprops = subdisk;

      if (doRelayout) {
          setText(buildText());
          setToolTipText(tb.toString());
          measure();
      }
      invalidate();
   }

   public void addTask(VmObject m, VmProgress p)
   {
   }

   public void removeTask(VmObject m, VxObjID id)
   {
   }

   public void changeVolume(VmVolume vol)
   {
      // The volume may be null; buildText and the bar color then take their no-volume branches.
      volume = vol;
      setText(buildText());
      setToolTipText(tb.toString());

      measure();
      invalidate();
      repaint();
      doLayout();
   }

   /**
    *
    * Print method -- prints the disk region.
    *
    */
   public void printComponent (Graphics2D g2)
   {
      // Background priority is unused color, then dissociated color, then even-column color. A
      // plex member is then recolored by column parity, so column 3 gets oddColumnColor and column
      // 0 gets evenColumnColor.
      if (!used) {
         super.background = unusedColor;
      }
      else if (dissociated) {
         super.background = disColor;
      }
      else {
         super.background = evenColumnColor;
      }

      // usedByPlex is only true for subdisks, which makes the VmSubdisk cast below hold for boxes
      // built by the constructor.
      if (usedByPlex && used)
      {
         if (rprops == null)
         {
            super.background = evenColumnColor;
         }
         else if (NumUtil.isEven(((VmSubdisk)rprops).getColumn()))
         {
            super.background = evenColumnColor;
         }
         else
         {
            super.background = oddColumnColor;
         }
      }

      printBox(g2);
      printImage(g2);

      if (expanded)
      {
          printText(g2);
      }
   }

   /**
    *
    * Paint method -- paints the disk region.
    *
    */
   public void paintComponent (Graphics g)
   {
      // Ordinary painting uses the non-dragging colors.
      paintComponent(g, false);
   }
   public void paintComponent (Graphics g, boolean dragging)
   {
       // Same background selection as printComponent, done under both locks so the flags and
       // colors are not changed halfway through a paint.
       synchronized(getTreeLock())
       {
           synchronized(VUpdateLock.getVUpdateLock())
           {
             // Check the current column color property; and adjust
             // box color.
               if (!used) {
                  super.background = unusedColor;
               }
               else if (dissociated) {
                  super.background = disColor;
               }
               else {
                  super.background = evenColumnColor;
               }
               if (usedByPlex && used)
               {
                  if (rprops == null)
                  {
                     super.background = evenColumnColor;
                  }
                  else if (NumUtil.isEven(((VmSubdisk)rprops).getColumn()))
                  {
                     super.background = evenColumnColor;
                  }
                  else
                  {
                     super.background = oddColumnColor;
                  }
               }

               paintBox(g, dragging);
               paintImage(g);
               if (expanded)
               {
                   paintText(g, dragging);
               }
           }
      }
   }

   public void printText(Graphics2D g2)
   {
      // Printing draws onto a shared page, so every coordinate is offset by this box's bounds.
      Rectangle bounds = getBounds();

      if (blankBox)   //  Do not paint if this box has no contents.
          return;

       int barh = getBarHeight();
       Dimension size = getSize();

       // Centers the block of lines vertically. For example, with a height of 40, 2 lines of
       // height 12 and an ascent of 10, y = 10 + 8 + 1 = 19.
       int y = bounds.y + line_ascent + (size.height - num_lines*line_height)/2 + 1;

       volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
       if (volume_detail == true && usedByPlex == false) {
          // In detail mode outside a plex the text moves down by half the bar height, because the
          // bar covers the top of the box.
          y += barh/2;
       }

      g2.setFont(font);
      setFontColor(g2);

      int x             = bounds.x;
      if (center_text == true && expanded)
      {
          // For example, with a width of 100, an image width of 10, a margin of 4 and a widest
          // line of 50, x = (100 − 10 − 4 − 50)/2 + 14 = 34.
          x +=  (size.width - image_width - border_margin_width - max_width)/2 + image_width + border_margin_width;
      }
      else
      {
           x += image_width + border_margin_width;
      }

      for(int i = 0; i < num_lines; i++)
      {
          // Each line is drawn 2 pixels above its computed baseline.
          g2.drawString(lines[i], x, y-2);
          y += line_height;
      }
   }

   /**
    * paintText -- method to paint the disk box text lines.
    *
    */
   protected void paintText(Graphics g)
   {
      paintText(g, false);
   }
   protected void paintText(Graphics g, boolean dragging)
   {
      if (blankBox)   //  Do not paint if this box has no contents.
          return;

      int barh = getBarHeight();
      Dimension size = getSize();
      // Same layout as printText, but relative to the component's own origin rather than its
      // bounds.
      int y = line_ascent + (size.height - num_lines*line_height)/2+ 1;

      volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
      if (volume_detail == true && usedByPlex == false) {
          y += barh/2;
      }

      g.setFont(font);
      if (dragging)
      {
          setFontColorForDragging(g);
      }
      else
      {
          setFontColor(g);
      }

      int x = 0;
      if (center_text == true && expanded)
      {
          x = (size.width - image_width - border_margin_width - max_width)/2 + image_width + border_margin_width;
      }
      else
      {
         x = image_width + border_margin_width;
      }

      for(int i = 0; i < num_lines; i++)
      {
         g.drawString(lines[i], x, y-2);
         y += line_height;
      }
   }

   private final int getBarHeight()
   {
      int barh;
      try
      {
          // Expanded boxes use the full-height preference and collapsed boxes the compact one; any
          // exception while reading or unboxing the preference falls back to 5 pixels.
          barh = expanded ? ((Integer)VxVmCommon.vup.get("subdiskVolumeBarHeightFull")).intValue() :
                 ((Integer)VxVmCommon.vup.get("subdiskVolumeBarHeight")).intValue();
      }
      catch (Exception e)
      {
          barh = 5;
      }
      return(barh);
   }

    public void printBox(Graphics2D g2)
    {
       Rectangle bounds = getBounds();

       // Detail mode outside a plex draws the fill, the border, an optional extended-partition
       // strip at the bottom and the volume bar; other cases use the base class drawing.
       volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
       if (volume_detail == true && usedByPlex == false) {
           int barh = getBarHeight();
           setBackgroundColor(g2);
           g2.fill(new Rectangle2D.Double(bounds.x, bounds.y,
                            (bounds.width - 1), (bounds.height - 1)));
           if (!blankBox)   //  Border only when this box has contents.
           {
               setBorderColor(g2);
               g2.draw(new Rectangle2D.Double(bounds.x, bounds.y,
                                (bounds.width - 1), (bounds.height - 1)));
           }

           boolean showExtendedBar = false;
           Color extColor = (Color)VxVmCommon.vup.get("extendedPartitionColor");

           if (volume != null)
           {
              setBorderColor(g2);
              // For volumes of type 0, a volume type name containing "Logical" or "Extend" turns
              // on the bottom strip; partitions without a volume always get it.
              switch (volume.getType())
              {
                  case 0:
                      String name= volume.getVolumeType();
                      if (name.indexOf("Logical") >= 0 ||
                          name.indexOf("Extend") >= 0)
                      {
                          showExtendedBar = true;
                      }
                      break;
                  default:
                      break;
               }
           }
           else
           {
               if( rprops instanceof VmWinPartition )
               {
                   showExtendedBar = true;
               }
           }
           if(showExtendedBar == true)
           {
              // The strip is a one-pixel outline at 6 pixels above the bottom, filled 4 pixels
              // high in the extended-partition color.
              g2.draw(new Rectangle2D.Double(bounds.x,bounds.height - 6,bounds.width-1,5));
              g2.setColor(extColor);
              g2.fill(new Rectangle2D.Double(bounds.x + 1,bounds.height - 5,bounds.width-2,4));
           }
           setVolumeBarColor(false);
           g2.setColor(volumeBarColor);
           g2.fill( new Rectangle2D.Double(bounds.x, bounds.y,
                            bounds.width, barh));
           setBorderColor(g2);
           g2.draw( new Rectangle2D.Double(bounds.x, bounds.y,
                            (bounds.width - 1), (barh - 1)));
       } else {
           super.printBox(g2);
       }
    }

   /**
    * paintBox -- method to paint the disk box.
    *
    */
   public void paintBox(Graphics g)
   {
      paintBox(g, false);
   }
   public void paintBox(Graphics g, boolean dragging)
   {
       // The preference is read only when the store and the key exist; otherwise the last value of
       // volume_detail is kept.
       if (VxVmCommon.vup != null && (VxVmCommon.vup.get("diskViewVolumeDetail")) != null) {
           volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
       }

       if (volume_detail == true && usedByPlex == false)
       {
           Dimension size = getSize();
           int barh = getBarHeight();

           if (dragging)
           {
               setBackgroundColorForDragging(g);
           }
           else
           {
               setBackgroundColor(g);
           }
           // Fills the whole box first, so the border, the strip and the bar are drawn over it.
           g.fillRect(0, 0, size.width, size.height);
           if (!blankBox)   //  Border only when this box has contents.
           {
               if (dragging)
               {
                   setBorderColorForDragging(g);
               }
               else
               {
                   setBorderColor(g);
               }
               g.drawRect(0, 0, size.width - 1, size.height - 1);
           }

           boolean showExtendedBar = false;
           Color extColor = (Color)VxVmCommon.vup.get("extendedPartitionColor");

           if (volume != null)
           {
              if (dragging)
              {
                  setBorderColorForDragging(g);
              }
              else
              {
                  setBorderColor(g);
              }
              switch (volume.getType())
              {
                  case 0:
                      String name= volume.getVolumeType();
                         if (name.indexOf("Logical") >= 0 ||
                             name.indexOf("Extend") >= 0)
                         {
                             showExtendedBar = true;
                     }
                     break;
                  default:
                     break;
               }
           }
           else
           {
               if( rprops instanceof VmWinPartition )
               {
                  showExtendedBar = true;
               }
           }
           if(showExtendedBar == true)
           {
               g.drawLine(0,size.height - 6,size.width-1,size.height - 6);
               g.setColor(extColor);
               g.fillRect(1,size.height - 5,size.width - 2,4);
           }
           // The bar color is recomputed for the current dragging state and painted over the top
           // barh rows.
           setVolumeBarColor(dragging);
           g.setColor(volumeBarColor);
           g.fillRect(0,0,size.width,barh);
           if (dragging)
           {
               setBorderColorForDragging(g);
           }
           else
           {
               setBorderColor(g);
           }
           g.drawRect(0,0,size.width - 1, barh - 1);

           // The focus ring is inset 3 pixels and starts just below the bar. For a height of 60
           // and a bar of 5, it is 52 high without the strip (60 − 5 − 9 would be used with the
           // strip, giving 46 pixels).
           if (showExtendedBar == true)
              paintFocus(g, 3, barh + 1, size.width - 7, size.height - barh - 9);
           else
              paintFocus(g, 3, barh + 1, size.width - 7, size.height - 13);
       } else {
           super.paintBox(g);
       }
   }

    /**
     * Draws the ring only when this box is the focus owner of its parent frame; mousePressed
     * requests focus so a click shows it.
     */
    public void paintFocus(Graphics g, int x, int y, int width, int height) {

        Window frame = VGuiUtil.getJFrameParent(this, true);
        if (frame != null) {
             if (frame.getFocusOwner() == this) {
                  g.drawRoundRect(x, y, width, height, border_margin_height, border_margin_height);
             }
        }
    }

   /**
    * setBackgroundColorForDragging -- method to set the background color
    * used while dragging, depending on the projection state.
    * <p>
    */
   protected void setBackgroundColorForDragging(Graphics g)
   {
      // A blank box takes its parent's background so it blends in; without a parent it falls
      // through to the normal colors.
      if (blankBox)
      {
          Component parent = getParent();
          if (parent != null)
          {
             g.setColor(parent.getBackground());
              return;
             }
      }

      // Projected boxes use the projection color; others use a darker version of their background
      // while dragging.
      if (projected)
      {
          g.setColor(projectionColor);
      }
      else
      {
         g.setColor(VColorUtil.darker(background));
      }
   }

   /**
    * setBorderColorForDragging -- method to set the border color
    * used while dragging.
    * <p>
    */
   protected void setBorderColorForDragging(Graphics g)
   {
      g.setColor(borderColor);
   }

   /**
    * setFontColorForDragging -- method to set the font color
    * used while dragging.
    * <p>
    */
   protected void setFontColorForDragging(Graphics g)
   {
      g.setColor(VColorUtil.brighter(fontColor));
   }

   /**
    * setSubdiskProps -- method to set the rprops attribute
    *
    */
   public void setSubdiskProps(VmRegion p)
   {
      // Sets the plex for subdisks and clears it for partitions, leaving it unchanged for gaps,
      // then snapshots the size and name that change() compares against.
      rprops = p;
      if (rprops instanceof VmSubdisk)
      {
          plex = ((VmSubdisk) this.rprops).getPlex();
      }
      if (rprops instanceof VmWinPartition )
      {
          plex = null;
      }

      size = rprops.getSize();
      name = rprops.getName();
      if ("Noname".equals(name))
         name = " ";
   }

   /**
    * getRegionProps -- method to get the rprops attribute
    * <p>
    */
   public VmRegion getRegionProps()
   {
         return(rprops);
   }

   /**
    * getPlex -- method to return the plex attribute
    * <p>
    */
   VmPlex getPlex()
   {
         return(plex);
   }

   long getObjectSize()
   {
      return(size);
   }

   String getObjectName()
   {
      return(name);
   }

   /**
    * Builds a one-line summary in the shared buffer. Plex members show their column and plex
    * offset, and other regions their disk offset, followed by the size in the user's units.
    */
   public String getInfoText()
   {
      if (sb == null) {
          sb = new StringBuffer();
      }
      sb.setLength(0);
        if (rprops instanceof VmSubdisk) {
            sb.append("Subdisk: ");
        }
        sb.append(rprops.getName());
      if (usedByPlex)
      {
         sb.append("  column=");
         sb.append(((VmSubdisk)rprops).getColumn());
         sb.append("  offset=");
         sb.append(((VmSubdisk)rprops).getPl_offset());
      }
      else
      {
         sb.append("  offset=");
         sb.append(rprops.getOffset());
      }

      sb.append("  size=");
      String str =
         VNumUtil.sizeToGridDisplayUnits(
            rprops.getSize(), VxGuiUtil.getDisplaySizeUnit(),
            VNumUtil.SHORT_DISPLAY,
            VxGuiUtil.getDetailedSizePrecision(),blksz);
      sb.append(str);
      return(sb.toString());
   }

   public void doPopup(MouseEvent evt)
   {
      // Right-clicking an unselected box selects it first, so the selection below includes it.
      if (!super.isSelected())
          setSelected(true);

      // Okay, now we make a collection of one or more volumes that this wants to pop up on
      Vector set = selection.getSelectionPropertiesVector();
      int managed = 0;
      int isWindows = 0;
      int isGap = 0;
      int size = selection.size();
      // For each selected item the checks run as partition, container volume, gap, then subdisk;
      // the loop stops at the first item that matches any of them, so only that item's kind is
      // recorded.
      for (int i = 0; i < size; i++)
      {
         IData p = selection.getDataAt(i);

           if (p.isA(Codes.vrts_vxvm_partition))
           {
               isWindows = 1;
               break;
           }

         if (p.isA("vrts_vxvm_containervolume"))
         {
             managed = 1;
             break;
         }

    	 if (p.isA(Codes.vrts_vxvm_gap))
    	 {
    		 isGap = 1;
    		 break;
    	 }

         if (p.isA(Codes.vrts_vxvm_subdisk))
         {
            break;
         }
      }      // for


      JPopupMenu popup = null;

      volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
      // In detail mode the menu is built for the first volume found for the selection. If there is
      // none, it falls back to this region for container volumes, to the first selected item for
      // gaps, and otherwise only logs a warning.
      if (volume_detail == true && usedByPlex == false) {
          Vector collection = createVolumeSelectionFromSubdisk(this.selection);

          if (collection.size() == 0)
          {
              if (managed == 1) {
                  popup = getCustomizedPopupMenu(((VmObject)rprops).getIData());
              } else if (isGap == 1) {
                  popup = getCustomizedPopupMenu(((VmObject)set.elementAt(0)).getIData());
              } else {
                  if (Bug.DEBUGWARN)
                      Bug.warn(this, "oops no volume for subdisks");
              }
          }
          else
          {
        	  if (isWindows != 1) {
        		  popup = getCustomizedPopupMenu(((VmObject)collection.elementAt(0)).getIData());
        	  } else {
        		  popup = getCustomizedPopupMenu(((VmObject)collection.elementAt(0)).getIData());
        	  }
          }
      } else {
          // Outside detail mode the menu is built for the first selected item unless a partition
          // was found.
          if (isWindows != 1)
          {
             popup = getCustomizedPopupMenu(((VmObject)set.elementAt(0)).getIData());
          }
      }

      // No menu was built, so nothing is shown.
      if (popup == null)
          return;

      Point popupLocation = MenuUtility.getDesiredPopupMenuLocation(evt, popup);
      popup.show(this, popupLocation.x, popupLocation.y);
   }

   /**
    * Collects the volumes of the selected subdisks and partitions.
    *
    */
   public static Vector createVolumeSelectionFromSubdisk(VmObjectSelection selection)
   {
      // Subdisks map to their volume through their plex, and partitions map directly to their
      // volume; entries without a volume are skipped, and no duplicate check is made, so two
      // subdisks of one volume add it twice.
      Vector objects = new Vector(100);
      int size = selection.size();

      for (int s = 0; s < size; s++)
      {
          VmPlex p;
          VmVolume v;
          Object o;
          VISISObject obj = selection.getPropertyAt(s);

          if (obj.getIData().isA(Codes.vrts_vxvm_subdisk))
          {
              o = selection.getPropertyAt(s);
              p = ((VmSubdisk)o).getPlex();

          if (p != null)
          {
              v = p.getVolume();
              if (v != null)
              {
                  objects.addElement(v);
              }
          }
          }
          else if (obj.getIData().isA(Codes.vrts_vxvm_partition))
          {
              o = selection.getPropertyAt(s);
              v = ((VmWinPartition)o).getVolume();
              if (v != null)
              {
                  objects.addElement(v);
              }
          }
      }
      return(objects);
   }

   public void processDrop()
   {
      // A region was dropped on this box; move the clipped subdisk into this gap.
      JFrame parent = VGuiUtil.getJFrameParent(this, true);
      String windowTitle = VxVmCommon.resource.getText("VmDiskRegionBox_SUBDISK_MOVE");
      // Checks run in this order: the target must be a gap, the clipboard must hold a subdisk,
      // both must be in the same disk group by name, and the gap must be at least as large. A
      // 1000-block gap accepts a 1000-block subdisk but rejects one of 1001 blocks.
      if (!(rprops instanceof VmGap))
      {
         VOptionPane.showWarningDialog(parent, windowTitle, VxVmCommon.resource.getText("VmDiskRegionBox_DROP_TARGET_TYPE"), true);
         return;
      }
      VmGap gap = (VmGap) rprops; // target
      VmObject clip = null;
      clip = VmClipContainer.getContents();

      if (!(clip instanceof VmSubdisk))
      {
         VOptionPane.showWarningDialog(parent, windowTitle, VxVmCommon.resource.getText("VmDiskRegionBox_DRAG_SOURCE_TYPE"), true);
         return;
      }

      VmSubdisk subdisk = (VmSubdisk) clip;

      String gapdgname = gap.getDiskGroup().getName();
      String subdiskdgname = subdisk.getDiskGroup().getName();
      if (!gapdgname.equals(subdiskdgname))
      {
         VOptionPane.showWarningDialog(parent, windowTitle, VxVmCommon.resource.getText("VmDiskRegionBox_WRONG_DISKGROUP"), true);
         return;
      }
      long gapsize = gap.getSize();
      long subdisksize = subdisk.getSize();
      if (!(gapsize >= subdisksize))
      {
         VOptionPane.showWarningDialog(parent, windowTitle, VxVmCommon.resource.getText("VmDiskRegionBox_DROP_TARGET_SIZE"), true);
         return;
      }
      // Only on OS type 0 does the user have to confirm the move; any answer other than yes
      // cancels it.
      if (VxVmCommon.getOSType(subdisk.getIData()) == 0 &&
          VOptionPane.showConfirmationDialog(parent,
                                             windowTitle,
                                             VxVmCommon.resource.getText("MoveSubdiskWizard_Confirm_MSG"), false,
                                             false
              ) != VOptionPane.YES_ANSWER)
      {
         return;
      }
      Vector essentials = new Vector();
      essentials.addElement(subdisk);
      try
      {
         // The move targets the gap's disk at the gap's offset; on OS types other than 0 it runs
         // asynchronously, and an XError is only logged.
         VmSubdiskMove sdmove = subdisk.moveOp();
         sdmove.setDest_diskid(gap.getDisk());
         sdmove.setDmoffset(gap.getOffset());

         if (VxVmCommon.getOSType(subdisk) != 0)
         {
            sdmove.setAsynchronous(true);
         }
         sdmove.doOperation();
      }
      catch (XError e)
      {
         Bug.warn(e);
      }
   }

   public String toString()
   {
      if (sb == null) {
          sb = new StringBuffer();
      }
      sb.setLength(0);
      sb.append("VmDiskRegionBox: ");
      if (rprops != null) {
          sb.append(rprops.getName());
      }
      return(sb.toString());
   }

    public void mouseReleased(MouseEvent e) { }
    public void mouseEntered(MouseEvent e)  { }
    public void mouseClicked(MouseEvent e)   {  }
    public void mouseExited(MouseEvent e)   {  }
    public void mousePressed(MouseEvent e)  {
        // Taking focus on press lets the key watcher receive keys and makes paintFocus draw the
        // ring.
        requestFocus();
    }

    public void cleanup() {
        if (Bug.DEBUGFINALIZE) {
            Bug.finalize("Cleanup: "+ this.getClass().getName() +
                         "[" + getName() + "]");
        }
        super.cleanup();

        // Detaches this box from the selection and from every watcher, releases the watchers and
        // drops the references. Setting the static sb to null affects all boxes, which recreate it
        // when they next need it.
        if (selection != null) {
            selection.removeVmObjectSelectionChangedListener(this);
        }
        removeMouseListener(this);
        if (dndw != null) {
            removeMouseMotionListener(dndw);
            removeMouseListener(dndw);
            dndw.cleanup();
            dndw = null;
        }

        if (kw != null) {
            removeKeyListener(kw);
            kw.cleanup();
            kw = null;
        }

        if (mw != null) {
            removeMouseListener(mw);
            mw.cleanup();
            mw = null;
        }
        repository = null;
        rprops = null;
        selection = null;

        sb = null;
        dropTarget = null;
        dragSource = null;
        dsListener = null;
        dgListener = null;
    }

   public DataFlavor[] getTransferDataFlavors()
   {
      DataFlavor[] flavors = new DataFlavor[1];
      // The only flavor offered is the object-id flavor, and getTransferData returns the region's
      // id for it.
      flavors[0] = BoxFlavor.VxObjIDFlavor;
      return(flavors);
   }

   public boolean isDataFlavorSupported(DataFlavor d)
   {
      // Flavors are compared by identity with the shared BoxFlavor constant.
      if (d == BoxFlavor.VxObjIDFlavor)
      {
           return(true);
      }
      return(false);
   }

   public Object getTransferData(DataFlavor d)
         throws IOException, UnsupportedFlavorException
   {
      if (d == BoxFlavor.VxObjIDFlavor)
      {
          return(rprops.getId());
      }
      return(null);
   }
   /**
    * Creates a region box that is not shown within a plex.
    *
    */
   public VmDiskRegionBox(VmRegion p, VmObjectSelection selection)
   {
      // Boxes built with this constructor are never treated as plex members.
      this(p, selection, false);
   }

   public VmDiskRegionBox(VmRegion p,
                          VmObjectSelection selection,
                          boolean usedByPlex)
   {
      super(selection, (VmObject) p);
      // The box registers as a selection listener immediately; cleanup removes it.
      selection.addVmObjectSelectionChangedListener(this);

      // The block size must be known before buildText formats any sizes.
      blksz = VxVmCommon.getBlockSize(p.getIData());

      rprops = p;
      setSubdiskProps(rprops);

      volume_detail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();

      // This local shadows the field; each region branch below copies it into the field.
      VxBoxRepository repository = VxBoxRepository.getRepository();
      plex = null;
      column = 0;
      if (rprops instanceof VmSubdisk)
      {
          plex = ((VmSubdisk) this.rprops).getPlex();
          column = ((VmSubdisk)p).getColumn();

	      this.usedByPlex = usedByPlex;
	      // Inside the subdisk branch this is always true; a subdisk without a plex is marked
	      // dissociated and has no volume.
	      used = (rprops instanceof VmSubdisk);

          this.repository = repository; //local project storage
          this.selection = selection; //global plex storage
          if (plex == null) {
	          dissociated = true;
	      } else {
              volume = plex.getVolume();
	      }
      } else if (rprops instanceof VmGap) {
          plex = null;
          column = 0;
          this.usedByPlex = false;
          used = false;
          this.repository = repository; //local project storage
          this.selection = selection; //global plex storage
          dissociated = false;
          volume = null;
      }
      // A separate check, since partitions are neither subdisks nor gaps; they count as used and
      // take their volume directly.
      if (rprops instanceof VmWinPartition )
      {
        plex = null;
        column = ((VmWinPartition)p).getColumn();
        this.usedByPlex = false;
        used = (rprops instanceof VmWinPartition);

        this.repository = repository; //local project storage
        this.selection = selection; //global plex storage

        volume = ((VmWinPartition)rprops).getVolume();
      }

      // Add drag-related listeners here...
      if(!(rprops instanceof VmGap))
      {
          if (USEDND)
          {
              dragSource = DragSource.getDefaultDragSource();
              dgListener = new DGListener();
              dsListener = new DSListener();
              dragSource.createDefaultDragGestureRecognizer(this, dragAction, dgListener);
          }
          dndw = new VmDndWatcher(this, selection);
          addMouseListener(dndw);
          addMouseMotionListener(dndw);
      }
      // The mouse and key watchers are created here and attached by buildVmDiskRegion.
      mw = new VmMouseWatcher(this, selection);
      kw = new VmKeyWatcher(this, selection);

      // The text is built before buildVmDiskRegion, which then shrinks the font and loads the
      // colors.
      setText(buildText());
      setToolTipText(tb.toString());
      buildVmDiskRegion();
   }

   // Drag and drop listeners

   class DSListener implements DragSourceListener, Serializable
   {
       public void dragDropEnd(DragSourceDropEvent dsde)
       {
          if (!dsde.getDropSuccess())
          {
              return;
          }
       }

       public void dragEnter(DragSourceDragEvent dsde)
       {
       }

       public void dragOver(DragSourceDragEvent dsde)
       {
       }

       public void dragExit(DragSourceEvent dse)
       {
       }

       public void dropActionChanged(DragSourceDragEvent dsde)
       {
       }
   }

   class DGListener implements DragGestureListener, Serializable
   {
    public void dragGestureRecognized(DragGestureEvent dge)
    {

        // A gesture whose action lacks the move bit, such as a copy-only drag, is ignored.
        if ((dge.getDragAction() & dragAction) == 0) {
          return;
        }
        try
        {
        if (USEDND)
        {
        }
        }
        catch (InvalidDnDOperationException e)
        {
          Bug.warn(e);
        }
    }
   }
}
