/*
 * Declares an empty package-private class with no fields or methods.
 */
package vrts.ob.gui.isis;

class NetworkDatabaseClosure
{
}
