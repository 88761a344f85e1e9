/*
 * Wraps JOptionPane in a chain of constructors, each adding one default and delegating to the
 * next, so every path ends in the six-argument superclass call.
 */
package vrts.common.ui;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class VOptionPane extends JOptionPane {

    public VOptionPane() {
	// With no arguments the pane shows a fixed placeholder message as a plain message with the
	// default option type.
	this("VOptionPane message");
    }

    public VOptionPane(Object message) {
	this(message, JOptionPane.PLAIN_MESSAGE);
    }

    public VOptionPane(Object message, int messageType) {
	this(message, messageType, JOptionPane.DEFAULT_OPTION);
    }

    public VOptionPane(Object message, int messageType, int optionType) {
	this(message, messageType, optionType, null);
    }

    public VOptionPane(Object message, int messageType, int optionType,
		       Icon icon) {
	this (message, messageType, optionType, icon, null);
    }

   public VOptionPane(Object message, int messageType, int optionType,
		       Icon icon, Object[] options) {
	// Null options and initial value let the option type choose the buttons.
	this (message, messageType, optionType, icon, options, null);
    }

   public VOptionPane(Object message, int messageType, int optionType,
		       Icon icon, Object[] options, Object initialValue) {
	super(message, messageType, optionType, icon, options, initialValue);
    }


}
