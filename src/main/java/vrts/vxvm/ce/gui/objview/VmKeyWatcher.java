/*
 * Key listener for one storage box. Arrow keys scroll the nearest enclosing VScrollPane, Space
 * selects the box or, with Ctrl, toggles it in the VmObjectSelection, and Enter opens its property
 * sheet. The scroll pane is found by walking up the parents on the first key press and is then
 * cached. cleanup drops all three references.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * An VmKeyWatcher class.
 *
 */
public class VmKeyWatcher implements KeyListener{

	//===============
	// Private Members
	//===============

	private VxStorageBox box;
	private VmObjectSelection selection;
	private VScrollPane scroller = null;

    //===============
    // Public Methods
    //===============
	public void keyReleased(KeyEvent e){

	}

	public void keyTyped(KeyEvent e){

	}

	public void keyPressed(KeyEvent e){
		// Takes the tree lock before the update lock, the same order VmInternalBoxPanel uses, so
		// the two cannot end up waiting on each other.
		synchronized(((Component)box).getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){ 

	   			// With no VScrollPane ancestor the field stays null and the search repeats on
	   			// every press. The return below then ignores all keys, Space and Enter included.
	   			if( scroller == null ){
					Component cc=box;
					while(cc != null && !(cc instanceof VScrollPane)){
						cc = cc.getParent();
					}
					if(cc instanceof VScrollPane){
						scroller = (VScrollPane)cc;
					}
				} 
				if( scroller == null ) return;
			
    	    	int code = e.getKeyCode();
    	    	if(code == KeyEvent.VK_DOWN){
    	    		scroller.scrollDown();
				} else if(code == KeyEvent.VK_UP){
    	    		scroller.scrollUp();
				} else if(code == KeyEvent.VK_LEFT){
    	    		scroller.scrollLeft();
    	    	} else if(code == KeyEvent.VK_RIGHT){
    	    		scroller.scrollRight();
				} else if(code == KeyEvent.VK_SPACE){
					if(e.isControlDown()){
						if(Bug.DEBUGCJT) Bug.cjt("KeyWatcher: control is down, set selection");
						//make sure the selection objects are of the same type				
					 	if(selection.size() > 0){
							// When the first selected item's class differs from this box's props,
							// box.clearSelection() is called, but the selection object keeps its
							// entries here.
							if(selection.getPropertyAt(0).getClass().equals(box.getProps().getClass())){} else {
								//clear the box selections
								box.clearSelection();
							}
						}
						
						if(((VStorageBox)box).isSelected() == true){
							selection.removeSelection(box.getProps());
							((VStorageBox)box).setSelected(false);
						} else {
							selection.addSelection(box.getProps());
							((VStorageBox)box).setSelected(true);
						}
					} else {
						//if control is not down then click replaces everything
						box.clearSelection();
						selection.clearSelection();
						selection.addSelection(box.getProps());					
						((VStorageBox)box).setSelected(true);
					}
				} else if(code == KeyEvent.VK_ENTER){
					box.doPropertySheet();
				}
			}//synchronized	
		}//synchronized
	} //keyPressed
	    
   	public void cleanup(){

		selection = null;
	    box = null;
		scroller = null;

	}

	/**
	 * Constructs an KeyWatcher for a VxBox.
	 *
	 *
	 * @param box <code>VxStorageBox</code>
	 */
	public VmKeyWatcher(VxStorageBox box){
		this.box = box;
		// A new selection object is made here, so no other listener shares it; the second
		// constructor shares the selection it is given instead.
		this.selection = new VmObjectSelection();

	}

	public VmKeyWatcher(VxStorageBox box, VmObjectSelection selection){
		this.box = box;
		this.selection = selection;

	}

} //class KeyWatcher
