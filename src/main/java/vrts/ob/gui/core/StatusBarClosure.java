/*
 * Empty package-private class with no members or behavior.
 */
package vrts.ob.gui.core;

class StatusBarClosure
{
}
