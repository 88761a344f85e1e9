/*
 * An empty package-private class with no members or behavior.
 */
package vrts.ob.gui.isis;

class ISISDisconnectDialogClosure {
}
