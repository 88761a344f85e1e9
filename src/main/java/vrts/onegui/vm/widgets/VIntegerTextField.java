package vrts.onegui.vm.widgets;

import javax.swing.text.Document;

import vrts.onegui.vm.util.VoIntegerTextAdapter;

/**
 * Text field whose input is checked by an integer adapter.
 */
public class VIntegerTextField extends VoTextField
{

    private Document doc;
    private VoIntegerTextAdapter i_adapter;

    private final void buildIntegerTextField ()	{
        i_adapter = new VoIntegerTextAdapter(this);

        setTextAdapter(i_adapter);
        addKeyListener(i_adapter);

        // The returned model is dropped; this call does not replace the field's document.
        createDefaultModel();
    }
 
    public long getValue () {
        return i_adapter.getValue(getText());
    }

    /*
     * Integer Textfield with no display value,
     * accept only integers for input
     */
    public VIntegerTextField ()	{
        super();
        buildIntegerTextField();
    }
    
    /**
     * Integer Textfield with no display value,
     * accept only integers for input
     */
    public VIntegerTextField (int columns) {
        super(columns);
        buildIntegerTextField();
    }
    
    /*
     * textfield that displays the string passed in as an integer.

     * should throw NumberFormatException if string passed in does not map 
     * to an integer 
     */
    public VIntegerTextField (String text) throws NumberFormatException	{
        super(text);

        if (text != null)
            Integer.parseInt(text);

        // The adapter is created again inside buildIntegerTextField, so this first one stays
        // attached as a second key listener.
        i_adapter = new VoIntegerTextAdapter(this);
        addKeyListener(i_adapter);

        doc = createDefaultModel();
        buildIntegerTextField();
    }

    public VIntegerTextField (String text, int columns) throws NumberFormatException	{
        super(text, columns);

        if (text != null && !text.equals(""))
            Integer.parseInt(text);

        buildIntegerTextField();
    }
}
