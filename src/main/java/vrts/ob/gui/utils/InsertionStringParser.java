/*
 * Expands a provider's formatted message by replacing each %n or %{n} marker with the n-th
 * insertion property and each %% with a single %. parse fetches the localized format through
 * I18NUtility, copies text up to the next '%', handles that marker and then calls itself on the
 * rest of the message. Nested formatted-string insertions recurse back into parse. Problems give
 * text marked PARSING_ERROR instead of an exception. The public entry points only differ in where
 * the container and bundle come from.
 */
package vrts.ob.gui.utils;

import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.MessageCatalogRegistry;

/**
 *
 * This class supports parsing of I18NFormattedString's .
 * %% is used as the escape sequence for %, while %n and %{n}
 * are replaced by the n-th insertion string.
 *
 */
public class InsertionStringParser
{
    /**
     * Fetched once at class load and shared by every lookup in this class.
     */
    private static MessageCatalogRegistry   mcr ;

    static
    {
	mcr = MessageCatalogRegistry.getMessageCatalogRegistry();
    }


    /**
     * This routine returns the formatted string sent by the provider,
     * starting at the given index. Errors in parsing are handled in as
     * good a way as possible and reported back to the user.
     */
    private static String parse(I18NFormattedString       iff,
                                int                     index,
                                int                     upperlimit,
                                ResourceBundle          resourceBundle,
                                IContainer                parentContainer)
    {
        String          prefix ;
        int             prefixtarget ;
        int             position ;
        int             insertion_no ;
        String          string ;
        int             j ;
        char            nextch ;
        String          escape ;
        String          retstring = "" ;

	// Looked up again on every recursive call, so indexes always refer to this localized text, not
	// to the message string the callers measure.
	String formattedMsg = I18NUtility.lookup(iff, parentContainer);

        int length = formattedMsg.length();

	if (index >= length)
	    return "";

	int limit    = length;
	prefix        = formattedMsg.substring(index, limit);
	// Relative find made absolute. For "ab%1" at index 0 this gives 2. With no '%' it gives index
	// - 1, which the next test detects.
	prefixtarget  = index + prefix.indexOf('%');

	// no insertion string in entire formatted string
        if (prefixtarget == -1 + index)
        {
            return prefix ;
        }

        // extract the temp string
        prefix	 = formattedMsg.substring(index, prefixtarget);
        position = prefixtarget+1;

        // A '%' at the very end has nothing after it, so only the text before it is returned,
        // marked as an error.
        if (position >= length)
        {
	    return "PARSING_ERROR" + prefix ;
        }

        nextch = formattedMsg.charAt(position);
        // For "100%% done" from index 0 this yields "100%" followed by the parse of " done", which
        // starts just past the second '%'.
        if (nextch == '%')   // this is an escape sequence
        {
	    escape = prefix + "%" ;
	    prefix = escape + parse(iff, position + 1, limit,
                                    resourceBundle, parentContainer);
	    return prefix ;
        }
        else
            if (Character.isDigit(nextch)) // we have an insertion sequence
        {
            string = "" + nextch;
            // Collects the whole run of digits, so "%12x" reads insertion 12 and leaves j on 'x',
            // where parsing resumes. A run too long for an int makes parseInt throw, which this
            // branch does not catch.
            for (j = position + 1; j != length; j++)
            {
                nextch = formattedMsg.charAt(j);
                if (!Character.isDigit(nextch))
                {
                    break;
                }
                string = string + formattedMsg.charAt(j);
            }
            insertion_no = Integer.parseInt(string);

            Property pinsertion = null ;
            try
            {
                pinsertion = iff.getInsertionString (insertion_no);
            }
            catch (XError err)
            {
                // A missing insertion, reported either by XError or by a null result, keeps the
                // text parsed so far behind the marker.
                return "PARSING_ERROR: " + prefix;
            }
            if (pinsertion == null)
                return "PARSING_ERROR: " + prefix ;
	    // Get the insertion object
	    String insertion_string = InsertionStringParser.getInsertionString(pinsertion, resourceBundle, parentContainer);
            prefix = prefix + insertion_string ;
            // now recursively parse the rest of the string
            prefix = prefix + parse(iff,j,limit, resourceBundle, parentContainer);
            return prefix ;
        }
        else if (nextch != '{')
        {
            // Unlike the other error cases, this one drops the text collected before the '%'.
            retstring = "PARSING_ERROR:";
            retstring += " Invalid following char" ;
	    return retstring ;
        }

        // special case check for balanced braces
        int pbbraces = formattedMsg.substring(index).indexOf('}', position - index);
        if (pbbraces == -1)
        {
	    // no closing brace
	    return "PARSING_ERROR" + prefix;
        }

	pbbraces += index;

	// Rejects "%{}", where the closing brace directly follows the opening one.
	if (pbbraces == position + 1)
	{
	    return "PARSING_ERROR" + prefix ;
	}

	string = "" ;
	// Takes the text between the braces. In the "ab%{3}c" example this is "3", and parsing resumes
	// at 6, after the brace.
	String number = formattedMsg.substring(position + 1, pbbraces);

        // if the number is something like {1%1}
	while( number.indexOf('%') != -1)
	{
	    position++;

	    // Each pass starts one character further in and expands from there to the end of the whole
	    // message. number therefore holds the expanded text from that point onward, including the
	    // '}' and what follows it. Anything parseInt cannot read goes to the catch below.
	    number = parse(iff, position, pbbraces, resourceBundle,
	                        parentContainer);
	}

	try
	{
            insertion_no = Integer.parseInt(number);
            Property pinsertion = iff.getInsertionString (insertion_no);
            if (pinsertion == null)
            return "PARSING_ERROR" + prefix  ;


            // Get the insertion object
	    String insertion_string = InsertionStringParser.getInsertionString(pinsertion, resourceBundle, parentContainer);
            prefix = prefix  +  insertion_string ;

            // now recursively parse the rest of the string
            prefix = prefix + parse (iff, pbbraces + 1, limit,
			resourceBundle, parentContainer) ;
            return prefix ;
        }
        catch (Exception e)
        {
            Debug.write(e);
            // Any failure here returns the bare marker and loses the text parsed so far.
            return "PARSING_ERROR" ;
        }
    }

    /**
     * An auxiliary function that takes a Property and returns the string
     * it represents.
     */
    private static String getInsertionString(Property p, ResourceBundle resourceBundle, IContainer container)
    {
	// Types 17 and 16 are expanded, 7 and 6 use the value's toString, and any other type gives an
	// empty string.
	int type   = p.getPropertyType();
	String str = "";

	if (17 == type) // formatted string
        {
	    I18NFormattedString i18nfstr = (I18NFormattedString)(p.getValue() );
	    // A nested formatted message is expanded with the same container, so its own %n markers
	    // refer to its own insertions.
	    str =   parse(i18nfstr,0,((I18N)i18nfstr).getMessageString().length()-1, resourceBundle, container);
        }
	else if (16 == type) // I18N string
        {
            I18N i18n = (I18N)(p.getValue() );
	    // The bundle comes from the registry for this container and value; the resourceBundle
	    // argument is not consulted in this branch.
	    ResourceBundle res = mcr.getResourceBundle(container, i18n );
	    String key = i18n.getMessageId().toString();
	    String defStr = i18n.getMessageString();

	    try
	    {
                str = res.getString ( key );
	    	if (str != null)
                    return str;
                else
		    return defStr;
	    }
	    catch (Exception exc)
	    {
		if(Environment.debug)
                {
	    	    Debug.write("Returning the default string");
                }

	        return defStr;
	    }
        }
	else if ( 7 == type ) // General String
        {
	    str = p.getValue().toString();
        }
	else if ( 6 == type ) // Textual String
        {
	    str = p.getValue().toString();
        }
	return str;
    }

    /**
     * Returns the string representation for the I18NFormattedString
     */

    public static String getFormattedString(I18NFormattedString iff, IContainer container)
    {
	ResourceBundle rb;
	String translatedString = "";

	// Measured on the default message string, while parse reads the localized text.
	int limit = ((I18N)iff).getMessageString().length();

	rb = mcr.getResourceBundle(container, iff);
        translatedString = parse(iff, 0, limit, rb, container) ;
	return translatedString;
    }

    /**
     * Returns the string representation for the I18NFormattedString
     */

    public static String getFormattedString(I18NFormattedString iff, IData data)
    {
	return getFormattedString (iff, data.getParentContainer());
    }

    /**
     * Returns the string representation for the I18NFormattedString
     */

    public static String getFormattedString(I18NFormattedString iff, Provider provider)
    {
        ResourceBundle rb;
        String translatedString="";

        // Insertions are resolved against the provider's parent container, while the bundle passed
        // along is the provider's own.
        IContainer container = provider.getParentContainer();
        int limit = ((I18N)iff).getMessageString().length();

        rb = mcr.getResourceBundle (provider);

        translatedString = parse(iff,0, limit, rb, container) ;
        return translatedString;
    }

    public static void main(String args[])
    {
	String casestr[] =
	{
	    "123456",
	    "no insertion",
	    "one %1 insertion String",
	    "two insertion %1 string %2",
	    "%1%2 consecutive insertion strings",
	    "%2%1 insertion in reverse",
	    "5{2}35%1 Valid",
	    "%1 invalid insertion%",
	    "%1 valid %%",
	    "invalid %{%",
	    "invalid %{}%",
	    "%{2%1 invalid",
	    "valid %1{}",
	    "valid %{%5}recursive",
	    "valid %%{%5}not recursive %%",
	    "valid %{1%5}recursive",
	    "invalid %{1%5a}recursive",
	    "invalid %a ",
	    "multi level %{%6} recursion"
	};

	Vector vVector = new Vector();

	// Builds twenty sample insertion values of the form ":INSERTn:", except slot 5 ("7"), slot 6
	// (a nested "%{1%5}") and slot 17 ("10").
	for(int i =0;i<20;i++)
        {
	    String str;
	    str = ":INSERT" + i  + ":";
	    if(i==5)
		str ="7";
	    if(i==6)
	        str ="%{1%5}";
	    if(i==17)
		str = "10";
	    vVector.addElement(str);

	}

	new InsertionStringParser();
	for (int i =0 ; i < casestr.length ; i++)
        {
        }
    }
}
