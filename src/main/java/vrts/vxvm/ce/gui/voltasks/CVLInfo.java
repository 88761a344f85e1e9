/*
 * Holds the state shared by the change-layout content panel and detail panel: the selected volume
 * and plex plus the user's relayout options. Being Observable, it lets observers learn of changes
 * through notifyShared(). It also carries one reusable GridBagConstraints that place() mutates for
 * every component it lays out.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Observable;

import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

class CVLInfo extends Observable {
    
    VmVolume volume = null;
    VmPlex plex = null;
    boolean keepSize = false;
    String tmpSize = null;
    String alloc_disks = null;
    String tmpalloc_disks = null;
    String targetPlex = null;
    private GridBagConstraints gbc =  new GridBagConstraints();
   
    /**
     * Clears only the user options; volume and plex are kept.
     */
    public void reset(){
        keepSize = false;
        tmpSize = null;
        alloc_disks = null;
        tmpalloc_disks = null;
        targetPlex = null;
    }
   

    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("CVLInfo:[");
        sb.append("volume=");
        if ( volume != null )sb.append(volume.getName()).append(",");
        else sb.append("none").append(",");
        sb.append("plex=");
        if ( plex != null )sb.append(plex.getName()).append(",");
        else sb.append("none").append(",");
        sb.append("keepsize=").append(keepSize).append(",");
        sb.append("tmpSize=").append(tmpSize).append(",");
        sb.append("alloc_disks=").append(alloc_disks).append(","); 
        sb.append("tmpalloc_disks=").append(tmpalloc_disks).append(",");
        return sb.toString();
    }

    /**
     * Only these five constraint fields are written. Weights, insets and padding keep the
     * GridBagConstraints defaults, because nothing here ever sets them.
     */
    void place(VContentPanel vc, Component comp, int x, int y, int w, int a, int f){
          gbc.gridx = x;
          gbc.gridy = y;
          gbc.gridwidth = w;
          gbc.anchor = a;
          gbc.fill = f; 

          vc.placeComponent(comp, gbc);
   }


   /**
    * setChanged() is required, since Observable.notifyObservers() does nothing unless the changed
    * flag is set.
    */
   public void notifyShared(){
         setChanged();
         notifyObservers();
   }


    /**
     * Drops the object references; the option strings are left in place.
     */
    public void cleanup(){
        volume = null;
        plex = null;
    }
}
