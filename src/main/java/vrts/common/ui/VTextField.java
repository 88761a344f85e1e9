package vrts.common.ui;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field that forwards each constructor to JTextField without adding behaviour.
 */
public class VTextField extends JTextField
{
    /**
    * Constructs a new <code>VTextField</code>.  A default model is created,
    * the initial string is <code>null</code>,
    * and the number of columns is set to 0.
    */
    public VTextField() {
	super();
    }

    /**
    * Constructs a new <code>VTextField</code> initialized with the
    * specified text. A default model is created and the
    * number of columns is 0.
    *
    * @param text the text to be displayed, or <code>null</code>
    */
    public VTextField(String text) {
	super(text);
    }

    /**
    * Constructs a new empty <code>VTextField</code> with the specified
    * number of columns.
    * A default model is created and the initial string is set to
    * <code>null</code>.
    *
    * @param columns  the number of columns >= 0
    * @exception IllegalArgumentException if the columns argument
    * is negative.
    */
    public VTextField(int columns) {
	// Negative columns throw IllegalArgumentException from the superclass.
	super(columns);
    }

    /**
    * Constructs a new <code>VTextField</code> initialized with the
    * specified text and columns.  A default model is created.
    *
    * @param text the text to be displayed, or <code>null</code>
    * @param columns  the number of columns >= 0
    * @exception IllegalArgumentException if the columns argument
    * is negative.
    */
    public VTextField(String text, int columns) {
	// Zero columns leave the preferred width to the component's natural size.
	super(text, columns);
    }

    /**
    * Constructs a new <code>JTextField</code> that uses the given text
    * storage model and the given number of columns.
    * This is the constructor through which the other constructors feed.
    * If the document is <code>null</code>,
    * a default model is created.
    *
    * @param doc  the text storage to use; if this is <code>null</code>,
    *		  a default will be provided by calling the
    *            <code>createDefaultModel</code> method.
    * @param text the initial string to display, or <code>null</code>
    * @param columns  the number of columns to use to calculate
    *   the preferred width >= 0; if columns is set to zero, the
    *   preferred width will be whatever naturally results from
    *   the component implementation
    * @exception IllegalArgumentException if <code>columns</code>
    * is negative.
    */
    public VTextField(Document doc, String text, int columns) {
	// A null document makes the superclass call createDefaultModel.
	super(doc, text, columns);
    }

}
