/*
 * A JList kept on a DefaultListModel, whose rows are drawn by a nested renderer that puts each
 * VISISObject's icon beside a label. updateList replaces the whole model content, first sorting
 * the given vector with VmCompareNumberInString unless sorting was turned off. getSelectedObjects
 * and getAllObjects copy the current selection or model contents into new Vectors. The constructor
 * used fixes the renderer's mode for the list's lifetime: plain names, plex rows followed by the
 * names of their subdisks' disks, or plex rows marked when preferred.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Component;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;

import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * A specialized List.  It uses an ImageRenderer.
 */
public class ImageList extends JList {

    /**
     * Gets all selected objects.
     */
    public Vector getSelectedObjects() {
        Vector vTmp = new Vector();
        Object[] aTmp = getSelectedValues();
        for (int i = 0; i < aTmp.length; ++i) {
            vTmp.addElement(aTmp[i]);
        }
        return vTmp;
    }

    /**
     * Get all objects in the list.
     */
    public Vector getAllObjects() {
        Vector vTmp = new Vector();
        // The cast assumes the model is still the DefaultListModel installed by the constructors.
        Object[] aTmp = ((DefaultListModel) getModel()).toArray();
        for (int i = 0; i < aTmp.length; ++i) {
            vTmp.addElement(aTmp[i]);
        }
        return vTmp;
    }

    private VmCompareNumberInString compare =
            new VmCompareNumberInString();
    private boolean sort = true;

    public void setSortEnabled(boolean sort) {
        this.sort = sort;
    }

    /**
     * A non-empty list gets its first row selected when enabled and loses its selection when
     * disabled; an empty list only changes its enabled state.
     */
    public void setListEnabled(boolean enabled) {
        setEnabled(enabled);
        if (getModel().getSize() > 0) {
            if (enabled)
                setSelectedIndex(0);
            else
                getSelectionModel().clearSelection();
        }
    }

    public void updateList(Vector vTmp) {
        // Sorting works on the caller's vector in place, so the caller sees it reordered as well.
        if (sort)
            Collections.sort(vTmp, compare);
        ((DefaultListModel) getModel()).clear();
        for (int i = 0; i < vTmp.size(); i++) {
            ((DefaultListModel) getModel()).addElement(vTmp.get(i));
        }
    }

    public ImageList() {
        super();
        setModel(new DefaultListModel());
        setCellRenderer(new ImageRenderer(this));
    }

    public ImageList(boolean show_dgnames) {
        super();
        setModel(new DefaultListModel());
        setCellRenderer(new ImageRenderer(this, show_dgnames));
    }

    public ImageList(int mode) {
        super();
        setModel(new DefaultListModel());
        setCellRenderer(new ImageRenderer(this, mode));
    }

    private static class ImageRenderer extends DefaultListCellRenderer {

        /**
         * bShowDisk is tested before nShowPreferred, so disk mode wins; the constructors set only
         * one of the two.
         */
        boolean bShowDisk;
        int nShowPreferred;
        private final ImageList imageList;

        public ImageRenderer(ImageList component) {
            imageList = component;
            bShowDisk = false;
            nShowPreferred = 0;
        }

        /**
         * Only the disk flag is taken from the argument; nShowPreferred stays 0.
         */
        public ImageRenderer(ImageList component, boolean dgname) {
            imageList = component;
            bShowDisk = false;
            nShowPreferred = 0;
            bShowDisk = dgname;
        }

        public ImageRenderer(ImageList component, int mode) {
            imageList = component;
            bShowDisk = false;
            nShowPreferred = 0;
            nShowPreferred = mode;
        }

        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            // The super call sets colours and font, and sets the text to the value's string form;
            // the branches below only override it.
            super.getListCellRendererComponent(
                    list,
                    value,
                    index,
                    isSelected,
                    cellHasFocus);
            if (value instanceof VISISObject) {
                if (bShowDisk) {
                    // In disk mode, values that are not plexes keep the default text from the
                    // super call.
                    if (((VISISObject) value).getIData().getType().equals(Codes.vrts_vxvm_plex)) {
                        try {
                            VmPlex plex = new VmPlex(((VISISObject) value).getIData());
                            Vector subdisks = plex.getSubdisks();
                            String disk_names = "";
                            // Disk names are comma-joined, so a plex whose subdisks lie on disk01
                            // and disk02 is shown as "name (disk01,disk02 )".
                            for (int subdisks_index = 0; subdisks_index < subdisks.size(); subdisks_index++) {
                                VmDisk disk = ((VmSubdisk) subdisks.elementAt(subdisks_index)).getDisk();
                                if (subdisks_index > 0) disk_names += ',';
                                disk_names += disk.getName();
                            }

                            setText(
                                    plex.getName() +
                                            " (" +
                                            disk_names +
                                            " )");
                        } catch (InvalidTypeException e) {
                            // If the data cannot be wrapped as a plex, the row falls back to the
                            // object's plain name.
                            setText(((VISISObject) value).getName());
                        }

                    }
                } else if (nShowPreferred == 1) {
                    if (((VISISObject) value).getIData().getType().equals(Codes.vrts_vxvm_plex)) {
                        String str_name = null;
                        try {
                            VmPlex plex = new VmPlex(((VISISObject) value).getIData());
                            str_name = plex.getName();
                            String str_preferred = "";
                            // Only a preferred plex gets the localized suffix; any other plex
                            // shows its bare name.
                            if (plex.getPreferred()) {
                                str_preferred = VxVmCommon.resource.getText("PREFFERED_PLEX");
                                str_name += " (" +
                                        str_preferred + " )";
                            }
                        } catch (InvalidTypeException e) {
                            str_name = ((VISISObject) value).getName();
                        }
                        setText(str_name);
                    }
                } else
                    setText(((VISISObject) value).getName());
                // The icon is set for every VISISObject in every mode; other values get only the
                // default rendering.
                setIcon(
                        VxVmCommon.vxvmIcon.getIcon(
                                (VISISObject) value));
            }
            return this;
        }
    }
}
