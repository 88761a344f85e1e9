/*
 * An empty checked exception type with no fields or message.
 */
package vrts.ob.gui.core.integration;

	class StrictDependsNotFound extends Exception{}
