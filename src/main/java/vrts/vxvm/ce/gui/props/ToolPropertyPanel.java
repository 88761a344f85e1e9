package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Contains Tool objects and code to lay out the Tool Property Panel
 */
public class ToolPropertyPanel extends JPanel implements IPropertyPage, ActionListener {

    private GridBagLayout gbl = new GridBagLayout();
    private GridBagConstraints gbc;
    private JButton cmdCheck, cmdBackup, cmdDefragment;


    /**
     * Creates a panel and adds all components.
     */
    public void addPanel(String title, JLabel label, JButton button) {
	JPanel panel = new JPanel();
	panel.setLayout(new FlowLayout(FlowLayout.LEADING));
	panel.setPreferredSize(new Dimension(320, 95));
	panel.setBorder(new TitledBorder(title));
	panel.add(label);
	JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
	btnPanel.setPreferredSize(new Dimension(300, 35));
	btnPanel.add(button);
	panel.add(btnPanel);
	this.add(panel);
    }


    /**
     * Creates all Tool objects for the ToolPropertyPanel
     */
    public void create() {

	// Three boxes of height 95 fit well inside the fixed 600-pixel preferred height.
	this.setPreferredSize(new Dimension(400, 600));
	
	// Create the tool buttons.
	cmdCheck = new JButton("Check Now...");
	cmdBackup = new JButton("Backup Now...");
	cmdDefragment = new JButton("Defragment Now...");

	// Add error-checking panel to ToolPropertyPanel.
	addPanel(new String("Error-checking"), new JLabel("This option will check the volume for errors"), cmdCheck);

	// Add backup panel to ToolPropertyPanel.
	addPanel(new String("Backup"), new JLabel("This option will back up the volume."), cmdBackup);

	// Add defragmentation panel to ToolPropertyPanel.
	addPanel(new String("Defragmentation"), new JLabel("This option will defragment files on the volume."), 
								cmdDefragment);
    }

    /**
     * Redirects action after user clicks "OK" button. Not yet implemented.
     */
    public void onConfirm() {
	Bug.test("Performing onconfirm action ");
    }

    /**
     * Returns title of property panel.
     */
    public String getTitle() {
	return "Tools";
    }


    /**
     * Returns a reference to the JComponent (this).
     */
    public JComponent getComponent() {
	return this;
    }


    /**
     * This is not implemented.
     */
    public void actionPerformed(ActionEvent e) {
	// Buttons are matched by reference against the three fields created in create().
	if(e.getSource() == cmdCheck) {
	    
	}
	else if(e.getSource() == cmdBackup){

	}
	else if(e.getSource() == cmdDefragment) {

	}
    }

    /**
     * Constructor for Tool Property Panel.
     * Does nothing more than create it.
     */
    public ToolPropertyPanel(VmVolume volume) {
	// Only builds the components; the volume argument is not read.
	create();
    }
}
