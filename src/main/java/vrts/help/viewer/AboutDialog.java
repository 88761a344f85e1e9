package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class AboutDialog extends JDialog implements ActionListener {

    //=========================================================================
    //	Private Data
    //=========================================================================

    /**
     * The OK button
     */
    JButton m_ok;

    /**
     * the parent window of widget
     */
    Window m_parent;

    //=========================================================================
    //	Constructors
    //=========================================================================
    /**
     * Constructor
     *
     * @param parent
     *            the parent Frame of widget
     */
    public AboutDialog(JFrame parent) {
        // Modal, so input to the parent is blocked until OK or Escape closes the dialog.
        super(parent, true);
        this.m_parent = parent;

        setTitle(VxHelpUISettings.RESOURCE.getString("menu_help_about"));
        addKeyListener(new EscapeListener());

        // display packs and shows the dialog; as the dialog is modal, show blocks until it is
        // closed, so the constructor does not return before that.
        display();
    }

    /**
     * Constructor
     *
     * @param parent
     *            the parent Dialog of widget
     */
    public AboutDialog(JDialog parent) {
        super(parent, true);
        this.m_parent = parent;
        setTitle(VxHelpUISettings.RESOURCE.getString("menu_help_about"));
        addKeyListener(new EscapeListener());

        display();
    }

    //=========================================================================
    //	Private methods
    //=========================================================================

    /**
     * Displays the Dialog
     */
    private void display() {
        Container contents = Box.createVerticalBox();
        Dimension dimension;

        contents.add(Box.createVerticalStrut(20));

        // The two leading tabs indent the version text inside the wrapping label.
        JWrappingLabel label = new JWrappingLabel("\t\t" + Version.getString());
        dimension = label.getPreferredSize();
        label.setBounds(0, 0, dimension.width, dimension.height);
        label.setForeground(Color.black);
        contents.add(label);

        getContentPane().add(contents, BorderLayout.CENTER);

        Container southPanel = new JPanel();

        // Create 'OK' button
        m_ok = new JButton(VxHelpUISettings.RESOURCE.getString("button_ok"));
        // Only the first character of the resource string is used as the mnemonic; an empty string
        // throws here.
        m_ok.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_ok_mnemonic").charAt(0));
        m_ok.addActionListener(this);
        southPanel.add(m_ok);

        getContentPane().add(southPanel, BorderLayout.SOUTH);

        // Packing first gives the dialog its real size, which the centring below needs.
        pack();

        m_ok.requestFocus();

        // Set the location so this dialog is placed in the centre of the parent
        int x = m_parent.getX();
        int y = m_parent.getY();
        int width = m_parent.getWidth();
        int height = m_parent.getHeight();

        int displayWidth = this.getWidth();
        int displayHeight = this.getHeight();

        // Centres over the parent, e.g. a parent at x 100, width 800 and a dialog width 300 gives
        // x 100 + 250 = 350. A dialog larger than the parent lands up and to the left of it.
        this.setLocation(x + (width - displayWidth) / 2, y + (height - displayHeight) / 2);

        show();
    }

    //=========================================================================
    //	Implementation of 'ActionListener'
    //=========================================================================
    /**
     * Handles all actions initiated by the user button clicks
     *
     * @param event
     *            the <CODE>ActionEvent</CODE>
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == m_ok) {
            dispose();
        }
    }

    //=========================================================================
    //	Other Methods
    //=========================================================================
    /**
     * Releases the references held by this dialog.
     */
    protected void finalize() {
        m_ok = null;
        m_parent = null;
    }

    //=========================================================================
    //	JWrappingLabel
    //=========================================================================
    /**
     * Improved JLabel that allows line wrapping, with no scrollbars.
     */
    private static class JWrappingLabel extends JTextArea {
        /**
         * Constructs a <code>JWrappingLabel</code> with the default "" text
         * and no scrollbars
         */
        public JWrappingLabel() {
            super();
            setWrappingLabelSettings();
        }

        /**
         * Constructs a <code>JWrappingLabel</code> object with the given text
         * and no scrollbars
         *
         * @param text
         *            the text, that will be displayed in the label
         */
        public JWrappingLabel(String text) {
            super(text);

            setWrappingLabelSettings();
        }

        /**
         * Sets proper attributes to imitate a JLabel behaviour.
         */
        private void setWrappingLabelSettings() {
            // See the documentation for javax.swing.JComponent
            setBackground(null);
            // With the area disabled, this colour is what the text is drawn in.
            setDisabledTextColor(Color.black); // black is really constant
            setLineWrap(true);
            setWrapStyleWord(true);
            setBorder(null);
            setColumns(40);
            // Disabled so the text cannot be edited or take focus, making it act like a label.
            setEnabled(false); // since the label is not editable
        }
    }
} // end AboutDialog
