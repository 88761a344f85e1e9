/*
 * Shows a modal find dialog over a help window. Enter in the text field or the Find button passes
 * the typed text and the case-sensitive check box state to VxHTMLWindow.find, then disposes the
 * dialog. Cancel, Escape and the title-bar close dispose it without searching. Both constructors
 * hand off to initDialog, which builds, positions and shows the dialog. Because it is modal, the
 * constructor returns only after it closes.
 */
package vrts.help.viewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * This is the search dialog box, this dialog has the case-sensitive option.
 */
public class FindTextDialog extends JDialog implements ActionListener{

	/**
	 * Read by TextFocusAndDisposeListener to place the focus when the dialog opens.
	 */
	final JTextField m_text = new JTextField(25);
	private JButton m_find;
	private JButton m_cancel;
	private VxHTMLWindow m_htmlWindow;
	private Window m_parentWindow;
	
	private JCheckBox m_Case;

	public FindTextDialog(JDialog parentWindow, VxHTMLWindow htmlWindow) {
		super(parentWindow, VxHelpUISettings.RESOURCE.getString("ftd_find_text"), true);
		m_htmlWindow = htmlWindow;
		m_parentWindow = parentWindow;
		initDialog();
	}

	public FindTextDialog(JFrame parentWindow, VxHTMLWindow htmlWindow) {
		super(parentWindow, VxHelpUISettings.RESOURCE.getString("ftd_find_text"), true);
		m_htmlWindow = htmlWindow;
		m_parentWindow = parentWindow;
		initDialog();
	}
	private void initDialog(){

		addKeyListener(new EscapeListener());
		
		JLabel l = new JLabel(VxHelpUISettings.RESOURCE.getString("ftd_text") + ":");
		l.setForeground(Color.black);

		m_find = new JButton(VxHelpUISettings.RESOURCE.getString("button_find"));
		m_cancel = new JButton(VxHelpUISettings.RESOURCE.getString("button_cancel"));
		
		l.setLabelFor(m_text);
		m_text.addActionListener(this);
		// This Escape binding fires on key release and works wherever the focus is inside this
		// dialog, not only in the text field.
		m_text.registerKeyboardAction(escapeAction,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
		m_find.addActionListener(this);
		m_cancel.addActionListener(this);
		
		m_find.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_find_mnemonic").charAt(0));
		m_cancel.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_cancel_mnemonic").charAt(0));
		
		Container textLine = Box.createHorizontalBox();
		textLine.add(l);
		textLine.add(Box.createHorizontalStrut(5));
		textLine.add(m_text);

		Container buttonLine = Box.createHorizontalBox();
		buttonLine.add(m_find);
		buttonLine.add(Box.createHorizontalStrut(5));
		buttonLine.add(m_cancel);
		
		Container caseLine;
		m_Case = new JCheckBox(VxHelpUISettings.RESOURCE.getString("sv_case_sensitive"));
		m_Case.setSelected(false);
		m_Case.setMnemonic(VxHelpUISettings.RESOURCE.getString("sv_case_sensitive_mnemonic").charAt(0));

		caseLine = Box.createHorizontalBox();
		caseLine.add(m_Case);

		Container mainBox = Box.createVerticalBox();
		
		mainBox.add(Box.createVerticalStrut(20));
		mainBox.add(textLine);
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(caseLine);
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(buttonLine);
		mainBox.add(Box.createVerticalStrut(20));

		getContentPane().add(mainBox);
		pack();
		// The position is centred using only the parent's size: an 800x600 parent and a 300x150
		// dialog give (250,225).
		Dimension f_rect = m_parentWindow.getSize();
		int w = getWidth();
		int h = getHeight();
		int x = (f_rect.width - w) / 2;
		int y = (f_rect.height - h) / 2;
		setLocation(x,y);
		addWindowListener(new TextFocusAndDisposeListener(this));
		
		// show comes last so every listener, including the focus listener, is in place before the
		// modal dialog blocks.
		this.show();
	}
	
	/**
	 * Shared by all dialogs: it finds the dialog to close from the event source's top-level
	 * ancestor instead of holding a reference.
	 */
	private static ActionListener escapeAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			JComponent c = (JComponent)e.getSource();
			JDialog dialog = (JDialog)c.getTopLevelAncestor();
			dialog.dispose();
		}
	};

	public void actionPerformed(ActionEvent e){
		if (e.getSource() == m_cancel ) {
			this.dispose();
		}
		else if (e.getSource() == m_find || e.getSource() == m_text){
			String searchString = m_text.getText();
			
			// An empty entry returns without disposing, leaving the dialog open for another try.
			if(searchString == null || searchString.length() <= 0) {
				return;
			};
			
			m_htmlWindow.find(searchString, m_Case.isSelected());
			this.dispose();
		}
		return;
	}
	
	/**
	 * Called when this class object is getting destroyed
	 */
	protected void finalize(){
		m_find = null;
		m_cancel = null;
		m_htmlWindow = null;
		m_parentWindow = null;
	}

	/**
	 * Puts the focus into the text field when the find dialog opens and disposes the dialog when it
	 * is closed from its title bar.
	 */
	private static class TextFocusAndDisposeListener extends WindowAdapter
	{
		private final FindTextDialog dialog;

		TextFocusAndDisposeListener(FindTextDialog dialog)
		{
			this.dialog = dialog;
		}

		public void windowOpened(WindowEvent we)
		{
			dialog.m_text.requestFocus();
		}

		public void windowClosing(WindowEvent we)
		{
			dialog.dispose();
		}
	}
}
