/*
 * Builds a read-only property page for an object's creator provider. The top area shows the server
 * display name and version details, and below it are two sorted tables: loaded providers with
 * their versions, and failed providers. The constructor captures the object, its creator provider
 * and its parent container, then calls init once to build the whole layout. The version row layout
 * depends on how many '#'-separated tokens the provider's VERSION value holds.
 */
package vrts.ob.gui.isis.extension;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.property.IPropertyPage;

/**
 * <code>SystemPropertyPage</code> displays information about the objects
 * Creator Provider and the Application Server it resides on.
 */
public class SystemPropertyPage extends JPanel implements IPropertyPage {

	/**
	 * Set only in the constructor, before init, which reads the object, its provider and its
	 * container.
	 */
	private IData m_currentObject;
	private Provider m_currentProvider;
	private IContainer m_parentContainer;
	
	/**
	 * The three fields must be assigned before init runs, because init reads the provider and
	 * container without re-deriving them.
	 */
	public SystemPropertyPage(IData currentObject){
		m_currentObject = currentObject;
		m_currentProvider = m_currentObject.getCreatorProvider();
		m_parentContainer = m_currentObject.getParentContainer();		
		
		init();
	}

	private void init(){
		setLayout(new BorderLayout());
		
		JPanel dataPanel = new JPanel();
		dataPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		JLabel server = new JLabel(ISISUtility.getLocalString("LABEL.SERVER") + ": " + Integrator.getInstance().getDisplayName(m_currentObject));
		Provider provider = m_currentProvider;
		// A missing VERSION property leaves version empty, which gives zero tokens and therefore
		// the two-row layout with a blank version label.
		Property prop = provider.getProperty("VERSION");
		String version = "";
		if(prop!=null){
			version = prop.getValue().toString();
		}
		StringTokenizer versionTok = new StringTokenizer(version, "#");
		
		// Zero or one token selects the simple two-row layout, for example a plain version value
		// with no '#'. A value with several '#'-separated parts takes the three-row branch.
		if(versionTok.countTokens()<=1){
			dataPanel.setLayout(new GridLayout(2, 1));
			JLabel serverVersion = new JLabel();
			
			// A version of length 0 or 1 leaves the label blank. When text is set, prop is
			// non-null because version could only have become non-empty from it.
			if(version.length()>1){
				serverVersion.setText(ISISUtility.getLocalString("LABEL.VERSION") + " : " + prop.getValue().toString());
			}
			dataPanel.add(server);	
			dataPanel.add(serverVersion);
		}else{
			dataPanel.setLayout(new GridLayout(3, 1));
			JLabel actualVersion = new JLabel();
			JLabel veasVersion = new JLabel();
			String platform = "";
			String os = "";
			String build = "";
			String veas = "";
			
			// Windows 2000 version strings carry no separate OS token
			try{
				platform = versionTok.nextToken();
				if(platform.indexOf("Windows2000")!=-1){
					build = versionTok.nextToken(); 
					veas = versionTok.nextToken();
				}else{
					os = versionTok.nextToken();
					build = versionTok.nextToken(); 
					veas = versionTok.nextToken();
				}
			}catch(Exception e){}
			
			// Renders as "<server> <version>: platform os [build]". On the Windows2000 path os is
			// empty, so two spaces separate platform and the bracket.
			actualVersion.setText(		
				ISISUtility.getLocalString("LABEL.SERVER") + " " + 
				ISISUtility.getLocalString("LABEL.VERSION") + ": " + 
				platform + " " +
				os + " [" +
				build + "]"
			);

			veasVersion.setText(ISISUtility.getLocalString("LABEL.VEAS") + " " + ISISUtility.getLocalString("LABEL.VERSION") + ": " + veas);
			
			dataPanel.add(server);
			dataPanel.add(actualVersion);
			dataPanel.add(veasVersion);
		}
		
		JPanel table = new JPanel();
		table.setLayout(new BoxLayout(table, BoxLayout.Y_AXIS));
		
		JPanel loadedTablePanel = new JPanel(new BorderLayout());
		JPanel failedTablePanel = new JPanel(new BorderLayout());
		
		loadedTablePanel.setBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("TITLE.LOADED_PROVIDERS")));
		failedTablePanel.setBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("TITLE.FAILED_PROVIDERS")));
		
		DefaultTableModel loadedTableModel = new DefaultTableModel();
		DefaultTableModel failedTableModel = new DefaultTableModel();
		
		Vector loadedHeader = new Vector();
		loadedHeader.addElement(ISISUtility.getLocalString("HEADER.PROVIDER_NAME"));
		loadedHeader.addElement(ISISUtility.getLocalString("HEADER.VERSION"));
		
		Vector failedHeader = new Vector();
		failedHeader.addElement(ISISUtility.getLocalString("HEADER.PROVIDER_NAME"));
		
		loadedTableModel.setColumnIdentifiers(loadedHeader);		
		failedTableModel.setColumnIdentifiers(failedHeader);		
		// Both properties hold comma-separated lists of provider names, which are split below.
		String loaded = m_currentProvider.getProperty("LOADED_PROVIDERS").getValue().toString();
		String failed = m_currentProvider.getProperty("FAILED_PROVIDERS").getValue().toString();
		
		StringTokenizer loadedTokenizer = new StringTokenizer(loaded, ",");
		StringTokenizer failedTokenizer = new StringTokenizer(failed, ",");
		
		// create a sorted mapping of loaded providers.
		TreeMap sortedMap = new TreeMap();
		while(loadedTokenizer.hasMoreElements()){
			String pClass = loadedTokenizer.nextElement().toString();
			// Each loaded name is resolved through the parent container to read that provider's
			// own VERSION. A provider without VERSION shows an empty version cell.
			Property pVersion = m_parentContainer.getProviderByName(pClass).getProperty("VERSION");
			String pVal = "";
			if(pVersion!=null){
				pVal = pVersion.getValue().toString();
			}
			sortedMap.put(pClass, pVal);
		}
		
		// Draining the map from its first key adds rows in ascending name order and leaves the map
		// empty.
		while(!sortedMap.isEmpty()){
			Object[] rows = new Object[2];
			rows[0] = sortedMap.firstKey();
			rows[1] = sortedMap.get(rows[0]);
			sortedMap.remove(rows[0]);
			loadedTableModel.addRow(rows);
		}
		
		// create sorted list of failed providers.
		TreeSet sortedList = new TreeSet();
		while(failedTokenizer.hasMoreElements()){
			sortedList.add(failedTokenizer.nextElement().toString());
		}
		
		while(!sortedList.isEmpty()){
			Object[] rows = new Object[1];
			rows[0] = sortedList.first();
			sortedList.remove(rows[0]);
			failedTableModel.addRow(rows);
		}
		
		JTable loadedProviderTable = new NonEditableTable(loadedTableModel);
		JTable failedProviderTable = new NonEditableTable(failedTableModel);
		
		loadedProviderTable.setShowGrid(false);
		// Auto-resize is off so that the preferred widths of 150 and 200 pixels below are kept
		// rather than stretched.
		loadedProviderTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		ObHeaderRenderer headRenderer = new ObHeaderRenderer();
		TableColumn loadedTableColumn = loadedProviderTable.getColumnModel().getColumn(0);
		loadedTableColumn.setPreferredWidth(150);
		loadedTableColumn.setHeaderRenderer(headRenderer);
		loadedTableColumn = loadedProviderTable.getColumnModel().getColumn(1);
		loadedTableColumn.setPreferredWidth(200);
		loadedTableColumn.setHeaderRenderer(headRenderer);
		
		failedProviderTable.setShowGrid(false);
		TableColumn failedTableColumn = failedProviderTable.getColumnModel().getColumn(0);
		failedTableColumn.setHeaderRenderer(headRenderer);
		failedTableColumn.setPreferredWidth(200);
		
		// Height is about five rows of text: a 12-point font gives (12 + 1) * 5 = 65 pixels. A
		// width of 0 leaves the width to the layout. The same size is used for both tables and
		// both panels.
		Dimension dim = new Dimension(0, (loadedProviderTable.getFont().getSize() + 1) * 5);
		loadedProviderTable.setPreferredScrollableViewportSize(dim);
		failedProviderTable.setPreferredScrollableViewportSize(dim);
		
		loadedTablePanel.add(TableViewUtility.getViewScrollPane(loadedProviderTable));
		failedTablePanel.add(TableViewUtility.getViewScrollPane(failedProviderTable));
		
		loadedTablePanel.setPreferredSize(dim);
		failedTablePanel.setPreferredSize(dim);
		
		table.add(loadedTablePanel);
		table.add(failedTablePanel);
		
		// The version labels sit at the top, and the two titled table panels stack vertically in
		// the center.
		add(dataPanel, BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
	}
	
	/**
	 * Nothing to commit, since the page only displays data.
	 */
	public void onConfirm(){
		
	}
	
	public String getTitle(){
		return ISISUtility.getLocalString("TITLE.SYSTEM_PROPERTIES");
	}
	
	public JComponent getComponent(){
		return this;
	}
}
