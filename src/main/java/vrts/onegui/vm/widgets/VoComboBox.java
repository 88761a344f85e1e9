package vrts.onegui.vm.widgets;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import vrts.common.ui.VComboBox;

/**
 * The combo box of the widget layer. Its UI (registered as "VoComboBoxUI" by VoLookAndFeel) shows
 * the selected item through a text renderer, and the combo box is as wide as the given number of
 * text columns of that renderer.
 */
public class VoComboBox extends VComboBox {

    /** Width used when no column count is given. */
    private static final int DEFAULT_COLUMNS = 10;

    /**
     * Has no initializer because the UI may set the renderer from inside the super constructor. A
     * field initializer runs after super() returns and would wipe it.
     */
    private ListCellRenderer textRenderer;
    /**
     * Zero until setColumns runs, so applyColumns does nothing during the super constructor.
     */
    private int columns;

    public VoComboBox() {
        this(DEFAULT_COLUMNS);
    }

    /**
     * @param columns the display width in text columns
     */
    public VoComboBox(int columns) {
        super();
        setColumns(columns);
    }

    public VoComboBox(Vector items, int columns) {
        super(items);
        setColumns(columns);
    }

    /**
     * A count of zero or less leaves the renderer's width as it is.
     */
    private void setColumns(int columns) {
        this.columns = columns;
        applyColumns();
    }

    private void applyColumns() {
        // The UI is installed by the super constructor, before the columns are known.
        if (columns > 0 && textRenderer instanceof JTextField) {
            ((JTextField) textRenderer).setColumns(columns);
        }
    }

    public ListCellRenderer getTextRenderer() {
        return textRenderer;
    }

    public void setTextRenderer(ListCellRenderer renderer) {
        textRenderer = renderer;
        applyColumns();
    }

    /**
     * "VoComboBoxUI" once VoLookAndFeel has registered it; the plain combo box UI before that.
     */
    public String getUIClassID() {
        // Swing reads this ID when the UI is installed. Combo boxes made before registration keep
        // the plain UI until updateUI runs again.
        if (UIManager.get("VoComboBoxUI") != null)
            return "VoComboBoxUI";
        return super.getUIClassID();
    }
}
