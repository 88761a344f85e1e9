/*
 * Shows active alerts from an ActiveAlertModel in a headerless, single-selection Swing table, and
 * opens a shared details dialog for the chosen row on double-click or from a right-click menu. The
 * dialog's Previous and Next buttons call back into this table, which moves the selection and
 * refills the dialog. Connection events register or unregister containers with the model. On row
 * inserts the selection is shifted and four columns are sized to their contents, capped at widths
 * derived from the view font's average character width. A preference listener recomputes those
 * caps when the font changes, and a property listener keeps the row height at least the font's
 * line height.
 */
package vrts.ob.gui.isis.alert;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.ui.VPopupMenu;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.WaitCursorUtility;

public class ActiveAlertView extends JTable implements IView, OBGUIEventListener, ActionListener {

    ActiveAlertModel m_model;

    boolean m_isPersistent = false;

    JScrollPane m_scrollpane;

    JButton m_prevBtn;

    JButton m_nextBtn;
	
    /**
     * This minimum is compared with the view font's line height in pixels.
     */
    private int MINIMUM_ROW_HEIGHT = 16;
	/**
	 * Zero means the average character width has not been measured yet, so resizeColumnsForTable
	 * reads the view font and computes the three cap widths on its first run.
	 */
	private int m_averageWidth = 0;	
	int m_width80Chars = 0;
	int m_width40Chars = 0;
	int m_width30Chars = 0;
	/**
	 * Once a column has been capped, its flag stops further measuring until PrefListener clears
	 * all four flags after a font change.
	 */
	boolean m_maxHostWidthReached = false;
	boolean m_maxDateWidthReached = false;
	boolean m_maxMessageWidthReached = false;	
	boolean m_maxClassifyWidthReached = false;
	private PrefListener m_prefListener;	
	private Font m_viewFont = null;
	
    public ActiveAlertView() {
        init();
    }

    protected void init() {

        // The model is set before any getColumn call, because the columns are looked up by the
        // model's display names.
        this.m_model = new ActiveAlertModel();
        setModel(this.m_model);

        TableColumn column = getColumn(ActiveAlertModel.SEVERITY_DISPLAY);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {

            // For severity the model supplies a JLabel; only its icon is copied, so the cell shows
            // no text.
            public void setValue(Object o) {
                if (o instanceof JLabel) {	
                    setIcon(((JLabel) o).getIcon());
                } else {
                    super.setValue(o);
                }
            }
        };
        column.setCellRenderer(renderer);
        // Dont wanna let anyone change the column size by resizing them
		column.setPreferredWidth(25);	
		column.setMaxWidth(25);	

        column = getColumn(ActiveAlertModel.DATE_DISPLAY);
		
        column = getColumn(ActiveAlertModel.SOURCE_DISPLAY);
        column.setCellRenderer(new DefaultTableCellRenderer() {

            // String values get the host icon next to the text; any other value falls back to the
            // default rendering.
            public void setValue(Object o) {
                if (o instanceof String) {
                    setIcon(IconFactory.getInstance().getHostLabel().getIcon());
                    setText((String) o);
                } else {
                    super.setValue(o);
                }
            }
        });

        column = getColumn(ActiveAlertModel.CLASSIFY_DISPLAY);

        column = getColumn(ActiveAlertModel.TITLE_DISPLAY);
			
		this.setShowGrid(false);
		
		this.setTableHeader(null);

        // Should only be able to select one object  at a time
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Create popup menu
        MouseAdapter mouseListener = new MouseAdapter() {

            JPopupMenu m_menu;

            public void mouseClicked(MouseEvent mouseevent) {

                Point p = mouseevent.getPoint();

                // Clicks below the last row give -1 and are ignored, so neither the popup nor the
                // dialog opens without a row.
                int row = rowAtPoint(p);
                if (row < 0) {
                    return;
                }

                // Select the item that the user clicks on
                setRowSelectionInterval(row, row);

                // Do popup behaviors
                int modifier = mouseevent.getModifiers();
                if ((modifier & MouseEvent.BUTTON3_MASK) != 0) {

                    // The menu is built on the first right-click and reused after that; its
                    // Details action reads the row selected just above.
                    if (m_menu == null) {
                        m_menu = new VPopupMenu();
                        m_menu.add(new DetailAction(ActiveAlertView.this, ISISUtility.getLocalString("LABEL.DETAILS")));
                    }

                    m_menu.show(ActiveAlertView.this, mouseevent.getX(), mouseevent.getY());
                }

                // The double-click check runs even after a right-click, and consuming the event
                // keeps later listeners from handling it again.
                if (mouseevent.getClickCount() == 2 && row == getSelectedRow()) {
                    showUserDialog(row);
					// Consume event for double click on table
					mouseevent.consume();
                }
            }
        };

        addMouseListener(mouseListener);

        EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(this);

        // getViewComponent returns this scroll pane, so the view is only usable after init has
        // run.
        m_scrollpane = TableViewUtility.getViewScrollPane(this);

		addPropertyChangeListener(new TableRowListener());
		// The listener is kept in a field so preference callbacks reach this instance's width and
		// font state.
		m_prefListener = new PrefListener();
		PreferenceManager.getPreferenceManager().addPreferencesListener(m_prefListener);
    }

    protected JButton getButton(String name) {
        JButton btn = new JButton(name);
        // The action command is the localized label, and actionPerformed tells the two buttons
        // apart by comparing it with the same localized strings.
        btn.setActionCommand(name);
        btn.addActionListener(this);
        return btn;
    }

    public String getID() {
        return "Active Alert View";
    }

    public String getTitle() {
        return ISISUtility.getLocalString("TITLE.CONSOLE");
    }

    public JComponent getViewComponent() {
        return m_scrollpane;
    }

    public boolean isPersistent() {
        return true;
    }

    public Image getIcon() {
        return ImageLoader.loadImage(getClass(), "VIP_consoleview_16.gif");
    }

    public int getLocationPreference() {
        return 2;
    }

    protected void showUserDialog(int selectedRow) {

        // The extra value is expected to be an Object[] laid out as source, severity label, date,
        // title, classification, recommendation, description, user data model; anything else opens
        // nothing.
        Object o = m_model.getExtraValue(selectedRow);
        if (o == null) {
            return;
        }

        if (o instanceof Object[]) {

            Object args[] = (Object[]) o;

            // Both buttons are made once and added to the shared dialog on every call, so their
            // listeners always point at this table.
            if (m_prevBtn == null || m_nextBtn == null) {

                m_prevBtn = getButton(ISISUtility.getLocalString("BTN.PREVIOUS"));
                m_prevBtn.setMnemonic(ISISUtility.getMnemonic("BTN.PREVIOUS.MNEMONIC"));
                m_nextBtn = getButton(ISISUtility.getLocalString("BTN.NEXT"));
                m_nextBtn.setMnemonic(ISISUtility.getMnemonic("BTN.NEXT.MNEMONIC"));
            }

            DetailsDialog dlg = DetailsDialog.getInstance();

            dlg.addButton(m_prevBtn);
            dlg.addButton(m_nextBtn);

            // Button states follow the current selection, so they must be updated before the
            // dialog is shown.
            enableDisableButton();

            dlg.setSeverity((JLabel) args[1]);
            dlg.setDateTime((String) args[2]);
            dlg.setSource((String) args[0]);
            dlg.setClassification((String) args[4]);
            dlg.setMessageTitle((String) args[3]);
            dlg.setDescription((String) args[6]);
            dlg.setRecommend((String) args[5]);
			dlg.setUserDataModel(args[7]);
            dlg.showData();
        }
    }
    
    private void enableDisableButton() {
        int selectedRow = getSelectedRow();
        
        // With row 0 selected Previous is off; with 5 rows and row 4 selected Next is off; with no
        // selection (-1) Previous is off and Next is on if any row exists.
        if(m_prevBtn != null)
            m_prevBtn.setEnabled(selectedRow > 0);
        
        if(m_nextBtn != null)
            m_nextBtn.setEnabled(selectedRow < m_model.getRowCount() - 1);
        
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();


        // With no selection, Next moves -1 to 0 and selects the first row, while Previous gives -2
        // and returns. A command matching neither label reselects and reshows the current row.
        int selectedRow = getSelectedRow();
        if (command.equals(ISISUtility.getLocalString("BTN.PREVIOUS"))) {
            selectedRow--;
            if (selectedRow < 0) {
                return;
            }
        }

        if (command.equals(ISISUtility.getLocalString("BTN.NEXT"))) {
            selectedRow++;
            if (selectedRow > m_model.getRowCount() - 1) {
                return;
            }
        }

        setRowSelectionInterval(selectedRow, selectedRow);
        showUserDialog(selectedRow);
    }

    public void objectSelected(OBGUIViewEvent event) {
        // do nothing
    }

    public void objectDoubleClicked(OBGUIViewEvent event) {
        // do nothing
    }

    public void objectChanged(OBGUIChangeEvent event) {
        // do nothing
    }

    public void refresh() {
        // do nothing
    }

    public void tableChanged(TableModelEvent e) {
        int selectedRow = getSelectedRow();

        super.tableChanged(e);

        // The selection is read before super.tableChanged so the
        // old index can be compared with the one JTable keeps afterwards.
        if (e.getType() == TableModelEvent.INSERT) // TABLE INSERT
        {
            // The shift is applied only when JTable left the index unchanged. Example: row 5
            // selected, rows 2 to 3 inserted gives 3 - 2 + 5 + 1 = 7, the same alert.
            int row = getSelectedRow();
            if (row == selectedRow && row != -1 && e.getFirstRow() <= row) {
                //increment selected row if transaction added before it
                row = e.getLastRow() - e.getFirstRow() + row + 1;
                setRowSelectionInterval(row, row);
            }
			// Resize columns for table
			resizeColumnsForTable();
		}
        // Runs for every event type, since deletes and updates also change which neighbours exist.
        enableDisableButton();

        //set the wait cursor off!
        WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
        // Both the parent window and the table are cleared, so any wait cursor set on either
        // during a model change is removed.
        WaitCursorUtility.hideWaitCursor(this);
    }
	
	/**
	* resizeColumnsForTable() resizes the Host, Date, Message and Classify
	* columns to fit the table data and does not let the columns exceed 
	* 40, 30, 80 and 80 character widths respectively.
	*/
	private void resizeColumnsForTable() {
		// try to determine the column sizes
        if (this.m_averageWidth == 0) {
			m_viewFont =
				PreferenceManager
					.getPreferenceManager()
					.getViewFont();
            // Example: an average of 7 pixels gives caps of 560 for 80 characters, 305 for 40
            // characters (7 * 40 + 25) and 210 for 30 characters.
            this.m_averageWidth = getAverageWidth(m_viewFont);
			this.m_width80Chars = this.m_averageWidth * 80;	
			this.m_width40Chars = this.m_averageWidth * 40 + 25;
			this.m_width30Chars = this.m_averageWidth * 30;
		}
		
		// Find the model for this table
		TableModel model = getModel();
		TableColumnModel columnModel = getColumnModel();

		// Host Column
		if (!this.m_maxHostWidthReached) {
			TableColumn column =
			columnModel.getColumn(0);
			// Column indexes are view positions; the measured width grows with each insert until
			// it passes its cap, after which the cap is kept.
			int maxWidth = getMaxWidthForColumn(column, 0);
			if (maxWidth > m_width40Chars) {
				maxWidth = m_width40Chars;
				m_maxHostWidthReached = true;
			}
			
			column.setPreferredWidth(maxWidth);
			column.setWidth(maxWidth);
		}
		
		// Date Column
		if (!this.m_maxDateWidthReached) {
			TableColumn column =
			columnModel.getColumn(2);
			int maxWidth = getMaxWidthForColumn(column, 2);
			if (maxWidth > m_width30Chars) {
				maxWidth = m_width30Chars;
				m_maxDateWidthReached = true;
			}
			
			column.setPreferredWidth(maxWidth);
			column.setWidth(maxWidth);
		}
		
		// Message Column
		if (!this.m_maxMessageWidthReached) {
			TableColumn column =
			columnModel.getColumn(3);
			int maxWidth = getMaxWidthForColumn(column, 3);		
			if (maxWidth > m_width80Chars) {
				maxWidth = m_width80Chars;
				m_maxMessageWidthReached = true;
			}
			
			column.setPreferredWidth(maxWidth);
			column.setWidth(maxWidth);
		}
		
		// Classify Column
		if (!this.m_maxClassifyWidthReached) {
			TableColumn column =
			columnModel.getColumn(4);
			int maxWidth = getMaxWidthForColumn(column, 4);		
			if (maxWidth > m_width80Chars) {
				maxWidth = m_width80Chars;
				m_maxClassifyWidthReached = true;
			}
			
			column.setPreferredWidth(maxWidth);
			column.setWidth(maxWidth);
		}
		
			
	}
	
	private int getAverageWidth(Font f) {
		FontMetrics fm = getFontMetrics(f);
		// getWidths returns the advance widths of the first 256 characters, so the divisor is 256.
		int[] charwidths = fm.getWidths();
		int totalwidth = 0;
		for (int i = 0; i < charwidths.length; i++) {
			totalwidth += charwidths[i];
		}
		// The quotient is integer division and is already truncated before Math.round; for
		// example, a total of 2000 gives 7.
		return Math.round(totalwidth / charwidths.length);
	}
	
	private int getMaxWidthForColumn( TableColumn column, int col )
	{
		Component comp;
		int maxWidth = 0;
		Component resultComp = null;
		int padding = 10;   // Ensure a bit of padding around values

		// TableColumn returns null when no renderer was set for the column, so the table's default
		// renderer for Object is used, with its Class cached in objectClass.
		TableCellRenderer renderer = column.getCellRenderer();
		if (renderer == null) {
			Class c = objectClass == null
            ? (objectClass = classForName("java.lang.Object")) : objectClass;
			renderer = getDefaultRenderer(c);
		}
		if (renderer != null) {
			// Find the Maximum width of the column
			for (int r = 0; r < getRowCount(); r++) {
					// Each row is rendered unselected and unfocused, and its preferred width is
					// taken before the right padding border is applied, so the padding shows up
					// only in the insets added below.
					comp = renderer.getTableCellRendererComponent(
						this, getValueAt(r, col), false, false, r, col);
					Dimension d = comp.getPreferredSize();
					// The cast requires the renderer to return a JComponent, which holds for the
					// DefaultTableCellRenderer subclasses used here.
					JComponent jc = (JComponent)comp;	
					if (jc.getInsets().right != padding) {
						jc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, padding));
					}
					int width = d.width;
					if (width > maxWidth) {
						maxWidth  = width;
					}
					resultComp = comp;
				}
			}

		// With no rows nothing is rendered and the width stays 0; otherwise the left and right
		// insets of the last rendered component are added once.
		if (resultComp != null) {
			// Add the left and right insets to the max width
			JComponent jc = (JComponent)resultComp;	
			maxWidth += (jc.getInsets().left + 
						 jc.getInsets().right);
		}

		return maxWidth;
	}

    public void onConnect(OBGUIConnectionEvent event) {
        // The model handles the container and this view only marks itself invalid so the layout is
        // redone.
        m_model.registerContainer(event.getContainer());
        invalidate();
    }

    public void onDisconnect(OBGUIConnectionEvent event) {
        m_model.unregisterContainer(event.getContainer());
        invalidate();
    }

	/**
	 * Returning false leaves Tab and Shift-Tab to normal focus traversal rather than to the table.
	 */
	public boolean isManagingFocus()	{
 		return false;
    }
	
	private boolean isFontMatching(Font fontA, Font fontB) {
		// A null font never matches, so a change while m_viewFont is still unset always triggers a
		// recompute.
		if (fontA == null || fontB == null) {
			return false;
		}
		return
				fontA.getFontName(Environment.getCurrentLocale()).equals((fontB.getFontName(Environment.getCurrentLocale())))
			&& fontA.getSize() == fontB.getSize()
			&& fontA.getStyle() == fontB.getStyle();
	}
	
	private class PrefListener implements PreferencesEventListener {
		/** 
		 * preferencesChanged(); recomputes the column widths when the view font changes
		 */
		public void preferencesChanged() {
			Font newFont =
				PreferenceManager
					.getPreferenceManager()
					.getViewFont();

			if (!isFontMatching(newFont, m_viewFont)) {
				m_viewFont = newFont;
				// The average width and all three caps are recomputed and every flag is cleared,
				// so all four columns are measured again against the new caps.
				m_averageWidth = getAverageWidth(m_viewFont);
				m_width80Chars = m_averageWidth * 80;
				m_width40Chars = m_averageWidth * 40 + 25;
				m_width30Chars = m_averageWidth * 30;
				m_maxHostWidthReached = false;
				m_maxDateWidthReached = false;
				m_maxMessageWidthReached = false;	
				m_maxClassifyWidthReached = false;
				// Resize the columns for the table
				resizeColumnsForTable();
			}
		}
	}
	
	private class TableRowListener implements java.beans.PropertyChangeListener {
		public void propertyChange(java.beans.PropertyChangeEvent e) {
			// Set minimum row height
			int minimumRowHeight = MINIMUM_ROW_HEIGHT;
			Font f =
				PreferenceManager
					.getPreferenceManager()
					.getViewFont();
			// Rows are at least 16 pixels high, or as tall as the view font's line height when that
			// is larger.
			int fontHeight = getFontMetrics(f).getHeight();
			if (fontHeight > MINIMUM_ROW_HEIGHT) {
				minimumRowHeight = fontHeight;	
			}
			// If rows are not already set to minimum or max font size then
			// reset them
			if (getRowHeight() != minimumRowHeight) {
				setRowHeight(minimumRowHeight);
			}
		}
	}

	/**
		Used as action item for details menu item in table popup.  Call
		showUserDialog on passed in JTable when action is performed
	*/
	static class DetailAction extends AbstractAction {

		private final ActiveAlertView view;
		
		public DetailAction(ActiveAlertView view, String s) {
			// initializer
			super(s);
			this.view = view;
		}

		public void actionPerformed(ActionEvent ae) {
			// Uses the table's current selection, which the click handler sets before it shows the
			// menu.
			view.showUserDialog(view.getSelectedRow());
		}
		
	}
	
	// Cached class lookup for the default renderer
	static Class objectClass;
	/**
	 * A missing class is turned into NoClassDefFoundError, an unchecked error, so callers need no
	 * try block.
	 */
	static Class classForName(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
