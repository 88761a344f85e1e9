/*
 * Mutable holder pairing a string with an image, a changed flag and an I/O level; it has only
 * getters and setters.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Image;

public class DmItem {
	private String objData;
	private Image objImage;
	private boolean bChanged;
	private long nIOLevel;

	/**
	 * Data and image stay null here; the other constructors leave the I/O level at its default of
	 * 0.
	 */
	public DmItem() {
		nIOLevel = 0;
	}

	public DmItem(String strData) {
		objData = strData;
		bChanged = false;
	}

	public DmItem(String strData, Image img) {
		objImage = img;
		objData = strData;
		bChanged = false;
	}

	public void setDataObject(String objTemp) {
		objData = objTemp;
	}

	public String getDataObject() {
		return objData;
	}

	public void setImage(Image imgTemp){
		objImage = imgTemp;
	}

	public Image getImage() {
		return objImage;
	}

	public void setChanged(boolean bChg) {
		bChanged = bChg;
	}

	public boolean getChanged() {
		return bChanged;
	}
	
	public void setIOLevel(long nLevel) {
		nIOLevel = nLevel;
	}

	public long getIOLevel() {
		return nIOLevel;
	}
	


}
