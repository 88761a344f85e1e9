package vrts.ob.gui.core.runtime;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintStream;

import javax.swing.JMenuBar;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.ToolBarStore;
import vrts.ob.gui.core.VIPToolBar;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.UserPreferenceUtility;

/**
 *  This is the class that is the actual entry point for the application:
 *  the main frame of the console.
 */
public class OBGUI_App extends VBaseFrame implements RuntimeContainer
{
	// the main menu and tool bar used by the application
	private JMenuBar m_appMenuBar;
	private VIPToolBar m_appToolBar;
	private ToolBarStore m_toolBarStore;

	public OBGUI_App()
	{
		super();
		m_appMenuBar = new JMenuBar();
		setJMenuBar(m_appMenuBar);

		getContentPane().setLayout(new BorderLayout());
		m_appToolBar = new VIPToolBar();
		getContentPane().add(m_appToolBar, BorderLayout.NORTH);
		m_toolBarStore = new ToolBarStore(m_appToolBar);

		// Closing the window is the same as File > Exit.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// If shutdown returns false, the frame stays open, because the default close
				// operation does nothing by itself.
				if (Controller.getController().shutdown(Controller.CONFIRM_SHUTDOWN)) {
					System.exit(0);
				}
			}
		});
	}

	/**
	 * Builds the command string for CommandLineParser: "OBGUI_App", then each switch as
	 * CMD.SEP + name + " ", and each value right after its switch.
	 * For example -host myhost -d gives "OBGUI_App-host myhost-d ".
	 */
	static String buildCommand(String[] args)
	{
		String sep = I18NUtility.getLocalString("CMD.SEP");
		StringBuffer command = new StringBuffer(Tokens.OBGUI_App);
		boolean afterSwitch = false;
		// With no arguments the result is the bare command name.
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			// Any argument that starts with '-' counts as a switch, including a negative number
			// meant as a value.
			if (arg.startsWith("-")) {
				command.append(sep).append(arg.substring(1)).append(' ');
				afterSwitch = true;
			} else {
				// A value with no switch just before it is set off by a space. For example -host a
				// b gives "OBGUI_App-host a b".
				if (!afterSwitch) {
					command.append(' ');
				}
				command.append(arg);
				afterSwitch = false;
			}
		}
		return command.toString();
	}

	/**
	 * Parses the command line and applies its switches (-v prints the version and exits).
	 */
	static void parseCommandLine(String[] args) throws Exception
	{
		new CommandLineParser(buildCommand(args)).parse();
	}

	/**
	 * Creates the main frame, lets the Controller build the console in it, shows it and starts
	 * the skin (connect dialog, favourites, -host).
	 */
	static OBGUI_App startApplication()
	{
		OBGUI_App frame = new OBGUI_App();
		// The frame is registered before the Controller is initialized, so the Controller can
		// build the console in it.
		Environment.setRuntimeContainer(frame);
		Controller.initializeController();

		// The preference store exists only once the Controller is initialized.
		Object bounds = UserPreferenceUtility.getUserPreference("AppLocation");
		// A saved Rectangle is used as it is. Otherwise the frame is 800x600, capped at the screen
		// size, and centred, so a 1024x576 screen gives 800x576.
		if (bounds instanceof Rectangle) {
			frame.setBounds((Rectangle) bounds);
		} else {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			frame.setSize(Math.min(800, screen.width), Math.min(600, screen.height));
			frame.setLocationRelativeTo(null);
		}
		VRTSHelp.setHelpFrameParent(frame);
		frame.setVisible(true);

		// postInitialize runs only after the frame is visible.
		Controller.getController().postInitialize();
		return frame;
	}

	public static void main(String[] args)
	{
		// Debug sends System.err into the error console, so parse errors go to the saved stream.
		PrintStream err = System.err;
		// A failed parse exits with status 1 before any window is created.
		try {
			parseCommandLine(args);
		} catch (Exception e) {
			err.println(e.toString());
			System.exit(1);
		}
		startApplication();
	}

	public void setTitleText(String title)
	{
		setTitle(title);
	}

	public void setStatusText(String status)
	{
		// Status text goes only to the debug log, and only in debug mode. Nothing is shown in the
		// frame.
		if (Environment.debug)
			Debug.write(status);
	}

	public void setContainerIcon(Image img)
	{
		setIconImage(img);
	}

	public JMenuBar getAppMenuBar()
	{
		return m_appMenuBar;
	}

	public ToolBarStore getAppToolbars()
	{
		return m_toolBarStore;
	}

	public Container getParentContainer()
	{
		return this;
	}

	public Frame getParentFrame()
	{
		return this;
	}
}
