/*
 * Paints a grayscale version of a wrapped icon. On first paint it draws the icon over the
 * component's background into an offscreen image, passes that through GrayFilter and caches the
 * result. getIcon returns the wrapped icon unchanged.
 */
package vrts.vxvm.ce.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.Icon;

public class GraydIcon
  implements Icon
{
        Icon icon;
	Icon originalIcon;
        Image image;





		static class GrayFilter
		  extends RGBImageFilter
		{
		  private final GraydIcon owner;

		/**
		 * Averages the three color channels and keeps alpha; for example 0xFF306090 gives
		 * (48+96+144)/3 = 96, which yields 0xFF606060.
		 */
		public int filterRGB(int x, int y, int rgb)
		{
		  int r = (rgb & 0xff0000) >> 16;
		  int g = (rgb & 0xff00) >> 8;
		  int b = rgb & 0xff;
		  int c = r + g + b;
		  c /= 3;
		  c = Math.min(255, c);
		  return rgb & -16777216 | c << 16 | c << 8 | c;
		}

		public GrayFilter(GraydIcon owner)
		{
		  this.owner = owner;
		}
		}


public void paintIcon(Component comp, Graphics g, int x, int y)
{
	// The gray image is built once and reused, so later changes to the background or the wrapped
	// icon are not picked up.
	if(image == null)
	{
		Image imageUnfiltered = comp.createImage(getIconWidth(), getIconHeight());
		Graphics g1 = imageUnfiltered.getGraphics();
		g1.setColor(comp.getBackground());
		
		g1.fillRect(0, 0, getIconWidth(), getIconHeight());
		icon.paintIcon(comp, g1, 0, 0);
		GrayFilter filter = new GrayFilter(this);
		ImageProducer ip = new FilteredImageSource(imageUnfiltered.getSource(), filter);
		image = comp.createImage(ip);
	}
	g.drawImage(image, x, y, null);
}


public int getIconWidth()
{
	return(icon.getIconWidth());
}


public int getIconHeight()
{
	return(icon.getIconHeight());
}

public Icon getIcon()
{
	return(originalIcon);
}

public GraydIcon(Icon ic)
{
	icon = ic;
	originalIcon = ic;
}

}
