/*
 * Draws a lightweight AWT push button: a beveled frame from O2 helpers, then either a text label
 * or one of four filled triangles, and a dotted rectangle when it has focus. A press with the
 * primary mouse button, or with Enter when the shared respondToEnter flag is on, sets pressed and
 * redraws at once through myRepaint. On release, fireActionEvent builds an ActionEvent and passes
 * it through processEvent to the multicast listener chain. Label metrics are cached, with a
 * negative stringWidth meaning stale, and are recomputed lazily in getPreferredSize or paint once
 * a font exists.
 */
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

public class O2Button extends Component
{
    // Label alignment constants.
    public static final int LEFT   = 0;
    public static final int CENTER = 1;
    public static final int RIGHT  = 2;
    
    // Constants for drawing special labels
    public static final String DOWN_TRIANGLE = "&dtrif;";
    public static final String LEFT_TRIANGLE = "&ltrif;";
    public static final String RIGHT_TRIANGLE = "&rtrif;";
    public static final String UP_TRIANGLE = "&utrif;";
    
    // Instance variables.
    private String label;
    private String actionCommand;
    /**
     * setLabelSpecial sets values 1 to 4 for the down, left, right and up triangles, and paint
     * branches on them.
     */
    private int labelSpecial; // =0 - normal label
                              // >0 - one of the four possible triangles drawn
    private int alignment;
    /**
     * Starts from the shared O2 default; setPad passes later values through O2.validatePad.
     */
    private int pad = O2.getPad();

    private boolean pressed = false; // Is button down?
    private boolean hasFocus = false;
    private boolean focusTraversable = true;

    /**
     * A value of -1 marks the cached metrics stale. needsToBeRecalculated, setFont and setLabel
     * reset it, and the next paint or size query refills it.
     */
    private int stringWidth = -1; // width of label.
    private int stringHeight = -1; // distance between two lines in label
    private int maxDescent;
    
    private final static int borderWidth = 1;
    
    // Action listener list.
    private ActionListener actionListener;

    // For checking if two events are necessary
    private long lastActionTime = 0;
    /**
     * Both flags are static, so they apply to every O2Button at once.
     */
    private static boolean respondToEnter = false;
    private static boolean twoClicksTwoEvents = false;
    
    // -- Public methods --
    public O2Button()
    {
        this("");
    }
    
    public O2Button(String label)
    {
        this(label, CENTER);
    }
    
    public O2Button(String label, int alignment)
    {
        this.label = label;
        setLabelSpecial();
        // Any value other than LEFT or RIGHT falls back to CENTER, so passing 5 gives CENTER.
        this.alignment = (alignment==LEFT)?LEFT:(alignment==RIGHT)?RIGHT:CENTER;
        // Enabling these masks makes AWT deliver the events to the processXxxEvent overrides below
        // even when no listeners are registered.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK |
                     AWTEvent.KEY_EVENT_MASK |
                     AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
    
    public void addActionListener(ActionListener listener)
    {
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }
    
    private void calculateStringSize()
    {
        // With no font yet, metrics cannot be taken, so stringWidth stays -1 and callers use their
        // fallbacks.
        if(getFont()==null) return;
        FontMetrics fm = getFontMetrics(getFont());
        stringWidth = fm.stringWidth(label);
        stringHeight = O2.getStringHeight(fm);
        maxDescent = fm.getMaxDescent();
    }
    
    private void fireActionEvent()
    {
        long now = System.currentTimeMillis();
        // Suppresses the second click of a double click. With a 300 ms interval, a click at 1000
        // fires and stores 1000. A click at 1200 fires nothing and resets the time to 0, so a
        // click at 1250 fires again.
        if(twoClicksTwoEvents ||
           (now-lastActionTime > O2.getDoubleClickMS()))
        {
            processEvent(new ActionEvent(this,
                                         ActionEvent.ACTION_PERFORMED,
                                         getActionCommand()));
            lastActionTime=now;
        }
        else // this is a double click that have send an event already
            lastActionTime=0;
    }
    
    public String getActionCommand()
    {
        // Without an explicit command, the current label text serves as the command.
        return (actionCommand==null)?label:actionCommand;
    }
    
    public int getAlignment()
    {
        return alignment;
    }
    
    public String getLabel()
    {
        return label;
    }
    
    public int getPad()
    {
        return pad;
    }
    
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
    
    public Dimension getPreferredSize()
    {
        if(stringWidth<0)
        {
            calculateStringSize();
            // When metrics still cannot be computed, a fixed 14 by 14 size is reported.
            if(stringWidth<0) return new Dimension(14, 14);
        }
        if(labelSpecial>0)
        {
            // Triangle buttons are square. With stringHeight 16 and pad 2, the side is 16 +
            // 2*(1+2+1) = 24.
            int length=stringHeight+2*(borderWidth+pad+borderWidth);
            return new Dimension(length,length);
        }
        else
        {
            // Text buttons get maxDescent+pad+1 on each side. With descent 3 and pad 2, both width
            // and height grow by 12.
            int xpad = 2*(maxDescent + pad+1);
            int ypad =  2*(maxDescent + pad+1);
            return new Dimension(stringWidth + xpad, stringHeight+ypad);
        }
    }
    
    public static boolean getRespondToEnter()
    {
        return respondToEnter;
    }
    
    public static boolean getTwoClicksTwoEvents()
    {
        return twoClicksTwoEvents;
    }
    
    public boolean isFocusTraversable()
    {
        return focusTraversable;
    }
    
    public void myRepaint()
    {
    	// Paints synchronously through getGraphics rather than scheduling a repaint, so state
    	// changes show at once. paint returns early when getGraphics yields null.
    	paint(getGraphics());
    }
    
    public void needsToBeRecalculated()
    {
        stringWidth = -1;
    }


    public void paint(Graphics g)
    {
        if(g==null) return;
            
        // Calculate string dimensions if not yet done
        if(stringWidth<0)
        {
            calculateStringSize();
            // Without metrics nothing is drawn at all, not even the frame.
            if(stringWidth<0) return;
        }

        // Cache values
        int weiss=getSize().width;
        int hoch=getSize().height;
        Color fg=getForeground();
        Color bg=getBackground();
        boolean ena=isEnabled();

        // Draw frame
        O2.drawBox(g,0,0,weiss,hoch,!pressed,(pad>0),bg);
        
        // Draw label
        int shift=(pressed)?borderWidth:0;
        if(labelSpecial>0)
        {
            g.setColor(ena?fg:Color.white);
            int x=shift+borderWidth;
            if(alignment==LEFT) x+=(borderWidth+pad+borderWidth);
            else if(alignment==RIGHT) x+=(weiss-borderWidth-pad-borderWidth-stringHeight);
            else x+=(weiss-stringHeight)/2;
            int y=shift+borderWidth+(hoch-stringHeight)/2;
            // For stringHeight 16: arrowLength 7, double_aL 14, halfHeight (16-4-7)/2 = 2, xanch
            // 9. The down triangle then spans x to x+14 at y+2 with its tip at (x+7, y+9).
            int arrowLength=(stringHeight-2)/2;
            int double_aL=arrowLength+arrowLength;
            int halfHeight=(stringHeight-4-arrowLength)/2;
            int xanch=arrowLength+halfHeight;
            
            int xp[]=null;
            int yp[]=null;
            if(labelSpecial==1)      // DOWN_TRIANGLE
            {
                xp=new int []{x,x+double_aL,x+arrowLength};
                yp=new int []{y+halfHeight,y+halfHeight,y+xanch};
            }
            else if(labelSpecial==2) // LEFT_TRIANGLE
            {
                xp=new int []{x+halfHeight,x+xanch,x+xanch};
                yp=new int []{y+arrowLength,y,y+double_aL};
            }
            else if(labelSpecial==3) // RIGHT_TRIANGLE
            {
                xp=new int []{x+halfHeight,x+xanch,x+halfHeight};
                yp=new int []{y,y+arrowLength,y+double_aL};
            }
            else if(labelSpecial==4) // UP_TRIANGLE
            {
                xp=new int []{x,x+arrowLength,x+double_aL};
                yp=new int []{y+xanch,y+halfHeight,y+xanch};
            }
            
            // Fill polygon
            g.fillPolygon(xp,yp,3);
            // Draw polygon
            g.drawPolygon(xp,yp,3);
            // A disabled triangle is first drawn in white, then redrawn one pixel up and left in a
            // darker background shade. The arrays are local, so shifting them in place is
            // harmless.
            if(!ena)
            {
               for(int i=0;i<3;i++)
               {
               	   xp[i]--;
               	   yp[i]--;
               }
               g.setColor(bg.darker());
               g.fillPolygon(xp,yp,3);
               g.drawPolygon(xp,yp,3);
            }
        }
        else
        {
            g.setFont(getFont());
            // The x offset mirrors the padding used in getPreferredSize, and the y argument
            // centres the line height vertically. Enabled state and both colours are handed to
            // O2.drawString.
            O2.drawString(g,label,
                    shift+((alignment==LEFT) ?
                              (maxDescent + pad+1):
                           ((alignment==RIGHT)?
                              (weiss - maxDescent - stringWidth - pad -1 ):
                              ((weiss-stringWidth)/2))),
                    shift+(hoch+stringHeight)/2, ena,bg,fg);
        }
        
        // Draw dotted rectangle
        if(hasFocus) O2.drawDottedRect(g,2, 2, weiss-5, hoch-5);
    }
    
    protected void processActionEvent(ActionEvent e)
    {
        if((actionListener!=null)&&(e.getID()==ActionEvent.ACTION_PERFORMED))
                    actionListener.actionPerformed(e);
    }
    
    protected void processEvent(AWTEvent e)
    {
        // ActionEvents built by fireActionEvent are handled here synchronously instead of going
        // through the event queue. All other events take the normal Component path.
        if(e instanceof ActionEvent) processActionEvent((ActionEvent)e);
        else super.processEvent(e);
    }
    
    public void processFocusEvent(FocusEvent e)
    {
        switch (e.getID())
        {
            case FocusEvent.FOCUS_GAINED:
            // The guards skip the repaint when the focus state has not changed.
            if(hasFocus) break;
            hasFocus = true;
            myRepaint();
            break;
            case FocusEvent.FOCUS_LOST:
            if(!hasFocus) break;
            hasFocus = false;
            myRepaint();
            break;
        }
        super.processFocusEvent(e);
    }
    
    public void processKeyEvent(KeyEvent e)
    {
        // A disabled button returns before calling super, so key listeners see nothing.
        if(!isEnabled()) return;
        // Key code 10 is KeyEvent.VK_ENTER. A press only marks the button down, and every release
        // clears pressed and fires an action.
        if(respondToEnter && (e.getKeyCode()==10))
        {
            if((e.getID()==KeyEvent.KEY_PRESSED)&&(!pressed))
            {
                if(!hasFocus) requestFocus();
                pressed = true;
                myRepaint();
            }
            if(e.getID()==KeyEvent.KEY_RELEASED)
            {
                pressed = false;
                myRepaint();
                fireActionEvent();
            }
        }
        super.processKeyEvent(e);
    }
    
    public void processMouseEvent(MouseEvent e)
    {
        // A disabled button returns before calling super, so mouse listeners receive no events
        // while it is disabled.
        if(!isEnabled()) return;
        switch (e.getID())
        {
            case MouseEvent.MOUSE_PRESSED:
            // Presses count only when the middle and right button bits are both clear, that is,
            // for the primary button.
            if(   ((e.getModifiers() & InputEvent.BUTTON2_MASK)==0)
                &&((e.getModifiers() & InputEvent.BUTTON3_MASK)==0)
                &&(!pressed))
            {
                pressed = true;
                myRepaint();
                if(!hasFocus) requestFocus();
            }
            break;
            case MouseEvent.MOUSE_RELEASED:
            if(   ((e.getModifiers() & InputEvent.BUTTON2_MASK)==0)
                &&((e.getModifiers() & InputEvent.BUTTON3_MASK)==0)
                && pressed)
            {
                pressed = false;
                myRepaint();
                if(   ((e.getModifiers() & InputEvent.BUTTON2_MASK)==0)
                    &&((e.getModifiers() & InputEvent.BUTTON3_MASK)==0))
                {
                    fireActionEvent();
                }
            }
            break;
            case MouseEvent.MOUSE_EXITED:
            // Leaving the button while pressed cancels the press. The later release then finds
            // pressed false and fires nothing.
            if(!pressed) break;
            pressed = false;
            myRepaint();
            break;
        }
        super.processMouseEvent(e);
    }

    public void processMouseMotionEvent(MouseEvent e)
    {
        if(!isEnabled()) return;
        super.processMouseMotionEvent(e);
    }

    public void removeActionListener(ActionListener listener)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }
    
    public void setActionCommand(String action)
    {
        actionCommand=action;
    }
    
    public void setAlignment(int alignment)
    {
        // Normalised the same way as in the constructor, so an invalid value that maps to the
        // current CENTER alignment causes no repaint.
        alignment = (alignment==LEFT)?LEFT:(alignment==RIGHT)?RIGHT:CENTER;
        if(alignment!=this.alignment)
        {
            this.alignment=alignment;
            myRepaint();
        }
    }
    
    public void setEnabled(boolean be)
    {
        if(be!=isEnabled())
        {
            super.setEnabled(be);
            // Clearing pressed keeps a button disabled mid-press from staying drawn sunken.
            pressed=false;
            myRepaint();
        }
    }
    
    public void setFocusTraversable(boolean b)
    {
        focusTraversable = b;
    }
    
    public void setFont(Font f)
    {
        // Fonts are compared by reference, and a different one invalidates the cached metrics
        // before the redraw.
        if(f!=getFont()){
            stringWidth = -1;
            super.setFont(f);
            myRepaint();
        }
    }
    
    public void setForeground(Color col)
    {
        if (col!=getForeground()){
            super.setForeground(col);
            myRepaint();
        }
    }
    
    public void setLabel(String label)
    {
        // Only a change in text content resets metrics and recomputes the triangle code.
        if(!label.equals(this.label))
        {
            stringWidth=-1;
            this.label=label;
            setLabelSpecial();
            myRepaint();
        }
    }
     
    private void setLabelSpecial()
    {
        // Only labels starting with '&' are checked against the four constants. Any other '&'
        // text, such as "&amp;", stays a normal label.
        if ( (label.length()==0) || (label.charAt(0)!='&') )
            labelSpecial=0;
        else
            labelSpecial=label.equals(DOWN_TRIANGLE)?1:
                         label.equals(LEFT_TRIANGLE)?2:
                         label.equals(RIGHT_TRIANGLE)?3:
                         label.equals(UP_TRIANGLE)?4:0;
    }

    public void setPad(int p)
    {
        // The redraw happens only if the validated value differs from the current pad.
        p = O2.validatePad(p);
        if(pad != p)
        {
            pad = p;
            myRepaint();
        }
    }

    public static void setRespondToEnter(boolean b)
    {
        respondToEnter = b;
    }
    
    public static void setTwoClicksTwoEvents(boolean b)
    {
        twoClicksTwoEvents = b;
    }
    
    public void update(Graphics g)
    {
        // Redraws by calling paint directly with the given Graphics.
        paint(g);
    }
    
    // End public methods --
}
