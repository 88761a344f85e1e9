/*
 * Builds a left-aligned row of four legend labels, each pairing an I/O activity icon with
 * localized text, ordered from low through normal and high to critical. The constructor takes the
 * icons from VxVmImages and builds each label through CreateLabel. It then adds the labels in
 * ascending severity, which is the left-to-right order on screen.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class StatTabLegendPanel extends JPanel {
    
    private static final VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);

    String ioValues = new String("Low IO Activity");

    Icon LowIcon     = null;
    Icon NormalIcon  = null;
    Icon HighIcon    = null;
    Icon CriticalIcon= null;

    JLabel lowLabel;
    JLabel normalLabel;
    JLabel highLabel;
    JLabel criticalLabel ;

    /**
     * The label centers icon and text as a unit; the two position arguments place the text
     * relative to the icon, and every caller here passes vertically centered and to the icon's
     * right.
     */
    protected static JLabel CreateLabel(int VTextPos, int HTextPos, Icon icon, String text){
        JLabel leglabel = new JLabel(text, icon, JLabel.CENTER);
	leglabel.setVerticalTextPosition(VTextPos);
	leglabel.setHorizontalTextPosition(HTextPos);
	return leglabel;
    }
   
    public StatTabLegendPanel () {
	// FlowLayout with 5-pixel horizontal and vertical gaps keeps the four labels on one line while
	// they fit and wraps them when the panel is too narrow.
	setLayout(new FlowLayout (FlowLayout.LEFT,5,5));

        LowIcon      	= VxVmImages.LOW_IO;
        NormalIcon      = VxVmImages.NORMAL_IO;
        HighIcon        = VxVmImages.ABOVE_NORMAL_IO;
        CriticalIcon    = VxVmImages.CRITICAL_IO;
 
        lowLabel	= CreateLabel(JLabel.CENTER, JLabel.RIGHT, LowIcon,
		VxVmCommon.resource.getText ("Low_IO_ACTIVITY"));

        normalLabel	= CreateLabel(JLabel.CENTER, JLabel.RIGHT, NormalIcon,
		VxVmCommon.resource.getText ("NORMAL_IO_ACTIVITY"));

        highLabel	= CreateLabel(JLabel.CENTER, JLabel.RIGHT, HighIcon,
		VxVmCommon.resource.getText ("HIGH_IO_ACTIVITY"));

        criticalLabel	= CreateLabel(JLabel.CENTER, JLabel.RIGHT, CriticalIcon,
		VxVmCommon.resource.getText ("CRITICAL_IO_ACTIVITY"));
	
	add(lowLabel);
	add(normalLabel);
	add(highLabel);
	add(criticalLabel);
   }
}
