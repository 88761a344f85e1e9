// Stand-in for the missing horst.webwindow.parser.HTMLTags: only the type of Document's tag table is needed.
package horst.webwindow.parser;

/**
 * The tag table of the parser. The stand-in renderer parses with Swing, so the table holds nothing.
 */
public class HTMLTags
{
}
