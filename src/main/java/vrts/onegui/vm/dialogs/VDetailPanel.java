package vrts.onegui.vm.dialogs;

import java.awt.Component;

import vrts.onegui.util.VoBug;
import vrts.onegui.vm.widgets.VContentPanel;

public abstract class VDetailPanel extends VContentPanel {

    /**
     * Tracks whether build() has run; it only changes through setBuilt, which is package-private.
     */
    protected boolean built = false;

    /**
     * build will be called to construct the contents of the detail panel.
     */
    public abstract void build();

    public void preExpand(){
        // this is meant to be overridden
    }

    public void preCollapse(){
        // this is meant to be overridden
    }

    void setBuilt (boolean built) {
        this.built = built;
    }

    public boolean getBuilt () {
        return built;
    }

    /**
     * Only logs when debugging is enabled; it neither releases resources nor calls
     * super.finalize().
     */
    public void finalize() {
        if (VoBug.DEBUGFINALIZE)
            VoBug.finalize("Finalize: " + this.getClass().getName() + "[" + ((Component) this).getName() + "]" );
    }
}
