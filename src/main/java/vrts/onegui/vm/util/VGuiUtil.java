package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.rmi.UnmarshalException;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import vrts.common.preferences.VHashMap;
import vrts.common.ui.frame.VBaseFrame;
import vrts.common.util.VException;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VScrollableErrorDialog;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.menus.VoPopupMenu;
import vrts.util.resource.VLocalizedResource;

/** Static utility method class. */
public final class VGuiUtil {

    /** Method to return the VBaseFrame that relates to this component.
    *
    *   @parm c the component that is within the VBaseFrame.
    *   @parm create whether to create a VBaseFrame if no parent is found.
    *
    *   @return the VBaseFrame.
    */
    public static final VBaseFrame getVFrameParent(Component c, boolean create) {
        // Walks up the parent chain starting with c itself, so a VBaseFrame passed in is returned
        // as is. A null c throws NullPointerException.
        Component p = c;

        if (p instanceof VBaseFrame)
            return (VBaseFrame)p;

        while ((p = p.getParent()) != null) {
            if (p instanceof VBaseFrame)
                return (VBaseFrame)p;
        }

        // If we're supposed to create the VBaseFrame object, we do so.
        // Otherwise we return null.
        return (create) ? new VBaseFrame() : null;
    }

    /** Same as above except does not create one if not parent found */
    public static final VBaseFrame getVFrameParent(Component c) {
        return getVFrameParent(c, false);
    }

    /** Method to return the base JFrame class that is the parent of this component.
    *   @return the JFrame object that is the parent of this component.
    */
    public static final JFrame getJFrameParent(Component c, boolean create) {
        Component p = c;

        if (p instanceof JFrame)
            return (JFrame)p;

        while ((p = p.getParent()) != null) {
            if (p instanceof JFrame)
                return (JFrame)p;
        }

        // If requested, a new VBaseFrame is created when no parent is found.
        return (create) ? new VBaseFrame() : null;
    }

    /** Same as above except does not create one if not parent found */
    public static final JFrame getJFrameParent(Component c) {
        return getJFrameParent(c, false);
    }

    /**
     * Returns the nearest enclosing VInfoAreaPopulater, c included, or null when none is found.
     */
    public static final VInfoAreaPopulater getInfoAreaPopulator(Component c) {
        Component p = c;
        if (p instanceof VInfoAreaPopulater)
            return (VInfoAreaPopulater)c;
        while ((p = p.getParent()) != null) {
            if (p instanceof VInfoAreaPopulater)
                return (VInfoAreaPopulater)p;
        }
        return null;
    }

    /**
     * Returns c or its nearest JRootPane ancestor, or null when there is none.
     */
    public static final JRootPane getRootPaneParent(Component c) {
        Component p = c;

        if (p instanceof JRootPane)
            return (JRootPane)p;

        while ((p = p.getParent()) != null) {
            if (p instanceof JRootPane)
                return (JRootPane)p;
        }

        return null;
    }

    /**
     * Returns c or its nearest JTabbedPane ancestor, or null when there is none.
     */
    public static final JTabbedPane getTabbedPaneParent(Component c) {
        Component p = c;

        if (p instanceof JTabbedPane)
            return (JTabbedPane)p;

        while ((p = p.getParent()) != null) {
            if (p instanceof JTabbedPane)
                return (JTabbedPane)p;
        }

        return null;
    }

    /** Method to find the component at a given location in the display.
    *
    *   Awt's Container.getComponentAt() only ever looks one layer deep.
    *   This method descends into another container if it finds one inside
    *   the one it is looking at.  It returns the first component that it
    *   finds containing the given point.  This may return a container if
    *   there are no components within it.
    */
    public static final Component findTopComponentAt(Container c, int x, int y) {
        // Descends one container at a time, turning the point into each child's own coordinates by
        // subtracting its location. For example, (100, 50) inside a child at (30, 10) becomes (70,
        // 40).
        Container root = c;
        Component comp = root;
        Component lastComp = null;
        int currentX = x;
        int currentY = y;

        // If there are no components in the root container then that is the
        // component to return.  We don't check lastComp to see if it is not
        // a container because of the layout managers.  Some require that an
        // empty container is looked at.  So this one we do only for empty
        // containers.

        if (root.getComponentCount() == 0) {
            // An empty root is returned only in this case; an empty nested container reached
            // further down is returned through comp instead.
            lastComp = root;
        } else {
            while (true) {
                if (root.getComponentCount() > 0) {
                    lastComp = comp;
                    comp = root.getComponentAt(currentX, currentY);
                    // getComponentAt returns the container itself when no child holds the point,
                    // so that case also ends the descent.
                    if (comp == null || root == comp) {
                        break;
                    } else if (comp instanceof Container) {
                        root = (Container)comp;
                        Point pt = root.getLocation();
                        currentX -= pt.x;
                        currentY -= pt.y;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        // At this point we either have a Component or null

        return (comp != null) ? comp : lastComp;
    }

    /**
     * Hides and disposes all frames related to the given root frame.
     */
    public static final void disposeAllFrames(VBaseFrame theRoot) {
        // Only frames in getRelatedFrames are hidden and disposed. theRoot itself is handled only
        // if it appears in that list, and every element must be a VBaseFrame or the cast fails.
        Vector kids = theRoot.getRelatedFrames();
        int numKids = kids.size();
        VBaseFrame theChild;
        for (int c = 0; c < numKids; c++) {
            theChild = (VBaseFrame)kids.elementAt(c);
            theChild.setVisible(false);
            theChild.dispose();
        }
    }


    /**
     * Cascade steps in pixels shared by dialog and frame placement. Each new window is offset 20
     * right and 25 down from the previous location.
     */
    private static int verticalIncrement = 25;
    private static int horizontalIncrement = 20;

    public static final Point getDialogLocation(VBaseFrame owner,
    VDialog newFrame,
    Point prevLoc) {
        // A missing owner or dialog, or an owner not on screen, gives the origin, because
        // getLocationOnScreen needs a showing component.
        if (owner == null || newFrame == null)
            return new Point(0, 0);

        if (!owner.isShowing())
            return new Point(0, 0);

        Point ownerPoint = owner.getLocationOnScreen();
        if (prevLoc == null) {
            prevLoc = ownerPoint;
            // The first placement adds one vertical step here and moveLocation adds another. With
            // the owner at (100, 100) it gives (120, 150).
            prevLoc.y += verticalIncrement;
        }
        return moveLocation(owner, newFrame.getBounds(), prevLoc);
    }

    /** Method to calculate the correct position for new popup menus.
    *
    *   When a popup menu is to be displayed, it is important that all of
    *   the items in the menu are visible.  This method makes sure that
    *   happens by approximating the amount of space that the popup menu
    *   is going to use and then calculates a point in onscreen space
    *   where the menu should be displayed.
    */
    public static final Point getDesiredPopupMenuLocation(MouseEvent e, VoPopupMenu popup) {
        return getDesiredAnyMenuLocation(e, popup);
    }

    /** Method to calculate the correct position for new menus.
    *
    *   When a menu is to be displayed, it is important that all of
    *   the items in the menu are visible.  This method makes sure that
    *   happens by approximating the amount of space that the popup menu
    *   is going to use and then calculates a point in onscreen space
    *   where the menu should be displayed.
    */
    public static final Point getDesiredMenuLocation(MouseEvent e, VoMenu menu) {
        return getDesiredAnyMenuLocation(e, menu);
    }

    /**
     * The offset is built by summing locations from the event source up to its JFrame. This needs
     * the source to lie inside a JFrame, since a null frame would end the loop with a
     * NullPointerException.
     */
    private static final Point getDesiredAnyMenuLocation(MouseEvent e, Component menu) {
        /*
        	Point where we START geting our MouseEvent source, which is the
        	Component that the Event took place on.
        */

        Point corner = new Point(e.getPoint());

        /*
        	This is the top of the Hierarchy chain, the JFrame containing
        	the event source.
        */

        Component jframeParent = VGuiUtil.getJFrameParent((Component)e.getSource());

        /*
        	This is the screen size of the actual screen(s)
        */

        Dimension sizeOfScreen = Toolkit.getDefaultToolkit().getScreenSize();

        /*
        	This is the amount of space we have to add to our point to get the
        	absolute location of the leaf node's on-screen location.
        */

        Point deltaBetweenRootAndLeaf = new Point();
        deltaBetweenRootAndLeaf.x = 0;
        deltaBetweenRootAndLeaf.y = 0;

        /*
        	Walk up the tree from the event source to the frame, summing
        	the offsets of each component.
        */
        for (Component cursorPtr = (Component)e.getSource(); cursorPtr != jframeParent; cursorPtr = cursorPtr.getParent()) {
            Point correctPoint = cursorPtr.getLocation();
            deltaBetweenRootAndLeaf.x += correctPoint.x;
            deltaBetweenRootAndLeaf.y += correctPoint.y;

        }

        Point frameOffset = jframeParent.getLocation();

        Dimension size = menu.getPreferredSize();
        // When the menu would pass the bottom of the screen, corner.y is moved up by the overflow
        // amount. On a 1024-high screen with frame y 100, offset 800 and menu height 300, the
        // bottom is 1200 and corner.y moves up by 176.
        if (frameOffset.y + size.height + deltaBetweenRootAndLeaf.y > sizeOfScreen.height) {
            int menuBottom = frameOffset.y + size.height + deltaBetweenRootAndLeaf.y;
            corner.y -= menuBottom - sizeOfScreen.height;
        }

        if (frameOffset.x + size.width + deltaBetweenRootAndLeaf.x > sizeOfScreen.width) {
            int menuRight = frameOffset.x + size.width + deltaBetweenRootAndLeaf.x;
            corner.x -= menuRight - sizeOfScreen.width;
        }

        return corner;
    }

    public static final Point getFrameLocation(VBaseFrame owner,
    VBaseFrame newFrame,
    Point prevLoc) {
        // Unlike getDialogLocation there are no null or showing checks here, so owner must be
        // showing on screen.
        Point ownerPoint = owner.getLocationOnScreen();
        if (prevLoc == null) {
            prevLoc = ownerPoint;
            prevLoc.y += verticalIncrement;
        }
        return moveLocation(owner, newFrame.getBounds(), prevLoc);
    }

    /**
     * Changes prevLoc in place and returns it. Any axis that would push the window past the screen
     * edge wraps back to 0.
     */
    private static final Point moveLocation(VBaseFrame owner,
    Rectangle newFrame,
    Point prevLoc) {
        Dimension screenSize = owner.getToolkit().getScreenSize();

        prevLoc.x += horizontalIncrement;
        prevLoc.y += verticalIncrement;

        if (prevLoc.x + newFrame.width > screenSize.width)
            prevLoc.x = 0;
        if (prevLoc.y + newFrame.height > screenSize.height)
            prevLoc.y = 0;
        return prevLoc;
    }

    /** Method to return the VDialog that relates to this component
    *
    *
    *   @parm c the component that is within the VDialog.
    *
    *   @return the VDialog.
    */
    public static final VDialog getVDialogParent(Component c) {
        Component p = c;
        if (p instanceof VDialog)
            return (VDialog)p;

        while ((p = p.getParent()) != null) {
            if (p instanceof VDialog)
                return (VDialog)p;
        }

        return null;
    }

    /** Method to return the parent of this component.  The parent for set
    * default button is a VDialog.
    *
    */
    public static final Component getDefaultButtonParent(Component c) {
        // Despite the Component return type, only a VDialog (c itself or an ancestor) or null is
        // returned.
        Component p = c;
        if (p instanceof VDialog)
            return (VDialog)p;

        while ((p = p.getParent()) != null) {
            if (p instanceof VDialog)
                return p;
        }
        return null;
    }

    /** Method to return the parent of this object.  The parent for setting the
    * cursor is either a VDialog or a VBaseFrame.  This is appropriate for
    * NOT busy cursors.
    */
    public static final Component getCursorParent(Component c) {
        // Starts at the parent, so c itself is never returned even when it is a VDialog or a
        // VBaseFrame.
        while ((c = c.getParent()) != null) {
            if (c instanceof VDialog || c instanceof VBaseFrame)
                return c;
        }

        return null;
    }

    /** Method to return the JScrollPane that relates to this component
    *
    *   @parm c the component that is within the Scrollpane
    *
    *   @return the JScrollPane
    */
    public static final JScrollPane getScrollPaneParent(Component c) {
        Component p = c;
        if (p instanceof JScrollPane)
            return (JScrollPane)p;

        while ((p = p.getParent()) != null) {
            if (p instanceof JScrollPane)
                return (JScrollPane)p;
        }

        // p is always null here, so null is returned when no JScrollPane is found.
        return (JScrollPane)p;
    }

    /** Method to return the JSplitPane that relates to this component
    *
    *   @parm c the component that is within the Splitpane
    *
    *   @return the JSplitPane
    */
    public static final JSplitPane getSplitPaneParent(Component c) {
        Component p = c;
        if (p instanceof JSplitPane)
            return (JSplitPane)p;

        while ((p = p.getParent()) != null) {
            if (p instanceof JSplitPane)
                return (JSplitPane)p;
        }

        // p is always null here, so null is returned when no JSplitPane is found.
        return (JSplitPane)p;
    }

    /** Method to construct a simple vector of the components withing the given Container.
    *
    *   This method will recursively call itself if it finds a container within the given
    *   container.  The resulting vector holds the components of every nested container,
    *   each followed by the container itself.
    */
    public static final Vector getComponentList(Container c) {
        int componentCount = c.getComponentCount();
        Vector list = new Vector();
        for (int i = 0; i < componentCount; i++) {
            Component comp = c.getComponent(i);

            // get a list of components for each container
            if (comp instanceof Container && !(comp instanceof JDialog && comp instanceof JFrame)) {
                // Children come before their container, so each container follows everything
                // nested inside it.
                Vector subList = getComponentList((Container)comp);
                int subListSize = subList.size();
                for (int j = 0; j < subListSize; j++) {
                    Component subComponent = (Component)subList.elementAt(j);
                    list.addElement(subComponent);
                }
            }
            list.addElement(comp);
        }

        return list;
    }

    private static final void addTabbedComponent(Vector list, Component c) {
        // The contains check keeps each component at most once, in the order it was first found.
        if ((c instanceof JButton || c instanceof JTextField || c instanceof JCheckBox) && !list.contains(c)) {
            list.addElement(c);
        }
    }

    /** Method to construct a simple vector of the tabbable components withing the given Container.
    *
    *   This method will recursively call itself if it finds a container within the given
    *   container.  The resulting vector only holds buttons, text fields and check boxes,
    *   each at most once.
    */
    public static final Vector getTabbedComponentList(Container c) {
        int componentCount = c.getComponentCount();
        Vector list = new Vector();
        for (int i = 0; i < componentCount; i++) {
            Component comp = c.getComponent(i);

            // get a list of components for each container
            if (comp instanceof Container && !(comp instanceof JDialog && comp instanceof JFrame)) {
                Vector subList = getTabbedComponentList((Container)comp);
                int subListSize = subList.size();
                for (int j = 0; j < subListSize; j++) {
                    Component subComponent = (Component)subList.elementAt(j);
                    addTabbedComponent(list, subComponent);
                }
            }
            addTabbedComponent(list, comp);
        }

        return list;
    }

    public static final void displayException(Component c, String title, MissingResourceException e, String missingResourceBundleKey) {
        StringBuffer message = new StringBuffer();
        VScrollableErrorDialog errDlg = null;
        message.append("Missing Resource: ");
        message.append(missingResourceBundleKey);
        message.append("\n");
        message.append(VoBug.getStackTrace(e));
        message.append("\n");
        // Passing true means a new, unshown VBaseFrame serves as owner when c has none.
        VBaseFrame parent = VGuiUtil.getVFrameParent(c, true); // always create the VBaseFrame
        errDlg = new VScrollableErrorDialog(parent, title, message.toString(), false);
        errDlg.setVisible(true);
    }

    public static final void displayException(Component c, VLocalizedResource resources, String title, Exception e) {
        VScrollableErrorDialog errDlg = null;

        VBaseFrame parent = VGuiUtil.getVFrameParent(c, true);   // always create the VBaseFrame

        if (e instanceof VException) {
            String message = ((VException)e).getMessage(resources);

            // Falls back to the UNDEFINED_PROBLEM text when the exception supplies no localized
            // message.
            if (message == null)
                message = resources.getText("UNDEFINED_PROBLEM");
            errDlg = new VScrollableErrorDialog(parent, title, message, false);
            errDlg.setVisible(true);
        } else if (e instanceof UnmarshalException) {
            StringBuffer message = new StringBuffer();
            message.append(resources.getText("UNMARSHALL_EXCEPTION"));
            message.append(VoBug.getStackTrace(e));
            message.append("\n");
            errDlg = new VScrollableErrorDialog(parent, title, message.toString(), false);
            errDlg.setVisible(true);
        } else {
            StringBuffer message = new StringBuffer();
            message.append(resources.getText("UNEXPECTED_ERROR"));
            message.append("\n");
            message.append(VoBug.getStackTrace(e));
            message.append("\n");

            errDlg = new VScrollableErrorDialog(parent, title, message.toString(), false);
            errDlg.setVisible(true);
        }
    }

    /* Method that resets the GridBagConstraints to default values.
     *
     * This does not create a new instance.  The object is reset in place.
     */
    public static final void clearGridBagConstraints(GridBagConstraints gbc) {
        // Resets every field to the GridBagConstraints defaults, except that insets get the shared
        // VGuiGlobals.emptyInsets object.
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = VGuiGlobals.emptyInsets;
        gbc.ipadx = 0;
        gbc.ipady = 0;
    }  // end of clearGridBagConstraints()

    /** Method to make a copy of the GridBagConstraints object, for secondary use.
     *
     */
    public static final GridBagConstraints cloneGridBagConstraints(GridBagConstraints gbc) {
        GridBagConstraints newObject = new GridBagConstraints();

        return copyGridBagConstraints(gbc, newObject);
    }  // end of cloneGridbagConstraints()

    /** Method to make a copy of the GridBagConstraints object, for secondary use.
     *
     */
    public static final GridBagConstraints copyGridBagConstraints(GridBagConstraints gbc, GridBagConstraints newObject) {
        newObject.gridx = gbc.gridx;
        newObject.gridy = gbc.gridy;
        newObject.gridheight = gbc.gridheight;
        newObject.gridwidth = gbc.gridwidth;
        newObject.weightx = gbc.weightx;
        newObject.weighty = gbc.weighty;
        newObject.anchor = gbc.anchor;
        newObject.fill = gbc.fill;
        // Only the Insets reference is copied, so both constraints share one Insets object.
        newObject.insets = gbc.insets;
        newObject.ipadx = gbc.ipadx;
        newObject.ipady = gbc.ipady;

        return newObject;
    }  // end of copyGridbagConstraints()

    /**
     * -1 means not yet worked out. The result is cached after the first call to getToolkitType.
     */
    static int _toolkitType = -1;

    /** Returns 0 for a Windows toolkit, 1 for Motif and 2 otherwise. */
    public static final int getToolkitType() {
        if (_toolkitType == -1) {
            String toolkit = Toolkit.getDefaultToolkit().getClass().toString();
            // Matches on the toolkit class name, so any class name containing "win" counts as
            // Windows.
            if (toolkit.indexOf("win") != -1)
                _toolkitType = 0;
            else if (toolkit.indexOf("otif") != -1)
                _toolkitType = 1;
            else
                _toolkitType = 2;
        }

        return _toolkitType;
    }

    public static final void dumpPreferenceKeys(VHashMap hash) {
        Enumeration keyEnum = hash.keys();
        System.out.println("Keys::");
        while (keyEnum.hasMoreElements())
            System.out.println("\n\t" + (String)keyEnum.nextElement());
        System.out.println("\n");
    }

    /**
     * Width and height are each maximized on their own. For example, (100, 50) and (80, 70) give
     * (100, 70).
     */
    public static final Dimension getMaximumDimension(Dimension dim1, Dimension dim2) {
        Dimension dim = null;

        int width = (dim1.width > dim2.width) ? dim1.width : dim2.width;
        int height = (dim1.height > dim2.height) ? dim1.height : dim2.height;

        dim = new Dimension(width, height);

        return dim;
    }
}
