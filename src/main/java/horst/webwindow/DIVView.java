/*
 * A block view whose preferred height and width can be fixed explicitly; -1 means unset, in which
 * case the block's own preferred span is used.
 */
package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

public class DIVView extends BlockView {
	boolean		m_bAbsolutePositioned;
	int	m_left, m_top, m_width, m_height;
	/*------------------------------------------------------------------*\
	|*							Constructors							*|
	\*------------------------------------------------------------------*/

	public DIVView(Element elem, View parent, Document doc, TextAtts ta,
																  HTMLPane pane) {
		super(elem, parent, doc, ta, pane);
		}

	/**
	 * Sets the fields to unset and reads the ALIGN attribute before super.init runs.
	 */
	protected	void	init() {
		m_left = -1;
		m_top = -1;
		m_width = -1;
		m_height = -1;
		m_alignment = UtilBase.setAlignmentProperty(false, 0, HTMLAttributes.ALIGN, m_elem.getAttributes());
		super.init();
	}

	protected boolean isAbsolutePositioned() {
		return m_bAbsolutePositioned;
	}

	/**
	 * Axis 0 maps to height and axis 1 to width; any other axis gives 0.
	 */
	protected	int getPreferredSpan(int axis) {
		switch(axis) {
			case 0:
				if(m_height > -1)
					return m_height;
				return super.getPreferredSpan(0);	
			case 1:
				if(m_width > -1)
					return m_width;
				return super.getPreferredSpan(1);	
			}
		return 0;
		}
}
