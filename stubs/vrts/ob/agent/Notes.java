// Stand-in for the storage host's management agent: the change and event notifications it pushes.
package vrts.ob.agent;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;

/** Builders for the pushed ChangeNotification (11) and EventNotification (12) messages. */
class Notes {

    /** A change of one object: action is object.add, data.change, object.delete or relation.child/parent. */
    static WireSet change(String action, Obj o, WireSet data) {
        WireSet n = new WireSet();
        n.put("Message", 3, new Uint32(11));
        n.put("Flags", 3, new Uint32(0));
        n.put("NotificationId", 6, new SimpleString("event.vrts.dom.object." + o.type + "." + action + "." + o.id));
        n.put("ObjectId", 11, o.id);
        n.put("ObjectType", 6, new SimpleString(o.type));
        n.put("Data", 10, data);
        return n;
    }

    /** The alert event the alert views read, built from an alert object of the host. */
    static WireSet alert(Obj alert) {
        WireSet generic = new WireSet();
        Object severity = alert.value("Severity");
        generic.put("AlertSeverity", 3, severity instanceof Uint32 ? severity : new Uint32(2));
        Object time = alert.value("Timestamp");
        long seconds = time instanceof Uint64 ? ((Uint64) time).longValue() : System.currentTimeMillis() / 1000;
        generic.put("TimeStampSeconds", 3, new Uint32(seconds));
        generic.put("AlertMsg", 7, new UnicodeString(text(alert, "Condition")));
        generic.put("Description", 7, new UnicodeString(text(alert, "Description")));
        generic.put("RecommendedAction", 7, new UnicodeString(text(alert, "RecommendedAction")));
        generic.put("ClassificationName", 7, new UnicodeString(text(alert, "Classification")));
        WireSet data = new WireSet();
        data.put("GenericAlertPropset", 10, generic);
        WireSet n = new WireSet();
        n.put("Message", 3, new Uint32(12));
        n.put("Flags", 3, new Uint32(0x10000));
        n.put("NotificationId", 6, new SimpleString("event.alert." + alert.type + "." + alert.id));
        n.put("ProviderId", 11, alert.creator.id);
        n.put("Data", 10, data);
        return n;
    }

    private static String text(Obj o, String key) {
        String s = o.text(key);
        return s == null ? "" : s;
    }
}
