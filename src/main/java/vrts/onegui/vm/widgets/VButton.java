package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.JButton;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdatePreferences;

/**
 * A JButton that follows the user's color and font preferences and
 * handles the Enter key according to the client's uiStyle setting.
 */
public class VButton
    extends JButton
    implements VUpdatePreferences, KeyListener, ActionListener {
  /**
   * Shared by every button and filled on first construction; uistyle is rewritten by each
   * constructor, so all buttons follow the latest reading.
   */
  private static VoSystemUtil sys;
  private static int uistyle;
  protected boolean updateFont = true;
  protected boolean updateColor = true;
  private boolean actionParticipation = false;

  /**
   * Runs after the superclass constructor; setDefaultCapable(false) keeps any VButton from acting
   * as a root pane's default button.
   */
  private final void buildVButton() {
    if (sys == null) {
      sys = VoSystemUtil.getSystemUtil();
    }

    uistyle = sys.getUIStyle();  

    // the style is queried once more, the result is not used
    sys.getUIStyle();
    addKeyListener(this);
    setDefaultCapable(false);
  }

  private final void initMargins() {
    // get margins
    int wMargin;
    try {
      // Only NumberFormatException falls back to the default; a missing key or a non-Integer value
      // still throws here.
      wMargin = ( (Integer) VGuiGlobals.vup.get("buttonMarginWidth")).intValue();
    }
    catch (NumberFormatException e) {
      wMargin = 2;
    }
    int hMargin;
    try {
      hMargin = ( (Integer) VGuiGlobals.vup.get("buttonMarginHeight")).
	  intValue();
    }
    catch (NumberFormatException e) {
      hMargin = 4;
    }
    // Height goes to top and bottom, width to left and right; with the fallbacks this gives
    // Insets(4, 2, 4, 2).
    setMargin(new Insets(hMargin, wMargin, hMargin, wMargin));
  }

  /*
   * Methods to allow color or font update on the button.
   *
   */
  public void setFont(Font font) {
    super.setFont(font);
  }

  public void setBackground(Color color) {
    super.setBackground(color);
  }

  public void setUpdateFont(boolean flag) {
    updateFont = flag;
  }

  public void setUpdateColor(boolean flag) {
    updateColor = flag;
  }

  /**
   * Set the label of this button
   * @param l the new String label.
   */
  public void setText(String l) {
    super.setText(l);
  }

  /**
   * Allow Action Buttons to notify their dialogs about any actions
   * performed by these buttons.
   */
  public void setActionButtonParticipation(boolean flag) {
    actionParticipation = flag;
  }

  /**
   * Set the top and bottom margin of this button
   * @param margin the new margin.
   */
  public void setVMargin(int margin) {
    // Changes the Insets returned by getMargin and sets it back; the horizontal values stay as
    // they were.
    Insets insets = getMargin();
    insets.top = margin;
    insets.bottom = margin;
    setMargin(insets);
  }

  public int getVMargin() {
    Insets insets = getMargin();
    return insets.top;
  }

  public void setHMargin(int margin) {
    Insets insets = getMargin();
    insets.left = margin;
    insets.right = margin;
    setMargin(insets);
  }

  public int getHMargin() {
    Insets insets = getMargin();
    return insets.left;
  }

  /**
   * Color updates apply only while updateColor is true and font updates only while updateFont is
   * true; other preference names are ignored.
   */
  public void updatePreferences(PreferenceEvent evt) {
    String prefName = evt.getPreferenceName();
    if (evt instanceof ColorEvent) {
      if (updateColor) {
	if ("background".equals(prefName)) {
	  this.setBackground( ( (ColorEvent) evt).getColorValue());
	  validate();
	}
	else if ("foreground".equals(prefName)) {
	  this.setForeground( ( (ColorEvent) evt).getColorValue());
	  validate();
	}
      }
    }
    else if (evt instanceof FontEvent) {
      if (updateFont) {
	// Only the preference named exactly "sytemFont" changes the font here.
	if ("sytemFont".equals(prefName)) {
	  this.setFont( ( (FontEvent) evt).getFontValue());
	  validate();
	}
      }
      else {
	return;
      }
    }
  }

  /**
   * Nothing is reported unless participation was turned on, and only a direct VActionPanel or
   * VContentPanel parent is told.
   */
  public void actionPerformed(ActionEvent e) {
    Container vp = getParent();
    if (!actionParticipation) {
      return;
    }

    if (vp instanceof VActionPanel) {
      ( (VActionPanel) vp).setChangedNotify();
    }
    else if (vp instanceof VContentPanel) {
      ( (VContentPanel) vp).setChangedNotify();
    }
  }

  /**
   * Enter is handled only when a default-button parent or a VFrame parent is found; with uiStyle 1
   * the button clicks itself, otherwise a VDialog parent runs its default action.
   */
  public void keyPressed(KeyEvent evt) {
    int code = evt.getKeyCode();
    if (code == KeyEvent.VK_ENTER) {
      Component p = VGuiUtil.getDefaultButtonParent(this);
      if (p == null) {
	p = VGuiUtil.getVFrameParent(this);
      }
      if (VoBug.DEBUGTEST) {
	VoBug.test("BUTTON ENTER:: " + p);
      }
      if (p != null) {
	if (uistyle == VoSystemUtil.WINDOWS) {
	  doClick(); //Button will get keypressed on enter
	  // Consuming stops a default-capable button or a dropdown from also acting on the same Enter.
	  evt.consume(); //Consume this event so other ui components don't act on it
	  //(Like a button with defaultcapable set to true or a dropdown)
	}
	else {
	  if (p instanceof VDialog) {
	    ( (VDialog) p).activateDefault();
	  }
	}
      }
    }
  }

  public void keyReleased(KeyEvent evt) {}

  public void keyTyped(KeyEvent evt) {}

  protected void finalize() {
    if (VoBug.DEBUGFINALIZE) {
      VoBug.finalize("Finalize: " + this.getClass().getName());
    }
    // The button registers itself as its own key listener while it is being built, and here
    // removes that listener again.
    this.removeKeyListener(this);
  }

  public VButton() {
    super();
    buildVButton();
    // Each constructor sets a component name from its label or a fixed marker, so buttons can be
    // told apart by getName.
    setName("base constructor");
  }

  public VButton(String s) {
    super(s);
    buildVButton();
    setName(s);
  }

  public VButton(Icon ico) {
    super(ico);
    buildVButton();
    setName("nolabelbutton");
  }

  public VButton(String s, Icon ico) {
    super(s, ico);
    buildVButton();
    setName(s);
  }
}
