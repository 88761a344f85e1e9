/*
 * Hosts a dialog's detail panel behind a button that switches between two views. Collapsed, only
 * the button shows, right-aligned in a FlowLayout. Expanded, a GridBagLayout stacks the button, a
 * separator, a title label and a bevel-bordered box holding the detail panel. The constructor
 * picks the starting view from the "expandDialogDetailArea" preference in VGuiGlobals.vup, and
 * actionPerformed flips it on each press. Around each switch it calls the panel's preExpand or
 * preCollapse hook, builds the panel once through its built flag, and repacks the parent VDialog
 * so the window fits the new content.
 */
package vrts.onegui.vm.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.resource.VLocalizedResource;

/**
 * Expanded-view children are created on first use and kept, so later switches only swap the layout
 * and add or remove the same components.
 */
class VInternalDPContainer extends VContentPanel implements ActionListener {
	VDialog				parent = null;
	VDetailPanel		detailPanel = null;
	
	VButton				expander;
	VPanel 				box = null;
	Border 				border = null;
	VoSeparator 		separator = null;	
	VLabel 				label = null;
	/**
	 * True while the GridBagLayout view is shown; both view setters and actionPerformed keep it in
	 * step.
	 */
	boolean 			expanded;
	GridBagConstraints 	gbc = new GridBagConstraints();
	VLocalizedResource   					guiResource;
	GridBagLayout 		gbLayout = null;

	FlowLayout			fLayout = null;
	String				titlestring;
	Component			labelSpacer = null;

	/**
	 * Removes each expanded-view child that exists and leaves the expander as the only child. The
	 * null checks matter because the constructor can call this before any expanded child has been
	 * created.
	 */
	private final void setClosedDetail() {
        if ( fLayout == null )
        {
        	fLayout = new FlowLayout( FlowLayout.RIGHT, 0, 0 );
        }
		setLayout( fLayout );

		if ( separator != null ) {
			remove( separator );
		}
		
		if ( label != null ) {
			remove( label );
		}
		
		if ( box != null ) {
			remove( box );
		}

		if ( labelSpacer != null ) {
			remove( labelSpacer );
		}

		// Removing and re-adding the expander puts it under the new FlowLayout with the
		// "SHOW_OPTIONS" text.
		remove( expander );
		expander.setText( guiResource.getText( "SHOW_OPTIONS" ) );
		add( expander );
		expanded = false;
	}
	
	/**
	 * Lays out four rows: row 0 holds the expander across the full width at the east, row 1 a
	 * horizontally stretched separator, row 2 the label at column 0 and labelSpacer at column 2,
	 * and row 3 the box. Row 2 takes the label without incrementing row, then the spacer
	 * increments it to 3.
	 */
	private final void setExpandedDetail()
    {
        if ( gbLayout == null )
        {
            gbLayout = new GridBagLayout();
        }

		setLayout(gbLayout);
		GridBagConstraints gbc = new GridBagConstraints();
		int row = 0;
		
		remove(expander);	
		
		// build the box
		if ( box == null ) {
			border = BorderFactory.createLoweredBevelBorder();
			GridBagConstraints lgbc = new GridBagConstraints();
			lgbc.anchor = GridBagConstraints.WEST;
			lgbc.insets = VGuiGlobals.insets_10_10_10_10;
			lgbc.gridx = 0;
			lgbc.gridy = 0;
			lgbc.gridwidth = 1;
			lgbc.weightx = 0.0;
			lgbc.fill = GridBagConstraints.NONE;
			box = new VPanel();
			box.add(detailPanel, lgbc);
			box.setBorder(border);

			lgbc.gridx = 1;
			lgbc.weightx = 1.0;
			lgbc.weighty = 1.0;
			lgbc.gridwidth = GridBagConstraints.REMAINDER;
			lgbc.fill = GridBagConstraints.BOTH;
			lgbc.anchor = GridBagConstraints.EAST;
			Component spacer = new JPanel();
			spacer.setSize(1, 1);
			box.add(spacer, lgbc);
		}
		
		// The label takes titlestring only when first created, so setTitle must run before the
		// first expansion to change the shown title.
		if ( label == null ) {
			label = new VLabel( titlestring );
		}
		if ( separator == null ) {
			separator = new VoSeparator();
		}	

		expander.setText( guiResource.getText( "HIDE_OPTIONS" ) );
		gbc.gridx = 0;
		gbc.gridy = row++;
		gbc.insets = new Insets( 5, 0, 0, 10 );
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.EAST;
		add( expander, gbc );

		gbc.gridx = 0;
		gbc.gridy = row++;
		gbc.insets = new Insets( 8, 10, 4, 10 );

		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add( separator, gbc );
		
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 0.0;
		gbc.insets = VGuiGlobals.insets_0_10_10_10;		

		add( label, gbc );
		gbc.gridx = 2;
		gbc.gridy = row++;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		if ( labelSpacer == null ) {
			labelSpacer = new VPanel();
			labelSpacer.setSize(1, 1);
		}
		add( labelSpacer, gbc );

		gbc.gridx = 0;
		gbc.gridy = row++;
		// The box fills both ways and is the only row with weighty 1.0, so it absorbs any vertical
		// growth.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		add( box, gbc );
	}

	void setTitle( String str ) {
		titlestring = str;
	}

	/**
	 * The box keeps the panel it held when first built; a panel set afterwards is used for the
	 * hooks but is not placed in the box.
	 */
	void setDetailPanel( VDetailPanel dp ) {
		detailPanel = dp;
	}
		
	/**
	 * Toggles the detail area when the expander button is pressed.
	 */
	public void actionPerformed( ActionEvent ae )
	{
		// Events from any other source are ignored.
		if ( ae.getSource() == expander )
		{
			if ( expanded )
			{
				detailPanel.preCollapse();
				setClosedDetail();
				expanded = false;
			} else {
				detailPanel.preExpand();
				// The built flag makes build run once, however many times the area is expanded.
				if ( !detailPanel.getBuilt() ) {
					detailPanel.build();
					detailPanel.setBuilt( true );
				}
				setExpandedDetail();
				expanded = true;
			}
			// Repacks the owning dialog so its size follows the new preferred size of this
			// container.
			parent.pack();
		}
	}
	
	/**
	 * Creates the container for a dialog's detail panel.
	 * @param d parent VDialog
	 * @param dp the detail panel
	 * @param r the localized resource for the button and title texts
	 */
	VInternalDPContainer( VDialog d, VDetailPanel dp, VLocalizedResource r )
	{
		super();
		parent = d;
		guiResource = r;
		titlestring = guiResource.getText( "OPTIONS" );
		detailPanel = dp;

		expanded = ( (Boolean)VGuiGlobals.vup.get( "expandDialogDetailArea" ) ).booleanValue();
		// The expander is created in both branches before the view setter runs, because both
		// setters remove it and one sets its text.
		if( expanded )
		{
			expander = new VButton( guiResource.getText( "HIDE_OPTIONS" ) );
			// Starting expanded builds the panel here and marks it built, so a later toggle does
			// not build it again.
			detailPanel.preExpand();
			detailPanel.build();
			detailPanel.setBuilt( true );
			setExpandedDetail();
		} else {
			expander = new VButton( guiResource.getText( "SHOW_OPTIONS" ) );
			setClosedDetail();
		}
		expander.addActionListener( this );
	}
}
