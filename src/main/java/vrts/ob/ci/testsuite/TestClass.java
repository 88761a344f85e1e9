/*
 * Interactive console driver that lets a user pick one client-infrastructure test from a numbered
 * menu, prompts for that test's parameters and runs it by constructing the matching test object.
 * main builds the instance, whose constructor sets debug output from the first argument, and then
 * calls test(). test() loops over the menu until choice 16 is picked or input ends. Every prompt
 * goes through readFromConsole, which reads standard input byte by byte up to a newline. Most test
 * methods collect server, port and credentials the same way, fall back to the default port on
 * empty input, and rethrow failures so the menu loop reports them and carries on.
 */
package vrts.ob.ci.testsuite;

import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;

/**
* Class to test client infraframework.
 * 
 */
 
public class TestClass
{
      /**
       * Port used whenever a port prompt is answered with an empty line; each port prompt also
       * shows it as the default.
       */
      private final static int ISIS_PORT_NUMBER = 2148;

      /**
       * Prints "Enter <str>: " and returns the next line typed, built one byte at a time from
       * System.in. Each byte is widened to a char, so input is taken as single-byte characters.
       * Carriage returns are dropped and a newline ends the line, so "abc\r\n" gives "abc" and an
       * empty line gives "". On an exception it prints a message and returns "", which callers
       * cannot tell apart from an empty line.
       */
      private String readFromConsole(String str)
      {
            int c;
            // 32 is only the starting capacity; the buffer grows for longer lines.
            StringBuffer stringBuffer = new StringBuffer(32);
            System.out.print("Enter " + str + ": ");

            while (true)
            {
                  try
                  {
                        // At end of input read() returns -1; whatever was read so far is returned,
                        // and with nothing read the program ends.
                        c = System.in.read();
                        // Example: typing "abc" and then ending input returns "abc". The next
                        // prompt then reads -1 at once with an empty buffer and the process exits,
                        // so end of input at an empty prompt ends the program from any menu path.
                        if (c == -1)
                        {
                              if (stringBuffer.length() == 0)
                              {
                                    System.exit(0);
                              }
                              return stringBuffer.toString();
                        }
                        // A '\r' falls through both branches and is skipped without being stored,
                        // which makes CRLF and LF line endings give the same result.
                        if (c == '\r' || c == '\n')
                        {
                              if (c == '\n')
                              {
                                    return stringBuffer.toString();
                              }
                        } else
                        {
                              stringBuffer.append((char) c);
                        }
                  } catch (Exception e)
                  {
                        // Any exception here, such as an IOException from read(), discards the
                        // partial line read so far.
                        System.out.println("Exception while reading input.");
                        return "";
                  }
            }
      }

      /**
       * Prompts for connection details and an object type, then runs the fetch test by
       * constructing TestObjectsFetch. The instance is not kept, so the construction itself is all
       * that is done with it. A failure is printed with its stack trace here and rethrown, so
       * test() prints a second failure line and trace for the same exception.
       */
      private void testFetchObjects() throws Exception
      {
            /**
            * Parameters to TestClient.
            */
            String serverName = readFromConsole("Server Name");

            
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			// Only an empty answer keeps the default. Any other text must parse as an int, or
			// Integer.parseInt throws NumberFormatException; that leaves this method before the
			// test runs and is reported by the menu loop.
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String username = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
            String objectType = readFromConsole("Object Type");
            
                  System.out.println("\n\n");
                  try
                  {
                        new TestObjectsFetch(
								serverName,
								port,
								username,
								password,
								objectType);
                  } 
                  catch (Exception e)
                  {
                        System.out.println("Fetch objects failed.");
                        e.printStackTrace();
                        throw e;
                  }
      }

      /**
       * Reads the server and credentials once, then loops creating group nodes, each with a name
       * and two object types. The same connection details are reused on every pass.
       */
      private void testGroupNode() throws Exception
      
      
      {
            /**
            * Parameters to TestClient.
            */
            String serverName = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String username = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
			
			boolean value = true;
			
			// The loop ends only when the answer to the repeat prompt starts with a lowercase "n",
			// as in "n" or "no"; an empty answer, "N" or "No" runs another pass. An exception in
			// one pass is rethrown and ends the loop, so later groups are not attempted.
			while(value)
			{            
	            String groupName = readFromConsole("Group Name");
	            String objectType1 = readFromConsole("Object Type 1");
	            String objectType2 = readFromConsole("Object Type 2");
				
				// The types are passed as a Vector of exactly two Strings in prompt order; an
				// empty answer still adds an empty String.
				Vector vobjTypes = new Vector(2);
				vobjTypes.addElement((Object) objectType1);
				vobjTypes.addElement((Object) objectType2);
				
	                  System.out.println("\n\n");
	                  try
	                  {
	                        new TestGroupNode(serverName,
									port,
									username,
									password,
									groupName,
									vobjTypes);
	                  } 
	                  catch (Exception e)
	                  {
	                        System.out.println("Group node testing failed.");
	                        e.printStackTrace();
	                        throw e;
	                  }
					System.out.println("\n\n");
		            String strData = readFromConsole("Do you want to create one more group node");
					if (strData.startsWith("n"))
					{
						value = false;
					}
			}
      }

      /**
       * Runs the tube operation test with connection details and a brightness value.
       */
      private void testBulbTubeOperation() throws Exception
      {
            String strData;

            /**
            * Parameters to BulbTubeOperation.
            */
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
            // Default brightness: an empty answer passes 5, while "8" passes 8 and "bright" throws
            // NumberFormatException before the test object is built.
            int intensity = 5;
            strData = readFromConsole("Brightnessof the tube [5]");
//          Check whether the input string is empty string. If it is not a
//          digit throw an exception.
            if(strData.length() != 0)
                  intensity = Integer.parseInt(strData);

            System.out.println("\n\n");
            try
            {
                  new TestBulbTubeOperation(
						server,
						port,
						userName,
						password,
						intensity);
            } 
            catch (Exception e)
            {
                  System.out.println("Tube operation failed.");
                  e.printStackTrace();
                  throw e;
            }
      }

      /**
       * Runs the alert operation test; only server, port and credentials are asked for.
       */
      private void testAlertOperation() throws Exception
      {
            /**
            * Parameters to AlertOperation.
            */
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
            System.out.println("\n\n");
            try
            {
                  new TestAlertOperation(server, port, userName, password);
            } 
            catch (Exception e)
            {
                  System.out.println("Alert operation failed.");
                  e.printStackTrace();
                  throw e;
            }
      }

      /**
       * Runs the object creation test. The object type is set in code rather than prompted for,
       * and it is echoed so the user sees what will be created.
       */
      private void testCreateObjectOperation() throws Exception
      {
            /**
            * Parameters to CreateObjectOperation.
            */
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
            String objectType = "vrts:isis:harness:type1";
            System.out.println(
                  "Object is being created of type [" + objectType + "]");
            System.out.println("\n\n");
            try
            {
                  new TestCreateObjectOperation(
						server,
						port,
						userName,
						password,
						objectType);
            } 
            catch (Exception e)
            {
                  System.out.println("Object create operation failed.");
                  e.printStackTrace();
                  throw e;
            }
      }

      /**
       * Runs the asynchronous operation test with server, port and credentials.
       */
      private void testAsynchOperation() throws Exception
      {
            /**
            * Parameters to AsynchOperation.
            */
            String serverName = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String username = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
            System.out.println("\n\n");
            try
            {
                  new TestAsynchOperation(
						serverName,
						port,
						username,
						password);
            } 
            catch (Exception e)
            {
                  System.out.println("Asynch operation failed.");
                  e.printStackTrace();
                  throw e;
            }
      }

      /**
       * Runs the delete test. No object identifier is asked for here; only connection details
       * reach TestDeleteObjectOperation.
       */
      private void testDeleteObjectOperation() throws Exception
      {
            /**
            * Parameters to DeleteObjectOperation.
            */
            String serverName = readFromConsole("Server Name");
			String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
			int port = ISIS_PORT_NUMBER;
            if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String username = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
            System.out.println("\n\n");
            try
            {
                  new TestDeleteObjectOperation(
						serverName,
						port,
						username,
						password);
            } catch (Exception e)
            {
                  System.out.println("Object delete operation failed.");
                  e.printStackTrace();
                  throw e;
            }
      }

      /**
       * Runs the create-and-modify test with an object type set in code and a property string
       * typed by the user. The property string is passed through unchanged, as "" if the prompt is
       * left empty.
       */
      private void testCreateModifyObjectOperation() throws Exception
      {
            /**
            * Parameters to CreateModifyObjectOperation.
            */
            String server = readFromConsole("Server Name");
			String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
			
            String objectType = "vrts:isis:harness:type2";			
			
            System.out.println("Type of the object to create [" + objectType + "]");
            String propertyString = readFromConsole("Property String to be set");
            System.out.println("\n\n");
            try
            {
                  new TestCreateModifyObjectOperation(
						server,
						port,
						userName,
						password,
						objectType,
						propertyString);
            } catch (Exception e)
            {
                  System.out.println("Object create/modify operation failed.");
                  e.printStackTrace();
                  throw e;
            }
      }
	  
	  /**
	   * Runs host discovery with a timeout and a flag value. Unlike the other tests, it asks for
	   * no server or credentials, is public, and has no catch of its own. A NumberFormatException
	   * from either parse is unchecked, so it passes up to the catch in test() without a throws
	   * clause.
	   */
	  public void testHostDiscovery()
	  {
            String strTimeout = readFromConsole(
				"Timeout [Default 20 seconds]");
			String strFlags = readFromConsole("Flags [Default 0]");
			
			// 20000 is used when the timeout prompt is empty; a typed value is passed to
			// TestHostDiscovery as entered, with no conversion.
			int timeout = 20000;
			// Flags are parsed as a long, so values beyond the int range, such as 3000000000, are
			// accepted.
			long lFlags = 0;
	
          if (strTimeout.length() != 0)
		  {
                  timeout = Integer.parseInt(strTimeout);
		  }
		
		  if (strFlags.length() != 0)
		  {
                  lFlags = Long.parseLong(strFlags);	
		  }
	
		  new TestHostDiscovery(
			timeout, lFlags);
	  
	  }

      /**
       * Runs the extension loading test with server, port and credentials. Here the stack trace is
       * printed before the failure message, and the exception is then rethrown to the menu loop.
       */
      private void testExtensions() throws Exception
      {
            /**
            * Parameters to TestClient.
            */
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
			
            System.out.println("\n");
            try
            {
                  new TestExtensions(server, port, userName, password);
            } catch (Exception e)
            {
                  e.printStackTrace();
                  System.out.println("Extensions loading failed.");
                  throw e;
            }
      }

      /**
       * Runs the parent/child change notification test with server, port and credentials only.
       */
      private void testParentChildChangeNotification() throws Exception
      {
            /**
            * Parameters to TestClient.
            */
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
			
            System.out.println("\n");
            try
            {
                  new TestParentChildChangeNotification(
						server,
						port,
						userName,
						password);
            } catch (Exception e)
            {
                  System.out.println(
                        "Parent/child change notification test failed.");
                  e.printStackTrace();
                  throw e;
            }
      }

      /**
       * Runs the interface change notification test with server, port and credentials only.
       */
      private void testInterfaceChangeNotification() throws Exception
      {
            /**
            * Parameters to TestClient.
            */
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
			
            System.out.println("\n");
            try
            {
                  new TestInterfaceChangeNotification(
						server,
						port,
						userName,
						password);
            } 
            catch (Exception e)
            {
                  e.printStackTrace();
                  System.out.println(
                        "Interface change notification test failed.");
                  throw e;
            }
      }

      /**
       * Runs the fetch-by-query test; the query text typed by the user is passed through
       * unchanged, including when it is empty.
       */
      private void testFetchObjectsByQuery() throws Exception
      {
            /**
            * Parameters to TestClient.
            */
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
            String query = readFromConsole("Query");
            System.out.println("\n");
            try
            {
                  new TestObjectsFetchByQuery(
						server,
						port,
						userName,
						password,
						query);
            } catch (Exception e)
            {
                  e.printStackTrace();
                  System.out.println(
                        "Interface change notification test failed.");
                  throw e;
            }
      }

      /**
       * Runs the fetch-by-interface test. The interface id string is turned into a GUID inside the
       * try, so any exception from the GUID constructor is handled and rethrown like a failing
       * test. The object type is prompted after the id but passed before it.
       */
      private void testFetchObjectsByInterface() throws Exception
      {
            /**
            * Parameters to TestClient.
            */
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            int port = ISIS_PORT_NUMBER;
			if (strPort.length() != 0)
			{
                port = Integer.parseInt(strPort);
			}

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
			
            String interfaceId = readFromConsole("Interface id");
            String objectType = readFromConsole("Object Type");
            
            System.out.println("\n");
            try
            {
                  new TestObjectsFetchByInterface(
						server,
						port,
						userName,
						password,
						objectType,
						new GUID(interfaceId));
            } catch (Exception e)
            {
                  e.printStackTrace();
                  System.out.println(
                        "Interface change notification test failed.");
                  throw e;
            }
      }

      /**
       * Starts the pounder with connection details and a data file name. Unlike the other methods,
       * it declares no checked exceptions and handles a bad port itself.
       */
      private void startPounder()
      {
            int port = ISIS_PORT_NUMBER;
            String server = readFromConsole("Server Name");
            String strPort = readFromConsole(
				"Server Port [Default:" + ISIS_PORT_NUMBER + "]");
            if (strPort.length() != 0)
            {
                 // A port that does not parse prints a notice and keeps the default, so for
                 // example "abc" uses 2148 instead of aborting back to the menu.
                 try
				 {
                    port = Integer.parseInt(strPort);
                 } catch(NumberFormatException e)
                 {
                      System.out.println("default port assumed");
                      port = ISIS_PORT_NUMBER;
	             }
            }

            String userName = readFromConsole("User Name");
            String password = readFromConsole("User Passwd");
            String dataFile = readFromConsole("Data file ");
            if (dataFile == null)
            {
                  new PounderOperation(
					server,
					port,
					userName,
					password);
            } 
            else
            {
                  new PounderOperation(
					server,
					port,
					userName,
					password,
					dataFile);
            }
      }
	  

	  /**
	   * Sets debug output from the command line. Only a first argument exactly equal to "debug"
	   * (case-sensitive) turns it on. A null array, no arguments or any other first argument turn
	   * it off, and further arguments are ignored. Debug.initDebug is called exactly once on every
	   * path.
	   */
	  public TestClass(String[] args)
	  {
           
	    if (args == null) 
	    {
             Debug.initDebug(false);
	    }
	    else
	    {
            if (args.length >= 1)
            {
             if (args[0].equals("debug"))
	      	 {
              Debug.initDebug(true);
		     }
		     else
		     {
              Debug.initDebug(false);
		     }
            }
            else
            {
	       Debug.initDebug(false);
            }
	     }
	   }

      /**
       * Shows the menu and runs the chosen test, repeating without end. The method never returns
       * normally; the process exits through choice 16 or end of input at an empty prompt.
       */
      public void test()
      {
            while (true)
            {
                  System.out.println("\n\n\nDemoing Client Infrastructure.");
                  System.out.println("\n1. Objects Fetch.");
                  System.out.println("\n2. Create Object Operation.");
                  System.out.println("\n3. Delete Object Operation.");
                  System.out.println("\n4. Create-Modify Object Operation.");
                  System.out.println("\n5. BulbProvider Operation.");
                  System.out.println("\n6. Fetch Extensions.");
                  System.out.println("\n7. Parent/Child change notification.");
                  System.out.println("\n8. Interface change notification.");
                  System.out.println("\n9. Asynchrnous operation.");
                  System.out.println("\n10. Fetch objects by query.");
                  System.out.println("\n11. Fetch objects by interface.");
                  System.out.println("\n12. Test Groupnode.");
                  System.out.println("\n13. Test Host Discovery.");
                  System.out.println("\n14. Test Alert Operation.");
                  System.out.println("\n15. Start Pounder.");
                  System.out.println("\n16. Exit\n");

                  try
                  {
					// 99999 matches no case, so an empty choice reaches default and simply
					// redisplays the menu.
					int choice = 99999;
					String strChoice = readFromConsole("Choice");
					if (strChoice.length() != 0)
					{
	                     // Non-numeric input throws NumberFormatException, which the catch below
	                     // reports before the menu is shown again.
	                     choice = Integer.parseInt(strChoice);
					}

      
                        switch (choice)
                        {
                              case 1:
                                    testFetchObjects();
                                    break;

                              case 2:
                                    testCreateObjectOperation();
                                    break;

                              case 3:
                                    testDeleteObjectOperation();
                                    break;

                              case 4:
                                    testCreateModifyObjectOperation();
                                    break;

                              case 5:
                                    testBulbTubeOperation();
                                    break;

                              case 6:
                                    testExtensions();
                                    break;

                              case 7:
                                    testParentChildChangeNotification();
                                    break;

                              case 8:
                                    testInterfaceChangeNotification();
                                    break;

                              case 9:
                                    testAsynchOperation();
                                    break;

                              case 10:
                                    testFetchObjectsByQuery();
                                    break;

                              case 11:
                                    testFetchObjectsByInterface();
                                    break;

                              case 12:
                                    testGroupNode();
                                    break;

                              case 13:
                                    testHostDiscovery();
                                    break;

                              case 14:
                                    testAlertOperation();
                                    break;

                              case 15:
                                    startPounder();
                                    break;

                              case 16:
                                    // System.exit does not return, so control never continues into
                                    // the default case.
                                    System.exit(0);

                              default:
                                    break;
                        }
                  } catch (Exception e)
                  {
                        // Catching here keeps one failed test, or one bad number, from ending the
                        // menu loop. Most test methods have already printed their own message and
                        // trace before this second report.
                        System.out.println("CI activity failed.");
                        e.printStackTrace();
                  }
            }
      }

      /**
       * Entry point: the arguments are used only for the constructor's debug switch, and then the
       * menu loop runs until the process exits.
       */
      public static void main(String[] args)
      {
		TestClass testclass = new TestClass(args);
        testclass.test();
       }
}
