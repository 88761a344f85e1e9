/*
 * Builds and drives a Swing panel where the user picks a volume layout (concatenated, striped,
 * RAID-5 and the layered concatenated and striped Pro variants) along with mirroring, logging,
 * zero initialisation and no-layered options. The constructor reads the disk count and disk-group
 * kind from the given data. build then lays out the widgets, and reset applies the def_* defaults,
 * caps the limits at the disk count and enables only the layouts the disks can hold. After that,
 * each radio, checkbox and spinner event goes through actionPerformed into setButtons, which uses
 * the last_* fields so each layout family gets its own stripe size and column count back when it
 * is chosen again. Layouts are integer codes throughout: 1 RAID-5, 2 striped, 3 concatenated, 4
 * striped Pro and 5 concatenated Pro. The parent VolumeDataImplementer receives change notices,
 * size-combo resets and layout descriptions.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.Spinner;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Listens to its own layout buttons, checkboxes and spinner arrows and to the column and mirror
 * text documents. Its state lives in fields that the getters read back for the owning dialog.
 */
public class VmLayoutChooser
extends VContentPanel
implements ActionListener, DocumentListener {

    private VIntegerTextField numColumns;
    private VIntegerTextField numMirrors;
    private VLabel numColumns_l;
    private VLabel unitSize_l;
    private VLabel numMirrors_l;
    private VIntegerTextField unitSize;
    /**
     * Holds the layout radio buttons. concatenated and striped always join it, while raid5 and the
     * Pro buttons join only when their layout is offered, so the is* tests compare the group's
     * selection against button models.
     */
    private VButtonGroup layoutGroup;
    private VoRadioButton concatenatedPro;
    private VoRadioButton stripedPro;
    private VoRadioButton raid5;
    private VoRadioButton striped;
    private VoRadioButton concatenated;
    private VoCheckBox logging;
    private VoCheckBox initzero;
    private VoCheckBox nolayered;
    private VoCheckBox mirrored;
    private VContentPanel chkboxPanel;
    private VContentPanel colStripePanel;
    private VContentPanel mirrorPanel;
    private VContentPanel layoutPanel;
    private VContentPanel lmcp;
    private VContentPanel logmircp;
    private VBox layoutBox;
    private VBox mirrorBox;

    /**
     * nocSpinner steps the column count and tnomSpinner the mirror count. Only their arrow buttons
     * are listened to, and actionPerformed writes each new value into numColumns or numMirrors.
     */
    Spinner nocSpinner;
    Spinner tnomSpinner;

    /**
     * Default field values kept as text. setDefaultsFromVolumeData can overwrite them from an
     * existing volume, and reset copies them into the widgets. RAID-5 keeps its own stripe size
     * and column count defaults, separate from the striped ones.
     */
    private String def_columns = "2";
    private String def_stripe_stripesize = "128";
    private String def_mirrors = "2";
        private String def_raid5_stripesize = "32";
        private String def_raid5_numcolumns = "3";

    /**
     * Layout code that reset selects; 3 is concatenated.
     */
    private int def_layout = 3;
    private boolean def_mirrored = false;
    private boolean def_logging = false;
    /**
     * last_layout is the layout code setButtons last applied, and prev_layout is the value from
     * its previous run; comparing the two tells setButtons whether the layout just changed.
     */
    private int last_layout;
    private int prev_layout;
    private boolean last_mirrored;
    /**
     * While true, checkLogging ticks logging the next time mirroring or RAID-5 makes logging
     * available. It is cleared once that happens, and set again by reset or when logging becomes
     * unavailable.
     */
    private boolean first_logging= true;
        /**
         * Last stripe size and column count used under each layout family. setButtons saves them
         * when the user leaves a family and puts them back on return.
         */
        private String last_raid5_stripesize;
        private String last_stripe_stripesize;
        private String last_raid5_numcolumns;
        private String last_numcolumns;

    IData currentObject;
    VmDiskGroup diskGroup;
    /**
     * Disk count of the group. reset uses it for the enable thresholds and to cap columnMax and
     * mirrorMax. bLDMDiskGroup keeps logging off.
     */
    int numdisks=0;
    boolean bLDMDiskGroup=false;
    // integer states of spinner
    private int numMiro, numCol;

    // default data type size
    private int bytePerBlock = 512;

    // controls what layout options are presented
        boolean hasRaid5;
    boolean hasConcatPro;
        boolean hasStripedPro;
        boolean hasMirror;
        boolean hasStripe;
        boolean hasConcat;
    /**
     * When false, the nolayered checkbox is never created and the Pro buttons are neither placed
     * nor wired, so every use of nolayered is guarded by this flag.
     */
    boolean supportLayered=true;
    // spinner column and miro options
    int columnMax=999, columnMin=2, mirrorMax=32, mirrorMin=1;

    boolean sanvm;
    /**
     * Read from the disk-group data through VxVmCommon.getOSType. The value 3 also shows the
     * striped button, and the value 0 hides initzero.
     */
    private int OSType=1;

    private VolumeDataImplementer parent;

    /**
     * Seeds the remembered per-layout values and the spinner counters from the defaults; for
     * example, def_columns "2" gives numCol 2. The widgets must exist before reset runs, because
     * reset writes into them.
     */
    public void build() {
    last_stripe_stripesize = def_stripe_stripesize;
    last_raid5_stripesize = def_raid5_stripesize;
    last_layout = def_layout;
    def_mirrored = false;
    def_logging = false;

    last_numcolumns = def_columns;
    last_raid5_numcolumns = def_raid5_numcolumns;

    numCol= Integer.parseInt(def_columns);
        numMiro = Integer.parseInt(def_mirrors);

        buildDialog();
    reset();
    }


    /**
     * Creates the widgets and nests the panels. The layout radios sit in chkboxPanel next to
     * colStripePanel inside the Layout box, and the mirror box and option checkboxes sit in
     * logmircp; lmcp holds both sides. Each layout button is always created, but it is placed,
     * grouped or wired only when its layout flag is set.
     */
    private final void  buildDialog() {
    setBorder(new EmptyBorder(VGuiGlobals.insets_8_0_0_0));
    layoutGroup = new VButtonGroup();
    layoutPanel = new VContentPanel();
    nocSpinner = new Spinner();
    tnomSpinner = new Spinner();
    lmcp = new VContentPanel();
    logmircp = new VContentPanel();
    chkboxPanel = new VContentPanel();
    colStripePanel = new VContentPanel();
    mirrorPanel = new VContentPanel();
    int gridx = 0, gridy = 0;
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx      = gridx;
    constraints.gridy      = gridy;
    constraints.anchor     = GridBagConstraints.WEST;
    constraints.gridwidth  = 1;
    constraints.insets     = VGuiGlobals.emptyInsets;
    // Created already selected and added to layoutGroup even when hasConcat is false; it is shown
    // only when concatenation is offered.
    concatenated = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_CONCAT_ID"),true);
        concatenated.setName(VxVmCommon.resource.getText("VOLUME_CONCAT_ID"));
        concatenated.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_CONCAT_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_CONCAT_ID"), concatenated);
    layoutGroup.add(concatenated);
    if(hasConcat){
        chkboxPanel.placeComponent(concatenated, constraints);
    }

        striped = new VoRadioButton( VxVmCommon.resource.getText("VOLUME_STRIPE_ID"),false);
        striped.setName(VxVmCommon.resource.getText("VOLUME_STRIPE_ID"));
        striped.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_STRIPE_DESCR"))    ;
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_STRIPE_ID"),striped);
        layoutGroup.add(striped);
        gridy++;
        constraints.gridy = gridy;
        // The striped button is shown when striping is offered or when OSType is 3, but its
        // listener and action command are attached only when hasStripe is set.
        if (hasStripe || OSType == 3)
        chkboxPanel.placeComponent(striped,constraints);

        raid5 = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_RAID5_ID"),false);
        raid5.setName(VxVmCommon.resource.getText("VOLUME_RAID5_ID"));
        raid5.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_RAID5_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_RAID5_ID"),raid5);
        // RAID-5 joins the group only when it is offered; isRaid5 checks hasRaid5 before it
        // compares models.
        if (hasRaid5) {
        layoutGroup.add(raid5);
        gridy++;
        constraints.gridy = gridy;
        chkboxPanel.placeComponent(raid5,constraints);
        }

    concatenatedPro = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_CONCAT_PRO_ID"), false);
    concatenatedPro.setName(VxVmCommon.resource.getText("VOLUME_CONCAT_PRO_ID"));
    concatenatedPro.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_CONCAT_PRO_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_CONCAT_PRO_ID"),concatenatedPro);

    stripedPro = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_STRIPE_PRO_ID"), false);
    stripedPro.setName(VxVmCommon.resource.getText("VOLUME_STRIPE_PRO_ID"));
    stripedPro.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_STRIPE_PRO_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_STRIPE_PRO_ID"),stripedPro);

    // Pro layouts need layered support plus mirroring, and striped Pro also needs striping.
    if(supportLayered) {
        if(hasMirror) {
        layoutGroup.add(concatenatedPro);
        gridy++;
        constraints.gridy = gridy;
        chkboxPanel.placeComponent(concatenatedPro,constraints);
        }
        if(hasStripe && hasMirror) {
        layoutGroup.add(stripedPro);
        gridy++;
        constraints.gridy = gridy;
        chkboxPanel.placeComponent(stripedPro,constraints);
        }
    }
        numColumns_l = new VLabel(VxVmCommon.resource.getText("COL_NUM_ID"));

        // placeIntegerCaption puts the caption in grid cell 0,0 and returns the integer field,
        // whose document gets a listener further down.
        numColumns = colStripePanel.placeIntegerCaption(numColumns_l,0,0,1,1,4, null, VGuiGlobals.emptyInsets);
        numColumns.setName(VxVmCommon.resource.getText("COL_NUM_ID"));
        numColumns_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("COL_NUM_DESCR"));
        numColumns_l.setLabelFor(numColumns);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("COL_NUM_ID"),numColumns_l);
        // Puts the column spinner in the next relative cell of row 0, beside the column field.
        colStripePanel.setConstraints(GridBagConstraints.RELATIVE,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
        colStripePanel.add(nocSpinner);


        unitSize_l = new VLabel(VxVmCommon.resource.getText("STRIPE_UNIT_ID"));

        unitSize = colStripePanel.placeIntegerCaption(unitSize_l,0,1,1,1,4, null, VGuiGlobals.emptyInsets);
        unitSize.setName(VxVmCommon.resource.getText("STRIPE_UNIT_ID"));
        unitSize_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("STRIPE_UNIT_DESCR"));
        unitSize_l.setLabelFor(unitSize);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STRIPE_UNIT_ID"),unitSize_l);

    constraints.gridx =  0;
    constraints.gridy =  0;
    constraints.anchor     = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets     = VGuiGlobals.emptyInsets;
    layoutPanel.placeComponent(chkboxPanel,constraints);

    constraints.gridx =  1;
    constraints.anchor     = GridBagConstraints.CENTER;
    layoutPanel.placeComponent(colStripePanel,constraints);

        layoutBox = new VBox(layoutPanel,VxVmCommon.resource.getText("LayoutChooser_LAYOUT"), new Insets(0, 5, 0, 5));

    constraints.gridx = 0;
    constraints.anchor     = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.VERTICAL;
    lmcp.placeComponent(layoutBox,constraints);

    mirrored = new VoCheckBox(VxVmCommon.resource.getText("MIRRORED_ID"));
        mirrored.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("MIRRORED_ID_DESCR"));
        mirrored.setName(VxVmCommon.resource.getText("MIRRORED_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MIRRORED_ID"), mirrored);
        // A mirrored toggle reaches setButtons with the checkbox as its source. There it only
        // refreshes the mirror-count widgets and the logging and no-layered states.
        mirrored.addActionListener(this);
    constraints.gridy =  0;
        constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
        mirrorPanel.placeComponent(mirrored, constraints);


        numMirrors_l = new VLabel(VxVmCommon.resource.getText("MIRROR_NUM_ID"));
    constraints.gridy =  1;
        mirrorPanel.placeComponent(numMirrors_l, constraints);

        numMirrors = new VIntegerTextField(null, 3);
        numMirrors.setName(VxVmCommon.resource.getText("LayoutChooser_MIRROR_NUM"));
    constraints.gridx =  1;
        mirrorPanel.placeComponent(numMirrors, constraints);

        numMirrors_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("MIRRORED_DESCR"));
        numMirrors_l.setLabelFor(numMirrors);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MIRROR_NUM_ID"), numMirrors_l);

    constraints.gridx = 2;
        mirrorPanel.placeComponent(tnomSpinner, constraints);

        mirrorBox = new VBox(mirrorPanel, VxVmCommon.resource.getText("LayoutChooser_MIRROR_INFO"), VGuiGlobals.insets_0_5_5_5);

    constraints.gridx = 0;
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor     = GridBagConstraints.CENTER ;
    logmircp.placeComponent(mirrorBox,constraints);

    logging = new VoCheckBox(VxVmCommon.resource.getText("ENABLE_LOGGING_ID"), false);
        logging.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ENABLE_LOGGING_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ENABLE_LOGGING_ID"), logging);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets     = VGuiGlobals.insets_0_10_0_0;
    logmircp.placeComponent(logging,constraints);
        logging.addActionListener(this);

    initzero = new VoCheckBox(VxVmCommon.resource.getText("INIT_ZERO_ID"), false);
        initzero.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("INIT_ZERO_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("INIT_ZERO_ID"), initzero);
        initzero.addActionListener(this);
        // initzero is hidden when OSType is 0, but its listener is attached either way.
        if(OSType != 0  ) {
    logmircp.placeComponent(initzero,constraints);
        }

    // nolayered is created only with layered support.
    if (supportLayered){
        nolayered = new VoCheckBox(VxVmCommon.resource.getText("NO_LAYER_VOL_ID"), false);
            nolayered.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("NO_LAYER_VOL_DESCR"));
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("NO_LAYER_VOL_ID"), nolayered);
            nolayered.addActionListener(this);

        logmircp.placeComponent(nolayered,constraints);
    }

    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.gridy = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets     = VGuiGlobals.insets_0_3_0_0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    lmcp.placeComponent(logmircp,constraints);

    constraints.gridx = 0;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor     = GridBagConstraints.WEST ;
    constraints.gridwidth  = GridBagConstraints.REMAINDER;
    placeComponent(lmcp,constraints);

    //events handlers
    if (hasConcat) {
        // Action commands carry the layout codes as strings: 3 concatenated, 2 striped, 1 RAID-5,
        // 5 concatenated Pro, 4 striped Pro.
        concatenated.addActionListener(this);
        concatenated.setActionCommand( new Integer(3).toString());
    }

    if (hasStripe) {
        striped.addActionListener(this);
        striped.setActionCommand( new Integer(2).toString());
    }
    if (hasRaid5) {
        raid5.addActionListener(this);
        raid5.setActionCommand( new Integer(1).toString());
    }
    if (supportLayered) {
        concatenatedPro.addActionListener(this);
        concatenatedPro.setActionCommand(new Integer(5).toString());

        stripedPro.addActionListener(this);
        stripedPro.setActionCommand(new Integer(4).toString());
        }

    // Only the arrow buttons are wired here; typed values reach numCol and numMiro through the
    // document listeners.
    nocSpinner.getIncrementButton().addActionListener(this);
    nocSpinner.getDecrementButton().addActionListener(this);

    tnomSpinner.getIncrementButton().addActionListener(this);
    tnomSpinner.getDecrementButton().addActionListener(this);

    // The listener is attached before setText, so the initial text fires insertUpdate. That parses
    // the text into numCol and calls the parent while the panel is still being built.
    numColumns.getDocument().addDocumentListener(this);
    numColumns.setText(def_columns);
    unitSize.setText(def_stripe_stripesize);
    if (hasMirror) {
        numMirrors.getDocument().addDocumentListener(this);
        numMirrors.setText(def_mirrors);
    }

    }


    /**
     * Copies the layout, mirror count, stripe size and column count of an existing volume into the
     * def_* fields; the widgets change only when reset runs afterwards. If the data is not a
     * volume, the error is logged and the defaults stay as they were.
     */
    public void setDefaultsFromVolumeData(IData iData) {
    VmVolume v = null;
    try {
        v = VmObjectFactory.createVolume(iData);
    } catch (vrts.util.exceptions.InvalidTypeException e) {
        Bug.log(e);
        return;
    }
    // Example: a volume with 2 mirrors gives def_mirrored true and, on a non-LDM group without SAN
    // VM, def_logging true; a volume with 1 mirror gives both false.
    def_mirrored = v.getNummirrors() > 1;
        if (!bLDMDiskGroup )
    def_logging  = def_mirrored;
        else
            def_logging = false;
        if(sanvm) {
            def_logging = false;
        }

    // The volume type is used directly as the layout code, and only the fields that layout uses
    // are copied. A striped type (2 or 4) updates stripe size, columns and mirrors, and RAID-5
    // updates its own size and columns and turns default logging on except for LDM groups.
    def_layout   = v.getType();
    last_layout   = def_layout;
    switch(def_layout){
        case 3:
        case 5:
        def_mirrors = (Integer.toString(v.getNummirrors()));
        break;
            case 2:
            case 4:
        def_stripe_stripesize = (Integer.toString(v.getStripe_size()));
            def_columns = (Integer.toString(v.getNcol()));
        def_mirrors = (Integer.toString(v.getNummirrors()));
        break;
         case 1:
            def_raid5_stripesize = (Integer.toString(v.getStripe_size()));
        def_raid5_numcolumns = (Integer.toString(v.getNcol()));
        if (!bLDMDiskGroup )
        def_logging = true;
            else
            def_logging = false;
        break;
        // Type 6 is presented with the concatenated default.
        case 6:
        def_layout = 3;
        break;
        default:
        break;
    }
    }

  /**
   * Resets the default values in the dialog.
   */
  public void reset() {

     // Caps the spinner limits at the disk count. For example, numdisks 3 turns mirrorMax 32 into
     // 3 and columnMax 999 into 3; with no disks, both drop to 0.
     if (mirrorMax > numdisks){
        mirrorMax = numdisks;
    }
    if (columnMax > numdisks) {
        columnMax = numdisks;
    }


    // set the values
    numColumns.setText(def_columns);
    // Without mirror support, the mirror checkbox, count field and spinner are all disabled
    // instead of filled.
    if (hasMirror) {
        numMirrors.setText(def_mirrors);
        mirrored.setSelected(def_mirrored);
        last_mirrored = mirrored.isSelected();
    } else {
        enableMirrored(false);
    }
    logging.setSelected(def_logging);
    first_logging = true;
        // The layout and the remembered stripe sizes and RAID-5 column count go back to the
        // defaults.
        last_layout = def_layout;
        last_raid5_stripesize = def_raid5_stripesize;
        last_stripe_stripesize = def_stripe_stripesize;
        last_raid5_numcolumns = def_raid5_numcolumns;
    // set the button and disable un-supported buttons
    switch (def_layout) {
        // A case falls through when its layout is not offered: RAID-5 falls to striped Pro, then
        // to striped, then to concatenated Pro, then to concatenated. Example: def_layout 1 with
        // hasRaid5 false and supportLayered true selects striped Pro; with supportLayered also
        // false and hasStripe true, it selects striped.
        case 1: {
        if (hasRaid5) {
            layoutGroup.setSelected(raid5.getModel(), true);
            raid5.setSelected(true);
            // RAID-5 takes its own size and column defaults. The other layouts take the striped
            // size and keep the def_columns value written above.
            unitSize.setText(def_raid5_stripesize);
            numColumns.setText(def_raid5_numcolumns);
            break;
        }
        }
        case 4: {
            if (supportLayered) {
        layoutGroup.setSelected(stripedPro.getModel(), true);
        stripedPro.setSelected(true);
               unitSize.setText(def_stripe_stripesize);
            break;
            }
        }
        case 2: {
        if (hasStripe) {
            layoutGroup.setSelected(striped.getModel(), true);
            striped.setSelected(true);
               unitSize.setText(def_stripe_stripesize);
            break;
        }
        }
            case 5:

            if (supportLayered) {
        layoutGroup.setSelected(concatenatedPro.getModel(), true);
        concatenatedPro.setSelected(true);
               unitSize.setText(def_stripe_stripesize);
            break;
            }
        // fall through to concat if can't set Pro
        case 3:
        default: {
        // If concatenation is not offered either, nothing is selected here and the group keeps its
        // earlier selection.
        if (hasConcat) {
                layoutGroup.setSelected(concatenated.getModel(), true);
            concatenated.setSelected(true);
               unitSize.setText(def_stripe_stripesize);

            break;
        }
        }
    }


    // Enable thresholds by disk count: striped, mirroring and concatenated Pro need 2 disks,
    // RAID-5 needs 3 and striped Pro needs 4.
    if (hasStripe) {
    if (numdisks < 2) {
        striped.setEnabled(false);
    } else
            striped.setEnabled(true);
    }

    // When mirroring is not offered, the whole inner if-else is skipped, so the earlier
    // enableMirrored(false) stays in effect.
    if (hasMirror)
    if (numdisks < 2) {
    mirrored.setEnabled(false);
    } else
            mirrored.setEnabled(true);

    if (hasRaid5) {
    if(numdisks < 3) {
        raid5.setEnabled(false);
    } else
            raid5.setEnabled(true);
        // RAID-5 is never enabled on a shared disk group. The check is skipped when diskGroup
        // is unset, which happens if the group data is of the wrong type.
        if(diskGroup != null && diskGroup.getShared()) {
        raid5.setEnabled(false);
        }
    }

    // Example: numdisks 3 with layered and mirror support enables concatenated Pro, but the check
    // further down still disables striped Pro, which needs 4 disks.
    if(supportLayered && hasMirror) {
    concatenatedPro.setEnabled(true);
    } else {
        concatenatedPro.setEnabled(false);
    }
    if(concatenatedPro.isEnabled()==true && numdisks < 2) {
       concatenatedPro.setEnabled(false);
    }


    if(supportLayered&& hasMirror && hasStripe) {
    stripedPro.setEnabled(true);
    } else {
        stripedPro.setEnabled(false);
    }
    if(stripedPro.isEnabled()==true && numdisks < 4) {
       stripedPro.setEnabled(false);
    }

    // A null source makes setButtons run the full layout update; the info area then shows the
    // chosen layout's description.
    setButtons(null);
    setMessageInInfoArea();
  }

 /**
   * Resets various options based on the layout and if the volume is
   * already Mirrored.
   *
   */
  public void setButtons(Object src) {
      // A mirrored or logging toggle skips the per-layout block. Any other source, including null
      // from reset, reapplies the layout's widget states and swaps the stored stripe values. The
      // shared tail then settles the mirrored checkbox, the mirror widgets and logging.
      if (src == mirrored) {
     resetMirrorParams(isMirrored());
    } else if (src == logging) {
        // toggling logging needs no layout update
    } else {
     // columnMin is 2 for every layout except RAID-5, which raises it to 3 just below; the column
     // spinner's down arrow stops there.
     columnMin=2;
     if (isRaid5()) {
        unitSize.setEnabled(true);
        unitSize_l.setEnabled(true);
            numColumns.setEnabled(true);
        nocSpinner.setEnabled(true);
        numColumns_l.setEnabled(true);
        // RAID-5 cannot be mirrored, so the mirrored checkbox is cleared and disabled.
        mirrored.setEnabled(false);
        mirrored.setSelected(false);
        resetMirrorParams(false);

        if (!bLDMDiskGroup )
        logging.setEnabled(true);
            else
            logging.setEnabled(false);
        columnMin=3;

        // Leaving a striped layout saves its values before the RAID-5 ones are loaded. Example:
        // striped with 128 and 2 columns, switched to RAID-5, stores "128" and "2" and shows "32"
        // and "3" by default; switching back restores 128 and 2.
        if (last_layout == 2 || last_layout == 4) {
                last_stripe_stripesize = unitSize.getText();
                last_numcolumns= numColumns.getText();
        }


        // Values are loaded only when coming from another layout, so running again with RAID-5
        // still chosen keeps what the user typed.
        if (last_layout != 1) {

        unitSize.setText(last_raid5_stripesize);

        numColumns.setText(last_raid5_numcolumns);
        }
        last_layout = 1;
    } else if (isStriped()) {

        // Striped allows mirroring only with mirror support and at least 2 disks.
        if (hasMirror && numdisks >= 2) {
                mirrored.setEnabled(true);
            } else {
                mirrored.setEnabled(false);
             }
        resetMirrorParams(isMirrored());

        unitSize.setEnabled(true);
        unitSize_l.setEnabled(true);
            numColumns.setEnabled(true);
        nocSpinner.setEnabled(true);
        numColumns_l.setEnabled(true);

        if (last_layout == 1) {
            last_raid5_stripesize = unitSize.getText();
            last_raid5_numcolumns = numColumns.getText();
        }

        // Striped and striped Pro share one stored stripe size and column count, so moving between
        // them leaves the fields as they are.
        if (last_layout != 2 && last_layout != 4) {
            unitSize.setText(last_stripe_stripesize);
            numColumns.setText(last_numcolumns);
        }
        if(isStripedPro()) {
            last_layout = 4;
        } else {
            last_layout = 2;
        }
    } else if (isConcatenated()) {
            if (hasMirror && numdisks >= 2) {
                mirrored.setEnabled(true);
            } else {
                mirrored.setEnabled(false);
            }
        resetMirrorParams(isMirrored());

        // Concatenated layouts use no stripe size or column count. The fields are disabled, but
        // their current values are still saved for the layout being left.
        unitSize.setEnabled(false);
            numColumns.setEnabled(false);
        nocSpinner.setEnabled(false);
        unitSize_l.setEnabled(false);
        numColumns_l.setEnabled(false);
       if (last_layout == 1) {
            last_raid5_stripesize = unitSize.getText();
            last_raid5_numcolumns = numColumns.getText();
        }

        if (last_layout == 2 || last_layout == 4) {
                last_stripe_stripesize = unitSize.getText();
                last_numcolumns= numColumns.getText();
        }

        if(isConcatenatedPro()) {
            last_layout = 5;
        } else {
            last_layout = 3;
        }

    }

    // Pro layouts are always mirrored, so the checkbox is forced on and locked.
    if(isPro()) {
        mirrored.setSelected(true);
        mirrored.setEnabled(false);
    } else {
    // After a layout change, the remembered mirrored choice is put back, except for RAID-5, which
    // stays unmirrored; if the layout did not change, the current choice is remembered instead.
    if(prev_layout != last_layout)
    {
            if(!isRaid5()) {
        mirrored.setSelected(last_mirrored);
        }
    } else {
        last_mirrored = isMirrored();
    }
    }

    // Runs again with the final mirrored state so the mirror-count widgets, logging and no-layered
    // option match it.
    resetMirrorParams(isMirrored());
    // Under SAN VM, logging is turned off for layouts other than RAID-5. RAID-5 on a non-LDM group
    // always ends with logging ticked.
    if(!isRaid5()) {
      if (sanvm  ) {
      logging.setSelected(false);
      }
    }
        if(isRaid5()) {
            if (!bLDMDiskGroup )
        logging.setSelected(true);
      }
    prev_layout = last_layout;

    }
  }


    /**
     * Enables the mirror-count field, its label and its spinner only when the argument is true. It
     * records the checkbox's own state in last_mirrored, then recomputes logging and no-layered.
     */
    public void resetMirrorParams(boolean isMirrored) {
        getVolumeLayout();
        if (isMirrored) {
            numMirrors.setEnabled(true);
            tnomSpinner.setEnabled(true);
            numMirrors_l.setEnabled(true);
        } else {
            numMirrors.setEnabled(false);
            tnomSpinner.setEnabled(false);
            numMirrors_l.setEnabled(false);
        }
        last_mirrored = isMirrored();

        // disable if no mirroring selected
        checkLogging();

        checkLayered();
    }

    /**
     * Logging is available only for mirrored or RAID-5 layouts and never on an LDM group. Example:
     * on a non-LDM group without SAN VM, ticking mirrored enables and ticks logging. Unticking
     * mirrored clears logging and sets first_logging again, so ticking mirrored again ticks
     * logging again.
     */
    private final void checkLogging() {
        // disable if no mirroring selected
        if (!isMirrored() && !isRaid5()) {
            logging.setEnabled(false);
            logging.setSelected(false);
            first_logging=true;
        } else {
            if(!bLDMDiskGroup)
                logging.setEnabled(true);
            else {
                logging.setEnabled(false);
                logging.setSelected(false);
            }

            // Under SAN VM with a mirrored non-RAID-5 layout, or on an LDM group, logging stays
            // unticked and first_logging stays set.
            if (first_logging) {
                // do not allow logging for ldm disk group
                if ( bLDMDiskGroup) {
                    logging.setSelected(false);
                } else if (!(isMirrored() && sanvm && !isRaid5())){
                first_logging = false;
                    logging.setSelected(true);
                } else
            logging.setSelected(false);
            }
        }
    }

    /**
     * No-layered applies only to a mirrored layout that is not Pro. The supportLayered guards are
     * needed because nolayered exists only with layered support.
     */
    private final void checkLayered() {
        // disable if no mirroring selected
        if (isMirrored() && !isPro()) {//if mirrored and not Pro, can set nolayered
            if(supportLayered==true)
            nolayered.setEnabled(true);
        } else {
            if(supportLayered==true)
            nolayered.setEnabled(false);
        }
    }
    public void setNoLayered(boolean isNoLayered) {
    if(supportLayered==true)   {
        nolayered.setSelected(isNoLayered);
    }
    }
    // return string describing volume layout
    public String getLayoutInfo() {
    // Maps the current layout code to its resource description. Code 0, which means no offered
    // button is selected, gives an empty string.
    int layout = getVolumeLayout();
    String str = "";
    switch (layout) {
            case 2:
        str = VxVmCommon.resource.getText("LayoutChooser_STRIPED_DEF");
        break;
            case 1:
        str = VxVmCommon.resource.getText("LayoutChooser_RAID5_DEF");
        break;
            case 4:
        str = VxVmCommon.resource.getText("LayoutChooser_STRIPEDPRO_DEF");
        break;
            case 5:
        str = VxVmCommon.resource.getText("LayoutChooser_CONCATPRO_DEF");
        break;

       case 3:
        str = VxVmCommon.resource.getText("LayoutChooser_CONCAT_DEF");
        break;
    default:
        break;
    }

    return str;
    }

    /**
     * Returns whether the volume is to be mirrored.
     */
    public boolean isMirrored() {
    return mirrored.isSelected();
    }


    /**
     * Returns whether the volume is to be logged.
     */
    public boolean isLogged() {
    return logging.isSelected();
    }


    /**
     * Returns whether the volume should be initialized to zero.
     */
    public boolean isInitZero() {
    return initzero.isSelected();
    }

    /**
     * Returns false without layered support, because the checkbox was never created.
     */
    public boolean isNoLayered() {
    if (supportLayered==true)
        return nolayered.isSelected();
    else
        return false;
    }
    /**
     * Returns if the layout is Striped.
     */
    public boolean isStriped() {
        // Striped Pro counts as striped, so setButtons handles both in one branch; isStripedPro
        // tells them apart.
        if (supportLayered==true)
            return layoutGroup.getSelection().equals(striped.getModel()) ||
                    layoutGroup.getSelection().equals(stripedPro.getModel());
        else
            return layoutGroup.getSelection().equals(striped.getModel());
    }
    public boolean isStripedPro() {
     if (supportLayered==true)
        return layoutGroup.getSelection().equals(stripedPro.getModel());
     else
         return false;
    }

    /**
     * Returns if the layout is RAID 5.
     */
    public boolean isRaid5() {
    if (hasRaid5)
        return layoutGroup.getSelection().equals(raid5.getModel());
    else
         return false;
    }


    /**
     * Returns if the layout is Concatenated.
     */
    public boolean isConcatenated() {
       // Concatenated Pro counts as concatenated here as well; isConcatenatedPro tells them apart.
       if (supportLayered==true)
            return layoutGroup.getSelection().equals(concatenated.getModel()) ||
                    layoutGroup.getSelection().equals(concatenatedPro.getModel());
        else
            return layoutGroup.getSelection().equals(concatenated.getModel());

    }

    public boolean isConcatenatedPro() {
    if (supportLayered==true)
        return layoutGroup.getSelection().equals(concatenatedPro.getModel());
    else
         return false;
    }

    /**
     * True for either layered layout. setButtons uses it to force mirroring, and checkLayered uses
     * it to disable no-layered.
     */
    public boolean isPro() {
        if (supportLayered==true)
            return layoutGroup.getSelection().equals(stripedPro.getModel()) ||
                    layoutGroup.getSelection().equals(concatenatedPro.getModel());
        else
            return false;
    }
    /**
     * Sets the stripe unit size.
     */
    public void setStripedSize(int size) {
    unitSize.setText(Integer.toString(size));
    }


    /**
     * Returns the stripe unit size, or -1 if the entry is too long.
     */
    public int getStripedSize() {

    // Converts the stripe-unit text with NumUtil.sizeToLong at bytePerBlock. An empty field uses
    // the current layout's default with an "s" suffix: "32s" for RAID-5 and "128s" otherwise,
    // unless setDefaultsFromVolumeData replaced the defaults. Example: "128" is converted, while
    // "123456" gives -1 without being converted.
    String sts = unitSize.getText();
    // fall back to the layout's default size when the field is empty
    if(sts == null || sts.equals(""))
        sts = (isRaid5()?def_raid5_stripesize:def_stripe_stripesize)+"s";

    if (sts.length() < 6)
        return (int)NumUtil.sizeToLong(sts, bytePerBlock);
    else
        return -1;
    }


    /**
     * Set the number of mirrors for the volume.
     */
    public void setNumberMirrors(int nMirrors) {
    numMirrors.setText(Integer.toString(nMirrors));
    }


    /**
     * Return the number of mirrors for the volume.
     * if 0 returned, that means it is a R5 volume
     * if -1 returned, that means the input is invalid
     */
    public int getNumberMirrors() {
        // Without mirror support, a concatenated or striped volume counts as one copy. Otherwise
        // the field must hold one or two characters; for example, "3" returns 3, while "" or "100"
        // returns -1.
        int layout = getVolumeLayout();
        if (!hasMirror && (layout == 3 || layout==2)) {
            return 1;
        } else if (layout == 1) {
            return 0;
        }
        else if (hasMirror && numMirrors.getText().length() > 0 && numMirrors.getText().length() < 3)
            return Integer.parseInt(numMirrors.getText());
        else
            return -1;
    }


    /**
     * Set the number of columns for the volume.
     */
    public void setNumberColumns(int nColumns) {
    numColumns.setText(Integer.toString(nColumns));
    }

    /**
     * Return the number of column for the volume.
     */
    public int getNumberColumns() {

    // Only one- or two-character entries are parsed; for example, "12" returns 12, while "" or
    // "100" returns -1, even though columnMax can be higher.
    if (numColumns.getText().length() > 0 && numColumns.getText().length() < 3)
        return Integer.parseInt(numColumns.getText());
    else
        return -1;
    }


    /**
     * Shows the layout description in the information area.
     */
    public void setMessageInInfoArea() {
    if (parent!=null) parent.setInformation(getLayoutInfo());
    }


    // check if the nmirror text field is empty
    public boolean nmirrorRequired() {
    // True when mirroring is ticked but no mirror count has been entered.
    if (mirrored.isSelected() && numMirrors.getText().equals("")) {
        return true;
    } else
        return false;
    }


    /**
     * Returns the volume type based on the layout and plex layout
     * selection.
     */
    public int getVolumeLayout() {
      // Checks each offered button in a fixed order and keeps the last match, so the result is the
      // code of the selected button. It reads the buttons, not last_layout, so it reflects the
      // selection even before setButtons runs.
      int layout = 0;
    if (hasConcat && concatenated.isSelected()) {
        layout = 3;
    }
      if (hasStripe && striped.isSelected()) {
      layout = 2;
      }
    if (hasRaid5 && raid5.isSelected()) {
        layout =  1 ;
    }

    if (supportLayered && concatenatedPro.isSelected())
        layout = 5;

    if (supportLayered && stripedPro.isSelected())
        layout = 4;

    return layout;
    }

    /**
     * Returns the stripe size text only when it differs from the layout family's current default.
     * Example: on a striped layout with default 128, "64" returns "64" and "128" returns null;
     * concatenated layouts always return null.
     */
    public String newStripeSize() {
        if (isConcatenated())
            return null;
        if (isStriped()) {
            String size = unitSize.getText();
            if (!def_stripe_stripesize.equals(size)) {
                return size;
            }
        } else if (isRaid5()) {
            String size = unitSize.getText();
            if (!def_raid5_stripesize.equals(size)) {
                return size;
            }
        }
        return null;
    }


    /**
     * This  method is used to set the logging check button.
     */
    public void enableLogging(boolean selected) {
    // Disabling logging also unticks it, so isLogged reports false afterwards.
    logging.setEnabled(selected);
    if (!selected )
        logging.setSelected(false);
    }


    /**
     * This  method is used to set enable the initzero check button.
     */
    public void enableInitZero(boolean selected) {
    initzero.setEnabled(selected);
    }

    public void enableNoLayered(boolean selected) {
    if (supportLayered==true)
        nolayered.setEnabled(selected);
    }


    /**
     * Switches the mirrored checkbox together with the mirror-count label, field and spinner.
     */
    public void enableMirrored(boolean enable) {
    mirrored.setEnabled(enable);
    numMirrors_l.setEnabled(enable);
    numMirrors.setEnabled(enable);
    tnomSpinner.setEnabled(enable);
    }

    /**
     * Writing the text fires the numColumns document listener, which parses the same value back
     * into numCol.
     */
    public void updateNumCol() {


    numColumns.setText(Integer.toString(numCol));
    }
    public void setNumCol(int num) {
    numCol = num;
    updateNumCol();
    }

    public int getNumCol() {
        return numCol;
    }

    /**
     * Writes numMiro into the mirror field; the document listener is attached to that field only
     * when mirroring is offered.
     */
    public void updateNumMiro() {

    numMirrors.setText(Integer.toString(numMiro));
    }
    public void setNumMiro(int num) {
    numMiro = num;
    updateNumMiro();
    }

    public int getNumMiro() {
        return numMiro;
    }
    /**
     * reset later caps this value at the disk count, and setCurrentObject first sets it back to
     * 999.
     */
    public void setColumnMax(int cmax) {
        this.columnMax = cmax;
    }
    public int getColumnMax() {
        return columnMax;
    }
    public void setMirrorMax(int mmax) {
        this.mirrorMax = mmax;

    }
    public int getMirrorMax() {
        return mirrorMax;
    }
    /**
     * Handles ActionEvent's, mainly the incrementing/decrementing of
     * spinners and enabling/disabling of buttons.
     *
     * @param   event	the ActionEvent
     */
    public void actionPerformed(ActionEvent event) {


    // Every event first marks the dialog as changed in the parent.
    parent.setChangedNotify();
    if ( event.getSource().equals(concatenated) ||
         event.getSource().equals(striped) ||
         event.getSource().equals(raid5) ||
         event.getSource().equals(mirrored) ||
         event.getSource().equals(logging)) {
        setButtons(event.getSource());
        setMessageInInfoArea();
        parent.resetSizeTextCombo();
        // Non-Pro layouts, mirrored and logging allow a single mirror again.
        mirrorMin=1;
        } else if ( event.getSource().equals(concatenatedPro) ||
                event.getSource().equals(stripedPro)) {
        setButtons(event.getSource());
            setMessageInInfoArea();
        parent.resetSizeTextCombo();
        // Pro layouts need at least two mirrors: mirrorMin rises to 2, and an empty or "1" count
        // is raised to 2 through setNumMiro.
        mirrorMin=2;
            if (numMirrors.getText().length() <= 0 || numMirrors.getText().equals("1"))
                setNumMiro(mirrorMin);

        } else if (event.getSource().equals(nocSpinner.getIncrementButton())){
        // Arrow steps keep numCol between columnMin and columnMax; at a limit, the counter is set
        // to the limit without rewriting the text. Example: numdisks 3 caps columnMax at 3, so
        // with numCol 3 the up arrow leaves "3" shown, and under RAID-5 the down arrow stops at 3.
        if(numCol < columnMax) {
            numCol++;
            updateNumCol();
        }
        else {
            numCol=columnMax;
         }
        } else if ( event.getSource().equals(nocSpinner.getDecrementButton())) {
        if(numCol > columnMin) {
            numCol--;
            updateNumCol();
        } else {
            numCol=columnMin;
        }
        } else if ( event.getSource().equals(tnomSpinner.getIncrementButton())) {
        // Mirror arrows work the same way between mirrorMin and mirrorMax; in a Pro layout, the
        // down arrow stops at 2.
        if(numMiro < mirrorMax) {
            numMiro++;
            updateNumMiro();
        }else {
        numMiro = mirrorMax;
        }

        } else if ( event.getSource().equals(tnomSpinner.getDecrementButton())) {
        if(numMiro > mirrorMin) {
            numMiro--;
            updateNumMiro();
        } else {
        numMiro = mirrorMin;
        }
        }
    }


    /**
     * Handles an insert operation on the underlying DocumentListener.
     *
     * @param   e       the DocumentEvent
     */
    public void insertUpdate(DocumentEvent e) {
        // Each insertion resets the parent's size combo. When the edited field holds one or two
        // characters, its number is copied into numCol or numMiro so the spinners continue from
        // the typed value; empty or longer text leaves the counter unchanged.
        parent.resetSizeTextCombo();

         if (e.getDocument().equals(numColumns.getDocument())) {
                if (numColumns.getText().length() > 0 && numColumns.getText().length() < 3)
                numCol=Integer.parseInt(numColumns.getText());
        }
        else if (e.getDocument().equals(numMirrors.getDocument()) ) {
                if ( numMirrors.getText().length() > 0 && numMirrors.getText().length() < 3)
                numMiro=Integer.parseInt(numMirrors.getText());
        }
        parent.setChangedNotify();
    }

    /**
     * Handles an remove operation on the underlying DocumentListener.
     *
     * @param   e       the DocumentEvent
     */
    public void removeUpdate(DocumentEvent e) {
        // Deletions are handled the same way; for example, deleting the 2 from "12" makes numCol
        // 1, while clearing the field leaves numCol as it was.
        parent.resetSizeTextCombo();

        if ( e.getDocument().equals(numColumns.getDocument()) ) {
                if (numColumns.getText().length() > 0 && numColumns.getText().length() < 3)
                numCol=Integer.parseInt(numColumns.getText());
        }
        else if (e.getDocument().equals(numMirrors.getDocument())) {
                if (numMirrors.getText().length() > 0 && numMirrors.getText().length() < 3)
                numMiro=Integer.parseInt(numMirrors.getText());



        }
        parent.setChangedNotify();
    }

    /**
     * Handles an change operation on the underlying DocumentListener.
     *
     * @param   e       the DocumentEvent
     */
    public void changedUpdate(DocumentEvent e) {

    }

    /**
     * Switches to another disk group. It reloads the disk count and LDM flag, sets the limits back
     * to 999 columns and 1 to 32 mirrors (replacing the constructor's mirrorMax) and runs reset,
     * which caps them at the new disk count. If the data is not a disk group, the exception is
     * caught and ignored: currentObject still changes, but the rest of the state is left as
     * before.
     */
    public void setCurrentObject(IData obj) {
    currentObject = obj;
        try {
            diskGroup = new VmDiskGroup(currentObject);
            numdisks = diskGroup.getNumdisks();
            bLDMDiskGroup = diskGroup.isLDMDiskGroup();
            columnMax=999;
            columnMin=2;
                    mirrorMax = 32;
                    mirrorMin = 1;



            reset();

        } catch (vrts.util.exceptions.InvalidTypeException e){};
    }


    /**
     * Constructor. Remember params, create GUI.
     *
     * @param	obj	disk group data
     * @param	parent	owner receiving information and change notifications
     * @param	bytePerBlock	block size
     * @param	hasRaid5	supports RAID5 layouts
     * @param	supportLayered	supports layered (Pro) layouts
     * @param	hasConcat 	supports Concatenate layouts
     * @param	hasStripe	supports Stripe layouts
     * @param	hasMirror	supports Mirror layouts
     * @param	mirrorMax	maximum number of mirrors
     */

    public VmLayoutChooser(IData obj, VolumeDataImplementer parent, int bytePerBlock) {
	// Offers every layout and allows up to 32 mirrors.
	this(obj, parent, bytePerBlock, true, true, true, true, true,32);
    }
    /**
     * Stores the flags and the parent, reads OSType and the SAN VM state, and loads the disk count
     * and LDM flag before build, because reset inside build uses them. If the data is not a disk
     * group, a warning is logged and numdisks stays 0. That disables every multi-disk layout and
     * mirroring and drops both spinner limits to 0.
     */
    public VmLayoutChooser(IData obj, VolumeDataImplementer parent, int bytePerBlock,
                 boolean hasRaid5, boolean supportLayered, boolean hasConcat, boolean hasStripe,
                 boolean hasMirror,int mirrorMax) {

    super();
    this.currentObject = obj;
    this.parent = parent;
    this.bytePerBlock = bytePerBlock;
    OSType = VxVmCommon.getOSType(currentObject);
    this.hasRaid5 = hasRaid5;
    this.supportLayered = supportLayered;
    this.hasConcatPro = supportLayered;
    this.hasStripedPro = supportLayered;
    this.hasMirror = hasMirror;
    this.hasConcat = hasConcat;
    this.hasStripe = hasStripe;
    this.mirrorMax = mirrorMax;
    this.sanvm = VxVmLibCommon.isSANVmRunning();
    if(sanvm) def_logging = false;
        try {
        diskGroup = new VmDiskGroup(currentObject);
        numdisks = diskGroup.getNumdisks();
            bLDMDiskGroup = diskGroup.isLDMDiskGroup();
        } catch (InvalidTypeException e){Bug.warn(e);}
    build();
    }

}
