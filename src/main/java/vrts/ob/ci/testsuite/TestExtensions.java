package vrts.ob.ci.testsuite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.io.ExtensionInputStream;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

public class TestExtensions implements  IDatabaseListener,IAuthorisable
{
	//Name of the server
	private String  		m_serverName;
	//Port at which server is running
	private Integer 		m_serverPort;
	//user name.
	private String  		m_userName;
	//user password.
	private String  		m_userPasswd;

	/**
	 * All of the work happens in the constructor: it connects, downloads each extension's image
	 * file into the working directory, then disconnects. Exceptions from the download loop
	 * propagate, and the container is left connected.
	 */
	public TestExtensions(String serverName,int serverPort,String userName,String userPasswd) throws Exception
	{

		if(serverName == null || serverPort <= 0)
			throw new IllegalArgumentException("Wrong arguments.");

		m_serverName = serverName;
		m_serverPort = new Integer(serverPort);
		m_userName	 = userName;
		m_userPasswd = userPasswd;

		IContainer remoteContainer = null;

		//Get the dbms instance to access the containers.
		DatabaseManager dbms = DatabaseManager.getInstance();

		//Get the container for the specified server. This instance is
		//registered to receive notification from the server.
		remoteContainer = dbms.getContainer(m_serverName,this,this);
	
		if(remoteContainer == null)
		{
			throw new IllegalArgumentException("Could not connect to server " + m_serverName);
		}
		
		System.out.println("\nConnected to the server.\n");

		if(Debug.debug)
			Debug.write(this,"Got the container for server: " + remoteContainer.getServerName());		
	
		Vector objects = null;
		IData root = null;
		Enumeration enumerator = null;
		
		//****** Following operation shows the fetching of object using remote container reference
		objects = remoteContainer.getObjects("VRTS_Extension");

		// A missing result and an empty result are handled the same way; in both cases the code
		// only disconnects.
		if(objects == null || objects.size() == 0)
		{
			System.out.println("Extension objects are not available.");
			
			if(Debug.debug)
				Debug.write(this,"Extension objects are not available.");
		}
		else
		{
			System.out.println("Fetched " + objects.size() + " extension objects.");
			System.out.println("Downloading extension file for these extension objects.");
			
			if(Debug.debug)
			{
				Debug.write(this,"Fetched " + objects.size() + " extension objects.");
				Debug.write(this,"Downloading extension file for these extension objects.");
			}
			
			enumerator = objects.elements();
			Property property = null;
			FileOutputStream fos = null;
			ExtensionInputStream is = null;

			while(enumerator.hasMoreElements())
			{
				root = (IData)enumerator.nextElement();
				
				property = root.getProperty("ImageFile");
				
				if(property == null)
				{
					System.out.println("ImageFile property is not avialble for: " + root.getId());
					continue;
				}
				
				// This cast assumes ImageFile always holds a UnicodeString; any other type throws
				// ClassCastException and ends the constructor.
				UnicodeString imageFile = (UnicodeString)property.getValue();

				System.out.println("\nExtension image file: " + imageFile);
				
				if(Debug.debug)
					Debug.write(this,"Extension image file: " + imageFile);
				
				is = (ExtensionInputStream)remoteContainer.getFileStream(imageFile);
					
				//construct a file name from extension id and current date
				StringBuffer idBuffer = new StringBuffer();
				idBuffer.append(root.getProperty("Id").getValue().toString());
				idBuffer.append("_");
				
				Calendar calendar = Calendar.getInstance();
		
				idBuffer.append(String.valueOf(calendar.get(Calendar.MONTH)+1));
				idBuffer.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				idBuffer.append(String.valueOf(calendar.get(Calendar.YEAR)));
				// Month and day are appended without zero padding, so different dates can give the
				// same text; e.g. January 11 gives "111" and November 1 gives "111" too.
				idBuffer.append("_");
				idBuffer.append(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
				idBuffer.append(String.valueOf(calendar.get(Calendar.MINUTE)));
				// Seconds are not included and milliseconds are not padded, so the time part only
				// loosely separates runs; two files for the same extension id can collide and the
				// second overwrites the first.
				idBuffer.append(String.valueOf(calendar.get(Calendar.MILLISECOND)));
				idBuffer.append(".ext");
				
				File outputFile = new File(idBuffer.toString());
				
				// The file name comes from the server-supplied Id property, so a value containing
				// separators or ".." could point outside the working directory. Such objects are
				// skipped, and their stream is closed first.
				if(!isInsideWorkingDirectory(outputFile))
				{
					is.close();
					System.out.println("Extension id does not form a file name in the working directory: " + root.getId());
					
					if(Debug.debug)
						Debug.write(this,"Extension id does not form a file name in the working directory: " + root.getId());
					
					continue;
				}
				
				fos = new FileOutputStream(outputFile);

				System.out.println("Extension id: " + root.getProperty("Id").getValue());
				
				if(Debug.debug)
					Debug.write(this,"Extension id: " + root.getProperty("Id").getValue());
				
				//total number of bytes to be read.
				int noOfBytesToBeRead = ((Uint64)root.getProperty("FileSize").getValue()).intValue();
				System.out.println("Extension file size: " + noOfBytesToBeRead);
				
				if(Debug.debug)
					Debug.write(this,"Extension file size: " + noOfBytesToBeRead);
				
				//initial buffer size for reading the bytes
				int iBufferSize = 1024;
				//initialize the buffer
				byte[] buffer = new byte[iBufferSize];
				
				//number of bytes read
				int noOfBytesRead = 0;
				
				int noOfCurrentBytesRead = 0;
				
				long startTime = System.currentTimeMillis();
				
				//read until the stream reports its end or the stated file size has been read
				while(noOfCurrentBytesRead != -1 && noOfBytesRead < noOfBytesToBeRead)
				{
					//check the remaining number of bytes
					if(noOfBytesToBeRead - noOfBytesRead < iBufferSize)
					{
						//create new buffer of size as that of remaining number of bytes
						buffer = new byte[noOfBytesToBeRead - noOfBytesRead];
					}
					noOfCurrentBytesRead = is.read(buffer);
					
					if(noOfCurrentBytesRead != -1)
					{
						noOfBytesRead += noOfCurrentBytesRead;
						fos.write(buffer, 0, noOfCurrentBytesRead);
					}
				}

				long timeTaken = System.currentTimeMillis() - startTime;
				
				System.out.println("Time taken " + timeTaken);
				
				//Check if all the bytes are read.
				if(noOfBytesRead < noOfBytesToBeRead)
				{
					fos.close();
					is.close();

					throw new Exception("Reading extension file failed.");
				}
				
				//Closing the streams.
				fos.close();
				is.close();
				
				System.out.println("\nExtension is stored in: " + idBuffer.toString() + ".");
			
				if(Debug.debug)
					Debug.write(this,"\nExtension is stored in: " + idBuffer.toString() + ".");
			}
		}


		remoteContainer.disconnect(this);
		
		System.out.println("\nDisconnected from the server");
	}

	private static boolean isInsideWorkingDirectory(File file) throws IOException
	{
		// The canonical form of the empty path is the working directory. The trailing separator
		// makes sure a sibling such as "/work2" does not pass the prefix check for "/work".
		String basePath = new File("").getCanonicalFile().getPath();
		if(!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		return file.getCanonicalFile().getPath().startsWith(basePath);
	}

	/******************************************************************
	 * 
	 * 	IAuthorisable implementation methods.
	 * 
	 ******************************************************************/ 
	
	public String getUserName()
	{
		return m_userName;
	}

	public String getPasswd()
	{
		return m_userPasswd;
	}

	public Object getValue(String key) 
	{
		if(key.equals("PORT"))
			return m_serverPort;
		if(key.equals("DOMAIN"))
			return "";
		if(key.equals("SYSTEM"))
			return "";

		return null;
	}
	
	/**********************************************************************
	 * 
	 * 	These are methods for IDatabaseListener. These methods are 
	 * 	registered with DBMS so that to receive connection break
	 * 	lost,Event and change notifications.
	 * 
	 **********************************************************************/ 
	public void onChange(ChangeNotification change) 
	{
		System.out.println("End user received the change notification.");
		if(Debug.debug)
			Debug.write(this,"End user received the change notification.");
	}
	
	//Invoked when an event is called.
	public void onEvent(EventNotification event)  
	{
		System.out.println("End user received the event notification.");
		if(Debug.debug)
			Debug.write(this,"End user received the event notification.");
	}
	
	//Invoked when a current connection breaks.
	public void onConnectionBreak(IContainer container)  
	{
		if(Debug.debug)
			Debug.write(this,"Connection is broken for: " + container.getServerName());
		
		System.out.println("Connection is broken for: " + container.getServerName());
	}	

	/**********************************************************************
	 * 
	 *  Identifier of this client.
	 * 
	 **********************************************************************/ 
	public long getId()  
	{
		// This is the same client id that TestDOM returns.
		return 1000;
	}	   

}
