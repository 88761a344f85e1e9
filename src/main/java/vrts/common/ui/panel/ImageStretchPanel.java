/*
 * Panel that paints its icon stretched to its full current size, ignoring aspect ratio, and
 * reports the image's natural size as its preferred size.
 */
package vrts.common.ui.panel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageStretchPanel extends javax.swing.JPanel
{

    public ImageStretchPanel(ImageIcon image)
    {
        this.image = image;
    }

    /**
     * Overrides paint itself rather than paintComponent, so no border or child components are
     * painted; without an image nothing is drawn.
     */
    public void paint(Graphics g)
    {
        if(image == null)
            return;
        else
        {
            Image img = image.getImage();
            g.drawImage(img, 0, 0, getWidth(), getHeight(), this);
            return;
        }
    }

    public Dimension getPreferredSize()
    {
        // Without an image a 10 by 10 size is reported. An image whose size is not yet known
        // returns -1 for width or height.
        if(image == null)
            return new Dimension(10, 10);
        else
            return new Dimension(image.getImage().getWidth(this), image.getImage().getHeight(this));
    }

    private ImageIcon image;
}
