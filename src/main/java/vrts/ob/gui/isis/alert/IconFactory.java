package vrts.ob.gui.isis.alert;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import vrts.ob.gui.utils.ImageLoader;

public class IconFactory
{

    static IconFactory m_instance;
    JLabel	m_lbl1;
    JLabel	m_lbl2;
    JLabel	m_lbl3;
    JLabel	m_lbl4;
    JLabel	m_hstlbl;

    public static IconFactory getInstance()
    {
	// Lazy creation is not synchronized, so this is only correct when called on a single thread.
	if (m_instance == null)
	    m_instance = new IconFactory();

	return m_instance;
    }



    /**
     * Levels 1 to 4 each get one cached label, built on first use and then shared. Any other value
     * gets a new label with empty text on every call.
     */
    public JLabel getLabel(int sev) {
	switch (sev)
	{
	case 1: if (m_lbl1 == null)
		    m_lbl1 = getNewLabel("VIP_1.gif");
		    return m_lbl1;

	case 2: if (m_lbl2 == null)
		    m_lbl2 = getNewLabel("VIP_2.gif");
		    return m_lbl2;

	case 3: if (m_lbl3 == null)
		    m_lbl3 = getNewLabel("VIP_3.gif");
		    return m_lbl3;

	case 4: if (m_lbl4 == null)
		    m_lbl4 = getNewLabel("VIP_4.gif");
		    return m_lbl4;

	default: return new JLabel("");

	}
    }



    /**
     * Built on first use and then returned as the same shared instance on every call.
     */
    public JLabel getHostLabel()
    {
	if (m_hstlbl == null)
	    m_hstlbl = getNewLabel("VIP_host_16.gif");
	return m_hstlbl;
    }
    

    /**
     * Return a new Jlabel with an icon that is specified
     * @param filename Name of the image file.
     * @return A Jlabel with an icon.
     */
    
    private JLabel getNewLabel(String filename)
    {
	ImageIcon icon = ImageLoader.getImageIcon(getClass(), filename);
	// The label text is the file name, which stays visible when the icon cannot be loaded, so the
	// caller still gets a label instead of null.
	JLabel newLabel = new JLabel(filename);
	if (icon != null)
	    newLabel.setIcon(icon);
	return newLabel;
    }
}
// end of class IconFactory
