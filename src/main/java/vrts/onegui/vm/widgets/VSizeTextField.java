package vrts.onegui.vm.widgets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormatSymbols;

import vrts.onegui.util.NumUtil;
import vrts.onegui.util.VoStringUtil;

/**
 * Text Field that is used for size fields.
 * Only accepts keys that leave the text a valid size.
*/


public class VSizeTextField extends VoTextField implements KeyListener{

     private boolean allow_minus     = false;
     private boolean suffix_used     = false;
     private boolean decimal_used    = false;
    private int bpb; // block size in bytes
    public static final int UNKNOWN_BLK_SIZE= -1;
    /**
     * BACKSPACE and DELETE are extra values for the editing keys, checked alongside the KeyEvent
     * constants.
     */
    private static final int BACKSPACE = 65288;
     private static final int DELETE = 65535;
     DecimalFormatSymbols ds = new DecimalFormatSymbols();
     char dfs = ds.getDecimalSeparator();
    String dfstring = new String(""+ dfs);

/**
 * Stores whether negative numbers are allowed.
 */
public void allowMinus(boolean value) {
    allow_minus = value;
}


/**
 * Converts the text using the field's block size.
 */

 
 public long valueOf() throws NumberFormatException{
    return valueOf(bpb);
 }
/**
*convert the text field  string to the long value with the given block size
*/
 
  public long valueOf(int block) throws NumberFormatException{
    // A block size of UNKNOWN_BLK_SIZE cannot be converted and always throws.
    if(block == UNKNOWN_BLK_SIZE)
        throw new NumberFormatException();
    String text = getText();
    int text_len = text.length();
    suffix_used = false;
 
    if ((text_len > 0) && (isSuffix(text.charAt(text_len - 1)))) {
        suffix_used = true;
     }
     decimal_used = false;
     // Text made only of the locale decimal separator reads as 0.
     if (text.indexOf(dfs) > -1) {
        decimal_used = true;
	if (text.equals(dfstring))
		return (long)(0.0);
  }
 
     // Without a suffix the fraction is dropped before conversion: "12.7" is converted as "12".
     // With a suffix the whole text, fraction included, goes to NumUtil.
     if (decimal_used && !suffix_used) {
     	return (NumUtil.sizeToLong(text.substring(0,text.indexOf(dfs)), block));
     } else {
        return (NumUtil.sizeToLong(text, block));
     }
 
}
 
public void keyPressed(KeyEvent e) {
    int code = e.getKeyCode();
    char key = e.getKeyChar();
    if (code == KeyEvent.VK_ENTER){
        e.consume();
    }
    else if ( !isValidKey( key ) || !VoStringUtil.isEnglishCharacter(key) ) {
        e.consume();
  }
}
 
 public void keyReleased(KeyEvent e) { }
public void keyTyped(KeyEvent e) {
    char key = e.getKeyChar();
    if ( !isValidKey( key ) || !VoStringUtil.isEnglishCharacter(key) ) {
        e.consume();
    }
}
/**
*test the character to indicate whether it is a valid suffix
*/

public boolean isSuffix(int code) {
    return ( ( code == 't' ) ||
                 ( code == 'g' ) ||
                 ( code == 'm' ) ||
                 ( code == 'k' ) ||
                 ( code == 's' ) ||
                 ( code == 'T' ) ||
                 ( code == 'G' ) ||
                 ( code == 'M' ) ||
                 ( code == 'K' ) ||
                 ( code == 'S' ) );
}

/**
 * Returns whether the text would still be a valid size after this key.
 */
 
protected boolean isValidKey(int key) {
   /* backspace and delete, under both of their key codes, are editing keys */
     boolean modKeys = false;
     
     // Editing keys are checked before the control-character test, because their codes can be
     // below 0x20 and would otherwise be let through without checks.
     if(key == BACKSPACE || key == DELETE || key == KeyEvent.VK_BACK_SPACE || key == KeyEvent.VK_DELETE)
        modKeys = true;

     if (key == 0x20)
        return false;
	  
     // Other control characters are let through unchecked.
     if ((key < 0x20) && !( modKeys ) )
        return true;
	
	String text = getText();
        String sText = getSelectedText(); 
        char cKey = ( (char)key );
	Character ch = new Character(cKey);
	
	
	String tmpText;
	String textBegin;
	String textAfter;
	int iBegin;
	int iEnd;
	// The text is rebuilt as it would look after the key, and that candidate text is the one
	// validated.
	if( sText != null && !sText.equals("")) {
            /* if ther'e anything highlighted replace it with char being typed */
            iEnd = getSelectionEnd();
            iBegin = getSelectionStart();
	    
	    // The selection ends are swapped if needed so that iBegin is the smaller index before
	    // substring.
	    if (iEnd < iBegin) 
	    {
	       int temp = iBegin;
	       iBegin = iEnd;
	       iEnd = temp;
	    }
            tmpText = text;
            textBegin = tmpText.substring(0, iBegin);
            tmpText = textBegin + (modKeys ? "" : ch.toString());
            textBegin = tmpText;
            // A selection over one-character text leaves just the typed key.
            if (text.length() > 1) {
                textAfter = text.substring(iEnd);
                tmpText =  textBegin  + textAfter;
            } else {
	       tmpText = textBegin;
	    }
	    if (modKeys && tmpText.length() == 0) {
	       return true;
	    }
	 } 	else {
	     /* no highlighted text so just add char typed */
	     iBegin = getCaretPosition();
	     
	     /* if it is a delete or backspace special handling */
             if ( modKeys ) {
                // Backspace is simulated by removing the character before the caret; delete is
                // treated the same way, so validation may not match the real edit.
                if(iBegin > 0) {
                
		   textBegin = text.substring (0, iBegin - 1);
		   textAfter = text.substring(iBegin);
		   
		   tmpText = textBegin + textAfter;
		   /* if the only character left is a suffix don't let it happen */
		   if (tmpText.length() == 1 && isSuffix(tmpText.charAt(0))) {
	            return false;
	           }
		   /* if we have hit the delete case noted above then we won't get any */
		   /* further processing */
		}
		return true;
	     }
             StringBuffer sb = new StringBuffer(text);
             sb.insert (iBegin, (char) key);
	     tmpText = sb.toString();
	 }
	 
	 // A lone decimal separator is accepted as the start of a number.
	 if (tmpText.equals(dfstring)) {
             return true;
         }
         
         try {
             
    	     // If the block size is unknown, 512 is used only to check validity; valueOf still
    	     // throws for an unknown size.
    	     if (bpb != UNKNOWN_BLK_SIZE){
               NumUtil.sizeToLong(tmpText,bpb);
             } else {
	       NumUtil.sizeToLong(tmpText,512);
	    }
	    
	    return true;
         } catch (Exception e) {
	       // The key typed from end user can not be handled by number
	       // format.
	       return false;
	 }
        
     }
	
    public VSizeTextField(int bpb) {
        super();
        this.bpb = bpb;
        addKeyListener(this);
    }
     
    public VSizeTextField(int col, int bpb) {
        super(col);
	this.bpb = bpb;
	addKeyListener(this);
    }
     
     /**
      * bpb is stored as the field's block size, and the initial value is checked for validity.
      */
     public VSizeTextField(String value, int bpb) throws NumberFormatException {
         super(value);
         this.bpb = bpb;
	 if (value != null && !value.equals("")) {
	    NumUtil.sizeToLong(value,bpb);
	 }
         addKeyListener(this);
     }
     
     public VSizeTextField(String value, int col, int bpb) throws NumberFormatException {
         super(value, col);
         this.bpb = bpb;
	 // An unknown block size skips the validity check on the initial value.
	 if (value != null && !value.equals("") && bpb != UNKNOWN_BLK_SIZE) {
	    NumUtil.sizeToLong(value,bpb);
	 }
         addKeyListener(this);
     } 
 }
