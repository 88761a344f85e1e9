package vrts.common.preferences.handler;

import java.awt.Dimension;

import vrts.common.preferences.PreferenceException;

/**
 *
 * Implementation of IPreferenceTypeHandler for Dimension.
 *
 * This class converts Dimension objects to the String format "width,height" and the reverse.
 *
 */
public class DimensionHandler extends PrefTypeHandlerAdapter
{
    public Object convertFromSimple(Class klass, Object valueToConvert) throws PreferenceException
    {
        Dimension theDimension = null;

        // get the string to parse.
        String sToParse = (String)valueToConvert;

        // Split the string at the first comma; without one the size stays 0,0.
        int nWidth=0;
        int nHeight=0;
        int commaPos = sToParse.indexOf(',');
        // A comma at position 0 also leaves the size 0,0, and non-numeric parts throw
        // NumberFormatException.
        if(commaPos > 0)
        {
            String strWidth = sToParse.substring(0, commaPos);
            String strHeight = sToParse.substring(commaPos + 1);
            nWidth = Integer.parseInt(strWidth);
            nHeight = Integer.parseInt(strHeight);
        }

        try
        {
            // klass must be Dimension or a subclass with a public no-argument constructor, or null
            // is returned.
            theDimension = (Dimension)klass.newInstance();
            theDimension.setSize(nWidth, nHeight);
        }
        catch(Exception e)
        {
            // The dimension could not be created; null is returned.
        }

        return theDimension;
    }

    public Object convertToSimple(Object valueToConvert) throws PreferenceException
    {
        if(!(valueToConvert instanceof Dimension))
        {
            throw new PreferenceException("Object of type " + valueToConvert.getClass().getName() + " received by Dimension Handler");
        }

        StringBuffer sbResult = new StringBuffer();

        Dimension tempDimension = (Dimension)valueToConvert;

        // Width and height are truncated to int, e.g. 640x480 gives "640,480".
        int nWidth = (int)tempDimension.getWidth();
        int nHeight = (int)tempDimension.getHeight();

        sbResult.append(Integer.toString(nWidth));
        sbResult.append(",");
        sbResult.append(Integer.toString(nHeight));

        return sbResult.toString();
    }

}
