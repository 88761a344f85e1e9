/*
 * Declares an empty package-private class that has no fields, methods or behavior.
 */
package vrts.ob.gui.isis.alert;

class DetailsDialogClosure {}
