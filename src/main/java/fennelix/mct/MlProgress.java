package fennelix.mct;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Progress bar. */
public class MlProgress extends MlPanel
{	public static final int METER_BAR   = 0;
	public static final int METER_BOXES = 1;

	/**
	 * This calls MlProgress's own private initResourceMap, then replaces the panel map that the
	 * super constructor set.
	 */
	public MlProgress()
	{	initResourceMap();
		_resourceMap = _progResMap;

		initProgressProperties();

		setComponentFont(new Font("Helvetica", Font.BOLD, 12));
		// This default is kept because initProgressProperties does not set the foreground.
		setForeground(new Color(0,0,180));	// Blue bar by default
		_bottomShadowColor = new Color(225,225,225);
		_completeValue = 100;
		_meterStyle = METER_BAR;
		_numBoxes = 20;
		_shadowThickness = 1;
		_showPercentage = true;
		_showTime = false;
		_topShadowColor = new Color(60,60,60);
		_value = 0;

		// Recorded at construction. A later setValue(0) records the start time again.
		_startTime = (System.currentTimeMillis() / 1000);
	}

	/** Draw the progress bar. */
	protected void drawBarMeter(Graphics g, Rectangle r)
	{	long sw = 0;

		// Get appropriate width covered. Don't worry about danger
		// of overflow... not even touching maxInt here. ;-)
		if(_completeValue > 0)
			sw = ((long)r.width) * _value / _completeValue;

		Rectangle sr = new Rectangle();
		sr.x = r.x;
		sr.y = r.y;
		sr.width = (int)sw;
		sr.height = r.height;

		g.setColor(getForeground());
		g.fillRect(sr.x, sr.y, sr.width, sr.height);

		Rectangle er = new Rectangle();
		// sr and er together cover r exactly, so the whole bar is repainted each time.
		er.x = r.x + (int)sw;
		er.y = r.y;
		er.width = r.width - (int)sw;
		er.height = r.height;

		g.setColor(getBackground());
		g.fillRect(er.x, er.y, er.width, er.height);

		// Percentage.
		int per = 0;
		if(_completeValue > 0)
			per = (int)((100L * _value) / _completeValue);
		String ps = "" + per + "%";
		Dimension ext = stringExtents(g, getFont(), ps);
		// A null font skips the text, including the elapsed and remaining times.
		if(ext == null)
			return;
		int tw = ext.width;
		int th = ext.height;
		if(_showPercentage)
			drawString(g, ps, r.x + r.width/2 - tw/2,
				r.y + r.height/2 - th/2, sr, er);

		// Elapsed time.
		int elapsed = (int)((System.currentTimeMillis() /1000)-_startTime);
		if(_showTime && _value>0 && _value != _completeValue && elapsed>0)
		{	String es = timeStr(elapsed);
			ext = stringExtents(g, getFont(), es);
			if(ext == null)
				return;
			tw = ext.width;
			th = ext.height;
			drawString(g, es, r.x + 5,
				r.y + r.height/2 - th/2, sr, er);
		}

		// Time remaining.
		int remaining = 0;
		if(per > 0)
			remaining = (elapsed*100/per) - elapsed;
		// Shown only strictly between 0% and 100%.
		if(_showTime && per > 0 && per != 100 && remaining>0)
		{	String rs = timeStr(remaining);
			ext = stringExtents(g, getFont(), rs);
			if(ext == null)
				return;
			tw = ext.width;
			th = ext.height;
			drawString(g, rs, r.x + r.width - tw - 5,
				r.y + r.height/2 - th/2, sr, er);
		}
	}

	// Draw the boxes meter.
	protected void drawBoxesMeter(Graphics g, Rectangle r)
	{	int thick = _shadowThickness;
		int nped = _numBoxes;

		// Each box needs 2*thick px for its shadow. With 20 boxes and thickness 1, r must be at
		// least 40 px wide or no boxes are drawn.
		if(nped * (thick*2) > r.width)
			return;	// Not enough room.

		// Get number of boxes covered. Don't worry about danger
		// of overflow... not even touching maxInt here. ;-)
		int on = 0;
		if(_completeValue > 0)
			on = (int)((long)nped * _value / _completeValue);

		int lastx = 0;
		int parti = 0;
		for(int i=0 ; i<nped ; i++)
		{	// Setup the color.
			if(i < on)
				g.setColor(getForeground());
			else
				g.setColor(getBackground());

			lastx = parti;

			// Draw button.
			parti = r.width * (i+1) / nped;
			if(i == nped-1)
				parti = r.width;
			g.fillRect(r.x + lastx + thick, r.y + thick,
				parti - lastx - thick*2, r.height - thick*2);
			MlUtil.drawShadow(g, r.x + lastx, r.y,
				parti - lastx, r.height, _shadowThickness,
				_topShadowColor, _bottomShadowColor);
		}
	}

	protected void drawString(Graphics g, String s, int x, int y,
		Rectangle sr, Rectangle er)
	{	if(getFont() == null || s==null)
			return;
		FontMetrics fm;
		fm = g.getFontMetrics(getFont());

		// Under filled portion.
		if(sr.width > 0 && sr.height > 0)
		{	g.setColor(getBackground());
			Graphics newG = g.create();
			MlUtil.graphicsClipRect(newG, sr);
			newG.drawString(s, x, y+fm.getAscent());
			newG.dispose();
		}

		// Under unfilled portion.
		if(er.width > 0 && er.height > 0)
		{	g.setColor(getForeground());
			Graphics newG = g.create();
			MlUtil.graphicsClipRect(newG, er);
			newG.drawString(s, x, y+fm.getAscent());
			newG.dispose();
		}
	}

	/** Draw view. */
	public synchronized void drawView(Graphics g, Rectangle clipRect)
	{	Rectangle r = new Rectangle();
		int thick = _shadowThickness;

		r.x = thick;
		r.y = thick;
		r.width = getBounds().width   - thick * 2;
		r.height = getBounds().height - thick * 2;

		// Any other style draws only the frame.
		if(_meterStyle == METER_BAR)
			drawBarMeter(g, r);
		else if(_meterStyle == METER_BOXES)
			drawBoxesMeter(g, r);

		// The frame is drawn last, over the outer edges.
		MlUtil.drawShadow(g, 0, 0, getBounds().width,
			getBounds().height, thick, _topShadowColor,
			_bottomShadowColor);
	}

	/** Get bottomShadowColor. @see setBottomShadowColor */
	public Color getBottomShadowColor() { return _bottomShadowColor; }

	/** Get completeValue. @see setCompleteValue */
	public int getCompleteValue() { return _completeValue; }

	/** Get meterStyle. @see setMeterStyle */
	public int getMeterStyle() { return _meterStyle; }

	/** Get numBoxes. @see setNumBoxes */
	public int getNumBoxes() { return _numBoxes; }

	/** Get shadowThickness. @see setShadowThickness */
	public int getShadowThickness() { return _shadowThickness; }

	/** Get showPercentage. @see setShowPercentage */
	public boolean getShowPercentage() { return _showPercentage; }

	/** Get showTime. @see setShowTime */
	public boolean getShowTime() { return _showTime; }

	/** Get topShadowColor. @see setTopShadowColor */
	public Color getTopShadowColor() { return _topShadowColor; }

	/** Get value. @see setValue */
	public int getValue() { return _value; }

	/** Get value function for a resource. */
	public Object getValueByIndex(int index)
	{	Object o = super.getValueByIndex(index);
		// Indexes 1 to 3 come from MlPanel. Indexes 4 to 12 match MlProgressResourceMap.
		if(o != null)
			return o;

		switch(index)
		{
		case MlProgressResourceMap.bottomShadowColor_INDEX:
			return (Object)_bottomShadowColor;

		case MlProgressResourceMap.completeValue_INDEX:
			return (Object)(new Integer(_completeValue));

		case MlProgressResourceMap.meterStyle_INDEX:
			return (Object)(new Integer(_meterStyle));

		case MlProgressResourceMap.numBoxes_INDEX:
			return (Object)(new Integer(_numBoxes));

		case MlProgressResourceMap.shadowThickness_INDEX:
			return (Object)(new Integer(_shadowThickness));

		case MlProgressResourceMap.showPercentage_INDEX:
			return (Object)(new Boolean(_showPercentage));

		case MlProgressResourceMap.showTime_INDEX:
			return (Object)(new Boolean(_showTime));

		case MlProgressResourceMap.topShadowColor_INDEX:
			return (Object)_topShadowColor;

		case MlProgressResourceMap.value_INDEX:
			return (Object)(new Integer(_value));
		}
		return (Object)null;
	}

	/** Initialize progress properties. */
	protected void initProgressProperties()
	{
		_bottomShadowColor = new Color(225,225,225);
		_completeValue = 100;
		_meterStyle = METER_BAR;
		_numBoxes = 20;
		_shadowThickness = 1;
		_showPercentage = true;
		_showTime = false;
		_topShadowColor = new Color(60,60,60);
		_value = 0;
	}

	private static synchronized void initResourceMap()
	{
		if(_progResMap != null) return;

		_progResMap = new MlProgressResourceMap();
	}

	/**
	 * Get preferred size for progress bar.
	 * 
	 **/
	public Dimension preferredSize()
		{ return (new Dimension(200,20)); }

	/** Set bottomShadowColor. @see getBottomShadowColor */
	public void setBottomShadowColor(Color bottomShadowColor)
	{
		_bottomShadowColor = bottomShadowColor;
		draw();
	}

	/** Set completeValue. @see getCompleteValue */
	public void setCompleteValue(int completeValue)
	{
		// Keeps every division by _completeValue nonzero. Lowering it does not clamp an existing
		// _value.
		if(completeValue < 1)
		{
			warning("can't set completeValue < 1");
			return;
		}
		_completeValue = completeValue;
		draw();
	}

	/** Set meterStyle. @see getMeterStyle */
	public void setMeterStyle(int meterStyle)
	{
		_meterStyle = meterStyle;
		draw();
	}

	/** Set numBoxes. @see getNumBoxes */
	public void setNumBoxes(int numBoxes)
	{
		if(numBoxes < 1)
		{
			warning("can't set numBoxes < 1");
			return;
		}
		_numBoxes = numBoxes;
		draw();
	}

	/** Set shadowThickness. @see getShadowThickness */
	public void setShadowThickness(int shadowThickness)
	{
		_shadowThickness = shadowThickness;
		draw();
	}

	/** Set showPercentage. @see getShowPercentage */
	public void setShowPercentage(boolean showPercentage)
	{
		_showPercentage = showPercentage;
		draw();
	}

	/** Set showTime. @see getShowTime */
	public void setShowTime(boolean showTime)
	{
		_showTime = showTime;
		draw();
	}

	/** Set topShadowColor. @see getTopShadowColor */
	public void setTopShadowColor(Color topShadowColor)
	{
		_topShadowColor = topShadowColor;
		draw();
	}

	/** Set value. @see getValue */
	public synchronized void setValue(int value)
	{
		// Accepts only 0 to completeValue. Setting 0 restarts the elapsed timer.
		if(value < 0)
		{
			warning("can't set value < 0");
			return;
		}
		if(value > _completeValue)
		{
			warning("can't set value > completeValue");
			return;
		}
		_value = value;

		if(_value == 0)
			_startTime = (System.currentTimeMillis() / 1000);

		draw();
	}

	/**
	 * Function derived classes should call to set values. Will be
	 * overriden to add more handlers... these handlers should call
	 * this function to get base class processing before handling their
	 * own resources.
	 */
	protected synchronized void setValuesConverted(MlResources r)
	{
		// Runs first, so background, foreground and font are already marked applied and skipped
		// below.
		super.setValuesConverted(r);

		// Check the progress resources.
		int n = r.getCount();
		for(int i=0 ; i<n ; i++)
		{
			int iv = 0;
			boolean bv = false;

			MlResource saveResource = r.getResource(i);
			if(saveResource.applied || !saveResource.converted)
				continue;

			// Type 1 holds an Integer, type 3 a Boolean.
			if(saveResource.type == 1)
				iv = ((Integer)saveResource.value).intValue();
			if(saveResource.type == 3)
				bv = ((Boolean)saveResource.value).booleanValue();

			switch(saveResource.index)
			{
			case MlProgressResourceMap.bottomShadowColor_INDEX:
				setBottomShadowColor((Color)(saveResource.value));
				saveResource.applied = true;
				break;

			case MlProgressResourceMap.completeValue_INDEX:
				setCompleteValue(iv);
				saveResource.applied = true;
				break;

			case MlProgressResourceMap.meterStyle_INDEX:
				setMeterStyle(iv);
				saveResource.applied = true;
				break;

			case MlProgressResourceMap.numBoxes_INDEX:
				setNumBoxes(iv);
				saveResource.applied = true;
				break;

			case MlProgressResourceMap.shadowThickness_INDEX:
				setShadowThickness(iv);
				saveResource.applied = true;
				break;

			case MlProgressResourceMap.showPercentage_INDEX:
				setShowPercentage(bv);
				saveResource.applied = true;
				break;

			case MlProgressResourceMap.showTime_INDEX:
				setShowTime(bv);
				saveResource.applied = true;
				break;

			case MlProgressResourceMap.topShadowColor_INDEX:
				setTopShadowColor((Color)(saveResource.value));
				saveResource.applied = true;
				break;

			case MlProgressResourceMap.value_INDEX:
				// Checked against the completeValue in force at this point. If value comes before
				// completeValue in the same set, it is checked against the old limit.
				setValue(iv);
				saveResource.applied = true;
				break;
			}
		}
	}

	/** Get string extents. */
	protected Dimension stringExtents(Graphics g, Font f, String s)
	{	if(f == null || s==null)
			return null;
		FontMetrics fm;
		fm = g.getFontMetrics(f);

		return (new Dimension(fm.stringWidth(s),fm.getHeight()));
	}

	/** Convert int seconds to time string. */
	protected String timeStr(int seconds)
	{	String es;
		// For example, 3725 s gives "1:02 hr" (seconds are dropped), 125 s gives "2:05 min", and
		// 45 s gives "45 sec".
		int min = seconds / 60;
		int sec = seconds - (min * 60);
		int hr = min / 60;
		min -= hr * 60;

		// Cap display at 99 hours - don't scare folks. ;-)
		if(hr > 99)
		{	hr = 99;
		}

		// Only the hour count is capped. Minutes still show, as in 99:59 hr.
		if(hr>0 && min<10)
		{	es = hr + ":0" + min + " hr";
		}
		else if(hr>0)
		{	es = hr + ":" + min + " hr";
		}
		else if(min>0 && sec<10)
		{	es = min + ":0" + sec + " min";
		}
		else if(min>0)
		{	es = min + ":" + sec + " min";
		}
		else
		{	es = sec + " sec";
		}
		return es;
	}

	/**
	 * Handy function to immediately update display.
	 * 
	 * could use repaint(), but this could leave some
	 * lines showing as stretched since part of drawing is
	 * to a buffer.
	 */
	public void updateDisplay()
	{
		// Paints synchronously through getGraphics instead of queueing a repaint. It does nothing
		// when the panel is not showing.
		if(!isShowing())
			return;

		Graphics g = getGraphics();
		if(g != null)
		{	paint(g);
			g.dispose();
		}
	}

	// Data -----------------------------------------------
	private static MlProgressResourceMap _progResMap = null; // Progress res map

	protected Color _bottomShadowColor;
	protected int _completeValue;
	protected int _meterStyle;
	protected int _numBoxes;
	protected int _shadowThickness;
	protected boolean _showPercentage;
	protected boolean _showTime;
	protected Color _topShadowColor;
	protected int _value;
	protected long _startTime;	// Not really a resource, need in sync.
}
