/*
 * Declares an empty package-private class with no members.
 */
package vrts.ob.gui.core.integration;

class IntegratorClosure {}
