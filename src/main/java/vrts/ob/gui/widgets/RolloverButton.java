/*
 * A button that shows a thin raised bevel while the mouse is over it and only padding otherwise.
 * Every constructor calls init, which sets the padded border and attaches the listener that
 * switches between the two border instances held by the button.
 */
package vrts.ob.gui.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import vrts.common.ui.border.VThinBevelBorder;

/**
 * The intent of this class is to provide a rollover capability, along with default
 * button attributes.
 *
 */
public class RolloverButton extends JButton
{

	/**
	 * Two nested 2-pixel empty borders give 4 pixels of padding on each side.
	 */
	private Border empty = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2,2,2,2), BorderFactory.createEmptyBorder(2,2,2,2));
	private Border line = BorderFactory.createCompoundBorder(new VThinBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(2,2,2,2));

	public RolloverButton()
	{
		super();
		init();
	}

	public RolloverButton(Icon icon)
	{
		super(icon);
		init();
	}

	public RolloverButton(String text)
	{
		super(text);
		init();
	}

	public RolloverButton(String text, Icon icon)
	{
		super(text, icon);
		init();
	}

	protected void init()
	{
		setBorder(empty);
		addMouseListener(new ButtonRolloverEffect(this));
	}

	private static class ButtonRolloverEffect extends MouseAdapter
	{
		private final RolloverButton rolloverButton;

		private ButtonRolloverEffect(RolloverButton rb)
		{
			rolloverButton = rb;
		}

		public void mouseEntered(MouseEvent me)
		{
			JButton button = (JButton)me.getSource();
			// A disabled button gets no bevel when the mouse enters, but leaving always restores
			// the padding.
			if(button.isEnabled())
				button.setBorder(rolloverButton.line);
		}

		public void mouseExited(MouseEvent me)
		{
			JButton button = (JButton)me.getSource();
			button.setBorder(rolloverButton.empty);
		}
	}
}
