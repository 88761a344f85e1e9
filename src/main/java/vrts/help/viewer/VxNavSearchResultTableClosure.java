/*
 * Declares an empty package-private class with no members.
 */
package vrts.help.viewer;

class VxNavSearchResultTableClosure
{
}
