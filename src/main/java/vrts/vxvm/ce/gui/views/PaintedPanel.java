/*
 * Panel with a BorderLayout that, after painting its children, draws an optional background image
 * over them at half opacity, stretched to a fixed 1024 by 768 area from the top-left corner.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;

import vrts.common.ui.VPanel;

class PaintedPanel extends VPanel {

	ImageIcon img;	
	
	public void setBackgroundImage(ImageIcon im)
	{
		this.img = im;
	}	
	
	public void paintChildren(Graphics g) {
		super.paintChildren(g);
		
		if (img != null) {
			Graphics2D g2d 		= (Graphics2D) (g);
			Composite origComp 	= g2d.getComposite();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			g2d.drawImage(img.getImage(), 0, 0, 1024, 768, img.getImageObserver());
			// Restoring the composite keeps later drawing on this Graphics fully opaque.
			g2d.setComposite(origComp);
		}
	}

	PaintedPanel() {
		super(new BorderLayout());
	}
}
