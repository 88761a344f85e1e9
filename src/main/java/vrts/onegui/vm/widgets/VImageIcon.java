/*
 * An ImageIcon subclass that adds no behavior of its own. Each constructor passes its arguments
 * unchanged to the matching ImageIcon constructor, which gives the widgets a distinct type for
 * their shared icon fields.
 */
package vrts.onegui.vm.widgets;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class VImageIcon extends ImageIcon
	{
	public VImageIcon()	{
		super();
	}
	
	public VImageIcon(byte[] imageData) {
		super(imageData);
	}
	
	public VImageIcon(byte[] imageData, String description) {
		super(imageData, description);
	}
	
	public VImageIcon(Image image) {
		super(image);
	}
	
	public VImageIcon(Image image, String description) {
		super(image, description);
	}
	
	public VImageIcon(String filename) {
		super(filename);
	}

	public VImageIcon(String filename, String description) {
		super(filename, description);
	}

	public VImageIcon(URL url) {
		super(url);
	}
	
	public VImageIcon(URL url, String description) {
		super(url, description);
	}
	
}
