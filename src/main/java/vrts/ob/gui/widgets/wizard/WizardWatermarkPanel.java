/*
 * Paints a black panel with a watermark image at its top-left corner. An optional second image is
 * drawn on top, right-aligned to the watermark's width and 14 px in from its top and right edges.
 * The preferred size is fixed.
 */
package vrts.ob.gui.widgets.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class WizardWatermarkPanel extends JPanel {
    private ImageIcon m_watermarkImage;
    private ImageIcon m_wizardSpecificImage;
    private static final int INSET = 14;

    WizardWatermarkPanel(ImageIcon imageicon, ImageIcon imageicon1) {
        m_watermarkImage = imageicon;
        m_wizardSpecificImage = imageicon1;
        setBackground(Color.black);
    }

    public void paint(Graphics g) {
        g.setColor(Color.black);
        // Black is filled first, so any area the images do not cover stays black.
        g.fillRect(0, 0, getSize().width, getSize().height);
        // Without a watermark only the black fill is drawn, and the second image is skipped as
        // well, because its position depends on the watermark's width.
        if(m_watermarkImage == null)
            return;
        g.drawImage(m_watermarkImage.getImage(), 0, 0, this);
        if(m_wizardSpecificImage == null)
            return;
        // Right-align the wizard-specific image inside the watermark, inset from the top-right corner
        int i = m_watermarkImage.getImage().getWidth(this) - m_wizardSpecificImage.getImage().getWidth(this);
        // For example, a 164-wide watermark and a 50-wide image give x = 164 - 50 - 14 = 100.
        i -= 14;
        g.drawImage(m_wizardSpecificImage.getImage(), i, 14, this);
    }

    public Dimension getPreferredSize() {
        // The size is fixed whatever the images are.
        return new Dimension(164, 342);
    }
}
