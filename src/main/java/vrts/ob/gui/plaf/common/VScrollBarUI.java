/*
 * Scroll bar UI that takes its thickness from the VScrollPane.width UI default and uses
 * VArrowButton for both arrow buttons.
 */
package vrts.ob.gui.plaf.common;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicScrollBarUI;

import vrts.onegui.vm.widgets.VArrowButton;

public class VScrollBarUI extends BasicScrollBarUI {
  private JScrollBar m_bar;

  public VScrollBarUI(JScrollBar bar) {
    m_bar = bar;
  }

  public Dimension getPreferredSize(JComponent c) {
    Integer i = (Integer) UIManager.getDefaults().get("VScrollPane.width");
    if (i != null) {
      // The length is three times the stored width; for example, 20 gives 20x60 when vertical and
      // 60x20 when horizontal. Without the default, the size is 16 by 48.
      return (m_bar.getOrientation() == BasicScrollBarUI.VERTICAL)
        ? new Dimension(i.intValue(), 3 * i.intValue())
        : new Dimension(3 * i.intValue(), i.intValue());
    } else {
      return (m_bar.getOrientation() == BasicScrollBarUI.VERTICAL)
        ? new Dimension(16, 48)
        : new Dimension(48, 16);
    }
  }

  protected JButton createDecreaseButton(int orientation) {
    return new VArrowButton(orientation);
  }

  protected JButton createIncreaseButton(int orientation) {
    return new VArrowButton(orientation);
  }
}
