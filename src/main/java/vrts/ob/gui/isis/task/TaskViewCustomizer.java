/*
 * Holds per-object renderer overrides for the five task columns, with one map per column keyed by
 * the row's IData object. setColumnRenderer stores an override under a column name constant from
 * TaskView. The view's cell renderers call getColumnRenderer on each paint and fall back to their
 * own drawing when it returns null. removeAllRenderers drops every override for one object at
 * once. Unknown column names are ignored on set and give null on get.
 */
package vrts.ob.gui.isis.task;

import java.util.HashMap;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

public class TaskViewCustomizer {
	protected TaskView m_view;
	/**
	 * Raw maps from IData key to TableCellRenderer value. Entries keep their keys referenced until
	 * removeAllRenderers drops them.
	 */
	private HashMap m_idRenderers;
    private HashMap m_hostRenderers;
    private HashMap m_timeRenderers;
    private HashMap m_progressRenderers;
    private HashMap m_statusRenderers;
	
	public TaskViewCustomizer(TaskView view) {
		m_view = view;
        m_idRenderers       = new HashMap();
        m_hostRenderers     = new HashMap();
        m_timeRenderers     = new HashMap();
        m_progressRenderers = new HashMap();
        m_statusRenderers   = new HashMap();
	}
	
	/**
	 * HashMap.remove is a no-op for an absent key, so each containsKey check only skips that call.
	 * Null input returns without touching any map.
	 */
	public void removeAllRenderers(IData dobj) {
    	if (dobj == null)
    		return;
    	if (Environment.debug)
    		Debug.write("Cleaning up Task Object references");
        if (m_idRenderers.containsKey(dobj))
            m_idRenderers.remove(dobj);
        if (m_hostRenderers.containsKey(dobj))
            m_hostRenderers.remove(dobj);
        if (m_timeRenderers.containsKey(dobj))
            m_timeRenderers.remove(dobj);
        if (m_progressRenderers.containsKey(dobj))
        	m_progressRenderers.remove(dobj);
        if (m_statusRenderers.containsKey(dobj))
        	m_statusRenderers.remove(dobj);
    }

    public void setColumnRenderer(IData dobj, String colName, TableCellRenderer renderer) {
    	if (dobj == null || renderer == null || colName == null)
    		return;
    	if (!(renderer instanceof TableCellRenderer)) {
    		if (Environment.debug)
    			Debug.write("The Renderer should be instance of Table Cell Renderer");
    		return;
    	}
    	// HashMap.put replaces any earlier renderer for the same object and column, so the last
    	// call wins.
    	if (colName.equals(TaskView.STATUS_COL)) {
    		m_statusRenderers.put(dobj, renderer);
    		return;
    	}
    	if (colName.equals(TaskView.PROGRESS_COL)) {
    		m_progressRenderers.put(dobj, renderer);
    		return;
    	}
    	if (colName.equals(TaskView.TIME_COL)) {
    		m_timeRenderers.put(dobj, renderer);
    		return;
    	}
    	if (colName.equals(TaskView.HOST_COL)) {
    		m_hostRenderers.put(dobj, renderer);
    		return;
    	}
    	if (colName.equals(TaskView.OBJECTID_COL)) {
    		m_idRenderers.put(dobj, renderer);
    		return;
    	}
    }
    
    /**
     * Matching uses the column name string; a null object or column, an unknown column, or an
     * object with no override all return null.
     */
    protected TableCellRenderer getColumnRenderer(String colname, IData dobj) {
    	if (dobj == null || colname == null)
    		return null;
    	if (colname.equals(TaskView.STATUS_COL)) {
    		return (TableCellRenderer)m_statusRenderers.get(dobj);
    	}
    	if (colname.equals(TaskView.PROGRESS_COL)) {
    		return (TableCellRenderer)m_progressRenderers.get(dobj);
    	}
    	if (colname.equals(TaskView.TIME_COL)) {
    		return (TableCellRenderer)m_timeRenderers.get(dobj);
    	}
    	if (colname.equals(TaskView.HOST_COL)) {
    		return (TableCellRenderer)m_hostRenderers.get(dobj);
    	}
    	if (colname.equals(TaskView.OBJECTID_COL)) {
    		return (TableCellRenderer)m_idRenderers.get(dobj);
    	}
    	return null;
    }        
}
