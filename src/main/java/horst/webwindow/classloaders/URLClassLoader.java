package horst.webwindow.classloaders;

import horst.webwindow.UtilBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
*Class relevant for dynamic loading of classes from a given URL
*/
public class URLClassLoader extends ClassLoader
{

	/*
	Classes already loaded.
	*/
	private Hashtable classes = new Hashtable();

	/*
	The URL (directory!) to load classes/jars from.
	*/
	private String urlString;
	
	/**
	 * 0, the char default, means '/' is used.
	 */
	private char classNameReplacementChar;
	/**
	 * True only while loadJAR runs. Then loadClassBytes reads entries from the jar at urlString
	 * instead of files under a directory.
	 */
	private boolean bReadingJar;
		


	/*************************************************************************
	  Constructor
	*************************************************************************/
	public URLClassLoader()
	{

	}


	/*************************************************************************
	 set the base-URL
	 
	 @param baseURL base-URL being used
	*************************************************************************/
	public void setURLString( String baseURL )
	{
		urlString = baseURL;
	}

	
	/*************************************************************************
	Determine replacement char for Strings like "punkt.runtime.DAL", 
	thus used to create "punkt/runtime/DAL.class"
	
	@param replacementChar replacement char to use
	*************************************************************************/
	public void setClassNameReplacementChar( char replacementChar )
	{
		classNameReplacementChar = replacementChar;
	}
	

	/*************************************************************************
	 Derives expected filename from a given classname.
	 (.class is appended).
	 
	 @param className classname to be convert to filename
	 @return formatted filename
	*************************************************************************/
	protected String formatClassName( String className )
	{
		String tmpString;
		
		// Example: "a.b.C" becomes "a/b/C.class".
		if( classNameReplacementChar == 0 )
		    tmpString = className.replace( '.', '/' );
		else
		    tmpString = className.replace( '.', classNameReplacementChar );

		return tmpString + ".class";
	}
	

	/*************************************************************************
	 load content of class-file into byte-array
	 
	 @param class name whose bytes gets loaded
	 @return byte-array that contains loaded class or null if class could not 
	 be loaded
	*************************************************************************/
	protected byte[] loadClassBytes( String className )
	{
		byte[] inputBytes;
		String tmpString = formatClassName( className );
		
		if( bReadingJar == true )
		{
    		// readJAREntry gives an empty array, not null, when the entry is absent.
    		inputBytes = readJAREntry( tmpString );
            return inputBytes;
		}
		
		int len = -1;

		try
		{
			URL relativeURL = new URL( urlString + "/" + tmpString );
			URLConnection connection = relativeURL.openConnection();
			InputStream in = connection.getInputStream();
			// The buffer is sized by the reported content length. If that is -1, creating the
			// array throws, and the catch below returns null.
			len = connection.getContentLength(); 
			inputBytes = new byte[len];

			int offset = 0, bytesRead = 0;

			do
			{
				try
				{
					bytesRead = in.read( inputBytes, offset, len - offset );
				    }
				  catch( IOException ioe )
				  {
				    UtilBase.debugOut( "URLClassLoader :" + ioe.getMessage() );
				    break;
				  }
				offset += bytesRead;
			} while( offset < len );

			in.close();
		}
		catch( Exception e )
		{
		    System.out.print("### URLClassLoader.loadClassBytes() - Exception:");
		    e.printStackTrace();
			return null;
		}
		return inputBytes;
	}
  
  
  /*************************************************************************
   Overwrite this methode, so that complete systemclasspath is searched.
   otherwise if class is not found, "normal" ClassLoaderimplementation will not
   search complete classPath
   
   @param className classname this Loader wants to find
  *************************************************************************/
  public Class loadClass( String className ) throws ClassNotFoundException
  {
    // Classes loaded this way are always resolved.
    return loadClass( className, true );
  }
    

  /*************************************************************************
   Overwrite this methode, so that complete systemclasspath is searched.
   otherwise if class is not found, "normal" ClassLoaderimplementation will not
   search complete classPath
   
   @param name classname this Loader wants to find
   @param resolve determine, if class should be resolved
  *************************************************************************/
	public synchronized Class loadClass( String className, 
										 boolean resolve ) 
												throws ClassNotFoundException
	{
		/*
		First look in cached classes
		*/
    Class alreadyLoaded = (Class)classes.get( className );
    if( alreadyLoaded != null )
			return alreadyLoaded;

		/*
		Then try loading class with regular loading
		*/
		try
		{
			// Classes on the system classpath take precedence and are never fetched from
			// urlString. They are not stored in the cache.
			return super.findSystemClass( className );
		}
		catch( ClassNotFoundException illegalClassNameException )
		{
			/*
			Then load class from Network.
			*/
			byte loadClassBytes[] = loadClassBytes( className );
			Class newLoadedClass = null;
			if( loadClassBytes == null )
			{
				// Missing bytes end the lookup with a ClassNotFoundException that carries no
				// message.
				throw new ClassNotFoundException();
			}
			else
			{
				try
				{
					// With a null name, the class name comes from the bytes, but the class is
					// cached under className.
					newLoadedClass = defineClass( null, loadClassBytes, 0, 
												  loadClassBytes.length );
					if( newLoadedClass == null )
					{
						throw new ClassFormatError();
					}
				}
				catch( Exception e )
				{
					// Exceptions become a ClassFormatError without their cause. Errors thrown by
					// defineClass are not Exceptions and pass through unchanged.
					throw new ClassFormatError();
				}


				if( resolve )
				{
					resolveClass( newLoadedClass );
				}
				// Cached only after a successful define and optional resolve.
				classes.put( className, newLoadedClass );
				return newLoadedClass;
			}
		}

	}


  /**
  * takes jar-entry, checks whether its already loaded or ewxists in system-
  * classloadpath. Otherwise class is loaded and added to loaded classes.
  *
  * @param baseURL nnetwork path pointing to the directory of the jar file
  * @param className name of the jar file, relative to baseURL
  * @returns nothing (void)
  */
	//--------------------------------------------------------------------------
	public synchronized void loadJAR(String baseURL, String className) throws Exception
	{
    String s;
    ZipEntry ze;
    ByteArrayOutputStream  bo;
    ZipInputStream zi;

    bReadingJar = true;

    if( baseURL.endsWith( "/" ) )
        s = baseURL + className;
    else
        s = baseURL + "/" + className;
    
    // urlString now names the jar itself, which readJAREntry reopens for every lookup.
    setURLString( s );

    URL url = UtilBase.getURL( s );
      
    if( url != null )
    {
        try 
        { 
          //let's open the stream
          zi = new ZipInputStream( url.openStream());
          
          //check if there are entries in it
          while( ( ze=zi.getNextEntry()) != null )
          {
            if( ze.getName().endsWith( ".class" ) )
            {
              //check whether Class is already in loadedClasses
              String cl = ze.getName();
              // Strips ".class" (6 chars) and turns the path into a dotted name: "a/b/C.class"
              // becomes "a.b.C".
              cl = cl.substring( 0, cl.length() - 6 ).replace( '/', '.' );
              Class alreadyLoaded = (Class)classes.get(cl);
              if( alreadyLoaded != null )
              {
                //class is in hashtable so let's check next entry
                continue;
              }

              //lets see, whether class is part of classloader
              try
              {
                //this func throws an exception if class could not be resolved
                super.findSystemClass( cl );
              }
              catch( ClassNotFoundException e )
              {
                // write bytes to a bytearray
                bo = new java.io.ByteArrayOutputStream();

                int a;
      
                // Reads to the end of the current entry only.
                while( (a = zi.read()) >= 0 )
                {
                  bo.write( a );
                }
      
                byte bytes[] = bo.toByteArray();


                // While this runs, superclasses the bytes refer to are requested through
                // loadClass. Since bReadingJar is true, they are read from this jar.
                Class c = defineClass( cl, bytes, 0, bytes.length );

                if( c != null )
                {
                  classes.put( cl, c );
                }
              }
            }
          }

          //closing streams
          zi.close();
        } 
        catch(ZipException ze1){}
        catch(IOException io){UtilBase.debugOut("IOException!");}
      }
  
    bReadingJar = false;
  }
  
    
  /*************************************************************************
   pick one entry of jar file, return content in bytecode format
   
   @param toFind entry that should be read
  *************************************************************************/
  byte[] readJAREntry( String toFind )
  {    
    ZipEntry ze;
    ByteArrayOutputStream  bo;
    ZipInputStream zi;
    byte[] bytes = new byte[0];
    
    try
    {
      // Every call reopens and scans the whole jar. Names are compared ignoring case.
      URL url = UtilBase.getURL( urlString );
      //let's open the stream
      zi = new ZipInputStream( url.openStream() );

      //check if there are entries in it
      while( ( ze=zi.getNextEntry()) != null )
      {
        if( ze.getName().equalsIgnoreCase( toFind ) )
        {
          // write bytes to a bytearray
          bo = new java.io.ByteArrayOutputStream();

          int a;

          while( (a = zi.read()) >= 0 )
          {
            bo.write( a );
          }

          bytes = bo.toByteArray();
          break;
        }
      }

      //closing streams
      zi.close();
    } 
    catch(ZipException ze1){UtilBase.debugOut("readJAREntry ZipException!");}
    catch(IOException io){UtilBase.debugOut("readJAREntry IOException!");}
    // Empty when no entry matched or reading failed.
    return bytes;
  }
}
