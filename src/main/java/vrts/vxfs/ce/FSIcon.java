/*
 * Chooses the icon shown for a selected object. A file system group node gets the category icon. A
 * basic file system object is wrapped and its state picks the unmounted, quick-log, snapshot or
 * plain icon, and any other object gets null. The VISISObject overloads store the wrapped object's
 * data in the shared field and then delegate, so the no-argument methods rely on setCurrentObject
 * having run first. The icons are FSImages static fields, which hold values only once an FSImages
 * instance has been constructed.
 */
package vrts.vxfs.ce;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IconAdapter;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
*  This class provides icons to Common Desktop for filesystems and
*  filesystem categories.
*/

public
class FSIcon extends IconAdapter {
	/**
	 * Shared by getIcon and getOverlay; set by setCurrentObject or by the VISISObject overloads
	 * just before they delegate.
	 */
	private IData currentObject;
	
	public void setCurrentObject(IData currentObject) {
		this.currentObject = currentObject;
	}

	public ImageIcon getIcon() {
    	if ((FSCommon.isGenericGroup(currentObject)) && 
	        (FSCommon.getTypeOfGenericGroup(currentObject) == FSCommon.FS_GROUP_NODE)) {  
	          return FSImages.FILESYS_CATEGORY; 
	    } else if (currentObject.isA("vrts_fs_basic")) {
	    	VxFileSystem fs;
			try {
				fs = VxFileSystemObjectFactory.createFileSystem(currentObject);
			} catch (InvalidTypeException e) {
				// If the object cannot be wrapped, or the factory returns null, the plain file
				// system icon is used.
				return FSImages.FILESYS; 
			}
			if (fs == null) {return FSImages.FILESYS;}
	      	// The order of checks decides the icon: an unmounted snapshot still gets the unmounted
	      	// icon, and a quick-log snapshot gets the quick-log icon.
	      	if (!fs.isMounted()) {
	        	return FSImages.UNMOUNTED_FILESYS;
	      	}
	      	if (fs.getQlogEnabled()){
	        	return FSImages.FILESYS_QLOG;
	      	}
	      	if (fs.isSnapshot()){
	        	return FSImages.FILESYS_SNAP;
	      	} 
	      	return FSImages.FILESYS;
	    }
	    
	    return null; 
	}
	
	public int getOverlay() {
		return 0;
	}

	public boolean isOverrideable() {
		return false;
	}
	
	public ImageIcon getIcon(VISISObject iObjectWrap) {
		setCurrentObject(iObjectWrap.getIData());
		return getIcon();
	}

	public int getOverlay(VISISObject iObjectWrap) {
		setCurrentObject(iObjectWrap.getIData());
		return getOverlay();
	}
}
