package vrts.ob.gui.widgets;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * class to get insets for a JPanel
 */
public class InsetPanel extends JPanel {

    /**
     * Insets are fixed at construction; getInsets returns this same object every time.
     */
    private int m_Left      = 0;
    private int m_Top       = 0;
    private int m_Bottom    = 0;
    private int m_Right     = 0;
    private Insets m_Insets = null;
  
    /**
     * default constructor
     */ 
    public InsetPanel(){
        this(0,0,0,0);
    }

    /**
     * constructor that takes in Left, Top, Bottom, Right insets
     * @param _Left 
     * @param _Top 
     * @param _Bottom 
     * @param _Right 
     */
    public InsetPanel(int _Left, int _Top, int _Bottom, int _Right ){
        m_Left    = _Left;
        m_Top     = _Top;
        m_Bottom  = _Bottom;
        m_Right   = _Right;
        // java.awt.Insets takes top, left, bottom, right, unlike this constructor's left, top,
        // bottom, right order.
        m_Insets = new Insets(m_Top, m_Left, m_Bottom, m_Right );
    }
    
    /**
     * return Insets indicated.
     * return the inset that was specified when the instance was
     * constructed. 
     * @return java.awt.Insets - assert( != null)
     */
    public Insets getInsets(){
        return m_Insets;
    }
}
