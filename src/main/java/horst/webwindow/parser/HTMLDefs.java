/*
 * Integer codes for HTML tags and a few pseudo-tags, with getName turning a code back into its
 * lowercase tag text. Codes 0 to 83 are taken one each, and user-defined tags start at a separate
 * base of 200. getName is a plain switch that keeps no state. Codes with no case, including any
 * user-defined one, yield the empty string.
 */
package horst.webwindow.parser;

/**
 * Common functions for HTMLElements.
 */

public class HTMLDefs
{
    /**
     * The codes are contiguous from 0, so 0 is a real tag (HTML), and a zero-initialised int field
     * reads as HTML rather than as "no tag".
     */
    public static final int HTML = 0;
    public static final int BODY = 1;
    public static final int TABLE = 2;
    public static final int TR  = 3;
    public static final int TH  = 4;
    public static final int TD  = 5;
    public static final int P  = 6;
    public static final int BR  = 7;
    public static final int HEAD  = 8;
    /**
     * PCDATA is not a tag but the code for plain character data between tags; getName still names
     * it "pcdata".
     */
    public static final int PCDATA  = 9;
    public static final int A  = 10;
    public static final int IMG  = 11;
    public static final int CENTER  = 12;
    public static final int TITLE  = 13;
    public static final int H1  = 14;
    public static final int H2  = 15;
    public static final int H3  = 16;
    public static final int H4  = 17;
    public static final int H5  = 18;
    public static final int H6  = 19;
    public static final int HR  = 20;
    public static final int BLOCKQUOTE  = 21;
    public static final int UL  = 22;
    public static final int OL  = 23;
    public static final int DL  = 24;
    public static final int DT  = 25;
    public static final int DD  = 26;
    public static final int LI  = 27;
    public static final int PRE  = 28;
    public static final int DIV  = 29;
    public static final int INPUT  = 30;
    public static final int SELECT  = 31;
    public static final int TEXTAREA  = 32;
    /**
     * IMPLIED_PARAGRAPH is a pseudo-tag with no markup form of its own; getName reports it as
     * "implied-paragraph".
     */
    public static final int IMPLIED_PARAGRAPH  = 33;
    public static final int LAYER  = 34;
    public static final int FRAMESET  = 35;
    public static final int FRAME  = 36;
    public static final int NOFRAMES  = 37;
    public static final int I  = 38;
    public static final int META  = 39;
    public static final int STRONG  = 40;
    public static final int SMALL  = 41;
    public static final int B  = 42;
    public static final int APPLET  = 43;
    public static final int PARAM  = 44;
    public static final int CAPTION  = 45;
    public static final int SPAN  = 46;
    public static final int MAP  = 47;
    public static final int BIG  = 48;
    public static final int SCRIPT  = 49;
    public static final int AREA  = 50;
    public static final int LINK  = 51;
    public static final int FONT  = 52;
    public static final int BASE  = 53;
    public static final int OPTION  = 54;
    public static final int U  = 55;
    public static final int TT  = 56;
    public static final int CODE  = 57;
    public static final int SUB  = 58;
    public static final int SUP  = 59;
    public static final int EM  = 60;
    public static final int MENU  = 61;
    public static final int STYLE  = 62;
    public static final int NOSCRIPT  = 63;
    public static final int ADDRESS  = 64;
    public static final int NOBR  = 65;
    public static final int FORM  = 66;    
    public static final int IFRAME  = 67;
    public static final int SAMP  = 68;
    public static final int SPACER  = 69;
    /**
     * The name of DOCTYPE keeps the leading '!', giving "!doctype", the text that follows '<' in a
     * doctype declaration.
     */
    public static final int DOCTYPE = 70;
    public static final int EMBED = 71;
    public static final int BASEFONT = 72;
    public static final int ABBR = 73;
    public static final int ACRONYM = 74;
    public static final int NOEMBED = 75;
    public static final int OBJECT = 76;
    public static final int NOLAYER = 77;
    public static final int ILAYER = 78;
    public static final int DIR = 79;
    /**
     * NOFRAME (80) and NOFRAMES (37) are separate codes with separate names, so each spelling
     * keeps its own identity.
     */
    public static final int NOFRAME = 80;
    /**
     * PI and NBSP have codes but no case in getName, so getName returns "" for them.
     */
    public static final int PI = 81;
    public static final int DOCROOT = 82;
    /**
     * NBSP is the highest built-in code; the values from 84 up to 199 are unused.
     */
    public static final int NBSP = 83;
    
    /**
     * This is the base for tag codes added beyond the built-in set; because getName has no case at
     * or above 200, every such code maps to "".
     */
    public static final int USER_DEFINED_START = 200;
    

    /**
     * Returns a string representation of a tag
     */

    public static String getName (int tag)
    {
        // Each case returns at once, so no case falls through and the order of the cases does not
        // change the result; for example getName(11) matches IMG and returns "img", while
        // getName(84) reaches default.
        switch (tag)
        {
            case HTML:
                return "html";
                
            case BODY:
                return "body";

            // DOCROOT (82) sits out of numeric order here, which does not matter because a switch
            // matches by value.
            case DOCROOT:
                return "docroot";

            case TABLE:
                return "table";

            case TR:
                return "tr";

            case TH:
                return "th";

            case TD:
                return "td";

            case P:
                return "p";

            case BR:
                return "br";

            case HEAD:
                return "head";

            // All names are lowercase, so text compared against them must be lowercased first;
            // "IMG" would not equal getName(IMG).
            case PCDATA:
                return "pcdata";

            case A:
                return "a";

            case IMG:
                return "img";

            case CENTER:
                return "center";

            case TITLE:
                return "title";

            case H1:
                return "h1";

            case H2:
                return "h2";

            case H3:
                return "h3";

            case H4:
                return "h4";

            case H5:
                return "h5";

            case H6:
                return "h6";

            case HR:
                return "hr";

            case BLOCKQUOTE:
                return "blockquote";

            case UL:
                return "ul";

            case OL:
                return "ol";

            case DL:
                return "dl";

            case DT:
                return "dt";

            case DD:
                return "dd";

            case LI:
                return "li";

            case PRE:
                return "pre";

            case DIV:
                return "div";

            case INPUT:
                return "input";

            case SELECT:
                return "select";

            case TEXTAREA:
                return "textarea";

            case IMPLIED_PARAGRAPH:
                return "implied-paragraph";

            case LAYER:
                return "layer";

            case FRAMESET:
                return "frameset";

            case FRAME:
                return "frame";

            case NOFRAMES:
                return "noframes";

            case I:
                return "i";

            case META:
                return "meta";

            case STRONG:
                return "strong";

            case SMALL:
                return "small";

            case B:
                return "b";

            case APPLET:
                return "applet";

            case PARAM:
                return "param";

            case CAPTION:
                return "caption";

            case SPAN:
                return "span";

            case MAP:
                return "map";

            case BIG:
                return "big";

            case SCRIPT:
                return "script";

            case AREA:
                return "area";

            case LINK:
                return "link";

            case FONT:
                return "font";

            case BASE:
                return "base";

            case OPTION:
                return "option";

            case U:
                return "u";

            case TT:
                return "tt";

            case CODE:
                return "code";

            case SUB:
                return "sub";

            case SUP:
                return "sup";

            case EM:
                return "em";

            case MENU:
                return "menu";

            case STYLE:
                return "style";

            case NOSCRIPT:
                return "noscript";

            case ADDRESS:
                return "address";

            case NOBR:
                return "nobr";

            case FORM:
                return "form";

            case IFRAME:
                return "iframe";
                
            case SAMP:
                return "samp";
                
            case SPACER:
                return "spacer";
                
            case DOCTYPE:
                return "!doctype";
                
            case EMBED:
                return "embed";
                
            case BASEFONT:
                return "basefont";
                
            case ABBR:
                return "abbr";
                
            case ACRONYM:
                return "acronym";
                
            case NOEMBED:
                return "noembed";
                
            case OBJECT:
                return "object";
                
            case NOLAYER:
                return "nolayer";
                
            case ILAYER:
                return "ilayer";
                
            case DIR:
                return "dir";
                
            case NOFRAME:
                return "noframe";
                
            // The default returns an empty string rather than null, so callers can use the result
            // directly. An empty result is the only sign that a code has no name, whether it is
            // negative, PI, NBSP, between 84 and 199, or 200 and up.
            default:
            return "";
        }
    }
}
