package vrts.ob.gui.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JWindow;

/**
 * The SplashScreen class provides a frame on which to display a startup 
 * screen. Since this class is intended to be an independent panel to 
 * be displayed while the GUI is loading, this class is implemented 
 * as a standalone class, independent of Frames.
 */
public class SplashScreen extends JWindow {

	/** The displayed splash icon in a label */
	private JLabel m_splashIcon;
	/**
	 * Left null unless a progress variant of showSplashScreen was used; incrementProgress needs
	 * both fields set.
	 */
	JTextField m_progressText;
	JProgressBar m_progressBar;

	/**
	 * Create the SplashScreen with the given image resource.
	 *
	 * @param resourcePath the location within this class's ClassLoader
	 * from which to load the splash screen image. 
	 */
	private SplashScreen(String resourcePath) {
		ImageIcon imageIcon = null;

		try {
			// Any load failure is logged and the window falls back to a text label instead of
			// failing.
			imageIcon = new ImageIcon(ImageLoader.loadImage(getClass(), resourcePath));
		} catch (Exception ex) {
			Debug.write(ex);
		}

		// If the image can not be loaded above, then
		// use a text label instead
		if (imageIcon != null) {
			// Create the label to hold the image
			m_splashIcon = new JLabel(imageIcon);
		} else {
			m_splashIcon = new JLabel("Image");
		}

		// Add the image
		this.getContentPane().setLayout(new BorderLayout());
		// Uses the name-first add form with BorderLayout's center constraint.
		this.getContentPane().add("Center", m_splashIcon);

		// Display
		pack();

		// Center in the middle of the screen
		Toolkit toolkit = this.getToolkit();
		Dimension screenDim = toolkit.getScreenSize();
		// Centers using the packed size, so pack must run first; e.g. a 1024x768 screen and a
		// 400x300 window give (312, 234).
		this.setLocation(
			(screenDim.width - this.getSize().width) / 2,
			(screenDim.height - this.getSize().height) / 2
		);
	}

	/**
	 * Create the SplashScreen with the given JPanel.
	 *
	 * @param panel the JPanel to display
	 */
	private SplashScreen(JPanel panel) {
		// Add the panel
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panel, "North");

		// Display
		pack();

		// Center in the middle of the screen
		Toolkit toolkit = this.getToolkit();
		Dimension screenDim = toolkit.getScreenSize();
		this.setLocation(
			(screenDim.width - this.getSize().width) / 2,
			(screenDim.height - this.getSize().height) / 2
		);
	}

	/**
	 * Create the SplashScreen with the given image resource.
	 *
	 * @param resourcePath the location within this class's ClassLoader
	 * from which to load the splash screen image. 
	 */
	public static SplashScreen createSplashScreen(String resourcePath) {
		SplashScreen splashWindow = null;

		// Only a NullPointerException is turned into a null result; other exceptions still
		// propagate.
		try {
			splashWindow = new SplashScreen(resourcePath);
		} catch (java.lang.NullPointerException ex) {
			Debug.write(ex);
			splashWindow = null;
		}
		return splashWindow;
	}

	/**
	 * Create the SplashScreen with the given JPanel.
	 *
	 * @param panel the JPanel to display
	 */
	public static SplashScreen createSplashScreen(JPanel panel) {
		SplashScreen splashWindow = null;

		try {
			splashWindow = new SplashScreen(panel);
		} catch (java.lang.NullPointerException ex) {
			Debug.write(ex);
			splashWindow = null;
		}
		return splashWindow;
	}

	/**
	 * Create the progress bar/text fields to use.  
	 * 
	 * @param nSteps the number of steps to execute
	 */
	private void setProgressParameters(int nSteps) {
		m_progressText = new JTextField(30);
		m_progressText.setEnabled(false);
		m_progressText.setEditable(false);
		m_progressText.setBorder(null);
		Color textBackground = m_progressText.getBackground();
		try {
			// Picks white text on a near-black background so the disabled progress text stays
			// readable.
			if (textBackground.getRed() < 20
				&& textBackground.getGreen() < 20
				&& textBackground.getBlue() < 20) {
				m_progressText.setDisabledTextColor(Color.white);
			} else {
				m_progressText.setDisabledTextColor(Color.black);
			}
		} catch (Exception ex) {
			// Ignore this color setting.
		}

		// Fills the rest of the row so the fixed-width progress text stays at the left.
		JTextField dummyText = new JTextField();
		dummyText.setEnabled(false);
		dummyText.setEditable(false);
		dummyText.setBorder(null);
		dummyText.setDisabledTextColor(Color.black);

		// The bar's range is 0 to nSteps; it is shown below the progress text.
		m_progressBar = new JProgressBar(0, nSteps);
		JPanel textProgressPanel = new JPanel(new BorderLayout());
		textProgressPanel.setBackground(Color.white);
		textProgressPanel.add(m_progressText, BorderLayout.WEST);
		textProgressPanel.add(dummyText, BorderLayout.CENTER);
		textProgressPanel.add(m_progressBar, BorderLayout.SOUTH);

		// Repacks because the south panel changes the window height; the window is not
		// re-centered.
		this.getContentPane().add(textProgressPanel, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Create the SplashScreen with the specified JPanel. Call it's show
	 * method just prior to returning it.
	 *
	 * @param panel the JPanel to display
	 */
	public static SplashScreen showSplashScreen(JPanel panel) {
		SplashScreen splashScreen = new SplashScreen(panel);
		if (splashScreen != null)
			splashScreen.show();
		return splashScreen;
	}

	/**
	 * Create the SplashScreen with the given JPanel and progress bar. 
	 * Call it's show method just prior to returning it.
	 *
	 * @param panel the JPanel to display
	 * @param nSteps the number of steps associated with the progress bar
	 */
	public static SplashScreen showSplashScreen(
		JPanel panel,
		int nSteps) {
		SplashScreen splashScreen = new SplashScreen(panel);
		// Must run before show so the window is sized with the progress row.
		splashScreen.setProgressParameters(nSteps);
		if (splashScreen != null)
			splashScreen.show();
		return splashScreen;
	}

	/**
	 * Add progress.
	 * 
	 * @param progressText the text to display on the right side of the 
	 * progress bar
	 */
	public void incrementProgress(String progressText) {
		// Throws if the window was built without progress parameters.
		m_progressBar.setValue(m_progressBar.getValue() + 1);
		m_progressText.setText(progressText);
	}

	/**
	 * Create and display the SplashScreen with the given image resource. 
	 * This invokes the show method on itself just prior to returning.
	 *
	 * @param resourcePath the location within this class's ClassLoader
	 * from which to load the splash screen image. 
	 */
	public static SplashScreen showSplashScreen(String resourcePath) {
		SplashScreen splashScreen = new SplashScreen(resourcePath);
		if (splashScreen != null)
			splashScreen.show();
		return splashScreen;
	}

	public void hideSplashScreen() {
		this.setVisible(false);
	}

}
