package vrts.help.viewer;

/**
    This class contains a version string and
    associated methods.
 */

public class Version
{
    private static String COMPONENT_NAME = "Acme Help";
    private static String COMPONENT_VERSION = " 1.01.011 ";
    private static String COMPONENT_COPYRIGHT = "Copyright " +
                                            "\u00A9" +
                                            " 2000-2002 " +
                                            "Acme Inc.  " +
                                            "All Rights Reserved.";
    private static String DESCRIPTION = ""; 
                                        
    /**
        Get the version string for this component. 
     */
    
    public static String getString() {
        // The text is rebuilt on every call; the shown code never reassigns these static strings,
        // so each call returns the same text.
        return COMPONENT_NAME +
              " (" +
              COMPONENT_VERSION +
              ")\n" +
              COMPONENT_COPYRIGHT +
              "\n" + 
              DESCRIPTION;

    }
}
