package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.text.DecimalFormatSymbols;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VDialog;

public class VoDecimalTextAdapter extends VoTextAdapter
{
    DecimalFormatSymbols dfs = new DecimalFormatSymbols();

    char decimalSeparator = dfs.getDecimalSeparator();

    char thousandGroupingSeparator = dfs.getGroupingSeparator();

    /**
     * Empty Constructor
     */
    public VoDecimalTextAdapter()
    {
        super();
    }

    /**
     * Constructs a VoDecimalTextAdapter
     * @param comp
     */
    public VoDecimalTextAdapter(JTextComponent comp)
    {
	super(comp);
    }

    /**
     * Creates the default data model for the field
     * Overrides parent method to be more flexible.
     * @return Document
     */
    public Document createDefaultModel()
    {
	return new VoDecimalDocument();
    }

    /**
     * Overrides the parent method to have more precise control
     * over which keys are "consumed".
     * @param e
     */
    public void keyPressed(KeyEvent e)
    {
        // This works from the key character, not the key code, so isValidKey receives a char
        // value.
        int keyCode = e.getKeyCode();
        char c = e.getKeyChar();
        Component source = (Component) e.getSource();

        // Alt combinations are never consumed, so mnemonics still reach their target.
        if(e.isAltDown())
            return;

        // Enter fires the dialog's default action. Outside a VDialog it is passed on without being
        // consumed.
        if(keyCode == KeyEvent.VK_ENTER)
        {
            VDialog vdialog;
            vdialog = VGuiUtil.getVDialogParent(source);

            if(vdialog != null)
            {
                vdialog.activateDefault();
                e.consume();
            }
        }
        else
            if(!isValidKey( c))
                e.consume();
    }

    /**
     * Determines if the pressed key should be processed or not by the
     * VoDecimalDocument.
     * @return boolean
     * @param keyCode
     */
    public boolean isValidKey(int keyCode)
    {
        // With no attached component every key is accepted.
        if(comp == null)
            return true;
        // editing keys (65288 is 0xFF08) and undefined characters pass through
        if( keyCode == 65288
                || keyCode == KeyEvent.CHAR_UNDEFINED
                || keyCode == KeyEvent.VK_BACK_SPACE
                || keyCode == KeyEvent.VK_DELETE )
        {
           return true;
        }
        else if((keyCode >= '0') && (keyCode <= '9'))
        {
            return true;
	   }
        else if(
		(keyCode == KeyEvent.VK_SPACE)
		|| keyCode == KeyEvent.VK_TAB
	    )
        {
		    return false;
        }
        else
        {
            String fieldVal = comp.getText();

            // The key is appended at the end, not the caret, so counting separators counts one
            // existing separator plus this one.
            fieldVal = fieldVal + ( (char) keyCode);

	    /* illegal decimal point because number has a decimal point already */
            if( keyCode == decimalSeparator)
            {
                if( VoStringUtil.countCharactersInString(fieldVal,
                                                         keyCode) > 1)
                    return false;
                else
                    return true;
            }

            /* grouping characters are not accepted */
            if( keyCode == thousandGroupingSeparator)
            {
                return false;
            }
            // Every other character, including letters and signs, is rejected, and so is the
            // grouping separator above.
            return false;
        }
    }

    public double getValue(String textStringIn)
    {
        double fieldValue = 0;
	     final String textString = textStringIn;
             
             if (textString.length() > 0)
             {
                String ts = removeGroupChar(textString);
                // Double.valueOf expects '.', so the locale separator is converted after grouping
                // characters are removed. It throws NumberFormatException on anything left
                // unparseable.
                ts = ts.replace( decimalSeparator, '.');
                Double fieldDouble = Double.valueOf( ts);
                  fieldValue    = fieldDouble.doubleValue();
             }
             return fieldValue;
    }


    public double getValue()
    {
        double fieldValue = 0;
        if( comp != null)
        {
            String textString = comp.getText();
            // An empty field reads as 0 without parsing.
            if( textString.length() == 0)
                return fieldValue;
            fieldValue = getValue(textString);
        }
        return fieldValue;
    }
    /**
     * Helper method for filtering the bulk insert method.
     * Removes the grouping characters from the received
     * input value.
     * @param numIn String
     * @return String
     */
    public String removeGroupChar( String numIn)
    {
        char source[] = numIn.toCharArray();
        String out ="";
        for (int i = 0; i < source.length; i++)
        {
            if( source[i] != thousandGroupingSeparator)
            {
                out = out + source[i];
            }
        } // for
        return out;
    }
}
