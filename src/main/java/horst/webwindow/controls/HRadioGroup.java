/*
 * Keeps at most one HRadio checked by unchecking the previous one first.
 */
package horst.webwindow.controls;

public class HRadioGroup
{
	private HRadio m_checkedRadio;
	
	
	public void setCheckedRadio( HRadio radio )
	{
		if( m_checkedRadio != null )
		{
			m_checkedRadio.setState( false );
		}
		
		m_checkedRadio = radio;
		m_checkedRadio.setState( true );
	}
}
