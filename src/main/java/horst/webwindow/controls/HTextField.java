/*
 * Text field that remembers initial text from setInitData and restores it on reset, as a form
 * reset does.
 */
package horst.webwindow.controls;

import javax.swing.JTextField;

public class HTextField extends JTextField
{
	String m_initData;
	
	
	/*************************************************************************
	  Constructor
	*************************************************************************/
	public HTextField()
	{
		m_initData = "";
	}


	public void reset()
	{
		this.setText( m_initData );
	}
			
	
	public void setInitData( String initData )
	{
		m_initData = initData;
	}
}
