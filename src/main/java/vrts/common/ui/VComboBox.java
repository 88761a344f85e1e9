package vrts.common.ui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Combo box that forwards each constructor to JComboBox without adding behaviour.
 */
public class VComboBox extends JComboBox
{
    /**
    * Creates a <code>VComboBox</code> that takes the
    * items of an existing <code>ComboBoxModel</code>.
    * For example, <code>VComboBox</code> uses a
    * <code>DefaultComboBoxModel</code> from the data
    * contained in an array or vector, and this model could
    * be supplied to this model.
    *
    * @param aModel             the <code>ComboBoxModel</code>
    *                           that provides the displayed
    *                           list of items
    *
    * @see DefaultComboBoxModel
    */
    public VComboBox(ComboBoxModel aModel) {
	// The given model is used directly, so changes made to it later show up in this combo box.
	super(aModel);
    }

    /**
    * Creates a <code>VComboBox</code> that contains
    * the elements in the specified array.  By default the first item in
    * the array (and therefore the data model) becomes
    * selected.
    *
    * @param items     an array of objects to insert into the combo box
    *
    * @see DefaultComboBoxModel
    */
    public VComboBox(final Object items[]) {
	// The array is loaded into a new default model when the combo box is built, and the first item
	// is selected.
	super(items);
    }

    /**
    * Creates a <code>VComboBox</code> that contains the elements
    * in the specified Vector.  By default the first item in the
    * vector (and therefore the data model) becomes selected.
    *
    * @param items   a vector of objects to insert into the combo box
    *
    * @see DefaultComboBoxModel
    */
    public VComboBox(Vector items) {
	// The Vector is wrapped in a new default model, as with the array form.
	super(items);
    }

    /**
    * Creates a <code>VComboBox</code> with a default data model.
    * The default data model is an empty list of objects.
    * Use <code>addItem</code> to add items.  By default the first item
    * in the data model becomes selected.
    *
    * @see DefaultComboBoxModel
    */
    public VComboBox() {
    }

}
