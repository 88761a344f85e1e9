/*
 * Builds a dual-list chooser: a left pane of available items, a column of Add, Add All, Remove and
 * Remove All buttons, and a right pane of chosen items. Subclasses must assign leftPane and
 * rightPane and then call create. They implement the abstract Vector hooks that read selections
 * and fill the right pane, and may override the empty hooks that enable, disable or remove items.
 * Button clicks reach those hooks through actionPerformed and double clicks through mouseClicked.
 * As a ListDataListener on a DefaultListModel, the panel tracks emptiness in listEmpty and fires
 * Tree2ListEvent LIST_EMPTY or LIST_NOT_EMPTY to registered Tree2ListListeners. create must run
 * before setSingleSelectionMode, setEnabled or the title setters, because those use the buttons
 * and labels that create builds.
 */
package vrts.onegui.vm.widgets;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.event.Tree2ListEvent;
import vrts.onegui.vm.event.Tree2ListListener;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

public abstract class VAbstractScrollPanePanel extends JPanel 
	implements ActionListener, MouseListener, ListDataListener {
	
    // Listener support
    protected EventListenerList listenerList = new EventListenerList();

	protected JButton addButton;
	protected JButton addAllButton;
	protected JButton removeButton;
	protected JButton removeAllButton;

	/**
	 * sp1 scrolls leftPane and sp2 scrolls rightPane once create has set their viewports; each
	 * shows scroll bars only when needed.
	 */
	protected VScrollPane sp1 = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	protected VScrollPane sp2 = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); 

	/**
	 * Set only by setSingleSelectionMode and never cleared here; it keeps the All buttons off in
	 * enableAll and activates resetButtonsForSingleSelectionMode.
	 */
	protected boolean   singleSel  = false;
	/**
	 * Starts true, so the first intervalAdded fires LIST_NOT_EMPTY; events fire only when the
	 * observed model crosses between empty and non-empty.
	 */
	protected boolean   listEmpty  = true;

	/**
	 * Shared preferred size of both scroll panes: 200 pixels wide, 400 tall.
	 */
	protected Dimension SIZE = new Dimension(200, 400);

	/**
	 * Must be assigned by the subclass before create, which wraps both panes in scroll panes and
	 * adds mouse listeners to them.
	 */
	protected JComponent 	leftPane;
	protected JComponent 	rightPane;

	protected String 	leftPaneTitle;
	protected String 	rightPaneTitle;
	protected VLabel 	lblRightPaneTitle;
	protected VLabel 	lblLeftPaneTitle;


	/**
	* Use only for Dual List with single Selection 
	*/

    public void setSingleSelectionMode(){

        // After this only Add stays enabled, so items move one at a time; the buttons must already
        // exist, so create has to run first.
        singleSel = true;

		addAllButton.setEnabled(false);
		removeAllButton.setEnabled(false);
		removeButton.setEnabled(false);
	
                                                // need to 'reload' left pane to indicate
                                                // single selection mode
        leftPaneSetSingleSelectionMode();
    }

   /**
    * create the dual list box components and arranges them on the panel.
    *
    * @param addText   String containing text displayed/label on the addButton
    * @param addAllText   String containing text displayed/label on the addAllButton
    * @param removeText   String containing text displayed/label on the removeButton
    * @param removeAllText   String containing text displayed/label on the removeAllButton
    */

    protected void create(String addText, String addAllText, String removeText, String removeAllText){
	    
	// Labels are created first so that setLeftPaneTitle and setRightPaneTitle can set their text
	// once create has run.
	lblRightPaneTitle = new VLabel();
	lblLeftPaneTitle = new VLabel();

	sp1.setViewportView(leftPane);
	sp1.getViewport().setBackground(UIManager.getColor("Table.background"));
	sp1.setBorder(UIManager.getDefaults().getBorder("List.border"));
	// This etched border replaces the list border set on the line above, so sp1 ends up framed
	// like sp2.
	sp1.setBorder(new EtchedBorder());

	sp2.setViewportView(rightPane);
	sp2.setBorder(new EtchedBorder());
	// Needs leftPane and rightPane already set, or adding the mouse listeners fails.
	addDoubleClickSupport();

	setLayout(new GridBagLayout());

	Container buttonPanel = new JPanel(new GridBagLayout());

	addButton = new JButton(addText);
	addAllButton = new JButton(addAllText);
	removeButton = new JButton(removeText);
	removeAllButton = new JButton(removeAllText);

	// Mnemonics: A for Add, R for Remove, D for Add All, E for Remove All.
	MnemonicUtil.setMnemonicToControl(java.awt.event.KeyEvent.VK_A, addButton);
	MnemonicUtil.setMnemonicToControl(java.awt.event.KeyEvent.VK_R, removeButton);
	MnemonicUtil.setMnemonicToControl(java.awt.event.KeyEvent.VK_D, addAllButton);
	MnemonicUtil.setMnemonicToControl(java.awt.event.KeyEvent.VK_E, removeAllButton);



	// Adding accessible description for buttons
		
	addButton.getAccessibleContext().setAccessibleDescription(guiResource.getText("ADD_BUTTON_DESCR"));
	// Descriptions come from guiResource, an instance field declared near the end of the class;
	// field initializers run before any constructor body, so it is set before create can be
	// called.
	removeButton.getAccessibleContext().setAccessibleDescription(guiResource.getText("REMOVE_BUTTON_DESCR"));
	addAllButton.getAccessibleContext().setAccessibleDescription(guiResource.getText("ADDALL_BUTTON_DESCR"));
	removeAllButton.getAccessibleContext().setAccessibleDescription(guiResource.getText("REMOVEALL_BUTTON_DESCR"));


	// The other three buttons take Remove All's preferred size, so all four buttons in the column
	// are the same size.
	addButton.setPreferredSize(removeAllButton.getPreferredSize());
	removeButton.setPreferredSize(removeAllButton.getPreferredSize());
	addAllButton.setPreferredSize(removeAllButton.getPreferredSize());
	

	// Buttons stack in column 1, rows 1 to 4, with 5-pixel gaps below and to the right of each.
	buttonPanel.add( addButton, new GridBagConstraints(1,1,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(1,1,5,5),0,0));
	buttonPanel.add( addAllButton, new GridBagConstraints(1,2,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(1,1,5,5),0,0));
	buttonPanel.add( removeButton, new GridBagConstraints(1,3,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(1,1,5,5),0,0));
	buttonPanel.add( removeAllButton, new GridBagConstraints(1,4,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(1,1,5,5),0,0));
	
	addButton.addActionListener(this);
	removeButton.addActionListener(this);
	addAllButton.addActionListener(this);
	removeAllButton.addActionListener(this);

	sp1.setPreferredSize(SIZE);
	sp2.setPreferredSize(SIZE);	

	Container leftPanel = new VPanel(new GridBagLayout());
	leftPanel.add(lblLeftPaneTitle, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
	// Weighty 10 against the title's 1 gives nearly all extra height to the list rather than to
	// its label.
	leftPanel.add(sp1, new GridBagConstraints(0, 1, 1, 1, 1, 10, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0, 2, 2, 2), 0, 0));

	Container rightPanel = new VPanel(new GridBagLayout());
	rightPanel.add(lblRightPaneTitle, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
	rightPanel.add(sp2, new GridBagConstraints(0, 1, 1, 1, 1, 10, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0, 2, 2, 2), 0, 0));

	// Left panel in column 0, buttons in column 1 with zero weight so they keep their size, right
	// panel in column 2; the two list panels split extra width equally.
	add( leftPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	add( buttonPanel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
	add( rightPanel, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    }

    /**
     * Only mouseClicked acts on these events; it handles double clicks and clicks on disabled
     * panes.
     */
    protected void addDoubleClickSupport(){

	rightPane.addMouseListener(this);
	leftPane.addMouseListener(this);
    }
	
    /**
     * The remaining MouseListener callbacks are deliberately empty.
     */
    public void mousePressed(MouseEvent ev){}
    public void mouseReleased(MouseEvent ev){}
    public void mouseEntered(MouseEvent ev){}
    public void mouseExited(MouseEvent ev){}

    
    /**
    * Moves all objects from the rightPane back to the leftPane and enables or disables the panel's components.
    * @param status boolean value indicating whether to enable or disable the components.
    */
	
    public void enableAll(boolean status){

	    // The right pane's contents must be handed back to the left pane before they are removed;
	    // the reverse order would leave nothing to re-enable.
	    leftPaneEnableObjects(rightPaneGetAllObjects());
	    rightPaneRemoveObjects(rightPaneGetAllObjects());

	    sp1.setEnabled(status);
	    rightPane.setEnabled(status);
	    leftPane.setEnabled(status);
	    addButton.setEnabled(status);
	    removeButton.setEnabled(status);

	    // In single-selection mode the All buttons stay disabled even when status is true.
	    if (!singleSel) {
		addAllButton.setEnabled(status);
		removeAllButton.setEnabled(status);
	    }

	    // A disabled panel paints both panes and the left viewport in the panel's own background;
	    // enabling restores the Table.background colour.
	    if (status == false)  {
		rightPane.setBackground (getBackground());
		leftPane.setBackground (getBackground());
		sp1.getViewport().setBackground(getBackground());
	    } else {
	    	// restore the normal list background
	    	rightPane.setBackground (UIManager.getColor("Table.background"));
		leftPane.setBackground (UIManager.getColor("Table.background"));
		sp1.getViewport().setBackground(UIManager.getColor("Table.background"));
	    }
	    // Fires LIST_EMPTY on every call, whatever listEmpty holds, and leaves listEmpty
	    // unchanged.
	    fireTree2ListEvent(new Tree2ListEvent(this, Tree2ListEvent.LIST_EMPTY));
    }

    /**
     * The listener Class is looked up by name on first use and cached in the static
     * tree2ListListenerClass field; the same lazy lookup appears in remove and fire.
     */
    public synchronized void addTree2ListListener(Tree2ListListener l) {
        listenerList.add( tree2ListListenerClass != null
                                ? tree2ListListenerClass
                                : (tree2ListListenerClass = classForName("vrts.onegui.vm.event.Tree2ListListener")),
                          l);
    }
    public synchronized void removeTree2ListListener(Tree2ListListener l) {
        listenerList.remove( tree2ListListenerClass != null
                                ? tree2ListListenerClass
                                : (tree2ListListenerClass = classForName("vrts.onegui.vm.event.Tree2ListListener")),
                             l);
    }

    public void fireTree2ListEvent(Tree2ListEvent ev) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Notify those listeners that are interested in this event
        for (int i = 0; i < listeners.length; i++) {
            // getListenerList alternates Class entries with listeners; a Class entry's own class
            // is never assignable to Tree2ListListener, so only real listeners are called, in
            // registration order.
            if ( ( tree2ListListenerClass != null
                   ? tree2ListListenerClass
                   : (tree2ListListenerClass = classForName("vrts.onegui.vm.event.Tree2ListListener")) )
                      .isAssignableFrom(listeners[i].getClass())) 
            {
                Tree2ListListener tmp = ((Tree2ListListener)listeners[i]);
                    tmp.listChanged(ev);
            } 
        }
    }

    public void contentsChanged(ListDataEvent ev){

        // The event source must be a DefaultListModel, or the cast throws ClassCastException; this
        // handler fires on transitions in both directions.
        DefaultListModel model = (DefaultListModel)ev.getSource();

	if (model.size() == 0 && listEmpty == false) {
	    listEmpty = true;
	    fireTree2ListEvent(new Tree2ListEvent(this, Tree2ListEvent.LIST_EMPTY));
	}
	else if (model.size() != 0 && listEmpty == true) {
	    listEmpty = false;
	    fireTree2ListEvent(new Tree2ListEvent(this, Tree2ListEvent.LIST_NOT_EMPTY));
	}
    }

    //ListDataListener Interface

    public void intervalRemoved(ListDataEvent ev){
	
	// Removal can only empty a list, so only the empty transition is checked here.
	DefaultListModel model = (DefaultListModel)ev.getSource();

	if (model.size() == 0 && listEmpty == false) {
	    listEmpty = true;
	    fireTree2ListEvent(new Tree2ListEvent(this, Tree2ListEvent.LIST_EMPTY));
	}
    }

    public void intervalAdded(ListDataEvent ev){

	DefaultListModel model = (DefaultListModel)ev.getSource();

	// Any addition makes the list non-empty, so the size is not needed; only the flag decides
	// whether to fire.
	if (listEmpty == true) {
	    listEmpty = false;
	    fireTree2ListEvent(new Tree2ListEvent(this, Tree2ListEvent.LIST_NOT_EMPTY));
	}
    }

    public void actionPerformed(ActionEvent ev){

	// Add asks addImpossible first, then moves the left selection right and disables it on the
	// left; Remove re-enables items on the left before removing them from the right.
	if (ev.getSource().equals(addButton)){
	    
	    // Check to see if "Add" is a valid operation
	    if (addImpossible()) {
		return;
	    }
	    rightPaneAddObjects(leftPaneGetSelectedObjects());
	    leftPaneDisableObjects();
	    // Only single Add and Remove reset the buttons; the All buttons are disabled in
	    // single-selection mode, so their branches need no reset.
	    resetButtonsForSingleSelectionMode();
        }
        else if (ev.getSource().equals(removeButton)){
	    
	    leftPaneEnableObjects(rightPaneGetSelectedObjects());
	    rightPaneRemoveObjects(rightPaneGetSelectedObjects());
	    resetButtonsForSingleSelectionMode();
        }
	else if (ev.getSource().equals(addAllButton)){

	    // Add All uses the Vector form of leftPaneDisableObjects with every left object, while
	    // single Add uses the no-argument form.
	    rightPaneAddObjects(leftPaneGetAllObjects());
	    leftPaneDisableObjects(leftPaneGetAllObjects());
        }
	else if (ev.getSource().equals(removeAllButton)){

	    leftPaneEnableObjects(rightPaneGetAllObjects());
	    rightPaneRemoveObjects(rightPaneGetAllObjects());
        }
    }

    /**
     * A double click on the left adds its selection, unless addImpossible or a disabled pane stops
     * it. A double click on the right removes its selection before the enabled check runs. A
     * single click on a disabled pane only clears that pane's selection.
     */
    public void mouseClicked(MouseEvent ev){ 

	if (ev.getClickCount() == 2) {
            if (ev.getSource().equals(leftPane)) {
		// Check to see if "Add" is a valid operation
		if (addImpossible()) {
		    return;
		}

		if (!leftPane.isEnabled()) {
		    leftPaneClearSelection();
		    return;
		}
		rightPaneAddObjects(leftPaneGetSelectedObjects());
		leftPaneDisableObjects();
	    }
	    else {
		if (ev.getSource().equals(rightPane)) {
		    leftPaneEnableObjects(rightPaneGetSelectedObjects());
		    rightPaneRemoveObjects(rightPaneGetSelectedObjects());
		}
		if (!rightPane.isEnabled()) {
		    rightPaneClearSelection();
		    return;
		}
	    }
        }
        else if (ev.getSource().equals(leftPane)){
            if (!leftPane.isEnabled()) {
		leftPaneClearSelection();
		return;
	     }
	 }
	 else if (ev.getSource().equals(rightPane)){
	     if (!rightPane.isEnabled()) {
		rightPaneClearSelection();
		return;
	    }
	 }
    }

    public void setLeftPaneTitle(String leftPaneTitle){

	this.leftPaneTitle = leftPaneTitle;
	// lblLeftPaneTitle exists only after create, so calling this earlier throws
	// NullPointerException.
	lblLeftPaneTitle.setText(this.leftPaneTitle);
    }

    public void setRightPaneTitle(String rightPaneTitle){

	this.rightPaneTitle = rightPaneTitle;
	lblRightPaneTitle.setText(this.rightPaneTitle);
    }

    public String getLeftPaneTitle(){ return leftPaneTitle;}

    public String getRightPaneTitle(){ return rightPaneTitle;}

    // This method can be overridden to provide a validation routine
    // for the "Add" operation

    protected boolean addImpossible(){
	// The default permits every Add; in single-selection mode the result also decides whether Add
	// or Remove is enabled.
	return false;
    }

    /**
     * Called from setSingleSelectionMode so a subclass can switch its left pane to single
     * selection.
     */
    protected void leftPaneSetSingleSelectionMode(){}

    /**
     * Called when a click lands on a disabled left pane.
     */
    protected void leftPaneClearSelection(){}

    protected abstract Vector leftPaneGetSelectedObjects();

    protected abstract Vector leftPaneGetAllObjects();

    protected abstract Vector rightPaneGetSelectedObjects();

    protected abstract Vector rightPaneGetAllObjects();

    /**
     * Receives the right pane's objects as they go back, so the left pane can make them selectable
     * again.
     */
    protected void leftPaneEnableObjects(Vector obj){}

    protected abstract void rightPaneAddObjects(Vector obj);

    protected void rightPaneRemoveObjects(Vector obj){}

    /**
     * The no-argument form runs after a single Add; the subclass must find for itself what it just
     * added.
     */
    protected void leftPaneDisableObjects(){}
	
    protected void leftPaneDisableObjects(Vector obj){}

    protected void rightPaneClearSelection(){}

    /**
     * Cache for the Tree2ListListener Class, filled on first listener registration or event.
     */
    private static Class tree2ListListenerClass;
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no
            // catch.
            throw new NoClassDefFoundError( e.getMessage());
        }
    }

        private VLocalizedResource guiResource = VoConstants.guiLocalizedResource;

	/**
	 * Unlike enableAll, this moves no objects and switches all four buttons, even in
	 * single-selection mode. Buttons and labels are used without null checks, so create must have
	 * run; null scroll panes and panes are skipped.
	 */
	public void setEnabled(boolean enabled){

	    addButton.setEnabled(enabled);
	    addAllButton.setEnabled(enabled);
	    removeButton.setEnabled(enabled);
	    removeAllButton.setEnabled(enabled);

	    if (sp1 != null) sp1.setEnabled(enabled);
	    if (sp2 != null) sp2.setEnabled(enabled);
	    if (leftPane != null) leftPane.setEnabled(enabled);
	    if (rightPane != null) rightPane.setEnabled(enabled);
	    lblRightPaneTitle.setEnabled(enabled);
	    lblLeftPaneTitle.setEnabled(enabled);
	}

	public void resetButtonsForSingleSelectionMode(){
	    // Outside single-selection mode the buttons are left as they are; inside it, exactly one
	    // of Add and Remove is enabled, chosen by addImpossible.
	    if (singleSel) {
		if (addImpossible()) {
		    addButton.setEnabled(false);
		    removeButton.setEnabled(true);
		} else {
		    addButton.setEnabled(true);
		    removeButton.setEnabled(false);
		}
	    }
	}
}
