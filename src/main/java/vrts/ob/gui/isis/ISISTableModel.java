/*
 * Table model that adds nothing to ObTableModel; it gives ISISTable its own model type.
 */
package vrts.ob.gui.isis;

import vrts.ob.gui.views.table.ObTableModel;

public class ISISTableModel extends ObTableModel
{}
