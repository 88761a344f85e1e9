/*
 * Swing action that opens a modal About dialog, with its label and icon taken from localized
 * strings and the image list. The dialog's body comes from the skin given to the constructor. If
 * the skin returns no panel, a plain label is shown instead. The dialog's constructor builds,
 * sizes, positions and shows itself, so actionPerformed only has to create it.
 */
package vrts.ob.gui.core;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.widgets.ActionPanel;

public class HelpAboutAction extends AbstractAction {
	private ISkin m_currentSkin = null;

	public HelpAboutAction(ISkin p_currentSkin) {
		super(I18NUtility.getLocalString("ACTION.HELP_ABOUT"));
		m_currentSkin = p_currentSkin;
		putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(getClass(),
				OBGUIImageList.HELP_ABOUT_ICON));
	}

	public static class AboutDialog extends JDialog {
		public AboutDialog(HelpAboutAction p_owner, Frame p_parent) {
			// The true argument makes the dialog modal, so setVisible at the end blocks until OK
			// disposes it.
			super(p_parent, I18NUtility
					.getLocalString("DLG.HELP_ABOUT"), true);
			owner = p_owner;
			

			ActionPanel p_panel = new ActionPanel(true, false, false, false,
					false);

			p_panel.addOkActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					dispose(); // Just remove this dialog
				}
			});

			this.getContentPane().setLayout(new BorderLayout());
			this.getContentPane().add(p_panel, BorderLayout.SOUTH);

			// Uses the owner's skin, so the action must have been built with a non-null skin.
			JPanel panel = p_owner.m_currentSkin.getAboutBox();
			if (panel == null) {
				JLabel label = new JLabel("About OB GUI");
				this.getContentPane().add(label, BorderLayout.CENTER);
			} else {
				this.getContentPane().add(panel, BorderLayout.CENTER);
			}

			// The dialog is packed first so its size is known when it is centred and fitted to the
			// screen.
			pack();
			// Requires Environment's runtime container to be set.
			setLocationRelativeTo(Environment.currentContainer
					.getParentContainer());
			DialogUtility.ensureFitToScreen(this);

			setVisible(true);
		}

		private final HelpAboutAction owner;
	}

	public void actionPerformed(ActionEvent e) {
		new AboutDialog(this, Environment.parentFrame);
	}
}
