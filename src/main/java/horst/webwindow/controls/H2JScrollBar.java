/*
 * Scroll bar whose Metal UI, on a block scroll, fires an adjustment event of type BLOCK_INCREMENT
 * or BLOCK_DECREMENT carrying the unchanged current value instead of moving the thumb, so
 * listeners decide how far to scroll.
 */
package horst.webwindow.controls;

import java.awt.event.AdjustmentEvent;

import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class H2JScrollBar extends JScrollBar
{

	public H2JScrollBar( int orientation )
	{
		super( orientation );
		setUI( (ComponentUI)new MyUI( this ) );
	}

	protected void fireAdjustmentValueChanged( int id, int type, int value )
	{
		super.fireAdjustmentValueChanged( id, type, value );
	}


	static class MyUI extends MetalScrollBarUI
	{
		private final H2JScrollBar owner;

		MyUI( H2JScrollBar owner )
		{
			this.owner = owner;
		}


		protected void scrollByBlock( int direction )
		{
			/*
			 * direction is positive for down/right
			 */
			synchronized( scrollbar )
			{
				// A negative direction means up or left.
				int type = direction < 0
							 ? AdjustmentEvent.BLOCK_DECREMENT
							 : AdjustmentEvent.BLOCK_INCREMENT;
				owner.fireAdjustmentValueChanged(
						AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
						type,
						owner.getValue() );
			}
		}
	}
}
