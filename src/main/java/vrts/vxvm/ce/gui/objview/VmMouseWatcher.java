package vrts.vxvm.ce.gui.objview;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import vrts.onegui.vm.widgets.VStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * A Watcher class to watch for mouse activity.
 *
 */
public class VmMouseWatcher implements MouseListener{

   /**
    * Constructs a MouseWatcher for a box and a selection.
    *
    * @param box <code>VxStorageBox</code>
    * @param selection <code>VmObjectSelection</code>
    */
   public VmMouseWatcher(VxStorageBox box, VmObjectSelection selection){
      this.box = box;
      // The shared repository maps an object id to every box that shows that object, so their
      // selection state can be kept in step.
      this.repository = VxBoxRepository.getRepository();
      this.selection = selection;
   }

   public void mouseEntered(MouseEvent e){

	}

	public void mouseExited(MouseEvent e){

	}

   	public void mouseClicked(MouseEvent e){
	// a double click opens the property sheet, other clicks change the selection
		if(e.getClickCount() == 2){
         	box.doPropertySheet();
         	return;
      	} else {
	   		int modifier = e.getModifiers();
	      	// Ctrl plus left click toggles membership; any other single click replaces the
	      	// selection.
	      	if(e.isControlDown() && (modifier & e.BUTTON1_MASK) == e.BUTTON1_MASK) {
			//make sure the selection objects are of the same type
			if(selection.size() > 0){
				if(selection.getPropertyAt(0).getClass().equals(box.getProps().getClass())){} else {
					//clear the box selections
					box.clearSelection();

				}
			}

			// The selection state is read before toggling, and every box for the same object is
			// then set to the opposite state.
			if(( (VStorageBox)box).isSelected()){
				selection.removeSelection(box.getProps());
			} else {
				selection.addSelection(box.getProps());
			}
					
			Enumeration boxenum = repository.get(box.getProps().getId());
			boolean disk = ( (VStorageBox)box).isSelected();
			while(boxenum != null && boxenum.hasMoreElements()){
			    ( (VxStorageBox)boxenum.nextElement() ).setSelected(!disk);
		  	} 
	      	} else {
		  	// A box without properties or an id is ignored on a plain click.
		  	if(box != null && box.getProps() != null && box.getProps().getId() != null){
		  	//if control is not down then click replaces everything
				box.clearSelection();
				selection.addSelection(box.getProps());
						
		      	Enumeration boxenum = repository.get(box.getProps().getId());
				boolean disk = ( (VStorageBox)box).isSelected();
				while(boxenum != null && boxenum.hasMoreElements()){
					( (VxStorageBox)boxenum.nextElement() ).setSelected(!disk);
				}

			}
	      	}
		}//else
   	} //mouseClicked

	/**
	 * Pop up a menu on a Windows right mouse click
	 *
	 * @param e <code>MouseEvent</code>
	 */
     public void mousePressed(MouseEvent e){
		int modifiers = e.getModifiers();
    	// A popup opens only when META_MASK is set along with the platform popup trigger. Both
    	// press and release are checked because platforms differ on which event is the trigger.
    	if((modifiers & e.META_MASK) == InputEvent.META_MASK && e.isPopupTrigger()) {
			// An unselected box becomes the only selection first, so the popup acts on the box
			// under the mouse.
			if(((VStorageBox)box).isSelected()){
		  		//do nothing
			} else {
				box.clearSelection();
				selection.addSelection(box.getProps());
				( (VStorageBox)box).setSelected(true);
			}
			box.doPopup(e);
		}
  	}

	public void mouseReleased(MouseEvent e){
		int modifiers = e.getModifiers();
      	if((modifiers & e.META_MASK) == InputEvent.META_MASK && e.isPopupTrigger()) {
			if(((VStorageBox)box).isSelected()){
		  		//do nothing
			} else {
				box.clearSelection();
				selection.addSelection(box.getProps());
				( (VStorageBox)box).setSelected(true);
			}
			box.doPopup(e);
		}

	}

	public void cleanup(){
		repository = null;
	    selection = null;
	    box = null;

	}

	//===============
	// Members
	//===============
	VxStorageBox box;
	VxBoxRepository repository;
	VmObjectSelection selection;

} //class MouseWatcher
