/*
 * Renders table cells, unwrapping Property values so the cell shows the property's value rather
 * than the Property object. Array properties and properties of type 10 instead show a localized
 * label with an icon of their own. TimeTicks values of type 65541, outside the State key, show as
 * a formatted local time.
 */
package vrts.ob.gui.views.table;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.TimeHelper;

public class ObTableCellRenderer extends DefaultTableGridRenderer
{
	PreferenceManager	m_preferences;

	Integrator	m_integrator;

	public ObTableCellRenderer()
	{
		m_integrator = Integrator.getInstance();
		m_preferences = PreferenceManager.getPreferenceManager();
	}

	public Component getTableCellRendererComponent(JTable table, Object
		value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected,
			hasFocus, row, column);
		
		// The component is reused for every cell, so an icon left by an earlier cell is cleared
		// first.
		setIcon(null);
		if (value == null)
		    return this;
		Object realValue = null;
		String toolTip = null;
		ImageIcon anImageIcon = null;
		if (value instanceof Property)
		{
			Property property = (Property) value;
			realValue = property.getValue();
			// Rendering again with the unwrapped value resets the text and colors for that value.
			super.getTableCellRendererComponent(table, realValue, isSelected,
				hasFocus, row, column);
			if(property.isArray()) {
			    toolTip = I18NUtility.getLocalString("CELL.PROPSET");
			    anImageIcon = ImageLoader.getImageIcon(getClass(),"VIP_array_properties_16.gif");
			} else if(property.getPropertyType()==10) {
			    toolTip = I18NUtility.getLocalString("CELL.PROPSET");
			    anImageIcon = ImageLoader.getImageIcon(getClass(),"VIP_recursive_properties_16.gif");
			} else if(!(property.getKey().equals("State")) && property.getPropertyType() == 65541 && realValue instanceof TimeTicks)
				toolTip = TimeHelper.getLocalString(((TimeTicks)realValue).getTime());			    
			// A tooltip, when one is set, also replaces the cell text.
			if(toolTip!=null) {
			    setText(toolTip);
			    setToolTipText(toolTip);
			}
			if(anImageIcon!=null)
			    setIcon(anImageIcon);
		}
		return this;
	}

}
