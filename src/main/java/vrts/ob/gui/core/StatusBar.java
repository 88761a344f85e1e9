/*
 * Builds the single status panel, a row of three equal cells. The left cell is a label for status
 * and connection text. The middle cell shows the selected object's system name beside an alert
 * button. The right cell holds an error button and an asynchronous-task icon and text. The
 * constructor registers the instance with the event infrastructure and the preference manager, so
 * selection changes, connect and disconnect events, and preference changes update the bar without
 * any caller involved. VIPErrorConsole uses the package-private error-icon methods to link its
 * frame to the right cell.
 */
package vrts.ob.gui.core;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.SystemProperties;

public class StatusBar extends JPanel
{
    /**
     * Lazily created instance returned by getStatusBar; there is no synchronization around its
     * creation.
     */
    private static StatusBar m_currentBar = null;
    private JLabel m_firstLabel = null;
    /**
     * Alert button in the middle cell; it starts with the transparent icon until setAlertIcon
     * replaces it.
     */
    private JButton m_thirdLabel_1 = null;
    /**
     * Error button in the right cell; notifyError sets its icon and tooltip, and the add/remove
     * error listener methods attach click handlers to it.
     */
    private JButton m_veaErrorLabel = null;
    private JLabel m_thirdLabel_2 = null;
    private JPanel lastPanel;
    private JLabel m_anim = null;
    private JLabel m_animText = null;
    private JPanel m_thirdPanel = null;
    private StatusPrefListener m_preflistener;
    /**
     * Context codes for the two-argument and three-argument setStatus methods; both codes write
     * the same left label, and any other value leaves the bar unchanged.
     */
    public int CONTEXT_INFO = 1;
    public int CONTEXT_DESCRIPTION = 2;
    private ImageIcon m_transparentIcon;
    private ImageIcon m_systemIcon;
    private StatusUpdateListener m_listener = new StatusUpdateListener();

    /**
     * Read during field initialization, so it is available in the constructor; it is only used
     * there to derive the Windows font.
     */
    SystemProperties m_sysPro = PreferenceManager.getPreferenceManager().getSystemProperties();

    private StatusBar()
    {
        String OSValue = System.getProperty("os.name");
        Font font = null;

        // The font is the tooltip font scaled by 1.3 and rounded up, so an 8-point tooltip font
        // becomes ceil(10.4) = 11 points.
        if (OSValue.indexOf("Windows") != -1 && m_sysPro != null)
        {
            Font fontCur = m_sysPro.getToolTipFont();

            double newFontSize = Math.ceil(fontCur.getSize() * 1.3);

            String newFontName = fontCur.getName();

            if (newFontName.startsWith("MS Sans Serif") || newFontName.startsWith("Microsoft Sans Serif"))
                newFontName = "SansSerif";

            font = new Font(newFontName, fontCur.getStyle(), (int) newFontSize);
        }
        // Three equal columns with 1-pixel gaps, filled left to right by the three add calls at
        // the end.
        setLayout(new GridLayout(1, 3, 1, 1));
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));

        if (OSValue.indexOf("Windows") != -1)
        setFont(font);

        m_firstLabel = new JLabel();
        m_firstLabel.setBorder(new VThinBevelBorder(BevelBorder.LOWERED));

        if (OSValue.indexOf("Windows") != -1)
            m_firstLabel.setFont(font);

        m_transparentIcon = ImageLoader.getImageIcon(getClass(), "VIP_transparent_16.gif");
        m_thirdLabel_1 = new JButton(m_transparentIcon);
        m_thirdLabel_1.setBorder(new VThinBevelBorder(BevelBorder.LOWERED));
        m_anim = new JLabel();
        m_animText = new JLabel();
        if (OSValue.indexOf("Windows") != -1)
        m_animText.setFont(font);

        m_thirdLabel_2 = new JLabel();
        if (OSValue.indexOf("Windows") != -1)
        m_thirdLabel_2.setFont(font);

        m_thirdLabel_2.setLayout(new GridLayout(1, 3, 1, 1));
        m_thirdLabel_2.setBorder(new VThinBevelBorder(BevelBorder.LOWERED));
        m_thirdLabel_2.setHorizontalAlignment(SwingConstants.LEFT);

        m_systemIcon = ImageLoader.getImageIcon(getClass(), "VIP_host_16.gif");

        // Middle cell: the system-name label fills the center and the alert button sits at the
        // right edge.
        Container container = new JPanel();
        container.setLayout(new BorderLayout());
        container.add(m_thirdLabel_2, BorderLayout.CENTER);
        container.add(m_thirdLabel_1, BorderLayout.EAST);

        // Right cell: the error button sits on the left and the task panel fills the rest.
        Container container2 = new JPanel();
        container2.setLayout(new BorderLayout(0, 0));

        m_thirdPanel = new JPanel(new BorderLayout(0, 0));
        m_thirdPanel.setBorder(new VThinBevelBorder(BevelBorder.LOWERED));
        m_thirdPanel.add(m_anim, BorderLayout.WEST);
        m_thirdPanel.add(m_animText);

        m_veaErrorLabel = new JButton(m_transparentIcon);
        m_veaErrorLabel.setBorder(new VThinBevelBorder(BevelBorder.LOWERED));

        container2.add(m_thirdPanel, BorderLayout.CENTER);

        container2.add(m_veaErrorLabel, BorderLayout.WEST);

        add(m_firstLabel);
        add(container);
        add(container2);

        // Registration happens once because the constructor is private and only getStatusBar calls
        // it.
        EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(m_listener);

        m_preflistener = new StatusPrefListener();
        PreferenceManager.getPreferenceManager().addPreferencesListener(m_preflistener);
    }

    /**
     * Builds the bar on the first call and returns the same instance on every later call.
     */
    public static StatusBar getStatusBar()
    {
        if (m_currentBar == null)
            m_currentBar = new StatusBar();

        return m_currentBar;
    }

    /**
     * Reacts to GUI events. A selection updates the middle cell, connect and disconnect put the
     * event's description in the left label, and double-clicks, changes and refresh are ignored.
     */
    class StatusUpdateListener implements OBGUIEventListener
    {
        public void objectSelected(OBGUIViewEvent p_event)
        {
            try
            {
                IData selectedObject = p_event.getSelectedObject();

                // With no selection, the middle cell's icon and text are both cleared.
                if (selectedObject == null)
                {
                    m_thirdLabel_2.setIcon(null);
                    m_thirdLabel_2.setText("");
                    return;
                }

                // The system name comes from the first "VRTS_SystemGroup" object in the selected
                // object's parent container. If no parent or no such object exists, the exception
                // is caught and the event is logged, and the previous name stays shown.
                IData systemHolder = (IData) selectedObject.getParentContainer().getObjects("VRTS_SystemGroup").elementAt(0);

                String systemname = Integrator.getInstance().getDisplayName(systemHolder);

                m_thirdLabel_2.setIcon(m_systemIcon);
                m_thirdLabel_2.setText(systemname);
            }
            catch (Exception ex)
            {
                Debug.write(p_event);
            }
        }

        public void objectDoubleClicked(OBGUIViewEvent p_event)
        {
        }

        public void objectChanged(OBGUIChangeEvent p_event)
        {
        }

        public void refresh()
        {
        }

        public void onConnect(OBGUIConnectionEvent p_event)
        {
            m_firstLabel.setText(p_event.getDescription());
        }

        public void onDisconnect(OBGUIConnectionEvent p_event)
        {
            m_firstLabel.setText(p_event.getDescription());
        }
    }

    /**
     * Sets the alert button's icon; clicks reach the listeners added through
     * addAlertIconActionListener.
     */
    public void setAlertIcon(ImageIcon p_event)
    {
        m_thirdLabel_1.setIcon(p_event);
    }

    /**
     * The icon's description chooses the tooltip. "Transparent", compared without regard to case,
     * clears the tooltip, and anything else shows the localized error-console tooltip. A null icon
     * or a null description throws.
     */
    void notifyError(ImageIcon p_event)
    {
        m_veaErrorLabel.setIcon(p_event);
        if (p_event.getDescription().equalsIgnoreCase("Transparent"))
            m_veaErrorLabel.setToolTipText("");
        else
            m_veaErrorLabel.setToolTipText(I18NUtility.getLocalString("ERROR_CONSOLE.TOOLTIP"));
    }

    void addErrorIconActionListener(ActionListener p_event)
    {
        m_veaErrorLabel.addActionListener(p_event);
    }

    void removeErrorIconActionListener(ActionListener p_event)
    {
        m_veaErrorLabel.removeActionListener(p_event);
    }

    public void addAlertIconActionListener(ActionListener p_event)
    {
        m_thirdLabel_1.addActionListener(p_event);
    }

    public void removeAlertIconActionListener(ActionListener p_event)
    {
        m_thirdLabel_1.removeActionListener(p_event);
    }

    /**
     * Shorthand for the CONTEXT_INFO context.
     */
    public void setStatus(String p_text)
    {
        setStatus(CONTEXT_INFO, p_text);
    }

    public void setStatus(String p_text, Icon p_icon)
    {
        setStatus(CONTEXT_INFO, p_text, p_icon);
    }

    /**
     * The same text becomes the label's text and the tooltip of both the label and its panel, so
     * hovering anywhere in the cell shows it.
     */
    public void setAsynchTaskText(String p_Text)
    {
        m_animText.setText(p_Text);
        m_animText.setToolTipText(p_Text);
        m_thirdPanel.setToolTipText(p_Text);
    }

    public void setAsynchTaskImage(ImageIcon p_Image)
    {
        m_anim.setIcon(p_Image);
    }

    /**
     * The text is cleared first, so a null text leaves the label empty; the label's icon is not
     * touched.
     */
    public void setStatus(int p_int, String p_text)
    {
        if (p_int == CONTEXT_INFO)
        {
            this.m_firstLabel.setText("");
            if (p_text != null)
                this.m_firstLabel.setText(p_text);
        }
        else if (p_int == CONTEXT_DESCRIPTION)
        {
            m_firstLabel.setText("");
            if (p_text != null)
                m_firstLabel.setText(p_text);
        }
    }

    /**
     * Text and icon are both cleared first, and then each non-null argument is applied. Passing
     * both as null therefore leaves the label blank.
     */
    public void setStatus(int p_int, String p_text, Icon p_icon)
    {
        if (p_int == CONTEXT_INFO)
        {
            m_firstLabel.setText("");
            m_firstLabel.setIcon(null);

            if ((p_text != null) && (p_icon != null))
            {
                m_firstLabel.setIcon(p_icon);
                m_firstLabel.setText(p_text);
            }
            else if ((p_text == null) && (p_icon != null))
            {
                m_firstLabel.setIcon(p_icon);
            }
            else if ((p_icon == null) && (p_text != null))
            {
                m_firstLabel.setText(p_text);
            }
        }
        else if (p_int == CONTEXT_DESCRIPTION)
        {
            m_firstLabel.setText("");
            m_firstLabel.setIcon(null);

            if ((p_text != null) && (p_icon != null))
            {
                m_firstLabel.setIcon(p_icon);
                m_firstLabel.setText(p_text);
            }
            else if ((p_text == null) && (p_icon != null))
            {
                m_firstLabel.setIcon(p_icon);
            }
            else if ((p_icon == null) && (p_text != null))
            {
                m_firstLabel.setText(p_text);
            }
        }
    }

    /**
     * JPanel's constructor calls updateUI before this class's field initializers run, which is why
     * each label is null-checked here. The global SystemProperties instance is used here in place
     * of m_sysPro.
     */
    public void updateUI()
    {
        super.updateUI();

        if (System.getProperty("os.name").indexOf("Windows") != -1)
        {
            Font fontCur = SystemProperties.getSystemProperties().getToolTipFont();

            double newFontSize = Math.ceil(fontCur.getSize() * 1.3);

            String newFontName = fontCur.getName();

            /**
             * On Windows the "MS Sans Serif" font is replaced
             * by the "SansSerif" font.
             */
            if (newFontName.startsWith("MS Sans Serif") || newFontName.startsWith("Microsoft Sans Serif"))
                newFontName = "SansSerif";

            Font newFont = new Font(newFontName, fontCur.getStyle(), (int) newFontSize);
            this.setFont(newFont);

            if (m_animText != null)
                m_animText.setFont(newFont);

            if (m_firstLabel != null)
                m_firstLabel.setFont(newFont);

            if (m_thirdLabel_2 != null)
                m_thirdLabel_2.setFont(newFont);
        }
    }

    /**
     * Clears only the left label; the middle and right cells keep their contents.
     */
    public void resetUIComponents()
    {
    	m_firstLabel.setText("");
    	m_firstLabel.setIcon(null);
    }

    /**
     * On any preference change, applies the preference manager's tooltip font without scaling to
     * the three text labels, replacing the 1.3-scaled Windows font.
     */
    private class StatusPrefListener implements PreferencesEventListener
    {
        public void preferencesChanged()
        {
            Font toolTipFont = PreferenceManager.getPreferenceManager().getToolTipFont();
            m_animText.setFont(toolTipFont);
            m_firstLabel.setFont(toolTipFont);
            m_thirdLabel_2.setFont(toolTipFont);
        }
    }
}
