/*
 * A message area with a separator along the top and, in the center, a row made of a status icon
 * and read-only, word-wrapped text. The setters pair each message with its icon (warning, info or
 * error), and clearMessage brings back the default image. Each instance loads its four icons from
 * a new VIcons object when it is built.
 */
package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VIcons;
import vrts.onegui.vm.util.VInfoAreaPopulater;
import vrts.onegui.vm.util.VUpdatePreferences;

public class VInfoArea extends JPanel implements VInfoAreaPopulater, VUpdatePreferences  {

	private GridBagLayout bl;
	private GridBagConstraints gbc;

	private Image onImage = null;
	private Image offImage = null;

	private VLabel icon;
	private VoTextArea text;
	
	/**
	 * The four final icons are assigned once in the constructor; the setters only choose among
	 * them.
	 */
	public final VImageIcon VERITAS_IMG;
	public final VImageIcon INFO_IMG;
	public final VImageIcon ERROR_IMG;
	public final VImageIcon WARNING_IMG;
	
	VPanel infoPanel;
	
	/**
	 * Stays at the top edge until hideSeparator makes it invisible.
	 */
	VoSeparator sep = new VoSeparator();
	
public void setWarningMessage (String message) {
	text.setText(message);
	icon.setIcon(WARNING_IMG);
}
public void setInfoMessage (String message) {
	text.setText(message);
	icon.setIcon(INFO_IMG);
}
public void setErrorMessage (String message) {
	text.setText(message);
	icon.setIcon(ERROR_IMG);
}

/**
 * Empties the text and restores the default image, which is the same state the panel starts in
 * when given an empty message.
 */
public void clearMessage() {
	if (text != null)
		text.setText("");
	icon.setIcon(VERITAS_IMG);
}

public String getMessage () {
	return text.getText();
}

public void hideSeparator () {
	sep.setVisible(false);
}

/**
 * Overriding getInsets makes the layout use the shared VGuiGlobals insets in place of any border's
 * insets.
 */
public Insets getInsets() {
	return VGuiGlobals.insets_0_5_0_0;
}
				
/**
 * Empty: preference events have no effect on this area.
 */
public void updatePreferences(PreferenceEvent pe) {
}


public void finalize () {
    if (VoBug.DEBUGFINALIZE == true)
	VoBug.finalize(
		"Finalize: " 
		    + getClass().getName()
		    + "[" 
		    + getName()
		    + "]");
}

public VInfoArea (String message) {

	VIcons icons = new VIcons();
	VERITAS_IMG = icons.INFO_VERITAS_IMG;
	INFO_IMG = icons.INFO_INFO_IMG;
	ERROR_IMG = icons.INFO_ERROR_IMG;
	WARNING_IMG = icons.INFO_WARNING_IMG;

	GridBagLayout bl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
		
  	// The vertical gap of 4 separates the separator from the message row.
  	setLayout(new BorderLayout(0, 4)); 

	add (BorderLayout.NORTH, sep);
	
	infoPanel = new VPanel();
	infoPanel.setLayout(bl);

	// icon
		
	icon = new VLabel(VERITAS_IMG);

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.anchor = GridBagConstraints.WEST;

	gbc.insets = VGuiGlobals.insets_0_4_0_0;

    infoPanel.add(icon, gbc);
	
		// Starts at 3 rows by 30 columns; isFocusTraversable returns false so keyboard focus skips
		// the message.
		text = new VoTextArea(message, 3, 30)	{
		    public final boolean isFocusTraversable()	{
		        return false;
		    }
		};
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		
		text.setRequestFocusEnabled(false);
				
			text.setEditable (false);
				
		// The panel's background is copied only once, here, so the read-only text matches the
		// panel as it was at construction.
		text.setBackground (getBackground());

gbc.gridx = GridBagConstraints.RELATIVE;
gbc.gridwidth = GridBagConstraints.REMAINDER;
gbc.fill = GridBagConstraints.HORIZONTAL;
// A weightx of 1.0 gives the text all the spare width, while the icon keeps its natural size.
gbc.weightx =	1.0;
gbc.weighty =	0.0;	
gbc.insets = VGuiGlobals.insets_0_8_0_0;

	infoPanel.add (text, gbc);
	
	add (BorderLayout.CENTER, infoPanel);
	
	validate();
}
}
