package vrts.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper class for Environment Variables
 *
 */
public final class EnvHelper
{

    /**
     * Built once at class load from the environment map by the static block at the end; both are
     * shared and never refreshed.
     */
    protected static final String m_envArray[];
    protected static final Map m_envMap = getEnvFromProcess();


    /**
     *  Attempts to get the "current" environment
     *  of the running process ("java")
     *
     * @return A Map of the environment variable
     *         names to their values
     */
    private static Map getEnvFromProcess() {
			// The environment is read by running a shell command and parsing its output lines. An
			// exec failure leaves the list empty, and the defaults are still applied.
			ArrayList envList = new ArrayList();
			BufferedReader br = null;
			String cmd;
			
			if( vrts.common.util.Helper.isWindows() ) {
				cmd = "cmd /c set";
			}
			else {
				cmd = "env";
			}
			
			try
			{
				Runtime rt = Runtime.getRuntime();
				Process proc = rt.exec(cmd);
				InputStream fis = proc.getInputStream();
				InputStreamReader isr = new InputStreamReader(fis);
				br = new BufferedReader(isr);
				String line;
				while ( (line = br.readLine() ) != null)
				{
					envList.add(line);
				}
			}
			catch(java.io.IOException x)
			{
				System.err.println("Unable to fetch the System environment");
				x.printStackTrace();
			}
			

			// not just converting from list to map...
			// but also making sure the important variables are there
			HashMap env = new HashMap();
			for (Iterator it = envList.iterator(); it.hasNext();)
			{
				String curr = it.next().toString();
				parseIntoMap( curr, env );
			}
			
			// Both OS-specific steps always run; common values written last override the same
			// keys.
			unixEnvPreprocess(env);
			winEnvPreprocess(env);
			commonEnvPreprocess(env);
			
			return env;
    }

    private static void commonEnvPreprocess(Map env) {
			
			env.put("HOME", System.getProperty("user.home") );
			
			// classpath is already java.class.path
			env.put("CLASSPATH", System.getProperty("java.class.path"));
			
			env.put("JAVA_HOME", System.getProperty("java.home"));
    }
    
    
    private static void winEnvPreprocess(Map env) {
			
			// windows
			env.put("USERNAME", System.getProperty("user.name"));
			env.put("HOMEPATH", System.getProperty("user.home") );

    }
    
    private static void unixEnvPreprocess(Map env) {
			// unix   		
			env.put("USER_NAME", System.getProperty("user.name"));
			env.put("HOME", System.getProperty("user.home") );
				
			// Only non-Windows systems get a normalised DISPLAY.
			if (vrts.common.util.Helper.isWindows())
				return;
				
			String local = "127.0.0.1"; // fallback if the host name is unknown
			try {
				local = java.net.InetAddress.getLocalHost().getHostName();		
			}
			catch(java.net.UnknownHostException x) {
				System.err.println("Can't get host name for local host");
				x.printStackTrace();
			}
			
			String dspl = (String)env.get("DISPLAY");
			
			// Missing DISPLAY becomes host ":0.0"; hostless DISPLAY gets the host prepended, e.g.
			// ":1" becomes "myhost:1"; a value with no colon gets ":0.0" appended.
			if( dspl == null ) {
				dspl = local + ":0.0";
			}
			else {
				int col = dspl.indexOf(':');
				
				if( col == -1 ) {
					// no display number: append ":0.0"
					dspl += ":0.0"; 
				}
				else if( col < 1 ) {
					// no host part: use the local host name
					dspl = local + dspl; 
				}   			
			}    		
			env.put("DISPLAY", dspl);    	    	
    }    

    public static String[] getEnvArray() {
    	return m_envArray;
    }

    public static Map getEnvMap() {
    	return m_envMap;
    }

    public static void parseIntoMap(String in, Map map) {
    	if( in == null )
    		return;
			int eq = in.indexOf('=');

			// Lines with no '=' or starting with '=' are stored whole as a key with a null value.
			if (eq < 1)
			{
				map.put(in, null);
			}
			else
			{
				// Only the first '=' splits, so "A=b=c" gives key A and value "b=c".
				String name = in.substring(0, eq);
				String value = in.substring(eq+1);
			
				map.put(name, value);
			}    	
    }

    public static String[] mapToStringArray(Map in) {
    	ArrayList list = new ArrayList();

			for (Iterator it = in.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry ent = (Map.Entry)it.next();
				// Null values are written as "KEY=".
				String curr = ent.getKey().toString() + '=';
				if( ent.getValue() != null ) {
					curr += ent.getValue().toString();
				}
				list.add(curr);
			}

			String ret[] = new String[list.size()];
			list.toArray(ret);
			return ret;

    }
    
    /**
     * Entries in env2 override the same names in env1; the output order follows the HashMap and is
     * not the input order.
     */
    public static String[] mergeEnv(String[] env1, String[] env2) {
    	HashMap map = new HashMap();
    	
    	if( env1 != null ) {
    		for( int i = 0; i < env1.length; i++ ) {
    			parseIntoMap( env1[i], map );
    		}
    	}
    	
    	if( env2 != null ) {
    		for( int i = 0; i < env2.length; i++ ) {
    			parseIntoMap( env2[i], map );
    		}
    	}
    	
    	return mapToStringArray(map);
    		
    }   
    
    static {
    	m_envArray = vrts.common.util.EnvHelper.mapToStringArray(m_envMap);    	
    }
    
}
