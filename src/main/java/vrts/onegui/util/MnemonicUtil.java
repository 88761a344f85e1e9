package vrts.onegui.util;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** This class is the utility class used by the application for setting
 * mnemonics. Under Japanese, Chinese and Korean locales the mnemonic
 * character is also appended to the control text.
 */
public class MnemonicUtil{

    
    /** Set Mnemonic Character to control, appending it to the text under
     * Japanese, Chinese and Korean locales.
	 * @param charcode mnemonic character.
	 * @param cmp JLabel or AbstractButton the mnemonic character is added to.
	 */
    public static void setMnemonicToControl(char charcode, Component cmp){
       
	// The result is discarded; the locale decision below uses only the locale stored in I18NUtil.
	Locale.getDefault();
    // Under these locales the mnemonic is also shown in the text as "(X)", because the label
    // itself may contain no matching Latin letter.
    if(I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale() || I18NUtil.isKoreanLocale()){
        String strcount = "";
	    String ellipsis = "...";
	    String text = "";
        // Any component that is not a JLabel is cast to AbstractButton, so other component types
        // throw ClassCastException.
        if (cmp  instanceof JLabel)
            text = ((JLabel) cmp).getText();
        else
            text = ((AbstractButton ) cmp).getText();

	    int ellipposition = text.indexOf(ellipsis);
	    strcount = "("+charcode+")";
	    // The "(X)" goes before a trailing ellipsis, so "Open..." becomes "Open(O)...". Text after
	    // the first "..." is dropped.
	    if(ellipposition > -1){
	        text = text.substring(0, ellipposition);
	        text = text + strcount + ellipsis;
	    }
        else
	        text = text + strcount;

        // The text is appended on every call, so calling this twice on the same control adds "(X)"
        // twice.
        if (cmp  instanceof JLabel){
            ((JLabel) cmp).setText(text);
            ((JLabel) cmp).setDisplayedMnemonic(charcode);
        }
        else{
            ((AbstractButton ) cmp).setText(text);
            ((AbstractButton ) cmp).setMnemonic(charcode);
        }
	}
    else
    {
        if (cmp  instanceof JLabel)
            ((JLabel) cmp).setDisplayedMnemonic(charcode);
        else
	        ((AbstractButton ) cmp).setMnemonic(charcode);
    }
    
    }

    /** Set Mnemonic Character to control, appending it to the text under
     * Japanese, Chinese and Korean locales.
	 * @param keycode key code whose single-character key text is the mnemonic.
	 * @param cmp JLabel or AbstractButton the mnemonic character is added to.
	 */
    public static void setMnemonicToControl(int keycode, Component cmp){
        Locale.getDefault();
        String strcode = KeyEvent.getKeyText(keycode);
       
        // Only key codes whose key text is a single character are used; others, such as function
        // keys, leave the control unchanged.
        if(strcode == null || strcode.length() == 0 || strcode.length() > 1)
            return;
        
        char charcode = strcode.charAt(0);


        
	    // Same steps as the char overload, using the character taken from the key text.
	    if(I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale() || I18NUtil.isKoreanLocale()){
		    String strcount = "";
            String ellipsis = "...";
		    String text = "";
            if (cmp  instanceof JLabel)
                text = ((JLabel) cmp).getText();
            else
                text = ((AbstractButton ) cmp).getText();

		    int ellipposition = text.indexOf(ellipsis);
		    strcount = "("+charcode+")";
		    if(ellipposition > -1){
		        text = text.substring(0, ellipposition);
		        text = text + strcount + ellipsis;
		    }
		    else
			    text = text + strcount;

            if (cmp  instanceof JLabel){
                ((JLabel) cmp).setText(text);
                ((JLabel) cmp).setDisplayedMnemonic(charcode);
            }
            else{
                ((AbstractButton ) cmp).setText(text);
                ((AbstractButton ) cmp).setMnemonic(charcode);
            }
    	}
        else
        {
            if (cmp  instanceof JLabel)
                ((JLabel) cmp).setDisplayedMnemonic(charcode);
            else
                ((AbstractButton ) cmp).setMnemonic(charcode);
        }
    }
    
}
