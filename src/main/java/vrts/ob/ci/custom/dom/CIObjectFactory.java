package vrts.ob.ci.custom.dom;

import java.lang.reflect.Constructor;
import java.util.Vector;

import vrts.ob.ci.dom.DOMObjectFactory;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/** A factory class that delegates to the DOMObjectFactory class and provides users
 *  a single point for creating/registering classes that are of type DOMObject.
 *
 *  The following classes are intially registered with this Factory
 *  <pre>
 *  Type                                        Class
 *  CustomDOMConstants.CUSTOM_DATABASE_OBJECT   vrts.ob.ci.custom.dom.CustomDatabase
 *  CustomDOMConstants.CUSTOM_PROVIDER_OBJECT   vrts.ob.ci.custom.dom.CustomProvider
 *  CustomDOMConstants.CUSTOM_TYPE_OBJECT       vrts.ob.ci.custom.dom.CustomTypeObject
 *  CustomDOMConstants.CUSTOM_OBJECT            vrts.ob.ci.custom.dom.CustomNode
 *  CustomDOMConstants.SYMBOLIC_LINK_OBJECT     vrts.ob.ci.custom.dom.SLNode
 * </pre>
 *
 *  Once you get the handle for the Factory you can register additional classes
 *  using the registerClass method or others.
 *
 *  Depending on the type data passed into getDOMObjectForType method
 *  the corresponding class will be returned.
 *  @see DOMObjectFactory
 */
public class CIObjectFactory {
  /** The class private handle.
   */
  private static CIObjectFactory m_ciObjectFactory ; 

  /** Initializes the Factory and registers the intial set of classes that are
   * of type DOMObject.
   */
  private CIObjectFactory() { 
    // Each registration runs in one try, so if one registerClass throws, the rest are skipped and
    // the factory is still built with only the earlier ones registered.
    try { 
        // register the default classes.
	registerClass(CustomDOMConstants.CUSTOM_DATABASE_OBJECT, 
	  "vrts.ob.ci.custom.dom.CustomDatabase");
        registerClass(CustomDOMConstants.CUSTOM_PROVIDER_OBJECT, 
	  "vrts.ob.ci.custom.dom.CustomProvider");
        registerClass(CustomDOMConstants.CUSTOM_TYPE_OBJECT, 
	  "vrts.ob.ci.custom.dom.CustomTypeObject");
        registerClass(CustomDOMConstants.CUSTOM_OBJECT, 
	  "vrts.ob.ci.custom.dom.CustomNode");
        registerClass(CustomDOMConstants.SYMBOLIC_LINK_OBJECT, 
	  "vrts.ob.ci.custom.dom.SLNode");
    } catch (XError ex) {
       // registration errors are ignored here
    }
  }
  
  /** Returns an instance of the CIObjectFactory class. This method allows 
   *  a class to be instantiated only once per VM.
   *
   *  For Example:
   *  <pre>
   *  m_ciObjectFactory = CIObjectFactory.getInstance();
   *  m_ciObjectFactory.registerClass(CustomDOMConstants.CUSTOM_DATABASE_OBJECT,
   *     "abc.def.BetterDatabase");
   *  </pre>
   *  A call to m_ciObjectFactory.getDOMObjectForType(CustomDOMConstants.CUSTOM_DATABASE_OBJECT)
   *  will result in an object of type abc.def.BetterDatabase being returned. 
   *  @return The CIObjectFactory handle.
   */
  public synchronized static CIObjectFactory getInstance() {
    // The check and the construction run under the class lock, so only one factory is created per
    // VM even when several threads call this at once.
    if (m_ciObjectFactory == null) { 
      m_ciObjectFactory = new CIObjectFactory();
    }
    return m_ciObjectFactory;
  }

  /** Registers a DOMObject class with the Factory. Once registered any call to
   *  getDOMObjectForType with typeData as "type" will cause an
   *  object of type className to be returned.
   *  @param type - The DOM type for which a class has been registered.
   *  @param className - The fully qualified name of the class to be registered. 
   *  @exception If any error occurs a XError object will be thrown.
   */
  public void registerClass(int type, String className) throws XError {
    try {
        // Any Throwable from the delegate, including unchecked errors, is wrapped in an XError
        // with the same code, so callers only have to handle XError.
        DOMObjectFactory.registerClass(type, className);
    }
    catch (Throwable t) {
       // rethrow the exception
       if (Debug.debug) {
	  Debug.write(this, t);
       }
       // The cause is passed as the third argument so the original failure stays attached to the
       // XError.
       throw new XError(XError.CIERROR_INVALID_ARGUMENT, false, t);
    }
  }

  /** Unregisters  a DOMObject class with the Factory for the type.
   *  @param type - The DOM type for which a class has been registered.
   *  @exception If any error occurs a XError object will be thrown.
   */
  public void unRegisterClass(int type) throws XError {
    try {
        // Failures are wrapped in the same way as in registerClass, with the same error code.
        DOMObjectFactory.unRegisterClass(type);
    }
    catch (Throwable t) {
       // rethrow the exception
       if (Debug.debug) {
	  Debug.write(this, t);
       }
       throw new XError(XError.CIERROR_INVALID_ARGUMENT, false, t);
    }
  }

  /** Returns the Class name for the type.
   *  @param type - The DOM type for which a class has been registered.
   *  @return The name of the class for the type as returned by DOMObjectFactory. 
   */
  public String getClassNameForType(int type) {
    // Passed straight to DOMObjectFactory; this method adds no lookup or check of its own.
    return DOMObjectFactory.getClassNameForType(type);
  }

  /** Returns the Class object for the type.
   *  @param type - The DOM type for which a class has been registered.
   *  @return Class object for the type as returned by DOMObjectFactory. 
   */
  public Class getClassForType(int type) {
    // Passed straight to DOMObjectFactory, and getDOMObjectForType(int, Vector) uses the result to
    // look up the constructor.
    return DOMObjectFactory.getClassForType(type);
  }
  
  /** Returns a DOMObject that performs operations based on the type 
   *  passed in. 
   *
   *  For Example:
   *  <pre>
   *  m_factory = CIObjectFactory.getInstance();
   *  CustomDatabase database = (CustomDatabase) m_factory.getDOMObjectForType(CustomDOMConstants.CUSTOM_DATABASE_OBJECT);
   *  </pre>
   *   
   *  @param type The DOM type for which an Object is required.
   *  @return The DOMObject as created by DOMObjectFactory for the type.  
   *  @see vrts.ob.ci.custom.dom.CIObjectFactory#registerClass
   */
  public Object getDOMObjectForType(int type) {
    // A null params vector in the two-argument form ends up here too, so both forms give the same
    // result when there are no arguments.
    return DOMObjectFactory.getDOMObjectForType(type);
  }

  /** Returns a DOMObject that performs operations based on the type 
   *  passed in and has a constructor including the params in the Vector.
   *  The constructor is looked up using the exact runtime classes of the params.
   *
   *  @param type The DOM type for which an Object is required.
   *  @param params A vector, containing objects for the parameters expected by the constructor. (The vector could be null)
   *  @return The DOMObject created with the matching constructor, or the result of
   *          getDOMObjectForType(type) if params is null.
   *  @exception If types do not match in the DOMObject constructor or
   *             if any other error occurs - a XError exception is thrown.
   */
  public Object getDOMObjectForType(int type, Vector params)
    throws XError {
      // A null vector means the caller wants the default creation path. An empty vector does not:
      // it looks up the public no-argument constructor by reflection instead.
      if (params == null) {
          return this.getDOMObjectForType(type);
      }
      Object domObject = null;
      try {
	  // A null class for an unregistered type makes the getConstructor call below throw, and that
	  // ends up as an XError.
	  Class objectClass = this.getClassForType(type);
	  Class [] noArg = new Class[params.size()];
	  Object [] args = new Object[params.size()];
	  
	  // The parameter classes come from the exact runtime types of the args. A constructor
	  // declared with a supertype or interface parameter is not matched; for example, a
	  // CustomDatabase subclass argument will not find CustomProvider(CustomDatabase). A null
	  // element throws when getClass is called on it.
	  for (int i = 0; i < (params.size()) ; i++) {
	      Object arg = params.elementAt(i);
	      
	      // All objects are sub classes of Object
	      noArg[i] = arg.getClass();
	      args[i] = arg;  
	  }
	  
	  // Let all problems be handled by the below lines
	  // and we catch Throwable from here itself.
	  Constructor constructor = objectClass.getConstructor(noArg);
	  // Failures from the constructor itself arrive wrapped in InvocationTargetException and are
	  // wrapped again in XError below.
	  Object instance = constructor.newInstance(args);
	  domObject = instance;
      } catch (Throwable t) {
	  // rethrow the exception
	  if (Debug.debug) {
	      Debug.write(this, t);
	  }
	  // Every failure in this block, whether the lookup, access or construction, is reported with
	  // the same XError code.
	  throw new XError(XError.CIERROR_INVALID_ARGUMENT, false, t);
      }
      return domObject;
  }
}
