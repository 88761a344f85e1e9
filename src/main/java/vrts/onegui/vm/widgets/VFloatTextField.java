/*
 * A text field that filters keyboard input so its text stays a signed decimal number, listening to
 * its own key events; the constructors that take text also reject initial text that Double.valueOf
 * cannot parse.
 */
package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

import vrts.common.ui.VTextField;
import vrts.onegui.util.VoStringUtil;

public class VFloatTextField extends VTextField implements KeyListener {
    
    
    private static final int BACKSPACE = 0xff08;
    private static final int DELETE = 0xffff;

    
    // KeyListener interface methods
    public void keyPressed(KeyEvent ke) {

    	// Enter is always consumed here, along with keys that fail isValidKey or that VoStringUtil
    	// reports as English characters.
    	int keycode = ke.getKeyCode();
        char keychar = ke.getKeyChar();

        if (keycode == KeyEvent.VK_ENTER) {
            ke.consume();
        } else if (!isValidKey(keychar) || 
            VoStringUtil.isEnglishCharacter(keychar)){
            ke.consume();
        }
    }

    public void keyReleased(KeyEvent ke) {
    }
    
    /**
     * A typed character is dropped unless it passes isValidKey and VoStringUtil reports it as an
     * English character.
     */
    public void keyTyped(KeyEvent ke) {
        char keychar = ke.getKeyChar();

        if (!isValidKey(keychar) || 
            !VoStringUtil.isEnglishCharacter(keychar)){
            ke.consume();
        }
    }
    

    // protected methods
    protected boolean isValidKey(int keycode) {
        // Backspace or delete
        if (keycode == BACKSPACE || keycode == DELETE
            || keycode == KeyEvent.VK_BACK_SPACE
            || keycode == KeyEvent.VK_DELETE) {
            return true;
        }
        // Numbers
        if ((keycode >= KeyEvent.VK_0) && (keycode <= KeyEvent.VK_9)){
            return true;
        }

        // spaces and tabs are not allowed
        if (keycode == KeyEvent.VK_SPACE || keycode == KeyEvent.VK_TAB)
            return false;

        // The check uses the current text plus the new character and ignores the caret and any
        // selection: a dot is accepted only if it would be the only dot, and a minus only when the
        // field is empty.
        String ntext = this.getText() + (char)keycode;
        // "."
        if (keycode == 46) {
            if (VoStringUtil.countCharactersInString(ntext, keycode) > 1){
                return false;
            }else{
                return true;
            }
        }
        // "-"
        if (keycode == KeyEvent.VK_MINUS) {
            if (ntext.equals("-")){
                return true;
            }else{
                return false;
            }
        }
        
        // Only numbers "." and "-" allowed
        return false;
    }

    // public constructors
    public VFloatTextField() {
        this.addKeyListener(this);
    }

    public VFloatTextField(int columns) {
        super(columns);
        this.addKeyListener(this);
    }
    
    public VFloatTextField(String text) throws NumberFormatException {
        super(text);
        // The parsed value is discarded; the call only makes bad initial text throw
        // NumberFormatException.
        if (text != null)
            Double.valueOf(text);
        this.addKeyListener(this);
    }

    public VFloatTextField(String text, int columns) 
        throws NumberFormatException {
        super(text, columns);
        if (text != null)
            Double.valueOf(text);
        this.addKeyListener(this);
    }
}
