package vrts.vxvm.ce.gui.widgets;

/**
 * This interface imposes the
 * necessary constraints on the implementing application
 * to make the New DG Info Panel work without complaining.
 */
public interface NewDGInfoImplementer {
    /**
     * Callbacks the New DG Info panel uses to push the entered name and options back to the host.
     */
    public void setNewDGName(String str);

    public void setShared(boolean shared);

    public void setLDMType(boolean cds);

    public void setPrivate(boolean val);

}
