// Stand-in for a browser's applet host: an example frame that holds an applet and drives its life cycle.
package applethost;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Usage: java applethost.AppletHost &lt;applet class&gt;, for example
 * vrts.ob.gui.core.runtime.OBGUI_Applet. The applet is placed in the frame, init is called, the
 * frame is shown and start is called; closing the frame calls stop and destroy.
 */
public class AppletHost
{
	public static JFrame load(String appletClass) throws Exception
	{
		final JFrame frame = new JFrame(appletClass);
		final Applet applet = (Applet) Class.forName(appletClass).newInstance();
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		frame.setSize(800, 600);
		frame.setLocationRelativeTo(null);
		// No AppletStub is set, so getParameter or getCodeBase throw here, unlike in a browser.
		applet.init();
		frame.validate();
		frame.setVisible(true);
		applet.start();
		return frame;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 1) {
			System.err.println("Usage: java applethost.AppletHost <applet class>");
			System.exit(1);
		}
		load(args[0]);
	}
}
