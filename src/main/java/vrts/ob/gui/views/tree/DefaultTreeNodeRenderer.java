/*
 * Draws each tree row with one label that is reused for every cell. getTreeCellRendererComponent
 * loads the row's text, folder icon, text colour and its selected and focused state into fields.
 * paint then uses those fields to fill the focus background and draw the selection border before
 * the label paints itself. Colours come from UIManager tree keys, and three of them can be
 * replaced through the setters.
 */
package vrts.ob.gui.views.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import vrts.ob.gui.utils.ImageLoader;

public class DefaultTreeNodeRenderer extends JLabel implements TreeCellRenderer
{

	// Node icons
	protected ImageIcon folderClosed = ImageLoader.getImageIcon (getClass (), "VIP_folder-closed.gif");
	protected ImageIcon folderOpen = ImageLoader.getImageIcon (getClass (), "VIP_folder-opened.gif");

	// Bits used to paint the selection 
	private boolean hasFocus;
	private boolean selected;
	protected Color backgroundSelectionColor = UIManager.getColor ("Tree.selectionBackground");
	private Color backgroundNonSelectionColor = UIManager.getColor ("Tree.textBackground");
	protected Color borderSelectionColor = UIManager.getColor ("Tree.selectionBorderColor");
	protected Color textSelectionColor = UIManager.getColor ("Tree.selectionForeground");
	private Color textNonSelectionColor = UIManager.getColor ("Tree.textForeground");

	public DefaultTreeNodeRenderer ()
	{
		super ();
		setBorder (BorderFactory.createEmptyBorder (0, 2, 0, 2));
	}

	public Component getTreeCellRendererComponent (JTree tree, Object value,
		boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// paint reads these two fields later, and the same instance serves every row, so they are
		// reset on each call.
		this.hasFocus = hasFocus;
		selected = sel;
		Icon nodeIcon = null;
		// The selection text colour needs both selection and focus; a selected row without focus
		// keeps the normal text colour.
		if (sel && hasFocus)
		{
			setForeground (textSelectionColor);
		} else
		{
			setForeground (textNonSelectionColor);

		}
		String nodeText = "";
		// Text is the user object's toString. Values that are not DefaultMutableTreeNode, and null
		// user objects, give an empty label.
		if (value instanceof DefaultMutableTreeNode)
		{
			Object oo = ((DefaultMutableTreeNode) value).getUserObject ();
			if (oo != null)
			{
				nodeText = oo.toString ();			
			}
		}

		//Open folder icon only for an expanded, selected node.
		if (expanded && sel)
		{
			nodeIcon = folderOpen;

		} else
		{
			nodeIcon = folderClosed;

		}
		setText (nodeText);
		setIcon (nodeIcon);
		setToolTipText (nodeText);
		invalidate ();
		revalidate ();
		return this;
	}

	public void paint (Graphics g)
	{

		// Fills the label background when focused, and draws a border
		// around just the label when selected
		Color bColor;
		// A null non-selection colour from UIManager falls back to the label's own background.
		if (selected)
		{
			bColor = backgroundSelectionColor;
		} else
		{
			bColor = backgroundNonSelectionColor;
			if (bColor == null)
			{
				bColor = getBackground ();
			}
		}
		// If no colour is found, the offset stays -1, so the selection border starts one pixel
		// left of the label.
		int imageOffset = -1;
		if (bColor != null)
		{
			imageOffset = getLabelStart ();
			g.setColor (bColor);
			if (hasFocus)
			{
				// The fill starts where the text begins, so only the text part of the row is
				// highlighted and the icon is not.
				g.fillRect (imageOffset, 0, getWidth () - 1 - imageOffset, getHeight ());
			}
		}
		if (selected)
		{
			if (hasFocus)
			{
				// Focused selections use the border colour; unfocused ones outline with the
				// selection background colour.
				bColor = borderSelectionColor;
			} else
			{
				bColor = backgroundSelectionColor;
			}
			if (bColor != null)
			{
				g.setColor (bColor);
				g.drawRect (imageOffset, 0, getWidth () - 1 - imageOffset, getHeight () - 1);
			}
		}
		// Called last so that the icon and text are drawn over the background and border.
		super.paint (g);
	}

	/**
	 * Returns the x where the text begins: icon width plus the icon-text gap less one, with a
	 * floor of zero on that extra. For example, a 16-pixel icon with gap 4 gives 19. With no icon
	 * or no text it returns 0.
	 */
	private int getLabelStart ()
	{
		Icon currentI = getIcon ();
		if (currentI != null && getText () != null)
		{
			return currentI.getIconWidth () + Math.max (0, getIconTextGap () - 1);
		}
		return 0;
	}

	public void setBorderSelectionColor (Color newColor)
	{
		borderSelectionColor = newColor;
	}

	public void setTextSelectionColor (Color newColor)
	{
		textSelectionColor = newColor;
	}

	public void setBackgroundSelectionColor (Color newColor)
	{
		backgroundSelectionColor = newColor;
	}

}
