/*
 * Checks how GUIDs, object ids, signed numbers, an unsigned char, I18N messages and a flag
 * notification look in text form and after a trip through the default DOM streams. roundTrip
 * writes a PropertySet into a byte array and reads it back, and indexOf looks for exact byte runs
 * in that array to check the encoding. The streams exist only after DatabaseManager has been
 * created, so registerStreams must run first.
 */
package vrts.ob.ci.lang.dom;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.compat30.dom.notify.ChangeNotification30;
import vrts.ob.ci.compat30.dom.notify.FlagChangeNotification30;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMStreamFactory;

/**
 * Ids, signed numbers and I18N messages as they travel between client and server: text form,
 * and a PropertySet through the client's own default DOM streams.
 */
public class DomValueWireTest {

    /**
     * Written in lower case, to show that parsing accepts lower case and toString gives upper
     * case.
     */
    private static final String IFACE = "{e89e2fd0-07fb-11d2-a7c4-00a0c9249029}";

    /**
     * Runs once before any test, so every default stream factory call below finds the registered
     * streams.
     */
    @BeforeClass
    public static void registerStreams() {
        // the client's start-up registers the wire streams (ISISPlugin) as the defaults
        assertNotNull(DatabaseManager.getInstance());
    }

    private static PropertySet roundTrip(PropertySet ps, ByteArrayOutputStream wire) throws Exception {
        // Writes into the caller's array so the caller can inspect the bytes. flush makes sure
        // buffered bytes are in the array before it is copied.
        DOMOutputStream out = DOMStreamFactory.getDefaultDOMOutputStream(wire);
        out.writePropertySet(ps);
        out.flush();
        return DOMStreamFactory.getDefaultDOMInputStream(
                new ByteArrayInputStream(wire.toByteArray())).readPropertySet();
    }

    private static int indexOf(byte[] data, byte[] part) {
        // Tries each start i where the part still fits, and moves to the next i on the first
        // mismatch. For example, data {1,2,3} and part {2,3} give 1, and a part longer than the
        // data gives -1.
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++)
                if (data[i + j] != part[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    @Test
    public void guidTextIsUpperCaseWithBracesAndParsesBack() {
        GUID g = new GUID(IFACE);
        // the skin finds the rescan interface by an exact, upper-case comparison
        assertEquals("{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}", g.toString());
        // Braces are optional when parsing, and both forms give equal GUIDs.
        assertEquals(g, new GUID("E89E2FD0-07FB-11D2-A7C4-00A0C9249029"));
        assertEquals(g, new GUID(g.toString()));
        // The first and last bytes match the first and last hex pairs of the text.
        assertEquals((byte) 0xE8, g.toByteArray()[0]);
        assertEquals((byte) 0x29, g.toByteArray()[15]);
        // an object id is used inside dotted event names and parsed back from tree node ids
        VxObjID id = new VxObjID(g);
        // No '.' in the id text, so splitting a dotted event name cannot cut an id in two.
        assertEquals(-1, id.toString().indexOf('.'));
        assertEquals(id, new VxObjID(new GUID(id.toString())));
        // Each of the four inputs must be refused: an empty string, a missing last group, an 'x'
        // as a separator and a non-hex 'G'.
        for (String bad : new String[] { "", "{E89E2FD0-07FB-11D2-A7C4}", "{E89E2FD0x07FB-11D2-A7C4-00A0C9249029}",
                "{G89E2FD0-07FB-11D2-A7C4-00A0C9249029}" }) {
            try {
                new GUID(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void idsAndSignedNumbersSurviveThePropertySetWire() throws Exception {
        VxObjID id = new VxObjID(new GUID(IFACE));
        Vector children = new Vector();
        children.add(new VxObjID(new GUID("{00000000-0000-0000-0000-000000000001}")));
        children.add(id);
        PropertySet ps = new PropertySet();
        ps.insert(new Property(11, 0L, "ObjectId", id));
        ps.insert(new Property(11, 0L, "ChildList", children));
        ps.insert(new Property(9, 0L, "Interface", new GUID(IFACE)));
        ps.insert(new Property(2, 0L, "Offset", new Int32(-2)));
        ps.insert(new Property(4, 0L, "Size", new Int64(-5000000000L)));

        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        PropertySet back = roundTrip(ps, wire);

        // the GUID's 16 bytes travel in the order of its hex digits
        assertTrue(indexOf(wire.toByteArray(), new byte[] { (byte) 0xE8, (byte) 0x9E, 0x2F, (byte) 0xD0, 0x07,
                (byte) 0xFB, 0x11, (byte) 0xD2, (byte) 0xA7, (byte) 0xC4, 0x00, (byte) 0xA0, (byte) 0xC9, 0x24,
                (byte) 0x90, 0x29 }) >= 0);
        // -2 as a 32-bit two's complement value is FF FF FF FE; with FE last, the Int32 travels
        // high byte first.
        assertTrue(indexOf(wire.toByteArray(), new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE }) >= 0);

        VxObjID readId = (VxObjID) back.getProperty("ObjectId").getValue();
        assertEquals(id, readId);
        // the object cache is a Hashtable keyed by id
        Hashtable cache = new Hashtable();
        cache.put(readId, "object");
        // A new id built from the same text finds the entry, so equals and hashCode depend on the
        // GUID value, not on identity.
        assertEquals("object", cache.get(new VxObjID(new GUID(IFACE))));
        // Vector equality compares element by element, so both ids come back in their order.
        assertEquals(children, back.getProperty("ChildList").getValue());
        assertEquals(new GUID(IFACE), back.getProperty("Interface").getValue());
        assertEquals(-2, ((Int32) back.getProperty("Offset").getValue()).intValue());
        // -5000000000 does not fit in 32 bits, so this checks all 64 bits and the sign.
        assertEquals(-5000000000L, ((Int64) back.getProperty("Size").getValue()).longValue());
    }

    @Test
    public void aSetReadWithAnUnknownTypeCanBeSentOnAgain() throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        DOMOutputStream out = DOMStreamFactory.getDefaultDOMOutputStream(wire);
        // The set's property count, then each property in turn.
        out.writeUint32(2);
        // a property of a type this client does not know: its length and bytes
        out.writeUint32(99);
        // After the type come the name, a zero, the length 2 and the two bytes.
        out.writeSimpleString(new SimpleString("Extra"));
        out.writeUint32(0);
        out.writeUint32(2);
        out.writeBytes(new byte[] { 1, 2 });
        // The second property is written by its own toOutputStream, so it has the layout the
        // reader expects.
        new Property(3, 0L, "Size", new Uint32(7)).toOutputStream(out);
        out.flush();
        PropertySet read = DOMStreamFactory.getDefaultDOMInputStream(
                new ByteArrayInputStream(wire.toByteArray())).readPropertySet();

        // Writing the read set again must work, so the unknown property has to be kept together
        // with its bytes.
        PropertySet back = roundTrip(read, new ByteArrayOutputStream());

        assertEquals(7, ((Uint32) back.getProperty("Size").getValue()).longValue());
        assertNotNull(back.getProperty("Extra"));
    }

    @Test
    public void unsignedCharAbove127SurvivesTheWire() throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        DOMOutputStream out = DOMStreamFactory.getDefaultDOMOutputStream(wire);
        // 0xE9 is above 127, so reading it as a signed byte would give a different, negative
        // value.
        out.writeChar(new DOMUnsignedChar((char) 0xE9));
        out.flush();
        DOMUnsignedChar back = DOMStreamFactory.getDefaultDOMInputStream(
                new ByteArrayInputStream(wire.toByteArray())).readChar();
        assertEquals(new DOMUnsignedChar((char) 0xE9), back);
    }

    @Test
    public void i18nMessagesSurviveThePropertySetWire() throws Exception {
        GUID catalog = new GUID("{3A998F90-0AF5-11D4-ABB5-00C04F87C098}");
        I18N title = new I18N(catalog, new Uint32(42), new SimpleString("Volume %1 is %2"));
        I18NFormattedString text = new I18NFormattedString(catalog, new Uint32(7), new SimpleString("Task %1: %2"));
        // Insertions 1 and 2 fill %1 and %2, and the second is itself an I18N, so nested messages
        // are checked too.
        text.addInsertionString(1, new SimpleString("vol01"));
        text.addInsertionString(2, new I18N(catalog, new Uint32(8), new SimpleString("done")));
        PropertySet ps = new PropertySet();
        ps.insert(new Property(16, 0L, "Title", title));
        ps.insert(new Property(17, 0L, "Text", text));

        PropertySet back = roundTrip(ps, new ByteArrayOutputStream());

        I18N readTitle = (I18N) back.getProperty("Title").getValue();
        assertEquals(catalog, readTitle.getCatalogId());
        assertEquals("42", readTitle.getMessageId().toString());
        assertEquals("Volume %1 is %2", readTitle.getMessageString());
        // Besides the single fields, the whole message must compare equal.
        assertEquals(title, readTitle);

        I18NFormattedString readText = (I18NFormattedString) back.getProperty("Text").getValue();
        assertEquals("Task %1: %2", readText.getMessageString());
        assertEquals(catalog, readText.getCatalogId());
        assertEquals("vol01", readText.getInsertionString(1).getValue().toString());
        I18N inserted = (I18N) readText.getInsertionString(2).getValue();
        assertEquals("done", inserted.getMessageString());
        assertEquals("8", inserted.getMessageId().toString());
    }

    @Test
    public void flagChangeNotificationReadsBackTheFlagsItWrites() throws Exception {
        Database db = new Database();
        ChangeNotification30 parent = new ChangeNotification30(db,
                new SimpleString("event.vrts.dom.object.VRTS_Disk.flag.change"));
        FlagChangeNotification30 note = new FlagChangeNotification30(parent, db);
        // Old and new flags differ, so swapped fields would fail the checks below.
        note.setOldFlags(0);
        note.setNewFlags(1);
        note.setDataObject(new DBNode(db, "VRTS_Disk", 0L));
        PropertySet ps = new PropertySet();
        // marshall fills the set, and a fresh notification reads it back with unmarshall.
        note.marshall(ps);

        FlagChangeNotification30 back = new FlagChangeNotification30(parent, db);
        back.unmarshall(ps);
        assertEquals(0, back.getOldFlags());
        assertEquals(1, back.getNewFlags());
    }
}
