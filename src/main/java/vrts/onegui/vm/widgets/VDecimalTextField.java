/*
 * A text field that installs its own decimal text adapter, also registered as its key listener,
 * and reads its value as a double through it.
 */
package vrts.onegui.vm.widgets;

import vrts.onegui.vm.util.VoDecimalTextAdapter;

public class VDecimalTextField extends VoTextField {

	private VoDecimalTextAdapter d_adapter;

	/**
	 * Every constructor calls this after the superclass constructor, so the adapter is wired after
	 * any initial text is set.
	 */
	private final void buildDecimalTextField() {
		d_adapter = new VoDecimalTextAdapter(this);
		setTextAdapter(d_adapter);
		addKeyListener(d_adapter);
        createDefaultModel();
	}

	public double getValue() {
		return d_adapter.getValue(getText());
	}
	
	public VDecimalTextField() {
		buildDecimalTextField();
	}

	public VDecimalTextField(int columns) {
        super(columns);
	    buildDecimalTextField();
    }

    public VDecimalTextField(String text) throws NumberFormatException {
		super(text);
		buildDecimalTextField();
	}

	public VDecimalTextField(String text, int columns) throws NumberFormatException {
		super(text, columns);
		buildDecimalTextField();
	}
}
