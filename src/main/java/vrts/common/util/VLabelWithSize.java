/*
 * Serializable pair of a label string and a size string, set only through the constructor and read
 * back through getters.
 */
package vrts.common.util;

import java.io.Serializable;

public class VLabelWithSize implements Serializable
{
    /**
     * @serial
     */
    private String		label;
    
    /**
     * @serial
     */
    private String		size;

    /**
     * Used to identify this class uniquely.
     */
    static final long serialVersionUID = 3100L;
    
    /**
     * Returns the label field; there is no setter, so it is the value passed to the constructor.
     */
    public String getText()
	{
	    return(label);
	}
    public String getSize()
	{
	    return(size);
	}
    
    public VLabelWithSize(String label, String size)
	{
	    this.label	= label;
	    this.size	= size;
	}
}
