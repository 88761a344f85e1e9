/*
 * Sets up the property pages for one file system when constructed. Unless debug mode is on, every
 * DefaultPropertyPage is removed from the container. Then a FileSystemPropertyPanel goes in at
 * position 0 and, for a cluster file system with CFS installed, a ClusterPropertyPanel goes in at
 * position 1.
 */
package vrts.vxfs.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;

public class FileSystemPropertyPage {

	public FileSystemPropertyPage(VxFileSystem fs, IPropertyPages container) {
		
		// In debug mode the default pages are kept alongside the custom ones.
		if(!Environment.getDebug()) {
			
			// 
			// Remove Default Property Panel (if any)
			//
			
			Enumeration pages = container.getPropertyPages();
			while(pages.hasMoreElements()) {
				IPropertyPage page = (IPropertyPage)pages.nextElement();
				if (page instanceof DefaultPropertyPage) {
					container.removePropertyPage(page);
				}
			}	
		}
		
		//
		// Insert our panel as first
		//
		
		FileSystemPropertyPanel fsPropertyPage = new FileSystemPropertyPanel(fs);
		container.insertPropertyPage(fsPropertyPage, 0);

		//
		//	Cluster Property
		//
		
		boolean isCluster = fs.isCluster();

		try {
			if (FSCommon.vxfs_features != null) {

				if (FSCommon.vxfs_features.getCfs_installed()) {
					
					// Same feature and cluster checks that ClusterPropertyPanel itself makes
					// before adding rows.
					if (isCluster) {

						ClusterPropertyPanel clusterPropertyPanel = new ClusterPropertyPanel(fs);
						// Index 1 puts it right after the general page inserted above.
						container.insertPropertyPage(clusterPropertyPanel, 1);
					}
				}
			}
		} catch (XError E) {
			// A failing check is logged; the general page is already in place.
			Bug.log(E);
		}

	}
}
