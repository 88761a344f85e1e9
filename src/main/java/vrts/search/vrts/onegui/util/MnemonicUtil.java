package vrts.search.vrts.onegui.util;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

public class MnemonicUtil {

    /**
     * For Japanese, Chinese and Korean default locales the key is also shown in the label text,
     * since the label may hold no matching Latin letter.
     */
    public static void setMnemonicToControl(char key, Component c) {
        Locale loc = Locale.getDefault();
        if(!(I18NUtil.isJapaneseLocale(loc) 
             || I18NUtil.isChineseLocale(loc) 
             || I18NUtil.isKoreanLocale(loc))) {
            //if the locale is not one of the above then just display the
            //key as  mnemonic without displaying the character
            //in the label.
            if (c instanceof JLabel) {
                ((JLabel)c).setDisplayedMnemonic(key);
            } else {
                ((AbstractButton)c).setMnemonic(key);
            }
        }
        else {
            String keyStr = "";
            String label = "";
            String ellipsis = "...";
            if(c instanceof JLabel) {
                // A null label text would make indexOf throw.
                label = ((JLabel)c).getText();                
            } else {
                label = ((AbstractButton)c).getText();
            }            
            // Only the first "..." is found; text after it is dropped, e.g. "Open...file" with F
            // becomes "Open(F)...".
            int pos = label.indexOf(ellipsis);            
            keyStr = "("+key+")";            
            if(pos > -1) {
                //if there is an ellipsis display the mnemonic character just
                //before the ellipsis.                
                String newlabel = label.substring(0, pos);
                label = newlabel+keyStr+ellipsis;
            } else {
                //append the mnemonic char to the label.
                label = label+keyStr;
            }                        
            // Calling this twice on the same control appends the key text again.
            if (c instanceof JLabel) {
                ((JLabel)c).setText(label);
                ((JLabel)c).setDisplayedMnemonic(key);
            } else {
                ((AbstractButton)c).setText(label);
                ((AbstractButton)c).setMnemonic(key);
            }         
        }
    }

    public static void setMnemonicToControl(int keyCode, Component c) {
        Locale loc = Locale.getDefault();
        // Only key codes whose text is a single character are used, e.g. "A"; names like "Enter"
        // make the method do nothing.
        String keyCodeStr = KeyEvent.getKeyText(keyCode);
        char key;
        if(keyCodeStr == null ||
           keyCodeStr.length() == 0 ||
           keyCodeStr.length() > 1) {
            return;
        } else {
            key = keyCodeStr.charAt(0);
        }
        if(!(I18NUtil.isJapaneseLocale(loc) 
             || I18NUtil.isChineseLocale(loc) 
             || I18NUtil.isKoreanLocale(loc))) {
            //if the locale is not one of the above then just display the
            //key as mnemonic without displaying the character
            //in the label.
            if (c instanceof JLabel) {
                ((JLabel)c).setDisplayedMnemonic(key);
            } else {
                ((AbstractButton)c).setMnemonic(key);
            }
        }
        else {
            String keyStr = "";
            String label = "";
            String ellipsis = "...";
            if(c instanceof JLabel) {
                label = ((JLabel)c).getText();                
            } else {
                label = ((AbstractButton)c).getText();
            }            
            int pos = label.indexOf(ellipsis);            
            keyStr = "("+key+")";            
            if(pos > -1) {
                //if there is an ellipsis display the mnemonic character just
                //before the ellipsis.                
                String newlabel = label.substring(0, pos);
                label = newlabel+keyStr+ellipsis;
            } else {
                //append the mnemonic char to the label.
                label = label+keyStr;
            }                        
            if (c instanceof JLabel) {
                ((JLabel)c).setText(label);
                ((JLabel)c).setDisplayedMnemonic(key);
            } else {
                ((AbstractButton)c).setText(label);
                ((AbstractButton)c).setMnemonic(key);
            }         
        }
    }
}
