/*
 * Lets the user enter a storage size as a number plus a unit picked from a combo box (sectors, KB,
 * MB, GB, TB) and reads it back in bytes, sectors or larger units. setPage switches the text field
 * between an integer adapter for sectors and a decimal adapter for the other units, driven by the
 * sel index. Key releases record the typed text and its unit in prevText and prevUnit. When the
 * combo changes, itemStateChanged either converts that text through a byte value into the new unit
 * or only reformats the number. Panel listeners get events re-fired with this panel as source.
 */
package vrts.onegui.vm.widgets;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

import vrts.common.ui.VPanel;
import vrts.onegui.util.NumUtil;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.util.VoConstants;
import vrts.onegui.vm.util.VoDecimalTextAdapter;
import vrts.onegui.vm.util.VoIntegerTextAdapter;
import vrts.onegui.vm.util.VoTextAdapter;
import vrts.util.resource.VLocalizedResource;

public class VDecIntTextCombo extends VPanel 
    implements ItemListener, ItemSelectable, ActionListener {

    private static VLocalizedResource resource = VoConstants.guiLocalizedResource;

    // index of unit comboboxitem
    public static final int SECTORS      = 0;
    /**
     * For KB through TB the index is also the power of 1024 that getByteValue and convertUnit
     * apply, so GB means 1024 cubed bytes.
     */
    public static final int KB      = 1;
    public static final int MB      = 2;
    public static final int GB      = 3;
    public static final int TB      = 4;
    /**
     * Not a combo item; convertUnit and setText treat it as a request to pick the largest unit the
     * value reaches.
     */
    public static final int BEST        = 5;

    private static int defaultColumnLength = 12;

	private VoTextField         textfield;
	private VoIntegerTextAdapter iAdapter;
	private VoDecimalTextAdapter dAdapter;
	VoComboBox          combo;
	private int defaultUnit = MB;
	/**
	 * Current unit index; setPage, the value getters and the sector methods read this rather than
	 * the combo, and itemStateChanged and setText keep it in step.
	 */
	private int sel= -1;
	private int desired_unit =  MB;
    /**
     * Unit shown before the last change; itemStateChanged compares it with sel to detect a unit
     * change.
     */
    private int prevSel;
	/**
	 * Unit that prevText was written in, used to turn prevText back into bytes.
	 */
	int prevUnit;
	private int cols;
	/**
	 * Bytes per sector for every sector conversion; setBlockSize reconverts the text when it
	 * changes.
	 */
	private int blockSize = 512;
	private String text;
	private String prevText;
	private String keepText;
	private VPanel parent;
	private GridBagLayout gbl;
	private GridBagConstraints  gbc;
	/**
	 * When true a unit change converts the value so the size stays the same; when false the number
	 * is kept and only reformatted for the new adapter.
	 */
	private boolean conversion = false;

	// listeners
	private EventListenerList listenerList = new EventListenerList();
	private EventListenerList ilistenerList = new EventListenerList();
	
    /**
     * Filled lazily by classForName the first time a listener method needs it, then shared by all
     * instances.
     */
    private static Class actionListenerClass;
    
    private static Class itemListenerClass;

    /**
     * Must run after the constructor has set sel, text and cols, since it builds the combo and
     * text field from them; the text field goes in column 0 anchored west, the combo in column 1
     * anchored east.
     */
    public void init(){
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        setLayout(gbl);

        //1. setup the combo box
        combo = new VoComboBox(5);
 	    combo.addItem(resource.getText("SECTORS"));
        combo.addItem(resource.getText("KB"));
 	    combo.addItem(resource.getText("MB"));
 	    combo.addItem(resource.getText("GB"));
 	    combo.addItem(resource.getText("TB"));
 	    combo.setSelectedIndex(sel);
        

        combo.addItemListener(this);

        //2. setup the text field
 	    textfield = new VoTextField(text, cols); // setup the text field 	    
 	    textfield.addActionListener(this);

 	    // create the adapters for textfield
 	    // two textAdapters - one for integer and one for decimal
 	    // sectors get integer	    
 	    // kb, mb, gb, tb get decimals
 	    iAdapter = new VoIntegerTextAdapter(textfield) {
 		    // Each key release stores the whole current text and the selected unit, so a later
 		    // unit switch or block size change starts from what was last typed; nothing is stored
 		    // while the field is read-only.
 		    public final void keyReleased(KeyEvent e) {
 			    if(VDecIntTextCombo.this.isEditable()){
 				    // remember the previous text and its unit
 				    int selection = combo.getSelectedIndex();
 				    saveText(selection);
 				    prevUnit = selection;
 			    }
 		    }
 		};

 	    // Same bookkeeping as the integer adapter, so prevText stays current whichever adapter is
 	    // active.
 	    dAdapter = new VoDecimalTextAdapter(textfield) {
 		    public final void keyReleased(KeyEvent e) {
 			    if(VDecIntTextCombo.this.isEditable()){
 				    // remember the previous text and its unit
 				    int selection = combo.getSelectedIndex();
 				    saveText(selection);
 				    prevUnit = selection;
 			    }
 		    }

 		};

 	    // 3. add components to the panel

        // add the text field
        gbc.gridx = 0;
        gbc.gridy = 0;
     	gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
     	add(textfield, gbc);
        
        // fill = none
        // add the combo
        gbc.gridx = 1;
        gbc.anchor = gbc.EAST;
        add(combo, gbc);  

        // Installs the adapter that matches the initial unit.
        setPage();
    }
    
	/**
	 * Key listeners go to the inner text field, not to this panel, so they only see keys typed
	 * there.
	 */
	public synchronized void addKeyListener(KeyListener keyListener) {
	    textfield.addKeyListener(keyListener);
	}

	//--------------------------------------------------------
	//                 PUBLIC INTERFACES
	//--------------------------------------------------------

    // switch the text adapter to match the current unit
    public void setPage(){
		combo.getSelectedIndex(); 		 
		// The choice uses sel, not the combo's index, so callers must update sel first.
		if(sel == SECTORS) {
			textfield.setTextAdapter(iAdapter);
		} else {
			textfield.setTextAdapter(dAdapter);
		}
    }

	/**
	 * Returns false only when neither the current nor the previous unit is sectors, meaning both
	 * use the decimal adapter; any change involving sectors returns true.
	 */
	public boolean isChanged() {
        // determine if the unit was changed
	    if((sel != SECTORS) && (prevSel != SECTORS)){ // neither is sectors so both use decimals	        
			return false;
		}  
		return true;
	}

	/**
	 * Turns a byte count into text in the given unit, and -1, the empty marker from getByteValue,
	 * yields an empty string. For MB, 3,145,728 bytes is divided by 1024 twice to give 3. For
	 * sectors with a 512-byte block, 1,048,576 bytes gives 2048, truncated to a whole number and
	 * grouped by the default locale's NumberFormat.
	 */
	public String convertUnit(double dvalue, int selection){		
		if(dvalue != -1) {
			String str = "";
			if(selection != SECTORS) {
				// Checks units from TB downward, stores and selects the first one the value
				// reaches, then recurses with that unit; values under NumUtil.KILO fall through to
				// sectors.
				if (selection == BEST){ // selection = best
				// determine the best unit
				   if (dvalue >= NumUtil.TERA) {
						sel = TB;
						combo.setSelectedIndex(sel);
						return convertUnit(dvalue, TB); 
					}
					if (dvalue >= NumUtil.GIGA) {
						sel = GB;
						combo.setSelectedIndex(sel);
						return convertUnit(dvalue, GB);
					}		    
					if (dvalue >= NumUtil.MEGA) {
						sel = MB;
						combo.setSelectedIndex(sel);
						return convertUnit(dvalue, MB);
					}		    
					if (dvalue >= NumUtil.KILO) {	    
						sel = KB;
						combo.setSelectedIndex(sel);
						return convertUnit(dvalue, KB);
					}
						sel = SECTORS; 
						combo.setSelectedIndex(sel);
						return convertUnit(dvalue, SECTORS);
				}

				// Repeated division lets the unit index serve as the exponent.
				for (int i = 0; i < selection; i++) {				
					dvalue = dvalue / 1024;
				}
			
				str += NumberFormat.getInstance().format(dvalue);
			} else { // sector
				double sectors = dvalue / blockSize;
				str += NumberFormat.getInstance().format((long)sectors);
			}
		
			return str;
		}
		return "";
	}

	// set the block size
	public void setBlockSize(int size) {
		// Reconverts the last saved text in its own unit using the new block size, so only
		// sector figures change.
		blockSize = size;
        // recalculate the text
        setText(prevText, prevUnit, desired_unit);

	}

    public int getBlockSize() {
        return blockSize;
    }

    //----------------------------------------------------------------
    //                   event listeners and handlers
    //----------------------------------------------------------------
    public void itemStateChanged(ItemEvent e) {
        VoBug.cjt("item selectable: " + e.getItemSelectable());
        VoBug.cjt("item: " + e.getItem());
        VoBug.cjt("state: " + e.getStateChange());
        // Only combo events are handled; sel is refreshed from the combo, and the rest runs only
        // when it differs from prevSel.
        if (e.getSource() == combo) {
            // item from combo box
            // update the selection
            sel = combo.getSelectedIndex();
            if(sel != prevSel){ // change in unit
                // when conversion is enabled, convert the previous text to the new unit
                if (conversion) {
                    // Goes through bytes: 1.5 typed in GB, then switched to MB, becomes
                    // 1,610,612,736 bytes and then 1,536. The adapter is swapped before the text
                    // is written so the new text is handled by the adapter for the new unit.
                    String newtext = convertUnit(getByteValue(prevText, prevUnit), sel);
                    if (isChanged()) setPage(); // change textfield mutator (integer vs float)
                    resetTextField(newtext);
                } else if (isChanged()) {
                    // Without conversion the number itself is kept. Going to sectors, the value
                    // read with the previous unit's adapter is rounded to a whole number; going to
                    // a decimal unit, the raw text is reused. An empty field stays empty.
                    String selectionText = getSelectionText(prevSel);
                    long value = Math.round(getSelectionValue(prevSel));
                    // it was changed
                    setPage(); // change textfield mutator (integer vs float)
                    if (sel == SECTORS) {
                        if(selectionText.length() != 0) {
                            resetTextField(NumberFormat.getInstance().format(value));
                        } else {
                            resetTextField("");
                        }
                    } else {
                        if(selectionText.length() != 0) {
                            resetTextField(selectionText);
                        } else {
                            resetTextField("");
                        }
                    }
                }
                // Recorded only after the text is rewritten, so the next change compares against
                // this unit.
                prevSel = sel;
            }
            // Re-fired with this panel as source to listeners in ilistenerList; addItemListener
            // also put those listeners on the combo, so they receive the combo's own event as
            // well.
            fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, e.getItem(), e.getStateChange()));
        }
    }

	// remember the previous text
    public void saveText(int selection){
      prevText = textfield.getText();
	}

    // sets the text field text, keeping its editable state
	public void resetTextField(String newText){
		// Editability is saved first and restored after the write, so code can set text on a
		// read-only field without changing whether the user may type.
		boolean bedit = isEditable();
		textfield.setEditable(true);
        textfield.setText(newText);
		textfield.setEditable(bedit);
	}

	// return the byte value of the parameter string and unit
	public double getByteValue(String s, int unit){
		// first check if it is empty string
		if((s == null) || (s.length() == 0)){
			// -1 marks null or empty text; convertUnit and every value getter check for it.
			return -1;
		} else {
			// Group separators are stripped before parsing, so grouped text is accepted.
			double dvalue = Double.valueOf(VoStringUtil.removeGroupChars(s)).doubleValue();
			// KB to TB multiply by 1024 once per index step, so "1.5" in GB gives 1,610,612,736;
			// sectors multiply by blockSize, so "100" with 512 gives 51,200. Text that is still
			// not a number after group characters are removed makes Double.valueOf throw
			// NumberFormatException.
			if(unit != SECTORS) {
                // convert to byte
                for (int i = 0; i < unit; i++) {
                    dvalue = dvalue * 1024;
                }
                return dvalue;
			} else { // sector
			    dvalue = dvalue * (double)blockSize;
                return dvalue;
            }
		}
	}

	// getSectorValue 
	public long getSectorValue() {  
        // get the sector value off the text field only
		double value =
	      getByteValue(VoStringUtil.removeGroupChars(getText()), sel);
		// The byte value is truncated to a long and then integer-divided, so partial sectors are
		// dropped: 1.3 KB is 1331.2 bytes, and 1331 / 512 = 2. Empty text gives 0.
		if (value != -1) {
		    return ((long)value) / blockSize;
		}
		return 0;  
	}
    
    /**
     * Counts sectors like getSectorValue, but formats the quotient with NumberFormat and passes it
     * through removeDecimals and removeGroupChars: 1.5 KB with 512-byte blocks is 1536 bytes, 3
     * sectors, "3s". Empty text gives "0s".
     */
    public String getSectorString() {
        double value =
	      getByteValue(VoStringUtil.removeGroupChars(getText()), sel);
		String retString = ""; 
		if (value != -1) {
			value = value / blockSize;
			retString += NumberFormat.getInstance().format(value);
			retString = VoStringUtil.removeGroupChars(
				VoStringUtil.removeDecimals(retString));
		} else {
			retString = "0";
		}
		return retString + "s";  // must have "s"
    }
    	
	// get byte value off the text field only
	public double getKBValue() {
		// Unlike the sector getters this passes the raw text; getByteValue strips grouping.
		double Kvalue = getByteValue(getText(), sel);
		// Empty text gives 0 rather than the -1 marker; the byte value is divided by NumUtil.KILO,
		// and the MB, GB and TB getters below follow the same pattern with their own constants.
		if(Kvalue != -1) {
			return Kvalue/NumUtil.KILO;
		}
		return 0;
	}

	public double getMBValue() {
		double Mvalue = getByteValue(getText(), sel);
		if(Mvalue != -1) {
		    return Mvalue/NumUtil.MEGA;
		} 
		return 0;
	}

	public double getGBValue() {
		double Gvalue = getByteValue(getText(), sel);
		if(Gvalue != -1) {
			return Gvalue/NumUtil.GIGA;
		} 
		return 0;
	}
    
	public double getTBValue() {
		double Tvalue = getByteValue(getText(), sel);
		if(Tvalue != -1) {
			return Tvalue/NumUtil.TERA;
		} 
		return 0;
	}

	// public methods
	public void reset(){
	    // Clears the text and returns the unit to the default; nulling prevText makes a later
	    // conversion from it produce an empty field, since getByteValue maps null to -1.
	    textfield.setText("");
	    prevText = null;
	    combo.setSelectedIndex(defaultUnit);
	    // reset the value
	    prevSel = defaultUnit;
	    prevUnit = defaultUnit;
	}
    
	public String getSelectedItem(){
	    return combo.getSelectedItem().toString();
	}
	
	public String getText(){
	    return textfield.getText();
	}
    
	// getSelectionText, getSelectionValue return the text and value of selection param
	// - called from itemStateChanged
    public String getSelectionText(int selection){
	    return textfield.getText();
	}

	// private - the module is responsible for setting unit 
	private final void setText(String text) {
		textfield.setText(text);
	}
    
    // BEST lets convertUnit pick and select the unit
	public void setText(String text, int textUnit, int selection) {
	    // prevSel takes the unit being replaced and sel the new one before the combo is touched.
	    // BEST is not a combo item, so in that case convertUnit selects the unit once it has
	    // chosen one. For example, setText("2048", KB, BEST) gives 2,097,152 bytes, and if that
	    // reaches NumUtil.MEGA but not GIGA, MB is selected and the text becomes 2.
	    prevSel = sel;
	    sel = selection;
        if (sel != BEST) combo.setSelectedIndex(sel);
        resetTextField(convertUnit(getByteValue(text, textUnit), selection));
    }
	    
	public double getValue() {
        // Reads through whichever adapter setPage installed; any other adapter logs a warning and
        // gives 0.
        VoTextAdapter adapter = textfield.getTextAdapter();
        if (adapter instanceof VoDecimalTextAdapter)
            return ((VoDecimalTextAdapter)adapter).getValue(textfield.getText());
        else if (adapter instanceof VoIntegerTextAdapter)
            return ((VoIntegerTextAdapter)adapter).getValue(textfield.getText());
        else {
            // the adapter should always be one of the two above
            VoBug.warn("oops - adapter is incorrect");
            return 0;
        }
    }

    /**
     * Picks the adapter from the given unit rather than the installed one, so the text is read by
     * that unit's rules.
     */
    public double getSelectionValue(int selection){
		if(selection == SECTORS) {		
            return iAdapter.getValue(textfield.getText());
		} else {
            return dAdapter.getValue(textfield.getText());
		}
	}

	public long getLongValue() {
		// Math.round rounds halves up, so 2.5 gives 3.
		return Math.round(getValue());
	}
    
	public int getSelectedUnit(){
		return combo.getSelectedIndex();
	}

    public VoTextField getTextfield(){
        return textfield;
    }
    
    public VoComboBox getCombobox(){
       return combo;
    } 


	public void enableEdit(boolean isEdit){
	    textfield.setEditable(isEdit);
	}
	
	public boolean isEditable(){
		return textfield.isEditable();
    }

	public void enableConversion(boolean isConversion){
	    conversion = isConversion;
	}

	public boolean isConversion(){
	    return conversion;
	}

    public void cleanup() {
        // Must be the last call, because later methods that touch the text field or combo throw
        // NullPointerException.
        removeAll();
        combo = null;
        textfield = null;
        gbl = null;
        gbc = null;
    }

    // rounds d to the given number of decimal places
   public static final double setPrecision(double d, int precision) {
	   // Scales by 10 to the power of precision, rounds and scales back: 3.14159 with precision 2
	   // gives round(314.159) = 314, then 3.14.
	   int p = 1;
	   for (int i = 0; i < precision; ++i) p *= 10;
	   return (double)Math.round(d * p) / p;   
   }
    
	public VoTextField getTextFieldObject(){
		return textfield;
	}
	// cast the combo object
	public Object getComboBoxObject(){
	    return (Object)combo;
	}

	public synchronized void addActionListener(ActionListener alistener) {
	    // Kept in listenerList for Enter presses in the text field, which actionPerformed re-fires
	    // with this panel as source; the same listener is also put on the combo and receives the
	    // combo's own events directly.
	    listenerList.add((actionListenerClass != null ? actionListenerClass :
            (actionListenerClass = classForName("java.awt.event.ActionListener"))), alistener);
        combo.addActionListener(alistener);
    }

    public synchronized void removeActionListener(ActionListener alistener) {
        listenerList.remove((actionListenerClass != null ? actionListenerClass :
            (actionListenerClass = classForName("java.awt.event.ActionListener"))), alistener);
        combo.removeActionListener(alistener);
    }

    public synchronized void addDocumentListener(DocumentListener doclistener) {
        textfield.getDocument().addDocumentListener(doclistener);
    }

    public synchronized void removeDocumentListener(DocumentListener doclistener) {
        textfield.getDocument().removeDocumentListener(doclistener);
    }

    public void fireActionEvent(ActionEvent ae){
	   	// getListenerList returns class and listener entries alternately, so the isAssignableFrom
	   	// test skips the Class entries and keeps only ActionListener instances.
	   	Object[] lists = listenerList.getListenerList();

    	for (int i=0; i < lists.length; i++) {
    		if((actionListenerClass != null ? actionListenerClass :
                (actionListenerClass = classForName("java.awt.event.ActionListener")))
                .isAssignableFrom(lists[i].getClass()))
    			((ActionListener)lists[i]).actionPerformed(ae);
    	}
    }

    public synchronized void addItemListener(ItemListener ilistener) {
        combo.addItemListener(ilistener);
        ilistenerList.add((itemListenerClass != null ? itemListenerClass :
            (itemListenerClass = classForName("java.awt.event.ItemListener"))), ilistener);
    }

    public synchronized void removeItemListener(ItemListener ilistener) {
        combo.removeItemListener(ilistener);
        ilistenerList.remove((itemListenerClass != null ? itemListenerClass :
            (itemListenerClass = classForName("java.awt.event.ItemListener"))), ilistener);
    }

    public Object[] getSelectedObjects(){
        return combo.getSelectedObjects(); 
	}

    public void fireItemEvent(ItemEvent ie){
	   Object[] lists;

        VoBug.cjt("FIRE ITEM EVENT");

       // Filters the alternating class and listener entries the same way fireActionEvent does.
       lists = ilistenerList.getListenerList();

        for (int i=0; i<lists.length; i++)
            if((itemListenerClass != null ? itemListenerClass :
                (itemListenerClass = classForName("java.awt.event.ItemListener")))
                .isAssignableFrom(lists[i].getClass()))
                ((ItemListener)lists[i]).itemStateChanged(ie);
     }

    /**
     * Enter in the text field arrives here, and listeners get a new event with this panel as
     * source and action command "Value Changed".
     */
    public void actionPerformed(ActionEvent ae) {
        VoBug.cjt("actionPerformed");
        // fire the event to all objects listening to this panel
        fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Value Changed"));
    }

    public void setEnabled(boolean enabled){
    	// Disabling also makes the text field read-only, which stops the key adapters from
    	// recording text; enabling makes it editable again even after enableEdit(false).
    	textfield.setEnabled(enabled);
        enableEdit(enabled);
        combo.setEnabled(enabled);
    }

    static Class classForName(String s){
		try{
			// A missing class is rethrown as NoClassDefFoundError, an unchecked error, so callers
			// need no try block.
			return Class.forName(s);
  		}catch(ClassNotFoundException e){
  			throw new NoClassDefFoundError(e.getMessage());
		}
  	}
   
    //-------------------- 
    //   CONSTRUCTORS
    //--------------------

	public VDecIntTextCombo(){
		this(null, defaultColumnLength, MB);
	}
    
    public VDecIntTextCombo(int columns){
		this(null, columns, MB);
	}
	
	public VDecIntTextCombo(VPanel parent){
		this(null, defaultColumnLength, MB);
		this.parent = parent;
	}
	
	public VDecIntTextCombo(String text) {
		this(text, defaultColumnLength, MB);
	}
	
	public VDecIntTextCombo(String text, int columns) throws NumberFormatException {
		this(text, columns, MB);
	}

    public VDecIntTextCombo(String text, int columns, int selection) throws NumberFormatException {
        // The initial text is shown in the unit it was given in.
        this(text, columns, selection, selection);
    }

    public VDecIntTextCombo(String text, int columns, int selection, int desired_unit) throws NumberFormatException {
		// Fields are set before init because init reads sel, text and cols. setText then converts
		// the initial text from the selection unit into desired_unit, so "1" given in GB with
		// desired_unit MB shows 1,024.
		this.text = text;
        prevText = text;
		this.cols = columns;		
		this.sel = selection;
		this.desired_unit = desired_unit;
		this.prevSel = this.sel;
		this.prevUnit = this.sel;
		init();
		setText(text, selection, desired_unit);
	}
}
