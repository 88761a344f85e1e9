/*
 * Combines a decimal text field with a unit combo box so a user can enter a size, then converts
 * that entry to bytes, to KB, MB, GB or TB, or to a count of custom units. The combo entries are
 * the caller's unit name followed by KB, MB, GB and TB, so the selected index matches the UNIT to
 * TB constants. That index drives every conversion through getByteValue. unitSize gives the number
 * of bytes in one custom unit.
 */
package vrts.onegui.vm.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VPanel;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

public class VSizeFieldCombo extends VPanel {
    /**
     * Combo indices; an index n above UNIT means n multiplications by 1024 to reach bytes.
     */
    public static final int     UNIT                 = 0;
    public static final int     KB                   = 1;
    public static final int     MB                   = 2;
    public static final int     GB                   = 3;
    public static final int     TB                   = 4;
    
    public static long          KILO                 = 1024L;
    public static long          MEGA                 = KILO * 1024L;
    public static long          GIGA                 = MEGA * 1024L;
    public static long          TERA                 = GIGA * 1024L;

    private static VLocalizedResource resource             = VoConstants.guiLocalizedResource;

    private VDecimalTextField   txtDecimal;
    private VComboBox           combo;
    private int                 defaultUnit          = MB;
    private int                 unit;
    private String              unitName;
    
    /**
     * unit picks the initially selected entry and is restored by reset; unitSize replaces the
     * 512.0 field default, since field initializers run before this body.
     */
    public VSizeFieldCombo(int unit, double unitSize, String unitName) {
        this.unit = unit;
	this.unitSize = unitSize;
        this.unitName = unitName;
        buildUI();
    }

    public void buildUI() {
            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);

        combo = new VComboBox();
        combo.addItem(unitName);
        combo.addItem(resource.getText("KB"));
        combo.addItem(resource.getText("MB"));
        combo.addItem(resource.getText("GB"));
        combo.addItem(resource.getText("TB"));
        combo.setSelectedIndex(unit);
        
        txtDecimal = new VDecimalTextField(8);
        // The text field sits in column 0 on the west; the combo goes to column 1 on the east,
        // with 5 by 2 pixels of internal padding.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        add(txtDecimal, gbc);
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.ipadx = 5;
        gbc.ipady = 2;
        add(combo, gbc);
    }

    private double unitSize = 512.0;
    
    public void setUnitSize( double size ) {
	unitSize = size;
    }
    
    public double getUnitSize( ) { return unitSize; }
    
    /**
     * Returns -1.0 for null or empty text; otherwise parses s, where non-numeric text throws
     * NumberFormatException, and scales it to bytes. For example, "2" with MB (2) gives 2 * 1024 *
     * 1024 = 2097152, while "4" with UNIT and unitSize 512 gives 2048.
     */
    public double getByteValue(String s, int i) {
        if(s == null || s.length() == 0)
            return -1.0D;

        double _s = Double.valueOf(s).doubleValue();
        if( i != UNIT ) {
	    for(int index=0; index<i; index++) {
		_s *= 1024.0;
	    }
        } else {
	    _s *= unitSize;
	}
	return _s;
    }
    
    public double getKBValue()
    {
        // An empty field, signalled by -1, reads as 0; any other value is bytes divided by 1024.
        double d = getByteValue(txtDecimal.getText(), combo.getSelectedIndex());
        if(d != -1.0D)
            return d / (double)KILO;
        else
            return 0.0D;
    }
    
    public double getMBValue()
    {
        double d = getByteValue(txtDecimal.getText(), combo.getSelectedIndex());
        if(d != -1.0D)
            return d / (double)MEGA;
        else
            return 0.0D;
    }
    
    public double getGBValue()
    {
        double d = getByteValue(txtDecimal.getText(), combo.getSelectedIndex());
        if(d != -1.0D)
            return d / (double)GIGA;
        else
            return 0.0D;
    }
    
    public double getTBValue()
    {
        double d = getByteValue(txtDecimal.getText(), combo.getSelectedIndex());
        if(d != -1.0D)
            return d / (double)TERA;
        else
            return 0.0D;
    }
    
    public void reset()
    {
        txtDecimal.setText("");
        combo.setSelectedIndex(unit);
    }
    
    /**
     * Converts the entry into whole custom units. For KB or larger, the result is bytes divided by
     * unitSize: "1" MB with unitSize 512 gives 1 * 1024 / 512 = 2, then * 1024 = 2048. A
     * custom-unit entry is returned as typed, and longValue truncates toward zero.
     */
    public long getUnitValue() {
        String s = txtDecimal.getText().trim();
        if(s == null || s.length() == 0)
            return 0L;
        if(s != null && s.length() != 0) {
            double d = Double.valueOf(s).doubleValue();
            int i = combo.getSelectedIndex();
            if( combo.getSelectedIndex() != 0 ) {
		d = d * 1024.0 / unitSize;
		for(int j = 1; j < i; j++)
		    d *= 1024D;
            }
            return (new Double(d)).longValue();
        } else {
            return 0L;
        }
    }
    
    /**
     * Empty text shows as 0, e.g. "0 MB".
     */
    public String toString() {
        String s = txtDecimal.getText().trim();
        if(s == null || s.length() == 0)
            s = "0";
        return (new StringBuffer()).append(s).append(" ").append(combo.getSelectedItem().toString()).toString();
    }
    
    /**
     * Drops the child references; the other methods here dereference them, so this belongs at the
     * end of the panel's use.
     */
    public void cleanup() {
        combo = null;
        txtDecimal = null;
    }
    
    /**
     * Enables or disables both children together.
     */
    public void setEnabled(boolean flag) {
        txtDecimal.setEnabled(flag);
        combo.setEnabled(flag);
    }
}
