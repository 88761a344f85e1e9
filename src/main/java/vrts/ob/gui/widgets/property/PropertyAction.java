/*
 * Provides one shared Swing action that opens property dialogs for the current selection. Callers
 * pass a single object through setObject or a list through setSelectedObjects. These decide
 * whether the action is enabled and which of the two fields actionPerformed reads. actionPerformed
 * looks up an open PropertyDialog by object id in m_dialogMap and brings it forward, or builds a
 * new one in showPropertyDialog(IData), which registers it in the map. A dialog removes its entry
 * through clearPropertyDialog when disposed, so a later invocation builds a fresh dialog.
 */
package vrts.ob.gui.widgets.property;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.isis.FavouritesNode;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.ObjectUtility;

public class PropertyAction extends AbstractAction {
  /**
   * Lazily created instance returned by getPropertyAction; the constructor is private, so this is
   * the only instance.
   */
  private static PropertyAction m_propertyAction;

  /**
   * After either setter runs, at most one of m_currentObject and m_selectedObjects is non-null;
   * actionPerformed checks the list first.
   */
  private IData m_currentObject;

  private Vector m_selectedObjects;

  /**
   * Maps VxObjID to the open PropertyDialog for that object; showPropertyDialog(IData) adds
   * entries and clearPropertyDialog removes them.
   */
  private HashMap m_dialogMap;

  private PropertyAction() {
    super(I18NUtility.getLocalString("ACTION.PROPERTY"));
    // Stays disabled until a selection arrives through setObject or setSelectedObjects.
    setEnabled(false);
    m_currentObject = null;
    putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(getClass(),
        "VIP_properties_16.gif"));
    m_selectedObjects = null;
    m_dialogMap = new HashMap();
  }

  /**
   * Disables the action for null, for GUI objects whose GUI_ID starts with Private_Root or equals
   * DISCOVERY, and, under the ISIS skin, for the history root, the network root and the favourites
   * node; every other object enables it. It also drops any multi-selection.
   */
  public void setObject(IData data) {
    m_currentObject = data;
    if (m_currentObject != null) {
      this.setEnabled(true);
      if (m_currentObject instanceof GUIObject) {
        String id = (String) ((GUIObject) m_currentObject)
            .getGUIProperty("GUI_ID");
        if (id != null && id.startsWith("Private_Root")) {
          this.setEnabled(false);
        } else {
          if (!"DISCOVERY".equals(id)) {
            this.setEnabled(true);
          } else {
            this.setEnabled(false);
          }
        }
      } else {
        // The three roots stay null unless the current skin is the ISIS skin.
        ISkin skin = Environment.getCurrentSkinObject();
        IData historyRoot = null;
        IData fav = null;
        IData netRoot = null;
        if (skin instanceof ISISSkin) {
          ISISSkin isisskin = (ISISSkin) skin;
          ISISNavigationalView navView = (ISISNavigationalView) isisskin
              .getNavigationalView();
          FavouritesNode favNode = isisskin.getFavouritesNode();
          historyRoot = navView.getHistoryRoot();
          netRoot = navView.getNetworkRoot();
          // The favourites node may be absent, in which case fav stays null.
          if (favNode != null)
            fav = isisskin.getFavouritesNode().getDataObject();
        }
        if (m_currentObject.equals(historyRoot) || m_currentObject.equals(netRoot)
            || m_currentObject.equals(fav)) {
          this.setEnabled(false);
        } else {
          this.setEnabled(true);
        }
      }
    } else {
      this.setEnabled(false);
    }
    m_selectedObjects = null;
  }

  /**
   * A one-element vector is handed to setObject, which resets m_selectedObjects to null, so a
   * single selection takes the m_currentObject path. Any other non-null vector, including an empty
   * one, enables the action and clears m_currentObject; with an empty vector actionPerformed then
   * does nothing.
   */
  public void setSelectedObjects(Vector objects) {
    m_selectedObjects = objects;
    if (m_selectedObjects != null) {
      if (objects.size() == 1) {
        this.setObject((IData) objects.elementAt(0));
        return;
      }
      this.setEnabled(true);
    } else {
      this.setEnabled(false);
    }
    m_currentObject = null;
  }

  public Vector getSelectedObjects() {
    return m_selectedObjects;
  }

  public IData getObject() {
    return m_currentObject;
  }

  /**
   * Created on the first call and reused afterwards.
   */
  public static PropertyAction getPropertyAction() {
    if (m_propertyAction == null)
      m_propertyAction = new PropertyAction();
    return m_propertyAction;
  }

  public void actionPerformed(ActionEvent event) {
    PropertyDialog dlg;

    if (m_selectedObjects != null) {
      int size = m_selectedObjects.size();
      for (int index = 0; index < size; index++) {
        IData selectedObject = (IData) m_selectedObjects.elementAt(index);
        VxObjID objId = selectedObject.getId();

        // A dialog already registered for this id is reused instead of opening a second one.
        dlg = (PropertyDialog) m_dialogMap.get(objId);
        if (dlg != null) {
          showPropertyDialog(dlg);
        } else {
          showPropertyDialog(selectedObject);
        }
      }
    } else if (m_currentObject != null) {
      VxObjID objId = m_currentObject.getId();

      dlg = (PropertyDialog) m_dialogMap.get(objId);
      if (dlg != null) {
        showPropertyDialog(dlg);
      } else {
        showPropertyDialog(m_currentObject);
      }
    }
  }

  /**
   * A dialog with no tabs is not focused; the user gets a message instead.
   */
  public void showPropertyDialog(PropertyDialog dlg) {
    if (dlg.getPropertyPane().getComponentCount() == 0) {
      JOptionPane.showMessageDialog(Environment.getParentComponent(), ISISUtility
          .getLocalString("PROPERTIES.NOT.AVAILABLE"));
    } else
      dlg.requestFocus();
  }

  /**
   * Called from PropertyDialog.dispose so the next request for the same object builds a new
   * dialog; null is ignored.
   */
  public void clearPropertyDialog(IData data) {
    if (data == null)
      return;
   m_dialogMap.remove(data.getId());
  }

  public void showPropertyDialog(IData object) {
    // The shared parent frame of PropertyDialog is set here only while it is still null.
    if (PropertyDialog.getParentFrame() == null) {
      PropertyDialog.setParentFrame(Environment.parentFrame);
    }
    String serverName = "";
    IConnectionInfo ci = ISISUtility.getConnectionData(object.getParentContainer());
    if (ci == null)
      serverName = "";
    else
      serverName = ci.getServerName();
    PropertyDialog dlg = new PropertyDialog(object);
    // Registered before pages are added, so actionPerformed finds this dialog while it is open.
    m_dialogMap.put(object.getId(), dlg);
    dlg.setSize(450, 500);
    if (object == null)
      object = ObjectUtility.getSelectedObject();
    if (object == null) {
      JOptionPane.showMessageDialog(Environment.parentFrame, I18NUtility
          .getLocalString("ERRMSG.PROPERTY1"), I18NUtility
          .getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
      this.setEnabled(false);
      return;
    }
    dlg.m_currentObject = object;
    // The default page is added first; the client extension can then add, hide or remove pages
    // through the dialog.
    dlg.addPropertyPage(new DefaultPropertyPage(object));
    IClientExtension ext = null;
    Integrator instance = Integrator.getInstance();
    try {
      if (instance != null)
        ext = instance.getClientExtension(object);
      if (ext != null) {
        ext.updatePropertyPages(object, dlg);
        // If the extension left no tabs, the user gets a message and the dialog is not shown.
        if (dlg.getPropertyPane().getComponentCount() == 0) {
          JOptionPane.showMessageDialog(Environment.getParentComponent(),
              ISISUtility.getLocalString("PROPERTIES.NOT.AVAILABLE"));
          return;
        }
      }
    } catch (Exception e) {
      if (Environment.debug)
        Debug.write("Unable to get PropertyPages");
      Debug.write(e);
    }
    dlg.pack();
    Dimension d = dlg.getSize();
    // Packing may shrink the dialog, so each side is held to at least 450 by 500; a packed size of
    // 380 by 620 becomes 450 by 620.
    d.width = (d.width < 450) ? 450 : d.width;
    d.height = (d.height < 500) ? 500 : d.height;
    dlg.setSize(d);
    dlg.setLocationRelativeTo(Environment.getParentComponent());
    // Applied after centering, so the final position stays on screen.
    DialogUtility.ensureFitToScreen(dlg);
    dlg.setVisible(true);
  }
}
