/*
 * Draws one icon stretched to fill the panel's whole current size. The image's natural size is
 * reported as the preferred size, or 10x10 when there is no image.
 */
package vrts.ob.gui.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * to show image
 *
 */
 
public class ImageStretchPanel extends JPanel {

	private ImageIcon image = null;
	public ImageStretchPanel(ImageIcon logo) {
		image = logo;
	}

	/**
	 * Overrides all painting, so a null image leaves the area unpainted.
	 */
	public void paint(Graphics g) {
		if (image == null) {
			return;
		}
		g.drawImage(
			image.getImage(),
			0,
			0,
			getWidth(),
			getHeight(),
			this);
	}

	public Dimension getPreferredSize() {
		if( this.image == null)
		return new Dimension(10,10);
		else{
			Image i = this.image.getImage();
			return new Dimension(i.getWidth(this), i.getHeight(this));
		}
	}

}
