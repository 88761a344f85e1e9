/*
 * Builds a row of standard dialog buttons (yes, yes-to-all, no, OK, cancel, apply, reset, print,
 * exit, help) under an optional separator and routes their clicks to caller-supplied VButtonAction
 * handlers. The constructors fix which buttons exist by setting show flags and then run
 * buildVActionPanel. That method creates each flagged button with its localized label, mnemonic
 * and accessible description and adds it in a fixed order. For UI style 1 it also gives every
 * button the widest button's size and right-aligns the row. Afterwards callers relabel, enable,
 * hide or pick the default button through per-button methods that work on the button fields filled
 * in during the build, and every click reaches actionPerformed, which calls the handler registered
 * for that button.
 */
package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRootPane;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

/**
 * Serves as the single ActionListener for all of its buttons, and as a VUpdatePreferences node
 * that passes preference changes on to its child components.
 */
public final class VActionPanel extends VPanel implements ActionListener, VUpdatePreferences
{
    /**
     * Shared by every instance and looked up lazily on the first build; only its UI style value is
     * read here.
     */
    static private VoSystemUtil systemObj = null;
    private VLocalizedResource guiResource = VoConstants.guiLocalizedResource;
    private VButton ok_button = null;
    private VButton apply_button = null;
    private VButton cancel_button = null;
    private VButton exit_button = null;
    private VButton help_button = null;
    private VButton reset_button = null;
    private VButton print_button = null;
    private VButton yes_button = null;
    private VButton no_button = null;
    private VButton yesall_button = null;
    /**
     * Label strings are looked up once per instance from the GUI resource bundle; guiResource is
     * already set because field initializers run in declaration order.
     */
    private String ok_str = guiResource.getText("OK_BUTTON");
    private String windows_ok_str = guiResource.getText("OK_BUTTON_WINDOWS");
    private String apply_str = guiResource.getText("APPLY_BUTTON");
    private String cancel_str = guiResource.getText("CANCEL_BUTTON");
    private String windows_cancel_str = guiResource.getText("CANCEL_BUTTON_WINDOWS");
    private String exit_str = guiResource.getText("EXIT_BUTTON");
    private String help_str = guiResource.getText("HELP_BUTTON");
    private String reset_str = guiResource.getText("RESET_BUTTON");
    private String print_str = guiResource.getText("PRINT_BUTTON");
    private String yes_str = guiResource.getText("YES_BUTTON");
    private String yesall_str = guiResource.getText("YESTOALL_BUTTON");
    private String no_str = guiResource.getText("NO_BUTTON");
    /**
     * Which buttons exist: the build reads these flags once, and the show methods, isShowing and
     * setDefaultButton read them later. The values here are what the no-argument constructor uses.
     */
    private boolean show_ok = true;
    private boolean show_cancel = true;
    private boolean show_print = false;
    private boolean show_apply = true;
    private boolean show_exit = false;
    private boolean show_help = true;
    private boolean show_reset = true;
    private boolean show_no = false;
    private boolean show_yes = false;
    private boolean show_yesall = false;
    /**
     * Handlers stay null until the matching set...Action method is called; a click on a button
     * whose handler is null is dropped by actionPerformed.
     */
    private VButtonAction ok_action = null;
    private VButtonAction cancel_action = null;
    private VButtonAction apply_action = null;
    private VButtonAction exit_action = null;
    private VButtonAction help_action = null;
    private VButtonAction reset_action = null;
    private VButtonAction print_action = null;
    private VButtonAction yes_action = null;
    private VButtonAction no_action = null;
    private VButtonAction yesall_action = null;
    private java.awt.BorderLayout action_layout;
    /**
     * Pixel gaps between buttons and above and below the row, passed to the FlowLayout.
     */
    private int hgap = 2;
    private int vgap = 15;
    /**
     * Starts null, as ok_button is still null when this initializer runs; only setDefaultButton
     * assigns it afterwards.
     */
    private VButton defaultB   = ok_button;
    private ButtonPanel buttonPanel = new ButtonPanel();
    private VoSeparator separator   = new VoSeparator();
    private FlowLayout layout;
    private boolean show_separator = true;
    /**
     * Grows during the build to the preferred size of the widest button seen so far, starting from
     * 0 by 0.
     */
    private Dimension preferredSize = new Dimension();
    /**
     * Marks only the first of yes, OK or cancel that gets built as default-capable; the other
     * buttons never check it.
     */
    private boolean defaultButtonSet = false;

    /**
     * Must run once, after the show flags are final, since each button is created only if its flag
     * is set at this moment.
     */
    private final void buildVActionPanel()
    {
	if (systemObj == null)
	    systemObj = VoSystemUtil.getSystemUtil();
	int printDisabled = 0;
	int uiStyle = systemObj.getUIStyle();
	action_layout = new java.awt.BorderLayout(0, 0);
	setLayout(action_layout);

	// The separator goes north only if show_separator is true here; the flag is read nowhere else,
	// so showSeparator after construction changes no component.
	if (show_separator)
	    add("North", separator);
	// Buttons sit centered in buttonPanel at first; the layout field is kept so setAlignment can
	// change it later.
	layout = new FlowLayout(FlowLayout.CENTER, hgap, vgap);
	buttonPanel.setLayout(layout);
	add("Center", buttonPanel);
	if (show_yes)
	{
	    yes_button = new VButton(yes_str);
	    // Every button registers this panel as its listener, so all clicks arrive at
	    // actionPerformed.
	    yes_button.addActionListener(this);
	    // The first default-capable candidate wins: when yes is shown, the same check is skipped
	    // for OK and cancel even if they are shown.
	    if (!defaultButtonSet)
	    {
		yes_button.setDefaultCapable(true);
		defaultButtonSet = true;
	    } // if !default
	    // Mnemonic and accessible description are set through MnemonicUtil and the matching _DESCR
	    // resource key; the same steps repeat for each button below.
	    MnemonicUtil.setMnemonicToControl('Y', yes_button);
	    yes_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("YES_BUTTON_DESCR"));
	    buttonPanel.add(yes_button);
	    // Each button gets a fixed component name equal to its field name.
	    yes_button.setName("yes_button");
	    // The width comparison is strict, so on a tie the earlier button's size is kept; the whole
	    // Dimension, height included, comes from the widest button.
	    if (preferredSize.getWidth() < yes_button.getPreferredSize().getWidth())
		preferredSize = yes_button.getPreferredSize();
	}

	if (show_yesall)
	{
	    yesall_button = new VButton(yesall_str);
	    yesall_button.addActionListener(this);
	    /* Set the mnemonic to uppercase L */
	    MnemonicUtil.setMnemonicToControl('L', yesall_button);
	    yesall_button.getAccessibleContext().setAccessibleDescription(
						guiResource.getText("YESTOALL_BUTTON_DESCR"));
	    buttonPanel.add(yesall_button);
	    yesall_button.setName("yesall_button");
	    if (preferredSize.getWidth() < yesall_button.getPreferredSize().getWidth())
		preferredSize = yesall_button.getPreferredSize();
	}

	if (show_no)
	{
	    no_button = new VButton(no_str);
	    no_button.addActionListener(this);
	    MnemonicUtil.setMnemonicToControl('N', no_button);
	    no_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("NO_BUTTON_DESCR"));
	    buttonPanel.add(no_button);
	    no_button.setName("no_button");
	    if (preferredSize.getWidth() < no_button.getPreferredSize().getWidth())
		preferredSize = no_button.getPreferredSize();
	}

	if (show_ok)
	{
	    // Style 1 uses the OK_BUTTON_WINDOWS label; every other style value uses OK_BUTTON.
	    if (uiStyle == 1)
		ok_button = new VButton(windows_ok_str);
	    else
		ok_button = new VButton(ok_str);
	    ok_button.addActionListener(this);

	    if (!defaultButtonSet)
	    {
		ok_button.setDefaultCapable(true);
		defaultButtonSet = true;
	    }

	    /* Set the mnemonic to uppercase O */
	    MnemonicUtil.setMnemonicToControl('O', ok_button);
	    ok_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("OK_BUTTON_DESCR"));
	    buttonPanel.add(ok_button);
	    ok_button.setName("ok_button");
	    if (preferredSize.getWidth() < ok_button.getPreferredSize().getWidth())
		preferredSize = ok_button.getPreferredSize();
	}
	// Cancel's place depends on the style: for style 1 it follows OK, before apply and reset; for
	// style 0 it comes after reset, further below. For any other style value neither branch runs
	// and cancel_button stays null.
	if (uiStyle == 1)
	  if (show_cancel)
	  {
	    cancel_button = new VButton(windows_cancel_str);
	    cancel_button.addActionListener(this);
	    if (!defaultButtonSet)
	    {
		cancel_button.setDefaultCapable(true);
		defaultButtonSet = true;
	     }

	    /* Set the mnemonic to uppercase C */
	    MnemonicUtil.setMnemonicToControl('C', cancel_button);
	    cancel_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("CANCEL_BUTTON_DESCR"));
	    buttonPanel.add(cancel_button);
	    cancel_button.setName("cancel_button");
	    if (preferredSize.getWidth() < cancel_button.getPreferredSize().getWidth())
		preferredSize = cancel_button.getPreferredSize();
	  }
	if (show_apply)
	{
	    apply_button = new VButton(apply_str);
	    apply_button.addActionListener(this);
	    /* Set the mnemonic to uppercase A */
	    MnemonicUtil.setMnemonicToControl('A', apply_button);
	    apply_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("APPLY_BUTTON_DESCR"));
	    buttonPanel.add(apply_button);
	    apply_button.setName("apply_button");
	    if (preferredSize.getWidth() < apply_button.getPreferredSize().getWidth())
		preferredSize = apply_button.getPreferredSize();
	}
	if (show_reset)
	{
	    reset_button = new VButton(reset_str);
	    reset_button.addActionListener(this);
	    /* Set the mnemonic to uppercase R */
	    MnemonicUtil.setMnemonicToControl('R', reset_button);
	    reset_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("RESET_BUTTON_DESCR"));
	    buttonPanel.add(reset_button);
	    reset_button.setName("reset_button");
	    if (preferredSize.getWidth() < reset_button.getPreferredSize().getWidth())
		preferredSize = reset_button.getPreferredSize();
	}
	if (uiStyle == 0)
	 if (show_cancel)
	 {
	    cancel_button = new VButton(cancel_str);
	    cancel_button.addActionListener(this);
	    if (!defaultButtonSet)
	    {
		cancel_button.setDefaultCapable(true);
		defaultButtonSet = true;
	     }

	    /* Set the mnemonic to uppercase C */
	    MnemonicUtil.setMnemonicToControl('C', cancel_button);
	    cancel_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("CANCEL_BUTTON_DESCR"));
	    buttonPanel.add(cancel_button);
	    cancel_button.setName("cancel_button");
	    if (preferredSize.getWidth() < cancel_button.getPreferredSize().getWidth())
		preferredSize = cancel_button.getPreferredSize();
	  }
	if (show_print)
	{
	    print_button = new VButton(print_str);
	    print_button.addActionListener(this);
	    /* Set the mnemonic to uppercase P */
	    MnemonicUtil.setMnemonicToControl('P', print_button);
	    print_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("PRINT_BUTTON_DESCR"));
	    buttonPanel.add(print_button);
	    print_button.setName("print_button");
	    if (preferredSize.getWidth() < print_button.getPreferredSize().getWidth())
		preferredSize = print_button.getPreferredSize();
	    if (printDisabled != 0)
	    {
		print_button.setEnabled(false);
	    } // if printDisabled
	}
	if (show_exit)
	{
	    exit_button = new VButton(exit_str);
	    exit_button.addActionListener(this);
	    /* Set the mnemonic to uppercase E */
	    MnemonicUtil.setMnemonicToControl('E', exit_button);
	    exit_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("EXIT_BUTTON_DESCR"));
	    buttonPanel.add(exit_button);
	    exit_button.setName("exit_button");
	    if (preferredSize.getWidth() < exit_button.getPreferredSize().getWidth())
		preferredSize = exit_button.getPreferredSize();
	}
	if (show_help)
	{
	    help_button = new VButton(help_str);
	    help_button.addActionListener(this);
	    /* Set the mnemonic to uppercase H */
	    MnemonicUtil.setMnemonicToControl('H', help_button);
	    help_button.getAccessibleContext().setAccessibleDescription(
							guiResource.getText("HELP_BUTTON_DESCR"));
	    buttonPanel.add(help_button);
	    help_button.setName("help_button");
	    if (preferredSize.getWidth() < help_button.getPreferredSize().getWidth())
		preferredSize = help_button.getPreferredSize();
	}

	// Style 1 gives every created button the same preferred size. For example, widths of 60 for
	// Yes, 75 for OK and 70 for Help all become 75, and the row is then right-aligned. The null
	// checks skip buttons whose flags were off.
	if (uiStyle == 1)
	{
	    if (ok_button != null)
		ok_button.setPreferredSize(preferredSize);
	    if (apply_button != null)
		apply_button.setPreferredSize(preferredSize);
	    if (cancel_button != null)
		cancel_button.setPreferredSize(preferredSize);
	    if (exit_button != null)
		exit_button.setPreferredSize(preferredSize);
	    if (help_button != null)
		help_button.setPreferredSize(preferredSize);
	    if (reset_button != null)
		reset_button.setPreferredSize(preferredSize);
	    if (print_button != null)
		print_button.setPreferredSize(preferredSize);
	    if (yes_button != null)
		yes_button.setPreferredSize(preferredSize);
	    if (no_button != null)
		no_button.setPreferredSize(preferredSize);
	    if (yesall_button != null)
		yesall_button.setPreferredSize(preferredSize);
	    // Relies on layout having been created earlier in this method.
	    setAlignment(FlowLayout.RIGHT);
	}

    } // buildVActionPanel

    /**
     * Only stores the flag; the separator is added or left out during the build.
     */
    public final void showSeparator(boolean show_separator)
    {
	this.show_separator = show_separator;
    }

    /*
     * Sets the FlowLayout alignment of the buttons.
     */
    public final void setAlignment(int alignment)
    {
	// Both the FlowLayout and the ButtonPanel receive the value, and validate lays the row out
	// again. layout is set only in buildVActionPanel, which every constructor runs first.
	layout.setAlignment(alignment);
	buttonPanel.setAlignment(alignment);
	validate();
    } // setAlignment

    /**
     * Only a change from shown to hidden touches the panel: the button is removed from buttonPanel
     * and the layout revalidated. A change from hidden to shown only records the flag, which
     * isShowing and setDefaultButton then read; no button is created here.
     */
    public final void showYes(boolean show_yes)
    {
	if (this.show_yes && !show_yes)
	{
	    buttonPanel.remove(yes_button);
	    validate();
	}
	this.show_yes = show_yes;
    } // showYes


    public final void showYesToAll(boolean show)
    {
	if (show_yesall && !show)
	{
	    buttonPanel.remove(yesall_button);
	    validate();
	}
	show_yesall = show;
    } // showYesToAll

    public final void showNo(boolean show_no)
    {
	if (this.show_no && !show_no)
	{
	    buttonPanel.remove(no_button);
	    validate();
	}
	this.show_no = show_no;
    } // showNo

    /**
     * Works the same way as showYes. After hiding, ok_button still refers to the removed button,
     * so label and enable calls still reach it, while setDefaultButton turns it down because
     * show_ok is false.
     */
    public final void showOk(boolean show_ok)
    {
	if (this.show_ok && !show_ok)
	{
	    buttonPanel.remove(ok_button);
	    validate();
	}
	this.show_ok = show_ok;
    } // showOk

    public final void showApply(boolean show_apply)
    {
	if (this.show_apply && !show_apply)
	{
	    buttonPanel.remove(apply_button);
	    validate();
	}
	this.show_apply = show_apply;
    } // showApply

    public final void showReset(boolean show_reset)
    {
	if (this.show_reset && !show_reset)
	{
	    buttonPanel.remove(reset_button);
	    validate();
	}
	this.show_reset = show_reset;
    } // showReset

    public final void showCancel(boolean show_cancel)
    {
	if (this.show_cancel && !show_cancel)
	{
	    buttonPanel.remove(cancel_button);
	    validate();
	}
	this.show_cancel = show_cancel;
    } // showCancel

    public final void showPrint(boolean show_print)
    {
	if (this.show_print && !show_print)
	{
	    buttonPanel.remove(print_button);
	    validate();
	}
	this.show_print = show_print;
    } // showPrint

    public final void showExit(boolean show_exit)
    {
	if (this.show_exit && !show_exit)
	{
	    buttonPanel.remove(exit_button);
	    validate();
	}
	this.show_exit = show_exit;
    } // showExit

    public final void showHelp(boolean show_help)
    {
	if (this.show_help && !show_help)
	{
	    buttonPanel.remove(help_button);
	    validate();
	}
	this.show_help = show_help;
    } // showHelp

    /**
     * Reports the flag rather than the component, so it reflects the last show call even for an
     * action whose button was never built. Unknown actions give false.
     */
    public final boolean isShowing(VAction action)
    {
	if (action == VAction.OK)
	    return show_ok;
	else if (action == VAction.YES) 
	    return show_yes;
	else if (action == VAction.YESTOALL)
	    return show_yesall;
	else if (action == VAction.NO)
	    return show_no;
	else if (action == VAction.APPLY)
	    return show_apply;
	else if (action == VAction.RESET)
	    return show_reset;
	else if (action == VAction.CANCEL)
	    return show_cancel;
	else if (action == VAction.PRINT)
	    return show_print;
	else if (action == VAction.EXIT)
	    return show_exit;
	else if (action == VAction.HELP)
	    return show_help;
	else
	    return false;
    }

    /**
     * The label changes only when the button was built; if it was not, the stored string is left
     * as it was too.
     */
    public final void setYesLabel(String yes_str)
    {
	if (yes_button != null)
	{
	    this.yes_str = yes_str;
	    yes_button.setText(yes_str);
	}
    } // setYesLabel

    public final void setYesToAllLabel(String yesall_str)
    {
	if (yesall_button != null)
	{
	    this.yesall_str = yesall_str;
	    yesall_button.setText(yesall_str);
	}
    } // setYesToAllLabel

    public final void setNoLabel(String no_str)
    {
	if (no_button != null)
	{
	    this.no_str = no_str;
	    no_button.setText(no_str);
	}
    } // setNoLabel

    public final void setOkLabel(String ok_str)
    {
	if (ok_button != null)
	{
	    this.ok_str = ok_str;
	    ok_button.setText(ok_str);
	}
    } // setOkLabel

    public final void setApplyLabel(String apply_str)
    {
	if (apply_button != null)
	{
	    this.apply_str = apply_str;
	    apply_button.setText(apply_str);
	}
    } // setApplyLabel

    public final void setResetLabel(String reset_str)
    {
	if (reset_button != null)
	{
	    this.reset_str = reset_str;
	    reset_button.setText(reset_str);
	}
    } // setResetLabel

    public final void setCancelLabel(String cancel_str)
    {
	if (cancel_button != null)
	{
	    this.cancel_str = cancel_str;
	    cancel_button.setText(cancel_str);
	}
    } // setCancelLabel

    public final void setPrintLabel(String print_str)
    {
	if (print_button != null)
	{
	    this.print_str = print_str;
	    print_button.setText(print_str);
	}
    } // setPrintLabel

    public final void setExitLabel(String exit_str)
    {
	if (exit_button != null)
	{
	    this.exit_str = exit_str;
	    exit_button.setText(exit_str);
	}
    }// setExitLabel

    public final void setHelpLabel(String help_str)
    {
	if (help_button != null)
	{
	    this.help_str = help_str;
	    help_button.setText(help_str);
	}
    } // setHelpLabel

    /**
     * Replaces any earlier handler; passing null makes clicks on Yes do nothing.
     */
    public final void setYesAction(VButtonAction yes_action)
    {
	this.yes_action = yes_action;
    } // setYesAction

    public final void setYesToAllAction(VButtonAction yesall_action)
    {
	this.yesall_action = yesall_action;
    } // setYesToAllAction

    public final void setNoAction(VButtonAction no_action)
    {
	this.no_action = no_action;
    } // setNoAction

    public final void setOkAction(VButtonAction ok_action)
    {
	this.ok_action = ok_action;
    } // setOkAction

    public final void setApplyAction(VButtonAction apply_action)
    {
	this.apply_action = apply_action;
    } // setApplyAction

    public final void setResetAction(VButtonAction reset_action)
    {
	this.reset_action = reset_action;
    } // setResetAction

    public final void setCancelAction(VButtonAction cancel_action)
    {
	this.cancel_action = cancel_action;
    } // setCancelAction

    public final void setPrintAction(VButtonAction print_action)
    {
	this.print_action = print_action;
    } // setPrintAction

    public final void setExitAction(VButtonAction exit_action)
    {
	this.exit_action = exit_action;
    } // setExitAction

    public final void setHelpAction(VButtonAction help_action)
    {
	this.help_action = help_action;
    } // setHelpAction

    /**
     * Does nothing when the button was not built, so it can be called on any panel shape.
     */
    public final void yesEnabled(boolean enabled)
    {
	if (yes_button != null)
	    yes_button.setEnabled(enabled);
    } // yesEnabled

    public final void yesToAllEnabled(boolean enabled)
    {
	if (yesall_button != null)
	    yesall_button.setEnabled(enabled);
    } // yesToAllEnabled

    public final void noEnabled(boolean enabled)
    {
	if (no_button != null)
	    no_button.setEnabled(enabled);
    } // noEnabled

    public final void okEnabled(boolean enabled)
    {
	if (ok_button != null)
	    ok_button.setEnabled(enabled);
    } // okEnabled

    public final void applyEnabled(boolean enabled)
    {
	if (apply_button != null)
	    apply_button.setEnabled(enabled);
    } // applyEnabled

    public final void resetEnabled(boolean enabled)
    {
	if (reset_button != null)
	    reset_button.setEnabled(enabled);
    } // resetEnabled

    public final void cancelEnabled(boolean enabled)
    {
	if (cancel_button != null)
	    cancel_button.setEnabled(enabled);
    } // cancelEnabled

    public final void printEnabled(boolean enabled)
    {
	if (print_button != null)
	    print_button.setEnabled(enabled);
    } // printEnabled

    public final void exitEnabled(boolean enabled)
    {
	if (exit_button != null)
	    exit_button.setEnabled(enabled);
    } // exitEnabled

    public final void helpEnabled(boolean enabled)
    {
	if (help_button != null)
	    help_button.setEnabled(enabled);
    } // helpEnabled

    /**
     * Expects all five buttons to exist, as they do after the yes/yes-to-all/no/cancel/help
     * constructor with every flag true.
     */
    public final void actionButtonsEnable(boolean yesEnabled, boolean yesToAllEnabled,
					  boolean noEnabled, boolean cancelEnabled,
					  boolean helpEnabled)
    {
	yes_button.setEnabled(yesEnabled);
	yesall_button.setEnabled(yesToAllEnabled);
	no_button.setEnabled(noEnabled);
	cancel_button.setEnabled(cancelEnabled);
	help_button.setEnabled(helpEnabled);
    }

    /**
     * Expects OK, apply, reset, cancel, print and help all to have been built, as after the
     * six-flag constructor with every flag true.
     */
    public final void actionButtonsEnable(boolean okEnabled, boolean applyEnabled,
					  boolean resetEnabled, boolean cancelEnabled,
					  boolean printEnabled, boolean helpEnabled)
    {
	ok_button.setEnabled(okEnabled);
	apply_button.setEnabled(applyEnabled);
	reset_button.setEnabled(resetEnabled);
	cancel_button.setEnabled(cancelEnabled);
	print_button.setEnabled(printEnabled);
	help_button.setEnabled(helpEnabled);
    }

    /**
     * Expects OK, cancel, exit and help all to have been built, as after the four-flag constructor
     * with every flag true.
     */
    public final void actionButtonsEnable(boolean okEnabled, boolean cancelEnabled,
					  boolean exitEnabled, boolean helpEnabled)
    {
	ok_button.setEnabled(okEnabled);
	cancel_button.setEnabled(cancelEnabled);
	exit_button.setEnabled(exitEnabled);
	help_button.setEnabled(helpEnabled);
    }

    /**
     * Chooses the default button by action and returns whether that action's button is both
     * flagged and built. When it is not, defaultB keeps its earlier value, which is still handed
     * to the root pane.
     */
    public final boolean setDefaultButton(VAction action)
    {
	// If the panel is not yet inside a root pane, the choice is only stored for activateDefault
	// and returnFocusToDefault.
	JRootPane parentRootPane = VGuiUtil.getRootPaneParent(this);
	boolean isSet = false;
	if (action == VAction.OK)
	{
	    if (show_ok && ok_button != null)
	    {
		defaultB = ok_button;
		isSet = true;
	    }
	} else if (action == VAction.YES)
	{
	    if (show_yes && yes_button != null)
	    {
		defaultB = yes_button;
		isSet = true;
	    }
	} else if (action == VAction.YESTOALL)
	{
	    if (show_yesall && yesall_button != null)
	    {
		defaultB = yesall_button;
		isSet = true;
	    }
	} else if (action == VAction.NO)
	{
	    if (show_no && no_button != null)
	    {
		defaultB = no_button;
		isSet = true;
	    }
	} else if (action == VAction.APPLY)
	{
	    if (show_apply && apply_button != null)
	    {
		defaultB = apply_button;
		isSet = true;
	    }
	} else if (action == VAction.RESET)
	{
	    if (show_reset && reset_button != null)
	    {
		defaultB = reset_button;
		isSet = true;
	    }
	} else if (action == VAction.CANCEL)
	{
	    if (show_cancel && cancel_button != null)
	    {
		defaultB = cancel_button;
		isSet = true;
	    }
	} else if (action == VAction.PRINT)
	{
	    if (show_print && print_button != null)
	    {
		defaultB = print_button;
		isSet = true;
	    }
	} else if (action == VAction.EXIT)
	{
	    if (show_exit && exit_button != null)
	    {
		defaultB = exit_button;
		isSet = true;
	    }
	} else if (action == VAction.HELP)
	{
	    if (show_help && help_button != null)
	    {
		defaultB = help_button;
		isSet = true;
	    }
	} else
	    isSet = false;

	if (parentRootPane != null)
	    parentRootPane.setDefaultButton(defaultB);

	return isSet;
    } // setDefaultButton

    /**
     * Clicks the default button only while it is on screen. doClick fires actionPerformed, which
     * runs the registered handler, for example ok_action for VAction.OK.
     */
    public final void activateDefault()
    {
	if (defaultB != null && defaultB.isShowing())
	    defaultB.doClick();
    } // activateDefault

    /**
     * Moves focus back only when a default has been chosen through setDefaultButton and that
     * button is on screen.
     */
    public final void returnFocusToDefault()
    {
	if (defaultB != null && defaultB.isShowing())
	    defaultB.requestFocus();
    } // returnFocusToDefault

    /**
     * Precondition: a cancel button was built. When it is on screen, the click goes through
     * actionPerformed to cancel_action.
     */
    public final void activateCancel()
    {
	if (cancel_button.isShowing())
	    cancel_button.doClick();
    } // activateCancel

    public final void setVisible(boolean visible)
    {
	if (defaultB != null)
	{
	}
	super.setVisible(visible);
    } // setVisible

    /**
     * Compares the source by identity against each button field in turn and passes the event and
     * the matching VAction to that button's handler. A button whose handler is null matches no
     * later branch, so the click is dropped; events from sources that are not VButtons are
     * ignored.
     */
    public final void actionPerformed(ActionEvent event)
    {
	if (event.getSource() instanceof VButton)
	{
	    VButton button = (VButton)event.getSource();
	    /* OK */
	    if (button == ok_button && ok_action != null)
	    {
		ok_action.buttonAction(event, VAction.OK);
	    }
	    /* YES */
	    else if (button == yes_button && yes_action != null)
	    {
		yes_action.buttonAction(event, VAction.YES);
	    }
	    /* YESTOALL */
	    else if (button == yesall_button && yesall_action != null)
	    {
		yesall_action.buttonAction(event, VAction.YESTOALL);
	    }
	    /* NO */
	    else if (button == no_button && no_action != null)
	    {
		no_action.buttonAction(event, VAction.NO);
	    }
	    /* APPLY */
	    else if (button == apply_button && apply_action != null)
	    {
		apply_action.buttonAction(event, VAction.APPLY);
	    }
	    /* CANCEL */
	    else if (button == cancel_button && cancel_action != null)
	    {
		cancel_action.buttonAction(event, VAction.CANCEL);
	    }
	    /* RESET */
	    else if (button == reset_button && reset_action != null)
	    {
		reset_action.buttonAction(event, VAction.RESET);
	    }
	    /* PRINT */
	    else if (button == print_button && print_action != null)
	    {
		print_action.buttonAction(event, VAction.PRINT);
	    }
	    /* EXIT */
	    else if (button == exit_button && exit_action != null)
	    {
		exit_action.buttonAction(event, VAction.EXIT);
	    }
	    /* HELP */
	    else if (button == help_button && help_action != null)
	    {
		help_action.buttonAction(event, VAction.HELP);
	    }
	}
    } // actionPerformed

    public final void setChangedNotify()
    {
	// Acts only when the disableActionOnApply preference is true. The stored value is cast to
	// Boolean, so that key must map to a Boolean.
	if (!((Boolean) VGuiGlobals.vup.get("disableActionOnApply")).booleanValue())
	    return;
       	// The enclosing VDialog is asked to enable its action; with no such parent the call just
       	// returns.
       	VDialog parent = VGuiUtil.getVDialogParent(this);
	if (parent == null)
	    return;
	parent.enableDoAction(true);
    } // setChangedNotify

    /**
     * Forwards the event to direct children only, which here are the separator and buttonPanel
     * when they implement VUpdatePreferences; it does not walk into the buttons itself.
     */
    public final void updatePreferences(PreferenceEvent e)
    {
	int numComponents = getComponentCount();
	for (int i=0; i < numComponents; i++)
	{
	    Component comp = getComponent(i);
	    if (comp instanceof VUpdatePreferences)
		((VUpdatePreferences)comp).updatePreferences(e);
	} // for i
    }

    /**
     * Logs the class and component name when finalize debugging is on; nothing is released here.
     */
    public final void finalize()
    {
	if (VoBug.DEBUGFINALIZE)
	    VoBug.finalize("Finalize: " + this.getClass().getName() + "[" + this.getName() + "]");
    }

    /**
     * Uses the field defaults: OK, apply, reset, cancel and help are shown; yes, yes-to-all, no,
     * print and exit are not.
     */
    public VActionPanel()
    {
	buildVActionPanel();
    } // VActionPanel

    /**
     * Sets every flag before the build, since buildVActionPanel reads them; yes, yes-to-all, no
     * and exit are forced off.
     */
    public VActionPanel(boolean show_ok, boolean show_apply,
		       boolean show_reset, boolean show_cancel,
		       boolean show_print, boolean show_help)
    {
	this.show_ok     = show_ok;
	this.show_apply  = show_apply;
	this.show_reset  = show_reset;
	this.show_cancel = show_cancel;
	this.show_print  = show_print;
	this.show_help   = show_help;
	this.show_exit   = false;
	this.show_yes    = false;
	this.show_no     = false;
	this.show_yesall = false;
	buildVActionPanel();
    } // VActionPanel

    /**
     * OK, cancel, exit and help variant; apply, reset, print and the yes/no buttons are forced off
     * before the build.
     */
    public VActionPanel(boolean show_ok, boolean show_cancel,
			boolean show_exit, boolean show_help)
    {
	this.show_ok     = show_ok;
	this.show_apply  = false;
	this.show_reset  = false;
	this.show_cancel = show_cancel;
	this.show_print  = false;
	this.show_exit   = show_exit;
	this.show_help   = show_help;
	this.show_yes    = false;
	this.show_no     = false;
	this.show_yesall = false;
	buildVActionPanel();
    } // VActionPanel

    /**
     * Yes/no variant: OK, apply, reset and exit are forced off. show_print is not assigned here
     * and keeps its field default of false.
     */
    public VActionPanel(boolean show_yes, boolean show_yesall,
			boolean show_no, boolean show_cancel, boolean show_help)
    {
	this.show_yes    = show_yes;
	this.show_yesall = show_yesall;
	this.show_no     = show_no;
	this.show_cancel = show_cancel;
	this.show_exit   = false;
	this.show_help   = show_help;
	this.show_ok     = false;
	this.show_apply  = false;
	this.show_reset  = false;
	buildVActionPanel();
    } // VActionPanel
} // VActionPanel
