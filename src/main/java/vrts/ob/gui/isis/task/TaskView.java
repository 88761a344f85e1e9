/*
 * Shows tasks in a tree table with object, host, start time, status and progress columns and keeps
 * it current from GUI events. The constructor builds the model from the path, wraps it in a
 * JTreeTable, installs one renderer per data column and sets the header widths, then creates a
 * TaskViewCustomizer and hands it to the model. Connection events add or remove a container in the
 * model, and change notifications for VRTS_Task objects go to the model's onChange. Each renderer
 * first asks the view's customizer for an override set for that row's object and column. If one is
 * set it delegates to it; otherwise it formats a property of the row's IData node.
 */
package vrts.ob.gui.isis.task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.TimeHelper;
import vrts.ob.gui.views.table.DefaultTableGridRenderer;
import vrts.ob.gui.views.table.ObHeaderRenderer;

public class TaskView implements IView, OBGUIEventListener {
	protected TaskViewModel model;
	protected TreePath reloadPath;
	protected JTreeTable treeTable;
	protected String path;
	private JScrollPane m_scrollPane;
	public static final String OBJECTID_COL = "Object_Id_col";
	public static final String HOST_COL = "Host_col";
	public static final String TIME_COL = "Time_col";
	public static final String PROGRESS_COL = "Progress_col";
	public static final String STATUS_COL = "Status_col";

	private TaskViewCustomizer m_customizer;

	/**
	 * Constructor. It initializes the JTreeTable, its renderers and registers for GUI events
	 * @param path
	 */
	public TaskView(String path) {
		super();

		this.path = path;
		// The model must be assigned first, because createTreeTable reads the model field rather
		// than taking it as an argument.
		model = createModel(path);
		treeTable = createTreeTable();
		treeTable.setShowGrid(false);
		model.setParent(treeTable);
		// From here on this view receives connection and change callbacks, which all act on the
		// model created above.
		EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(this);
		// Turning auto-resize off makes the table keep the preferred widths set below instead of
		// stretching columns to the viewport; wider tables scroll sideways in the scroll pane.
		treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column 0 keeps the tree table's own renderer; columns 1 to 5 get the object, host, time,
		// status and progress renderers in that order. Each renderer holds this view so it can
		// reach m_customizer at paint time.
		treeTable.getColumnModel().getColumn(1).setCellRenderer(new ObjectIdCellRenderer(this));
		treeTable.getColumnModel().getColumn(2).setCellRenderer(new HostCellRenderer(this));
		treeTable.getColumnModel().getColumn(3).setCellRenderer(new TimeCellRenderer(this));
		treeTable.getColumnModel().getColumn(4).setCellRenderer(new StatusCellRenderer(this));
		treeTable.getColumnModel().getColumn(5).setCellRenderer(new ProgressCellRenderer(this));
		m_scrollPane = TableViewUtility.getViewScrollPane(treeTable);
		m_scrollPane.setPreferredSize(new Dimension(600, 150));
		ObHeaderRenderer renderer = new ObHeaderRenderer();
		TableColumn col;

		// Only headers 0 to 4 get a preferred width and a header renderer here, with widths 200,
		// 200, 125, 75 and 100; all five share one ObHeaderRenderer instance.
		col = treeTable.getColumn(TaskViewModel.headers[0]);
		col.setPreferredWidth(200);
		col.setHeaderRenderer(renderer);

		col = treeTable.getColumn(TaskViewModel.headers[1]);
		col.setPreferredWidth(200);
		col.setHeaderRenderer(renderer);

		col = treeTable.getColumn(TaskViewModel.headers[2]);
		col.setPreferredWidth(125);
		col.setHeaderRenderer(renderer);

		col = treeTable.getColumn(TaskViewModel.headers[3]);
		col.setPreferredWidth(75);
		col.setHeaderRenderer(renderer);

		col = treeTable.getColumn(TaskViewModel.headers[4]);
		col.setPreferredWidth(100);
		col.setHeaderRenderer(renderer);

		// The customizer is assigned last, yet every renderer installed above dereferences
		// m_customizer on each paint, so rendering relies on this assignment having run.
		m_customizer = new TaskViewCustomizer(this);
		model.setViewCustomizer(m_customizer);
	}

	/**
	 * creates JTreeTable
	 * @return JTreeTable object
	 */
	protected JTreeTable createTreeTable() {
		// Subclasses can override this to supply another table; it runs after createModel, so the
		// model field is already set.
		return new JTreeTable(model);
	}

	/**
	 * Creates TaskView Model (TreeTableModel)
	 * @param path
	 * @return TreeTableModel
	 */
	protected TaskViewModel createModel(String path) {
		return new TaskViewModel(path);
	}


	/**
	 * get IView object id
	 * @return empty string
	 */
	public String getID() {
		return "";
	}
	/**
	 * get Title
	 * @return Title of the IView
	 */
	public String getTitle() {
		return ISISUtility.getLocalString("TITLE.TASKS");
	}


	/**
	 * View Component
	 * @return JComponent
	 */
	public JComponent getViewComponent() {
		return m_scrollPane;
	}

	/**
	 * checks if persistent
	 * @return false
	 */
	public boolean isPersistent() {
		return false;
	}

	/**
	 * Gets Icon for IView
	 * @return image
	 */
	public Image getIcon() {
		return ImageLoader.loadImage(this.getClass(), "VIP_task_view_16.gif");
	}
	/**
	 * PreferredLocation
	 */
	public int getLocationPreference() {
		return 2;
	}

	public void objectSelected(OBGUIViewEvent view) {
	}

	public void objectDoubleClicked(OBGUIViewEvent view) {
	}

	/**
	 * Passes task change notifications on to the model.
	 * @param notify
	 */
	public void objectChanged(OBGUIChangeEvent notify) {
		// The cast requires the event's additional data to be a ChangeNotification; any other type
		// throws ClassCastException, and null fails on getObjectType.
		ChangeNotification note = (ChangeNotification) notify.getAdditionalData();
		// Notifications for every other object type are ignored by this view.
		if (note.getObjectType().equals("VRTS_Task")) {
			model.onChange(note);
		}

	}

	public void refresh() {
	}

	/**
	 * Called when a container is (re)connected.
	 *
	 * @param mbean
	 */
	public void onConnect(OBGUIConnectionEvent mbean) {
		model.addContainer(mbean.getContainer());
	}

	/**
	 * Called when a container is disconnected.
	 *
	 * @param mbean
	 */
	public void onDisconnect(OBGUIConnectionEvent mbean) {
		model.removeContainer(mbean.getContainer());
	}

	/**
	 * Renderer for Progress Column
	 */
	private static class ProgressCellRenderer extends JPanel implements TableCellRenderer {

		/**
		 * One panel and one bar are reused for every progress cell. The table paints them as a
		 * stamp, so each call must reset the value before returning.
		 */
		JProgressBar progressBar;
		private final TaskView taskView;

		public ProgressCellRenderer(TaskView view) {
			taskView = view;
			progressBar = new JProgressBar();
			setLayout(new BorderLayout());
			add(progressBar);
			progressBar.setMinimum(0);
			progressBar.setMaximum(100);
			progressBar.setStringPainted(true);
			progressBar.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));;

		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// Fallback when the property value does not parse as an int: "75" shows 75%, while
			// "abc" logs the exception and shows 50%.
			int completed = 50;

			if (value == null)
				return null;
			IData node = (IData) value;
			// A renderer registered for this row's object and column replaces the default drawing
			// completely.
			TableCellRenderer cellRenderer = taskView.m_customizer.getColumnRenderer(TaskView.PROGRESS_COL, node);
			if (cellRenderer != null) {
				return cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
			}
			if (node.getProperty("PercentComplete") == null)
				return null;
			Object obj = node.getProperty("PercentComplete").getValue();
			try {
				completed = Integer.parseInt(obj.toString());
			} catch (Exception excep) {
				Debug.write(excep);
			}
			// The bar's range is 0 to 100, so a parsed value such as 150 is clamped by the bar's
			// model and drawn as 100%.
			progressBar.setValue(completed);
			progressBar.setBackground(PreferenceManager.getPreferenceManager().getViewColor());
			return this;
		}

	}

	/**
	 * Renderer for Host Column for Task
	 */

	private static class HostCellRenderer extends DefaultTableGridRenderer {

		private final TaskView taskView;

		public HostCellRenderer(TaskView view) {
			taskView = view;
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			IData node = (IData) value;
			if (value == null)
				return null;
			// Override lookup comes before the superclass call, so a registered renderer also
			// skips the default grid styling.
			TableCellRenderer cellRenderer = taskView.m_customizer.getColumnRenderer(TaskView.HOST_COL, node);
			if (cellRenderer != null) {
				return cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
			}

			// The real focus flag is not passed on; false is sent in its place.
			super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			// The host shown is the server name of the container that owns the row's node, not a
			// property of the task itself.
			String name = node.getParentContainer().getServerName();
			setText(" " + name);
			return this;
		}
	}

	/**
	 * Renderer for TimeCoulmn for Task
	 */
	private static class TimeCellRenderer extends DefaultTableGridRenderer {

		private final TaskView taskView;

		public TimeCellRenderer(TaskView view) {
			taskView = view;
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			IData node = (IData) value;
			if (value == null)
				return null;
			TableCellRenderer cellRenderer = taskView.m_customizer.getColumnRenderer(TaskView.TIME_COL, node);
			if (cellRenderer != null) {
				return cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
			}
			if (node.getProperty("StartTime") == null)
				return null;

			// StartTime must hold a Uint64; TimeHelper turns it into a date and then into a
			// locale-formatted string.
			Uint64 stime = (Uint64) node.getProperty("StartTime").getValue();
			String time = TimeHelper.getLocalString(TimeHelper.parseDate(stime));
			super.getTableCellRendererComponent(table, value, isSelected, false, row, column );

			setText(" " + time);
			return this;
		}
	}

	/**
	 * Renderer for ObjectId Column for Task
	 */

	private static class ObjectIdCellRenderer extends DefaultTableGridRenderer {
		private final TaskView taskView;

		public ObjectIdCellRenderer(TaskView view) {
			taskView = view;
		}


		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			IData node = (IData) value;
			if (value == null)
				return null;
			TableCellRenderer cellRenderer = taskView.m_customizer.getColumnRenderer(TaskView.OBJECTID_COL,
					node);
			if (cellRenderer != null) {
				return cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
			}

			if (node.getProperty("ObjectId") == null)
				return null;
			Object obj = node.getProperty("ObjectId").getValue();
			// ObjectId holds a VxObjID that refers to another object; it is resolved within the
			// same container as the task, and the Integrator supplies that object's display name.
			IData referencedObject = ISISUtility.getObject(node.getParentContainer(), (VxObjID) obj);
			super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

			String name = Integrator.getInstance().getDisplayName(referencedObject);
			setText(" " + name);
			return this;

		}
	}
	/**
	 * Renderer for StatusColumn for Task
	 */

	private static class StatusCellRenderer extends DefaultTableGridRenderer {

		private final TaskView taskView;

		private StatusCellRenderer(TaskView view) {
			taskView = view;
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			IData node = (IData) value;
			if (value == null)
				return null;
			TableCellRenderer cellRenderer = taskView.m_customizer.getColumnRenderer(TaskView.STATUS_COL,
					node);
			if (cellRenderer != null) {
				return cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
			}

			if (node.getProperty("State") == null)
				return null;
			Object obj = node.getProperty("State").getValue();
			super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			// State values 1 to 4 map to started, done, in progress and suspended. For example,
			// "2" shows the localized STATUS.DONE text. A value that fails to parse becomes 0, and
			// 0 or any other number leaves whatever text the superclass call set.
			int state = 0;
			try {
				state = Integer.parseInt(obj.toString());
			} catch (Exception excep) {
				Debug.write(excep);
			}
			if (state == 1)
				setText(" " + ISISUtility.getLocalString("STATUS.STARTED"));
			if (state == 2)
				setText(" " + ISISUtility.getLocalString("STATUS.DONE"));

			if (state == 3)
				setText(" " + ISISUtility.getLocalString("STATUS.PROGRESS"));
			if (state == 4)
				setText(" " + ISISUtility.getLocalString("STATUS.SUSPENDED"));
			return this;
		}
	}

}
