/*
 * Holds one tab's geometry, label, font, page component and images, and keeps the derived sizes in
 * step. Setting the label or font remeasures the label in pixels. Setting either image records its
 * size and then recomputes the larger of the two image sizes. The position fields, row and
 * firstInRow are only given start values here and are not computed in this class.
 */
package fennelix.mct;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Toolkit;

/** Tab - is reference for accessing a tab. */
class MlTab
{	public int x;
	public int y;
	public int width;
	public int height;
	public Font font;
	public String pageName;
	public String label;
	public Image image;
	public int imageWidth;
	public int imageHeight;
	public Image inactiveImage;
	public int inactiveImageWidth;
	public int inactiveImageHeight;
	public int labelX;
	public int labelY;
	public int labelWidth;
	public int labelHeight;
	public Component pageComponent;	// Widget
	public Component parent;

	public int row;		// Calculated row from on top (0,1,...)
	public int maxImageWidth;	// Max(image,inactiveImage).width
	public int maxImageHeight;	// Max(image,inactiveImage).height
	public boolean firstInRow;

	/**
	 * Constructor.
	 */
	public MlTab(Component p)
	{
		parent = p;
		x = 0;
		y = 0;
		width = 0;
		height = 0;
		labelWidth = 0;
		labelHeight = 0;
		firstInRow = false;
		maxImageWidth = 0;
		maxImageHeight = 0;
		row = -1;	// Not yet calculated
	}

	/** Recalculate width and height. */
	protected void recalcLabelDimensions()
	{
		// If either label or font is still null, the size is 0x0, so the two can be set in either
		// order. The size is computed once both are present.
		if(label == null || font == null)
		{	labelWidth = 0;
			labelHeight = 0;
			return;
		}
		// Metrics come from the default toolkit, so measuring needs no Graphics from a shown
		// component.
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		FontMetrics fm = toolkit.getFontMetrics(font);
		labelHeight = fm.getHeight();
		labelWidth = fm.stringWidth(label);
	}

	/** Recalculate max image width/height. */
	protected void recalcMaxImages()
	{
		// Each dimension is taken on its own, so the result can mix the two images. For example,
		// an image of 16x24 and an inactive image of 20x12 give a maximum of 20x24.
		if(imageWidth > inactiveImageWidth)
			maxImageWidth = imageWidth;
		else
			maxImageWidth = inactiveImageWidth;

		if(imageHeight > inactiveImageHeight)
			maxImageHeight = imageHeight;
		else
			maxImageHeight = inactiveImageHeight;
	}

	/** Set font. */
	public void setFont(Font f)
	{	font = f;
		recalcLabelDimensions();
	}

	/** Set image. */
	public void setImage(Image i)
	{
		image = i;
		// A null image counts as 0x0, so the maximum then reflects only the other image.
		if(i == null)
		{	imageWidth = 0;
			imageHeight = 0;
		}
		else
		{	Dimension dim = MlUtil.getImageDimensions(i,parent);
			imageWidth = dim.width;
			imageHeight = dim.height;
		}
		recalcMaxImages();
	}

	/** Set inactive image. */
	public void setInactiveImage(Image i)
	{
		inactiveImage = i;
		if(i == null)
		{	inactiveImageWidth = 0;
			inactiveImageHeight = 0;
		}
		else
		{	Dimension dim = MlUtil.getImageDimensions(i,parent);
			inactiveImageWidth = dim.width;
			inactiveImageHeight = dim.height;
		}
		recalcMaxImages();
	}

	/** Set label. */
	public void setLabel(String l)
	{	label = l;
		recalcLabelDimensions();
	}
}
