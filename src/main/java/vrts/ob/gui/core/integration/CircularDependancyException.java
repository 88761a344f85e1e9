package vrts.ob.gui.core.integration;

/**
 * Exception to indicate circular dependancies
 */

class CircularDependancyException extends Exception {}
