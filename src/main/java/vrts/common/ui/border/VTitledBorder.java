package vrts.common.ui.border;

import javax.swing.border.TitledBorder;

/**
 * A class which implements a titled border.
 */

public class VTitledBorder extends TitledBorder {

    /**
     * The title text may be null, which gives a border without a title.
     */
    public VTitledBorder( String title ) {
	super( title );
    }
}
