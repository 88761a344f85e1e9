package vrts.onegui.vm.util;

import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class VoDecimalDocument extends PlainDocument {

    private boolean editable = true;

    DecimalFormatSymbols dfs = new DecimalFormatSymbols();

    char decimalSeparator = dfs.getDecimalSeparator();

    char thousandGroupingSeparator = dfs.getGroupingSeparator();

    /**
     * Overrides the parent insertString class to restrict input to
     * valid decimal numbers. Input other than digits and a single
     * decimal separator is discarded.
     * @param offset - position where the string will be inserted.
     * @param text - supposed to be the text, some however
     * did send null in, causing NullPointerExceptions inside.
     */
    public void insertString( int offset, String  text, AttributeSet attr )
                          throws BadLocationException
    {

        // When editing is disabled, inserts are dropped silently without an exception.
        if (editable)
	    {
            if (text == null)
                return;
	    
                char[] source = text.toCharArray();
                String out = "";

                for (int i = 0; i < source.length; i++) {
                    if ((source[i] >= '0') && (source[i] <= '9')) // digits ok
                    {
                        out = out + source[i];
                    }

                   // the decimal separator is accepted only if neither the
                   // document nor the accepted text contains one yet

                    if ((source[i] == decimalSeparator) &&
                        getText(0,getLength()).indexOf(decimalSeparator) == -1 &&
                        out.indexOf(decimalSeparator) == -1)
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
