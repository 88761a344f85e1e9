package vrts.ob.gui.views.table;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.utils.I18NUtility;

/**
 * Shows the IData object itself, with its icon and display name. It uses shared renderer and
 * comparator instances, and it can be neither sorted nor dragged.
 */
public class ObjectColumn extends ObTableColumn
{

    static Integrator m_integrator = Integrator.getInstance();

    private static TableCellRenderer m_objectRenderer = new ObjectRenderer();

    private static ObjectComparator m_objectComparator = new ObjectComparator();

    public static int MAX_WIDTH = 100;

    /**
     * Constructs instance of ObjectColumn.
     */
    public ObjectColumn()
    {
        super("Name");
        // The internal name is "Name", but the identifier and header are replaced by the localized
        // text, so lookups by identifier must use the localized string.
        setIdentifier(I18NUtility.getLocalString("COLUMN.NAME"));
        setHeaderValue(I18NUtility.getLocalString("COLUMN.NAME"));
    }


    /**
     * Get the Object value from TableModel.
     */
    public Object getValue(IData data)
    {
        return data;
    }


    /**
     * Cached IData class, loaded on first use.
     */
    static Class dataClass;


    public Class getColumnClass()
    {
        // The class is loaded lazily and cached. Two threads racing here would both load the same
        // Class object, so the race is harmless.
        return dataClass == null ? (dataClass = classForName("vrts.ob.ci.dom.IData")) : dataClass;
    }


    /**
     * Return the cell renderer for this column.
     */
    public TableCellRenderer getCellRenderer()
    {
        return m_objectRenderer;
    }


    /**
     * Return comparator for this column.
     */
    public Comparator getComparator()
    {
        return m_objectComparator;
    }


    /**
     * Is this column sortable.
     */
    public boolean isSortable()
    {
        return false;
    }


    /**
     * Is this column dragable.
     */
    public boolean isDragable()
    {
        return false;
    }


    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException x)
        {
            // A missing class is turned into an Error, so callers of getColumnClass need no
            // checked-exception handling.
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
