package vrts.onegui.vm.util;

import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class VoIntegerDocument extends PlainDocument {

    private boolean editable = true;

    DecimalFormatSymbols dfs = new DecimalFormatSymbols();

    char grouping_separator = dfs.getGroupingSeparator();

    /**
     * Overrides the parent insertString class to restrict input to
     * digits. All non-digit input is discarded.
     * @param offset - position where the string will be inserted.
     * @param text - supposed to be the input text; this code also
     *             gets called on null text send to it.
     * @param attr
     */
    public void insertString( int offset, String  text, AttributeSet attr )
                          throws BadLocationException
    {

        // When editing is disabled, inserts are dropped silently.
        if (editable)
	    {
            if (text == null)
                return;
	    
                char[] source = text.toCharArray();
                String out = "";

                for (int i = 0; i < source.length; i++) {

		    // Signs and separators are discarded, so only non-negative whole numbers can be typed.
		    if ((source[i] >= '0') && (source[i] <= '9')) // digits ok
                    {
                        out = out + source[i];
                    }
                } //for

                super.insertString(offset, out, attr);
           } // if
    }  // insertString


    public void enableEdit(boolean on)
    {
        editable = on;
    }


    public boolean isEditable() { return editable; }
}
