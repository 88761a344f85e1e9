package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
Arrow button that paints its face with the component's background color.
*/
public class VoArrowButton extends BasicArrowButton {

    public void paint (Graphics g) {

	  int w = getSize().width;
	  int h = getSize().height;
	  Color origColor;
	  boolean isPressed, isEnabled;

	  origColor = g.getColor();
	  isPressed = getModel().isPressed();
	  isEnabled = isEnabled();



	  g.setColor( getBackground() );
	  // The face is filled with the component background inset one pixel, leaving the outer ring
	  // for the border lines.
	  g.fillRect( 1, 1, w-2, h-2);

	  // Draw the proper Border
	  if (isPressed) {
	    g.setColor(UIManager.getColor("controlShadow"));
	    g.drawRect(0, 0, w-1, h-1);
	  } else {
	     g.setColor(UIManager.getColor("controlLtHighlight"));
	     g.drawLine(0, 0, 0, h-1);
	     g.drawLine(1, 0, w-2, 0);
	     g.setColor(UIManager.getColor("controlShadow"));
	    g.drawLine(0, h-1, w-1, h-1);
	    g.drawLine(w-1, h-1, w-1, 0);
	  }

	  // If there's no room to draw arrow, bail
	  if(h<5 || w<5) {
	    g.setColor(origColor);
	    return;
	}

	  if (isPressed) {
	    // The offset for the pressed look is undone after painting so later drawing is not
	    // shifted.
	    g.translate(1, 1);
	  }

	  // Draw the arrow
	  int size = Math.max(Math.min((h-4)/3, (w-4)/3), 2);
	  paintTriangle(g, (w-size)/2, (h-size)/2, size, direction, isEnabled);

	  // Reset the Graphics back to it's original settings
	  if (isPressed) {
	    g.translate(-1, -1);
	  }
	  g.setColor( origColor );
    }

    public VoArrowButton (int direction) {
	super (direction);
    }
}
