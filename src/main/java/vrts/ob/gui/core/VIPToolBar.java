package vrts.ob.gui.core;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.gui.core.preferences.AppPreference;

/**
 * Toolbar whose buttons get a flat border, a bevel rollover, and text and text position taken from
 * the application preferences.
 */
public class VIPToolBar extends JToolBar {

    private static final Dimension LEAST_BUTTON_SIZE = new Dimension(25, 25);
    private static final String BUTTON_TEXT = "Text";
    private static final String ADDED_USING_ACTION = new String("AddedUsingAction");

    ButtonRolloverEffect rolloverEffect = new ButtonRolloverEffect(this);
    ClickAction clickAction = new ClickAction();

    /**
     * Grows to the largest visible button preferred size, never below 25x25; rectifyButtonSize
     * resets it on each pass.
     */
    private Dimension m_largestSize = new Dimension(LEAST_BUTTON_SIZE); // Dimension.setSize can set the attribs.

    public VIPToolBar() {
	setBorder(new EmptyBorder(2 ,4 ,2 ,4));
    }

    
    // Marks buttons created from Action objects so that their Action can be
    // released again when the button is removed.
    public JButton add(Action action) {
	JButton btn = new JButton(action);
	// The value is never read; only a non-null value counts, so the remove methods know to clear
	// the Action.
	btn.putClientProperty(ADDED_USING_ACTION , "");
	add(btn);
	return btn;
    }

    // Every button added to the toolbar passes through here, so the
    // toolbar look and the preference mapping are applied in one place.
    protected void addImpl(Component comp ,Object constraints ,int index) {
	// Remove the inset set by <code>setBorderPainted(boolean)</code> and replace
	// with something else.
	if(comp instanceof JButton) {
	    JButton btn = (JButton)comp;
	    String buttonText = btn.getText();
	    btn.addMouseListener(rolloverEffect);
	    btn.addActionListener(clickAction);
	    // make the current button look just as ToolBar buttons
	    btn.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2 ,2 ,2 ,2), BorderFactory.createEmptyBorder(2 ,2 ,2 ,2)));

	    // We have to hold on to this. Don't rely on property within the button.
	    btn.putClientProperty(BUTTON_TEXT, buttonText);
	    // if the tooltip for the button is null set it to the text displayed.
	    if(btn.getToolTipText() == null) btn.setToolTipText(buttonText);

	    btn.setFocusPainted(false);
	    // Preferences are applied before super.addImpl, so the button is laid out with its final
	    // text.
	    rectifyButtonUI(btn);
	}
	super.addImpl(comp ,constraints ,index);
	// Runs after the component is added so the new button is counted in the size pass.
	rectifyButtonSize();
    }

 
    public void remove(Component comp) {
	if(comp instanceof AbstractButton) {
	    AbstractButton btn = (AbstractButton)comp;
	    if(btn.getClientProperty(ADDED_USING_ACTION) != null) {
		// Release the Action the button was created from.
		btn.setAction(null);
	    }
	 }
	super.remove(comp);
    }
    
    public void remove(int index) {
	Component comp = getComponent(index);
	if(comp instanceof AbstractButton) {
	    AbstractButton btn = (AbstractButton)comp;
	    if(btn.getClientProperty(ADDED_USING_ACTION) != null) {
		// Release the Action the button was created from.
		btn.setAction(null);
	    }
	 }
	super.remove(index);
    }

    /**
     * Actions are cleared on a copy of the children before super.removeAll detaches them.
     */
    public void removeAll() {
	Component[] map = getComponents();
	for(int i = 0 ;i < map.length ;i++) {
	    if(map[i] instanceof AbstractButton) {
		AbstractButton btn = (AbstractButton)map[i];
		if(btn.getClientProperty(ADDED_USING_ACTION) != null) {
		    btn.setAction(null);
		}
	    }
	}
	super.removeAll();
    }

    public void addSeparator() {
	add(new Separator());
    }

    public void addSeparator(Dimension dim) {
	add(new Separator(dim));
    }

    // Reapplies the tool preferences to all buttons.
    public void rectifyUI() {
	Component[] map = getComponents();
	for(int i = 0 ;i < map.length ;i++) {
	    if(map[i] instanceof JButton) rectifyButtonUI((JButton)map[i]);
	}
	rectifyButtonSize();
    }
 
    /**
     * Mapping 0 clears the text, 2 restores the saved text, and any other value leaves the text as
     * it is. Text location values other than LEADING, TRAILING, TOP or BOTTOM leave positions
     * unchanged.
     */
    protected void rectifyButtonUI(JButton btn) {
	int toolMapping = AppPreference.getToolMapping();
	int toolTextLocMapping = AppPreference.getToolTextLocationMapping();
	// Clear or restore the button text according to the tool mapping.
	switch(toolMapping) {
	case AppPreference.ICON_TEXTI:
	    Object objText = btn.getClientProperty(BUTTON_TEXT);
	    if(objText != null) btn.setText(objText.toString());
	    break;
	case AppPreference.ICON_ONLYI: btn.setText("");break;
	}
	// Position the text relative to the icon.
	switch(toolTextLocMapping) {
	case AbstractButton.LEADING:
	case AbstractButton.TRAILING:
	    btn.setHorizontalTextPosition(toolTextLocMapping);
	    btn.setVerticalTextPosition(AbstractButton.CENTER);
	    break;
	case AbstractButton.TOP:
	case AbstractButton.BOTTOM:
	    btn.setVerticalTextPosition(toolTextLocMapping);
	    btn.setHorizontalTextPosition(AbstractButton.CENTER);
	    break;
	}
    } // End of rectifyButtonUI;

    /**
     * Recomputes the largest preferred size of the visible buttons and publishes its height as the
     * global "ToolBar.separatorSize", for example 10x32 when the tallest button is 32 high.
     */
    private void rectifyButtonSize() {
	m_largestSize.setSize(LEAST_BUTTON_SIZE);

        Component[] map = getComponents();
	JButton btn = null;

	for(int i = 0 ;i < map.length ;i++) {
	    btn = null;
	    if(map[i] instanceof JButton)  {
		btn = (JButton)map[i];
	    }
	    if(btn != null) {
		// Hidden buttons do not count toward the size.
		if(!btn.isVisible()) continue;
		// Clears any fixed preferred size so the measurement reflects the current text and icon.
		btn.setPreferredSize(null);
		Dimension pSize = btn.getPreferredSize();
		if(pSize.width > m_largestSize.width) {
		    m_largestSize.width = pSize.width;
		}
		if(pSize.height > m_largestSize.height) {
		    m_largestSize.height = pSize.height;
		}
	    }
	}
	// This UIManager key is global, so every toolbar separator that reads it picks up this height.
	UIManager.put("ToolBar.separatorSize", new Dimension(10 ,m_largestSize.height));
    } 

    public boolean isManagingFocus() {
        return false;
    }


    /**
     * One instance is shared by all buttons of a toolbar; pressedButton keeps other buttons from
     * raising while a press is dragged across them.
     */
    private static class ButtonRolloverEffect extends MouseAdapter {
	private Border empty;
	private Border raised;
	private Border lowered;
	private final VIPToolBar toolBar;

	private ButtonRolloverEffect(VIPToolBar tb) {
	    super();
	    toolBar = tb;
	    empty = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2 ,2 ,2 ,2), BorderFactory.createEmptyBorder(2 ,2 ,2 ,2));
	    raised = BorderFactory.createCompoundBorder(new VThinBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(2 ,2 ,2 ,2));
	    lowered = BorderFactory.createCompoundBorder(new VThinBevelBorder(BevelBorder.LOWERED), BorderFactory.createEmptyBorder(2 ,2 ,2 ,2));
	    pressedButton = null;

	}

 
	JButton pressedButton;

	public void mouseEntered(MouseEvent e) {
	    Object objSource = e.getSource();
	    // Only registered on JButtons by addImpl, so the cast holds.
	    JButton btn = (JButton)objSource;
	    if(btn.isEnabled()) {
		if(btn == pressedButton) {
		    btn.setBorder(lowered);
		} else if(pressedButton == null) {
		    btn.setBorder(raised);
		}
	    }
	}

	public void mouseExited(MouseEvent e) {
	    Object objSource = e.getSource();
	    JButton btn = (JButton)objSource;
	    btn.setBorder(empty);
	}

	public void mousePressed(MouseEvent e) {
	    Object objSource = e.getSource();
	    JButton btn = (JButton)objSource;
	    if(btn.isEnabled()) {
		btn.setBorder(lowered);
		pressedButton = btn;
	    }
	}

	public void mouseReleased(MouseEvent e) {
	    // Cleared on any release, even when released outside the pressed button.
	    pressedButton = null;
	}
    }

    /**
     * Resets the border after a click so the button does not stay lowered.
     */
    private class ClickAction implements ActionListener {

	private Border empty = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2 ,2 ,2 ,2), BorderFactory.createEmptyBorder(2 ,2 ,2 ,2));

	public void actionPerformed(ActionEvent e) {
	    Object objSource = e.getSource();
	    JButton btn = (JButton)objSource;
	    btn.setBorder(empty);
	}
    }

    public static class Separator extends JToolBar.Separator {
    
	private Dimension separatorSize;

	public Separator() {
	    this(null);
	}

	/**
	 * The size argument is ignored; the size always comes from "ToolBar.separatorSize".
	 */
	public Separator(Dimension size) {
	    setOrientation(JSeparator.VERTICAL);
	    setSeparatorSize(UIManager.getDimension("ToolBar.separatorSize"));
	}
    
	/**
	 * Gets the name of the L&F class that renders this component.
	 * @return the string "VIPToolBarSeparatorUI"
	 * @see JComponent#getUIClassID
	 * @see UIDefaults#getUI
	 */
	public String getUIClassID() {
	    return "VIPToolBarSeparatorUI";
	}

	/**
	 * Sets the size of the separator.
	 */
	public void setSeparatorSize(Dimension size) {
	    if (size != null) {
		separatorSize = size;
	    } else {
		super.updateUI();
	    }
	    invalidate();
	}


	/**
	 * Returns the size of the separator from the UIManager.
	 */
	public Dimension getSeparatorSize() {
	    // Read again on every call, so separators follow the most recent rectifyButtonSize pass.
	    separatorSize = UIManager.getDimension("ToolBar.separatorSize");
	    return separatorSize;
	}

	/**
	 * Returns the preferred size as the minimum size.
	 */
	public Dimension getMinimumSize() {
	    return getPreferredSize();
	}

	/**
	 * Returns the preferred size as the maximum size.
	 */
	public Dimension getMaximumSize() {
	    return getPreferredSize();
	}

	/**
	 * Returns a copy of the separator size.
	 */
	public Dimension getPreferredSize() {
	    // Returns a copy so callers cannot change the shared UIManager Dimension.
	    return getSeparatorSize().getSize();
	}

    }


}
