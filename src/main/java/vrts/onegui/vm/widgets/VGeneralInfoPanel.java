/*
 * A content panel that shows one GridBag row made of an icon and a read-only, word-wrapped
 * message, with a separator placed after that row. Passing a null icon, or clearing the panel,
 * brings back the large default image.
 */
package vrts.onegui.vm.widgets;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;

import vrts.common.ui.VLabel;
import vrts.onegui.vm.util.VIcons;

public class VGeneralInfoPanel extends VContentPanel
{
	private static Insets labelinsets = new Insets(6, 10, 0, 0);
	private static Insets iconinsets = new Insets(6, 4, 0, 0);
	
	private GridBagConstraints gbc;
	private VLabel icon;
	private VoTextArea text;
	
	/**
	 * The fallback icon, used when a null icon is passed and by clearInformation.
	 */
	public final VImageIcon VERITAS_IMG =
	    new VIcons().INFO_VERITAS_LARGE_IMG;
	
	public void setInformation(String message, ImageIcon icon) {
		text.setText(message);

		if (icon == null)
		    this.icon.setIcon(VERITAS_IMG);
		else
		    this.icon.setIcon(icon);
	}

	public void setInformationText(String message) {
		text.setText(message);
	}
	
	public void setInformationIcon(ImageIcon icon) {
	    if (icon == null)
		this.icon.setIcon(VERITAS_IMG);
	    else
	    this.icon.setIcon(icon);
	}

public void clearInformation() {
	if (text != null)
		text.setText("");
	this.icon.setIcon(VERITAS_IMG);
}	

public String getInformation () {
	return text.getText();
}

public VoTextArea getTextArea ()    {
    return text;
}

public VGeneralInfoPanel (String message) {
	super ();
	
	GridBagConstraints gbc = new GridBagConstraints();
	
	// icon
	icon = new VLabel(VERITAS_IMG);

    gbc.gridx = 0;
    gbc.gridy = 0;
    // RELATIVE makes the icon the next-to-last cell in its row, so the text cell set to REMAINDER
    // takes the rest of the row.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
	gbc.insets = iconinsets;

    add(icon, gbc);
	
	// information
	
	text = new VoTextArea(message, 2, 30)	{
	    public final boolean isFocusTraversable()	{
	        return false;
	    }
	};
	text.setLineWrap(true);
    text.setWrapStyleWord(true);
	
	text.setRequestFocusEnabled(false);
	text.setEditable(false);
	
	gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
	// A weightx of 1.0 gives the text area all the extra horizontal space, while the icon keeps
	// its natural size.
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;	
	gbc.insets = labelinsets;
    add(text, gbc);
	
	// separator
	
	placeSeparator(8, 0);
	validate();

}

/**
 * Builds the panel with an empty message and the default icon.
 */
public VGeneralInfoPanel() {
	this("");
}
}
