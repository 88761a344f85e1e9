/*
 * Check box that remembers an initial state from setInitData and returns to it on reset.
 */
package horst.webwindow.controls;

import javax.swing.JCheckBox;

public class HCheckbox extends JCheckBox
{
	boolean m_bInitState;

	
	public void setInitData( boolean bInitState )
	{
		m_bInitState = bInitState;
	}
	
	
	
	public void setState( boolean bNewState )
	{
		setSelected( bNewState );
	}
	

	public void reset()
	{
		setSelected( m_bInitState );
	}
	
}
