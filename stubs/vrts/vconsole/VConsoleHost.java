// Stand-in for the management console host program: an example that loads a plug-in by class name, as the host does.
package vrts.vconsole;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

/**
 * Usage: java vrts.vconsole.VConsoleHost &lt;plug-in class&gt;, for example
 * vrts.ob.gui.core.runtime.OBGUI_Plugin. Closing the window stops and shuts down the plug-in.
 */
public class VConsoleHost
{
	public static VConFrame load(String pluginClass) throws Exception
	{
		final VConFrame console = new VConFrame();
		final IVConsolePlugin plugin = (IVConsolePlugin) Class.forName(pluginClass).newInstance();
		console.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		console.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				plugin.stop();
				plugin.shutdown(0);
				console.dispose();
				System.exit(0);
			}
		});
		console.setSize(800, 600);
		console.setLocationRelativeTo(null);
		plugin.init(console);
		console.validate();
		console.setVisible(true);
		plugin.start();
		return console;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 1) {
			System.err.println("Usage: java vrts.vconsole.VConsoleHost <plug-in class>");
			System.exit(1);
		}
		load(args[0]);
	}
}
