/*
 * Supplies the enclosure columns to the shared table customizer; a row that is not an enclosure,
 * or cannot be wrapped as one, gives null for every column, which leaves its cells empty.
 */
package vrts.vxvm.ce.gui.views;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Columns of the enclosure tables: name, serial number, type.
 */
public class EnclosureViewCustomizer extends TableColumnsCustomizer {

    /**
     * With no saved preference all three columns are shown in this order, and the first column
     * shown gets the name renderer and the default sort.
     */
    private static final String[] KEYS = { "ENCL_NAME_ID", "ENCL_SNO_ID", "ENCL_TYPE_ID" };

    protected String preferenceKey() {
	return "EnclosureColumns";
    }

    protected String[] columnKeys() {
	return KEYS;
    }

    protected Object value(IData row, String key) {
	if (!row.isA("vrts_dmp_enclosure"))
	    return null;
	Enclosure encl;
	try {
	    encl = VmObjectFactory.createEnclosure(row);
	} catch (InvalidTypeException e) {
	    return null;
	}
	if (key.equals("ENCL_NAME_ID"))
	    return encl.getName();
	if (key.equals("ENCL_SNO_ID"))
	    return encl.getSno();
	if (key.equals("ENCL_TYPE_ID"))
	    return encl.getType();
	return null;
    }
}
