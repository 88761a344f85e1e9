/*
 * Declares an empty package-private class with no fields or methods.
 */
package vrts.ob.gui.widgets.property;

class PropertyDialog$1 {}
