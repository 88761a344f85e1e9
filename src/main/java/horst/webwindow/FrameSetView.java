/*
 * Turns a frameset element into an AWT panel holding one window per frame child and one nested
 * panel per child frameset, arranged by FrameSetLayout. init initialises nested framesets first,
 * then creates and loads a window for each frame child, and finally calls setUpLayout. setUpLayout
 * picks the orientation from COLS and ROWS, parses their entries into FrameConstraint objects and
 * adds the children with splitter bars between them. The view paints nothing itself; layout sizes
 * the panel to the browser height, and getFrame resolves target names such as _self and _top.
 */
package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class FrameSetView extends BlockView {

    /**
     * Panel holding this frameset's children; a parent frameset adds this panel as one of its own
     * children.
     */
    FrameSetPanel m_panel;

    // An array of child frameset views and frames
    Component[] m_framesetChildren;

    // An array of urls for each of the frames
    URL[] m_frameURLs;

    /**
     * One constraint per entry of m_framesetChildren, in the same order, once setUpLayout has
     * padded it.
     */
    FrameConstraint[] m_constraints;

    /**
     * Orientation given to new splitter bars; the layout resets each bar's orientation whenever it
     * runs a constraint pass.
     */
    int m_orientation = FrameSetLayout.HORIZONTAL;

    /**
     * Number of frame (not frameset) children created by init; setUpLayout checks it before
     * changing the hosting window's scrolling policy.
     */
    int m_nFrames;

    Vector m_frameAtts;

    // all frame's and frameset's
    Vector m_frameChildren = new Vector();

    public FrameSetView(Element element, View parent, Document doc,
			TextAtts textAtts, HTMLPane pane) {
	super(element, parent, doc, textAtts, pane);
	m_panel = new FrameSetPanel();
	m_frameAtts = new Vector();
    }

    protected void init() {
	// go down the tree structure to init all leaf frame content
	// and the embedded framesets to the bottom before we get
	// to this level (35 = frameset element type)
	for (int i = 0; i < m_children.length; i++) {
	    if (m_children[i].getElementType() == 35) {
		m_children[i].init();
	    }
	}
	m_nFrames = 0;
	// get a list of Components (including FrameViews
	// and FrameSetViews) for this FrameSet:
	Vector children = new Vector();
	for (int i = 0; i < m_children.length; i++) {
	    View childView = (View) m_children[i];
	    Element elem = childView.getElement();
	    // 36 = frame element type
	    if (elem.getType() == 36) {
		m_nFrames++;
		// Each frame gets its own window from the pane, flagged as a frame so that _top lookups in
		// getFrame(String) climb past it.
		WebWindowBase w = m_pane.createFrame(m_pane.m_props.m_bIsApplet);
		HTMLPane hp = w.getHTMLPane();
		hp.m_props.m_bIsFrame = true;

		String s = (String) elem.getAttribute(HTMLAttributes.SCROLLING);
		// scrolling="no", in any letter case, switches the window's scrolling policy; other values
		// keep its default.
		if (s != null && s.equalsIgnoreCase("no"))
		    w.setScrollingPolicy(1, 1);
		s = (String) childView.getAttribute(HTMLAttributes.NAME);
		if (s != null)
		    hp.m_props.m_name = s;
		else
		    hp.m_props.m_name = "";

		s = (String) childView.getAttribute(HTMLAttributes.SRC);

		// SRC is resolved against the document base URL; when no URL results the window is still
		// added, just without a loaded page.
		URL source = Util.getURL(m_doc.m_baseURL, s);
		if (source != null) {
		    w.getHTMLPane().loadPage(source);
		}
		children.addElement(w);

	    } else if (childView.getElementType() == 35) {
		// A nested frameset contributes its panel rather than the view, so the child list holds
		// only AWT components.
		children.addElement(((FrameSetView) childView).m_panel);

	    }

	}
	m_framesetChildren = new Component[children.size()];
	children.copyInto(m_framesetChildren);
	setUpLayout();
	m_bInitialized = true;
    }
    /**
     * Passes cleanup on to the panel and clears the child, URL, constraint and attribute
     * references.
     */
    protected void dereference() {
	m_panel.dereference();
	m_framesetChildren = null;
	m_frameURLs = null;
	m_constraints = null;
	m_frameAtts = null;
	m_frameChildren = null;
    }
    /**
     * Returns the content view of the nth child's viewport when that child is a WebWindow; a
     * nested frameset panel, an n past the end or an uninitialised view give null.
     */
    Object getFrame(int n) {
	if (m_framesetChildren != null && m_framesetChildren.length > n) {
	    if (!(m_framesetChildren[n] instanceof WebWindow)) return null;
	    WebWindow sp = (WebWindow) m_framesetChildren[n];
	    if (sp != null) {
		return sp.getViewport().getView();
	    }
	}
	return null;

    }

    /**
     * Builds one FrameConstraint per comma-separated entry, in order, trying percent, then
     * wildcard, then pixels; a percent value of 25 is stored as 0.25.
     */
    void parseAttributes(String str) {
	if (str == null) return;
	StringTokenizer tokenizer = new StringTokenizer(str, ",");
	int nTokens = tokenizer.countTokens();
	m_constraints = new FrameConstraint[nTokens];
	if (nTokens > 0) {
	    int i = 0;
	    // constraint types: 0 = pixels, 1 = percent, 2 = wildcard
	    while (tokenizer.hasMoreTokens()) {
		String token = tokenizer.nextToken().trim();
		m_constraints[i] = new FrameConstraint();
		Integer integer = null;
		integer = UtilBase.parseInteger(token, '%');
		if (integer != null) {
		    m_constraints[i].type = 1;
		    m_constraints[i].percent = ((float) integer.intValue()) / 100;
		} else if ((integer = parseWildCard(token)) != null) {
		    m_constraints[i].type = 2;
		    m_constraints[i].wildcard = integer;
		} else {
		    integer = UtilBase.getInteger(token);
		    m_constraints[i].type = 0;
		    m_constraints[i].pixels = integer;

		}
		i++;
	    }
	}

    }
    /**
     * Null when s has no '*'; otherwise the number before it, or 1 when that prefix does not
     * parse, so a bare "*" has weight 1.
     */
    Integer parseWildCard(String s) {
	Integer wildCard = null;
	int index = -1;
	if ((index = s.indexOf('*')) != -1) {
	    try {
		String scalar = s.substring(0, index).trim();
		wildCard = new Integer(scalar);
	    } catch (NumberFormatException e) {
		wildCard = new Integer(1);
	    }
	}
	return wildCard;
    }

    /**
     * sets up the layout and places frames or nested FrameSets
     */
    void setUpLayout() {
	FrameSetLayout layout = new FrameSetLayout();
	boolean bSplitters = true;
	String sBorder = (String) getAttribute(HTMLAttributes.FRAMEBORDER);
	// FRAMEBORDER "0" or "no" removes splitter bars and keeps the layout on constraints, unless
	// the pane's properties force sizable frames.
	if (!m_pane.m_props.m_bAlwaysSizableFrames && sBorder != null
	    && (sBorder.equalsIgnoreCase("0") || sBorder.equalsIgnoreCase("no"))) {
	    layout.setAlwaysConstraintLayout(true);
	    bSplitters = false;
	}
	m_pane.add(m_panel);
	m_panel.setBackground(java.awt.Color.white);
	String str = (String) getAttribute(HTMLAttributes.COLS);
	String rows = (String) getAttribute(HTMLAttributes.ROWS);
	// With both attributes, a lone "*" on one side selects the other; otherwise the list with more
	// entries wins and a tie keeps COLS, e.g. COLS "50%,50%" with ROWS "20%,60%,20%" lays out
	// three rows vertically.
	if (str != null && rows != null) {
	    if (str.trim().equalsIgnoreCase("*")) {
		layout.setOrientation(FrameSetLayout.VERTICAL);
		str = rows;
	    } else if (rows.trim().equalsIgnoreCase("*")) {
		layout.setOrientation(FrameSetLayout.HORIZONTAL);

	    } else {
		int tokens = new StringTokenizer(str, ",").countTokens();
		int trows = new StringTokenizer(rows, ",").countTokens();
		if (trows > tokens) {
		    str = rows;
		    layout.setOrientation(FrameSetLayout.VERTICAL);
		} else
		    layout.setOrientation(FrameSetLayout.HORIZONTAL);
	    }
	} else if (str != null) {
	    layout.setOrientation(FrameSetLayout.HORIZONTAL);
	} else if (rows != null) {
	    str = rows;
	    layout.setOrientation(FrameSetLayout.VERTICAL);
	}

	// Without COLS or ROWS the first child is given a percent of 1.0 and the rest 0.
	if (str == null) {
	    layout.setOrientation(FrameSetLayout.HORIZONTAL);
	    // the first child takes the whole space
	    m_constraints = new FrameConstraint[m_framesetChildren.length];
	    for (int i = 0; i < m_framesetChildren.length; i++) {
		m_constraints[i] = new FrameConstraint();
		if (i == 0)
		    m_constraints[i].percent = 1.0f;
		else
		    m_constraints[i].percent = 0.0f;
	    }

	} else {
	    parseAttributes(str);
	    // children beyond the listed entries get an empty share
	    if (m_constraints.length < m_framesetChildren.length) {
		FrameConstraint[] constraints = new FrameConstraint[m_framesetChildren.length];
		System.arraycopy(m_constraints, 0, constraints, 0, m_constraints.length);
		for (int i = m_constraints.length; i < constraints.length; i++) {
		    constraints[i] = new FrameConstraint();
		    constraints[i].percent = 0.0f;
		}
		m_constraints = constraints;
	    }
	}

	m_panel.setLayout(layout);
	// Each child is registered with its constraint before it is added, and a bar follows every
	// child but the last, giving the frame, bar, frame order the layout packs in. Constraint
	// entries beyond the child count are never applied.
	for (int i = 0; i < m_framesetChildren.length; i++) {
	    layout.setConstraints(m_framesetChildren[i], m_constraints[i]);
	    m_panel.add(m_framesetChildren[i]);
	    if (bSplitters
		&& i != m_framesetChildren.length - 1
		&& m_framesetChildren.length > 1) {
		FrameSplitterBar bar = new FrameSplitterBar(m_orientation);
		bar.setResizable(true);
		m_panel.add(bar);
	    }
	}
	if (m_nFrames > 0) {
	    WebWindowBase w = m_pane.getWebWindow();
	    if (w != null)
		w.setNonCachedScrollingPolicy(1, 1);
	}

    }

    /**
     * Returns the targeted frame by name
     */
    HTMLPane getFrame(String name) {
	// _self answers this view's pane; _top climbs the AWT parent chain to the first HTMLPane not
	// flagged as a frame, or null if none; other names go to the pane's own lookup; a null name
	// gives null.
	if (name != null) {
	    if (name.equalsIgnoreCase("_self"))
		return getHTMLPane();
	    else if (name.equalsIgnoreCase("_top")) {
		Component pane = getHTMLPane();
		while (pane != null) {
		    if (pane instanceof HTMLPane) {
			HTMLPane htmlPane = (HTMLPane) pane;
			if (!htmlPane.m_props.m_bIsFrame)
			    return htmlPane;
		    }
		    if (pane.getParent() == null) {
			pane = null;
			break;
		    } else
			pane = pane.getParent();
		}
		return null;
	    } else
		return getHTMLPane().getFrame(name);
	}
	return null;
    }

    /**
     * Drawing is left to the AWT panel; invalidating it marks it for a fresh layout.
     */
    public void paint(Graphics g, Rectangle allocation) {
	m_panel.invalidate();
    }
    /**
     * Spans come from the browser dimension reported by the pane rather than from the frames'
     * content, and the minimum equals the preferred span.
     */
    protected int getPreferredSpan(int axis) {
	Dimension size = m_pane.getBrowserDimension();

	if (axis == 1)
	    return size.width;
	else
	    return size.height;
    }

    protected int getMinimumSpan(int axis) {
	return getPreferredSpan(axis);
    }

    /**
     * Keeps the offered x, y and width but takes the browser's height, and moves the panel to the
     * same bounds so the AWT children follow the view.
     */
    protected Rectangle layout(int x, int y, int width, LayoutInfo layoutInfo) {
	Dimension size = m_pane.getBrowserDimension();
	m_bounds.setBounds(x, y, width, size.height);
	m_panel.setBounds(m_bounds);
	return m_bounds;
    }
}
