package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.util.resource.VLocalizedResource;

/**
 * Panel laid out with a GridBagLayout. One shared GridBagConstraints (gbc) is reused by every
 * place/add helper, so fields a helper does not set are left over from the previous placement.
 * Clear them with clearConstraints when that matters.
 */
public class VContentPanel extends VPanel implements KeyListener, VCleanup {
    private GridBagLayout bagLayout = null;
    protected GridBagConstraints gbc = null;    
    private static int minLeftCaptionInset = 2;
    private static Insets emptyLeftCaptionInsets = new Insets(0, minLeftCaptionInset, 0, 0);
    private static VoSystemUtil systemObj = null;
    /**
     * Static and shared by all instances. Every constructor overwrites it with the current system
     * UI style.
     */
    private static int uistyle;

    public VContentPanel() {
	super();
	this.bagLayout = new GridBagLayout();
	this.gbc = new GridBagConstraints();
	// Uses super.setLayout to bypass this class's override, which would log a warning.
	super.setLayout(this.bagLayout);
	if (VContentPanel.systemObj == null)
	    VContentPanel.systemObj = VoSystemUtil.getSystemUtil();
	
	//
	// uistyle decides whether the Enter key activates the
	// default action of the parent dialog (see keyPressed)
	//
	VContentPanel.uistyle = VContentPanel.systemObj.getUIStyle();
	
	// The panel listens to its own key events so that Enter can reach the enclosing dialog (see
	// keyPressed).
	this.addKeyListener(this); 
    }

    /**
     * Override of setLayout that keeps track of a GridBagLayout
     * and warns when any other layout is set.
     * @param layout The object implementing the LayoutManager interface.
     */
    public void setLayout(LayoutManager layout) {
        // Only a GridBagLayout replaces bagLayout. For any other layout, bagLayout keeps the
        // previous GridBagLayout, and the grid helpers still write constraints into it even though
        // it no longer lays out the panel.
        if (layout instanceof GridBagLayout) {
            this.bagLayout = ((GridBagLayout) layout);
            super.setLayout(bagLayout);
            VoBug.warn("No need to override layout with a GridBagLayout");
        } else {
            VoBug.warn("VContentPanel layout is no longer a GridBagLayout");
            super.setLayout(layout);
        }
    }
    
    /**
     * Set border to gap used in Dialogs
     *
     */
    public void useDialogBorder() {
        this.setBorder(new EmptyBorder(VGuiGlobals.dialogInsets));
    }
    
    /**
     * Set Border to empty border
     *
     */
    public void useEmptyBorder() {
        this.setBorder(new EmptyBorder(VGuiGlobals.emptyInsets));
    }
    
    public void clearConstraints() {
        VGuiUtil.clearGridBagConstraints(this.gbc);
    }
    
    public void setVerticalPad(int n) {
        this.gbc.ipady = n;
    }
    
    
    public void setHorizontalPad(int n) {
        this.gbc.ipadx = n;
    }
    
    /**
     * This routine sets the bagLayout.columnWidths.
     *
     *@param  columnWidths  The new ColumnWidths value
     */
    protected void setColumnWidths(int[] columnWidths) {
        // Stores the array reference itself. Changes made to the array later show up in the
        // layout.
        this.bagLayout.columnWidths = columnWidths;
    }
    
    
    /**
     *  Sets the new row height values.
     *
     *@param  rowheights  The new RowHeights value
     */
    protected void setRowHeights(int[] rowheights) {
        this.bagLayout.rowHeights = rowheights;
    }
    
    
    /**
     *  Sets the new column weights.
     * Warning:
     *        * Rows and columns won't be stretched for a total size less
     *        * than the size of the container.
     *        * Weight values are interpreted relative to each other
     *
     *@param  columnWeights  The new ColumnWeights value
     */
    protected void setColumnWeights(double[] columnWeights) {
        this.bagLayout.columnWeights = columnWeights;
    }
    
    /**
     *  Sets the new row weight (Relative to the other rows).
     *
     *@param  rowWeights  The new RowWeights value
     */
    protected void setRowWeights(double[] rowWeights) {
        this.bagLayout.rowWeights = rowWeights;
    }
    
    /** Returns the value of the gbc variable.
     *@return  The GridBagConstraints value
     */
    public GridBagConstraints getGridBagConstraints() {
        return this.gbc;
    }
    
    
    /** Sets the GridBagConstraints variable. */
    public void setGridBagConstraints(GridBagConstraints c) {
        this.gbc = c;
    }
    
    /** Sets the constraints for the specified component.
     *@param  component  The non-null component for which constraints will be set.
     *@param  c          The constraints to associate with the component.
     */
    public void setConstraints(Component component, GridBagConstraints c) {
        // GridBagLayout.setConstraints stores a clone of c, so later changes to c do not move the
        // component.
        this.bagLayout.setConstraints(component, c);
    }
    
    
    /** Copies the given constraints into the panel's constraints.
     *@param  c    The constraints to copy.
     */
    public void setConstraints(GridBagConstraints c) {
        // Copies c field by field into gbc. The caller's object is not kept.
        VGuiUtil.copyGridBagConstraints(c, this.gbc);
    }
    
    
    /** Fills the gridbagconstraints with the supplied values.
     *@param  gridx       The new constraints value
     *@param  gridy       The new constraints value
     *@param  gridwidth   The new constraints value
     *@param  gridheight  The new constraints value
     *@param  weightx     The new constraints value
     *@param  weighty     The new constraints value
     *@param  anchor      The new constraints value
     *@param  fill        The new constraints value
     *@param  insets      The new constraints value
     *@param  ipadx       The new constraints value
     *@param  ipady       The new constraints value
     */
    public void setConstraints(int gridx, int gridy,
    int gridwidth, int gridheight,
    double weightx, double weighty,
    int anchor, int fill,
    Insets insets, int ipadx, int ipady) {
        this.gbc.gridx = gridx;
        this.gbc.gridy = gridy;
        this.gbc.gridwidth = gridwidth;
        this.gbc.gridheight = gridheight;
        this.gbc.weightx = weightx;
        this.gbc.weighty = weighty;
        this.gbc.anchor = anchor;
        this.gbc.fill = fill;
        // Stores the Insets reference as given. It is not copied.
        this.gbc.insets = insets;
        this.gbc.ipadx = ipadx;
        this.gbc.ipady = ipady;
    }
    
    
    public void setFillConstraints(int fill) {
        this.gbc.fill = fill;
    }
    
    public void setInsetConstraints(Insets insets) {
        this.gbc.insets = insets;
    }

    public void setGridConstraints(int gridx, int gridy) {
        this.gbc.gridx = gridx;
        this.gbc.gridy = gridy;
    }
    
    /**
     *  Sets the Gridx constraint.
     *
     *@param  gridx  The new gridx
     */
    public void setGridx(int gridx) {
        this.gbc.gridx = gridx;
    }
    
    
    /**
     *  Sets the Gridy constraint.
     *
     *@param  gridy  The new gridy
     */
    public void setGridy(int gridy) {
        this.gbc.gridy = gridy;
    }
    
    
    /**
     * Resets the weightx and weighty constraints.
     *
     *@param  weightx  The new weightconstraints
     *@param  weighty  a double
     */
    public void setWeightConstraints(double weightx, double weighty) {
        this.gbc.weightx = weightx;
        this.gbc.weighty = weighty;
    }
    
    
    /**
     *  Sets the Size constraints.
     *
     *@param  gridwidth   The new width of the component
     *@param  gridheight  The new height of the component
     */
    public void setSizeConstraints(int gridwidth, int gridheight) {
        this.gbc.gridwidth = gridwidth;
        this.gbc.gridheight = gridheight;
    }
    
    
    /**
     *  Sets the Gridwidth constraint.
     *
     *@param  gridwidth  The new gridwidth.
     */
    public void setGridwidth(int gridwidth) {
        this.gbc.gridwidth = gridwidth;
    }
    
    
    /**
     *  Sets the Gridheight constraint.
     *
     *@param  gridheight  The new gridheight
     */
    public void setGridHeight(int gridheight) {
        this.gbc.gridheight = gridheight;
    }
    
    
    /**
     * Sets the Anchor constraint.
     *
     *@param  anchor  The new anchor.
     */
    public void setAnchorConstraints(int anchor) {
        this.gbc.anchor = anchor;
    }
    
    
    /**
     * Set the new pad constraints.
     *
     *@param  ipadx  The new horizontal pad
     *@param  ipady  The new vertical pad
     */
    public void setPadConstraints(int ipadx, int ipady) {
        this.gbc.ipadx = ipadx;
        this.gbc.ipady = ipady;
    }
    
    /** Adds the component with default constraints. 
     *@param component  The component to be added.
     */
    public Component add(Component component) {
        // The listener hookup runs before the component is added. Its constraints come from the
        // current gbc.
        this.processComponent(component);
        // setConstraints clones gbc here, which is what allows every helper to keep mutating the
        // same gbc after a component is placed.
        this.bagLayout.setConstraints(component, this.gbc);        
        return super.add(component);
    }

    /** Adds the component with the given constraints. 
     *@param c  The component to be added.
     */
    public void add(Component c, Object constraints) {
        this.processComponent(c);
        // When this is a GridBagLayout, the constraints object is cloned on add, so passing the
        // shared gbc is allowed.
        super.add(c, constraints);
    }

    
    
    public void enableCaption(VLabel label, VoTextField tf, boolean enableFlag) {
        label.setEnabled(enableFlag);
        tf.setEnabled(enableFlag);
        tf.setEditable(enableFlag);
    }

    public void enableButton(VButton b, boolean enableFlag) {
        b.setEnabled(enableFlag);
    }

    public void enableCaptionAndButton(VLabel label, JTextField tf,
            VButton b, boolean enableFlag) {
        label.setEnabled(enableFlag);
        tf.setEnabled(enableFlag);
        tf.setEditable(enableFlag);
        b.setEnabled(enableFlag);
    }
    
    public void enableLabelAndChoice(VLabel label, VoComboBox c, boolean enable) {
        label.setEnabled(enable);
        c.setEnabled(enable);
    }

    /**
     * Place label with default constraints.
     * Label alignment is CENTER.
     */
    public VLabel placeLabel(String captionString, int gridx, int gridy, int gridwidth) {
	// Returns null instead of placing anything when the layout or constraints are missing. The
	// other place helpers follow the same rule.
	if (this.bagLayout == null || this.gbc == null)
	    return null;
	return this.addLabel(captionString, gridx, gridy, gridwidth,
		SwingConstants.CENTER, GridBagConstraints.CENTER, null);
    }
    
    /**
     * Place label at grid position, anchored according to its alignment.
     */
    public VLabel placeLabel(String captionString, int gridx, int gridy, int gridwidth, int alignment) {
	if (this.bagLayout == null || this.gbc == null)
	    return null;
	// Any alignment other than CENTER or RIGHT (for example LEFT or LEADING) anchors the label
	// WEST.
	int anchor = GridBagConstraints.WEST;
        if (alignment == SwingConstants.CENTER)
            anchor = GridBagConstraints.CENTER;
        else if (alignment == SwingConstants.RIGHT)
            anchor = GridBagConstraints.EAST;
	return this.addLabel(captionString, gridx, gridy, gridwidth, alignment, anchor, null);
    }

    /**
     * Place label with spec anchor at grid position.
     */
    public VLabel placeLabel(String captionString, int gridx, int gridy, int gridwidth, int alignment, int anchor) {
	if (this.bagLayout == null || this.gbc == null)
	    return null;
	return this.addLabel(captionString, gridx, gridy, gridwidth, alignment, anchor, null);
    }

    
    /**
     * Place button with spec anchor at grid position.
     */
    public VButton placeButton(String string, int gridx, int gridy, int anchor, int gridwidth) {
	if (this.bagLayout == null || this.gbc == null)
	    return null;
	return this.addButton(string, gridx, gridy, anchor, gridwidth);
    }

    public Component placeLabelAndComponent(String labelCaption, Component c, int gridx, int gridy, int gridwidth, int cellwidth, Insets inset) {
        return placeComponentCaption(labelCaption, c, gridx, gridy, gridwidth, cellwidth, inset);
    }

    /**
     * Puts the label at (gridx, gridy) and the component at gridx+1 on the same row. The label
     * loses its right inset and the component's left inset is fixed at minLeftCaptionInset.
     * Example: inset (5,10,5,8) gives the label (5,10,5,0) and the component (5,2,5,8).
     */
    public Component placeComponentCaption(String labelCaption, Component c, int gridx, int gridy, int gridwidth, int cellwidth, Insets inset) {
        if (this.bagLayout == null || this.gbc == null) return null;
        // A null inset is treated as no spacing.
        if (inset == null) inset = VGuiGlobals.emptyInsets;
        this.addLabel(labelCaption, gridx, gridy, gridwidth,
                SwingConstants.LEFT, GridBagConstraints.WEST, new Insets(inset.top, inset.left, inset.bottom, 0));
        Insets compInset = new Insets(inset.top, minLeftCaptionInset, inset.bottom, inset.right); 
        // Clears the label's leftover fill, weight and span so they do not carry over to the
        // component.
        VGuiUtil.clearGridBagConstraints(this.gbc);
        this.gbc.anchor = GridBagConstraints.WEST;
        this.gbc.gridwidth = cellwidth;
        this.gbc.gridy = gridy;
        this.gbc.gridx = gridx+1;
        this.gbc.insets = compInset;
        // placeComponent copies gbc onto itself here, then adds the component with those
        // constraints.
        this.placeComponent(c, this.gbc);
        return c;
    }
    public Component placeLabelAndComponent(String labelCaption, Component c, int gridx, int gridy, int gridwidth, int cellwidth) {
        return placeComponentCaption(labelCaption, c, gridx, gridy, gridwidth, cellwidth);
    }
    public Component placeComponentCaption(String labelCaption, Component c, int gridx, int gridy, int gridwidth, int cellwidth) {
        return placeComponentCaption(labelCaption, c, gridx, gridy, gridwidth, cellwidth, VGuiGlobals.emptyInsets);
    }

    public Component placeLabelAndComponent(VLabel label, Component c, int gridx, int gridy, int gridwidth, int cellwidth, Insets inset) {
        return placeComponentCaption(label, c, gridx, gridy, gridwidth, cellwidth, inset);
    }
    public Component placeComponentCaption(VLabel label, Component c, int gridx, int gridy, int gridwidth, int cellwidth, Insets inset) {
        if (this.bagLayout == null || this.gbc == null) return null;
        if (inset == null) inset = VGuiGlobals.emptyInsets;
        this.addLabel(label, gridx, gridy, gridwidth,
                GridBagConstraints.WEST, new Insets(inset.top, inset.left, inset.bottom, 0));
        Insets compInset = new Insets(inset.top, minLeftCaptionInset, inset.bottom, inset.right); 
        VGuiUtil.clearGridBagConstraints(this.gbc);
        this.gbc.anchor = GridBagConstraints.WEST;
        this.gbc.gridwidth = cellwidth;
        this.gbc.gridy = gridy;
        this.gbc.gridx = gridx+1;
        this.gbc.insets = compInset;
        this.placeComponent(c, this.gbc);
        return c;
    }

    public Component placeLabelAndComponent(VLabel label, Component c, int gridx, int gridy, int gridwidth, int cellwidth) {
        return placeComponentCaption(label, c, gridx, gridy, gridwidth, cellwidth);
    }
    public Component placeComponentCaption(VLabel label, Component c, int gridx, int gridy, int gridwidth, int cellwidth) {
        // Calls the Insets overload with empty insets.
        return placeLabelAndComponent(label, c, gridx, gridy, gridwidth, cellwidth, VGuiGlobals.emptyInsets);
    }

    /**
     * Place label and textfield as caption at label grid position (gridx), (gridy)
     * with label grid cells width of gridwidth.
     * The textfield spans textwidth grid cells.
     */
   public VoTextField placeCaption(String label, VoTextField tf, int gridx, int gridy,
				int gridwidth, int textwidth) {
       // A null inset leaves whatever insets gbc already holds on the label.
       this.addLabel(label, gridx, gridy, gridwidth, SwingConstants.LEFT,
		GridBagConstraints.WEST , null);

       // The text field takes gridx RELATIVE, which puts it in the column right after the label
       // just added on this row. It gets a left gap of minLeftCaptionInset.
       this.addTextFieldCaption(tf, gridy, textwidth, GridBagConstraints.WEST,
		emptyLeftCaptionInsets);
       return tf;
   }

    /**
     * Place label and textfield with label and textfield grid cell widths of 1.
     */
   public VoTextField placeCaption(String label, VoTextField tf, int gridx, int gridy) {
       this.addLabel(label, gridx, gridy, 1, SwingConstants.LEFT,
                GridBagConstraints.WEST , null);

       this.addTextFieldCaption(tf, gridy, 1, GridBagConstraints.WEST,
                emptyLeftCaptionInsets);
       return tf;
   }

   public VoTextField placeCaption(VLabel label, VoTextField tf, int gridx, int gridy, int gridwidth, int textwidth) {
       this.addLabel(label, gridx, gridy, gridwidth,
                GridBagConstraints.WEST , null);
       this.addTextFieldCaption(tf, gridy, textwidth, GridBagConstraints.WEST, emptyLeftCaptionInsets);
       return tf;
   }
   public VoTextField placeCaption(VLabel label, VoTextField tf, int gridx, int gridy) {
       this.addLabel(label, gridx, gridy, 1, GridBagConstraints.WEST , null);
       this.addTextFieldCaption(tf, gridy, 1, GridBagConstraints.WEST, emptyLeftCaptionInsets);
       return tf;
   }

    /**
     * Create label and textfield as caption at label grid position (gridx), (gridy)
     * with label grid cells width of gridwidth.
     * The textfield spans textwidth grid cells and has cellwidth columns.
     */
   public VoTextField placeCaption(String label, int gridx, int gridy,
				int gridwidth, int textwidth,
				int cellwidth, String tf, Insets ins) {
       // Returns null before creating any component. A null tf text becomes an empty field.
       if (this.bagLayout == null || this.gbc == null)
	   return null;
       if (tf == null) tf = "";
       // Without ins, both label and field use empty insets. With ins, the label drops its right
       // inset and the field's left inset becomes minLeftCaptionInset.
       Insets labelInset = VGuiGlobals.emptyInsets;
       if (ins != null)
         labelInset = new Insets(ins.top, ins.left, ins.bottom, 0);
       this.addLabel(label, gridx, gridy, gridwidth,
		SwingConstants.LEFT, GridBagConstraints.WEST, labelInset);
       if (ins != null)
           labelInset = new Insets(ins.top, minLeftCaptionInset, ins.bottom, ins.right);
       return this.addTextFieldCaption(gridy, textwidth, GridBagConstraints.WEST,
				cellwidth, tf, labelInset);
   }

   public VoTextField placeCaption(VLabel label, int gridx, int gridy,
                                int gridwidth, int textwidth,
                                int cellwidth, String tf, Insets ins) {
       if (this.bagLayout == null || this.gbc == null)
	   return null;
       if (tf == null) tf = ""; 
       Insets labelInset = VGuiGlobals.emptyInsets;
       if (ins != null)
         labelInset = new Insets(ins.top, ins.left, ins.bottom, 0);
       this.addLabel(label, gridx, gridy, gridwidth,
                GridBagConstraints.WEST, labelInset);
       if (ins != null)
           labelInset = new Insets(ins.top, minLeftCaptionInset, ins.bottom, ins.right);
       return this.addTextFieldCaption(gridy, textwidth, GridBagConstraints.WEST, 
                                cellwidth, tf, labelInset);
   }

   public VIntegerTextField placeIntegerCaption(String label, int gridx, int gridy,
                                int gridwidth, int textwidth,
                                int cellwidth, String tf, Insets ins) {
       if (this.bagLayout == null || this.gbc == null)
	   return null;
       Insets labelInset = VGuiGlobals.emptyInsets;
       if (ins != null)
      	   labelInset = new Insets(ins.top, ins.left, ins.bottom, 0);
       this.addLabel(label, gridx, gridy, gridwidth,
		SwingConstants.LEFT, GridBagConstraints.WEST, labelInset);
      if (ins != null)
      	 labelInset = new Insets(ins.top, minLeftCaptionInset, ins.bottom, ins.right);
   
      // The text may be null here, unlike placeCaption. What that means is decided by
      // VIntegerTextField.
      return this.addVIntegerTextFieldCaption(gridy, textwidth, GridBagConstraints.WEST,
				cellwidth, tf, labelInset);
   }

   public VIntegerTextField placeIntegerCaption(VLabel label, int gridx, int gridy,
                                int gridwidth, int textwidth,
                                int cellwidth, String tf, Insets ins) {
       if (this.bagLayout == null || this.gbc == null)
	   return null;
       Insets labelInset = VGuiGlobals.emptyInsets;
       if (ins != null)
      	   labelInset = new Insets(ins.top, ins.left, ins.bottom, 0);
       this.addLabel(label, gridx, gridy, gridwidth,
                GridBagConstraints.WEST, labelInset);
       if (ins != null)
      	 labelInset = new Insets(ins.top, minLeftCaptionInset, ins.bottom, ins.right);
   
       return this.addVIntegerTextFieldCaption(gridy, textwidth, GridBagConstraints.WEST,
                                cellwidth, tf, labelInset);
   }

   public VFloatTextField placeFloatCaption(String label, int gridx, int gridy,
                                int gridwidth, int textwidth,
                                int cellwidth, String tf, Insets ins) {
       if (this.bagLayout == null || this.gbc == null)
	   return null;
       Insets labelInset = VGuiGlobals.emptyInsets;
       if (ins != null)
        	   labelInset = new Insets(ins.top, ins.left, ins.bottom, 0);
       this.addLabel(label, gridx, gridy, gridwidth,
		SwingConstants.LEFT, GridBagConstraints.WEST, labelInset);
       if (ins != null)
         labelInset = new Insets(ins.top, minLeftCaptionInset, ins.bottom, ins.right);
       return this.addVFloatTextFieldCaption(gridy, textwidth, GridBagConstraints.WEST,
				cellwidth, tf, labelInset);
   }
   public VFloatTextField placeFloatCaption(VLabel label, int gridx, int gridy,
                                int gridwidth, int textwidth,
                                int cellwidth, String tf, Insets ins) {
       if (this.bagLayout == null || this.gbc == null)
	   return null;
       Insets labelInset = VGuiGlobals.emptyInsets;
       if (ins != null)
      	   labelInset = new Insets(ins.top, ins.left, ins.bottom, 0);
       this.addLabel(label, gridx, gridy, gridwidth,
                GridBagConstraints.WEST, labelInset);
       if (ins != null)
         labelInset = new Insets(ins.top, minLeftCaptionInset, ins.bottom, ins.right);
       return this.addVFloatTextFieldCaption(gridy, textwidth, GridBagConstraints.WEST,
                                cellwidth, tf, labelInset);
   }
   public VoComboBox placeComboBoxCaption(VLabel label, VoComboBox cb, int gridx, int gridy, Insets ins) {
       if (this.bagLayout == null || this.gbc == null)
	   return null;
       // NONE keeps the combo box at its preferred width.
       return addLabelAndComboBox(label, cb, gridx, gridy, ins, GridBagConstraints.NONE);
   }

   public VoComboBox placeComboBoxCaption(VLabel label, VoComboBox cb, int gridx, int gridy, Insets ins, int fillFlag) {
       if (this.bagLayout == null || this.gbc == null)
	   return null;
       return addLabelAndComboBox(label, cb, gridx, gridy, ins, fillFlag);
   }

   /**
    * Place label and sizefield as caption at label grid position (gridx), (gridy).
    *
    * @param label  the label caption for the SizeField.
    * @param gridx  the grid x position for the label.
    * @param gridy  the grid y position for the label.
    * @param gridwidth  the number of cells the label spans horizontally.
    * @param textwidth  number of cells the sizefield spans horizontally.
    * @param cellwidth  number of columns of the sizefield.
    * @param size       initial value for the sizefield.
    * @param decimal    initial value for decimal places.
    */
   public VSizeTextField placeSizeCaption(String label, int gridx, int gridy,
			int gridwidth, int textwidth, int cellwidth, String size,
			int decimal) {
       if (this.bagLayout == null || this.gbc == null)
	   return null;

       this.addLabel(label, gridx, gridy, gridwidth,
		SwingConstants.LEFT, GridBagConstraints.WEST, null);
       // Uses emptyLeftCaptionInsets for the size field.
       return this.addVSizeTextFieldCaption(gridy, textwidth, GridBagConstraints.WEST,
				cellwidth, size, decimal);
   }

    /**
     + Create label and sizefield as caption at label grid position (gridx), (gridy)
     + with label grid cells width of gridwidth.
     + @param labelstring: label caption for sizefield
     + @param gridx, gridy: grid label position
     + @param gridwidth: number of cells the label spans horizontally
     + @param textwidth: number of cells the sizefield spans horizontally
     + @param cellwidth: number of columns of the sizefield
     + @param size: initial value for the sizefield
     + @param decimal: initial value for decimal places
     + @return Hashtable reference which contains labels and sizefield
     */
    public Hashtable addSizeCaption(String labelstring,
    int gridx, int gridy,
    int gridwidth, int textwidth,
    int cellwidth, String size,
    int decimal) {
        // Keys are "Label" and "TextField".
        Hashtable wtable = new Hashtable();
        if (this.bagLayout == null || this.gbc == null)
        return null;
        
        VLabel label = this.addLabel(labelstring, gridx, gridy, gridwidth, SwingConstants.LEFT,
        GridBagConstraints.WEST, null);
        VSizeTextField sizetextfield = this.addVSizeTextFieldCaption(gridy, textwidth,
        GridBagConstraints.WEST, cellwidth,
        size, decimal);
        
        wtable.put("Label", label);
        wtable.put("TextField", sizetextfield);
        return wtable;
    }
    
    /**
    + Create label and sizefield as caption at label grid position (gridx), (gridy)
    + with label grid cells width of gridwidth.
    + Grid cell spacing set with inset.
    + @param label: label caption for sizefield
    + @param gridx, gridy: grid label position
    + @param gridwidth: number of cells the label spans horizontally
    + @param textwidth: number of cells the sizefield spans horizontally
    + @param cellwidth: number of columns of the sizefield
    + @param size: initial value for the sizefield
    + @param inset: grid cell spacing.
    + @param decimal: initial value for decimal places
    + @return VSizeTextfield reference
    */
    public VSizeTextField placeSizeCaption(VLabel label, int gridx, int gridy,
    int gridwidth, int textwidth,
    int cellwidth, String size, Insets inset,
    int decimal) {
        if (this.bagLayout == null || this.gbc == null)
        return null;
        Insets labelInset = VGuiGlobals.emptyInsets;
        if (inset != null)
         labelInset = new Insets(inset.top, inset.left, inset.bottom, 0);
        this.addLabel(label, gridx, gridy, gridwidth,
                GridBagConstraints.WEST, labelInset);
        if (inset != null)
            labelInset = new Insets(inset.top, minLeftCaptionInset, inset.bottom, inset.right);

        // If inset is null, the size field gets empty insets rather than minLeftCaptionInset.
        return this.addVSizeTextFieldCaption(gridy, textwidth, GridBagConstraints.WEST,
        cellwidth, size, decimal, labelInset);
    }
    
    /**
     + Places a new separator with 4 pixels of spacing above and below it.
     */
    public VoSeparator placeSeparator() {
        // 4 pixels of spacing above and 4 below.
        return placeSeparator(4, 4);
    }

    
    /**
     * Displayes a horizontal separator line.
     */
    public VoSeparator placeSeparator(VoSeparator sep, int topspace, int bottomspace) {
        VGuiUtil.clearGridBagConstraints(this.gbc);
        this.gbc.gridx = 0;
        // RELATIVE on gridy places the separator just below the last component in column 0.
        // REMAINDER makes it span to the last column.
        this.gbc.gridy = GridBagConstraints.RELATIVE;
        this.gbc.insets = new Insets(topspace, 0, bottomspace,  0);
        this.gbc.anchor = GridBagConstraints.NORTHEAST;
        this.gbc.gridwidth = GridBagConstraints.REMAINDER;
        // A nonzero weightx with HORIZONTAL fill stretches the line across the panel's full width.
        this.gbc.weightx = 1;
        this.gbc.fill = GridBagConstraints.HORIZONTAL;
        this.placeComponent(sep, this.gbc);
        return sep;
    }

    /**
     * displays a horizontal separator line.
     */
    public VoSeparator placeSeparator(VoSeparator sep, int gridy,
                                        int topspace, int bottomspace) {
        VGuiUtil.clearGridBagConstraints(this.gbc);
        this.gbc.gridx = 0;
        this.gbc.gridy = gridy;
        this.gbc.insets = new Insets(topspace, 0, bottomspace,  0);
        this.gbc.anchor = GridBagConstraints.NORTHEAST;
        this.gbc.gridwidth = GridBagConstraints.REMAINDER;
        this.gbc.weightx = 1;
        this.gbc.fill = GridBagConstraints.HORIZONTAL;
        this.placeComponent(sep, this.gbc);
        return sep;
    }

    /**
     * Creates horizontal separator line.
     *
     * @param topspace Inset of the GridBagConstraints. Number of pixels
     *  spacing at the top of the separator line.
     * @param bottomspace inset of the GridBagConstraints. Number of pixels
     *  spacing at the bottom of the separator line.
     * @return The VoSeparator reference.
     */
    public VoSeparator placeSeparator(int topspace, int bottomspace) {
        // Builds separate constraints, so the current gbc settings are not used as a base.
        // placeComponent then overwrites gbc with c.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.insets = new Insets(topspace, 0, bottomspace,  0);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        VoSeparator sep = new VoSeparator();
        this.placeComponent(sep, c);
        return sep;
    }
    
    public Component placeComponent(Component comp, GridBagConstraints c) {
        if (this.bagLayout == null)
        return null;
        // gbc becomes a copy of c. This matters when c is gbc itself or a separate object.
        VGuiUtil.copyGridBagConstraints(c, this.gbc);
        return this.add(comp);
    }

    /**
     + Here we will draw the following:
     +
     +Label: TextField Button
     +
     +We will place it as follows:
     +
     +Steps:
     +  Create a VLabel object with appropriate input and add it to hash table.
     +  Create a Panel to hold the textfield and button.
     +  Then create a VoTextField object with appropriate input, set the gridbagconstraint
     + to 0,0 and add it to the panel.
     +  Add the textfield to hash table also.
     +  Create a button and assign gridbagcontraint to 1, 0 - to the panel.
     +  Add the button to the hash table.
     +  Add the panel.
     + @param labelString: label caption for textfield
     + @param buttonString: buttonname
     + @param labelgridx: grid label position
     + @param labelgridy: grid y position
     + @param gridwidth: number of columns of the textfield
     + @param textfieldstring: The text displayed in the textfield
     + @param labelinset: grid cell spacing.
     + @return Hashtable reference which contains label, textfield and button
     */
    public Hashtable placeCaptionAndButton(String labelString,
    String buttonString,
    int labelgridx, int labelgridy,
    int gridwidth, String textfieldstring,
    Insets labelinset) {
        // Keys in the returned table: "Label", "TextField" and "VButton".
        return placeCaptionAndButton(labelString, buttonString, labelgridx, labelgridy, gridwidth, textfieldstring, labelinset, false);
    }
    
    
    /**
    + Here we will draw the following:
    +
    +Label: TextField Button
    +
    +We will place it as follows:
    +
    +Steps:
    +  Create a VLabel object with appropriate input and add it to hash table.
    +  Create a Panel to hold the textfield and button.
    +  Then create a VoTextField object with appropriate input, set the gridbagconstraint
    + to 0,0 and add it to the panel.
    +  Add the textfield to hash table also.
    +  Create a button and assign gridbagcontraint to 1, 0 - to the panel.
    +  Add the button to the hash table.
    +  Add the panel.
    + @param labelString: label caption for textfield
    + @param buttonString: buttonname
    + @param labelgridx: grid label position
    + @param labelgridy: grid y position
    + @param gridwidth: number of columns of the textfield
    + @param textfieldstring: The text displayed in the textfield
    + @param labelinset: grid cell spacing.
    + @param stretchTextField should the textfield stretch horizontally when the window is resized, default = false
    + @return Hashtable reference which contains label, textfield and button
    */
    public Hashtable placeCaptionAndButton(String labelString,
    String buttonString,
    int labelgridx, int labelgridy,
    int gridwidth, String textfieldstring,
    Insets labelinset, boolean stretchTextField) {
        if (this.bagLayout == null || this.gbc == null)
        return null;
        if (textfieldstring == null)
        textfieldstring = "";
        // gridwidth here is the text field's column count, not a grid span.
        VoTextField tf = new VoTextField(textfieldstring, gridwidth);
        Hashtable wtable;
        // With stretchTextField the field takes all extra width in the inner panel and the button
        // keeps its own width.
        if (stretchTextField)
            wtable = addCaptionAndButton(tf, labelString, buttonString,
            labelgridx, labelgridy,
            labelinset, 0,
            GridBagConstraints.HORIZONTAL);
        else
            wtable = addCaptionAndButton(tf, labelString, buttonString,
            labelgridx, labelgridy,
            labelinset, 0);
        return wtable;
    }
    
    /**
     + Here we will draw the following:
     +
     +Label: TextField Button
     +
     +We will place it as follows:
     +
     + Use addCaptionAndButton(tf, labelString, buttonString, labelgridx,
     + labelgridy, labelinset, textfieldgridy);
     +
     +
     + @param labelString: label caption for textfield
     + @param buttonString: buttonname
     + @param labelgridx: grid label position
     + @param labelgridy: grid y position
     + @param gridwidth: number of columns of the textfield
     + @param textfieldstring: The text displayed in the textfield
     + @param textfieldgridy: extra top spacing in pixels for the label and the textfield
     + @param labelinset: grid cell spacing.
     + @return Hashtable reference which contains label, textfield and button
     */
    public Hashtable placeCaptionAndButton(String labelString,
    String buttonString,
    int labelgridx, int labelgridy,
    int gridwidth, String textfieldstring,
    int textfieldgridy, Insets labelinset) {
        if (this.bagLayout == null || this.gbc == null)
        return null;
        if (textfieldstring == null)
        textfieldstring = "";
        VoTextField tf = new VoTextField(textfieldstring, gridwidth);
        
        return this.addCaptionAndButton(tf, labelString,
        buttonString,
        labelgridx, labelgridy,
        labelinset, textfieldgridy);
    }
    
    
    private final VoComboBox addLabelAndComboBox(String labelstring, VoComboBox box, int gridx, int gridy, Insets l_inset, int fillFlag) {
         Insets insets = VGuiGlobals.emptyInsets;
         // Label at (gridx, gridy) spanning one cell, box at gridx+1. The fill is set only for the
         // box because the label is added before it.
         VGuiUtil.clearGridBagConstraints(this.gbc);
         VLabel label = new VLabel(labelstring, SwingConstants.LEFT);
         this.gbc.gridx = gridx;
         this.gbc.gridy = gridy;
         this.gbc.gridwidth = 1;
         this.gbc.anchor = GridBagConstraints.WEST;
         if (l_inset != null)
             insets = new Insets(l_inset.top, l_inset.left, l_inset.bottom, 0);
         this.gbc.insets = insets;
         add(label, this.gbc);
    
         this.gbc.gridx = gridx + 1;
         this.gbc.anchor = GridBagConstraints.WEST;
         if (l_inset != null)
             insets = new Insets(l_inset.top, minLeftCaptionInset, l_inset.bottom, l_inset.right);
         this.gbc.insets = insets;
         this.gbc.fill = fillFlag;
         add(box, this.gbc);
         return box;
     }
    
    /**
     * Adds the given label and a new combo box filled with the
     * items of list, with the item at index selected chosen.
     */
    private final VoComboBox addLabelAndComboBox(VLabel label, String[] list, int selected, int gridwidth, int gridx, int gridy, Insets l_inset) {
        Insets insets = VGuiGlobals.emptyInsets;
        VGuiUtil.clearGridBagConstraints(this.gbc);
        this.gbc.gridx = gridx;
        this.gbc.gridy = gridy;
        this.gbc.gridwidth = 1;
        this.gbc.anchor = GridBagConstraints.WEST;
        if (l_inset != null)
            insets = new Insets(l_inset.top, l_inset.left, l_inset.bottom, 0);
        this.gbc.insets = insets;
        add(label, this.gbc);
        
        // setSelectedIndex throws if selected is outside the item range, except -1, which clears
        // the selection.
        VoComboBox comboBox = new VoComboBox(gridwidth);
        for (int i = 0; i < list.length; ++i)
            comboBox.addItem(list[i]);
        comboBox.setSelectedIndex(selected);
        
        this.gbc.gridx = gridx + 1;
        this.gbc.gridy = gridy;
        this.gbc.anchor = GridBagConstraints.WEST;
        if (l_inset != null)
            insets = new Insets(l_inset.top, minLeftCaptionInset, l_inset.bottom, l_inset.right);
        add(comboBox, this.gbc);
        return comboBox;
    }
   
    private final VoComboBox addLabelAndComboBox(VLabel label, VoComboBox box, int gridx, int gridy, Insets l_inset, int fillFlag) {
         Insets insets = VGuiGlobals.emptyInsets;
         // Changes the caller's label object.
         label.setAlignmentX(VLabel.RIGHT_ALIGNMENT);
         VGuiUtil.clearGridBagConstraints(this.gbc);
         this.gbc.gridx = gridx;
         this.gbc.gridy = gridy;
         this.gbc.gridwidth = 1;
         this.gbc.anchor = GridBagConstraints.WEST;
         if (l_inset != null)
             insets = new Insets(l_inset.top, l_inset.left, l_inset.bottom, 0);
         this.gbc.insets = insets;
         add(label, this.gbc);
    
         this.gbc.gridx = gridx + 1;
         this.gbc.anchor = GridBagConstraints.WEST;
         if (l_inset != null)
             insets = new Insets(l_inset.top, minLeftCaptionInset, l_inset.bottom, l_inset.right);
         this.gbc.insets = insets;
         this.gbc.fill = fillFlag;
         add(box, this.gbc);
         return box;
     }
    
    /**
     * Places a label, a size field and a button, like placeCaptionAndButton.
     *
     * @param labelString      label caption for the size field
     * @param numberString     caption of the button
     * @param labelgridx       grid x position of the label
     * @param labelgridy       grid y position of the label
     * @param gridwidth        number of columns of the size field
     * @param sizeFieldString  initial text of the size field
     * @param labelinset       grid cell spacing
     * @param decimal          initial value for decimal places
     * @return Hashtable reference which contains label, size field and button
     */
    public Hashtable placeSizeCaptionAndButton(String labelString,
    String numberString,
    int labelgridx, int labelgridy,
    int gridwidth, String sizeFieldString,
    Insets labelinset, int decimal) {
        if (this.bagLayout == null || this.gbc == null)
        return null;
        if (sizeFieldString == null)
        sizeFieldString = "";
        // Unlike addVSizeTextFieldCaption, this constructor is not guarded, so a
        // NumberFormatException from the text propagates to the caller.
        VSizeTextField tf = new VSizeTextField(sizeFieldString, gridwidth, decimal);
        return this.addCaptionAndButton(tf, labelString,
        numberString,
        labelgridx, labelgridy,
        labelinset, 0);
    }
    
    /**
     * Place checkbox with spec anchor at grid position.
     */
    public VoCheckBox placeCheckBox(String label, boolean checked, int gridx, int gridy,
                                int gridwidth, int anchor, int fill) {
        // Sets gridx, gridy, gridwidth, anchor and fill only. Insets, weights and padding carry
        // over from the previous placement.
        VoCheckBox checkbox = new VoCheckBox();
        this.gbc.gridx = gridx;
        this.gbc.gridy = gridy;
        this.gbc.gridwidth = gridwidth;
        this.gbc.anchor = anchor;
        this.gbc.fill = fill;
        checkbox.setSelected(checked);
        add(checkbox, this.gbc);
        return checkbox;
    }
    
    
    /**
     * Place checkbox with the given text at grid position.
     */
    public VoCheckBox placeCheckBox(String label, String text, boolean checked,
                                int gridx, int gridy,
                                int gridwidth, int anchor,
    int fill) {
        VoCheckBox checkbox = placeCheckBox(label, checked, gridx, gridy, gridwidth, anchor, fill);
        checkbox.setText(text);
        return checkbox;
    }
    
    
    /**
     * Place radio button with spec anchor at grid position.
     */
    public VoRadioButton placeRadioButton(String label, VButtonGroup bgroup, boolean checked,
                                int gridx, int gridy,
                                int gridwidth, int anchor, int fill) {
        VoRadioButton r_button = new VoRadioButton();
        this.gbc.gridx = gridx;
        this.gbc.gridy = gridy;
        this.gbc.gridwidth = gridwidth;
        this.gbc.anchor = anchor;
        this.gbc.fill = fill;
        // Without a group, the checked flag has no effect.
        if (bgroup != null) {
            bgroup.add(r_button);
            // Going through the group keeps one selection per group. Passing false does not clear
            // a selection held by another button.
            bgroup.setSelected(r_button.getModel(), checked);
        }
        add(r_button, this.gbc);
        return r_button;
    }
    
    
    /**
     * Place radio button with the given text at grid position.
     */
    public VoRadioButton placeRadioButton(String label, String text,
                                    VButtonGroup bgroup, boolean checked,
                                    int gridx, int gridy,
                                    int gridwidth, int anchor, int fill) {
        VoRadioButton r_button = placeRadioButton(label, bgroup, checked,
                                                gridx, gridy,
                                                gridwidth, anchor, fill);
        r_button.setText(text);
        return r_button;
    }
    
    
    /**
     * Add a button to the panel
     *
     */
    private final VButton addButton(String string, int gridx, int gridy, int anchor, int gridwidth) {
        VButton pb = new VButton(string);
        this.gbc.gridx = gridx;
        this.gbc.gridy = gridy;
        this.gbc.gridwidth = gridwidth;
        this.gbc.anchor = anchor;
        // Constraints are set here and again inside add(pb). Both calls use the same gbc, so the
        // result is the same.
        this.bagLayout.setConstraints(pb, this.gbc);
        this.add(pb);
        return pb;
    }
    
    
    /** Add a label to the panel.
     * Set the insets, the x location, the y location, the anchor point,
     * the width of the field (in cells) and the alignment.
     */
    private final VLabel addLabel(String s, int gridx, int gridy, int gridwidth, int vlabelalignment,
    int anchor, Insets l_inset) {
        VLabel vlabel = new VLabel(s, vlabelalignment);
        return addLabel(vlabel, gridx, gridy, gridwidth, anchor, l_inset);
    }
    
    
    /** Add a label or "caption" to the panel.
     * Set the insets, the x location, the y location, the anchor point,
     * and the width of the field (in cells)
     */
    private final VLabel addLabel(VLabel vlabel, int gridx, int gridy, int gridwidth, int anchor,
    Insets l_inset) {
        // A null l_inset keeps the insets left in gbc by the previous placement.
        if (l_inset != null)
            this.gbc.insets = l_inset;
        this.gbc.gridx = gridx;
        this.gbc.gridy = gridy;
        this.gbc.anchor = anchor;
        this.gbc.gridwidth = gridwidth;
        this.bagLayout.setConstraints(vlabel, this.gbc);
        this.add(vlabel);
        return vlabel;
    }
    
    
    private final VoTextField addTextFieldCaption(int gridy, int gridwidth, int anchor, int textwidth,
    String textString, int l_insety) {
        VoTextField tf = new VoTextField(textString, textwidth);
        this.gbc.gridx = GridBagConstraints.RELATIVE;
        this.gbc.gridy = gridy;
        this.gbc.anchor = anchor;
        this.gbc.gridwidth = gridwidth;
        // 0 means no spacing. Any other value becomes top spacing only.
        if (l_insety == 0)
            this.gbc.insets = VGuiGlobals.emptyInsets;
        else
            this.gbc.insets = new Insets(l_insety, 0, 0 , 0);
        this.bagLayout.setConstraints(tf, this.gbc);
        this.add(tf);
        
        return tf;
    }
    
    
    private final VoTextField addTextFieldCaption(int gridy, int gridwidth, int anchor, int textwidth, String textString, Insets labelinset) {
        VoTextField tf = new VoTextField(textString, textwidth);
        this.gbc.gridx = GridBagConstraints.RELATIVE;
        this.gbc.gridy = gridy;
        this.gbc.anchor = anchor;
        this.gbc.gridwidth = gridwidth;
        this.gbc.insets = labelinset;
        this.bagLayout.setConstraints(tf, this.gbc);
        this.add(tf);
        
        return tf;
    }
    
    
    private final VoTextField addTextFieldCaption(VoTextField tf, int gridy, int gridwidth, int anchor, Insets labelinset) {
        this.gbc.gridx = GridBagConstraints.RELATIVE;
        this.gbc.gridy = gridy;
        this.gbc.anchor = anchor;
        this.gbc.gridwidth = gridwidth;
        this.gbc.insets = labelinset;
        this.bagLayout.setConstraints(tf, this.gbc);
        this.add(tf);
        
        return tf;
    }
    
    
    /**
     * Attaches a sizetextfield to the gridbagcontraints.
     * This sets the textfield to horizontal relative position.
     *
     * @param gridy the y position of the grid where the sizefield will be placed
     * @param gridwidth number of cells the sizefield spans horizontally.
     * @param anchor position of the sizefield within its cells.
     * @param textwidth number of columns of the textfield of the sizefield object
     * @param textString text placed in the textfield of the sizefield object to begin with.
     * @param decimal initial value for decimal places.
     * @return VSizeTextField reference
     */
    private final VSizeTextField addVSizeTextFieldCaption(int gridy, int gridwidth,
    int anchor, int textwidth,
    String textString, int decimal) {
        return addVSizeTextFieldCaption(gridy, gridwidth, anchor, textwidth, textString, decimal, emptyLeftCaptionInsets);
    }

    
    private final VSizeTextField addVSizeTextFieldCaption(int gridy, int gridwidth,
    int anchor, int textwidth,
    String textString, int decimal, Insets insets) {
        VSizeTextField vstf = null;
        try {
            // Text that is not a valid size falls back to an empty field of the same width and
            // decimals, so creation does not fail here.
            vstf = new VSizeTextField(textString, textwidth, decimal);
        } catch (java.lang.NumberFormatException e) {
            if (VoBug.DEBUGWARN)
            VoBug.warn(e + ": " + "VContentPanel(addVSizeTextField):: add empty SizeTextField.");
            vstf = new VSizeTextField(textwidth, decimal);
        }
        
        // Cleared so that fill or weights left from the label do not carry over to the size field.
        VGuiUtil.clearGridBagConstraints(this.gbc);
        this.gbc.gridx = GridBagConstraints.RELATIVE;
        this.gbc.gridy = gridy;
        this.gbc.anchor = anchor;
        this.gbc.gridwidth = gridwidth;
        this.gbc.insets = insets;
        this.bagLayout.setConstraints(vstf, this.gbc);
        this.add(vstf);
        
        return vstf;
    }
    
    private final VIntegerTextField  addVIntegerTextFieldCaption(int gridy, int gridwidth,
                                                        int anchor, int textwidth, String textString) {       
        VIntegerTextField vitf = null;
        try {
            vitf = new VIntegerTextField(textString, textwidth);
        } catch (java.lang.NumberFormatException e) {
            if (VoBug.DEBUGWARN)
                VoBug.warn(e + ": " + "VContentPanel(addVIntegerTextField):: add empty IntegerTextField.");
            vitf = new VIntegerTextField(textwidth);     
        }
        
        VGuiUtil.clearGridBagConstraints(this.gbc);        
        this.gbc.gridx = GridBagConstraints.RELATIVE;
        this.gbc.gridy = gridy;
        this.gbc.anchor = anchor;
        this.gbc.gridwidth = gridwidth;
        // This variant always uses empty insets.
        this.gbc.insets = VGuiGlobals.emptyInsets;
        this.bagLayout.setConstraints(vitf, this.gbc);
        this.add(vitf);
        
        return vitf;
    }
    

     private final VIntegerTextField  addVIntegerTextFieldCaption(int gridy, int gridwidth,
                                                        int anchor, int textwidth, String textString, Insets insets) {        
        // Not guarded, so invalid text throws NumberFormatException to the caller.
        VIntegerTextField vitf = new VIntegerTextField(textString, textwidth);
        this.gbc.gridx = GridBagConstraints.RELATIVE;
        this.gbc.gridy = gridy;
        this.gbc.anchor = anchor;
        this.gbc.gridwidth = gridwidth;
        this.gbc.insets = insets;
        this.bagLayout.setConstraints(vitf, this.gbc);
        this.add(vitf);
        
        return vitf;
    }

    private final VFloatTextField  addVFloatTextFieldCaption(int gridy, int gridwidth,
                                                        int anchor, int textwidth,
                                                        String textString, Insets insets) {
                
        VFloatTextField vftf = null;
        try {

            vftf = new VFloatTextField(textString, textwidth);
        } catch (java.lang.NumberFormatException e) {
            if (VoBug.DEBUGWARN)
                VoBug.warn(e + ": " + "VContentPanel(addVFloatTextField):: empty field created.");
            // Invalid text gives an empty float field instead of an exception.
            vftf = new VFloatTextField(textwidth);
        }
        // gbc is not cleared first, so fill and weights from the label carry over.
        this.gbc.gridx = GridBagConstraints.RELATIVE;
        this.gbc.gridy = gridy;
        this.gbc.anchor = anchor;
        this.gbc.gridwidth = gridwidth;
        this.gbc.insets = insets;
        this.bagLayout.setConstraints(vftf, this.gbc);
        this.add(vftf);

        return vftf;
    }

    
    /**
     * This routine creates a Hash table, and with the inputs creates a
     * label, Textfield and Button as follows:
     *
     *  * Label: TextField [ Button ]
     *
     * The textfield and the button share a panel placed next to the label.
     */
    private final Hashtable addCaptionAndButton(VoTextField tf, String labelString,
                                            String buttonString,
    int labelgridx, int labelgridy,
    Insets labelinset, int textfieldgridy) {
        VLabel label;
        VButton button = null;
        // Keys are "Label", "TextField" and "VButton".
        Hashtable wtable = new Hashtable();
        VGuiUtil.clearGridBagConstraints(this.gbc);
        
        label = new VLabel(labelString, SwingConstants.LEFT);
        this.gbc.gridx = labelgridx;
        this.gbc.gridy = labelgridy;
        this.gbc.gridwidth = 1;
        this.gbc.anchor = GridBagConstraints.WEST;
        // textfieldgridy is added to the top inset. Example: top 4 and textfieldgridy 6 give 10.
        // The value is also used as the top inset of the inner panel, so label and field stay
        // level.
        if (labelinset != null) {
            labelinset = new Insets(( labelinset.top + textfieldgridy), labelinset.left,
            labelinset.bottom, labelinset.right);
        } else
        labelinset = new Insets(textfieldgridy, 0, 0, 0);
        this.gbc.insets = labelinset;
        add(label, this.gbc);
        wtable.put("Label", label);
        
        // The text field and button share an inner panel that occupies one cell of this panel.
        Container panel = new VContentPanel();
        this.gbc.gridx = 0;
        this.gbc.gridy = 0;
        // The inner panel clones the current gbc, which still holds the label's insets, so the
        // text field inside the panel gets them as well.
        panel.add(tf, this.gbc);
        wtable.put("TextField", tf);
        
        button = new VButton(buttonString);
        this.gbc.gridx = 1;
        // REMAINDER makes the button the last cell of its row in the inner panel.
        this.gbc.gridwidth = GridBagConstraints.REMAINDER;
        this.gbc.anchor = GridBagConstraints.WEST;
        panel.add(button, this.gbc);
        wtable.put("VButton", button);
        
        this.gbc.gridx = labelgridx + 1;
        this.gbc.gridy = labelgridy;
        this.gbc.gridwidth = 1;
        this.gbc.anchor = GridBagConstraints.WEST;
        // The inner panel is positioned by labelgridx/labelgridy, unlike its children, which start
        // at (0,0) inside it.
        this.gbc.insets = new Insets(textfieldgridy, 0, 0, 0);
        this.placeComponent(panel, this.gbc);
        return wtable;
    }
    
    /**
     * This routine creates a Hash table, and with the inputs creates a
     * label, Textfield and Button as follows:
     *
     *  * Label: TextField [ Button ]
     *
     * @param tf the textfield object which will be added to the panel
     * @param labelString  the caption for the label
     * @param buttonString   the button name
     * @param labelgridx  the label's location on the x coordinate axis of the gridbaglayout
     * @param labelgridy  the label's location on the y coordinate axis of the gridbaglayout
     * @param labelinset  the insets for the label on the gridbaglayout
     * @param textfieldgridy  extra top spacing in pixels for the label and the textfield
     * @param fill  GridBagConstraints.HORIZONTAL lets the textfield stretch horizontally
     * @return a Hashtable containing the label, textfield and button for this specific panel.
     */
    private final Hashtable addCaptionAndButton(VoTextField tf, String labelString,
                                            String buttonString,
                                            int labelgridx, int labelgridy,
                                            Insets labelinset, int textfieldgridy,
                                            int fill) {
        VLabel label;
        VButton button = null;
        Hashtable wtable = new Hashtable();
        VGuiUtil.clearGridBagConstraints(this.gbc);
        
        label = new VLabel(labelString, SwingConstants.LEFT);
        this.gbc.gridx = labelgridx;
        this.gbc.gridy = labelgridy;
        this.gbc.gridwidth = 1;
        this.gbc.anchor = GridBagConstraints.WEST;
        if (labelinset != null) {
            labelinset = new Insets(( labelinset.top + textfieldgridy), labelinset.left,
            labelinset.bottom, labelinset.right);
        } else
        labelinset = new Insets(textfieldgridy, 0, 0, 0);
        this.gbc.insets = labelinset;
        add(label, this.gbc);
        wtable.put("Label", label);
        
        Container panel = new VContentPanel();
        this.gbc.gridx = 0;
        this.gbc.gridy = 0;
        if (fill == GridBagConstraints.HORIZONTAL) {
            this.gbc.fill = GridBagConstraints.HORIZONTAL;
            // Only the text field has weight, so it takes all extra width. The button's weightx is
            // reset below before it is added.
            this.gbc.weightx = 1.0;
        }
        panel.add(tf, this.gbc);
        wtable.put("TextField", tf);
        
        button = new VButton(buttonString);
        this.gbc.gridx = 1;
        this.gbc.gridwidth = GridBagConstraints.REMAINDER;
        this.gbc.anchor = GridBagConstraints.WEST;
        if (fill == GridBagConstraints.HORIZONTAL)
            this.gbc.weightx = 0.0;
        panel.add(button, this.gbc);
        wtable.put("VButton", button);
        
        this.gbc.gridx = labelgridx + 1;
        this.gbc.gridy = labelgridy;
        this.gbc.gridwidth = 1;
        this.gbc.anchor = GridBagConstraints.WEST;
        this.gbc.insets = new Insets(textfieldgridy, 0, 0, 0);
        this.placeComponent(panel, this.gbc);
        return wtable;
    }
    
    
    /**
     * Places the component at the next free column of row gridy.
     * The gridx argument is not used.
     */
    public Component placeComponent(Component comp, int gridx, int gridy, int gridwidth, int fill) {
        if (this.bagLayout == null || this.gbc == null)
        return null;
        // gridx is replaced by RELATIVE, which puts the component right after the previous one on
        // row gridy.
        this.gbc.gridx = GridBagConstraints.RELATIVE;
        this.gbc.gridy = gridy;
        this.gbc.anchor = GridBagConstraints.WEST;
        this.gbc.gridwidth = gridwidth;
        this.gbc.fill = fill;
        this.bagLayout.setConstraints(comp, this.gbc);
        this.add(comp);
        return comp;
    }
    
    
    /**
     * Put component in the table.
     */
    public Component placeComponent(Component comp, int gridx, int gridy, int gridwidth, double weightx, double weighty, int fill) {
        if (this.bagLayout == null || this.gbc == null)
        return null;
        this.gbc.gridx = gridx;
        this.gbc.gridy = gridy;
        this.gbc.weightx = weightx;
        this.gbc.weighty = weighty;
        this.gbc.anchor = GridBagConstraints.WEST;
        this.gbc.gridwidth = gridwidth;
        this.gbc.fill = fill;
        this.bagLayout.setConstraints(comp, this.gbc);
        this.add(comp);
        return comp;
    }

        /**
        * Add listener and processing code for disable apply button.
        */
    private final void  processComponent(Component comp) {
       final Component c = comp;
       // The "disableActionOnApply" entry must hold a Boolean. A missing entry causes a
       // NullPointerException on the unboxing.
       if (!((Boolean) VGuiGlobals.vup.get("disableActionOnApply")).booleanValue())	/* if option not set */
           return;
       // Registers the component as a listener on itself only if it implements the matching
       // listener type. Only the first matching branch runs.
       if ((c instanceof VoTextField) && (c instanceof DocumentListener) ) {
           ((VoTextField)c).getDocument().addDocumentListener((DocumentListener)c);
       } else if ((c instanceof VoComboBox) && (c instanceof ItemListener)) {
             ((VoComboBox)c).addItemListener((ItemListener)c);
       } else if ((c instanceof VoCheckBox) && (c instanceof ItemListener)) {
             ((VoCheckBox)c).addItemListener((ItemListener)c);
       } else if ((c instanceof VoRadioButton) && (c instanceof ItemListener)) {
             ((VoRadioButton)c).addItemListener((ItemListener)c);
       } else if ((c instanceof VButton) && (c instanceof ActionListener)) {
           ((VButton)c).addActionListener((ActionListener)c);
       }
   }
    
    public void showException(VLocalizedResource resource, String instructions, Exception exception) {
        VGuiUtil.displayException(this, resource, instructions, exception);
    }
    
    
    /**
     * Display an error dialog and post warning.
     */
    public void showError(String title, String message) {
       VoBug.warn(message);
       // The warning is logged before the dialog is shown.
       VOptionPane.showErrorDialog(VGuiUtil.getVFrameParent(this, true), title, message, false);
    }
    
    
    /**
     * Display a warning dialog.
     */
    public void showWarning(String title, String message) {
           VOptionPane.showWarningDialog(VGuiUtil.getVFrameParent(this, true), title, message);
    }
    
    
    /**
     * Display warning prompt dialog as a question dialog.
     * @return true if the Yes button is selected.
     */
    public boolean warningPrompt(String title, String message) {
        return warningPrompt(title, message, false);
    }
   
    
    /**
     * Display warning prompt dialog, a confirmation dialog if modal is set,
     * a question dialog otherwise.
     * @return true if the Yes button is selected.
     */
    public boolean warningPrompt(String title, String message, boolean modal) {
        int i;
        if (modal) {
          i = VOptionPane.showConfirmationDialog(VGuiUtil.getVFrameParent(this),
                  title, message, false);
        } else {
           i = VOptionPane.showQuestionDialog(VGuiUtil.getVFrameParent(this), title, message);
        }
        // Only a Yes answer returns true. Closing the dialog or any other answer returns false.
        return i == VOptionPane.YES_ANSWER;
   }

    /**
     * notify dialog that panel has changed and its action should
     * be enabled.
     */
    public void setChangedNotify() {
       // Does nothing unless the option is set or the panel is inside a VDialog.
       if (!((Boolean) VGuiGlobals.vup.get("disableActionOnApply")).booleanValue())	/* if option not set */
           return;
        VDialog parent = VGuiUtil.getVDialogParent(this);
        if (parent == null)
            return;
        parent.enableDoAction(true);
    }

        /*
         * KeyListener action interface
         */
    public void keyPressed(KeyEvent ke) {
        // Only Enter is handled. Other keys and keyReleased/keyTyped are ignored.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
           VDialog vDialog = VGuiUtil.getVDialogParent(this);
           if (VoBug.DEBUGTEST)
                VoBug.test("CONTENTPANEL ENTER:: " + vDialog);
           if (vDialog != null) {
              // With UI style 1, Enter is not forwarded to the dialog's default action.
              if (VContentPanel.uistyle == VoSystemUtil.WINDOWS) {
                 return;			//UI style 1: Enter does not trigger the default action here
              } else {
                 vDialog.activateDefault(); 	
              }
           }
        }
    }
    public void keyReleased(KeyEvent ke) {}
    public void keyTyped(KeyEvent  ke) {}

    public void finalize() {
       if (VoBug.DEBUGFINALIZE)
           VoBug.finalize("Finalize: " + this.getClass().getName() + "[" + this.getName() + "]");
   }

   public void cleanup() {
       // The count is read once. The loop cleans up each direct child that supports cleanup before
       // removeAll detaches every child.
       int numComp = this.getComponentCount();
       for (int i=0; i < numComp; i++) {
           Component c = this.getComponent(i);
           if (c instanceof VCleanup) {
               ((VCleanup)c).cleanup();
           }
       }
       this.removeAll();
   }
}
