/*
 * Modal dialog that lets the user pick a font family, style and size and previews the result. The
 * three lists are seeded from the passed font, and each later selection change rebuilds the
 * preview label's font in valueChanged. OK (button or Enter) sets fontChanged and disposes the
 * dialog; Cancel (button or Escape) clears it and disposes. Callers construct it, call
 * setVisible(true), which blocks until it closes, then read fontChanged and getNewFont.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.ActionPanel;

public class FontSelectorDialog extends JDialog implements ListSelectionListener {

	JPanel topContentPanel, centerPreviewPanel;
	JLabel previewLabel;
	JList fontList, styleList, sizeList;
	JScrollPane fontScroll, styleScroll, sizeScroll;
	ActionPanel ap;
	
	OKAction okaction;
	CancelAction cancelaction;
	
	/**
	 * Stays false unless OK is used, so closing the window by its frame also reads as no change.
	 */
	boolean fontChanged;
	
	public FontSelectorDialog(Font f, Component c) {
		// Modal, so the caller's setVisible blocks until OKAction or CancelAction disposes the
		// dialog.
		super(Environment.getParentFrame(), true);
    	
		setTitle(I18NUtility.getLocalString("TITLE.SELECT_FONT")); // NOI18N

    	getContentPane().setLayout(new BorderLayout());

		topContentPanel = new JPanel();
		centerPreviewPanel = new JPanel();
    	
    	// get the list of the font available on the system  
    	GraphicsEnvironment ge =
    		GraphicsEnvironment.getLocalGraphicsEnvironment();
	    String[] fonts      = ge.getAvailableFontFamilyNames();
		DefaultListModel fontModel = new DefaultListModel();
	    for (int i=0; i<fonts.length; ++i) {
			fontModel.addElement( fonts[i] );
	    }

		// actions for keyboard
		// ENTER stands for ok
		// ESCAPE stands for cancel
		okaction = new OKAction();
		cancelaction = new CancelAction();
		
		fontList = new JList(fontModel);
		// WHEN_IN_FOCUSED_WINDOW makes Enter confirm wherever focus is in the dialog; the
		// keystroke fires on key release.
		fontList.registerKeyboardAction(okaction,
										KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
															   0,	true),
										JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Escape is registered only here, but WHEN_IN_FOCUSED_WINDOW lets it cancel from any
		// focused component.
		fontList.registerKeyboardAction(cancelaction,
										KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
															   0,	true),
										JComponent.WHEN_IN_FOCUSED_WINDOW);
		
	// build the list of font styles
		DefaultListModel styleModel =  new DefaultListModel();
		// Order must match the Font style values PLAIN 0, BOLD 1, ITALIC 2 and BOLD|ITALIC 3,
		// since the seeding and valueChanged use the list index as the style.
		styleModel.addElement( I18NUtility.getLocalString("FONT.PLAIN.STR") ); // NOI18N
		styleModel.addElement( I18NUtility.getLocalString("FONT.BOLD.STR") ); // NOI18N
		styleModel.addElement( I18NUtility.getLocalString("FONT.ITALICS.STR") ); // NOI18N
		styleModel.addElement( I18NUtility.getLocalString("FONT.BOLD_ITALICS.STR") ); // NOI18N
		styleList  = new JList(styleModel);
		styleList.registerKeyboardAction(okaction,
										 KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
																0,	true),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);

	// build the list of font sizes
		DefaultListModel sizeModel =  new DefaultListModel();
		// Sizes 6 through 71, so size n sits at index n - 6; a 12 pt font is index 6.
		for (int i=6 ; i<72; ++i) {
	 		sizeModel.addElement( new Integer(i) );
		}
		sizeList  = new JList(sizeModel);
		sizeList.registerKeyboardAction(okaction,
										KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
															   0,	true),
										JComponent.WHEN_IN_FOCUSED_WINDOW);
		
	// contruct the panel with font, style and size list in it.
		topContentPanel.setLayout(new GridLayout(1,3,10,10));

		fontScroll = new JScrollPane(fontList);
		fontScroll.setBorder(new TitledBorder(I18NUtility.getLocalString("TITLE.FONTS"))); // NOI18N
		topContentPanel.add(fontScroll);

		styleScroll = new JScrollPane(styleList);
		styleScroll.setBorder(new TitledBorder(I18NUtility.getLocalString("TITLE.STYLE"))); // NOI18N
		topContentPanel.add(styleScroll);

		sizeScroll = new JScrollPane(sizeList);
		sizeScroll.setBorder(new TitledBorder(I18NUtility.getLocalString("TITLE.SIZE"))); // NOI18N
		topContentPanel.add(sizeScroll);

		//select the existing default selection if any
		fontList.setSelectedValue(f.getFamily(), true);
		if (fontList.getSelectedIndex() < 0) {
			fontList.setSelectedIndex(0);
		}
		styleList.setSelectedIndex(f.getStyle());		
		sizeList.setSelectedIndex(f.getSize() - 4);
		// The value lookup decides the final size selection; a size outside 6 to 71 leaves none
		// selected, and valueChanged then keeps the preview's current size.
		sizeList.setSelectedValue(new Integer(f.getSize()), true);
		// Listeners are added only after seeding, so the initial selections do not rebuild the
		// preview, which starts as the passed font itself.
		fontList.addListSelectionListener(this);
		styleList.addListSelectionListener(this);
		sizeList.addListSelectionListener(this);
		
	// construct the panel with preview of the selected font in it.
		previewLabel =  new JLabel( I18NUtility.getLocalString("PREVIEW.STR") ); // NOI18N
		previewLabel.setFont(f);
		previewLabel.setPreferredSize(new Dimension(10, 100));
		previewLabel.setBorder( new TitledBorder(I18NUtility.getLocalString("TITLE.PREVIEW")) ); // NOI18N

		centerPreviewPanel.setLayout(new BorderLayout());
		centerPreviewPanel.add(previewLabel);
		
	// construct the panel which says ok cancel
		ap =  new ActionPanel(true, false, false, true, false);
		ap.addOkActionListener(okaction);
        ap.addCancelActionListener(new CancelAction());
		
		getContentPane().add(topContentPanel, BorderLayout.NORTH);
		getContentPane().add(centerPreviewPanel, BorderLayout.CENTER);
		getContentPane().add(ap, BorderLayout.SOUTH);
		// pack fixes the size before ensureFitToScreen and setLocationRelativeTo use it to place
		// the dialog over c.
		pack();
		
		// Centering the Dialog
		DialogUtility.ensureFitToScreen(this);
		setLocationRelativeTo(c);
    }

	private void setTabOrder() {
    }

    // Returns whether fonts changed or not
	public boolean fontChanged() {
		return fontChanged;
	}

    // Returns the selected font
	public Font getNewFont() {
		// Returns the passed font if no list changed, otherwise the last font built by
		// valueChanged.
		return previewLabel.getFont();
	}

	
	private class OKAction implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			fontChanged = true;
			dispose();
		}
	}
	
	private class CancelAction implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			fontChanged = false;
			dispose();
		}
	}
	
/**
 * Rebuilds the preview from all three lists on any change. Example: a selected family, style index
 * 1 and size 14 give new Font(family, Font.BOLD, 14).
 */
public void valueChanged(ListSelectionEvent e) {
	String fontFace 	= (String) fontList.getSelectedValue();
	int style			= styleList.getSelectedIndex();
	int size			= (sizeList.getSelectedValue() != null)
			? ((Integer) sizeList.getSelectedValue()).intValue()
			: previewLabel.getFont().getSize();

	Font selectFont = new Font( fontFace, style, size );
	previewLabel.setFont( selectFont );
	previewLabel.invalidate();
}
}
