/*
 * Empty package-private class with no fields or methods.
 */
package vrts.ob.gui.core.preferences;

class FontSelectorDialogClosure {}
