package vrts.ob.gui.views.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VPopupMenu;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.widgets.imagetools.ImageTools;

/**
 * An icon with up to two lines of centered text under it; double click or Enter runs the first
 * item of its popup menu.
 */
public class LargeIconButton extends JComponent {

    /**
     * Used only for preferred size; painting uses the real icon's size.
     */
    private static final Dimension DEFAULT_ICON_SIZE = new Dimension(32, 32);
    protected static int DEFAULT_CHARS_PER_LINE = 9;
    protected static int DEFAULT_GAP = 3;
    protected static int TEXT_SIDE_GAP = 6;
    IData m_dataObject;
    int m_textSideGap;
    ImageIcon m_icon = null;
    ImageIcon m_focusedIcon = null;
    String m_text = null;
    String m_tooltip = null;
    JPopupMenu m_popup = null;
    Color mFilteredImageColor = null;
    PreferenceManager mPrefManager = null;
    PreferencesEventListener m_listener = null;

    protected LargeIconButton(IData dataObject) {
        m_dataObject = dataObject;
        m_textSideGap = TEXT_SIDE_GAP;
        m_text = Integrator.getInstance().getDisplayName(m_dataObject);
        m_icon = Integrator.getInstance().getDisplayIcon(m_dataObject);
        m_tooltip = Integrator.getInstance().getTooltip(m_dataObject);
        init();
    }

    protected LargeIconButton(String label, ImageIcon icon, String tip, JPopupMenu popup) {
        m_icon = icon;
        m_text = label;
        m_tooltip = tip;
        m_popup = popup;

        init();
    }

    public boolean isOpaque() {
        return false;
    }

    public void addNotify() {
        super.addNotify();
        mPrefManager.addPreferencesListener(m_listener);
        applyUserPreferences();
    }

    public void removeNotify() {
        mPrefManager.removePreferencesListener(m_listener);
        super.removeNotify();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // paint the actual icon
        ImageIcon thisIcon;
        // While focused the icon is drawn with the selection color filter and the label is not
        // painted at all, apparently so an editor placed over getTextRectangle can show instead.
        if (hasFocus()) {
            if (m_focusedIcon == null) {
                m_focusedIcon = createFocusedIcon();
            }
            thisIcon = m_focusedIcon;
        }
        else {
            thisIcon = m_icon;
        }
        Insets insets = getInsets();
        Point iconPoint = getIconLocation();
        thisIcon.paintIcon(this, g, iconPoint.x, iconPoint.y);
        if (!hasFocus()) {
            Font buttonFont = getFont();
            FontMetrics metrics = getFontMetrics(buttonFont);
            // m_textSideGap is subtracted from the text width to keep text off the edges.
            int allowedWidth = getSize().width - insets.left - insets.right - m_textSideGap;
            Vector linesOfText = LabelMetrics.splitString(getText(), allowedWidth, metrics, 2);
            Enumeration enu = linesOfText.elements();
            // Starts one line height above the first baseline, because getCenteredTextLocation
            // adds a line height back. The first baseline is then ascent below the icon bottom
            // plus DEFAULT_GAP.
            int allowedLineHeight = iconPoint.y + thisIcon.getIconHeight() + DEFAULT_GAP - metrics.getHeight() + metrics.getAscent();
            g.setColor(getForeground());
            g.setFont(buttonFont);
            while (enu.hasMoreElements()) {
                String line = (String) enu.nextElement();
                Point textPoint = LabelMetrics.getCenteredTextLocation(line, metrics, allowedLineHeight, insets, this.getSize());
                g.drawString(line, textPoint.x, textPoint.y);
                allowedLineHeight += metrics.getHeight();
            }
        }
    }

    public Dimension getPreferredSize() {
        // Width for about DEFAULT_CHARS_PER_LINE 'm' glyphs, height for the two text lines
        // painted, plus gaps.
        int width = getFontMetrics(getFont()).charWidth('m') * DEFAULT_CHARS_PER_LINE;
        int height = getFontMetrics(getFont()).getHeight() * 2; // 2 lines
        return new Dimension(Math.max(DEFAULT_ICON_SIZE.width, width), DEFAULT_ICON_SIZE.height + height + (2 * DEFAULT_GAP));
    }

    public int getTextSideGap() {
        return m_textSideGap;
    }

    /**
     * Based on the icon size and this component's size and inset, return the correct place to paint the icon. Warning, this
     * method is called every time a paint of this label occurs.
     */
    public Point getIconLocation() {
        Point returnPoint = new Point();
        Icon icon = getIcon();
        returnPoint.x = LabelMetrics.centerAndGetX(getInsets(), getSize().width, icon.getIconWidth());
        returnPoint.y = getInsets().top;
        return returnPoint;
    } // getIconLocation()

    /**
     * Returns a rectangle that is usable for positioning text editing bounding box.
     */
    public Rectangle getTextRectangle() {
        // getLocationOnScreen throws when the component is not showing, so this check must stay
        // first.
        if (!isShowing()) {
            // when the component is not visible return a rectangle
            // with 0 size so that the text field does not appear on the screen
            return new Rectangle(0, 0, 0, 0);
        }
        Point locationOnScreen = getLocationOnScreen();
        Insets insets = getInsets();
        Icon icon = getIcon();
        int x = locationOnScreen.x + insets.left;
        int y = locationOnScreen.y + insets.top + icon.getIconHeight() + DEFAULT_GAP;
        int width = getSize().width - insets.left - insets.right;
        // The text area is what remains under the icon and DEFAULT_GAP, inside the insets.
        int height = getSize().height - insets.bottom - insets.top - icon.getIconHeight() - DEFAULT_GAP;
        return new Rectangle(x, y, width, height);
    }

    public boolean isFocusTraversable() {
        return true;
    }

    public Icon getIcon() {
        return m_icon;
    }

    public String getText() {
        return m_text;
    }

    public IData getDataObject() {
        return m_dataObject;
    }

    /**
     * Records the color used so the filtered icon can be matched to the current selection color.
     */
    protected ImageIcon createFocusedIcon() {
        // focused icon is the icon filtered with the selection color.
        Color bgcolor = PreferenceManager.getPreferenceManager().getSelectionColor();
        Image filteredImage = ImageTools.applyColorFilter(m_icon.getImage(), bgcolor);
        ImageIcon ret = new ImageIcon(filteredImage);
        mFilteredImageColor = bgcolor;
        return ret;
    }

    /**
     * Initialize some defaults.
     */
    protected void init() {
        if (m_icon == null) {
            // Fallbacks mean m_icon, m_text and m_tooltip are never null after init, which
            // paintComponent and getIconLocation rely on.
            m_icon = ImageLoader.getImageIcon(getClass(), "VIP_folder-closed.gif");
        }

        if (m_text == null) {
            m_text = "Noname";
        }

        if (m_tooltip == null) {
            m_tooltip = "";
        }
        // mPrefManager must be set before applyUserPreferences and the focus listener use it.
        mPrefManager = PreferenceManager.getPreferenceManager();

        // apply user preferences
        applyUserPreferences();

        // listen for user preferences changes
        m_listener = new ButtonPreferencesEventListener();
        // The listener is registered with the shared preference manager in addNotify and removed
        // in removeNotify, so it holds a reference to this button only while it is displayable.

        // set border
        this.setBorder(new EmptyBorder(2, 0, 0, 0));

        if (m_tooltip != null) {
            setToolTipText(m_tooltip);
        }

        // add mouse listener for executing double click behavior
        addMouseListener(new ButtonMouseListener(this));

        // add focus listener to repaint the button
        // to reflect the selection/unselection.
        addFocusListener(new FocusListener() {

            /**
             * Repaints the button.
             */
            public void focusGained(FocusEvent e) {
                LargeIconButton.this.repaint();
            }

            /**
             * Restores the view color setting as the background and repaints the button.
             */
            public void focusLost(FocusEvent e) {
                // Focus loss resets the background to the view color.
                LargeIconButton.this.setBackground(mPrefManager.getViewColor());
                LargeIconButton.this.repaint();
            }
        });

        // add keyboard listener for executing default action
        addKeyListener(new KeyboardListener(this));

    }

    /**
     * Listens to PreferencesEvents.
     */
    private class ButtonPreferencesEventListener implements PreferencesEventListener {

        /**
         * When the preferences are changed, the font and colors are applied to the button.
         */
        public void preferencesChanged() {
            applyUserPreferences();
        }
    }

    /**
     * A popup given at construction wins. Otherwise a new menu is built from the data object's
     * client extension on every call, and null is returned when there is no extension or menu
     * handler.
     */
    protected JPopupMenu getPopupMenu() {
        if (m_popup != null) {
            return m_popup;
        }

        IClientExtension clientExtension = Integrator.getInstance().getClientExtension(m_dataObject);
        if (clientExtension == null) {
            return null;
        }

        IMenuCustomizer popupCustomizer = clientExtension.getMenuHandler(m_dataObject);
        if (popupCustomizer == null) {
            return null;
        }

        VPopupMenu lPopupMenu = new VPopupMenu();
        popupCustomizer.updatePopupMenu(m_dataObject, lPopupMenu);

        return lPopupMenu;
    }

    /**
     * Applies the font and colors set by the user.
     */
    private void applyUserPreferences() {
        // apply the new font and color preferences
        Font font = mPrefManager.getViewFont();
        Color bgcolor = mPrefManager.getViewColor();
        Color fgcolor = mPrefManager.getViewTextColor();
        mPrefManager.getSelectionColor();

        // apply to the button and repaint it
        setFont(font);
        setBackground(bgcolor);
        setForeground(fgcolor);
        // The focused icon is rebuilt on every preference change so it follows a new selection
        // color.
        m_focusedIcon = createFocusedIcon();
        repaint();
    }

    /**
     * Preforms the first action of the context menu - double click behaviour.
     */
    private void executeFirstMenuItem() {
        // Builds the popup only to find its first entry; only a JMenuItem first entry is clicked,
        // separators and other components are ignored.
        Container popupMenu = getPopupMenu();
        if (popupMenu != null && popupMenu.getComponentCount() > 0) {
            Component firstItem = popupMenu.getComponent(0);
            if (firstItem instanceof JMenuItem) {
                ((JMenuItem) firstItem).doClick();
            }
        }
    }

    /**
     * Preforms actions on the double click action and displays the right click context menu. The double click action is to
     * perform the first action in the context menu.
     */
    protected static class ButtonMouseListener extends MouseAdapter {

        private final LargeIconButton button;

        protected ButtonMouseListener(LargeIconButton button) {
            this.button = button;
        }

        /**
         * Executes first the menu action on the double click.
         */
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                button.executeFirstMenuItem();
            }
        }

        /**
         * Requests focus for this icon button and processes the right click for non-Windows system.
         */
        public void mousePressed(MouseEvent e) {
            // Focus is requested on any press so the clicked button shows as selected.
            button.requestFocus();
            // Outside Windows the popup opens on press; on Windows, on release. Both handlers also
            // need button 3 and isPopupTrigger.
            if (System.getProperty("os.name").indexOf("Windows") == -1 && (e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK
                    && e.isPopupTrigger()) {
                processRightClick(e);
            }
        }

        /**
         * Processes the right click for Windows system.
         */
        public void mouseReleased(MouseEvent e) {
            if (System.getProperty("os.name").indexOf("Windows") != -1 && (e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK
                    && e.isPopupTrigger()) {
                processRightClick(e);
            }
        }

        /**
         * Displays the context menu.
         */
        public void processRightClick(MouseEvent e) {
            if (e.isPopupTrigger()) {
                JPopupMenu popupMenu = button.getPopupMenu();
                if (popupMenu != null && popupMenu.getComponentCount() > 0) {
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    } // ButtonMouseListener

    /**
     * Listens for the typed keys and preforms the necessary action. *
     * 
     * @see KeyAdapter
     */
    protected static class KeyboardListener extends KeyAdapter {

        private final LargeIconButton button;

        protected KeyboardListener(LargeIconButton button) {
            this.button = button;
        }

        public void keyTyped(KeyEvent e) {
            // Enter, typed as '\n', acts like a double click.
            if (e.getKeyChar() == '\n') {
                button.executeFirstMenuItem();
            }
        }
    } // KeyboardListener
}
