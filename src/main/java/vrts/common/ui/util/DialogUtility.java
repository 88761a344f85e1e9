/*
 * Shrinks and moves a dialog so it fits on screen. The screen size comes from the toolkit and, on
 * Windows, is reduced by the taskbar. Both values live in static fields that reduceScreenSize
 * changes in place, so ensureFitToScreen resets them from the toolkit before each call.
 */
package vrts.common.ui.util;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.SystemProperties;

public class DialogUtility {
    private static int NONE = 0;
    private static int TOP = 1;
    private static int LEFT = 2;
    private static int totalScreenWidth;
    private static int totalScreenHeight;
    private static SystemProperties m_sysPro;
    
    /**
     * Each side is capped at the screen size, then the origin is pulled back by any overhang. For
     * a 1024-wide screen and a 300-wide dialog at x=900, the overhang is 900+300-1024=176, so x
     * becomes 724.
     */
    static public void ensureFitToScreen(Dialog dialog)
    {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenDim = toolkit.getScreenSize();
        totalScreenWidth    = screenDim.width;
        totalScreenHeight   = screenDim.height;
        
        if(OS.isWindows())
            reduceScreenSize();             
        
        Dimension dim = dialog.getSize();
        
        int new_width, new_height; 
        if(dim.width > totalScreenWidth)
           new_width = totalScreenWidth; 
        else
            new_width = dim.width;
        
        if(dim.height > totalScreenHeight)
           new_height = totalScreenHeight;
        
        else
            new_height = dim.height;
        
        dialog.setSize(new_width,new_height);
   
        
        Point location = dialog.getLocation();
        int correctedLeft = location.x;
        int correctedTop  = location.y;
        
        if( (location.x+new_width) > totalScreenWidth)
        {
            int delta  =  (location.x+new_width) - totalScreenWidth ;
            correctedLeft = location.x - delta;
        }
        if ( (location.y+new_height) >= totalScreenHeight)
        {
            int delta  =  (location.y+new_height) - totalScreenHeight ;
            correctedTop = location.y - delta;
        }
        
        dialog.setLocation(correctedLeft, correctedTop);
        
    }
    
    /**
     *  Reduces the total screen height or width by the size
     *  of the taskbar.
     */
    
       
    private static void reduceScreenSize()
    {
        m_sysPro = SystemProperties.getSystemProperties();                             
        Rectangle taskBarRect = m_sysPro.getTaskBarRect();           
        
        int alwaysOnTopPosition      = m_sysPro.getPixelPoint( 0 );
        int alwaysOnLeftPosition     = m_sysPro.getPixelPoint( 1 );
        
        // Nothing changes when both values are negative, or when both are non-negative. A negative
        // first value reduces the height by the taskbar height; otherwise a negative second value
        // reduces the width by its width.
        if( (alwaysOnTopPosition >= 0) || (alwaysOnLeftPosition >= 0) )        
        {           
          
            if( alwaysOnTopPosition < 0 )
            {   // AlwaysOnBottom
                totalScreenHeight = totalScreenHeight - taskBarRect.height;
                
            }
            else if(alwaysOnLeftPosition < 0)
            {   //  AlwaysOnRight
                totalScreenWidth =  totalScreenWidth - taskBarRect.width;
                
                
            }
        }               
              
    }
}
