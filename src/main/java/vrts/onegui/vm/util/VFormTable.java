package vrts.onegui.vm.util;

import java.util.Vector;

import vrts.onegui.vm.widgets.VForm;

/**
 * The table of the forms that exist: each VForm adds itself when it is made and removes itself in
 * cleanup.
 */
public class VFormTable {

    private Vector forms = new Vector();

    public void addForm(VForm form) {
        forms.addElement(form);
    }

    public void removeForm(VForm form) {
        // Removes the first equal entry; a form that is not in the table is ignored.
        forms.removeElement(form);
    }
}
