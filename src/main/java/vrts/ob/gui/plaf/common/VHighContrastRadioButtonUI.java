/*
 * Paints a Swing radio button in its own way: it lays out the icon and label, picks the icon for
 * the button's current state, and draws the text in two grays when disabled, with a gray dashed
 * focus box. installDefaults reads the default icon from the UI defaults once per UI object, and
 * createUI gives each component its own UI object. paint resets shared static size and rectangle
 * fields and fills them through SwingUtilities.layoutCompoundLabel. The icon and text steps then
 * draw into the rectangles that this layout filled.
 */
package vrts.ob.gui.plaf.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicRadioButtonUI;
import javax.swing.text.View;

public class VHighContrastRadioButtonUI extends BasicRadioButtonUI {
  protected Icon icon;
  private boolean defaults_initialized = false;
  /**
   * Joined with "icon" in installDefaults to give the defaults key RadioButton.icon.
   */
  private static final String propertyPrefix = "RadioButton" + ".";

  protected void installDefaults(AbstractButton b) {
    super.installDefaults(b);
    // The flag stops a later install on the same UI object from reading the icon again, so a
    // changed RadioButton.icon default is not picked up by that object.
    if (!defaults_initialized) {
      icon = UIManager.getIcon(getPropertyPrefix() + "icon");
      defaults_initialized = true;
    }
  }

  protected String getPropertyPrefix() {
    return propertyPrefix;
  }

  public static ComponentUI createUI(JComponent c) {
    return new VHighContrastRadioButtonUI();
  }

  public Icon getDefaultIcon() {
    return icon;
  }

  /**
   * Scratch objects shared by every instance; paint resets each one before layout so values from
   * the previous paint do not carry over.
   */
  private static Dimension size = new Dimension();
  private static Rectangle viewRect = new Rectangle();
  private static Rectangle iconRect = new Rectangle();
  private static Rectangle textRect = new Rectangle();

  /**
   * Draws the dashed box exactly over the text rectangle; the size argument is not used.
   */
  protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
    g.setColor(Color.gray);
    BasicGraphicsUtils.drawDashedRect(
      g,
      t.x,
      t.y,
      t.width,
      t.height);
  }

  public synchronized void paint(Graphics g, JComponent c) {
    AbstractButton b = (AbstractButton) c;
    ButtonModel model = b.getModel();

    Font f = c.getFont();
    g.setFont(f);
    FontMetrics fm = g.getFontMetrics();

    size = b.getSize(size);
    viewRect.x = viewRect.y = 0;
    viewRect.width = size.width;
    viewRect.height = size.height;
    iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
    textRect.x = textRect.y = textRect.width = textRect.height = 0;

    Icon altIcon = b.getIcon();

    // A custom icon set on the button takes the place of the default icon for layout, so iconRect
    // matches whichever icon is drawn below; the returned text may be clipped with an ellipsis to
    // fit textRect.
    String text =
      SwingUtilities.layoutCompoundLabel(
        c,
        fm,
        b.getText(),
        altIcon != null ? altIcon : getDefaultIcon(),
        b.getVerticalAlignment(),
        b.getHorizontalAlignment(),
        b.getVerticalTextPosition(),
        b.getHorizontalTextPosition(),
        viewRect,
        iconRect,
        textRect,
        getDefaultTextIconGap(b));

    // fill background
    if (c.isOpaque()) {
      g.setColor(b.getBackground());
      g.fillRect(0, 0, size.width, size.height);
    }

    // Paint the radio button
    if (altIcon != null) {
      // The order of checks sets priority: disabled beats pressed, pressed-and-armed beats
      // selected, selected beats rollover; for example, an enabled, selected button under the
      // mouse with rollover on shows the rollover-selected icon, or the selected icon if that one
      // is unset.
      if (!model.isEnabled()) {
        if (model.isSelected()) {
          altIcon = b.getDisabledSelectedIcon();
        } else {
          altIcon = b.getDisabledIcon();
        }
      } else if (model.isPressed() && model.isArmed()) {
        altIcon = b.getPressedIcon();
        if (altIcon == null) {
          // Use selected icon
          altIcon = b.getSelectedIcon();
        }
      } else if (model.isSelected()) {
        if (b.isRolloverEnabled() && model.isRollover()) {
          altIcon = b.getRolloverSelectedIcon();
          if (altIcon == null) {
            altIcon = b.getSelectedIcon();
          }
        } else {
          altIcon = b.getSelectedIcon();
        }
      } else if (b.isRolloverEnabled() && model.isRollover()) {
        altIcon = b.getRolloverIcon();
      }

      // Any state icon that is unset falls back to the plain custom icon, which is non-null in
      // this branch.
      if (altIcon == null) {
        altIcon = b.getIcon();
      }

      altIcon.paintIcon(c, g, iconRect.x, iconRect.y);

    } else if (getDefaultIcon() != null) {
      getDefaultIcon().paintIcon(c, g, iconRect.x, iconRect.y);
    }
    // Draw the Text
    if (text != null) {
      View v = (View) c.getClientProperty(BasicHTML.propertyKey);
      if (v != null) {
        v.paint(g, textRect);
      } else {
        if (model.isEnabled()) {
          // *** paint the text normally
          g.setColor(b.getForeground());
          BasicGraphicsUtils.drawString(g, text, model.getMnemonic(), textRect.x, textRect.y + fm.getAscent());
        } else {
          // *** paint the text disabled
          Color disabledText = Color.gray;
          // Disabled text is drawn twice: first a lighter gray copy shifted one pixel right and
          // down, then a darker gray copy in place, which gives an etched look.
          g.setColor(disabledText.brighter());
          BasicGraphicsUtils.drawString(
            g,
            text,
            model.getMnemonic(),
            textRect.x + 1,
            textRect.y + fm.getAscent() + 1);
          g.setColor(disabledText.darker());
          BasicGraphicsUtils.drawString(g, text, model.getMnemonic(), textRect.x, textRect.y + fm.getAscent());
        }
        // This check sits inside the non-HTML branch, so HTML labels get no focus box.
        if (b.hasFocus() && b.isFocusPainted() && textRect.width > 0 && textRect.height > 0) {
          paintFocus(g, textRect, size);
        }
      }
    }
  }
}
