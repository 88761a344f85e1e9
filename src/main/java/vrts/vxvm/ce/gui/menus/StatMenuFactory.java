/*
 * Adds a separator and one historical-statistics item to a menu bar menu or a popup menu for a
 * single object. It then enables that item only when the object's "historical_stat_flag" property
 * holds true. Each addMenuItems call stores its inputs in static fields, builds the item, sets its
 * enabled state and then clears the item reference, so one call must finish before another begins.
 */
package vrts.vxvm.ce.gui.menus;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.StatGraphAction;

/**
 * A factory providing the statistics menu items for
 * VxVM objects.
 */

public class StatMenuFactory 
	extends MenuCustomizerAdapter
{
	private static JMenuItem stat_view_historical;
	private static IData object;
	private static boolean bPopup;

	public static void addMenuItems(JMenu menu, IData data){
		object = data;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu popup_menu, IData data){
		object = data;
		bPopup = true;
		createItems(new VMenuContainer(popup_menu));
		setItemsEnabled();
	}

	private static final void createItems(VMenuContainer container){
		container.addSeparator();

		// View Historical Statistics

		StatGraphAction action =
			new StatGraphAction(object);

		stat_view_historical =
			container.add(action);


		// Only menu bar menus get a mnemonic; popup items get none.
		if (!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_GRAPH_HIST_ID"), stat_view_historical);
		VxVmCommon.setIdentity(
			stat_view_historical,
			action.getClass().getName());


	}


	private static final void setItemsEnabled(){

		Property property =
			object.getProperty(
				"historical_stat_flag");
		// The item is disabled when the flag property is missing, and also when its value is
		// false.
		if (property != null) {
			Bool historical_stat_flag =
				(Bool)property.getValue();

			if (historical_stat_flag.booleanValue())
				stat_view_historical.setEnabled(true);
			else
				stat_view_historical.setEnabled(false);
		}
		else 	
			stat_view_historical.setEnabled(false);
		
		cleanup();
	}

	private static final void cleanup(){
		stat_view_historical=null;
	}
}
