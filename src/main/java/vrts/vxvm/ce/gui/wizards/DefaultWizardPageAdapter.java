/*
 * Builds a reusable wizard page and gives default handling of the wizard's control bar and
 * navigation. The page has a white header with a title, a wrapped description and a logo, then a
 * thin strip, then a content panel supplied by the caller. Each content setter stores its value
 * and then rebuilds the whole panel through layoutComponents, so content can be set in any order.
 * showing saves the control bar's GridBagLayout and shows only enabled or disabled Next and
 * Previous buttons; hiding puts the saved layout back. Next and Previous return the page ids given
 * to the constructor, and Cancel and Finish dispose the wizard.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.ob.gui.widgets.wizard.IWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;

public class DefaultWizardPageAdapter extends VPanel implements IWizardPage {

    private Icon waterMark = null;

    private String title = null;

    private VPanel description = null;

    private VPanel uiPanel = null;

    /**
     * These two flags are read only in showing, so a change takes effect the next time the page is
     * shown, not while it is already visible.
     */
    private boolean nextButtonEnabled = true;

    private boolean previousButtonEnabled = true;

    /**
     * Page ids returned as they are by actOnNext and actOnPrevious; they stay null when none was
     * given.
     */
    protected String m_nextPage = null;

    protected String m_previousPage = null;

    protected Wizard m_parentHandle;

    private boolean startPage;

    public void setWaterMark(Icon inImg) {
	waterMark = inImg;
	layoutComponents();
    }

    public void setTitle(String inTitle) {
	title = inTitle;
	layoutComponents();
    }

    public void setUIPanel(VPanel inPanel) {
	uiPanel = inPanel;
	layoutComponents();
    }

    public void setDescription(String description_text) {
	// Each call builds a new description panel, and the next rebuild replaces the old one in the
	// header.
	description = new VPanel(new GridBagLayout());

	final VTextArea jtxtArea = new VTextArea();
	jtxtArea.setBackground(Color.white);
	// The area is disabled so it can't be edited, and its disabled text color is set to the
	// panel's foreground so the text keeps its normal color instead of the grayed look.
	jtxtArea.setEnabled(false);
	jtxtArea.setDisabledTextColor(this.getForeground());
	jtxtArea.setLineWrap(true);
	jtxtArea.setWrapStyleWord(true);
	jtxtArea.setText(description_text);
	// Grid width 0 is REMAINDER and height -1 is RELATIVE; fill BOTH with nonzero weights lets the
	// text stretch with its panel.
	description.add(jtxtArea, new GridBagConstraints(1, 1, 0, -1, 2.0, 2.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 10, 5), 0, 0));
	layoutComponents();
    }

    public void setNextButtonEnabled(boolean val) {
	nextButtonEnabled = val;
    }

    public void setpreviousButtonEnabled(boolean val) {
	previousButtonEnabled = val;
    }

    /**
     * Every setter and constructor calls this, and each call removes the North and Center panels
     * placed by the previous call and adds fresh ones to this BorderLayout.
     */
    public void layoutComponents() {
	final VPanel mainPan = new VPanel(new BorderLayout());
	final VPanel upperPan = new VPanel(new BorderLayout());
	final VPanel logo_title_pan = new VPanel(new BorderLayout());

	// Clearing first keeps repeated rebuilds from stacking extra copies of the header and body.
	this.removeAll();
	this.setLayout(new BorderLayout());
	JLabel logo = new VLabel();
	// With no watermark set, the logo shows a banner image loaded as a class resource relative to
	// the class of VxVmCommon.images.
	if (waterMark == null) {
	    logo.setIcon(new javax.swing.ImageIcon(VxVmCommon.images.getClass().getResource("images/VRTSSmallBanner1.gif")));
	}

	final VTextField jtxtTitle = new VTextField("");
	jtxtTitle.setBackground(Color.white);
	if (title != null) {
	    jtxtTitle.setText(" " + title);
	    // Font.decode(null) yields the default Dialog 12-point font, so the title becomes bold at
	    // that size.
	    jtxtTitle.setFont(Font.decode(null).deriveFont(Font.BOLD));
	    jtxtTitle.setBorder(null);
	    jtxtTitle.setEnabled(false);
	    jtxtTitle.setDisabledTextColor(this.getForeground());
	}

	final JComponent dot_panel = new VTextField("");
	// An empty field 2 pixels high is drawn as a thin rule across the top of the body; the 2000
	// width just asks for the full row.
	dot_panel.setPreferredSize(new Dimension(2000, 2));
	mainPan.add(dot_panel, "North");

	if (description != null) {

	    description.setBackground(Color.white);
	    logo_title_pan.add(description, "Center");
	}
	if (uiPanel != null) {
	    mainPan.add(uiPanel, "Center");
	}
	logo_title_pan.add(jtxtTitle, "North");
	logo_title_pan.setBackground(Color.white);
	upperPan.setBackground(Color.white);
	upperPan.add(logo_title_pan, "Center");
	upperPan.add(logo, "East");
	this.add(upperPan, "North");
	this.add(mainPan, "Center");
    }

    public boolean showing() {
	// setup control flags and refresh the control bar
	tempControlBarLayout = (GridBagLayout) m_parentHandle.getControlBar().getLayout();
	m_parentHandle.getControlBar().setLayout(new FlowLayout(FlowLayout.TRAILING));
	m_parentHandle.getControlBar().getSkipButton().setVisible(false);
	m_parentHandle.getControlBar().getFinishButton().setVisible(false);
	m_parentHandle.getControlBar().getNextButton().setVisible(true);
	if (nextButtonEnabled) {
	    m_parentHandle.getControlBar().getNextButton().setEnabled(true);
	} else {
	    m_parentHandle.getControlBar().getNextButton().setEnabled(false);
	}

	m_parentHandle.getControlBar().getPreviousButton().setVisible(true);
	if (previousButtonEnabled) {
	    m_parentHandle.getControlBar().getPreviousButton().setEnabled(true);
	} else {
	    m_parentHandle.getControlBar().getPreviousButton().setEnabled(false);
	}

	return true;
    }

    public boolean hiding() {
	// Relies on showing having stored the layout first; until then the field is null.
	m_parentHandle.getControlBar().setLayout(tempControlBarLayout);
	m_parentHandle.getControlBar().getSkipButton().setVisible(true);
	m_parentHandle.getControlBar().getFinishButton().setVisible(true);
	// Both buttons are re-enabled regardless of this page's flags.
	m_parentHandle.getControlBar().getPreviousButton().setEnabled(true);
	m_parentHandle.getControlBar().getNextButton().setEnabled(true);
	return true;
    }

    public String actOnNext() {
	if (m_nextPage != null) {
	    return m_nextPage;
	} else {
	    return null;
	}
    }

    public String actOnPrevious() {
	if (m_previousPage != null) {
	    return m_previousPage;
	} else {
	    return null;
	}
    }

    public String actOnSkip() {
	return null;
    }

    public void actOnCancel() {
	m_parentHandle.dispose();
    }

    public void actOnFinish() {
	m_parentHandle.dispose();
    }

    public void actOnHelp() {
    }

    public void actOnFocus() {
    }

    public void actOnCustomAction(Object info) {
    }

    public DefaultWizardPageAdapter(Wizard top, String previousPage, String nextPage) {
	// Copies of the ids are kept; a null id leaves its field null, so that navigation method
	// returns null.
	m_parentHandle = top;
	if (nextPage != null) {
	    m_nextPage = new String(nextPage);
	}
	if (previousPage != null) {
	    m_previousPage = new String(previousPage);
	}
	layoutComponents();
    }

    public DefaultWizardPageAdapter(Wizard top, String PreviousPage, String nextPage, Icon waterMark) {
	// Each wider constructor delegates down the chain and then rebuilds once more, so the
	// seven-argument form runs layoutComponents nine times: one in the base, then two (setter plus
	// explicit call) for each added argument.
	this(top, PreviousPage, nextPage);
	setWaterMark(waterMark);
	layoutComponents();
    }

    public DefaultWizardPageAdapter(Wizard top, String PreviousPage, String nextPage, Icon waterMark, String Title) {
	this(top, PreviousPage, nextPage, waterMark);
	setTitle(Title);
	layoutComponents();
    }

    public DefaultWizardPageAdapter(Wizard top, String PreviousPage, String nextPage, Icon waterMark, String Title, String Description) {
	this(top, PreviousPage, nextPage, waterMark, Title);
	setDescription(Description);
	layoutComponents();
    }

    public DefaultWizardPageAdapter(Wizard top, String PreviousPage, String nextPage, Icon waterMark, String Title, String Description, VPanel uiPanel) {
	this(top, PreviousPage, nextPage, waterMark, Title, Description);
	setUIPanel(uiPanel);
	layoutComponents();
    }

    /**
     * Control bar layout saved by showing and restored by hiding; null until showing runs.
     */
    GridBagLayout tempControlBarLayout;
}
