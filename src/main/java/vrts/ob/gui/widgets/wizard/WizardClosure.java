/*
 * Declares an empty package-private class with no members or behaviour.
 */
package vrts.ob.gui.widgets.wizard;

class WizardClosure {}
