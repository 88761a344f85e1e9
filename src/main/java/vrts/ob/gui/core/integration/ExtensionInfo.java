/*
 * Reads a fixed set of main attributes from an extension jar's Manifest once, at construction, and
 * exposes each as a string. A null manifest, null main attributes or an absent attribute all leave
 * the matching getter returning null.
 */
package vrts.ob.gui.core.integration;

import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * ExtensionInfo provides access to an extensions manifest entries
 */
public class ExtensionInfo {
    /**
     * Main-attribute keys looked up by name in the manifest; renaming one changes which manifest
     * entry is read.
     */
    static final String ENTRY_POINT = "ExtensionEntryPoint";	
    static final String EXTENSION_DESCRIPTION = "ExtensionDescription";
    static final String EXTENSION_VERSION = "ExtensionVersion";
    static final String EXTENSION_NAME = "ExtensionName";
    static final String JAVA_VERSION = "JavaVersion";
    static final String OBGUI_VERSION = "OBGUIVersion";
    static final String DEPENDSON = "DependsOn";
    static final String SYS_EXT_VERSION = "SystemExtensionVersion";

    private String extensionName;
    private String extensionEntryPoint;
    private String extensionDescription;
    private String extensionVersion;
    private String javaVersion;
    private String obguiVersion;
    private String dependsOn;
    private String sysExtVersion;
    
    public ExtensionInfo(Manifest manifest){
		if ( null != manifest){
		    Attributes attr = manifest.getMainAttributes();
		    if ( null != attr){
				// Values are copied now, so later changes to the Manifest do not reach this
				// object.
				extensionEntryPoint = attr.getValue( ENTRY_POINT );
				extensionDescription = attr.getValue( EXTENSION_DESCRIPTION );
				extensionVersion = attr.getValue( EXTENSION_VERSION );
				extensionName = attr.getValue( EXTENSION_NAME );
				javaVersion = attr.getValue( JAVA_VERSION );
				obguiVersion = attr.getValue(OBGUI_VERSION);
				dependsOn = attr.getValue(DEPENDSON);
				sysExtVersion = attr.getValue(SYS_EXT_VERSION);	
		    }
		}
    }

    public String getExtensionName() {
		return extensionName;
    }
    
    public String getExtensionEntryPoint() {
		return extensionEntryPoint;
    }
    
    public String getExtensionDescription() {
		return extensionDescription;
    }
    
    public String getExtensionVersion() {
		return extensionVersion;
    }
	
	public String getJavaVersion() {
	    return javaVersion;
	}	
	
	public String getOBGUIVersion(){
	    return obguiVersion;
	}
	
	/**
	 * Returned as the raw attribute text; no splitting or parsing is done here.
	 */
	public String getDependsOn(){
	    return dependsOn;
	}
	
	/**
	 * Null when the manifest has no SystemExtensionVersion entry.
	 */
	public String getSystemExtensionVersion(){
		return sysExtVersion;
	}
}
