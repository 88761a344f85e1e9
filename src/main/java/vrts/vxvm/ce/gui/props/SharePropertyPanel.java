/*
 * Builds a volume sharing page with a share or do-not-share choice, a share-name combo, a comment
 * field, a user limit with a spinner, and Permissions and Caching buttons. The constructor creates
 * the GridBagLayout and GridBagConstraints, and then create() lays everything out, reusing that
 * one constraints object so its fields carry over from cell to cell. actionPerformed handles the
 * radio buttons and the spinner, keeping the user count in nusers and copying it into txtNusers
 * through updateNuser. setShareEnabled toggles all sharing controls together and records the
 * result in enabled, so a repeat click on the same option does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.Spinner;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The panel is its own listener for the radio buttons, the spinner buttons and text input.
 * actionPerformed therefore tells the sources apart by comparing the event source with each field.
 */
public class SharePropertyPanel extends JPanel implements IPropertyPage, ActionListener, InputMethodListener {
    
    
    
    /**
     * GUI components.
     */
    private GridBagLayout gbl;
    /**
     * A single mutable constraints object is used for every cell in create().
     * GridBagLayout.setConstraints stores a copy, so changing gbc afterward does not move
     * components already placed.
     */
    private GridBagConstraints gbc;
    private JButton cmdPermissions, cmdCaching, cmdNewShare;
    private VoRadioButton rbShare, rbShareNot, rbAllowMax, rbAllow;
    private ButtonGroup bgShare, bgAllow;
    private JComboBox cbShareNames;
    private VoTextField txtComment, txtNusers;
    /**
     * Holds the choices shown in cbShareNames; create() seeds it with a single entry.
     */
    private Vector shares;
    private JList listUsers;
    
    /**
     * Objects to create look-and-feel of spinner box.
     */
    private Spinner spinner;
    /**
     * Starts at 10. The spinner handlers keep it within 0..32767, and it reaches the text field
     * only through updateNuser.
     */
    private int nusers = 10;
    /**
     * Collects the four caption labels in order (share name, comment, user limit, "Users").
     * create() reads them back by index, and setShareEnabled dims them all at once.
     */
    private Vector labels;
    /**
     * Mirrors the last state applied by setShareEnabled. It starts true to match rbShare being
     * selected at first.
     */
    private boolean enabled = true;

    
    /**
     * Creates all GUI components and lays out them.
     */
    public void create() {
        this.setPreferredSize(new Dimension(400,600));
       
        
        // Both vectors must exist before the combo box and the labels below are created from them.
        shares = new Vector();
        labels = new Vector(4);
        String str = new String("C$");
        shares.addElement(str);
        
        // Create and add first two components i.e. text and sharing options.
        JPanel p1 = new JPanel(new FlowLayout());
        String shareName = "You can share this folder among other users on your\nnetwork. To enable sharing for this folder, click Share this\nfolder.";
        JTextArea ta = new JTextArea(shareName);
        ta.setBorder(new EmptyBorder(5,10,5,10));
        ta.setEditable(false);
        ta.setBackground(this.getBackground());
        ta.setFont(new Font("Arial", Font.PLAIN, 12));
        p1.add(new JLabel(VxVmImages.FOLDER));
        p1.add(ta);
        
        this.add(p1);
        
        
        // Create options (shared or not shared) at top.
        bgShare = new ButtonGroup();
        // "Do not share" is added to p2 first, so it appears above "Share this folder" in the
        // two-row grid; rbShare starts selected.
        rbShareNot = new VoRadioButton("Do not share this folder", false);
        rbShare = new VoRadioButton("Share this folder", true);      
        rbShare.addActionListener(this);
        rbShareNot.addActionListener(this);
        bgShare.add(rbShare);
        bgShare.add(rbShareNot);
        
        JPanel p2 = new JPanel(new GridLayout(2,1));
        p2.setPreferredSize(new Dimension(325,50));
        p2.add(rbShareNot);
        p2.add(rbShare);
        this.add(p2);
        
        // Create share name, comment, and user limit panels here.
        JPanel p3 = new JPanel();
        // p3 uses the shared gbl, so the constructor must create gbl before create() runs.
        p3.setLayout(gbl);
        
        // Create components for share name.
        labels.addElement(new JLabel("Share Name:"));
        // Index 0 works because this is the first label added. Indexes 1 to 3 below depend on the
        // same insertion order.
        JLabel jlshareName = (JLabel)labels.elementAt(0);
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(jlshareName, gbc);
        p3.add(jlshareName);
        cbShareNames = new JComboBox(shares);
        cbShareNames.setPreferredSize(new Dimension(200, 20));
        // The combo box spans grid columns 1 to 3 of row 0, to the right of its caption at column
        // 0.
        gbc.gridx = 1;
        gbc.gridwidth = 3;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(cbShareNames,gbc);
        p3.add(cbShareNames);
        
        // Create components for share comment.
        labels.addElement(new JLabel("Comment:"));
        JLabel jlcomment = (JLabel)labels.elementAt(1);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(jlcomment, gbc);
        p3.add(jlcomment);
        txtComment = new VoTextField();
        txtComment.setPreferredSize(new Dimension(200, 20));
        gbc.gridwidth = 3;
        gbc.gridx = 1;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(txtComment, gbc);
        p3.add(txtComment);
        
        // Create components for user limit.
        labels.addElement(new JLabel("User limit:"));
        JLabel jluserLimit = (JLabel)labels.elementAt(2);
        // gridwidth must go back to 1 here because the comment field left it at 3.
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(jluserLimit, gbc);
        p3.add(jluserLimit);
        bgAllow = new ButtonGroup();
        rbAllowMax = new VoRadioButton("Maximum allowed", true);
        rbAllow = new VoRadioButton("Allow",false);
        rbAllowMax.addActionListener(this);
        rbAllow.addActionListener(this);
        bgAllow.add(rbAllowMax);
        bgAllow.add(rbAllow);
        gbc.gridx = 1;
        // "Maximum allowed" spans columns 1 and 2 of row 2. "Allow" below it drops to width 1 on
        // row 3, so the count field and the "Users" label can share that row.
        gbc.gridwidth = 2;
        gbl.setConstraints(rbAllowMax, gbc);
        p3.add(rbAllowMax);
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbl.setConstraints(rbAllow, gbc);
        p3.add(rbAllow);
        
        // Create spinner and add to panel.
        JPanel p3a = new JPanel(new FlowLayout());
        txtNusers = new VoTextField(4);
        spinner = new Spinner();
        // Both spinner buttons report to actionPerformed, which changes nusers; the count lives in
        // this panel, not in the spinner.
        spinner.getIncrementButton().addActionListener(this);
        spinner.getDecrementButton().addActionListener(this);
        p3a.add(txtNusers);
        // Input method events on the count field are filtered by inputMethodTextChanged.
        txtNusers.addInputMethodListener(this);
        p3a.add(spinner);
        // gridy is still 3 from the "Allow" button, so the field-and-spinner panel sits at column
        // 2 and the "Users" label at column 3 on that same row.
        gbc.gridx = 2;
        gbl.setConstraints(p3a, gbc);
        p3.add(p3a);
        labels.addElement(new JLabel("Users"));
        JLabel jlusers = (JLabel)labels.elementAt(3);
        gbc.gridx = 3;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(jlusers, gbc);
        jlusers.setForeground(Color.black);
        p3.add(jlusers);
        
        // Add explanation text for Permissions.
        JPanel p4 = new JPanel(new FlowLayout());
        shareName = new String("To set permissions for how users access this\nfolder over the network, click Permissions.");
        JTextArea jpermissions = new JTextArea(shareName);
        jpermissions.setBorder(new EmptyBorder(5,4,1,4));
        jpermissions.setEditable(false);
        jpermissions.setBackground(this.getBackground());
        jpermissions.setFont(new Font("Arial", Font.PLAIN, 11));
        p4.add(jpermissions);
        gbc.gridy = 4;
        gbc.gridx = 0;
        // The two explanation texts take columns 0 to 2 on rows 4 and 5. p5 reuses the gridx 0 and
        // width 3 left over from here.
        gbc.gridwidth = 3;
        gbl.setConstraints(p4, gbc);
        p3.add(p4);
        
        // Add explanation text for Caching.
        JPanel p5 = new JPanel(new FlowLayout());
        shareName = new String("To configure settings for Offline access to\nthis shared folder, click Caching.");
        JTextArea jcaching = new JTextArea(shareName);
        jcaching.setBorder(new EmptyBorder(1,4,5,4));
        jcaching.setEditable(false);
        jcaching.setBackground(this.getBackground());
        jcaching.setFont(new Font("Arial", Font.PLAIN, 11));
        p5.add(jcaching);
        gbc.gridy = 5;
        gbl.setConstraints(p5, gbc);
        p3.add(p5);

        // Add buttons (Permissions and Caching) to panel.
        cmdCaching = new JButton("Caching");
        cmdPermissions = new JButton("Permissions");
        JPanel p6 = new JPanel(new GridLayout(2, 1));
        p6.add(cmdCaching);
        p6.add(cmdPermissions);
        gbc.gridy = 4;
        gbc.gridx = 3;
        // The button column sits at column 3 and spans rows 4 and 5, beside both explanation
        // texts, anchored EAST.
        gbc.gridheight = 2;
        gbc.anchor = gbc.EAST;
        gbl.setConstraints(p6, gbc);
        p3.add(p6);
        
        p3.setBorder(new EtchedBorder());
        this.add(p3);
    }
    
    
    
    /**
     * Redirects action after user clicks "OK" button. Not yet implemented.
     */
    public void onConfirm() {
        Bug.test("Performing onconfirm action");
    }
    
    
    
    /**
     * Returns title of property panel.
     */
    public String getTitle() {
        return "Sharing";
    }
    
    
    
    /**
     * Returns a reference to the JComponent (this).
     */
    public JComponent getComponent() {
        return this;
    }
    
    
    
    /**
     * Checks for action events that will trigger actions.
     */
    public void actionPerformed(ActionEvent e) {
        // A spinner click while "Maximum allowed" is selected selects "Allow" instead. setSelected
        // fires no ActionEvent, so the rbAllow branch below does not run; the field is refreshed
        // by the updateNuser call in this branch.
        if(e.getSource().equals(spinner.getIncrementButton())) {
            if(rbAllowMax.isSelected()) {
                rbAllow.setSelected(true);
            }
            // The count rises by one up to 32767; 10, for example, becomes 11 and the field shows
            // "11". At 32767 the value stays as it is and the field is not rewritten.
            if(nusers < 32767) {
                nusers++;
                updateNuser();
            } else {
                nusers = 32767;
            }
        }
        else if(e.getSource().equals(spinner.getDecrementButton())) {
            if(rbAllowMax.isSelected()) {
                rbAllow.setSelected(true);
            }
            // The count falls by one but never below 0. At 0 a click changes nothing beyond the
            // mode switch above.
            if(nusers > 0) {
                nusers--;
                updateNuser();
            }
        }
        else if(e.getSource().equals(rbAllowMax)) {
            // Choosing "Maximum allowed" blanks the field but keeps nusers, so switching back to
            // "Allow" shows the previous number again.
            txtNusers.setText("");
        }
        else if(e.getSource().equals(rbAllow)) {
            updateNuser();
        }
        else if(e.getSource().equals(rbShare)) {
            // This check, and the matching one below, make a click on the option already in effect
            // do nothing.
            if(!enabled) {
                setShareEnabled(true);
            }
        }
        else if(e.getSource().equals(rbShareNot)) {
            if(enabled) {   
                setShareEnabled(false); 
            }
        }
    }
    
    
    
    /**
     * Used by method actionPerformed().
     * Updates number of users.
     */
    public void updateNuser() {
        // Every path that shows the count (the spinner, the "Allow" button and setNusers) goes
        // through here.
        txtNusers.setText(Integer.toString(nusers));
    }
    
    
    
    /**
     * Sets the value of nuser (number of users).
     */
    public void setNusers(int arg) {
        // The value is stored as given, without the 0..32767 range that the spinner handlers keep.
        nusers = arg;
        updateNuser();
    }
    
    
    
    /**
     * Gets the value of nuser (number of users).
     */
    public int getNusers() {
        return nusers;
    }
    
    
    
    /**
     * Only allows digits to be entered by InputMethodEvent.
     */
    
    public void inputMethodTextChanged(InputMethodEvent e) {
        if(e.getSource().equals(txtNusers)) {
            // Only the first character of the composed text is checked. If it is not an ASCII
            // digit, the whole event is consumed.
            char c = e.getText().first();
            if((c == '0') | (c == '1') | (c == '2') | (c == '3') | (c == '4')
            | (c == '5') | (c == '6') | (c == '7') | (c == '8') | (c == '9')) {
                // Digits are accepted.
            }
            else {
                e.consume();
            }
        }
    }
    
    
    
    /**
     * Does nothing.
     */
    public void caretPositionChanged(InputMethodEvent e) {
        
    }
    
    
    
    /**
     * Enables or disables the sharing elements on the GUI.
     * Method is called in actionPerformed().
     */
    public void setShareEnabled(boolean arg) {
        // Only the sharing controls are toggled. rbShare and rbShareNot stay enabled, so the user
        // can always switch sharing back on.
        cbShareNames.setEnabled(arg);
        txtComment.setEnabled(arg);
        rbAllow.setEnabled(arg);
        rbAllowMax.setEnabled(arg);
        txtNusers.setEnabled(arg);
        spinner.setEnabled(arg);
        cmdPermissions.setEnabled(arg);
        cmdCaching.setEnabled(arg);
        
        // Dims or restores all four caption labels that create() stored in labels.
        Enumeration e = labels.elements();
        while(e.hasMoreElements()) {
            JLabel l = (JLabel)e.nextElement();
            l.setEnabled(arg);
        }
        txtNusers.setEnabled(arg);
        txtComment.setEnabled(arg);
        // Records the applied state so the checks in actionPerformed compare against it on the
        // next click.
        enabled = arg;
    }

    
    
    /**
     * Constructor for the Share Property Panel.
     * It just creates all the components to lay out the panel.
     */
    public SharePropertyPanel(VmVolume volume) {
        // gbl and gbc must exist before create() runs, because it lays out p3 with them; calling
        // create() first would throw a NullPointerException.
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        create();
    }
}
