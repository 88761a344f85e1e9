package vrts.common.xlaunch;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import vrts.common.util.Helper;

public class OSJavaHandler extends AbstractOSHandler {

        public boolean isValid(String osName, XLaunchData xl) {
            if (getExecutable(osName, xl) == null)
                return false;

            if (getLaunchMode(osName, xl) == null)
                return false;

            if (getInstallDir(osName, xl) == null)
                return false;

            return true;
        }

    	/**
    	 * Builds the java command line as separate elements, so paths that contain spaces stay
    	 * whole.
    	 */
    	public String[] makeCommand(String osName, XLaunchData xl) {
            StringBuffer cmd_sb = null;
            ArrayList msg = new ArrayList();

            String cp = getClasspath(osName, xl);
            String installdir = getInstallDir(osName, xl);
            String exec = getExecutable(osName, xl);
            String launchMode = getLaunchMode(osName, xl);
            String params = getParams(osName, xl);

            // get jre directory
            String jreLocation = getJRELocation(osName, xl);

            // java path
            cmd_sb = new StringBuffer();
            cmd_sb.setLength(0);
            // The JRE location is looked up again here; the jreLocation local above holds the same
            // value.
            cmd_sb.append(getJRELocation(osName, xl));
            cmd_sb.append(Helper.FILE_SEPARATOR);
            cmd_sb.append("bin");
            cmd_sb.append(Helper.FILE_SEPARATOR);
            cmd_sb.append("java");

            // "java" on command-line
            addCommandToList(msg, cmd_sb.toString());

            // add classpath if it exists
            if ((cp != null) && (cp.length() > 0)) {
                // The classpath goes before any -jar or mode option and before the class or jar
                // name.
                addCommandToList(msg, "-classpath");
                addCommandToList(msg, cp);
            }

            // The class mode needs no flag because the class name follows directly. The jar mode
            // adds -jar, and any other mode text is inserted as given.
            if ((launchMode != null) && 
                !launchMode.equalsIgnoreCase(XLaunchConstants.JAVA_EXEC_CLASS)) {
                if (launchMode.equalsIgnoreCase(XLaunchConstants.JAVA_EXEC_JAR)) {
                    // use jar to execute -- same as a class really
                    addCommandToList(msg, "-jar");
                } else {
                    // we have a non standard execution mode
                    addWordsToList(msg, launchMode);
                }
            }
	
            // add the fully qualified class name
            addCommandToList(msg, exec);

            // parameters for exec if any
            if (params != null) {
                // Params are split at whitespace, so a value like "-v file" stays two words in
                // the final command line.
                addWordsToList(msg, params);
            }
			
            return ((String[]) msg.toArray(new String[msg.size()]));
	}
	
        /**
         * subclasses can override this to provide the installation directory
         * location
         */
        protected String getInstallDir(String osName, XLaunchData xl) {
            // A missing install directory becomes an empty string, so this method never returns
            // null and isValid never fails on it.
            String installdir = xl.getInstallDir(osName);
            if (installdir == null)
                installdir = "";
            return installdir;
        }

        /**
         * subclasses can override this to provide their own name of aclass
         * etc.
         */
        protected String getExecutable(String osName, XLaunchData xl) {
            return xl.getExecutable(osName);
        }

        /**
         * subclasses can override this to provide their own name of aclass
         * etc.
         */
        protected String getLaunchMode(String osName, XLaunchData xl) {
            // Defaults to class mode, so this never returns null and isValid never fails on the
            // launch mode.
            String mode = xl.getExecOption(osName);
            if (mode == null)
                mode = XLaunchConstants.JAVA_EXEC_CLASS;
            return mode;
        }

        /**
         * subclasses can override this to provide their own classpath
         */
        protected String getClasspath(String osName, XLaunchData xl) {
            return xl.getPath(osName);
        }

        /**
         * subclasses can override this to provide their own jre location
         */
        protected String getJRELocation(String osName, XLaunchData xl) {
            // A configured location is used only if that path exists on disk. Otherwise it falls
            // back to the JRE running this code.
            String s = (String)xl.get(osName, XLaunchConstants.JAVA_JRE_LOCATION);
			if ((s== null)||
				!(new File(s).exists()))   {
				s = null;
				}
				if(s == null) {
				s = System.getProperty("java.home");
			}
		
		return s;	
		}

        protected String getParams(String osName, XLaunchData xl) {
            return xl.getParams(osName);
        }
        
        /**
         * subclasses can override this to provide their own library path
         */
        protected String getLibraryPath(String osName, XLaunchData xl) {
            String s = xl.getLibraryPath(osName);
            if (s == null)
                s = "";
            return s;
        }
        
        /**
         * Null or empty strings are skipped, so the returned array can be empty.
         */
        private void addCommandToList(List l, String s) {
            if (s != null && s.length() > 0)
                l.add(s);
        }

        private void addWordsToList(List l, String s) {
            if (s == null)
                return;
            StringTokenizer st = new StringTokenizer(s);
            while (st.hasMoreTokens())
                l.add(st.nextToken());
        }

    	private String cmdString(List l) {
            StringBuffer buf = new StringBuffer();
            for (Iterator iter = l.iterator(); iter.hasNext();) {
                buf.append(iter.next().toString()).append(" ");
            }
            return buf.toString();
	}
        
        /**
         * Always returns a one-entry environment: PATH on Windows, LD_LIBRARY_PATH elsewhere. It
         * replaces the variable rather than extending it.
         */
        public String[] makeEnvList(String osName, XLaunchData xldata) {
            String libpath = getLibraryPath(osName, xldata).trim();
            ArrayList envList = new ArrayList();
            String[] strArray = null;
            
            if (Helper.isWindows()) {
                envList.add("PATH=" + libpath);
            } else {
                envList.add("LD_LIBRARY_PATH=" + libpath);
            }

            if (envList.size() > 0) {
                strArray = (String[]) envList.toArray(new String[0]);
            }
            return strArray;
        }
}
