/*
 * A drop-down selection control built from a non-editable text field, an arrow button and two
 * border spacers, whose O2List is shown in a separate owned Window below or above the control when
 * opened. Key, mouse and focus events on the text field and button become list navigation or
 * selection, and are then re-dispatched with the choice itself as source, with mouse coordinates
 * shifted by the button's position where needed. Selection runs through lowSelect, which keeps
 * lastSelectedIndex, the list's selection and the field's text in step and can fire an ItemEvent
 * to registered listeners. Opening and closing are paced by timestamps, and moving, resizing,
 * hiding, disabling or removing the control closes the popup. addNotify must run before the popup
 * can open, since it finds the owning Window and Frame.
 */
package horst.webwindow.controls.o2;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class O2Choice extends Container implements ItemSelectable
{
	// constants
	private static final int MinNRows = 3;

	// variables

	private boolean hasFocus = false;

	/**
	 * Width of the left and right spacers, also passed to O2.drawBox as the test borderWidth == 2;
	 * it is 1 when the pad is zero and 2 otherwise.
	 */
	private int borderWidth;

	/**
	 * A value of -1 also means no item has been shown yet, in which case getPreferredSize puts
	 * item 0 into the text field.
	 */
	private int lastSelectedIndex = -1; // needed if lowSelect calls itself
										// indirectly

	private int rows = 8;

	/**
	 * Cached width taken from the list; -1 marks it stale, and item or font changes reset it so
	 * the next paint or size query fetches it again.
	 */
	private int stringWidth = -1;

	/**
	 * closeListWindow refuses to close the popup within 500 ms of this time.
	 */
	private long openedListTime = 0;

	/**
	 * closeOrShowList ignores any open request that arrives less than 500 ms after this time.
	 */
	private long closedListTime = 0;

	/**
	 * Chain built with AWTEventMulticaster; null while no listener is registered.
	 */
	protected ItemListener itemListener;

	// components

	protected O2TextField textField;

	protected O2Button button;

	protected O2Spacer spacer0, spacer2;

	/**
	 * A new Window is made on each open and disposed on each close; null until the first open.
	 */
	protected Window listWindow;

	protected O2List list;

	/**
	 * Both found once in addNotify; the frame owns each popup window.
	 */
	protected Window parentWindow;

	protected Frame parentFrame;

	/**
	 * Static, so it is shared by every instance: when true, Enter on a closed choice opens the
	 * list.
	 */
	private static boolean respondToEnter = false;

	// ---------------------------------------------------------------------
	//
	// public constructors, inspectors, conversion operators
	//

	public O2Choice()
	{
		this(O2.getChoiceNRows());
	}

	public O2Choice(int rows)
	{
		// Never fewer than three rows: O2Choice(1) gets 3, O2Choice(10) keeps 10.
		this.rows = Math.max(MinNRows, rows);

		// ******** TEXT FIELD ********

		textField = new O2TextField();
		textField.setEditable(false); // should only be editable via popup list
										// window

		// Under certain circumstances, the text field can get the
		// focus even though this is an O2Choice. The purpose of this
		// listener is to make sure O2KeyEvents are processed no matter
		// which one of these components has the focus.

		textField.addKeyListener(new KeyListener()
		{
			// While the popup is open and the list's arrows do not fire item events, navigation
			// keys only move the list's highlight and Enter commits it; otherwise they select at
			// once and fire an ItemEvent.
			public void keyPressed(KeyEvent e)
			{
				boolean shift = e.isShiftDown();
				boolean ctrl = e.isControlDown();
				boolean ctrlShift = ctrl && shift;
				boolean alt = e.isAltDown();
				boolean noModifiers = !shift && !ctrl && !alt;
				if (ctrlShift)
				{
					shift = false;
					ctrl = false;
				}

				int code = e.getKeyCode();
				char keychar = e.getKeyChar();
				if (code == KeyEvent.VK_ENTER)
				{
					if (isListWindowShowing())
					{
						// Commit the highlighted row first, because closeListWindow resets the
						// list's focus index back to its selection.
						lowSelect(list.getFocusIndex(), true);
						closeListWindow();
					}
					else if (respondToEnter)
						closeOrShowList();
				}
				else if (code == KeyEvent.VK_LEFT || code == KeyEvent.VK_UP)
				{
					if (isListWindowShowing() && !list.getArrowFiresItemEvent())
						list.setFocusIndex(list.getFocusIndex() - 1);
					else
						lowSelect(getSelectedIndex() - 1, true);
				}
				else if (code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_DOWN)
				{
					if (isListWindowShowing() && !list.getArrowFiresItemEvent())
						list.setFocusIndex(list.getFocusIndex() + 1);
					else
						lowSelect(getSelectedIndex() + 1, true);
				}
				else if (code == KeyEvent.VK_HOME)
				{
					if (isListWindowShowing() && !list.getArrowFiresItemEvent())
						list.setFocusIndex(0);
					else
						lowSelect(0, true);
				}
				else if (code == KeyEvent.VK_END)
				{
					if (isListWindowShowing() && !list.getArrowFiresItemEvent())
						list.setFocusIndex(getItemCount() - 1);
					else
						lowSelect(getItemCount() - 1, true);
				}
				else if (code == KeyEvent.VK_PAGE_UP)
				{
					if (isListWindowShowing() && !list.getArrowFiresItemEvent())
						list.setFocusIndex(list.getFocusIndex() - (O2Choice.this.rows - 1));
					else
						lowSelect(Math.max(0, getSelectedIndex()
						    - (O2Choice.this.rows - 1)), true);
				}
				else if (code == KeyEvent.VK_PAGE_DOWN)
				{
					if (isListWindowShowing() && !list.getArrowFiresItemEvent())
						list.setFocusIndex(list.getFocusIndex() + (O2Choice.this.rows - 1));
					else
						lowSelect(Math.min(getItemCount() - 1,
						    getSelectedIndex() + (O2Choice.this.rows - 1)), true);
				}
				else if (code == KeyEvent.VK_TAB)
				{
					// tab is only passed on
				}
				else if (code == KeyEvent.VK_ESCAPE)
				{
					// Escape that closes an open popup is consumed here and not forwarded.
					if (isListWindowShowing())
					{
						closeListWindow();
						return;
					}
				}
				// Every other key, including Tab, is re-sent with the choice as source.
				repackageKeyEvent(e);
			}

			public void keyReleased(KeyEvent e)
			{
				repackageKeyEvent(e);
			}

			public void keyTyped(KeyEvent e)
			{
				repackageKeyEvent(e);
			}
		});
		textField.addMouseListener(new MouseListener()
		{
			public void mousePressed(MouseEvent e)
			{
				// Only a press without the middle or right button toggles the popup; those presses
				// are still forwarded.
				if (((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0)
				    && ((e.getModifiers() & InputEvent.BUTTON2_MASK) == 0))
					closeOrShowList();
				// No offset, so the forwarded coordinates stay those of the text field.
				repackageMouseEvent(e, 0, 0);
			}

			public void mouseReleased(MouseEvent e)
			{
				repackageMouseEvent(e, 0, 0);
			}

			public void mouseClicked(MouseEvent e)
			{
				repackageMouseEvent(e, 0, 0);
			}

			public void mouseEntered(MouseEvent e)
			{
				repackageMouseEvent(e, 0, 0);
			}

			public void mouseExited(MouseEvent e)
			{
				repackageMouseEvent(e, 0, 0);
			}
		});
		textField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				// The popup is closed only when the new focus owner is a component inside the
				// parent window; if no owner is reported or it lies outside, the popup is left
				// open.
				Component com = parentWindow.getFocusOwner();
				if (com != null && parentWindow.isAncestorOf(com))
					closeListWindow();
			}
		});

		// ******** BUTTON ********

		button = new O2Button("&dtrif;");
		button.setPad(1);
		button.setFont(O2.getArrowFont());
		// The button never keeps focus; gaining it passes focus straight to the text field.
		button.setFocusTraversable(false); // O2Choice should get the focus
		button.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				textField.requestFocus();
			}
		});

		button.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				// The button toggles on release, unlike the text field, which toggles on press.
				if (((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0)
				    && ((e.getModifiers() & InputEvent.BUTTON2_MASK) == 0))
					closeOrShowList();
				repackageMouseEventButton(e);
			}

			public void mousePressed(MouseEvent e)
			{
				repackageMouseEventButton(e);
			}

			public void mouseClicked(MouseEvent e)
			{
				repackageMouseEventButton(e);
			}

			public void mouseEntered(MouseEvent e)
			{
				repackageMouseEventButton(e);
			}

			public void mouseExited(MouseEvent e)
			{
				repackageMouseEventButton(e);
			}
		});

		borderWidth = O2.getPad() == 0 ? 1 : 2;

		spacer0 = new O2Spacer(borderWidth, borderWidth); // left
		spacer2 = new O2Spacer(borderWidth, borderWidth); // right

		// ******** LIST ********

		list = new O2List(this.rows);
		list.setFocusIndexAlwaysHighlighted(true);
		list.lowSelect(0, false);
		list.setRaisedBorder(false);
		// Losing focus from the list closes the popup.
		list.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				closeListWindow();
			}
		});
		list.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// The list has already changed, so getSelectedIndex reads the new index; lowSelect
				// then updates the field and fires this choice's event, or returns early when the
				// change came from lowSelect itself.
				lowSelect(getSelectedIndex(), true);
			}
		});
		list.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				// Only closes here; the selection itself is carried by the item listener.
				if (e.getKeyCode() == KeyEvent.VK_ENTER
				    || e.getKeyCode() == KeyEvent.VK_ESCAPE)
					closeListWindow();
			}
		});
		list.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// The window will lose focus, but to make sure the
				// parent gets focus, raise its window and give the
				// focus to the text field (which may or may not
				// have it already).

				parentWindow.requestFocus();
				// Focus returns to the text field before closing, so the choice keeps keyboard
				// input after a click in the popup.
				textField.requestFocus();
				closeListWindow();
			}
		});

		// ******** LAYOUT ********

		setLayout(new GridBagLayout());

		O2.constrain(this, textField, 0, 0, 1, 3, 1, 0, 0,
		    100);
		O2
		    .constrain(this, button, 1, 1, 1, 1, 0, 1, 0,
		        100);
		O2.constrain(this, spacer0, 2, 0, 1, 1, 0, 0, 0,
		    17);
		O2.constrain(this, spacer2, 2, 2, 1, 1, 0, 0, 0,
		    17);

		doLayout();

		// Process component and focus events.

		enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}

	// ---------------------------------------------------------------------
	//
	// public mutators
	//

	public void add(String item)
	{
		list.add(item);
		// The width no longer matches the items, so it is fetched again on the next paint or size
		// query.
		stringWidth = -1;
		// The first item added becomes the shown text.
		if (getItemCount() == 1)
			textField.setText(getItem(0));
	}

	public void addItem(String item)
	{
		add(item);
	}

	public void add(String items[], int nrows, int maxlen)
	{
		list.add(items, nrows, maxlen);
		stringWidth = -1;
		// The field is filled from item 0 only when the count after adding equals maxlen.
		if (getItemCount() == maxlen)
			textField.setText(getItem(0));
	}

	public void addItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void addNotify()
	{
		// The list is not in a showing hierarchy until opened, so it takes the choice's font here.
		list.setFont(getFont());
		if (parentWindow == null)
		{
			Component ancestor = getParent();
			// Precondition: a Window must be an ancestor and a Frame must be on that chain, or the
			// climb reaches a null parent and throws a NullPointerException.
			while (!(ancestor instanceof Window))
				ancestor = ancestor.getParent();
			parentWindow = (Window) ancestor;
			// Registered once, since this block runs only while parentWindow is null.
			parentWindow.addComponentListener(new ComponentAdapter()
			{
				public void componentMoved(ComponentEvent e)
				{
					closeListWindow();
				}

				public void componentResized(ComponentEvent e)
				{
					closeListWindow();
				}
			});
			while (!(ancestor instanceof Frame))
				ancestor = ancestor.getParent();
			parentFrame = (Frame) ancestor;
		}
		super.addNotify();
	}

	private void calculateStringSize()
	{
		stringWidth = list.getStringWidth();
	}

	protected boolean closeListWindow()
	{
		if (!isListWindowShowing())
			return false;
		// a list window opened no more than 0.5 secs ago stays open
		if (System.currentTimeMillis() - openedListTime <= 500)
			return false;
		// Returns true only when the popup was really hidden and disposed.
		listWindow.setVisible(false);
		listWindow.dispose();
		// Any uncommitted arrow navigation is dropped, so reopening highlights the current
		// selection.
		list.setFocusIndex(list.getSelectedIndex());
		closedListTime = System.currentTimeMillis();
		return true;
	}

	protected void closeOrShowList()
	{
		if (isListWindowShowing())
		{
			closeListWindow();
			return;
		}

		// closeOrShowList will not show the listWindow if it was just
		// closed, even if the mouse was released.

		if (System.currentTimeMillis() - closedListTime < 500)
			return;

		Rectangle r = getBounds();
		if (r == null)
			return;

		getParent().getBounds();

		listWindow = new Window(parentFrame);
		// The row count is recomputed on each open from the current number of items.
		list.setRows(O2.minMax(1, rows, list.getItemCount()));
		listWindow.add(list);
		listWindow.pack();
		int windowHeight = listWindow.getSize().height;

		Point parentPoint = getLocationOnScreen();
		// The popup opens below when its bottom stays under O2.screenHeight() - 20, else above;
		// with the control at y 700 and height 20, a 150 pixel popup and a limit of 748, 870 is
		// too low, so it is placed at y 550.
		if (parentPoint.y + r.height + windowHeight < O2.screenHeight() - 20)
		{
			O2.showWindow(listWindow, parentPoint.x, parentPoint.y + r.height,
			    r.width, windowHeight);
		}
		else
		{
			O2.showWindow(listWindow, parentPoint.x, parentPoint.y
			    - windowHeight, r.width, windowHeight);
		}

		// Set after showing, so the 500 ms guard in closeListWindow covers focus changes caused by
		// showing the popup.
		openedListTime = System.currentTimeMillis();

		// focus should go to list, but let's make sure at least
		textField.requestFocus();
	}

	protected void repackageKeyEvent(KeyEvent e)
	{
		// The copy goes through processEvent, so key listeners on the choice see events typed into
		// the text field.
		processEvent(new KeyEvent(this, e.getID(), e.getWhen(), e
		    .getModifiers(), e.getKeyCode(), e.getKeyChar()));
	}

	protected void repackageMouseEventButton(MouseEvent e)
	{
		Rectangle r = button.getBounds();
		repackageMouseEvent(e, r.x, r.y);
	}

	protected void repackageMouseEvent(MouseEvent e, int dx, int dy)
	{
		// dx and dy move coordinates from a child's space into the choice's; the button passes its
		// own origin.
		processEvent(new MouseEvent(this, e.getID(), e.getWhen(), e
		    .getModifiers(), e.getX() + dx, e.getY()
		    + dy, e.getClickCount(), e.isPopupTrigger()));
	}

	// ---------------------------------------------------------------------
	//
	// public inspectors
	//

	public String getItem(int index)
	{
		return list.getItem(index);
	}

	public int getItemCount()
	{
		return list.getItemCount();
	}

	public Dimension getMinimumSize()
	{
		return (getPreferredSize());
	}

	public int getPad()
	{
		return (textField.getPad());
	}

	public Dimension getPreferredSize()
	{
		// Without a width from the list, a fixed 14 by 14 size is reported.
		if (stringWidth < 0)
		{
			calculateStringSize();
			if (stringWidth < 0)
				return new Dimension(14, 14);
		}
		if (lastSelectedIndex == -1) // need to do this on startup
		{
			textField.setText(getItem(0));
			lastSelectedIndex = 0;
		}
		// Width follows the list's preferred width plus one, height follows the text field.
		return new Dimension(list.getPreferredSize().width + 1,
		    textField.getPreferredSize().height);
	}

	public static boolean getRespondToEnter()
	{
		return respondToEnter;
	}

	public int getRows()
	{
		return rows;
	}

	public int getSelectedIndex()
	{
		return list.getSelectedIndex();
	}

	public String getSelectedItem()
	{
		return list.getSelectedItem();
	}

	public Object[] getSelectedObjects()
	{
		return list.getSelectedObjects();
	}

	// ---------------------------------------------------------------------
	//
	// public mutators
	//

	public void insert(String item, int index)
	{
		list.insert(item, index);
		stringWidth = -1;
		// Kept in step with the list's selection so later sizing does not reset it to item 0.
		lastSelectedIndex = getSelectedIndex();
		if (lastSelectedIndex >= getItemCount())
			lastSelectedIndex = -1;
		if (lastSelectedIndex >= 0)
			textField.setText(getItem(lastSelectedIndex));
	}

	public void invalidate()
	{
		// Any layout change closes the popup, whose position no longer matches.
		closeListWindow();
		super.invalidate();
	}

	// ---------------------------------------------------------------------
	//
	// public tests
	//

	public boolean isFocusTraversable()
	{
		// Always true, so the choice takes part in focus traversal as a whole and then passes
		// focus to the text field.
		return true;
	}

	public boolean isListWindowShowing()
	{
		return listWindow != null && listWindow.isShowing();
	}

	// ---------------------------------------------------------------------
	//
	// public handlers
	//

	public void myRepaint()
	{
		paint(getGraphics());
	}

	public void needsToBeRecalculated()
	{
		stringWidth = -1;
	}

	public void paint(Graphics g)
	{
		if (g == null)
			return;
		// Nothing is drawn until a width is known.
		if (stringWidth < 0)
		{
			calculateStringSize();
			if (stringWidth < 0)
				return;
		}
		super.paint(g);
		// The box is drawn after the children, so it lies on top of their edges.
		O2.drawBox(g, 0, 0, getSize().width, getSize().height, false,
		    (borderWidth == 2), null);
	}

	public void processComponentEvent(ComponentEvent e)
	{
		int id = e.getID();
		if (id == ComponentEvent.COMPONENT_HIDDEN
		    || id == ComponentEvent.COMPONENT_MOVED
		    || id == ComponentEvent.COMPONENT_RESIZED)
			closeListWindow();
		super.processComponentEvent(e);
	}

	protected void processEvent(AWTEvent e)
	{
		// ItemEvents are sent to processItemEvent here, so both lowSelect's events and forwarded
		// ones reach itemListener.
		if (e instanceof ItemEvent)
			processItemEvent((ItemEvent) e);
		else
			super.processEvent(e);
	}

	public void processFocusEvent(FocusEvent e)
	{
		// The container passes focus to its text field, which holds all key handling.
		if (e.getID() == FocusEvent.FOCUS_GAINED)
			textField.requestFocus();
		super.processFocusEvent(e);
	}

	protected void processItemEvent(ItemEvent e)
	{
		switch (e.getID())
		{
			case ItemEvent.ITEM_STATE_CHANGED:
				if (itemListener != null)
				{
					itemListener.itemStateChanged(e);
				}
				break;
		}
	}

	public void remove(String item)
	{
		closeListWindow();
		list.remove(item);
		lastSelectedIndex = getSelectedIndex();
		textField.setText(getItem(lastSelectedIndex));
	}

	public void remove(int pos)
	{
		closeListWindow();
		list.remove(pos);
		lastSelectedIndex = getSelectedIndex();
		textField.setText(getItem(lastSelectedIndex));
	}

	/**
	 * Returns to the startup state, so the next size query shows item 0 again.
	 */
	public void removeAll()
	{
		closeListWindow();
		list.removeAll();
		textField.setText("");
		stringWidth = -1;
		lastSelectedIndex = -1;
		myRepaint();
	}

	public void removeItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	public void removeNotify()
	{
		closeListWindow();
		super.removeNotify();
	}

	public void replaceItem(String newValue, int index)
	{
		list.replaceItem(newValue, index);
		// The field changes only if the replaced item is the selected one.
		if (index == getSelectedIndex())
		{
			textField.setText(newValue);
		}
	}

	public void select(int pos)
	{
		lowSelect(pos, false);
	}

	/**
	 * With lastSelectedIndex 2, lowSelect(5, true) stores 5 first, so the list's re-entrant call
	 * returns early; the list selects 5, the field shows item 5 and one SELECTED event carries
	 * that item.
	 */
	public void lowSelect(int pos, boolean fireEvent)
	{
		if (pos == lastSelectedIndex)
			return; // means this.lowSelect has been called from within
		// this.lowSelect
		if (pos < 0 || pos >= getItemCount())
			return;
		lastSelectedIndex = pos;
		list.lowSelect(pos, false); // will trigger list item listener which
		// will do nothing since
		// this.lastSelectedIndex and list are in sync.
		textField.setText(getItem(pos));
		if (fireEvent == true)
			processEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
			    getSelectedItem(), ItemEvent.SELECTED));
	}

	public void select(String item)
	{
		int n = getItemCount();
		// The first equal item is selected; with no match nothing changes.
		for (int i = 0; i < n; i++)
			if (list.getItem(i).equals(item))
			{
				select(i);
				return;
			}
	}

	public void setBackground(Color c)
	{
		// The button keeps its own background.
		textField.setBackground(c);
		list.setBackground(c);
		super.setBackground(c);
	}

	public void setEnabled(boolean flag)
	{
		if (flag != isEnabled())
		{
			// Disabling closes an open popup first.
			if (!flag)
				closeListWindow();
			super.setEnabled(flag);
			textField.setEnabled(flag);
			button.setEnabled(flag);
		}
	}

	public void setFont(Font f)
	{
		// Compared by reference, so an equal but distinct Font still triggers a recalculation.
		if (f != getFont())
		{
			stringWidth = -1;
			super.setFont(f);
			list.setFont(f);
			textField.setFont(f);
			myRepaint();
		}
	}

	public void setForeground(Color color)
	{
		if (color != getForeground())
		{
			super.setForeground(color);
			textField.setForeground(color);
			button.setForeground(color);
			list.setForeground(color);
		}
	}

	public void setPad(int pad)
	{
		pad = O2.validatePad(pad);
		if (textField.getPad() != pad)
		{
			// The spacers are resized so the drawn border width follows the pad.
			borderWidth = (pad == 0 ? 1 : 2);
			spacer0.setPreferredSize(borderWidth, borderWidth);
			spacer2.setPreferredSize(borderWidth, borderWidth);
			textField.setPad(pad);
			button.setPad(pad);
			myRepaint();
		}
	}

	public static void setRespondToEnter(boolean flag)
	{
		respondToEnter = flag;
	}

	public void setVisible(boolean flag)
	{
		// Hiding closes the popup, which is a separate window and would otherwise stay on screen.
		if (!flag)
			closeListWindow();
		super.setVisible(flag);
	}

	public void update(Graphics g)
	{
		// Paints without clearing the background first.
		paint(g);
	}

} // O2Choice
