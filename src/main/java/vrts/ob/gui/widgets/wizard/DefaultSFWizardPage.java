/*
 * Builds a wizard start or finish page with a watermark strip on the left. To its right sit a bold
 * title, optional welcome text, an optional banner image and the caller's UI panel. The type given
 * at construction decides which neighbor page the wizard name links to, and which button flags
 * showing sets before handing over to the parent page. layoutComponents rebuilds the whole panel
 * on each call, and switches backgrounds to black when the system's high-contrast mode has a dark
 * window color.
 */
package vrts.ob.gui.widgets.wizard;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.SystemProperties;

/**
 * This class provides a default implementation of a wizard page.
 */
public class DefaultSFWizardPage extends DefaultWizardPage {

	public static final int START_PAGE = 1;
	public static final int FINISH_PAGE = 2;
	
	private boolean startPage;
	private Icon bannerImage;
	private ImageIcon m_overlayImage;

	private Color whiteColor = java.awt.Color.white;
	private Color blackColor = java.awt.Color.black;
	
	/**
	 * The longer constructors all chain down to this one, so type handling and the enhanced flag
	 * are applied before any watermark, title or panel is set.
	 */
	public DefaultSFWizardPage(Wizard parent, String wizardName, int type) {
		super(parent);



		// A type other than START_PAGE or FINISH_PAGE leaves startPage false and links no neighbor
		// page. For example, type 3 with a name calls neither setNextPage nor setPreviousPage.
		setPage(type);
		if (wizardName != null) {
			if (type == START_PAGE) 
				setNextPage(wizardName);
					else if (type == FINISH_PAGE)
				setPreviousPage(wizardName);
		}
		enhanced = true;
	}

	public DefaultSFWizardPage(Wizard parent, String wizardName, int type, Icon waterMark) {
		this(parent, wizardName, type);
		setWaterMark(waterMark);
	}
	
	public DefaultSFWizardPage(Wizard parent, String wizardName, int type, Icon waterMark, String title) {
		this(parent, wizardName, type, waterMark);
		setTitle(title);
	}

	public DefaultSFWizardPage(Wizard parent, String wizardName, int type, Icon waterMark, String title, JPanel UIPanel) {
		this(parent, wizardName, type, waterMark, title);
		setUIPanel(UIPanel);
	}

	public void setWelcomeMsg(String msg) {
		setTitle(msg);
	}

	/**
	 * Unknown types change nothing, so a later call with one keeps the earlier value.
	 */
	public void setPage(int type) {
		switch (type) {
			case START_PAGE:
				startPage = true;
				break;
			case FINISH_PAGE:
				startPage = false;
				break;
			default:
				break;
		}
	}

	public void setBannerImage(Icon bannerImg) {
		this.bannerImage = bannerImg;
	}

	public void setWatermarkOverlayImage(ImageIcon bannerImg) {
		m_overlayImage = bannerImg;
	}

	/**
	 * The flags are set before super.showing() so the parent sees them. Skip flags are set on both
	 * kinds of page, while a page not marked as start gets only next flags.
	 */
	public boolean showing() {
		setSkipButtonFlags(1);
		if (startPage) {
			setFinishButtonFlags(1);
			setPreviousButtonFlags(2);
		} else {
			setNextButtonFlags(1);

		}
		return super.showing();

	}

	public void layoutComponents() {
		SystemProperties sysProps = PreferenceManager.getPreferenceManager().getSystemProperties();

		JPanel morePanel = new JPanel(new BorderLayout(0,0));
		JPanel innerPanel = new JPanel(new BorderLayout(0,0));

		// Set the layout for this panel, without the panels of an earlier layout
		removeAll();
		setLayout(new BorderLayout());
		
		// Create the WaterMarkPanel to hold the watermark image
		WizardWatermarkPanel waterMarkPanel;
		// The default overlay is stored in the field, so it is loaded on the first layout and
		// reused on every later one.
		if (m_overlayImage == null) {
			m_overlayImage = ImageLoader.getImageIcon(this.getClass(), "VIP_watermark_banner.gif");
		}
		if (waterMark == null) {
			waterMarkPanel = new WizardWatermarkPanel(ImageLoader.getImageIcon(this.getClass(), "VIP_watermark.gif"), m_overlayImage);
		} else {
			// A supplied watermark must be an ImageIcon, or the cast throws ClassCastException.
			waterMarkPanel = new WizardWatermarkPanel((javax.swing.ImageIcon) waterMark, m_overlayImage);
		}

		JLabel bannerImg = null;
		if (bannerImage != null)
			bannerImg = new JLabel(bannerImage);
		// Create the info label to display the title
		infoText = new JLabel("");
		infoText.setBackground(pageBackground);
		// Dark means that red, green and blue are each below 20. A window color of (10, 10, 10)
		// turns this label black, but (30, 0, 0) does not. The same test guards each later color
		// change below.
		if (sysProps != null && sysProps.isHighConstrastFlagSet()) {
			java.awt.Color windowBackColor = sysProps.getWindowBkColor();
			if (windowBackColor.getRed() < 20 && windowBackColor.getBlue() < 20 && windowBackColor.getGreen() < 20) {
				infoText.setBackground(blackColor);
			}
		}
		// With no title, the label stays empty and keeps its regular font.
		if (title != null) {
			infoText.setText(title);
			java.awt.Font f = infoText.getFont();
			f = f.deriveFont(java.awt.Font.BOLD);
			infoText.setFont(f);
		}

		infoText.setBorder(null);
		infoText.setForeground(this.getForeground());
		if (sysProps != null && sysProps.isHighConstrastFlagSet()) {
			java.awt.Color windowBackColor = sysProps.getWindowBkColor();
			if (windowBackColor.getRed() < 20 && windowBackColor.getBlue() < 20 && windowBackColor.getGreen() < 20) {
				infoText.setForeground(whiteColor);
			}
		}
		if (welcomeText != null) {
			welcomeText.setBackground(pageBackground);
			if (sysProps != null && sysProps.isHighConstrastFlagSet()) {	
				java.awt.Color windowBackColor = sysProps.getWindowBkColor();
				if (windowBackColor.getRed() < 20 && windowBackColor.getBlue() < 20 && windowBackColor.getGreen() < 20) {
					welcomeText.setBackground(blackColor);
				}
			}
			
			innerPanel.add(welcomeText, BorderLayout.CENTER);
		}

		if (uiPanel != null) {
			morePanel.add(uiPanel, BorderLayout.CENTER);
		}
		// The title sits above the welcome text inside innerPanel.
		innerPanel.add(infoText, BorderLayout.NORTH);
		innerPanel.setBackground(pageBackground);
		morePanel.setBackground(pageBackground);
		if (sysProps != null && sysProps.isHighConstrastFlagSet()) {	
			java.awt.Color windowBackColor = sysProps.getWindowBkColor();
			if (windowBackColor.getRed() < 20 && windowBackColor.getBlue() < 20 && windowBackColor.getGreen() < 20) {
				innerPanel.setBackground(blackColor);
				morePanel.setBackground(blackColor);
			}
		}
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		innerPanel.setBorder(emptyBorder);

		JPanel otherBottomPanel = new JPanel(new BorderLayout());
		otherBottomPanel.setBackground(pageBackground);
		if (sysProps != null && sysProps.isHighConstrastFlagSet()) {	
			java.awt.Color windowBackColor = sysProps.getWindowBkColor();
			if (windowBackColor.getRed() < 20 && windowBackColor.getBlue() < 20 && windowBackColor.getGreen() < 20) {
				otherBottomPanel.setBackground(blackColor);
			}
		}
		otherBottomPanel.add(innerPanel, BorderLayout.CENTER);
		if (bannerImg != null)
			otherBottomPanel.add(bannerImg, BorderLayout.EAST);
		// Spacing around the page content is 14 pixels on top, 18 on the left, 18 at the bottom
		// and 22 on the right.
		Border outerBorder = BorderFactory.createEmptyBorder(14, 18, 18, 22);
		morePanel.setBorder(outerBorder);
		// Clears the two-pixel border set above, so innerPanel ends with no border of its own and
		// relies on morePanel's spacing.
		innerPanel.setBorder(null);
		morePanel.add(otherBottomPanel, BorderLayout.NORTH);

		// The watermark fills the left edge, and morePanel fills the rest of the page.
		add(waterMarkPanel, BorderLayout.WEST);

		add(morePanel, BorderLayout.CENTER);
	}

} // End class
