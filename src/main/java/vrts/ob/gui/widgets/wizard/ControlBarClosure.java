/*
 * Declares an empty package-private class with nothing in its body.
 */
package vrts.ob.gui.widgets.wizard;

class ControlBarClosure {}
