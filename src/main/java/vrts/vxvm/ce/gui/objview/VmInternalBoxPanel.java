package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;

/**
 * An Internal Node in the Layout for VoBoxPanel
 *
 *
 */

public abstract class VmInternalBoxPanel extends JPanel
implements ComponentListener, VCleanup{

	/**
	 * Counts children added or removed through this class; calls that bypass these overrides leave
	 * it out of step with getComponentCount().
	 */
	protected int children_count = 0;

	/**
	 * Returns the number of children
	 *
	 * @return <code>int</code>
	 */
	public int getChildrenCount(){
		return children_count;
	}

	/**
	 * Inserts the specified component at the specified position 
	 *
	 * @param c <code>Component</code>.
     * @param index <code>int</code>.
	 */
	public void addAt(Component c, int index){
		// The AWT tree lock is taken before the update lock, the same order used everywhere in
		// this package; reversing it in one place could deadlock.
		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				addImpl(c, null, index);
				children_count++;
				// measure() runs after the count is updated, because subclasses loop over
				// children_count.
				measure();
				invalidate();
			}
		}
	}

	/**
	 * Appends the specified component to the end of this container 
	 *
	 * @param c <code>Component</code>.
	 *
	 * @return <code>Component</code>
	 */
    public Component add(Component c){
		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				super.add(c);
				children_count++;
				measure();
				invalidate();
				return c;
			}
		}
	}

	/**
	 * Removes the specified component from this container 
	 *
	 * @param c <code>Component</code>.
	 */
    public void remove(Component c){
		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				// A null argument is ignored, so the count is not decremented for it.
				if(c == null){
					return;
				}
				super.remove(c);
				children_count--;
				measure();
				invalidate();
				// Layout runs at once on removal so the remaining children close the gap without
				// waiting for validation.
				doLayout();
			}
		}
	}

	/**
	 * Measures the panel and sets its size 
	 *
	 *
	 */
	public abstract void measure();


	/**
	 * Removes all children from this container 
	 *
	 *
	 */
	public void removeAll(){
		// No locks are taken here, unlike add and remove.
		super.removeAll();
		children_count = 0;
	}

	/**
	 * Invalidate and repaint the container
	 *
	 * @param e <code>ComponentEvent</code>
	 */
	public void componentResized(ComponentEvent e){
		invalidate();
		repaint();
	}

	/**
	 * Invalidate and repaint the container
	 *
	 * @param ce <code>ComponentEvent</code>
	 */
	public void componentShown(ComponentEvent ce){
		invalidate();
		repaint();
	}

	/**
	 * Override to do nothing
	 *
	 * @param ce <code>ComponentEvent</code>
	 */
	public void componentHidden(ComponentEvent ce){
	}

	/**
	 * Override to do nothing
	 *
	 * @param ce <code>ComponentEvent</code>
	 */
	public void componentMoved(ComponentEvent ce){
	}

	/**
	 * Clean up unused resources
	 *
	 *
	 */
	public abstract void cleanup();

	/**
	 * construct a Panel
	 *
	 *
	 */
	public VmInternalBoxPanel(){
		super();
		// The panel listens to its own resize and show events so it invalidates and repaints
		// itself.
		addComponentListener(this);
	}
}
