package vrts.ob.ci.custom.dom;

/** *** DO NOT CHANGE VALUES OF VARIABLES. ****
 *  This is an interface defining the TYPES of constants defined in
 *  the custom DOM.
 */
public interface CustomDOMConstants {
  // All Types for CI related constants are defined here
  int CUSTOM_DATABASE_OBJECT   = 2001; 
  /**
   * The factory keys its registrations on these numbers, so each one must stay distinct. Two equal
   * values would let the later registration replace the earlier one.
   */
  int CUSTOM_PROVIDER_OBJECT   = 2002; 
  int CUSTOM_TYPE_OBJECT       = 2003; 
  int CUSTOM_OBJECT            = 2004; 
  /**
   * This is the type under which SLNode is registered.
   */
  int SYMBOLIC_LINK_OBJECT     = 2005;
}
