package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

/**
 * This interface imposes the
 * necessary constraints on the implementing application
 * to make this Panel work without complaining.
 */


public interface NewDGAddDiskImplementer {
    /**
     * Contract that a panel drives through the host application: whether the group is new, its
     * shared, CDS and private flags, and the disks chosen.
     */
    public void setAction(boolean New);
    public void setParams(boolean Shared,
                          boolean CDS,
                          boolean Private);
    public void setDiskCheck(boolean chk);
    public int getTableSize();

    public boolean getShared();
    public boolean getLDMType();
    public boolean getPrivate();
    public boolean getNewDGFlag();

    public void setEncapInfoFlag(int val);
    public void setEmptyDiskFlag(boolean val);
    public void setSelectedDisks(Vector disks);
    public String getDGName();

}
