package vrts.ob.gui.core.classloaders;

/**
 * Loader that reads class bytes from a JAR stream; system classes are always loaded by the system
 * loader first.
 */
public class ByteStreamClassLoader extends ClassLoader {

    /* (non-Javadoc)
     * @see java.lang.ClassLoader#loadClass(java.lang.String, boolean)
     */
    public synchronized Class loadClass(String className, boolean resolveIt)
	throws ClassNotFoundException
    {
	Class clasz;
	clasz = findLoadedClass(className);
	if(clasz != null)
	{
	    return clasz;
	} else
	{
	    try
	    {
		clasz = super.findSystemClass(className);
		return clasz;
	    } catch(ClassNotFoundException e)
	    {
		// Not a system class.
	    }
	}
	// This is hard coded to only operate in the application space.
	if(className.startsWith("java."))
	{
	    // Names starting with "java." are refused here after the system lookup has failed.
	    throw new ClassNotFoundException();
	}
    
	// A new UnZipper is built on every call and scans its stream from its current position.
	byte[] barray = new UnZipper(null).getBytesForFile(className);
    
	if(barray == null)
	{
	    // No it is not in this JAR.
	    throw new ClassNotFoundException();
	}
    
	// Define a new class
	clasz  = defineClass(className, barray, 0, barray.length);
    
	if(clasz == null)
	{
	    // Problem
	    throw new ClassFormatError();
	}
    
	if(resolveIt)
	{
	    resolveClass(clasz);
	}
    
	return clasz;
    }
}
