package vrts.search;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.VGuiFrame;

/**
 * Search Frame which controls its minimum size.
 */
public class SearchFrame extends VGuiFrame implements ComponentListener
{

	static final int MIN_WIDTH = 600;
	static final int MIN_HEIGHT = 400;

	/**
	 * ComponentListener interface implementation Here we will see if the parent
	 * Frame is resized by user and if the size is below MIN_WIDTH and
	 * MIN_HEIGHT. if yes then we fix the size to these min values otherwise we
	 * keep the current width and height.
	 **/
	public void componentResized(ComponentEvent e)
	{
		int width = getWidth();
		int height = getHeight();
		boolean change = false;
		//if current width is below min width set it to min_width
		if (width < MIN_WIDTH)
		{
			width = MIN_WIDTH;
			change = true;
		}

		//if current height is below min height set it to min_height
		if (height < MIN_HEIGHT)
		{
			height = MIN_HEIGHT;
			change = true;
		}
		//ok we should do the setsize now
		if (change == true)
			setSize(width, height);
	}

	public void componentMoved(ComponentEvent e)
	{}

	public void componentShown(ComponentEvent e)
	{}

	public void componentHidden(ComponentEvent e)
	{}

	public SearchFrame(VBaseFrame parent, IData data)
	{

		// The third argument, true, is passed to VGuiFrame; its meaning is decided there.
		super(SearchCommon.getLocalizedDialogTitle("SearchDialog_TITLE", data), parent, true);

		SearchPanel panel = new SearchPanel(this, data);
		panel.setParentFrame(this);
		this.getContentPane().add(panel);

		//lets add the component listener to size the frames
		this.addComponentListener(this);

		//pack it to min sizes
		this.pack();
	}
}
