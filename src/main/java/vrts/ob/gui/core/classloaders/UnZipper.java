/*
 * Finds one class file in a JAR stream and returns its bytes. It scans the entries forward for the
 * entry name built from a dotted class name.
 */
package vrts.ob.gui.core.classloaders;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

public class UnZipper {


    JarInputStream m_zs;

    
    /**
     * If the stream cannot be wrapped, the error is logged and m_zs stays null.
     */
    public UnZipper(InputStream is) {
	try {
	    m_zs = new JarInputStream(is);
	} catch (Exception e) {
	    Debug.write(e);
	}
    }

   
    public byte[] getBytesForFile(String namer) {
	// For example, "a.b.C" becomes "a/b/C.class". The stream only moves forward, so a later call
	// on the same instance cannot see entries an earlier call already skipped.
	String refined = namer.replace('.', '/');
	refined = new StringBuffer().append(refined).append(".class").toString();
	try {
	    ZipEntry zse = m_zs.getNextJarEntry();
	    while (zse != null) {
		if (zse.getName().equals(refined)) {
		    if (Environment.debug) {
			Debug.write(new StringBuffer().append("Found the class: ").append(zse).toString());
		    }
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    // available() turns zero at the end of the current entry, so only this entry's bytes
		    // are copied.
		    while (m_zs.available() != 0) {
			int i = m_zs.read();
			if (i != -1) 
			    baos.write(i);
		    }
		    if (Environment.debug) {
			Debug.write(new StringBuffer().append("Successfully read: ").append(baos.size()).toString());
		    }
		    return baos.toByteArray();
           
                }
		zse = m_zs.getNextJarEntry();
	    }
	} catch (Exception e) {
	    
	    Debug.write(e);
	}
	// Null means no entry matched or reading failed.
	return null;
    }

}
