package vrts.search.vrts.onegui.vm.widgets;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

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
import vrts.ob.gui.plaf.motif.VMotifLookAndFeel;
import vrts.search.vrts.onegui.util.VoSystemUtil;
import vrts.search.vrts.onegui.vm.util.VCleanup;
import vrts.search.vrts.onegui.vm.util.VGuiGlobals;
import vrts.search.vrts.onegui.vm.util.VUpdatePreferences;
import vrts.search.vrts.onegui.vm.util.VoTextAdapter;

/**
 * Overrides the JTextField to provide specific functionality
 */
public class VoTextField extends JTextField implements FocusListener, VUpdatePreferences, VCleanup {

    private static VoSystemUtil systemObj = null;
    VoTextAdapter adapter = null;
    protected Document doc;
    public Document document;
    boolean firsttime = true;
    String lasttext = null;

    /**
     * Called from every constructor after the superclass has built its default document, so the
     * adapter's document replaces it here and the text passed to the text constructors is copied
     * into it.
     */
    private final void buildVoTextField() {
        LookAndFeel laf = UIManager.getLookAndFeel();

        // Margins are chosen only for the Motif and Windows look and feels; any other look and
        // feel keeps the margin its UI delegate installed.
        if (laf != null && (laf instanceof VMotifLookAndFeel || laf instanceof MotifLookAndFeel)) {
            setMargin(VGuiGlobals.motifTextFieldInsets);
        } else if (laf != null && laf instanceof WindowsLookAndFeel) {
            setMargin(VGuiGlobals.windowsTextFieldInsets);
        }

        setName("default build");

        addFocusListener(this);
        // An adapter handed to a constructor is rebound to this field instead of being replaced,
        // so one adapter can be supplied by the caller.
        if (adapter == null) {
            adapter = new VoTextAdapter(this);
        } else {
            adapter.setTextComponent(this);
        }
        addKeyListener(adapter);

        // Must run after the adapter is set, otherwise the override falls back to the plain Swing
        // document.
        createDefaultModel();
        if (lasttext != null) {
            super.setText(lasttext);
        }
        validate();
    }

    /**
     * When an adapter exists its document is installed as a side effect, so calling this swaps the
     * field's model and drops the current text.
     */
    public Document createDefaultModel() {
        if (adapter != null) {
            document = adapter.createDefaultModel();
            setDocument(document);
            return document;
        }
        return super.createDefaultModel();
    }

    /**
     * this is not the base class setText, it will add this to the
     * base setText method and some other stuff
     */
    public void setText(String s) {
        super.setText(s);
        // Remembers the last text set through code, separate from what the user has typed since.
        lasttext = s;
    }

    /**
     * The minimum size is the preferred size
     */
    public Dimension getMinimumSize() {
        // Returning the preferred size keeps layouts from shrinking the field below its column
        // width.
        return getPreferredSize();
    }

    /**
     * This is used to set the preferred size according to the number
     * of columns
     */
    public Dimension getPreferredSize() {
        // Taken under the tree lock because the preferred size reads the font metrics and insets
        // that layout may be changing.
        synchronized (getTreeLock()) {
            Dimension _d_ = super.getPreferredSize();
            // With zero columns the look and feel size is kept; otherwise the width becomes
            // columns times the column width only, with no insets, e.g. 10 columns of 7 pixels
            // give 70.
            if (getColumns() != 0) {
                _d_.width = (getColumns() * getColumnWidth());
            }
            return _d_;
        }
    }

    public void enableEdit(boolean flag) {
        setEditable(flag);
    }

    /**
     * The flag argument is ignored; this only reports the current editable state.
     */
    public boolean isEditable(boolean flag) {
        return super.isEditable();
    }

    /**
     * Get the text adapter
     */
    public VoTextAdapter getTextAdapter() {
        return adapter;
    }

    /**
     * Set the global text adapter
     */
    public void setTextAdapter(VoTextAdapter a) {
        // Taken before the adapter changes so the old adapter is unhooked from the document it was
        // listening to.
        Document doc = getDocument();

        removeKeyListener(adapter);
        doc.removeDocumentListener(adapter);
        adapter = a;
        addKeyListener(adapter);
        // Installs a fresh document from the new adapter, so existing text is lost and the
        // listener is added to that new document.
        createDefaultModel();
        getDocument().addDocumentListener(adapter);
    }

    public void processEvent(AWTEvent e) {
        if (e instanceof FocusEvent) {
            super.processEvent(e);
        } else {
            super.processEvent(e);
        }
    }

    // -- FocusListener Interface routines
    public void focusGained(FocusEvent e) {
        // The system utility is fetched once and shared by every instance.
        if (systemObj == null) {
            systemObj = VoSystemUtil.getSystemUtil();
        }

        // Only UI style 1 with an editable field shows the text cursor; focus loss resets it to
        // the parent's cursor.
        if (systemObj.getUIStyle() == 1 && isEditable()) {
            setCursor(new Cursor(Cursor.TEXT_CURSOR));
        }
    }

    public void focusLost(FocusEvent e) {
        setCursor(null);
    }

    public void updatePreferences(PreferenceEvent e) {
        if (e instanceof FontEvent) {
            updateFont(e.getPreferenceName(), ((FontEvent) e).getFontValue());
        }
    }

    private final void updateFont(String name, Font value) {
        boolean doValidate = false;

        // System fonts apply to read-only fields and user fonts to editable ones, so an event for
        // the other kind leaves the font alone.
        if ("systemFont".equals(name)) {
            if (!isEditable()) {
                setFont(value);
                doValidate = true;
            }
        } else if ("userFont".equals(name)) {
            if (isEditable()) {
                setFont(value);
                doValidate = true;
            }
        }

        if (doValidate) {
            validate();
        }
    }

    /**
     * Free up any resources used by this Object and detach from listening
     * to any events
     */
    public void cleanup() {
        this.removeFocusListener(this);
        this.removeKeyListener(adapter);

        Document d;
        // The protected doc field is preferred when a subclass has set it; otherwise the current
        // document is used.
        if (doc == null) {
            d = getDocument();
        } else {
            d = doc;
        }
        d.removeDocumentListener(adapter);
    }

    /**
     * Constructs a new TextField.  A default model is created, the initial string
     * is null, and the number of columns is set to 0.
     */
    public VoTextField() {
        super();
        buildVoTextField();
    }

    /**
     * Constructs a new TextField.  A default model is created, the initial string
     * is null, and the number of columns is set to 0.
     */
    public VoTextField(VoTextAdapter a) {
        super();
        adapter = a;
        buildVoTextField();
    }

    /**
     * Constructs a new TextField initialized with the specified
     * columns.  A default model is created.
     *
     * @param columns  the number of columns to use to calculate
     *   the preferred width.
     */
    public VoTextField(int columns) {
        super(columns);
        buildVoTextField();
    }

    /**
     * Constructs a new TextField initialized with the specified
     * columns.  A default model is created.
     *
     * @param a        VoTextAdapter to use
     * @param columns  the number of columns to use to calculate
     *   the preferred width.
     */
    public VoTextField(VoTextAdapter a, int columns) {
        super(columns);
        adapter = a;
        buildVoTextField();
    }

    /**
     * Constructs a new TextField initialized with the specified text.
     * A default model is created and the number of columns is 0.
     *
     * @param text the text to be displayed, or null
     */
    public VoTextField(String text) {
        // The superclass puts this text into a document that buildVoTextField then replaces, so
        // lasttext carries it into the new document.
        super(text);
        lasttext = text;
        buildVoTextField();
    }

    /**
     * Constructs a new TextField initialized with the specified text.
     * A default model is created and the number of columns is 0.
     *
     * @param a    VoTextAdapter to use
     * @param text the text to be displayed, or null
     */
    public VoTextField(VoTextAdapter a, String text) {
        super(text);
        lasttext = text;
        adapter = a;
        buildVoTextField();
    }

    /**
     * Constructs a new TextField initialized with the specified text and
     * columns.  A default model is created.
     *
     * @param text the text to be displayed, or null
     * @param columns  the number of columns to use to calculate
     *   the preferred width.
     */
    public VoTextField(String text, int columns) {
        super(text, columns);
        lasttext = text;
        buildVoTextField();
    }

    /**
     * Constructs a new TextField initialized with the specified text and
     * columns.  A default model is created.
     *
     * @param a        VoTextAdapter to use
     * @param text the text to be displayed, or null
     * @param columns  the number of columns to use to calculate
     *   the preferred width.
     */
    public VoTextField(VoTextAdapter a, String text, int columns) {
        super(text, columns);
        lasttext = text;
        adapter = a;
        buildVoTextField();
    }
}
