/*
 * Shows five colour settings (background, foreground, view, selection and selection foreground).
 * Each setting is a bold label beside a swatch button whose background is the current colour.
 * Clicking a swatch opens a JColorChooser, and the chosen colour is kept only on that button until
 * OK. The button backgrounds hold the pending state: initPanel loads them from the shared
 * PreferenceManager, and onOk writes them back and then asks the manager to refresh. An isModified
 * flag makes OK do nothing when no colour was picked.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ColorUIResource;

import vrts.ob.gui.utils.I18NUtility;

/**
 * <p>Title: Color Panel</p>
 * <p>Description: UI Panel to set the colors used by the application.</p>
 */

public class ColorPanel
    extends JPanel
    implements IPreferencePage, ActionListener
{
    private JLabel backgroundLabel, foregroundLabel, viewLabel, selectionLabel,
                   selectionFLabel;
    private JButton backgroundButton, foregroundButton, viewButton,
                    selectionButton, selectionFButton;
    private Color color;
    private JPanel textPanel, colorPanel;
    /**
     * A single space as button text means the button shows no readable label, only its background
     * colour.
     */
    private String change = " ";
    /**
     * Fetched once when the panel is built; initPanel reads every colour through it.
     */
    PreferenceManager pref = PreferenceManager.getPreferenceManager();
    /**
     * Set by any accepted colour choice and cleared at the end of a saving OK.
     */
    private boolean isModified = false;

    /**
     * constructor
     */
    public ColorPanel() {
        setLayout(new BorderLayout());

        textPanel = new JPanel();
        colorPanel = new JPanel();
        // Both grids have five rows, one per colour. place adds each label and its button in the
        // same call, so row n of the left column belongs to row n of the right.
        textPanel.setLayout(new GridLayout(5, 1, 1, 5));
        colorPanel.setLayout(new GridLayout(5, 1, 1, 5));
        textPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        colorPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        JPanel root = new JPanel(new BorderLayout());
        root.add(textPanel, BorderLayout.WEST);
        root.add(colorPanel, BorderLayout.CENTER);
        root.setBorder(BorderFactory.createEmptyBorder(20, 5, 20, 5));
        add(root, BorderLayout.CENTER);
        setBorder(new TitledBorder(I18NUtility.getLocalString("TITLE.COLOR")));

        backgroundLabel = new JLabel(I18NUtility.getLocalString(
            "LBL.BACKGROUND_COLOR") + ": ");
        backgroundLabel.setDisplayedMnemonic(
            I18NUtility.getMnemonic("LBL.BACKGROUND_COLOR.MNEMONIC"));
        backgroundButton = new JButton(change);
        backgroundButton.setFocusPainted(false);
        backgroundButton.addActionListener(this);
        place(backgroundLabel, backgroundButton);
        // setLabelFor makes the label's mnemonic move focus to its button; the same pattern
        // repeats for each colour below.
        backgroundLabel.setLabelFor(backgroundButton);
        backgroundLabel.setRequestFocusEnabled(true);
        backgroundLabel.setNextFocusableComponent(backgroundButton);

        foregroundLabel = new JLabel(I18NUtility.getLocalString(
            "LBL.FOREGROUND_COLOR") + ": ");
        foregroundLabel.setDisplayedMnemonic(
            I18NUtility.getMnemonic("LBL.FOREGROUND_COLOR.MNEMONIC"));
        foregroundButton = new JButton(change);
        foregroundButton.setFocusPainted(false);
        foregroundButton.addActionListener(this);
        place(foregroundLabel, foregroundButton);
        foregroundLabel.setLabelFor(foregroundButton);
        foregroundLabel.setRequestFocusEnabled(true);
        foregroundLabel.setNextFocusableComponent(foregroundButton);

        viewLabel = new JLabel(I18NUtility.getLocalString("LBL.VIEW_COLOR") +
                               ": ");
        viewLabel.setDisplayedMnemonic( I18NUtility.getMnemonic("LBL.VIEW_COLOR.MNEMONIC"));
        viewButton = new JButton(change);
        viewButton.setFocusPainted(false);
        viewButton.addActionListener(this);
        place(viewLabel, viewButton);
        viewLabel.setLabelFor(viewButton);
        viewLabel.setRequestFocusEnabled(true);
        viewLabel.setNextFocusableComponent(viewButton);

        selectionLabel = new JLabel(I18NUtility.getLocalString(
            "LBL.SELECTION_COLOR") + ": ");
        selectionLabel.setDisplayedMnemonic(I18NUtility.getMnemonic("LBL.SELECTION_COLOR.MNEMONIC"));
        selectionButton = new JButton(change);
        selectionButton.setFocusPainted(false);
        selectionButton.addActionListener(this);
        place(selectionLabel, selectionButton);
        selectionLabel.setLabelFor(selectionButton);
        selectionLabel.setRequestFocusEnabled(true);
        selectionLabel.setNextFocusableComponent(selectionButton);

        selectionFLabel = new JLabel(I18NUtility.getLocalString(
            "LBL.SELECTION_FOREGROUND") + ": ");
        selectionFLabel.setDisplayedMnemonic(I18NUtility.getMnemonic("LBL.SELECTION_FOREGROUND.MNEMONIC"));
        selectionFButton = new JButton(change);
        selectionFButton.setFocusPainted(false);
        selectionFButton.addActionListener(this);
        place(selectionFLabel, selectionFButton);
        selectionFLabel.setLabelFor(selectionFButton);
        selectionFLabel.setRequestFocusEnabled(true);
        selectionFLabel.setNextFocusableComponent(selectionFButton);
        // Current colours are loaded only after all five buttons exist.
        initPanel();
    }

    /**
     * load the panel components
     */
    public void initPanel() {
        // Copies each stored colour onto its swatch, overwriting any unsaved pick.
        backgroundButton.setBackground(pref.getBackgroundColor());
        foregroundButton.setBackground(pref.getForegroundColor());
        viewButton.setBackground(pref.getViewColor());
        selectionButton.setBackground(pref.getSelectionColor());
        selectionFButton.setBackground(pref.getSelectionForeground());
    }

    /**
     * Dispatches on which swatch was clicked. The chooser opens on that swatch's current colour. A
     * null result means the dialog was cancelled, so the swatch and isModified stay unchanged.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == backgroundButton) {
            Color prevColor = backgroundButton.getBackground();
            Color newColor = JColorChooser.showDialog(this,
                I18NUtility.getLocalString("DLG.SELECT_COLOR"),
                                                      prevColor);
            if (newColor != null) {
                backgroundButton.setBackground(newColor);
                isModified = true;
            }
        }
        else if (e.getSource() == viewButton) {
            Color prevColor = viewButton.getBackground();
            Color newColor = JColorChooser.showDialog(this,
                I18NUtility.getLocalString("DLG.SELECT_COLOR"),
                                                      prevColor);
            if (newColor != null) {
                viewButton.setBackground(newColor);
                isModified = true;
            }
        }
        else if (e.getSource() == selectionFButton) {
            Color prevColor = selectionFButton.getBackground();
            Color newColor = JColorChooser.showDialog(this,
                I18NUtility.getLocalString("DLG.SELECT_COLOR"),
                                                      prevColor);
            if (newColor != null) {
                selectionFButton.setBackground(newColor);
                isModified = true;
            }
        }
        else if (e.getSource() == foregroundButton) {
            Color prevColor = foregroundButton.getBackground();
            Color newColor = JColorChooser.showDialog(this,
                I18NUtility.getLocalString("DLG.SELECT_COLOR"),
                                                      prevColor);
            if (newColor != null) {
                foregroundButton.setBackground(newColor);
                isModified = true;
            }
        }
        else if (e.getSource() == selectionButton) {
            Color prevColor = selectionButton.getBackground();
            Color newColor = JColorChooser.showDialog(this,
                I18NUtility.getLocalString("DLG.SELECT_COLOR"),
                                                      prevColor);
            if (newColor != null) {
                selectionButton.setBackground(newColor);
                isModified = true;
            }
        }
    }

    /**
     * Bolds the label using its own font name and size, then adds the label and the button to
     * their columns; the calling order decides the row.
     */
    private void place(JLabel label, JButton button) {
        Font font = label.getFont();
        label.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
        textPanel.add(label);
        colorPanel.add(button);
    }

    public JComponent getComponent() {
        return this;
    }

    /**
     * When anything changed, all five swatch colours are saved, not only the changed ones. Each is
     * wrapped in ColorUIResource, the Swing type that marks look-and-feel supplied values.
     */
    public void onOk() {
        if (isModified) {
            PreferenceManager pref = PreferenceManager.getPreferenceManager();
            pref.setBackgroundColor(new ColorUIResource(backgroundButton.
                getBackground()));
            pref.setForegroundColor(new ColorUIResource(foregroundButton.
                getBackground()));
            pref.setViewColor(new ColorUIResource(viewButton.getBackground()));
            pref.setSelectionColor(new ColorUIResource(selectionButton.
                getBackground()));
            pref.setSelectionForeground(new ColorUIResource(selectionFButton.
                getBackground()));
            // Rereads the colours from the manager so the swatches match what it now holds.
            initPanel();
            // refresh is called once, after all five setters have run.
            PreferenceManager.getPreferenceManager().refresh();
            isModified = false;
        }
    }

    public void onSystemDefaults() {}

    /**
     * Reloads the swatches from the manager, dropping unsaved picks.
     */
    public void onReset() {
        initPanel();
    }

    public String getTitle() {
        return I18NUtility.getLocalString("TITLE.COLOR");
    }

    public String getTooltip() {
        return I18NUtility.getLocalString("TOOLTIP.COLOR_PREFERENCE");
    }

    public Icon getIcon() {
        return null;
    }

}
