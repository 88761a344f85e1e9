/*
 * Extends JOptionPane with static helpers for error, warning, info, confirmation, question, input
 * and message dialogs, each taking a modal flag. Most helpers funnel into showOptionDialog or
 * showInputDialog. These build a VOptionPane, pad its preferred size, wrap it in a JDialog through
 * createDialog, show it and read the chosen value. createDialog attaches listeners that hide and
 * dispose the dialog once a value is set. The confirmation and multi-button question helpers build
 * localized button labels and turn the chosen index into the class's own answer codes.
 */
package vrts.onegui.vm.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

public class VOptionPane extends JOptionPane {

	/**
	 * Shared localized resource for default titles and button labels.
	 */
	private static VLocalizedResource resource = VoConstants.guiLocalizedResource;
	/**
	 * Answer codes returned by showConfirmationDialog and the six-argument showQuestionDialog;
	 * either returns -1 when no code applies.
	 */
	public static int  YES_ANSWER = 30000;
	public static int  YESTOALL_ANSWER = 30001;
	public static int  NO_ANSWER = 30002;
	public static int  CANCEL_ANSWER = 30003;


	/**
	 * Without a parent component, the dialog is owned by a new VBaseFrame.
	 */
	public static void showErrorDialog( String message ) {
		showErrorDialog( new VBaseFrame() , message );
	}
	
	public  static void showErrorDialog( Component c, String message ) {
		showMessageDialog( c, message, resource.getText("ERROR") , JOptionPane.ERROR_MESSAGE , true );
	}
	
	public  static void showErrorDialog( String title, String message ) {
		showErrorDialog( new VBaseFrame(), title ,  message );
	}
	
	public  static void showErrorDialog( Component c, String title,String message ) {
		showMessageDialog( c, message, title , JOptionPane.ERROR_MESSAGE , true );
	}
	
	public  static void showErrorDialog( Component c, String message , boolean modal ) {
		showMessageDialog( c, message, resource.getText("ERROR") , JOptionPane.ERROR_MESSAGE , modal );
	}
	
	public  static void showErrorDialog( Component c, String title,String message , boolean modal ) {
		showMessageDialog( c, message, title , JOptionPane.ERROR_MESSAGE , modal );
	}
	
	/**
	 * Exception variants show only getMessage() of the exception as the text.
	 */
	public  static void showErrorDialog( Exception exception ) {
		showErrorDialog( new VBaseFrame() , exception );
	}
	
	public  static void showErrorDialog( Component c, Exception exception ) {
		showErrorDialog( c , resource.getText("ERROR"), exception , true);
	}
	
	public  static void showErrorDialog( String title, Exception exception , boolean modal ) {
		showErrorDialog( new VBaseFrame() , title , exception , modal );
	}
	
	public  static void showErrorDialog( Component c, String title, Exception exception ) {
		showMessageDialog( c, exception.getMessage(), title , JOptionPane.ERROR_MESSAGE,true );
	}
	
	public  static void showErrorDialog( Component c, String title, Exception exception , boolean modal ) {
		showMessageDialog( c, exception.getMessage(), title , JOptionPane.ERROR_MESSAGE,modal );
	}
	

	public  static void showWarningDialog( String message ) {
		VoBug.fail("showWarningDialog(message):: NOT DEFINED");
	}
	
	public  static void showWarningDialog( Component c, String message ) {
		VoBug.fail("showWarningDialog(frame,message):: NOT DEFINED");
	}
	
	/**
	 * Only the variants that take a component and a title show a warning dialog.
	 */
	public  static void showWarningDialog( Component c, String title,String message ) {
		showMessageDialog( c, message, title , JOptionPane.WARNING_MESSAGE,true );
	}
	
	public  static void showWarningDialog( Component c, String title,String message , boolean modal ) {
		showMessageDialog( c, message, title , JOptionPane.WARNING_MESSAGE,modal );
	}
	
	public  static void showWarningDialog( Exception e ) {
		VoBug.fail("showWarningDialog(e):: NOT DEFINED");
	}
	
	public  static void showWarningDialog( Component c, Exception e ) {
		VoBug.fail("showWarningDialog(frame,e):: NOT DEFINED");
	}
	

	public  static void showInfoDialog( Component c, String title,String message ) {
		showInfoDialog( c, title, message , true );
	}
	
	public  static void showInfoDialog( Component c, String message ) {
		showInfoDialog( c, resource.getText("INFORMATION"), message, true );
	}

	public  static void showInfoDialog( Component c, String title,String message , boolean modal) {
		showMessageDialog ( c, message, title , JOptionPane.INFORMATION_MESSAGE, modal );
	}

	/**
	 * Defaults to showing Cancel, no Yes to All, and a modal dialog.
	 */
	public static int showConfirmationDialog( Component c, String title,String message ) {
		return showConfirmationDialog( c, title , message , true, false );
	}

	public static int showConfirmationDialog( Component c, String title,String message , boolean yesToAll) {
		return showConfirmationDialog( c, title , message , true, yesToAll );
	}

	public static int showConfirmationDialog( Component c, String title,String message , boolean cancel , boolean yesToAll ) {
		return showConfirmationDialog( c, title, message , cancel, yesToAll, true );
	}

    public static int showConfirmationDialog(Component parentComponent,
			String title, String message,
			boolean cancel , boolean yesToAll, boolean modal) {
    	
    	// When the user has turned confirmations off, this answers YES_ANSWER at once.
    	if ( !((Boolean)VGuiGlobals.vup.get("showConfirmationDialogs")).booleanValue() ) {
    		return YES_ANSWER;
    	}
    	
    	// Counts two base buttons plus one for each option. With cancel and yesToAll both true
    	// this gives four: Yes, Yes to All, No, Cancel.
    	int nbr_buttons = 2;
    	if ( cancel )	nbr_buttons++;
    	if ( yesToAll )	nbr_buttons++;
    	String[] buttons = new String[nbr_buttons];
    	buttons[0] = resource.getText("YES_BUTTON");
 
    	if ( yesToAll ) {
	   		buttons[1] = resource.getText("YESTOALL_BUTTON");
	   		buttons[2] = resource.getText("NO_BUTTON");
	    	if ( cancel ) {
	    		buttons[3] = resource.getText("CANCEL_BUTTON");
	    	}
    	}
    	else {
       		buttons[1] = resource.getText("NO_BUTTON");
       		if ( cancel )
       			buttons[2] = resource.getText("CANCEL_BUTTON");
    	}
    	
		// With explicit options, showOptionDialog returns the index of the pressed label, or
		// CLOSED_OPTION (-1) when the window is closed.
		int retVal = showOptionDialog(parentComponent, message, title,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, 
                buttons, 
                buttons[0], modal); 
    	
		// Maps the index by layout. With yesToAll, index 2 is NO_ANSWER. Without it, index 2 is
		// CANCEL_ANSWER only when Cancel is shown. A closed window keeps -1.
		int returnCode = -1;
		if ( retVal == 0 )
			returnCode = YES_ANSWER;
	    	
    	if ( yesToAll ) {
    		if ( retVal == 1 )
    			returnCode = YESTOALL_ANSWER;
    		if ( retVal == 2 )
    			returnCode = NO_ANSWER;
    		if ( retVal == 3 && cancel ) 
    			returnCode = CANCEL_ANSWER;
    	}
    	else {
       		if ( retVal == 1 )
       			returnCode = NO_ANSWER;
       		if ( retVal == 2 && cancel ) 
       			returnCode = CANCEL_ANSWER;
    	}
    	return returnCode;		
	}

	
	/**
	 * Uses the standard Yes/No buttons and is not modal. It returns the pane's option value, such
	 * as YES_OPTION, or CLOSED_OPTION.
	 */
	public static int showQuestionDialog( Component c, String title,String message ) {
		return showOptionDialog(c,
                message,
                title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, 
                null, 
                null, false );
    }

	public static int showQuestionDialog( Component c, String title,String message, boolean modal ) {
		return showOptionDialog(c,
                message,
                title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, 
                null, 
                null,
                modal );
				
    }

	/**
	 * Shows only the flagged buttons, in the fixed order yes, yes to all, no, cancel, always
	 * modal. For example, yes and cancel give two labels, where index 1 maps to CANCEL_ANSWER.
	 */
	public static int showQuestionDialog( Component c, String title,String message , boolean yes, boolean yesToAll, boolean no, boolean cancel ) {
		
    	int nbr_buttons = 0;
    	if ( yes )	nbr_buttons++;
    	if ( yesToAll )	nbr_buttons++;
    	if ( no )	nbr_buttons++;
    	if ( cancel )	nbr_buttons++;
    	String[] buttons = new String[nbr_buttons];
    	
    	int cnt = 0;
    	if ( yes )
    		buttons[ cnt++ ] = resource.getText("YES_BUTTON");
    	if ( yesToAll )
    		buttons[ cnt++ ] = resource.getText("YESTOALL_BUTTON");
    	if ( no )
    		buttons[ cnt++ ] = resource.getText("NO_BUTTON");
    	if ( cancel )
    		buttons[ cnt++ ] = resource.getText("CANCEL_BUTTON");
    		
		int retVal = showOptionDialog(c, message, title,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[0], true); 

		int returnCode = -1;
		// dialog closed without a button
		if ( retVal < 0 )
			return returnCode;
    	// Compares the label text with the localized button labels. Only labels whose text equals
    	// these labels map to a code; anything else returns -1.
    	if ( resource.getText("YES_BUTTON").equals( buttons[retVal] ) )
    		returnCode = YES_ANSWER;
    	else if ( resource.getText("YESTOALL_BUTTON").equals( buttons[retVal] ) )
    		returnCode = YESTOALL_ANSWER;
    	else if ( resource.getText("NO_BUTTON").equals( buttons[retVal] ) )
    		returnCode = NO_ANSWER;
    	else if ( resource.getText("CANCEL_BUTTON").equals( buttons[retVal] ) )
    		returnCode = CANCEL_ANSWER;
    		
    	return returnCode;
	}
	
	
	

	public static String showInputDialog(Object message , boolean modal ) {
		return showInputDialog(null, message, modal );
	}
	
	
	public static String showInputDialog(Component parentComponent,
	              Object message , boolean modal ) {

		// The title is the fixed text "Input".
		return showInputDialog(parentComponent, message, "Input", 
		                       JOptionPane.QUESTION_MESSAGE, modal );
	}
	
	
	public static String showInputDialog(Component parentComponent,
	              Object message, String title, 
	              int messageType , boolean modal ) {

		return (String)showInputDialog(parentComponent, message, title, messageType,
										null, null, null,modal);
	}
	
	
    public static Object showInputDialog(Component parentComponent,
                                            Object message,
                                            String title,
                                            int messageType,
                                            Icon icon,
                                            Object[] selectionValues,
                                            Object initialSelectionValue , boolean modal ) {
	// Uses OK/Cancel with no custom options and collects the text through the pane's input field.
	VOptionPane pane = new VOptionPane(message, messageType,
								JOptionPane.OK_CANCEL_OPTION, icon,
								null, null);

	pane.setWantsInput(true);
	pane.setSelectionValues(selectionValues);
	pane.setInitialSelectionValue(initialSelectionValue);
	pane.adjustPreferredSize();

	JDialog dialog = pane.createDialog(parentComponent, title , modal );

	// Called after the dialog exists so the initial value can take focus.
	pane.selectInitialValue();
	dialog.show();

	Object value = pane.getInputValue();

	// UNINITIALIZED_VALUE means no input was committed, for example after Cancel or closing the
	// window; callers get null.
	if (value == JOptionPane.UNINITIALIZED_VALUE) {
		return null;
	}
	return value;
    }
    
    public static void showMessageDialog(Component parentComponent,
										 Object message , boolean modal ) {
    	// The title is the fixed text "Message".
    	showMessageDialog(parentComponent, message, "Message",
    										JOptionPane.INFORMATION_MESSAGE , modal);
    }

    public static void showMessageDialog(Component parentComponent,
                                         Object message, String title, 
                                         int messageType , boolean modal ) {
        showMessageDialog(parentComponent, message, title, messageType,
										null, modal );
    }

    public static void showMessageDialog(Component parentComponent,
										 Object message, String title, int messageType,
										 Icon icon , boolean modal ) {
	
		showOptionDialog(parentComponent, message, title,
											JOptionPane.DEFAULT_OPTION, messageType,
											icon, null, null, modal);
    }
	
    public static int showConfirmDialog(Component parentComponent,
                                        Object message, boolean modal  ) {
    	// The title is "Select an Option" and the buttons are Yes, No and Cancel.
    	return showConfirmDialog(parentComponent, message,
                    "Select an Option", JOptionPane.YES_NO_CANCEL_OPTION , modal );
    }

    public static int showConfirmDialog(Component parentComponent,
                          Object message, String title, int optionType , boolean modal) {
    	return showConfirmDialog(parentComponent, message, title, optionType,
                                        JOptionPane.QUESTION_MESSAGE, modal );
    }

    public static int showConfirmDialog(Component parentComponent,
										Object message, String title, int optionType,
										int messageType , boolean modal ) {
    	return showConfirmDialog(parentComponent, message, title, optionType,
                                                        messageType, null, modal );
    }
 
    public static int showConfirmDialog(Component parentComponent,
										Object message, String title, int optionType,
										int messageType, Icon icon , boolean modal ) {
    	return showOptionDialog(parentComponent, message, title,
                                       optionType, messageType, icon, null, null, modal );
    }

	/**
	 * Returns CLOSED_OPTION when the value is null, as the window listener sets on close. With no
	 * options, it returns the pane's Integer value, such as YES_OPTION. With options, it returns
	 * the index of the option equal to the value: options {"Yes","No"} with "No" chosen returns 1.
	 * Any unmatched value gives CLOSED_OPTION.
	 */
	public static int showOptionDialog(Component parentComponent,
										   Object message, String title, int optionType,
										   int messageType, Icon icon, Object[] options,
										   Object initialValue, boolean modal ) {
		VOptionPane op = new VOptionPane(message, messageType,
								optionType, icon,
								options, initialValue);
	
		// Padding is applied before createDialog so that pack sizes the dialog to the larger size.
		op.adjustPreferredSize();
	
		op.setInitialValue(initialValue);
	
		JDialog dialog = op.createDialog(parentComponent, title, modal );
		op.selectInitialValue();
	
		dialog.show();
	
		Object selectedValue = op.getValue();
	
		if(selectedValue == null)
			return JOptionPane.CLOSED_OPTION;
	
		if(options == null) {
			if(selectedValue instanceof Integer)
				return ((Integer)selectedValue).intValue();
			return JOptionPane.CLOSED_OPTION;
		}

		int maxCounter = options.length;
		for(int counter = 0; counter < maxCounter; counter++) {
			if(options[counter].equals(selectedValue))
				return counter;
		}
		return JOptionPane.CLOSED_OPTION;
	}

    /**
     * Builds a dialog owned by the component's frame, packs it around this pane and centers it on
     * the component. It then adds listeners that tie closing the window and setting a value to the
     * dialog's lifetime.
     */
    public JDialog createDialog(Component parentComponent, String title , boolean modal)
    {
		Frame frame = JOptionPane.getFrameForComponent(parentComponent);
	
		final JDialog dialog;
		
		final String os = System.getProperty("os.name");
		final boolean solarisOS = os != null && os.indexOf("Solaris") != -1;
		if (solarisOS) {
			dialog = new JDialog(frame, title, modal);
		}
		else {
			dialog = new JDialog(frame, title, modal);
		}

		
		Container contentPane = dialog.getContentPane();
	
		contentPane.setLayout(new BorderLayout());
		contentPane.add(this, BorderLayout.CENTER);
		dialog.pack();
		dialog.setLocationRelativeTo(parentComponent);
	
		// On close the window listener sets the value to null, which showOptionDialog turns into
		// CLOSED_OPTION.
		dialog.addWindowListener(new VOptionPaneWindowListener(this));
		
		// A button press sets VALUE_PROPERTY and input sets INPUT_VALUE_PROPERTY. Either way the
		// dialog is hidden and disposed, which ends show() for a modal dialog.
		this.addPropertyChangeListener(new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent event) {
				// Close the dialog once a value or an input value has been set.
				if (dialog.isVisible() && 
			    event.getSource() == VOptionPane.this && 
			    (event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY) ||
			    event.getPropertyName().equals(JOptionPane.INPUT_VALUE_PROPERTY))){
		
				    dialog.setVisible(false);
				    if (solarisOS && dialog.isModal()) {
				    	dialog.dispose();
				    }
				    else {
				    	dialog.dispose();
				    }
				}
		    }
		    });
    	
		return dialog;
    }

    /*
     * Pads the preferred size slightly.
     */
    private final void adjustPreferredSize()
    {
        // For example, a preferred size of 300x120 becomes 305x122.
        Dimension d = this.getPreferredSize();
            
        d.width += 5;
        d.height += 2;
        this.setPreferredSize( d );
    }

    /**
     * Message text is wrapped at 60 characters per line.
     */
	public int getMaxCharactersPerLineCount(){ return 60; }


	/**
	 * The constructors pass straight through to the matching JOptionPane constructors.
	 */
	public VOptionPane(){ super(); }
	
	public VOptionPane(Object message){ super(message); }
	
	public VOptionPane(Object message, int messageType){ super(message, messageType); }
	
	public VOptionPane(Object message, int messageType, int optionType) { super(message, messageType, optionType); }
	
	public VOptionPane(Object message, int messageType, int optionType, Icon icon)  { super(message, messageType, optionType, icon); }
	
	public VOptionPane(Object message, int messageType, int optionType, Icon icon, Object options[]) { super(message, messageType, optionType, icon, options); }
    public VOptionPane(Object message, int messageType, int optionType, Icon icon, Object options[], Object initialValues) { super(message, messageType, optionType, icon, options, initialValues);	}

}
