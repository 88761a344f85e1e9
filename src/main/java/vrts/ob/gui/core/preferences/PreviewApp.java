/*
 * Builds a small internal frame that looks like an application window, with connect and disconnect
 * toolbar buttons, a four-menu bar and a read-only text field, on which preferred colours and
 * fonts are shown. The constructor sets the starting state from the current skin and from the user
 * preferences "Tool" and "ToolText". The setPreview methods each recolour or refont one group of
 * parts, and refreshPreview reads every value from the shared PreferenceManager and applies them
 * all. Buttons are kept unarmed, the frame deselects itself when activated, and it refuses focus
 * traversal.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.VIPToolBar;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.UserPreferenceUtility;

public class PreviewApp extends JInternalFrame {

	JMenuBar ifrm_menuBar = null;
	JMenu ifrm_file;
	JMenu ifrm_pref;
	JMenu ifrm_action;
	JMenu ifrm_help;
	VIPToolBar toolBar = new VIPToolBar();
	JButton bt_connect;
	JButton bt_disconnect;
	JTextField previewText;
	JPanel backPanel;
	JPanel bottomPanel;
	PreferenceManager pref = PreferenceManager.getPreferenceManager();
	/**
	 * Read once when the frame is built, so a later skin change does not reach this frame.
	 */
	ISkin m_currentSkin = Environment.getCurrentSkinObject();

	public PreviewApp(
		String title,
		boolean resizable,
		boolean closable,
		boolean maximizable,
		boolean iconifiable) {

		super(title, resizable, closable, maximizable, iconifiable);

		// Uses the skin's icon if it has one, and otherwise the bundled product icon.
		ImageIcon icon = m_currentSkin.getIcon();
		if (icon != null)
			this.setFrameIcon(icon);
		else {
			icon = ImageLoader.getImageIcon(this.getClass(), "VIP_producticon_16.gif");
			this.setFrameIcon(icon);
		}

		bt_connect = new JButton();
		bt_connect.setFocusPainted(false);
		bt_connect.setBorderPainted(false);
		// Buttons whose model is never armed never look pressed and never fire an action when
		// clicked.
		bt_connect.addChangeListener(new UnArmedButton());

		bt_disconnect = new JButton();
		bt_disconnect.setFocusPainted(false);
		bt_disconnect.setBorderPainted(false);
		bt_disconnect.addChangeListener(new UnArmedButton());

		// default preference
		bt_connect.setIcon(
			ImageLoader.getImageIcon(this.getClass(), "VIP_srv_connected_16.gif"));

		bt_disconnect.setIcon(
			ImageLoader.getImageIcon(this.getClass(), "VIP_srv_disconnected_16.gif"));

		// With "2", the buttons show text positioned by "ToolText". With "0", the text is cleared.
		// With null or any other value, the buttons keep no text and show only their icons.
		String str = (String) UserPreferenceUtility.getUserPreference("Tool");

		if (str != null)
			if (str.equals("2")) {
				bt_connect.setText(I18NUtility.getLocalString("BTN.CONNECT"));
				bt_disconnect.setText("Disconnect...");
				// Replaces both labels, including the literal set just above, with localized
				// strings.
				this.setPreviewToolText(true);

				// Only "0" to "3" are passed on. A null or other "ToolText" leaves the default
				// text position.
				if ("0".equals(UserPreferenceUtility.getUserPreference("ToolText")))
					this.setPreviewToolTextAlign("0");
				else if (
					"1".equals(UserPreferenceUtility.getUserPreference("ToolText")))
					this.setPreviewToolTextAlign("1");
				else if (
					"2".equals(UserPreferenceUtility.getUserPreference("ToolText")))
					this.setPreviewToolTextAlign("2");
				else if (
					"3".equals(UserPreferenceUtility.getUserPreference("ToolText")))
					this.setPreviewToolTextAlign("3");

			} else if (str.equals("0"))
				this.setPreviewToolText(false);

		toolBar.add(bt_connect);
		toolBar.add(bt_disconnect);

		getContentPane().add(toolBar, BorderLayout.NORTH);

		ifrm_file = new JMenu(I18NUtility.getLocalString("MNU.FILE"));
		ifrm_pref = new JMenu(I18NUtility.getLocalString("MNU.TOOLS"));
		ifrm_action = new JMenu(I18NUtility.getLocalString("MNU.ACTION"));
		ifrm_help = new JMenu(I18NUtility.getLocalString("MNU.HELP"));
		backPanel = new JPanel();
		ifrm_menuBar = new JMenuBar();
		ifrm_menuBar.add(ifrm_file);
		ifrm_menuBar.add(ifrm_pref);
		ifrm_menuBar.add(ifrm_action);
		ifrm_menuBar.add(ifrm_help);
		this.setJMenuBar(ifrm_menuBar);
		backPanel.setLayout(new BoxLayout(backPanel, BoxLayout.Y_AXIS));

		previewText = new JTextField(I18NUtility.getLocalString("PREVIEW.TXT"));
		previewText.setMargin(new Insets(5, 5, 5, 0));
		previewText.setEditable(false);
		// Only the text colour is taken from the manager here. Other colours and fonts wait for
		// refreshPreview.
		previewText.setForeground(pref.getViewTextColor());
		bottomPanel = new JPanel();
		backPanel.add(previewText);
		backPanel.add(bottomPanel);

		getContentPane().add(backPanel);
		this.setLocation(10, 10);
		this.setSize(330, 300);

		this.addInternalFrameListener(new PreviewListener());
		this.setMinimumSize(new Dimension(400, 350));
		this.setMaximumSize(new Dimension(400, 350));
		// Overrides whatever closable value was passed to the constructor.
		this.setClosable(false);

		this.setVisible(true);

		JComponent glassPane = new JPanel();
		glassPane.setOpaque(false);
		getRootPane().setGlassPane(glassPane);
		getRootPane().getGlassPane().setVisible(true);
		getRootPane().getGlassPane().setVisible(true);
		// Reinstalls the current look-and-feel delegates on every child, so the preview draws with
		// the installed look and feel.
		SwingUtilities.updateComponentTreeUI(this);
	}

	private class PreviewListener implements InternalFrameListener {
		public void internalFrameIconified(InternalFrameEvent e) {
		}
		public void internalFrameActivated(InternalFrameEvent e) {
			// Deselecting on each activation keeps the frame from staying selected. A veto or any
			// other failure is ignored.
			try {
				((JInternalFrame) e.getSource()).setSelected(false);
			} catch (Exception ex) {
			}
		}
		public void internalFrameClosed(InternalFrameEvent e) {
		}
		public void internalFrameClosing(InternalFrameEvent e) {
		}
		public void internalFrameDeactivated(InternalFrameEvent e) {
		}
		public void internalFrameDeiconified(InternalFrameEvent e) {
		}
		public void internalFrameOpened(InternalFrameEvent e) {
		}
	}

	/**
	 * Also colours the menu bar and the menus, which overlaps the two menu setters below.
	 */
	public void setPreviewBackground(Color clr) {
		backPanel.setBackground(clr);
		bottomPanel.setBackground(clr);
		ifrm_menuBar.setBackground(clr);
		ifrm_file.setBackground(clr);
		ifrm_pref.setBackground(clr);
		ifrm_action.setBackground(clr);
		ifrm_help.setBackground(clr);
		toolBar.setBackground(clr);
		bt_connect.setBackground(clr);
		bt_disconnect.setBackground(clr);
	}

	public void setPreviewViewBackColor(Color clr) {
		previewText.setBackground(clr);
	}

	public void setPreviewViewForeColor(Color clr) {
		previewText.setForeground(clr);
	}

	public void setPreviewViewFont(Font font) {
		previewText.setFont(font);
	}

	/**
	 * Passing false blanks both labels so that only the icons remain.
	 */
	public void setPreviewToolText(boolean flag) {
		if (!flag) {
			bt_connect.setText("");
			bt_disconnect.setText("");
		} else {
			bt_connect.setText(I18NUtility.getLocalString("BTN.CONNECT"));
			bt_disconnect.setText(I18NUtility.getLocalString("BTN.DISCONNECT"));
		}
	}

	/**
	 * str must not be null. "0" puts the text below the icon, "1" above it, and "2" on the
	 * trailing side. Any other value, "3" included, puts it on the leading side.
	 */
	public void setPreviewToolTextAlign(String str) {

		bt_connect.setText("");
		bt_disconnect.setText("");

		if (str.equals("0")) {
			bt_connect.setVerticalTextPosition(JButton.BOTTOM);
			bt_connect.setHorizontalTextPosition(JButton.CENTER);
			bt_disconnect.setVerticalTextPosition(JButton.BOTTOM);
			bt_disconnect.setHorizontalTextPosition(JButton.CENTER);
			bt_connect.setText(I18NUtility.getLocalString("BTN.CONNECT"));
			bt_disconnect.setText(I18NUtility.getLocalString("BTN.DISCONNECT"));
		} else if (str.equals("1")) {
			bt_connect.setVerticalTextPosition(JButton.TOP);
			bt_connect.setHorizontalTextPosition(JButton.CENTER);
			bt_disconnect.setVerticalTextPosition(JButton.TOP);
			bt_disconnect.setHorizontalTextPosition(JButton.CENTER);
			bt_connect.setText(I18NUtility.getLocalString("BTN.CONNECT"));
			bt_disconnect.setText(I18NUtility.getLocalString("BTN.DISCONNECT"));
		} else if (str.equals("2")) {
			bt_connect.setHorizontalTextPosition(JButton.TRAILING);
			bt_connect.setVerticalTextPosition(JButton.CENTER);
			bt_disconnect.setHorizontalTextPosition(JButton.TRAILING);
			bt_disconnect.setVerticalTextPosition(JButton.CENTER);
			bt_connect.setText(I18NUtility.getLocalString("BTN.CONNECT"));
			bt_disconnect.setText(I18NUtility.getLocalString("BTN.DISCONNECT"));
		} else {
			bt_connect.setHorizontalTextPosition(JButton.LEADING);
			bt_connect.setVerticalTextPosition(JButton.CENTER);
			bt_disconnect.setHorizontalTextPosition(JButton.LEADING);
			bt_disconnect.setVerticalTextPosition(JButton.CENTER);
			bt_connect.setText(I18NUtility.getLocalString("BTN.CONNECT"));
			bt_disconnect.setText(I18NUtility.getLocalString("BTN.DISCONNECT"));
		}
	}

	public void setPreviewForeground(Color clr) {
		ifrm_file.setForeground(clr);
		ifrm_pref.setForeground(clr);
		ifrm_action.setForeground(clr);
		ifrm_help.setForeground(clr);
		bt_connect.setForeground(clr);
		bt_disconnect.setForeground(clr);
	}

	public void setPreviewMenuBarBackground(Color clr) {
		ifrm_menuBar.setBackground(clr);
	}

	public void setPreviewMenuBackground(Color clr) {
		ifrm_file.setBackground(clr);
		ifrm_pref.setBackground(clr);
		ifrm_action.setBackground(clr);
		ifrm_help.setBackground(clr);
	}

	/**
	 * The system font reaches only the two toolbar buttons.
	 */
	public void setPreviewSystemFont(Font font) {
		bt_connect.setFont(font);
		bt_disconnect.setFont(font);
	}

	public void setPreviewMenuFont(Font font) {
		ifrm_file.setFont(font);
		ifrm_pref.setFont(font);
		ifrm_action.setFont(font);
		ifrm_help.setFont(font);
	}

	public void setPreviewMenuForeground(Color clr) {
		ifrm_file.setForeground(clr);
		ifrm_pref.setForeground(clr);
		ifrm_action.setForeground(clr);
		ifrm_help.setForeground(clr);
	}

	public void refreshPreview() {
		// The order matters. The general background and foreground setters also paint the menus,
		// and the menu setters that run after them overwrite those values. For example, a blue
		// background with a grey menu background leaves the menus grey and the panels blue.
		setPreviewBackground(pref.getBackgroundColor());
		setPreviewForeground(pref.getForegroundColor());
		setPreviewMenuBackground(pref.getMenuBackground());
		setPreviewMenuBarBackground(pref.getMenuBarBackground());
		setPreviewMenuForeground(pref.getMenuForeground());
		setPreviewMenuFont(pref.getMenuFont());
		setPreviewViewBackColor(pref.getViewColor());
		setPreviewViewForeColor(pref.getViewTextColor());
		setPreviewViewFont(pref.getViewFont());
		setPreviewSystemFont(pref.getSystemFont());
	}

	/**
	 * Returning false keeps the frame out of keyboard focus traversal.
	 */
	public boolean isFocusTraversable() {
		return false;
	}

	private class UnArmedButton implements ChangeListener {
		/**
		 * Runs on every model change, so the armed state is cleared as soon as anything sets it.
		 */
		public void stateChanged(ChangeEvent e) {
			((JButton) e.getSource()).getModel().setArmed(false);
		}
	}
}
