package vrts.ob.gui.isis.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

/**
 * ISIS Extension toolbar handler.
 *
 */
public class ISISExtensionToolbarHandler extends ToolBarCustomizerAdapter {

  /**
   * Constructors.
   */
  public ISISExtensionToolbarHandler() {
  }

  /**
   * Does update of the toolbar for IData object passed.
   * @param data to update for
   * @param area to update
   */
  public void update(IData data, IToolBarArea area) {
    // Objects handling by default customizer
    super.update(data, area);
  }

}
