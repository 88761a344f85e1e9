/*
 * Keeps a table of the most recent alerts, newest first and capped at 25 rows, fed by event
 * notifications. registerContainer subscribes this model to all alert events and to
 * connection-break events on a container. onEvent passes each notification's property set through
 * updateModel and process, which build an eight-slot row from the generic alert properties and the
 * user-defined properties; addRow then inserts it at the top and drops the oldest row. A
 * connection break first adds a row of its own built by displayConnectionBreakInfo. Only slots 0
 * to 4 are shown as columns, and the whole row is available through getExtraValue.
 */
package vrts.ob.gui.isis.alert;

import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.InsertionStringParser;
import vrts.ob.gui.utils.TimeHelper;

public class ActiveAlertModel extends AbstractTableModel
    implements IDatabaseListener {
    /**
     * Length of every row array; slots 0 to 4 are visible columns and slots 5 to 7 hold
     * description, recommendation and user properties.
     */
    static final int MAX_COL = 8;

    /**
     * addRow trims the table back to this many rows after each insert.
     */
    static final int MAX_ROWS = 25;

    static final int SOURCE_INDEX = 0;

    static final int SEVERITY_INDEX = 1;

    static final int TITLE_INDEX = 3;

    static final int DATE_INDEX = 2;

    static final int CLASSIFY_INDEX = 4;

    static final int RECOM_INDEX = 5;

    static final int DESC_INDEX = 6;

    static final int USER_PROP_INDEX = 7;

    /**
     * Property names looked up in the property sets carried by alert events.
     */
    static final String ALERT_SEVERITY_KEY = "AlertSeverity";

    static final String TIME_STAMP_SECONDS_KEY = "TimeStampSeconds";

    static final String ALERT_MSG_KEY = "AlertMsg";

    static final String GENERIC_ALERT_KEY = "GenericAlertPropset";

    static final String USER_PROP_KEY = "UserDefinedPropset";

    static final String END_OF_ALERT_KEY = "EndOfAlerts";

    static final String ALERT_COKIE_KEY = "AlertLogCokie";

    static final String ALERT_COUNT_KEY = "ArrayOfAlertsCount";

    static final String ARRAY_OF_ALERT_KEY = "ArrayOfAlerts";

    static final String CLASSIFY_NAME_KEY = "ClassificationName";

    static final String SOURCE_KEY = "SourceProvider";

    static final String DESCRIPTION_KEY = "Description";

    static final String RECOMMEND_KEY = "RecommendedAction";

    /**
     * Column headers are resolved once, when the class is loaded.
     */
    static final String SEVERITY_DISPLAY = ISISUtility.getLocalString("LABEL.SEV");

    static final String DATE_DISPLAY = ISISUtility.getLocalString("LABEL.DATE_TIME");

    static final String SOURCE_DISPLAY = ISISUtility
        .getLocalString("LABEL.SRC");

    static final String CLASSIFY_DISPLAY = ISISUtility
        .getLocalString("LABEL.CLASSIFICATION");

    static final String TITLE_DISPLAY = ISISUtility
        .getLocalString("LABEL.MESSAGE");

    /**
     * Wildcard pattern used both to register and to unregister, so the two calls stay symmetric.
     */
    static final String ALL_ALERTS = "event.alert.*";

    /**
     * Reused by getRow to convert each timestamp; only the formatted string is stored in the row,
     * so later reuse does not change earlier rows.
     */
    Date m_tmpDate;

    IconFactory m_iconFactory;

    /**
     * Rows as Object arrays, with index 0 the newest alert.
     */
    LinkedList m_table;

    /**
     * Headers for the visible columns; its length sets getColumnCount.
     */
    String[] m_displays;

    /**
     * Cached on first use by getColumnClass.
     */
    static Class labelClass;

    public ActiveAlertModel() {
        init();
    }

    private void init() {
        m_table = new LinkedList();
        // Five headers, so the table shows slots 0 to 4 only.
        m_displays = new String[5];
        m_displays[SEVERITY_INDEX] = SEVERITY_DISPLAY;
        m_displays[DATE_INDEX] = DATE_DISPLAY;
        m_displays[SOURCE_INDEX] = SOURCE_DISPLAY;
        m_displays[TITLE_INDEX] = TITLE_DISPLAY;
        m_displays[CLASSIFY_INDEX] = CLASSIFY_DISPLAY;

        m_tmpDate = new Date();
        m_iconFactory = IconFactory.getInstance();
    }

    public int getRowCount() {
        return m_table.size();
    }

    public int getColumnCount() {
        return m_displays.length;
    }

    public String getColumnName(int col) {
        return m_displays[col];
    }

    /**
     * The severity slot holds a label built by IconFactory, so reporting JLabel lets the table
     * pick a matching renderer; other columns use the default class.
     */
    public Class getColumnClass(int col) {
        if (col == SEVERITY_INDEX) {
            return labelClass == null ? (labelClass = classForName("javax.swing.JLabel"))
                : labelClass;
        }
        return super.getColumnClass(col);
    }

    public Object getValueAt(int row, int col) {
        // Row 0 is the most recently added alert, because addRow inserts at the front.
        Object[] obj = (Object[]) m_table.get(row);
        return obj[col];
    }

    public Object getExtraValue(int row) {
        // Returns the full row array, including the slots the table does not show.
        return m_table.get(row);
    }

    /**
     * Removes both subscriptions made by registerContainer; a failure is only logged.
     */
    public void unregisterContainer(IContainer cont) {
        if (cont != null) {
            try {
                cont.unRegisterForEvent(this, ALL_ALERTS);
                cont.unRegisterForEvent(this, "event.vrts.misc.connection.break"); // for connection break
            } catch (Exception err) {
                Debug.write(err);
            }
        }
    }

    public void registerContainer(IContainer cont) {
        if (cont == null) {
            return;
        }
        try {
            cont.registerForEvent(this, ALL_ALERTS);
            cont.registerForEvent(this, "event.vrts.misc.connection.break"); // for connection break
        } catch (Exception e) {
            Debug.write("Error in registrig for task object events");
            Debug.write(e);
        }
    }

    /**
     * Events without a property set add no row.
     */
    private void updateModel(PropertySet properties, Provider prov) {

        if (properties == null) {
            return;
        }
        process(properties, prov);

    }

    private void process(PropertySet ps, Provider prov) {
        Property p = ps.getProperty(GENERIC_ALERT_KEY);
        Object value = p.getValue();
        // Alerts whose generic part is not a property set are dropped without adding a row.
        if (value instanceof PropertySet == false) {
            return;
        }

        PropertySet GenericAlertPopset = (PropertySet) value;

        Object[] row = getRow(GenericAlertPopset, prov);
        Property user_prop = null;

        // The user-defined property is cloned when possible, and the original is used if cloning
        // is refused; processLocalization later rewrites the values inside whichever one is kept.
        try {
            user_prop = ps.getProperty(USER_PROP_KEY);
            if (user_prop != null) {
                user_prop = (Property) user_prop.clone();
            }
        } catch (CloneNotSupportedException err) {
            user_prop = ps.getProperty(USER_PROP_KEY);
        }

        // The last slot ends up as the localized property set, the raw property when its value is
        // null, or the "unknown" text when the property is absent.
        if (user_prop != null) {
            PropertySet us = (PropertySet) user_prop.getValue();
            if (us != null) {
                processLocalization(us, prov);
                row[USER_PROP_INDEX] = us;
            } else {
                row[USER_PROP_INDEX] = user_prop;
            }
        } else {
            row[USER_PROP_INDEX] = ISISUtility.getLocalString("LABEL.UNKNOWN");
        }
        addRow(row);
    }

    private Object[] getRow(PropertySet ps, Provider prov) {
        Object[] row = new Object[MAX_COL];

        // Without a provider, the source falls back to the localized "unknown" text.
        if (prov == null) {
            row[SOURCE_INDEX] = ISISUtility.getLocalString("LABEL.UNKNOWN");
        } else {
            row[SOURCE_INDEX] = prov.getParentContainer().getServerName();
        }

        Property p = ps.getProperty(TIME_STAMP_SECONDS_KEY);
        if (p != null) {
            // The alert time is in seconds and Date needs milliseconds, so 90 seconds becomes
            // 90000.
            m_tmpDate.setTime(((Uint32) p.getValue()).longValue() * 1000);
            row[DATE_INDEX] = TimeHelper.getLocalString(m_tmpDate,
                                                        3,
                                                        1);
        } else {
            row[DATE_INDEX] = ISISUtility.getLocalString("LABEL.UNKNOWN");
        }

        p = ps.getProperty(ALERT_SEVERITY_KEY);
        if (p != null) {
            row[SEVERITY_INDEX] = m_iconFactory.getLabel(((Uint32) p
                .getValue()).intValue());
        } else {
            // A missing severity gets a fixed fallback code instead of leaving the slot empty.
            row[SEVERITY_INDEX] = m_iconFactory
                .getLabel(4);
        }

        row[CLASSIFY_INDEX] = getPropertyValue(ps
            .getProperty(CLASSIFY_NAME_KEY), prov);
        row[TITLE_INDEX] = getPropertyValue(ps.getProperty(ALERT_MSG_KEY),
                                            prov);
        row[DESC_INDEX] = getPropertyValue(ps.getProperty(DESCRIPTION_KEY),
                                           prov);
        row[RECOM_INDEX] = getPropertyValue(ps.getProperty(RECOMMEND_KEY),
                                            prov);

        return row;
    }

    /**
     * Turns a property into display text: a missing property or null value gives "unknown", the
     * two internationalized types are resolved through the provider, and any other value uses
     * toString.
     */
    private String getPropertyValue(Property p, Provider prov) {
        if (p == null) {
            return ISISUtility.getLocalString("LABEL.UNKNOWN");
        }

        Object value = p.getValue();
        if (value == null) {
            return ISISUtility.getLocalString("LABEL.UNKNOWN");
        }

        int type = p.getPropertyType();
        // I18N property
        if (type == 16) {
            return I18NUtility.lookup((I18N) value, prov);
        }
        // I18N formatted string property
        if (type == 17) {
            return InsertionStringParser.getFormattedString(
                                                            (I18NFormattedString) value,
                                                            prov);
        }
        return value.toString();
    }

    // this method localizes the all orginal property of the properset
    private void processLocalization(PropertySet ps, Provider prov) {
        if (ps != null) {
            Vector v = ps.getProperties();
            int size = v.size();
            for (int i = 0; i < size; i++) {
                Property p = (Property) v.elementAt(i);
                p.setValue(getPropertyValue(p, prov));
            }
        }

    }

    /**
     * New rows go to the front. Adding a 26th row removes the last one, so the size returns to 25
     * and the removed row was at index 25.
     */
    private void addRow(Object[] obj) {
        m_table.addFirst(obj);
        fireTableRowsInserted(0, 0);
        if (m_table.size() > MAX_ROWS) {
            m_table.removeLast();
            // The insert is reported first, so listeners know row 25 when its deletion comes.
            fireTableRowsDeleted(MAX_ROWS, MAX_ROWS);
        }
    }

    // needed for IDatbaseListener
    public void onChange(vrts.ob.ci.dom.notify.ChangeNotification notification) {
    }

    /**
     * For a connection break, a synthesized row is added first and the same property set then
     * still goes through updateModel.
     */
    public void onEvent(EventNotification event) {
        PropertySet properties = event.getPropertySet();
        Provider provider = event.getProvider();
        String notificationId = event.getNotificationId();
        if (notificationId.equals("event.vrts.misc.connection.break")) {
            displayConnectionBreakInfo(properties);
        }

        updateModel(properties, provider);

    }

    /**
     * Fixed identifier returned to the listener framework.
     */
    public long getId() {
        return 1;
    }

    public void onConnectionBreak(IContainer container) {
        // we don't need to handle this since connection break will give event
        // notification
    }

    /**
     * Adds a row only when the event names a server. Every text comes from localized resources,
     * and the timestamp is the time of handling, not a value from the event.
     */
    protected void displayConnectionBreakInfo(PropertySet properties) {
        Property prop = properties.getProperty("ServerName");
        if (prop == null) {
            return;
        }
        Object[] row = new Object[MAX_COL];
        String serverName = prop.getValue().toString();
        String shortTitle = MessageFormat
            .format(ISISUtility.getLocalString("connectionBreak.titleFormat"),
                    new String[] {serverName});
        row[SOURCE_INDEX] = serverName;

        row[DATE_INDEX] = TimeHelper.getLocalString(new Date(),
                                                    3,
                                                    1);
        row[SEVERITY_INDEX] = m_iconFactory
            .getLabel(3);

        row[CLASSIFY_INDEX] = ISISUtility
            .getLocalString("connectionBreak.classification");
        row[TITLE_INDEX] = shortTitle;
        row[DESC_INDEX] = ISISUtility
            .getLocalString("connectionBreak.description");
        row[RECOM_INDEX] = ISISUtility
            .getLocalString("connectionBreak.recommend");
        row[USER_PROP_INDEX] = ISISUtility
            .getLocalString("connectionBreak.userProperty");
        addRow(row);
    }

    /**
     * Turns the checked lookup failure into an unchecked error, so getColumnClass needs no try
     * block.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
