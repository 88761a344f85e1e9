package vrts.onegui.vm.util;

import java.awt.event.KeyEvent;
import java.text.DecimalFormatSymbols;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Text adapter for whole, non-negative numbers: the model (VoIntegerDocument) takes digits only,
 * other typed characters are consumed, and getValue parses the text as a long.
 */
public class VoIntegerTextAdapter extends VoTextAdapter {

    /**
     * Built with the default locale when the adapter is created.
     */
    DecimalFormatSymbols dfs = new DecimalFormatSymbols();

    /**
     * getValue strips this character, so "1,234" reads as 1234 where the separator is a comma.
     */
    char thousandGroupingSeparator = dfs.getGroupingSeparator();

    public VoIntegerTextAdapter(JTextComponent comp) {
        super(comp);
    }

    public Document createDefaultModel() {
        return new VoIntegerDocument();
    }

    /**
     * Enter is handled as in every adapter; any other key that is not a digit or an editing key is
     * consumed.
     */
    public void keyPressed(KeyEvent e) {
        // Returns before the Enter test, so Alt+Enter is neither handled nor consumed.
        if (e.isAltDown())
            return;
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            super.keyPressed(e);
        else if (!isValidKey(e.getKeyChar()))
            e.consume();
    }

    private boolean isValidKey(char c) {
        // Keys with no character, such as the arrows, report CHAR_UNDEFINED and stay allowed.
        return (c >= '0' && c <= '9')
            || c == KeyEvent.CHAR_UNDEFINED
            || c == KeyEvent.VK_BACK_SPACE
            || c == KeyEvent.VK_DELETE;
    }

    /**
     * The value of the text; an empty text is 0. Grouping characters are ignored. Text that is no
     * whole number, or one too large for a long, throws NumberFormatException.
     */
    public long getValue(String text) {
        if (text.length() == 0)
            return 0;
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != thousandGroupingSeparator)
                digits.append(text.charAt(i));
        }
        return Long.parseLong(digits.toString());
    }
}
