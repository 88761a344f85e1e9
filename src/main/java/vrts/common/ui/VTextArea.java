package vrts.common.ui;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * Text area that forwards each constructor to JTextArea without adding behaviour.
 */
public class VTextArea extends JTextArea
{
    /**
    * Constructs a new TextArea.
    * A default model is
    * created, the initial string is null,
    * and the number of columns is set to 0.
    */
    public VTextArea() {
	super();
    }

    /**
    * Constructs a new TextArea with the
    * wrapping style (word wrap with whitespace trimmed)
    * and the specified text displayed.  A default model is created and
    * the number of columns is 0.
    *
    * @param text  the text to be displayed, or null
    */
    public VTextArea(String text) {
	super(text);
    }

    /**
    * Constructs a new empty TextArea with the specified number of
    * rows and columns.  A default model is created, and the initial
    * string is null.
    *
    * @param rows  the number of rows >= 0
    * @param columns  the number of columns >= 0
    * @exception IllegalArgumentException if the rows or columns
    *  argument is negative.
    */
    public VTextArea(int rows, int columns) {
	// Negative rows or columns throw IllegalArgumentException from the superclass.
	super(rows, columns);
    }

    /**
    * Constructs a new TextArea with the specified text
    * displayed, and the number of rows and columns as near as
    * possible to the ones specified.  If the number of rows or columns
    * is 0, they will not be used in computing the preferred size.
    *
    * @param text  the text to be displayed, or null
    * @param rows  the number of rows >= 0
    * @param columns  the number of columns >= 0
    * @exception IllegalArgumentException if the rows or columns
    *  argument is negative.
    */
    public VTextArea(String text, int rows, int columns) {
	// Zero rows or columns leave that dimension out of the preferred size.
	super(text, rows, columns);
    }

    /**
    * Constructs a new VTextArea with the
    * wrapping style (word wrap with whitespace trimmed),
    * using the given document as the model, and
    * the number of columns set to 0
    *
    * @param doc  the model to use, or null to get a default model
    */
    public VTextArea(Document doc) {
	// A null document makes the superclass create a default model.
	super(doc);
    }

    /**
    * Constructs a new VTextArea with the specified number of rows
    * and columns, and the given model.  All of the constructors
    * feed through this constructor.
    *
    * @param doc  the model to use, or create a default one if null
    * @param text  the text to be displayed, null if none
    * @param rows  the number of rows >= 0
    * @param columns  the number of columns >= 0
    * @exception IllegalArgumentException if the rows or columns
    *  arguments are negative.
    */
    public VTextArea(Document doc, String text, int rows, int columns) {
	// The superclass checks the arguments, so the same rules on negative values apply here.
	super(doc, text, rows, columns);
    }

}
