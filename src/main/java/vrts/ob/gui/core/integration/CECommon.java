/*
 * Merges several ICommon extensions into one, asking the distinct extension objects of the shared
 * ExtensionArray in stored order. The text lookups return the first non-null answer, so earlier
 * extensions win, while getIconHandler collects every extension's handler into a CEIcon that
 * combines them.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;

public class CECommon extends CommonAdapter {

    ExtensionArray m_extensions;

    public CECommon(ExtensionArray extensions) {
		m_extensions = extensions;
    }

    public IIcon getIconHandler(IData value) {
		ExtensionArray handlers = new ExtensionArray();
		Iterator i = m_extensions.getNoInterfaceIterator();
		while (i.hasNext()) {
		    ICommon ch = (ICommon) i.next();
		    IIcon handler = ch.getIconHandler(value);
		    // addElement drops null handlers and repeats of one handler object, so when no
		    // extension offers a handler the array stays empty and null is returned.
		    handlers.addElement(handler);
		}

		if (handlers.isEmpty()) {
		    return null;
		} else {
		    return new CEIcon(handlers);
		}
    }

    public String getName(IData value) {
		String result = null;
		Iterator i = m_extensions.getNoInterfaceIterator();
		while (i.hasNext()) {
		    ICommon ch = (ICommon) i.next();
		    // Every extension must implement ICommon or this cast throws; if all answer null, null
		    // is returned.
		    result = ch.getName(value);
		    if (result != null) {
			break;
		    }
		}
		return result;
    }

    public String getToolTip(IData value) {
		String toolTip = null;
		Iterator i = m_extensions.getNoInterfaceIterator();
		while (i.hasNext()) {
		    ICommon ch = (ICommon) i.next();
		    toolTip = ch.getToolTip(value);
		    if (toolTip != null) {
			break;
		    }
		}
		return toolTip;
    }

    public String getDescription(IData value) {
		String description = null;
		Iterator i = m_extensions.getNoInterfaceIterator();
		while (i.hasNext()) {
		    ICommon ch = (ICommon) i.next();
		    description = ch.getDescription(value);
		    if (description != null) {
			break;
		    }
		}
		return description;
    }
}
