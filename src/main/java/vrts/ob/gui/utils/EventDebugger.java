/*
 * A read-only text area that logs each GUI event it receives as one line: selections, double
 * clicks, changes, refreshes, connects and disconnects. It registers itself with the shared event
 * infrastructure in its constructor, so each instance starts receiving events as soon as it is
 * created.
 */
package vrts.ob.gui.utils;

import javax.swing.JTextArea;

import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;

public class EventDebugger extends JTextArea implements OBGUIEventListener {
       /**
         * Constructs a new TextArea.
         */
        public EventDebugger() {
                // Three rows by fifty columns sets the preferred size only; it does not limit how
                // much text accumulates.
                super(3, 50);
                this.setEditable(false);
                EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(this);
        }    

        public void objectSelected(OBGUIViewEvent view) {
                JTextArea displayArea = this;
                // The event's details come from its toString, so the line's content depends on
                // that event class.
                displayArea.append("Object Selection: " + view +"\n");
        }
        
        public void objectDoubleClicked(OBGUIViewEvent view) { 
                JTextArea displayArea = this;
                displayArea.append("Object Dbl Clicked: " + view +"\n");
        }
        
        public void objectChanged(OBGUIChangeEvent change) {
                JTextArea displayArea = this;
                displayArea.append("Object Changed: " + change +"\n");
        }
        
        public void refresh() {
                JTextArea displayArea = this;
                displayArea.append("Refresh\n" );
        }

    /**
     * Logs the container that was connected.
     */
    public void onConnect(OBGUIConnectionEvent containers) {
		JTextArea displayArea = this;
		// Logs the container's string form as returned by getContainer.
		displayArea.append ("Connected to: " + containers.getContainer() + "\n" );
    }
    
    /**
     * Logs the container that was disconnected.
     */
    public void onDisconnect(OBGUIConnectionEvent containers) {
		JTextArea displayArea = this;
		displayArea.append ("Disconnected from: " + containers.getContainer() + "\n" );
							
    }
}
