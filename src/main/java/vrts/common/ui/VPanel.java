package vrts.common.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel that forwards each constructor to JPanel without adding behaviour.
 */
public class VPanel extends JPanel
{
    /**
     * Creates a new <code>JPanel</code> with the specified layout manager
     * and buffering strategy.
     *
     * @param layout  the LayoutManager to use
     * @param isDoubleBuffered  a boolean, true for double-buffering,
     * which uses additional memory space to achieve fast, flicker-free
     * updates
     */
    public VPanel( LayoutManager layout,
                  boolean isDoubleBuffered) {
	// The only form that sets both layout and buffering explicitly.
	super(layout, isDoubleBuffered);
    }

    /**
     * Create a new buffered JPanel with the specified layout manager
     *
     * @param layout  the LayoutManager to use
     */
    public VPanel(LayoutManager layout) {
	super(layout);
    }

    /**
     * Creates a new <code>JPanel</code> with <code>FlowLayout</code>
     * and the specified buffering strategy.
     * If <code>isDoubleBuffered</code> is true, the <code>JPanel</code>
     * will use a double buffer.
     *
     * @param isDoubleBuffered  a boolean, true for double-buffering,
     * which uses additional memory space to achieve fast, flicker-free
     * updates
     */
    public VPanel(boolean isDoubleBuffered) {
	// Keeps the superclass default FlowLayout.
	super(isDoubleBuffered);
    }

    /**
     * Creates a new <code>JPanel</code> with a double buffer
     * and a flow layout.
     */
    public VPanel() {
    }

}
