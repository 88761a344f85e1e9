package horst.webwindow.controls.o2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * <p>A blinking caret drawn on a component. The blinking is driven by running it in a thread.</p>
 *
 */
public class O2Caret implements Runnable
{
    // Blink informations
    private boolean active=false; // caret is active (blinking)
    private boolean visible=false;
    private boolean drawInUse=false;

    private boolean wide=false;   // not used
    private int x;
    private int y1;
    private int y2;
    private int delay=500;        // Delay between blinks
    
    private Component component;  // component, that the caret blinks on
    private Thread thread;
    
    // Draws the caret in XOR mode, so a second call erases it again
    private void draw()
    {
        if(component==null) return;
        Graphics g=component.getGraphics();
        if(g==null) return;
        // In XOR mode a second draw at the same place restores the pixels, which is how blinking
        // and erasing work.
        g.setXORMode(Color.white);
        g.drawLine(x,y1,x,y2);
        // Carets taller than 13 pixels are drawn two pixels wide.
        if(Math.abs(y1-y2)>13)
            g.drawLine(x+1,y1,x+1,y2);

        g.setPaintMode();
    }
    
    
    public void run()
    {
        // The loop never ends, and every Throwable, including interruption, is swallowed, so the
        // thread keeps running until it is stopped from outside.
        while(true)
            try
            {
                Thread.sleep(delay);
                // drawInUse is a plain boolean flag, so checking it and then setting it are two
                // separate steps, not one atomic step.
                if(active&&!drawInUse)
                {
                    drawInUse=true;
                    draw();
                    visible=!visible;
                    drawInUse=false;
                }
            }
            catch(Throwable t){}
    }
    
    
    /** Sets caret blink delay in mSec */
    public void setDelay(int delay)
    {
        this.delay=O2.minMax(1,10000,delay);
    }
    /** Retrieves caret blink delay in mSec */
    public int getDelay()
    {
        return delay;
    }
    
    public void setThread(Thread t)
    {
        thread = t;
    }
    
    public Thread getThread()
    {
        return thread;
    }
    
    private void waitForDrawNotInUse()
    {
        // The wait covers about one blink delay plus 20 ms, checking every 10 ms; after that it
        // goes on anyway.
        int count = (delay/10)+2;
        for(int i=0;drawInUse&&(i<count);i++) O2.sleep(10);
    }
    
    /** Activates the blink */
    public void activate(Component component, int x,int y1, int y2)
    {
        // Activation is ignored unless setComponent has first tied the caret to this component.
        if(component!=this.component) return;
        // Deactivating first erases a visible caret at its old position before the new one is
        // drawn.
        if(active) deactivate(component);
        if(drawInUse) waitForDrawNotInUse();
        
        drawInUse=true;
        this.x=x;
        this.y1=y1;
        this.y2=y2;
        
        draw();
        visible=true;
        active=true;
        drawInUse=false;
    }
    
    /** Deactivate the blink */
    public void deactivate(Component component)
    {
        if(component!=this.component) return;
        if(!active) return;
        if(drawInUse) waitForDrawNotInUse();
        drawInUse=true;
        if(visible)
        {
            draw();
            visible=false;
        }
        active=false;
        drawInUse=false;
    }
    
    /** Returns blinking caret status */
    public boolean getActive()
    {
        return active;
    }
    
    public void setComponent(Component com)
    {
        // The caret is erased from the old component before switching components.
        deactivate(component);
        component = com;
        if(thread != null)
        {
            // With no component the caret stays inactive, so the blink thread only sleeps until one is set.
            if(component == null) active = false;
        }
    }
    
    public Component getComponent()
    {
        return component;
    }
    
}
