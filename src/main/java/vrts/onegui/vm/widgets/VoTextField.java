package vrts.onegui.vm.widgets;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.text.Document;

import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.onegui.vm.util.VoTextAdapter;

/**
 * Text field whose key and document listeners come from a VoTextAdapter; a subclass or constructor
 * may supply the adapter before buildVoTextField runs.
 */
public class VoTextField extends JTextField
    implements FocusListener, VUpdatePreferences, VCleanup {
    VoTextAdapter adapter = null;
    /**
     * Document whose listeners are removed in cleanup. When it is
     * not set, the field's current document is used instead.
     **/
    protected Document doc;

    /**
     * Shared by every constructor, so it runs after the JTextField super constructor has already
     * installed its own model.
     */
    private final void buildVoTextField() {
        LookAndFeel lf = UIManager.getLookAndFeel();
        if (lf != null &&
            ("VMotif".equals(lf.getID()) || "Motif".equals(lf.getID())))
            setMargin(VGuiGlobals.motifTextFieldInsets);
        else if (lf != null &&
                 "Windows".equals(lf.getID()))
            setMargin(VGuiGlobals.windowsTextFieldInsets);
        // Default name for Views
        setName("default build");
        // The field listens to its own focus events; cleanup removes this listener again.
        addFocusListener(this);
        // Create an adapter instance if one is not provided by a subclass of this
        // object.
        if (adapter == null)
            adapter = new VoTextAdapter(this);

        else
            adapter.setTextComponent(this);

        addKeyListener(adapter);
        // Replaces the model the super constructor installed with the adapter's model. The return
        // value is ignored because createDefaultModel installs the document itself. Any preset
        // text is carried over into the new model.
        String presetText = getText();
        createDefaultModel();
        if (presetText != null && presetText.length() > 0)
            super.setText(presetText);
        validate();
    }

    public Document document;
    boolean firsttime = true;
    String lasttext = null;

    /**
     * Creates the document model from the adapter and installs it
     * on the field. Falls back to the Swing default model when no
     * adapter is set.
     *
     * @return The created document.
     **/
    public Document createDefaultModel() {

        // The JTextField constructor calls this before the adapter field is assigned, so adapter
        // is null then and the Swing default model is used.
        if (adapter == null) {
            return super.createDefaultModel();
        }
        else {
            // setDocument drops the text held in the previous model, so text given to a
            // constructor is not carried into this model.
            document = adapter.createDefaultModel();
            setDocument(document);
            return document;
        }
    }

    //**********
    // Toolkit method overrides(minus textfield overrides)
    //**********

    /*
     * Override setText to maintain the last text set
     * in the text field so that it can be returned
     * to the user as necessary.
     */
    public void setText(String setTextArg) {
        super.setText(setTextArg);
        // Kept after super.setText, so lasttext is set only when the call above returns.
        lasttext = setTextArg;

    }

    /**
     * Force min size to the preferred size.
     * Java textfields have no min size,
     * but we like them to look nice and not tiny like the java default.
     *
     * @Override JComponent
     */
    public Dimension getMinimumSize() {
        // Minimum width equals the preferred width, so a layout never shrinks the field below its
        // column width.
        return getPreferredSize();
    }

    /**
     * Return the super's preferred size, but if set, force the width
     * to our widget's column width.
     *
     * @Override JComponent
     */
    public Dimension getPreferredSize() {
        // Held under the tree lock so the size cannot change during layout while it is being
        // computed.
        synchronized (getTreeLock()) {
            Dimension presize = super.getPreferredSize();
            if (getColumns() != 0) {

                // Width ignores insets and margin: for example, 10 columns with a column width of
                // 7 gives 70 pixels.
                presize.width = getColumns() * getColumnWidth();

            }
            return presize;
        }
    }

    public void enableEdit( boolean value ) {
	setEditable( value );
    }

    /**
     * The argument is ignored; the result is the same as isEditable().
     */
    public boolean isEditable( boolean value ) {
        return super.isEditable();
    }

    //**************************
    //Adapter Specific routines
    //**************************

    /**
     * Gets the Adapter instance used by this field for
     * validation inside. This is almost <i>never</i> what
     * you want to do, unless you know what you're doing.
     *
     * @return The Adapter inside.
     **/
    public VoTextAdapter getTextAdapter() {
        return adapter;
    }

    /**
     * Sets the Adapter instance used by this field for
     * validation inside. This is almost <i>never</i> what
     * you want to do, unless you know what you're doing.
     * The listeners of the old adapter are removed and a new
     * document model is created from the new adapter.
     *
     * @param adapt The new adapter to use.
     **/
    public void setTextAdapter(VoTextAdapter adapt) {

        // Read before the adapter is replaced, so the document listener is removed from the old
        // model and not from the new one.
        Document odoc = getDocument();
        // remove the listeners of the old adapter.
        removeKeyListener(adapter);
        odoc.removeDocumentListener(adapter);
        adapter = adapt;
        addKeyListener(adapt);
        // Install new listeners and to install do that we must also set the new model.

        createDefaultModel();
        // Added after createDefaultModel, so the listener is attached to the new document and not
        // the replaced one.
        getDocument().addDocumentListener(adapt);

    }

    //****************
    //Event Handling
    //****************

    /**
     * Processes events on this component.
     */
    public void processEvent(AWTEvent event) {

        // Both branches pass the event to the superclass unchanged.
        if (event instanceof FocusEvent) {
            super.processEvent(event);
        }
        else {
            super.processEvent(event);

        }
    }

    //FOCUS LISTENER ROUTINES
    //***********************
    /**
     * Sets the text cursor for UI style 1 and selects all
     * text when the preference asks for it.
     **/

    private static VoSystemUtil systemObj = null;
    /**
     * The system utility is looked up once and cached in a static field shared by all fields.
     */
    public void focusGained(FocusEvent evt) {

        if (systemObj == null) {
            systemObj = VoSystemUtil.getSystemUtil();
        }
        // The text cursor is shown only for UI style 1 and only on editable fields.
        if (systemObj.getUIStyle() == VoSystemUtil.WINDOWS) {
            if (isEditable()) {
                setCursor(new Cursor(Cursor.TEXT_CURSOR));

            }

        }
        // Now do the preferences piece of the focus gained event.
        if (((Boolean) VGuiGlobals.vup.get("gainFocusSelectAll")).
            booleanValue()) {
            // The preference value must be a Boolean; a missing key ends in a
            // NullPointerException.
            if (isEditable()) {
		selectAll();
            }
	}
    }


    /**
     * Resets the cursor and clears the selection when the
     * preference asks for it.
     **/
    public void focusLost(FocusEvent evt) {
        // Reset the cursor.
        setCursor(null);
        // Now do the preferences piece of the focus lost event.
        if (((Boolean) VGuiGlobals.vup.get("gainFocusSelectAll")).
            booleanValue()) {
            if (isEditable()) {
                // Collapses the selection made on focus gain, so leaving the field does not keep
                // the text highlighted.
                select(0, 0);
            }
        }
    }

    //*******************************
    //VUpdatePrerferences Interface
    //*******************************

    public void updatePreferences(PreferenceEvent evt) {
	if ( evt instanceof FontEvent ) {
	    updateFont(evt.getPreferenceName(), ((FontEvent)evt).getFontValue());
	}

    }

    /**
     * Applies the system font to non-editable fields and the
     * user font to editable fields, then revalidates if changed.
     **/
    final private void updateFont(String pname, Font f) {
        // validate runs only when a font was really applied.
        boolean dirtiness = false;
        // System font goes to read-only fields and user font to editable fields. Changing
        // editability later does not reapply the font.
        if ("systemFont".equals(pname)) {
            if (!isEditable()) {
                setFont(f);
                dirtiness = true;
            }
        }
        else if ("userFont".equals(pname)) {
            if (isEditable()) {
                setFont(f);
                dirtiness = true;
            }
        }

        if (dirtiness)
            validate();

    }

    /**
     * Removes the focus, key and document listeners installed
     * by this field.
     **/
    public void cleanup() {
        if (VoBug.DEBUGFINALIZE)
            VoBug.finalize("Cleanup: " + getClass().getName() + "[" + getName() +
                           "]");
        removeFocusListener(this);
	removeKeyListener(adapter);
        // A local shadows the field; the protected doc, if set, wins over the current document.
        Document doc;
	if (this.doc == null) {
            doc = getDocument();
        }
        else
            doc = this.doc;
        doc.removeDocumentListener(adapter);

    }

    public VoTextField() {


        buildVoTextField();
    }

    /**
     * Adapter constructor that provides an initial adapter. Useful
     * if the default Adapter instance is not what is wanted by the
     * field.
     *
     * @param adapt The Adapter to use.
     **/
    public VoTextField(VoTextAdapter adapt) {
        adapter = adapt;
        buildVoTextField();
    }

    public VoTextField(int columns) {
        super(columns);
        buildVoTextField();
    }

    /**
     * Adapter constructor that provides an initial adapter. Useful
     * if the default Adapter instance is not what is wanted by the
     * field.
     *
     * @param adapt The Adapter to use.
     * @param columns The number of columns in the field.
     **/
    public VoTextField(VoTextAdapter adapt, int columns) {
        super(columns);
        adapter = adapt;
        buildVoTextField();
    }

    public VoTextField(String text) {
        super(text);
        lasttext = text;
        buildVoTextField();
    }

    /**
     * Adapter constructor that provides an initial adapter. Useful
     * if the default Adapter instance is not what is wanted by the
     * field.
     *
     * @param adapt The Adapter to use.
     * @param text The preset text value.
     **/
    public VoTextField(VoTextAdapter adapt, String text) {
        super(text);
        lasttext = text;
        adapter = adapt;
        buildVoTextField();
    }

    public VoTextField(String text, int columns) {
        super(text, columns);
        lasttext = text;
        buildVoTextField();
    }

    /**
     * Adapter constructor that provides an initial adapter. Useful
     * if the default Adapter instance is not what is wanted by the
     * field.
     *
     * @param adapt The Adapter to use.
     * @param text The preset text value.
     * @param columns The number of columns in the field.
     **/
    public VoTextField(VoTextAdapter adapt, String text, int columns) {
        super(text, columns);
        lasttext = text;
        adapter = adapt;
        buildVoTextField();
    }
}
