package horst.webwindow.controls.o2;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class O2TextField extends Component {

    // True, if the textfield has the focus ( cursor enabled ).

    private boolean hasFocus = false;

    // Text string, which is displayed.

    private String text;

    // If this flag is true, you can edit the input.

    private boolean editable = true;

    // how many columns in the text field ?

    private int columns = -1;

    // Padding around the text.

    private int pad = O2.getPad();

    // These variables are used for the correct display of a text string
    // that is possibly longer than the textfield. Around the caret position
    // the string text[stringBegin..stringEnd-1] will be shown, if it fits into the field.
    // stringWidth is the pixel length of this string.
    // caretPixel is the caret x-coordinate relative to the start of the shown string.

    private int stringWidth = -1;
    private int stringBegin = 0;
    private int stringEnd = 0;
    private int caretPixel = 0;

    // width of the editable field in pixels and other font parameters.

    private int fieldWidth = 100;
    private int stringHeight = 9;
    private int maxDescent = 3;

    // current position of the caret in the input string.

    private int caretPo = 0;

    // if selectionStart and selectionEnd are initialized, they define the range of
    // selected text.

    private int selectionStart = -1, selectionEnd;

    private Font font;
    private FontMetrics fontMetrics;

    // Action and text listeners.

    private ActionListener actionListener;
    private TextListener textListener;

    // Caret object needed for display of the cursor.

    protected O2Caret caret;

    // width of the frame.

    private static final int borderWidth = 1;

    /**
     * Creates an empty field with no columns.
     */

    public O2TextField() { this("", -1); }

    /**
     * Creates a field with the specified initial text and no columns.
     *
     * @param initialText initial text of the text field.
     */

    public O2TextField(String initialText) { this(initialText, -1); }

    /**
     * Creates a field that consists of the specified number of columns
     * and no initial text.
     *
     * @param columns number of columns to be used.
     */

    public O2TextField(int columns) { this("", columns); }

    /**
     * Creates field with the specified initial text and the specified
     * number of columns.
     *
     * @param initialText initial text of the text field.
     * @param columns number of columns to be used.
     */

    public O2TextField(String initialText, int columns) {
	this.text = initialText;
	this.columns = Math.max(-1, columns);
        setBackground(Color.white);
        caret = O2.getCaret();
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Adds the specified action listener to receive action events from this field. 
     *
     * @param listener The specified action listener.
     */

    public void addActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * Adds the specified text listener to receive text events from this component.
     *
     * @param listener The specified text listener.
     */

    public void addTextListener(TextListener listener) {
        textListener = AWTEventMulticaster.add(textListener, listener);
    }

    /**
     * Determine the stringstart and stringend position and the
     * caret position, so that the text fits into the textfield.
     */

    private void calculateStringSize() {

        // The metrics are cached until setFont clears them. Without a font or metrics, stringWidth
        // stays negative, and callers treat that as "layout not available".
        if ( fontMetrics == null ) {
            Font font = getFont();
            if ( font == null ) return;
            fontMetrics = getFontMetrics( font );
            if ( fontMetrics == null ) return;
        }

        stringHeight = O2.getStringHeight( fontMetrics );
        maxDescent = fontMetrics.getMaxDescent();

        Dimension size = getSize();

        if ( size == null ) return;

        // Horizontal room for text: the full width minus descent, pad and border on both sides,
        // the same inset the text is drawn at. With width 120, descent 3, pad 2 and border 1, this
        // gives 120 - 12 = 108 pixels.
        fieldWidth = size.width - 2 * ( maxDescent + pad + borderWidth );

        // length of the input string.

        int length = text.length();

        // validate the caretposition - should not be necessary.

        if ( caretPo < 0 ) caretPo = 0;
        // The caret is clamped into 0..length before it is used as an index.
        if ( caretPo > length ) caretPo = length;

        // check, wether the whole string fits into the textfield or not.

        if ( length < 4 * fieldWidth / stringHeight ) {
            stringWidth = fontMetrics.stringWidth( text );
            if ( stringWidth < fieldWidth ) {
                stringBegin = 0;
                stringEnd   = length;
                // Only the part before the caret is measured, and only when the caret is strictly
                // inside the text; the two ends reuse 0 and stringWidth.
                caretPixel   = caretPo == 0 ? 0
                  : caretPo == length ? stringWidth :
                    fontMetrics.stringWidth( text.substring(0,caretPo) );
                return;
            }
        }

        // string too long, or too many characters.

        stringWidth = 0;
        stringEnd   = caretPo;
        caretPixel  = 0;
        if ( caretPo < length ) {
            int cw = fontMetrics.charWidth( (char) text.charAt(caretPo) );
            stringEnd++;
            stringWidth += cw;
        }
        // The previous stringBegin acts as a lower bound. The window grows leftwards from the
        // caret but never past the old start, which keeps the view stable while the caret moves
        // right.
        int oldBegin   = stringBegin;
        stringBegin    = caretPo;

        // Each step adds one character to the left while the total still stays strictly below
        // fieldWidth. caretPixel grows by the same amount because the caret sits to the right of
        // every added character.
        if ( stringBegin > oldBegin ) {
            boolean fertig;
            do {
                fertig               = true;
                int cw              = fontMetrics.charWidth( (char)
                                                             text.charAt( stringBegin-1 ) );
                if ( stringWidth + cw < fieldWidth ) {
                    fertig           = false;
                    stringBegin--;
                    stringWidth     += cw;
                    caretPixel      += cw;
                }
            }
            while ( stringBegin > oldBegin && ! fertig );
        }


        // Leftover room is filled with characters after the caret.
        tryToIncreaseStringEnd();

    }

    /**
     * Deletes a character to the left of the caret position.
     */

    public void deleteCharacterLeft() {

        // Backspace drops an existing selection instead of deleting it, then still deletes one
        // character left of the caret.
        if ( selectionStart >= 0 ) {
            selectionStart = -1;
            myRepaint();
        }

        if ( caretPo <= 0 ) return;

        char c = text.charAt( caretPo -1 );

        // The characters removed are read before the text changes, so their width can be taken off
        // without measuring again.
        text       = text.substring( 0, caretPo-1 ) +
                     text.substring( caretPo, text.length() );
        caretPo--;
        stringEnd--;

        // Incremental update is used only when the layout is valid and the caret stays right of
        // the window start. Otherwise the window is shifted 5 characters left, clamped at 0, and
        // rebuilt on the next paint.
        if ( stringWidth != -1 && caretPo > stringBegin ) {

            // recalculate the size of the string, without scanning

            int cw      = fontMetrics.charWidth( (int) c );
            caretPixel -= cw;
            stringWidth  -= cw;

            // check wether caretPo == stringEnd-1, in case increase
            // stringEnd

            tryToIncreaseStringEnd();

        } else {

            // string not visible at all or caretPo <= stringBegin, that
            // means that at least one character at the beginning is
            // removed. Therefore stringEnd is still ok, but stringBegin
            // needs to be decreased by 5 characters ( at least ).

            stringBegin = Math.max( 0, stringBegin - 5 );
            stringWidth   = -1;
        }
        myRepaint();
        fireTextEvent();
    }

    /**
     * Removes the char directly to the right of the caret.
     */

    public void deleteCharacterRight() {

        // As with backspace, a selection is only cleared here, and the character right of the
        // caret is still removed.
        if ( selectionStart >= 0 ) {
            selectionStart = -1;
            myRepaint();
        }

        if ( caretPo < text.length() ) {
            char c  = text.charAt( caretPo );

            text    = text.substring( 0, caretPo ) +
                      text.substring( caretPo+1, text.length() );

            // stringEnd shrinks even when the layout is invalid, because the text is now one
            // character shorter.
            stringEnd--;
            if ( stringWidth != -1 ) {
                stringWidth -= fontMetrics.charWidth( (int) c );
                tryToIncreaseStringEnd();
            }
            myRepaint();
            fireTextEvent();
        }
    }

    /**
     * deletes all characters from the caret to the end of line.
     */

    public void deleteToEndOfLine() {

        // Any existing selection anchor is kept; without one, the caret becomes the anchor.
        // Everything from there to the end of the text is then deleted.
        selectionStart = selectionStart >= 0 ? selectionStart : caretPo;
        selectionEnd   = text.length();
        selectionDelete();

    }

    /**
     * send my TextEvent to all listeners.
     */

    private void fireTextEvent() {
        // The event goes through processEvent, so it reaches processTextEvent and the registered
        // text listeners on the calling thread.
        processEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    }

    /**
     * position of the caret.
     * @return position of the caret in the field.
     */

    public int getCaretPosition() { return caretPo; }

    /**
     * columns.
     * @return number of columns in this field
     */

    public int getColumns() { return columns; }

    /**
     * padding.
     * @return number of pixels around this field
     */

    public int getPad() { return pad; }

    /**
     * Minimum size of the field which is just the preferred size.
     * @return minimum size of field.
     */

    public Dimension getMinimumSize() { return getPreferredSize(); }

    /**
     * Precalculation of the preferred dimensions, to fit exactly
     * the requested number of characters ( columns ).
     * @return Preferred size of this field.
     */

    public Dimension getPreferredSize() {

        // A negative stringWidth means the layout is stale. 14x14 is the fallback while no font
        // metrics can be obtained, for example before the peer exists.
        if ( stringWidth < 0 ) {
            calculateStringSize();
            if ( stringWidth < 0 ) return new Dimension(14,14);
        }

        int pp = 2 * ( maxDescent + pad + borderWidth );
        // The width for a given column count is estimated as 4/5 of the string height per
        // character. With columns 10 and stringHeight 12, that is 96 plus the insets plus 1.
        if ( columns >= 0 )
            return new Dimension( columns * stringHeight * 4 / 5 + pp + 1,
                                  stringHeight + pp );
        else
            return new Dimension( fontMetrics.stringWidth( text ) + pp,
                                  stringHeight + pp );
    }

    /**
     * Gets the selected text on this text component.
     *
     * @return selected text, or an emptystring "" 
     */

    public String getSelectedText() {
        // selectionStart and selectionEnd can be in either order, so min and max give the
        // substring bounds.
        return
          selectionStart < 0 ? "" :
          text.substring( Math.min( selectionStart,selectionEnd),
                           Math.max( selectionStart,selectionEnd));
    }

    /**
     * Gets the end position of the selected text.
     * @return position of the end of selected text, or -1 if nothing is selected.
     */

    public int getSelectionEnd() {
        return selectionStart < 0 ? -1 : selectionEnd;
    }

    /**
     * Gets the begin position of the selected text.
     * 
     * @return begin position of selected text, or -1 if nothing is selected.
     */

    public int getSelectionStart() {
        return selectionStart;
    }

    /**
     * Gets the text that is presented by this text component.
     * 
     * @return text of this component.
     */

    public String getText() {
        return text;
    }

    /**
     * Inserts a character into the field.
     *
     * @param c character that is inserted.
     */

    public void insertCharacter(char c) {

        // Non-printable characters are ignored, and a selection is replaced by the typed
        // character.
        if ( ! O2.isPrintable( c ) ) return;

        if ( selectionStart >= 0 ) selectionDelete();

        text        = text.substring( 0, caretPo ) +
                      c + text.substring( caretPo, text.length() );
        caretPo++;

        // The window grows by one character. If it then overflows the field with the caret at its
        // right edge, the start jumps forward by up to 5 characters but never past the character
        // just typed, and the layout is rebuilt.
        stringEnd++;
        if ( stringWidth >= 0 ) {
            int cw       = fontMetrics.charWidth( c );
            caretPixel  += cw;
            stringWidth   += cw;

            if ( stringWidth >= fieldWidth ) {
                if ( caretPo >= stringEnd-1 )
                    stringBegin = Math.min(caretPo-1,stringBegin+5);
                stringWidth = -1;
            }
        }

        myRepaint();
        fireTextEvent();
    }

    /**
     * Indicates whether or not this text component is editable.
     * 
     * @return <code>true<code> if this text component is editable; <code>false</code> otherwise.
     */

    public boolean isEditable() { return editable; }

    public boolean isFocusTraversable() { return true; }

    /**
     * moves the caret to the beginning.
     */

    public void moveCaretBegin() {
        selectionStart          = -1;
        caretPo                  = 0;
        stringWidth                = -1;
        myRepaint();
    }

    /**
     * moves the caret to the end.
     */

    public void moveCaretEnd() {
        selectionStart          = -1;
        caretPo                  = text.length();
        stringWidth                = -1;
        myRepaint();
    }

    /**
     * moves the caret one character to the left.
     */

    public void moveCaretLeft() {

        if ( selectionStart >= 0 ) {
            selectionStart = -1;
            myRepaint();
        }

        if ( caretPo > 0 ) {

            // at least string is visible at all. If caret was more than
            // one character behind stringBegin one can move it by one
            // character. Otherwise one has to recreate the stringBegin.

            if ( stringWidth != -1 && caretPo > stringBegin + 1 ) {
                // The getGraphics call here takes no result. The caret is hidden at its old pixel
                // position before caretPixel changes, then shown at the new position.
                getGraphics();
                caret.deactivate( this );
                caretPo--;
                caretPixel -= fontMetrics.charWidth(
                                text.charAt( caretPo ) );
                activateCaret();
            } else {
                caretPo--;
                stringBegin = Math.max( 0, stringBegin - 5 );
                stringWidth   = -1;
                myRepaint();
            }
        }
    }

    /**
     * moves the caret one character to the right.
     */

    public void moveCaretRight() {

        if ( selectionStart >= 0 ) {
            selectionStart = -1;
            myRepaint();
        }

        if ( caretPo < text.length() ) {

            // string visible and caret currently observable as well
            // as if the caret was not just before the end remember
            // that caretPo <= stringEnd - 1 !!
            if (( stringWidth != -1 && (caretPo < stringEnd-1 || text.length() <= stringEnd))) {
                getGraphics();
                caret.deactivate( this );
                caretPixel += fontMetrics.charWidth(
                                  text.charAt( caretPo ) );
                caretPo++;
                activateCaret();

            // string not visible or caret not observable, or caret
            // just before the end ... Move the stringBegin and recalculate
            // the complete stuff.

            } else {
                stringBegin = Math.min( caretPo, stringBegin + 5 );
                caretPo++;
                stringWidth = -1;
                myRepaint();
            }
        }
    }

    /**
     * Move selection to the start of the text.
     */

    public void moveSelectionStart() {
        if ( selectionStart < 0 ) selectionStart = caretPo;
        caretPo          = 0;
        selectionEnd    = 0;
        stringWidth        = -1;
        myRepaint();
    }

    /**
     * Move selection to the end of the text.
     */

    public void moveSelectionEnd() {
        if ( selectionStart < 0 ) selectionStart = caretPo;
        caretPo          = text.length();
        selectionEnd    = caretPo;
        stringWidth        = -1;
        myRepaint();
    }

    /**
     * shifts the selection one character to the left.
     */

    public void moveSelectionLeft() {
        // Shift-moves keep the first caret position as the anchor in selectionStart and move only
        // selectionEnd along with the caret.
        if ( selectionStart < 0 ) selectionStart = caretPo;
        if ( caretPo > 0 ) caretPo--;
        selectionEnd = caretPo;
        stringWidth = -1;
        myRepaint();
    }

    /**
     * shifts the selection one character to the right.
     * 
     */

    public void moveSelectionRight() {
        if ( selectionStart < 0 ) selectionStart = caretPo;
        if ( caretPo < text.length() ) caretPo++;
        selectionEnd = caretPo;
        stringWidth = -1;
        myRepaint();
    }

    /**
     * move selection to x, i.e. end of selection to the
     * character which is next to the x position.
     */

    public void moveSelectionTo(int x) {

        // This needs a valid layout, because it maps pixels through the visible window only.
        if ( stringWidth == -1 ) return;

        int oldCaretPo      = caretPo;
        if ( stringEnd > stringBegin ) {
            int nextx          = pad + borderWidth + maxDescent;
            int ce             = stringBegin;
            int xx             = fontMetrics.charWidth(
                                 text.charAt( ce ) );

            // The loop walks the visible characters until the next one would pass x. The caret
            // then goes to whichever edge of that character is closer to x.
            while ( ce < stringEnd-1 && (nextx + xx) < x ) {
                nextx        += xx;
                ce++;
                xx          = fontMetrics.charWidth( text.charAt( ce ) );
            }

            if ( Math.abs(nextx-x) < Math.abs(nextx+xx-x) ) {
                caretPo = ce;
            } else {
                caretPo = ce+1;
            }
        }

        // A repaint happens only when the selection actually changes. A press with no drag leaves
        // an empty selection, with start equal to end.
        if ( selectionStart < 0 || caretPo != oldCaretPo ||
             selectionEnd != caretPo ) {
            if ( selectionStart < 0 ) selectionStart = caretPo;
            selectionEnd   = caretPo;
            stringWidth      = -1;
            myRepaint();
        }
    }

    public void myRepaint() {
        try {
            // Paint is done directly and not through repaint(). Errors such as a missing graphics
            // context before the peer exists are ignored.
            paint( getGraphics() );
        } catch ( Throwable t ) { }
    }

    /**
     * Something has changed in regard of the string behavior
     * e.g. font, size, length of the string etc, so that the
     * string sizes needs to be recalculated.
     */

    public void needsToBeRecalculated() {
        stringWidth = -1;
    }

    /**
     * Paints the text in this TextField.
     * @param g graphics object for the paint operation.
     */

    public void paint(Graphics g) {

        if ( g == null ) return;

        caret.deactivate( this );

        Dimension tfd = getSize();

        // The layout is marked stale on resize. This test uses minus signs where
        // calculateStringSize uses plus signs, so the two values match only in special cases.
        if ( stringWidth >= 0 && fieldWidth != tfd.width - 2 *
                                              ( maxDescent - pad - borderWidth ) )
            stringWidth      = -1;

        int height          = getSize().height;
        Color background    = getBackground();
        Color foreground    = getForeground();

        O2.drawBox( g, 0, 0, tfd.width, height, false, pad > 0, background );

        if ( stringWidth < 0 ) {
            calculateStringSize();
            if ( stringWidth < 0 ) return;
        }

        // draw the string

        int by      = ( height + stringHeight ) / 2;

        g.setFont(getFont());

        int length = text.length();

        // just to be safe
        if ( stringBegin < 0 || stringBegin > length )
            stringBegin = O2.minMax( 0, length, stringBegin );
        if ( stringEnd  < 0 || stringEnd  > length )
            stringEnd = O2.minMax( 0, length, stringEnd );

        String toDraw = stringBegin != 0 || stringEnd != length ?
                        text.substring( stringBegin, stringEnd ) : text;
        O2.drawString( g, toDraw, maxDescent + pad + borderWidth, by, isEnabled(),
                                                                background, foreground );

        // highlight the selection.

        if ( selectionStart >= 0 && isEnabled() ) {
            int sb  = selectionStart, se = selectionEnd;
            if ( sb > se ) {
                int h   = sb;
                sb      = se;
                se      = h;
            }

            // Only the part of the selection that overlaps the visible window is drawn. Its x
            // position is measured from stringBegin.
            if ( sb < stringEnd && se > stringBegin ) {

                int beginx  = maxDescent + pad + borderWidth +
                              fontMetrics.stringWidth(
                                text.substring( stringBegin, Math.max(stringBegin,sb) ) );
                String ss   = text.substring(Math.max( stringBegin,sb ),
                                               Math.min( stringEnd,se ) );
                int strlen  = fontMetrics.stringWidth( ss );

                // highlighted selection in dark blue.

                g.setColor(Color.blue.darker().darker());
                g.fillRect(beginx, by-stringHeight-maxDescent,
                                   strlen, stringHeight+2*maxDescent);

                g.setColor(Color.white);
                g.drawString(ss, beginx, by);
            }
        }

        if ( hasFocus ) {

            if ( editable ) {
                activateCaret();
            } else {
                g.setColor( foreground );

                // A read-only field with focus shows a dotted focus rectangle instead of a caret,
                // pulled in by the border when pad is not zero.
                int pp = pad == 0 ? 0 : borderWidth;
                O2.drawDottedRect( g, 2 + pp, 2 + pp, tfd.width - 5 - 2 * pp,
                                                            height  - 5 - 2 * pp );
            }
        }
    }

    private void activateCaret() {
        // The caret is placed only when caretPixel is current. Its vertical extent is centered on
        // the text baseline 'by'.
        if ( stringWidth < 0 ) return;

        int by = ( getSize().height + stringHeight ) / 2;
        caret.activate( this, maxDescent+pad+borderWidth+caretPixel, by+maxDescent-1,
                        by - stringHeight - maxDescent + 1 );
    }

    protected void processActionEvent (ActionEvent e) {
        if ( actionListener != null && e.getID() == ActionEvent.ACTION_PERFORMED )
            actionListener.actionPerformed(e);
    }

    /**
     * Action and text events are sent to this class's listener dispatch. All other events go to
     * Component.
     */
    protected void processEvent(AWTEvent ev) {
        if (ev instanceof ActionEvent)
            processActionEvent((ActionEvent)ev);
        else if (ev instanceof TextEvent )
            processTextEvent((TextEvent)ev);
        else
            super.processEvent(ev);
    }

    public void processFocusEvent(FocusEvent ev) {

        int id  = ev.getID();
        if ( id == FocusEvent.FOCUS_GAINED ) {
            if ( ! hasFocus ) {
                hasFocus = true;
                // This field takes the shared caret on focus gain and releases it on focus loss
                // only if it still owns it.
                caret.setComponent(this);
                myRepaint();
            }
        } else if ( id == FocusEvent.FOCUS_LOST ) {
            if ( hasFocus ) {
                hasFocus = false;
                if ( caret.getComponent() == this ) caret.setComponent(null);
                myRepaint();
            }
        }
        super.processFocusEvent(ev);
    }

    /**
     * Keyboard event for the component.
     */

    public void processKeyEvent(KeyEvent ev) {

        // A disabled field takes no key input at all. A read-only field passes keys on without
        // editing.
        if ( ! isEnabled() ) return;

        if ( ! editable ) {
            super.processKeyEvent(ev);
            return;
        }

        if ( ev.getID() == KeyEvent.KEY_PRESSED ) {

            if ( ! hasFocus ) {
                requestFocus();
            }

            boolean shift    = ev.isShiftDown(),
                    ctrl     = ev.isControlDown(),
                    shc      = shift && ctrl,
                    alt      = ev.isAltDown(),
                    scan     = ! shift && ! ctrl && ! alt;

            // Shift and Control together count as neither modifier, so those combinations fall
            // through to no action in the cases below.
            if ( shc ) shift = ctrl = false;

            // get keycode and character of the event.

            int keycode = ev.getKeyCode();
            char keychar = ev.getKeyChar();

            switch ( keycode ) {

                case KeyEvent.VK_LEFT    :
                case KeyEvent.VK_UP      :
                    if ( scan ) moveCaretLeft();
                    else if ( shift ) moveSelectionLeft();
                    break;
                case KeyEvent.VK_RIGHT   :
                case KeyEvent.VK_DOWN    :
                    if ( scan ) moveCaretRight();
                    else if ( shift ) moveSelectionRight();
                    break;
                case KeyEvent.VK_HOME    :
                case KeyEvent.VK_PAGE_UP :
                    if ( scan ) moveCaretBegin();
                    else if ( shift ) moveSelectionStart();
                    break;
                case KeyEvent.VK_END     :
                case KeyEvent.VK_PAGE_DOWN:
                    if ( scan ) moveCaretEnd();
                    else if ( shift ) moveSelectionEnd();
                    break;
                case KeyEvent.VK_BACK_SPACE :
                    if ( scan || shift ) deleteCharacterLeft();
                    break;
                case KeyEvent.VK_DELETE  :
                    if ( scan  || shift )
                        if (selectionStart < 0)
                            deleteCharacterRight();
                        else 
                            selectionDelete();
                    else if ( ctrl )
                        deleteToEndOfLine();
                    break;
                case KeyEvent.VK_INSERT  :
                    if ( shift ) selectionPaste();
                    break;
                // Enter has no break and falls through to the no-op cases, so it never inserts a
                // character.
                case KeyEvent.VK_ENTER:
                    if ( scan || shift )
                        processEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,getText()));
                case KeyEvent.VK_SHIFT   :
                case KeyEvent.VK_ESCAPE  :      // used for shortcuts
                case KeyEvent.VK_TAB     :      // used for shortcuts
                    break;
                default                  :
                    if ( ctrl ) {
                        if ( keycode == KeyEvent.VK_C ) selectionCopy();
                        else if ( keycode == KeyEvent.VK_X ) selectionCut();
                        else if ( keycode == KeyEvent.VK_V ) selectionPaste();
                        else if ( keycode == KeyEvent.VK_A ) selectAll();
                    } else if ( ! alt && ! shc && keychar != KeyEvent.CHAR_UNDEFINED ) {
                        insertCharacter( keychar );
                    }
            }
        }
        super.processKeyEvent( ev );
    }

    /**
     * Mouse event. 
     * @param ev mouseEvent which happend in the textfield.
     */

    public void processMouseEvent(MouseEvent ev) {

        if ( ! isEnabled() ) return;

        int id = ev.getID();
        if ( id == MouseEvent.MOUSE_PRESSED ) {
            // Only the primary button places the caret or selection. A press always starts a new
            // selection at the click point.
            if ( ( ev.getModifiers() & InputEvent.BUTTON2_MASK ) == 0 &&
                 ( ev.getModifiers() & InputEvent.BUTTON3_MASK ) == 0 ) {
                if ( hasFocus ) {
                    if ( editable && caret.getComponent() != this ) {
                        caret.setComponent(this);
                        myRepaint();
                    }
                } else {
                    requestFocus();
                }
                if ( isEditable() ) {
                    selectionStart = -1;
                    moveSelectionTo( ev.getX() );
                }
            }
        } else if ( id == MouseEvent.MOUSE_RELEASED ) {
            if ( ( ev.getModifiers() & InputEvent.BUTTON2_MASK ) == 0 &&
                 ( ev.getModifiers() & InputEvent.BUTTON3_MASK ) == 0 &&
                 isEditable() ) {
                moveSelectionTo( ev.getX() );
            }
        }
        super.processMouseEvent(ev);
    }

    /**
     * Mousemotion events within this textfield
     * @param ev Mouse event in the textfield.
     */

    public void processMouseMotionEvent(MouseEvent ev) {

        if ( ! isEnabled() ) return;

        if ( ev.getID() == MouseEvent.MOUSE_DRAGGED ) {
            if ( ( ev.getModifiers() & InputEvent.BUTTON2_MASK ) == 0 &&
                 ( ev.getModifiers() & InputEvent.BUTTON3_MASK ) == 0 &&
                 isEditable() ) {
                moveSelectionTo( ev.getX() );
                if ( ! hasFocus ) requestFocus();
            }
        }
        super.processMouseMotionEvent(ev);
    }

    protected void processTextEvent (TextEvent e) {
        if ( textListener != null && e.getID() == TextEvent.TEXT_VALUE_CHANGED )
            textListener.textValueChanged(e);
    }

    /**
     * remove this actionListener
     */

    public void removeActionListener (ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener,l);
    }

    /**
     * called when textfield is removed, to release the caret. 
     */

    public void removeNotify() {
        // The shared caret is released when this field leaves the hierarchy, so the caret does not
        // keep a reference to a removed component.
        if ( caret.getComponent()  == this ) caret.setComponent(null);
        super.removeNotify();
    }
    public void removeTextListener(TextListener l) {
        textListener = AWTEventMulticaster.remove(textListener, l);
    }

    /**
     * Selects the text between the specified start and end positions.
     * @param begin begin position of the selection
     * @param end end position of the selection
     */

    public void select(int begin, int end) {
        // Out-of-range requests are ignored entirely, not clamped.
        if ( Math.min(begin,end) < 0 || Math.max(begin,end) > text.length() ) return;
        selectionStart      = O2.minMax( 0, text.length(), begin );
        selectionEnd        = O2.minMax( 0, text.length(), end );
        myRepaint();
    }

    /**
     * Selects the complete text of this textfield.
     */

    public void selectAll() {
        select(0,text.length());
    }

    /**
     * Copy the selection into the clipboard.
     */

    public void selectionCopy() {
        if (selectionStart < 0) return;
        O2.setClipboard(text.substring(Math.min(selectionStart,selectionEnd),
                                        Math.max(selectionStart,selectionEnd)));
    }

    /**
     * Cut the selection into the clipboard.
     */

    public void selectionCut() {
        if (selectionStart < 0) return;
        int beginx  = Math.min( selectionStart, selectionEnd );
        int endx    = Math.max( selectionStart, selectionEnd );

        O2.setClipboard(text.substring(beginx,endx));
        text        = text.substring( 0, beginx ) + text.substring( endx, text.length() );
        caretPo     = beginx;
        selectionStart = -1;
        stringWidth   = -1;
        myRepaint();
        fireTextEvent();
    }

    /**
     * delete the selected text
     */

    public void selectionDelete() {
        if (selectionStart < 0) return;
        int beginx  = Math.min( selectionStart, selectionEnd );
        int endx    = Math.max( selectionStart, selectionEnd );
        text        = text.substring(0, beginx) + text.substring(endx, text.length());
        caretPo     = beginx;
        selectionStart = -1;
        stringWidth   = -1;
        myRepaint();
        fireTextEvent();
    }

    /**
     * paste the clipboard entry into this field.
     */

    public void selectionPaste() {

        selectionStart      = -1;
        String s            = O2.getClipboard();
        // Clipboard text is made printable before insertion, but the caret advances by the raw
        // length of s.
        text                = text.substring( 0, caretPo ) + O2.makePrintable(s) +
                                  text.substring( caretPo, text.length() );
        caretPo            += s.length();
        stringWidth            = -1;
        myRepaint();
        fireTextEvent();
    }

    /**
     * Sets the position of the caret.
     * @param i position of the caret. 
     */

    public void setCaretPosition( int i ) {
        i = Math.max( 0, Math.min( text.length(), i ) );
        if ( i != caretPo ) {
            caretPo          = i;
            stringWidth         = -1;
            myRepaint();
        }
    }

    /**
     * set number of columns.
     * @param i number of columns.
     */

    public void setColumns( int i ) {
        i = Math.max(-1,i);
        if ( i != columns ) {
            columns          = i;
            stringWidth         = -1;
            myRepaint();
        }
    }

    /**
     * editable or not.
     * @param b new editability of the text field.
     */

    public void setEditable( boolean b ) {
        if ( b != editable ) {
            editable         = b;
            myRepaint();
        }
    }

    /**
     * enability of the component. Disabled components do
     * not react on input events.
     * @param b flag if the component is enabled or not.
     */

    public void setEnabled( boolean b ) {
        if ( b != isEnabled() ) {
            super.setEnabled( b );
            myRepaint();
        }
    }

    /**
     * font that this object displays its text with.
     * @param newFont new font 
     */

    public void setFont( Font newFont ) {
        if ( newFont != getFont() ) {
            stringWidth    = -1;
            super.setFont(newFont);
            fontMetrics = null;
            myRepaint();
        }
    }

    /**
     * set foreground color.
     * @param c new foreground color.
     */

    public void setForeground( Color c ) {
        if ( c != getForeground() ) {
            super.setForeground(c);
            myRepaint();
        }
    }

    /**
     * set new padding around the field.
     * @param newPad new padding around the field.
     */

    public void setPad( int newPad ) {
        int np = O2.validatePad( newPad );
        if ( pad != np ) {
            pad = np;
            myRepaint();
        }
    }

    /**
     * sets the end position of the selected text range.
     * @param end new end position of the selection.
     */

    public void setSelectionEnd( int end ) {
        selectionEnd = O2.minMax( 0, text.length(), end );
        if ( selectionStart == -1 ) selectionStart = selectionEnd;
        myRepaint();
    }

    /**
     * sets the begin position of the selected text range.
     * @param start new start position of the selection.
     */

    public void setSelectionStart( int start ) {
        // If nothing was selected, the end is set to match the new start, so the selection is
        // empty.
        if ( selectionStart < 0 ) selectionEnd = -1;
        selectionStart = O2.minMax( 0, text.length(), start );
        if ( selectionEnd  == -1 ) selectionEnd = selectionStart;
        myRepaint();
    }

    /**
     * sets the text string for this field.
     * @param t new text string displayed in this field.
     */

    public void setText( String t ) {
        // Unchanged text with the caret at 0 and no selection is a no-op. Setting text resets the
        // caret and selection and fires no text event.
        if ( caretPo == 0 && selectionStart == -1 && t.equals(text) ) return;
        stringWidth    = -1;
        selectionStart = -1;
        caretPo     = 0;
        text        = t;
        myRepaint();
    }

    /**
     * stringEnd can be increased. Adds characters at the end as long as
     * the string still fits into the field width, updating stringEnd and stringWidth.
     */

    private void tryToIncreaseStringEnd() {

        int length = text.length();
        // Characters are added right of stringEnd while the window stays strictly narrower than
        // fieldWidth.
        if ( stringEnd < length ) {

            boolean fertig;
            do {
                fertig           = true;
                int cw          = fontMetrics.charWidth( (int) text.charAt( stringEnd ) );
                if ( stringWidth + cw < fieldWidth ) {
                    fertig       = false;
                    stringEnd++;
                    stringWidth += cw;
                }
            }
            while (stringEnd < length && ! fertig );
        }
    }

    public void update( Graphics g ) { paint(g); }
}
