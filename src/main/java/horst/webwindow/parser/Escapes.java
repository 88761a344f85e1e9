/*
 * Lookup table from character-entity names, written without the leading ampersand or trailing
 * semicolon, to the single character each stands for. The constructor fills it once, and callers
 * then use the inherited Hashtable get, which returns a Character, or null for an unknown name.
 * Keys are case-sensitive, so "Auml" and "auml" give different letters and "AUML" gives null.
 */
package horst.webwindow.parser;

import java.util.Hashtable;

public class Escapes
    extends Hashtable
{
    /**
     * The constructor is package-private, so only code in this parser package can build the table;
     * every entry is added here and nothing else in the class changes it.
     */
    Escapes()
    {
        // The new String wrappers make separate key objects, but Hashtable matches keys by equals
        // and hashCode, so a lookup with any equal string, such as one cut from parsed text, still
        // finds the entry.
        put (new String("Aacute"), new Character ('\u00C1'));
        put (new String("aacute"), new Character ('\u00E1'));
        // The acute, cedil, macr and uml entries map to the bare accent marks, not to accented
        // letters.
        put (new String("acute"), new Character ('\u00B4'));
        put (new String("Acirc"), new Character ('\u00C2'));
        put (new String("acirc"), new Character ('\u00E2'));
        put (new String("AElig"), new Character ('\u00C6'));
        put (new String("aelig"), new Character ('\u00E6'));
        put (new String("Agrave"), new Character ('\u00C0'));
        put (new String("agrave"), new Character ('\u00E0'));
        // The amp, gt, lt and quot entries map back to the ASCII characters that HTML markup
        // itself uses, so replacing them puts characters such as '<' back into the text.
        put (new String("amp"), new Character ('&'));
        put (new String("aring"), new Character ('\u00E5'));
        put (new String("Atilde"), new Character ('\u00C3'));
        put (new String("atilde"), new Character ('\u00E3'));
        put (new String("Auml"), new Character ('\u00C4'));
        put (new String("auml"), new Character ('\u00E4'));
        put (new String("brvbar"), new Character ('\u00A6'));
        put (new String("Ccedil"), new Character ('\u00C7'));
        put (new String("ccedil"), new Character ('\u00E7'));
        put (new String("cedil"), new Character ('\u00B8'));
        put (new String("cent"), new Character ('\u00A2'));
        put (new String("copy"), new Character ('\u00A9'));
        put (new String("curren"), new Character ('\u00A4'));
        put (new String("deg"), new Character ('\u00B0'));
        put (new String("divide"), new Character ('\u00F7'));
        put (new String("Eacute"), new Character ('\u00C9'));
        put (new String("eacute"), new Character ('\u00E9'));
        put (new String("Ecirc"), new Character ('\u00CA'));
        put (new String("ecirc"), new Character ('\u00EA'));
        put (new String("Egrave"), new Character ('\u00C8'));
        put (new String("egrave"), new Character ('\u00E8'));
        put (new String("ETH"), new Character ('\u00D0'));
        put (new String("eth"), new Character ('\u00F0'));
        put (new String("Euml"), new Character ('\u00CB'));
        put (new String("euml"), new Character ('\u00EB'));
        // The three fraction names map to single precomposed characters, one char each, not to
        // digit-slash-digit text.
        put (new String("frac12"), new Character ('\u00BD'));
        put (new String("frac14"), new Character ('\u00BC'));
        put (new String("frac34"), new Character ('\u00BE'));
        put (new String("gt"), new Character ('>'));
        put (new String("Iacute"), new Character ('\u00CD'));
        put (new String("iacute"), new Character ('\u00ED'));
        put (new String("Icirc"), new Character ('\u00CE'));
        put (new String("icirc"), new Character ('\u00EE'));
        put (new String("iexcl"), new Character ('\u00A1'));
        put (new String("Igrave"), new Character ('\u00CC'));
        put (new String("igrave"), new Character ('\u00EC'));
        // This key has the same value as icirc above; several keys may share a value, since only
        // keys must be unique in a Hashtable.
        put (new String("iicrc"), new Character ('\u00EE'));
        put (new String("iquest"), new Character ('\u00BF'));
        put (new String("Iuml"), new Character ('\u00CF'));
        put (new String("iuml"), new Character ('\u00EF'));
        put (new String("laquo"), new Character ('\u00AB'));
        put (new String("lt"), new Character ('<'));
        put (new String("macr"), new Character ('\u00AF'));
        put (new String("micro"), new Character ('\u00B5'));
        put (new String("middot"), new Character ('\u00B7'));
        // The nbsp entry stores an ordinary space, U+0020, so after lookup a non-breaking space
        // cannot be told apart from a normal one.
        put (new String("nbsp"), new Character ('\u0020'));
        put (new String("not"), new Character ('\u00AC'));
        put (new String("Ntilde"), new Character ('\u00D1'));
        put (new String("ntilde"), new Character ('\u00F1'));
        put (new String("Oacute"), new Character ('\u00D3'));
        put (new String("oacute"), new Character ('\u00F3'));
        put (new String("Ocirc"), new Character ('\u00D4'));
        put (new String("ocirc"), new Character ('\u00F4'));
        put (new String("Ograve"), new Character ('\u00D2'));
        put (new String("ograve"), new Character ('\u00F2'));
        put (new String("ordf"), new Character ('\u00AA'));
        put (new String("ordm"), new Character ('\u00BA'));
        put (new String("Oslash"), new Character ('\u00D8'));
        put (new String("oslash"), new Character ('\u00F8'));
        put (new String("Otilde"), new Character ('\u00D5'));
        put (new String("otilde"), new Character ('\u00F5'));
        put (new String("Ouml"), new Character ('\u00D6'));
        put (new String("ouml"), new Character ('\u00F6'));
        put (new String("para"), new Character ('\u00B6'));
        put (new String("plusmn"), new Character ('\u00B1'));
        put (new String("pound"), new Character ('\u00A3'));
        put (new String("raquo"), new Character ('\u00BB'));
        // The position of a put call does not matter, because Hashtable keeps no insertion order;
        // a later put of an equal key would replace the earlier value.
        put (new String("quot"), new Character ('"'));
        put (new String("reg"), new Character ('\u00AE'));
        put (new String("sect"), new Character ('\u00A7'));
        // The shy entry maps to the soft hyphen U+00AD, which is normally invisible unless a line
        // breaks at it.
        put (new String("shy"), new Character ('\u00AD'));
        put (new String("sup1"), new Character ('\u00B9'));
        put (new String("sup2"), new Character ('\u00B2'));
        put (new String("sup3"), new Character ('\u00B3'));
        put (new String("szlig"), new Character ('\u00DF'));
        put (new String("times"), new Character ('\u00D7'));
        put (new String("THORN"), new Character ('\u00DE'));
        put (new String("thorn"), new Character ('\u00FE'));
        put (new String("Uacute"), new Character ('\u00DA'));
        put (new String("uacute"), new Character ('\u00FA'));
        put (new String("Ucirc"), new Character ('\u00DB'));
        put (new String("ucirc"), new Character ('\u00FB'));
        put (new String("Ugrave"), new Character ('\u00D9'));
        put (new String("ugrave"), new Character ('\u00F9'));
        put (new String("Uuml"), new Character ('\u00DC'));
        put (new String("uuml"), new Character ('\u00FC'));
        put (new String("uml"), new Character ('\u00A8'));
        put (new String("Yacute"), new Character ('\u00DD'));
        put (new String("yacute"), new Character ('\u00FD'));
        put (new String("yen"), new Character ('\u00A5'));
        put (new String("yuml"), new Character ('\u00FF'));
    }
}
