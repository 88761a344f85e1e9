/*
 * Subclasses Swing's ButtonGroup, passing add, getSelection and setSelected straight to the
 * superclass, and adds only a debug trace when the group is finalized.
 */
package vrts.onegui.vm.widgets;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

import vrts.onegui.util.VoBug;

/**
 * <H1>Purpose:</H1> <UL><LI> A wrapper class around the
 * javax.swing.ButtonGroup.</LI> </UL>
 */
public class VButtonGroup extends ButtonGroup {

  public void add(AbstractButton b) {
    super.add(b);
  }

  public ButtonModel getSelection() {
    return super.getSelection();
  }

  public void setSelected(ButtonModel m,
			  boolean b) {
    super.setSelected(m, b);
  }

  /**
   * The trace uses the runtime class name, so a subclass reports its own name.
   */
  protected void finalize() {
    if (VoBug.DEBUGFINALIZE) {
      VoBug.finalize("Finalize: " + this.getClass().getName());
    }
  }
}
