package vrts.search;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VDecimalTextField;

/**
 * Panel pairing a decimal text field with a unit combo; combo indexes 0..4 must stay aligned with
 * UNIT, KB, MB, GB and TB.
 */
public class VSizeFieldCombo extends VPanel {
    public static final int UNIT = 0; 
    public static final int KB = 1; 
    public static final int MB = 2;
    public static final int GB = 3;
    public static final int TB = 4;

    public static long KILO = 1024;
    public static long MEGA = KILO * 1024;
    public static long GIGA = MEGA * 1024;
    public static long TERA = GIGA * 1024;
 
    private VDecimalTextField txtDecimal;
    private VComboBox combo;
    private int defaultUnit = MB;
    private int unit; // initially selected size unit
    private String unitName; //String name used in case UNIT is defined
    private double unitSize = 512; //point of reference for sizes related to blocks size.

    public void buildUI() {
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	this.setLayout(gbl);

	combo = new VComboBox();
	// Index 0 shows unitName, so the UNIT entry takes whatever label the caller passed.
	combo.addItem(unitName);
	combo.addItem(SearchCommon.resource.getText("KB"));
        combo.addItem(SearchCommon.resource.getText("MB"));
	combo.addItem(SearchCommon.resource.getText("GB"));
	combo.addItem(SearchCommon.resource.getText("TB"));
	// The constructor's outUnit is used directly as a combo index, so it must lie within 0..4.
	combo.setSelectedIndex(unit);
	txtDecimal = new VDecimalTextField(8);

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	this.add(txtDecimal, gbc);
	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.ipadx = 5; //unit should separate from text field
	gbc.ipady = 2;
	this.add(combo, gbc);
    }

    /**
     * Sets base size to whatever size one block represents for the device where entity belongs.
     * It is set to 512 by default.
     *@param unitSize : blocksize of the device being searched
     */
    public void setUnitSize(double unitSize) {
	this.unitSize = unitSize;
    }

    public double getUnitSize() {
	return unitSize;
    }

    /**
     * Returns -1 for null or empty text, which callers treat as "no value"; non-numeric text
     * throws NumberFormatException.
     */
    public double getByteValue(String value, int selected) {
	if (value == null || value.length() == 0) {
	    return -1;
	}
        double dVal = Double.valueOf(value).doubleValue();
	if (selected != UNIT) {
	    // if not blocks size convert from KB and higher
	    for (int i=0; i < selected; i++) {
		dVal =  dVal * 1024;
	    }
	} else {
	    // if Units size, convert to bytes from Unit size (current blocksize)
	    dVal = dVal * unitSize;
	}
	return dVal;
    }

    public double getKBValue() {
	double dVal = getByteValue(txtDecimal.getText(), combo.getSelectedIndex());
	// Empty input yields 0 here rather than -1.
	if (dVal != -1) {
	    return dVal/KILO;
	}
	return 0;
    }

    public double getMBValue() {
	double dVal = getByteValue(txtDecimal.getText(), combo.getSelectedIndex());
	if (dVal != -1) {
	    return dVal/MEGA;
	}
	return 0;
    }

    public double getGBValue() {
	double dVal = getByteValue(txtDecimal.getText(), combo.getSelectedIndex());
	if (dVal != -1) {
	    return dVal/GIGA;
	}
	return 0;
    }

    public double getTBValue() {
	double dVal = getByteValue(txtDecimal.getText(), combo.getSelectedIndex());
	if (dVal != -1) {
	    return dVal/TERA;
	}
	return 0;
    }

    /**
     * resets the panel so that the textfield is set to empty and
     * the combo is set back to default
     */
    public void reset() {
	txtDecimal.setText("");
	// Restores the unit chosen at construction, not defaultUnit.
	combo.setSelectedIndex(unit);
    }

    /**
     * Result is in multiples of unitSize; with unitSize 512, "1" KB gives 1*1024/512 = 2.
     */
    public long getUnitValue() {
	// trim() runs before the null test, so a null text would fail here before the check is
	// reached.
	String val = txtDecimal.getText().trim();
	if (val == null || val.length() == 0) {
	    return 0;
	}
	if (val != null && val.length() != 0) {
	    double dval = Double.valueOf(val).doubleValue();
	    int selected = combo.getSelectedIndex();
	    if (combo.getSelectedIndex() != 0) {
		// The first 1024 converts KB to bytes and divides by unitSize; the loop adds one more 1024
		// per level above KB.
		dval = dval * 1024 /unitSize;
		for (int i = 1; i < selected; i++) {
		    dval =  dval * 1024;
		}
		// longValue() truncates toward zero, dropping any fractional units.
		return new Double(dval).longValue();
	    } else {
		return new Double(dval).longValue() ;
	    }
	}
	return 0;
    }
	
    public String toString() {
	String val = txtDecimal.getText().trim();
	if (val == null || val.length() == 0) {
	    val = "0";
	}
	return val + " " + combo.getSelectedItem().toString();
    }

    /**
     * After this, buildUI must run again before any getter, reset or setEnabled, or they hit null
     * fields.
     */
    public void cleanup() {
	combo = null;
	txtDecimal = null;
    }

    public void setEnabled(boolean b) {
	txtDecimal.setEnabled(b);
	combo.setEnabled(b);
    }

    /**
     * @param outUnit, either VSizeFieldCombo.UNIT or other.
     * @param unitsize : size for UNIT
     * @param sUnit   : name for the unit if passed.
     */
    public VSizeFieldCombo(int outUnit, double unitsize, String sUnit) {
	unit = outUnit;
	unitSize = unitsize;
	unitName = sUnit;
	buildUI();
    }
}
