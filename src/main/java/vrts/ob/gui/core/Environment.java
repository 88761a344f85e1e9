/*
 * Holds application-wide settings in static fields, such as command-line arguments, skin name,
 * configuration file path, debug flag, locale, parent frame and the active runtime container,
 * which any code reads through static accessors. A static initializer sets the defaults before
 * first use, including language code 1033, an empty skin name, no configuration file, debug off
 * and the JVM's default locale. An instance only carries one IContainer. Theme queries are passed
 * to the ThemeManager singleton rather than stored here.
 */
package vrts.ob.gui.core;

import java.awt.Component;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Locale;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.gui.core.runtime.RuntimeContainer;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.themes.ITheme;
import vrts.ob.gui.themes.ThemeManager;

/**
 * The Environment class is used to store the application environment for within
 * a single application instance.
 */
public class Environment {

	/**
	 * Stays null until setCommandLineArguments is called. Values are cast to String on read, so
	 * the table must hold only String values.
	 */
	private static Hashtable m_arguments = null; // Hashtable key(String)

	// -> value(String)
	public static RuntimeContainer currentContainer;

	private IContainer m_container = null;

	public Environment(IContainer container) {
		m_container = container;
	}

	public IContainer getContainer() {
		return m_container;
	}

	static int language;

	static String currentSkin;

	static ISkin currentSkinObject;

	static String configurationFile;

	static String currentVersion;

	static public boolean debug;

	static Locale currentLocale;

	public static Frame parentFrame;

	public static Frame getParentFrame() {
		return parentFrame;
	}

	public static RuntimeContainer getRuntimeContainer() {
		return currentContainer;
	}

	public static void setRuntimeContainer(RuntimeContainer rtContainer) {
		currentContainer = rtContainer;
	}

	static {
		language = 1033;
		currentSkin = "";
		currentSkinObject = null;
		configurationFile = null;
		currentVersion = "3.0.2.261";
		parentFrame = null;
		debug = false;
		currentLocale = Locale.getDefault();
	}

	/**
	 * Returns null both when no arguments were ever set and when the key is absent.
	 */
	public static String getCommandLineArgument(String p_key) {
		String val = null;
		if (m_arguments != null) {
			val = (String) m_arguments.get(p_key);
		}
		return val;
	}

	public static void setCommandLineArguments(Hashtable p_parms) {
		m_arguments = p_parms;
	}

	public static int getLanguage() {
		return language;
	}

	public static String getCurrentSkin() {
		return currentSkin;
	}

	public static void setCurrentSkin(String p_currentSkin) {
		currentSkin = p_currentSkin;
	}

	public static void setConfigFile(String configFile) {
		configurationFile = configFile;
	}

	public static ISkin getCurrentSkinObject() {
		return currentSkinObject;
	}

	public static String getConfigFile() {
		return configurationFile;
	}

	public static String getCurrentVersion() {
		return currentVersion;
	}

	public static boolean getDebug() {
		return debug;
	}

	public static void setDebug(boolean b) {
		debug = b;
	}

	public static Locale getCurrentLocale() {
		return currentLocale;
	}

	/**
	 * Dereferences currentContainer, so setRuntimeContainer must have been called with a non-null
	 * container before this.
	 */
	public static Component getParentComponent() {
		return currentContainer.getParentContainer();
	}

	/**
	 * Returns the current theme name.
	 */
	public static String getCurrentThemeName() {
		// Asks ThemeManager on every call, so the result follows theme changes without any state
		// kept here.
		return ThemeManager.getInstance().getCurrentTheme().getName();
	}

	public static ITheme getCurrentTheme() {
		return ThemeManager.getInstance().getCurrentTheme();
	}
}
