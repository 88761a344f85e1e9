/*
 * Lays out previous, next and close buttons in a row. When a listener is given, all three are
 * wired to it with separate action commands. The caller tells events apart by comparing the
 * event's command with the getter results, and calls killWindow to detach the listener.
 */
package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.imagetools.IconTable;

/***
 * This class displays the buttons associated with viewing the next and prev event as well as closing
 * the detail window
 ***/

public class NextPrevWidget extends JPanel 
{
	private JButton m_closeButton = new JButton(I18NUtility.getLocalString("BTN.CLOSE.NORMAL"));
	private JButton m_nextButton = new JButton();
	private JButton m_previousButton = new JButton();
	private ActionListener m_actListener = null;

	public NextPrevWidget(ActionListener al) 
	{
		m_actListener = al;
		layoutWidget();
		// With a null listener no names or commands are set, so the getters fall back to each
		// button's text.
		if( null != al)
		{
			m_nextButton.setName(I18NUtility.getLocalString("BTN.NEXT.NORMAL"));
			m_previousButton.setName(I18NUtility.getLocalString("BTN.PREV.NORMAL"));
			m_closeButton.setName(I18NUtility.getLocalString("BTN.CLOSE.NORMAL"));
			// Each action command equals the button's localized name, and that is what the getters
			// below return.
			m_closeButton.setActionCommand(m_closeButton.getName());
			m_nextButton.setActionCommand(m_nextButton.getName());
			m_previousButton.setActionCommand(m_previousButton.getName());

			m_closeButton.addActionListener(m_actListener);
			m_nextButton.addActionListener(m_actListener);
			m_previousButton.addActionListener(m_actListener);
		}
		// Close is 100x25 pixels; next and previous are 50x25 because they show only an icon.
		Dimension btnSz = new Dimension(100,25);
		Dimension nptSz = new Dimension(50,25);

		m_closeButton.setPreferredSize(btnSz);	
		m_nextButton.setPreferredSize(nptSz);	
		m_previousButton.setPreferredSize(nptSz);	

		m_closeButton.setContentAreaFilled(false);
		m_nextButton.setContentAreaFilled(false);
		m_previousButton.setContentAreaFilled(false);
		IconTable it = IconTable.getIconTable();
		m_nextButton.setIcon(it.getImageIcon("DownArrow"));
		m_previousButton.setIcon(it.getImageIcon("UpArrow"));
	}
	
	/**
	 * This only removes the listener from the three buttons; it neither hides nor disposes
	 * anything.
	 */
	public void killWindow()
	{	
		m_closeButton.removeActionListener(m_actListener);
		m_nextButton.removeActionListener(m_actListener);	
		m_previousButton.removeActionListener(m_actListener);
	}

	private void layoutWidget()
	{

		//layout widget
		Container c1 = new InsetPanel( 10, 5, 5, 15 );
		c1.setLayout( new java.awt.BorderLayout() );
		c1.add("Center", m_closeButton);

		Container c2 = new InsetPanel( 5, 5, 5, 10 );
		c2.setLayout( new java.awt.BorderLayout() );
		c2.add("West", m_nextButton);

		Container c3 = new InsetPanel( 10, 5, 5, 5 );
		c3.setLayout( new java.awt.BorderLayout() );
		c3.add("East", m_previousButton);

		//display all subpanels
		setLayout(new GridLayout(1,3));
		add(c3);
		add(c2);
		add(c1);
	}
	public String getCloseButtonActionCommand()
	{
		return m_closeButton.getActionCommand();
	}
	public String getNextButtonActionCommand()
	{
		return m_nextButton.getActionCommand();
	}
	public String getPreviousButtonActionCommand()
	{
		return m_previousButton.getActionCommand();
	}
}
