/*
 * Lets the create-volume sub-panels report changes through the notification methods and read the
 * layout, counts, name, storage and disk group chosen so far through the getters. The interface
 * holds no state; storage and call order are left to the implementing panel.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * Implemented by the create-volume dialog panel; its sub-panels read the choices made so far
 * and report changes through it.
 */
public interface VolumeDataImplementer {

    public void setChangedNotify();

    public void resetSizeTextCombo();

    public void maxSizeChange();

    public void reset(IData currentObject);

    public void setInformation(String information);

    public boolean getMirrored();

    public boolean getLoggingEnabled();

    public boolean getInitializeZero();

    public boolean getNoLayeredVolumes();

    public boolean getOrdered();

    public int getNumberColumns();

    public int getNumberMirrors();

    public int getVolumeLayout();

    public int getStripeAcross();

    public int getMirrorAcross();

    public String getVolumeName();

    /**
     * Included and excluded storage come back as untyped Vectors; the implementer decides the
     * element type.
     */
    public Vector getIncludedStorage();

    public Vector getExcludedStorage();

    public Vector getSelectedDisk();

    public CheckableItem getSelectedDiskGroupItem();

    public IData getDiskGroupObject();
}
