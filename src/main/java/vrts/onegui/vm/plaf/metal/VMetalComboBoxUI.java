package vrts.onegui.vm.plaf.metal;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxUI;

import vrts.onegui.vm.widgets.VComboBoxCellRenderer;
import vrts.onegui.vm.widgets.VComboBoxTextRenderer;
import vrts.onegui.vm.widgets.VoComboBox;

//----------------------------------------------------------------
/** The partner of the VoComboBox.  It has to set certain resources if they
aren't already set.  It also has to deal with the special needs of the combo,
plus work around a bug of the Swing combo look and feel:
	* When the combo box is editable, the minimum size it returns
	is wrong, so it is recalculated here from the editor.
*/
public class VMetalComboBoxUI 
    extends MetalComboBoxUI
{
    FocusListener focusDelegator;
    private VoComboBox combo;
    /** Size last computed by getDisplaySize. */
    private Dimension cachedDisplaySize;

    //----------------------------------------------------------
    public static ComponentUI createUI(JComponent c)
    {
	return new VMetalComboBoxUI();
    }

    //----------------------------------------------------------
    public VMetalComboBoxUI()
    {
	cachedDisplaySize = new Dimension(0, 0);
    }

    //----------------------------------------------------------
    public void installUI(JComponent c)
    {
	super.installUI(c);
	// The cast means this UI may only be installed on a VoComboBox; any other combo throws
	// ClassCastException.
	combo = (VoComboBox) c;
	// A renderer that is null or a UIResource came from a look and feel, so it is replaced; one
	// set by the application is kept.
	if (combo.getTextRenderer() == null
				|| combo.getTextRenderer() instanceof UIResource
				) {
	    ListCellRenderer textRenderer = createTextRenderer();
	    combo.setTextRenderer(textRenderer);
	}
	if (combo.getRenderer() == null
				|| combo.getRenderer() instanceof UIResource
				) {
	    combo.setRenderer(createRenderer());
	}
    }

    //----------------------------------------------------------
    public void uninstallUI(JComponent c)
    {
	super.uninstallUI(c);
    }

    //----------------------------------------------------------
    /** An editable, empty combo gets a fixed width and the editor's
	height; otherwise the size is taken from the renderers.
    */
    protected Dimension getDisplaySize()
    {
	// With no items there is nothing to measure, so the width is fixed at 100 pixels and only the
	// height follows the editor.
	if (comboBox.isEditable() && comboBox.getModel().getSize() == 0) {
	    return new Dimension(100, editor.getPreferredSize().height);
	}
	Dimension result = new Dimension(0, 0);
	ListCellRenderer renderer = combo.getRenderer();
	ListCellRenderer textRenderer = combo.getTextRenderer();

	// Go through the model to find the largest preferred size of the
	// rendered items.
	{
	    ListModel tempmodel = comboBox.getModel();
	    // first, check the model
	    if (renderer != null && tempmodel.getSize() > 0) {
		// A JTextField text renderer is sized from its column count instead of walking the model;
		// with zero columns the result stays 0 by 0 and only the editor below can enlarge it.
		if (textRenderer instanceof JTextField) {
		    // optimization for the vanilla case where
		    // the text size is just what you'd expect.
		    int columns = 
			((JTextField) textRenderer).getColumns();
		    if (columns > 0) {
			result = 
			    ((JTextField) textRenderer).getPreferredSize();
		    }
		}
		else {
		    int tempsize = tempmodel.getSize();
		    for (int i = 0; i < tempsize; i++) {
			Component listcr = 
			    renderer.getListCellRendererComponent(listBox, 
				tempmodel.getElementAt(i), -1, false, false);
			// Each renderer component is briefly parented to currentValuePane so its preferred
			// size is computed as it would be when painted, then detached again.
			currentValuePane.add(listcr);
			listcr.setFont(comboBox.getFont());
			Dimension r = listcr.getPreferredSize();
			currentValuePane.remove(listcr);
			result.width = Math.max(result.width, r.width);
			result.height = Math.max(result.height, r.height);
		    }
		}
	    }
	    else {
		// A null renderer or empty model returns the default size directly and bypasses the cache
		// update below.
		return getDefaultSize();
	    }
	}
	if (comboBox.isEditable()) {
	    Dimension r = editor.getPreferredSize();
	    result.width = Math.max(result.width, r.width);
	    result.height = Math.max(result.height, r.height);
	}

	// cachedDisplaySize is updated in place, so the returned Dimension is a separate object
	// callers may change.
	cachedDisplaySize.setSize(result.width, result.height);
	return result;
    }

    /** Return the minimum size for a combo box, according to this look and
    feel. */
    public Dimension getMinimumSize(JComponent c)
    {
	Dimension result;

	// While the cached size is clean a copy is returned, so callers cannot alter the cache.
	if (!isMinimumSizeDirty) {
	    return new Dimension(cachedMinimumSize);
	}
	result = null;
	if (!comboBox.isEditable() 
			&& arrowButton != null
			&& arrowButton instanceof MetalComboBoxButton) {
	    MetalComboBoxButton b = (MetalComboBoxButton) arrowButton;
	    Insets buttonInsets = b.getInsets();
	    Insets insets = comboBox.getInsets();

	    result = getDisplaySize();
	    result.width += insets.left + insets.right;
	    result.width += buttonInsets.left + buttonInsets.right;
	    // The right button inset is added twice, once around the button and once beside the icon;
	    // for insets of 2 and an icon 11 wide this adds 4 then 13 pixels.
	    result.width += buttonInsets.right + b.getComboIcon().getIconWidth();
	    result.height += insets.top + insets.bottom;
	    result.height += buttonInsets.top + buttonInsets.bottom;
	}
	else if (comboBox.isEditable()
			&& arrowButton != null
			&& editor != null
			) {
	    // The editable case starts from the superclass size and then adds the editor, arrow margin
	    // and combo insets to its height.
	    result =  super.getMinimumSize(c);
	    // Fix bug from underlying look and feel by calculating it from
	    // the editor.  The editor knows its own preferred size and
	    // height.
	    Insets arrowButtonInsets = arrowButton.getMargin();
	    Insets comboBoxInsets = comboBox.getInsets();

	    if (editor instanceof JComponent) {
		Insets editorInsets = ((JComponent) editor).getInsets();
		result.height += editorInsets.top + editorInsets.bottom;
	    }
	    result.height += arrowButtonInsets.top + arrowButtonInsets.bottom;
	    result.height += comboBoxInsets.top + comboBoxInsets.bottom;
	}
	else {
	    result = super.getMinimumSize(c);
	}
	cachedMinimumSize.setSize(result.width, result.height);
	// The dirty flag is cleared only after the cache is filled, so the next call returns this same
	// size until the superclass marks it dirty.
	isMinimumSizeDirty = false;

	return new Dimension(cachedMinimumSize);
    }

    protected ListCellRenderer createRenderer() { 
	return new VComboBoxCellRenderer(); 
    }
    protected ListCellRenderer createTextRenderer() { 
	    return new VComboBoxTextRenderer(); 
    }
}
