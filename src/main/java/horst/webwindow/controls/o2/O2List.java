/*
 * A single-selection list that draws its own rows inside a Container, with a vertical Scrollbar
 * that is shown only when there are more items than rows. The strings live in an O2ArrayString;
 * topIndex, selectedIndex and focusIndex are the shared state that painting, keys, mouse and the
 * public setters all read and move. Selection changes go through lowSelect, which moves focus with
 * the selection, scrolls through validateAndPaint and may fire an ItemEvent. A second left press
 * within the double-click time fires an ActionEvent. Text metrics are cached and invalidated by
 * setting stringWidth to -1, then remeasured before sizing or painting.
 */
package horst.webwindow.controls.o2;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class O2List extends Container implements ItemSelectable {

	/**
	 * Static, so setArrowFiresItemEvent changes key handling for every O2List at once.
	 */
	private static boolean arrowFiresItemEvent=true; // use arrow key to fire item changed event?

	private boolean
		hasFocus=false, raisedBorder=true, focusIndexAlwaysHighlighted=false;

	private int
		rows,         // number of rows to display
		topIndex,     // index of top displayed row
		selectedIndex,// selected index row, or -1 if none
		focusIndex,   // where keyboard focus is set
		stringWidth,  // max width of strings, or -1 if unknown
		stringHeight, // string height
		maxDescent;   // maximum descent in the font

	private static final int MinNRows=3; // minimum number of rows

	private double averageCharWidth=6.0; // estimate width of a character

	private ActionListener actionListener;

	private long lastActionTime=0; // for double click

	private ItemListener itemListener;

	private O2ArrayString items = new O2ArrayString (8);

	private Scrollbar vbar;

	private static final int
		borderWidth=2, scrollWidth=16;

	private int
		vbarTopIndex, vbarRows, vbarMax; // these are state of scrollbar

	private Image image; // used to draw items
	private int imageHeight, imageWidth;

	public O2List () {this (4);}

	public O2List (int rows) {

		this.rows=Math.max (MinNRows, rows); // minimum of MinNRows rows

		setBackground (Color.white);

		// Initial range only; once there are more items than rows, paint replaces the value,
		// visible amount and maximum through setValues.
		vbar=new Scrollbar (Scrollbar.VERTICAL, 0, rows, 0, 20);
		vbar.setBlockIncrement (Math.max (1, rows-1));
		vbar.setUnitIncrement (1);

		vbar.addAdjustmentListener (new AdjustmentListener () {
			public void adjustmentValueChanged (AdjustmentEvent e) {
				int old=topIndex;
				// Clamped to the last item index, so with 10 items a scrollbar value of 15 gives
				// topIndex 9.
				topIndex=Math.max (0, Math.min (items.getSize()-1, e.getValue()));
				if (topIndex != old) myRepaint();
				// Focus returns to the list after scrolling so that the arrow keys keep working.
				requestFocus();
			}
		});

		// The spacers reserve the border cells and the text area in the grid, with the scrollbar
		// beside the text area; paint later sets the scrollbar bounds directly.
		setLayout (new GridBagLayout());
		O2.constrain (this, new O2Spacer (borderWidth, borderWidth), 0,0,1,1,0,0,0, 17);
		O2.constrain (this, new O2Spacer (borderWidth, borderWidth), 1,1,1,1,1,1,0, 100);
		O2.constrain (this, vbar, 2,1,1,1,0,0,0, 100);
		O2.constrain (this, new O2Spacer (borderWidth, borderWidth), 3,2,1,1,0,0,0, 17);
		doLayout();
		// Needed so that processKeyEvent, processMouseEvent and processFocusEvent receive events
		// even when no listeners are registered.
		enableEvents (AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
			| AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public void add (String item) {
		items.add (item);
		// The next getPreferredSize, getStringWidth or paint remeasures the strings.
		stringWidth=-1; // invalidate
	}

	public void add (String[] items, int startIndex, int length) {
		this.items.add (items, startIndex, length);
		stringWidth=-1;
	}

	public void addActionListener (ActionListener l) {
		actionListener = AWTEventMulticaster.add (actionListener, l);
	}

	public void addItemListener (ItemListener l) {
		itemListener = AWTEventMulticaster.add (itemListener, l);
	}

	/**
	 * Only the first 20 strings are measured with FontMetrics; any later strings are estimated
	 * from their length times the average character width, plus 5%. For example, if the first 20
	 * strings total 600 px over 100 characters, the average is 6.0, and a later 50-character
	 * string estimates round(1.05*6*50)=315 px, which replaces the maximum if larger. With no font
	 * it returns at once and leaves stringWidth unchanged.
	 */
	private void calculateStringSize () {

		Font f = getFont();
		if (f==null) return;

		FontMetrics fm = getFontMetrics (f);
		stringHeight = O2.getStringHeight (fm);
		maxDescent = fm.getMaxDescent();

		int howMany = 20; // how many strings to use to determine average width
		int nCharacters=0, totWidth=0;

		// calculate max width and average character width from the first strings

		int nMeasured=Math.min(howMany, items.getSize());
		stringWidth=0;
		int x;
		for (int i=0; i<nMeasured; i++) {
			x = fm. stringWidth (items.get(i));
			nCharacters += items.get(i).length();
			totWidth += x;
			if (x > stringWidth) stringWidth = x;
		}
		// Falls back to 6.0 when the measured strings hold no characters, so the estimate never
		// divides by zero.
		averageCharWidth = (nCharacters == 0) ? 6.0 : (0.0+totWidth)/(0.0+nCharacters);


		// now find maximum number of chars in remaining strings

		int maxChars=0;
		for (int i=howMany; i<items.getSize(); i++) {
			maxChars = Math.max (maxChars, items.get(i).length());
		}

		// increase the width to include 5% higher the number of characters times
		// the average character width

		stringWidth = Math.max (stringWidth, (int) Math.round (1.05*averageCharWidth*maxChars));
	}

	public static boolean getArrowFiresItemEvent () {
		return arrowFiresItemEvent;
	}

	public boolean getFocusIndexAlwaysHighlighted () {return focusIndexAlwaysHighlighted;}

	public int getFocusIndex () {return focusIndex;}

	public String getItem (int index) {
		return items.get (index);
	}

	public int getItemCount () {return items.getSize();}

	public Dimension getMinimumSize () {
		return getPreferredSize();
	}

	/**
	 * Width always reserves scrollWidth, even when no scrollbar is shown, so the size does not
	 * change as items are added. Example: stringWidth 100 and maxDescent 3 give 100+6+16+4=126;
	 * the height is rows times a cell of stringHeight+6, plus 4.
	 */
	public Dimension getPreferredSize () {

		if (stringWidth < 0) {
			calculateStringSize();
			// 14x14 when no font is available yet to measure with.
			if (stringWidth < 0) return new Dimension(14, 14);
		}
		return new Dimension (stringWidth+2*maxDescent+scrollWidth+2*borderWidth,
			rows*(stringHeight+2*maxDescent)+2*borderWidth);
	}

	public boolean getRaisedBorder () {	return raisedBorder; }

	public int getRows () {	return rows;	}

	public int getSelectedIndex () {return selectedIndex;}

	public String getSelectedItem () {return items.get (selectedIndex);}

	public Object[] getSelectedObjects () {
		if (selectedIndex < 0) return new Object[0];
		return new Object[] {getSelectedItem()};
	}

	public int getStringHeight () {	if (stringWidth < 0) calculateStringSize();	return stringHeight;	}

	public int getStringWidth () {	if (stringWidth < 0) calculateStringSize();	return stringWidth;	}

	public void insert (String item, int index) {
		items.insert (item, index);
		// Shifts the selection down when the new item goes at or before it, so the same string
		// stays selected.
		if (selectedIndex >= index) selectedIndex++;
		stringWidth=-1;
	}

	public boolean isFocusTraversable () {return true;}

	/**
	 * Paints at once through getGraphics rather than scheduling a repaint; before the component is
	 * displayable the graphics are null and paint returns.
	 */
	public void myRepaint () { paint (getGraphics()); }

	public void needsToBeRecalculated () {stringWidth=-1;}

	/**
	 * Each visible row is drawn into one offscreen image the size of a single cell and then copied
	 * to its place, so a row is never seen half drawn. Any area below the last row is filled with
	 * the background, and the scrollbar is shown and sized only when there are more items than
	 * rows.
	 */
	public void paint (Graphics g) {

		if (g==null) return;
		if (stringWidth < 0) {
			calculateStringSize();
			if (stringWidth < 0) return;
		}

		Color bg = getBackground();
		getSize();
		int width=getSize().width, height=getSize().height;

		if (raisedBorder) {
			O2.drawBox(g, 0, 0, width, height, false, true, null);
		} else {
			g.setColor (Color.black);
			g.drawRect(0, 0, width-1, height-1);
			g.setColor( Color.white);
			g.drawRect(1, 1, width-3, height-3);
		}

		int nItems=items.getSize();
		// Width reserved on the right for the scrollbar, or 0 when all items fit.
		int nBlackAfter = (nItems > rows) ? scrollWidth : 0;

		int x=borderWidth, y=borderWidth;
		// text position inside the offscreen cell image
		int x2 = maxDescent, y2=maxDescent + stringHeight;
		int cellHeight = stringHeight + 2*maxDescent;
		int cellWidth  = width - 2*borderWidth - nBlackAfter;

		// put on offscreen graphic in background

		if (image==null || imageWidth != cellWidth || imageHeight != cellHeight) {
			try {
				imageWidth = cellWidth;
				imageHeight = cellHeight;
				image = createImage (imageWidth, imageHeight);
			} catch (Throwable t) {
				image=null;
				return;
			}
		}

		Graphics og = image.getGraphics();

		// A disabled list draws its text in gray.
		Color fg = isEnabled() ?  getForeground() : Color.gray;

		og.setFont (getFont());
		for (int i=0; i<rows; i++) {

			boolean selected = (selectedIndex == i+topIndex);
			// The dotted focus outline shows only while the list has keyboard focus, unless
			// focusIndexAlwaysHighlighted is set.
			boolean focused =  (focusIndex    == i+topIndex)
				&& (focusIndexAlwaysHighlighted || hasFocus);
			String item = items.get (i + topIndex);

			// A selected row gets a dark blue fill with white text and outline.
			og.setColor (selected ? Color.blue.darker().darker() : bg);
			og.fillRect (0, 0, cellWidth, cellHeight);

			if (focused) {
				og.setColor (selected ?  Color.white : Color.black);
				O2.drawDottedRect (og, 0, 0, cellWidth-1, cellHeight-1);
			}

			O2.drawString (og, item, x2, y2, isEnabled(), bg,
				selected ? Color.white : fg);

			g.drawImage (image, x, y, null);
			y += cellHeight;
		}

		// any background?

		int bottom = height - borderWidth - y;
		if (bottom > 0) {
			g.setColor (bg);
			g.fillRect (x, y, cellWidth, bottom);
		}

		// scrollbar?

		if (nBlackAfter > 0) {
			vbar.setVisible (true);
			vbar.setBounds (width-borderWidth-scrollWidth, borderWidth, scrollWidth, height-2*borderWidth);

			// see if we need to update scrollbar

			if (vbarTopIndex != topIndex || vbarRows != rows || vbarMax != nItems) {
				vbar.setValues (vbarTopIndex = topIndex, vbarRows=rows, 0, vbarMax=nItems);
			} else {
				vbar.paint (g);
			}
		} else {
			vbar.setVisible (false);
		}
	}

	/**
	 * Maps a y pixel to an item index using the cell height from the last measurement. Example:
	 * topIndex 5, cell height 20 and y 45 give 5+(45-2)/20 = 7.
	 */
	public int pixelWhichRow (int y) {
		y -= borderWidth;
		int cellHeight = stringHeight + 2*maxDescent;
		return topIndex + y / cellHeight;
	}

	protected void processActionEvent (ActionEvent ae) {
		if (actionListener != null && ae.getID() == ActionEvent.ACTION_PERFORMED)
			 actionListener.actionPerformed (ae);
	}

	/**
	 * Item and action events built by this class are passed through here to the listeners; all
	 * other events go to Container.
	 */
	protected void processEvent (AWTEvent e) {

		if (e instanceof ActionEvent) {
			processActionEvent ((ActionEvent) e);
		} else if (e instanceof ItemEvent) {
			processItemEvent ((ItemEvent) e);
		} else {
			super.processEvent (e);
		}
	}

	public void processFocusEvent (FocusEvent fe) {

		int id = fe.getID();
		// Gaining focus repaints to show the focus outline.
		if (id == fe.FOCUS_GAINED) {
			if (!hasFocus) {
				hasFocus=true;
				myRepaint ();
			}
		} else if (id == fe.FOCUS_LOST) {
			if (hasFocus) {
				hasFocus=false;
				// On losing focus, the focus index goes back to the selection; setFocusIndex
				// repaints only when the index changes, so the else branch repaints explicitly.
				if (focusIndex != selectedIndex) {

					// hack : changing the focus index redraws the box
					// so only do this if we must!!

					setFocusIndex (selectedIndex);
				} else {
					myRepaint ();
				}
			}
		}

		super.processFocusEvent (fe);
	}

	protected void processItemEvent (ItemEvent ie) {
		if (itemListener != null && ie.getID() == ItemEvent.ITEM_STATE_CHANGED)
			 itemListener.itemStateChanged (ie);
	}

	/**
	 * When arrowFiresItemEvent is set, navigation keys move the selection and fire an ItemEvent.
	 * Otherwise they move only the focus, and Enter selects the focused row. Page keys step
	 * rows-1, for example 3 rows when 4 are shown. Out-of-range targets are rejected by lowSelect
	 * or clamped by setFocusIndex.
	 */
	public void processKeyEvent (KeyEvent ke) {

		if (!isEnabled()) return;

		if (ke.getID() == KeyEvent.KEY_PRESSED) {
			int code=ke.getKeyCode();

			if (code == KeyEvent.VK_ENTER) {				
					lowSelect (focusIndex, true);
			} else if (code == KeyEvent.VK_LEFT || code == KeyEvent.VK_UP) {
				if (arrowFiresItemEvent) lowSelect (selectedIndex-1, true);
				else                     setFocusIndex (focusIndex-1);
			} else if (code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_DOWN) {
				if (arrowFiresItemEvent) lowSelect (selectedIndex+1, true);
				else                     setFocusIndex (focusIndex+1);
			} else if (code == KeyEvent.VK_HOME) {
				if (arrowFiresItemEvent) lowSelect (0, true);
				else                     setFocusIndex (0);
			} else if (code == KeyEvent.VK_END) {
				if (arrowFiresItemEvent) lowSelect (items.getSize()-1, true);
				else                     setFocusIndex (items.getSize()-1);
			} else if (code == KeyEvent.VK_PAGE_UP) {
				if (arrowFiresItemEvent) lowSelect (Math.max (0, selectedIndex-(rows-1)), true);
				else                     setFocusIndex (focusIndex-(rows-1));
			} else if (code == KeyEvent.VK_PAGE_DOWN) {
				if (arrowFiresItemEvent) lowSelect (Math.min (items.getSize()-1, selectedIndex+(rows-1)), true);
				else                     setFocusIndex (focusIndex+(rows-1));
			}
		}
		super.processKeyEvent (ke);
	}

	public void processMouseEvent (MouseEvent me) {

		if (!isEnabled()) return;

		// Only presses of the left button select; middle and right presses go straight to the
		// superclass.
		if (me.getID() == me.MOUSE_PRESSED &&
			((me.getModifiers() & me.BUTTON2_MASK) == 0) &&      // not middle button
			((me.getModifiers() & me.BUTTON3_MASK) == 0)) {      // not right button
			if (!hasFocus) requestFocus();
			super.processMouseEvent (me);
			lowSelect (pixelWhichRow (me.getY()), true);

			// catch double clicks

			long time=System.currentTimeMillis();
			// A second press within the double-click time fires an ActionEvent. Resetting
			// lastActionTime to 0 stops a third quick press from counting as another double click.
			if ((time - lastActionTime) < O2.getDoubleClickMS()) {
				processEvent (new ActionEvent (this, ActionEvent.ACTION_PERFORMED, getSelectedItem()));
				lastActionTime=0;
			} else {
				lastActionTime=time;
			}
		} else {
			super.processMouseEvent (me);
		}
	}

	public void processMouseMotionEvent (MouseEvent me) {
		if (!isEnabled()) return;
		super.processMouseMotionEvent (me);
	}

	/**
	 * Removes only the first string equal to item. A removed selection becomes -1, and a later
	 * selection or focus index shifts up by one to stay on the same string.
	 */
	public void remove (String item) {

		for (int i=0; i<items.getSize(); i++) {
			if (items.get(i).equals (item)) {
				if (selectedIndex == i) selectedIndex=-1;
				if (selectedIndex > i)  selectedIndex--;
				if (focusIndex > i)  focusIndex--;
				items.delete (i, i);
				myRepaint();
				return;
			}
		}
	}

	public void remove (int index) {
		if (index < 0 || index >= items.getSize()) return;
		if (selectedIndex == index) selectedIndex=-1;
		if (selectedIndex > index)  selectedIndex--;
		if (focusIndex > index)  focusIndex--;
		items.delete (index, index);
		myRepaint();
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove (actionListener, l);
	}

	/**
	 * Clears all items and resets the selection to none and the focus to the first row.
	 */
	public void removeAll () {
		items.clear();
		selectedIndex=-1;
		focusIndex=0;
		myRepaint();
	}

	public void replaceItem(String item, int index) {
		items.set (index, item);
		myRepaint();
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove (itemListener, l);
	}

	/**
	 * Programmatic selection that fires no ItemEvent.
	 */
	public void select (int index) {
		lowSelect (index, false);
	}

	/**
	 * Returns true only when the selection actually changed. Picking the current index again moves
	 * only the focus and fires nothing. The upper bound uses max(1, size), so index 0 is accepted
	 * even on an empty list. Selection and focus move together, the view scrolls and repaints, and
	 * only then is the event fired.
	 */
	public boolean lowSelect (int index, boolean fireEvent) {

		if (index == selectedIndex) {
			setFocusIndex (index);
			return false;
		}

		if (index < 0 || index >= Math.max (1, items.getSize())) return false;

		selectedIndex = focusIndex = index;
		validateAndPaint();

		if (fireEvent) fireItemEvent();

		return true;
	}

	private void fireItemEvent () {
		processEvent (new ItemEvent (this, ItemEvent.ITEM_STATE_CHANGED,
			getSelectedItem(), ItemEvent.SELECTED));
	}

	public static void setArrowFiresItemEvent (boolean arrow) {arrowFiresItemEvent=arrow;}

	/**
	 * Acts only on a real change; the scrollbar is enabled or disabled along with the list.
	 */
	public void setEnabled (boolean enabled) {
		if (enabled != isEnabled()) {
			super.setEnabled (enabled);
			vbar.setEnabled (enabled);
			myRepaint();
		}
	}

	/**
	 * Clamps the index to 0..size-1, and to 0 on an empty list, then scrolls as little as needed
	 * to bring it into view. Example: topIndex 0, rows 4 and index 6 give topIndex 3. Nothing is
	 * repainted when the index does not change.
	 */
	public void setFocusIndex (int index) {

		index = Math.min (index, items.getSize()-1);
		if (index < 0) index=0;

		if (index != focusIndex) {
			if (index < topIndex) {
				topIndex = index;
			} else if (index > topIndex+rows-1) {
				topIndex = index - rows + 1;
			}
			focusIndex=index;
			myRepaint();
		}
	}

	public void setFocusIndexAlwaysHighlighted (boolean value) {
		focusIndexAlwaysHighlighted=value;
	}

	public void setFont (Font font) {
		// Compared by identity; a new font invalidates the cached metrics before repainting.
		if (font != getFont()) {
			stringWidth=-1;
			super.setFont (font);
			myRepaint();
		}
	}

	public void setForeground (Color fg) {
		if (fg != getForeground()) {
			super.setForeground (fg);
			myRepaint();
		}
	}

	public void setRaisedBorder (boolean raisedBorder) {
		if (raisedBorder != this.raisedBorder) {
			this.raisedBorder = raisedBorder;
			myRepaint();
		}
	}

	/**
	 * Clamps only to 1, not to MinNRows as the constructor does, and does not repaint.
	 */
	public void setRows (int rows) {
		this.rows=Math.max (1, rows);
	}

	/**
	 * Calls paint directly, so nothing is cleared before the rows are redrawn.
	 */
	public void update (Graphics g) {paint(g);}

	/**
	 * Scrolls as little as needed to bring the selection into view. Example: selectedIndex 9,
	 * topIndex 2 and rows 4 give 9 >= 6, so topIndex becomes 6.
	 */
	private void validateAndPaint() {

		// if selectedIndex is not currently displayed, redisplay, i.e. update
		// topIndex

		if (selectedIndex >= 0) {
			if (selectedIndex < topIndex) {
				topIndex = selectedIndex;
			} else if (selectedIndex >= topIndex + rows) {
				topIndex = selectedIndex - rows + 1;
			}
		}

		myRepaint();
	}
}
