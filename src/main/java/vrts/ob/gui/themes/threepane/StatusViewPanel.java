/*
 * Status pane version of the tabbed view container: its tabs sit along the bottom edge. When
 * debugging is enabled, it also adds a Debug tab and an Event Debugger tab, with the event
 * debugger wrapped in a scroll pane.
 */
package vrts.ob.gui.themes.threepane;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import vrts.common.ui.VScrollPane;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.EventDebugger;
import vrts.ob.gui.utils.ImageLoader;

public class StatusViewPanel extends AdditionalViewPanel
{
	public StatusViewPanel()
	{
		super();
		// The tab strip moves to the bottom, which suits a pane that sits at the bottom of the
		// window.
		m_jtp.setTabPlacement(JTabbedPane.BOTTOM); 
		if(Environment.getDebug())
		{
            JComponent jc = Debug.getDebugComponent();
            vrts.ob.gui.utils.EventDebugger ed = new vrts.ob.gui.utils.EventDebugger();
            JComponent eventDebuggerPane = new VScrollPane(ed);
            jc.putClientProperty(Controller.keyForClientProperty, "");
            eventDebuggerPane.putClientProperty(Controller.keyForClientProperty, "");
            // One icon, loaded relative to this class, is shared by both debug tabs.
            ImageIcon imageIcon = ImageLoader.getImageIcon(this.getClass(),"VIP_producticon_16.gif");
            m_jtp.addTab("Debug", imageIcon, jc);
            m_jtp.addTab("Event Debugger",imageIcon, eventDebuggerPane);
		}
	}	
}
