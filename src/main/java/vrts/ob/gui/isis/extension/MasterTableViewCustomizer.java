/*
 * Customizes a table view whenever update is called with a data object and an
 * ISISTableViewCustomizer target. For GUIObject data, it first adjusts columns according to the
 * object's GUI_ID property. Then, if a State column exists, it installs the shared StateRenderer
 * unless the column already has a renderer, and it localizes the raw "State" header. StateRenderer
 * replaces the text of each State cell with the state of that row's data object.
 */
package vrts.ob.gui.isis.extension;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.isis.ISISTableModel;
import vrts.ob.gui.isis.ISISTableViewCustomizer;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.views.table.BooleanTableCellRenderer;
import vrts.ob.gui.views.table.ObjectColumn;

public class MasterTableViewCustomizer implements ICustomize {
  /**
   * A single StateRenderer is created per customizer and reused for every table that this
   * customizer updates.
   */
  StateRenderer m_stateRenderer;
  
  public MasterTableViewCustomizer() {
    this.m_stateRenderer = new StateRenderer(this);
  }
  
  public void update(IData data, Object target) {
    ISISTableViewCustomizer customizer = (ISISTableViewCustomizer)target;
    if (data instanceof GUIObject)
      guiObjectUpdate((GUIObject)data, customizer); 
    // An index of -1 means the view has no State column, so no renderer or header change is made.
    int stateIndex = customizer.getColumnIndex("State");
    if (stateIndex == -1)
      return; 
    TableColumn stateColumn = customizer.getColumn(stateIndex);
    if (stateColumn != null) {
      TableCellRenderer cellRenderer = stateColumn.getCellRenderer();
      // An existing renderer is left in place, so a renderer set earlier by this or other code is
      // not replaced.
      if (cellRenderer == null) {
        customizer.setColumnRenderer("State", this.m_stateRenderer);
      } else if (Environment.debug) {
        Debug.write("StateRenderer already set: " + cellRenderer.toString());
      } 
      // Only the raw header "State" is replaced, so once it is localized, a later update leaves it
      // alone.
      if (stateColumn.getHeaderValue().toString().equals("State"))
        customizer.setHeaderValue("State", ISISUtility.getLocalString("STATE")); 
    } 
  }
  
  private void guiObjectUpdate(GUIObject object, ISISTableViewCustomizer customizer) {
    String guiId = (String)object.getGUIProperty("GUI_ID");
    // A GUIObject without a GUI_ID property gets no column changes here.
    if (guiId == null)
      return; 
    // "Private_Root_Root" also starts with "Private_Root", so the return below is what keeps it
    // out of the renderer branch.
    if (guiId.equals("Private_Root_Root")) {
      // The loop walks from the last column to the first so that removing column i does not shift
      // columns it has not visited yet; only ObjectColumn columns remain.
      for (int i = customizer.getColumnCount() - 1; i >= 0; i--) {
        TableColumn column = customizer.getColumn(i);
        if (!(column instanceof ObjectColumn))
          customizer.removeColumn(column); 
      } 
      return;
    } 
    // Other ids starting with "Private_Root" or "Host" get one shared BooleanTableCellRenderer for
    // both flag columns and localized headers for four columns. If any call throws, it is logged
    // and the remaining steps are skipped.
    if (guiId.startsWith("Private_Root") || guiId.startsWith("Host"))
      try {
        BooleanTableCellRenderer booleanRenderer = new BooleanTableCellRenderer();
        customizer.setColumnRenderer("Password_Stored", booleanRenderer);
        customizer.setColumnRenderer("Reconnect_At_Logon", booleanRenderer);
        customizer.setHeaderValue("Password_Stored", ISISUtility.getLocalString("PASSWD_STORED"));
        customizer.setHeaderValue("Reconnect_At_Logon", ISISUtility.getLocalString("RECONNECT_LOGON"));
        customizer.setHeaderValue("State", ISISUtility.getLocalString("STATE"));
        customizer.setHeaderValue("User_Name", ISISUtility.getLocalString("USER_NAME"));
      } catch (Exception exception) {
        Debug.write(exception);
      }  
  }
  
  private void removeAllColumns(IData data, ISISTableViewCustomizer customizer) {
    int columnCount;
    int newThingIndex = customizer.getColumnIndex("NEW_THING");
    if (newThingIndex == -1)
      System.out.println("PROPERTY_NEW Not found"); 
    if (newThingIndex != -1) {
      TableColumn newThingColumn = customizer.getColumn(newThingIndex);
      if (newThingColumn != null) {
        String identifier = (String)newThingColumn.getIdentifier();
        System.out.println("" + identifier);
        customizer.removeColumn(newThingColumn);
        System.out.println("COLUMN REMOVED");
      } else {
        columnCount = customizer.getColumnCount();
        System.out.println("Table has " + columnCount + " columns");
        System.out.println("requesting column" + newThingIndex);
      } 
    } 
    Vector values = new Vector();
    int rowCount = customizer.getRowCount();
    for (int row = 0; row < rowCount; row++)
      values.addElement("" + row); 
    customizer.addColumn("New_Column", values);
    customizer.setValue(data, "New_Column", "SetValueNewColumn");
    customizer.moveColumn(customizer.getColumnIndex("New_Column"), 0);
    Vector emptyValues = new Vector();
    customizer.addColumn("ToRemoveColumn", emptyValues);
    if (Environment.debug)
      Debug.write("TEST1: Added Column to be removed"); 
    int toRemoveIndex = customizer.getColumnIndex("ToRemoveColumn");
    if (Environment.debug)
      Debug.write("TEST2: ToRemoveColumn Index = " + toRemoveIndex); 
    customizer.removeColumn(customizer.getColumn(toRemoveIndex));
    customizer.setValue(data, "Name", "SetValueName");
    if (Environment.debug)
      Debug.write("TEST3: Set value customization "); 
    customizer.setColumnRenderer("New_Column", new DemoCellRenderer(this));
    if (Environment.debug)
      Debug.write("TEST4: Renderer customization for NewColumn"); 
    customizer.setHeaderValue("New_Column", "New customised Header");
    if (Environment.debug)
      Debug.write("TEST5: New column identifier changed to NewCustomizedHeader"); 
    int renamedIndex = customizer.getColumnIndex("New customised Header");
    if (Environment.debug)
      Debug.write("TEST: Index of the column after identifier change " + renamedIndex); 
    customizer.getColumn(renamedIndex);
    customizer.setValue(data, "New customised Header", "SomeValue");
    if (Environment.debug)
      Debug.write("TEST6: Set value after header customization"); 
    columnCount = customizer.getColumnCount();
    if (Environment.debug) {
      Debug.write("TEST7: Column Count: " + columnCount);
      Debug.write("TEST8: Second Column Identifier: " + customizer.getColumn(1).getIdentifier());
      Debug.write("TEST9: Second Column HeaderValue : " + customizer.getColumn(1).getHeaderValue());
    } 
  }
  
  private static class StateRenderer extends DefaultTableCellRenderer {
    PreferenceManager m_preferences;
    
    private final MasterTableViewCustomizer m_owner;
    
    public StateRenderer(MasterTableViewCustomizer owner) {
      this.m_owner = owner;
      this.m_preferences = PreferenceManager.getPreferenceManager();
    }
    
    /**
     * Selection colors are read from the preferences and applied to the table on every render, so
     * a preference change shows on the next repaint. The superclass is called first for the
     * standard look, and then the text is overwritten.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Color selectionForeground = this.m_preferences.getSelectionForeground();
      Color selectionColor = this.m_preferences.getSelectionColor();
      this.m_preferences.getForegroundColor();
      this.m_preferences.getViewColor();
      table.setSelectionBackground(selectionColor);
      table.setSelectionForeground(selectionForeground);
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The cell value is ignored: the row index picks the IData from the model's row header, and
      // ISISUtility.getState gives the displayed text.
      ISISTableModel model = (ISISTableModel)table.getModel();
      IData rowData = (IData)model.getRowHeader().elementAt(row);
      setText(ISISUtility.getState(rowData));
      return this;
    }
  }
  
  private static class DemoCellRenderer extends DefaultTableCellRenderer {
    private final MasterTableViewCustomizer m_owner;
    
    private DemoCellRenderer(MasterTableViewCustomizer owner) {
      this.m_owner = owner;
    }
    
    /**
     * Appends " :SetRenderer: " to the text the default renderer produced, so a cell value "3"
     * displays as "3 :SetRenderer: ".
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      String text = getText();
      setText(text + " :SetRenderer: ");
      return this;
    }
  }
}
