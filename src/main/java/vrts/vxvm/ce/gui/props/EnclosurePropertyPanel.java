/*
 * Shows an enclosure's name, type, serial number and connection state as a fixed, read-only
 * property page. The constructor stores the enclosure and builds the UI at once. Every row index
 * is hard-coded, and onConfirm has nothing to write back.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.Enclosure;

public class EnclosurePropertyPanel extends VPanel implements IPropertyPage {

  private Enclosure enclo;

  /**
   * Reads each value from the enclosure and places it at a fixed position. The image and name
   * share row 0 in columns 0 and 1, the separator spans row 1, and rows 2 to 4 hold type, serial
   * number and connected.
   */
  private final void buildUI() {
    VContentPanel panel = new VContentPanel();

    setLayout(new GridBagLayout());

    VLabel lblImageValue = new VLabel(null, VxVmImages.ENCLOSURE_LARGE,
        SwingConstants.LEFT);
    VLabel lblNameValue = new VLabel( enclo.getName());
    VLabel lblTypeValue = new VLabel( enclo.getType());
    VLabel lblSerialNoValue = new VLabel( enclo.getSno());

    // Shows the YES or NO resource text, chosen by getConnected.
    JLabel lblConnectedValue = new VLabel();
    if ( enclo.getConnected())
      lblConnectedValue.setText( VxVmCommon.resource.getText("YES_ID"));
    else
      lblConnectedValue.setText( VxVmCommon.resource.getText("NO_ID"));

    VoSeparator separator1 = new VoSeparator();

    panel.add(lblImageValue, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
            6, 0, 3, 0), 0, 0));

    panel.add(lblNameValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
            6, 0, 3, 0), 0, 0));

    panel.placeComponent( separator1, 0, 1, 2, 1);

    panel.placeComponentCaption(VxVmCommon.resource.getText("EnclosurePropertyPanel_TYPE"),
        lblTypeValue, 0, 2, 1, 1, new Insets(6, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("EnclosurePropertyPanel_SNO"),
        lblSerialNoValue, 0, 3, 1, 1, new Insets(0, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("EnclosurePropertyPanel_CONNECTED"),
        lblConnectedValue, 0, 4, 1, 1, new Insets(0, 0, 6, 0));

    // Insets of 10 on every side set the content panel in from this panel's edges; this matches
    // the disk and disk group pages.
    this.add( panel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 10, 10, 10), 0, 0));

  }

  /**
   * Returns at once, since none of the widgets on this page can be edited.
   */
  public void onConfirm() {
    return;
  }

  public String getTitle() {
    return VxVmCommon.resource.getText("EnclosurePropertyPanel_TITLE");
  }

  public JComponent getComponent() {
    return this;
  }

  public EnclosurePropertyPanel( Enclosure enclo) {
    this.enclo = enclo;
    buildUI();
  }

}
