package vrts.onegui.vm.plaf.motif;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;

import vrts.onegui.vm.widgets.VComboBoxCellRenderer;
import vrts.onegui.vm.widgets.VComboBoxTextRenderer;
import vrts.onegui.vm.widgets.VoComboBox;

/**
 * The VoComboBox UI for the Motif look and feel (registered by VoLookAndFeel): the arrow is a
 * VMotifArrowIcon, and the combo box is as wide as the columns of its text renderer.
 */
public class VMotifComboBoxUI extends BasicComboBoxUI {

    public static ComponentUI createUI(JComponent c) {
        return new VMotifComboBoxUI();
    }

    public void installUI(JComponent c) {
        // After super.installUI the combo box holds Basic's UIResource renderer, which the check
        // below replaces.
        super.installUI(c);
        // Throws ClassCastException on a combo box that is not a VoComboBox.
        VoComboBox combo = (VoComboBox) c;
        // Renderers set by the application are kept; look and feel ones are replaced.
        if (combo.getTextRenderer() == null || combo.getTextRenderer() instanceof UIResource)
            combo.setTextRenderer(new VComboBoxTextRenderer());
        if (combo.getRenderer() == null || combo.getRenderer() instanceof UIResource)
            combo.setRenderer(new VComboBoxCellRenderer());
    }

    protected JButton createArrowButton() {
        // The colours are read once, when the button is made. The button is not focusable, so
        // focus stays with the combo box.
        JButton button = new JButton(new VMotifArrowIcon(UIManager.getColor("controlHighlight"),
                                                         UIManager.getColor("controlShadow"),
                                                         UIManager.getColor("control")));
        button.setName("ComboBox.arrowButton");
        button.setFocusable(false);
        return button;
    }

    protected Dimension getDisplaySize() {
        Dimension size = super.getDisplaySize();
        ListCellRenderer textRenderer = ((VoComboBox) comboBox).getTextRenderer();
        // The width comes from a JTextField renderer with a column count. Otherwise Basic's width,
        // taken from the items, is kept.
        if (textRenderer instanceof JTextField && ((JTextField) textRenderer).getColumns() > 0)
            size.width = ((JTextField) textRenderer).getPreferredSize().width;
        return size;
    }
}
