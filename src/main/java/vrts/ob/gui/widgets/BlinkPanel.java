package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.widgets.imagetools.IconTable;

/**
*
* BlinkPanel class provides blinking and mouse click functionality to the
* GUI components. You can use this class with JPanel.
*
*/

public class BlinkPanel extends JPanel{

	/**
	 * Sleep time in milliseconds between two blink steps; the thread passes the value straight to
	 * Thread.sleep.
	 */
	public static final int FAST=100;
	public static final int MEDIUM=250;
	public static final int SLOW=500;

	/**
	 * Panel and image alignment codes overlap in value (1 is both PANEL_LEFT and IMAGE_LEFT), so
	 * keep the two kinds apart when passing them.
	 */
	public static final int PANEL_LEFT = 1;
	public static final int PANEL_CENTER = 2;
	public static final int PANEL_RIGHT = 3;
	public static final int IMAGE_LEFT = 1;
	public static final int IMAGE_RIGHT = 2;

	// gap to be put between the message and image
	static int GAP = 5;

	// the width of the panel without a message
	static int WIDTH = 100;


	// image to show
	private ImageIcon image;

	// the default image 
	private ImageIcon defaultImage;

	// the image to toggle to
	private ImageIcon blinkImage;

	/**
	 * Shown in place of the message while showStaticImage is set; refresh swaps it in and blanks
	 * the message.
	 */
	private ImageIcon staticImage;

	/**
	 * When non-null this array takes priority over defaultImage and blinkImage: the thread cycles
	 * through it in order and the preferred height uses its first entry.
	 */
	private ImageIcon[] allImages;

	private BlinkThread blink;
	/**
	 * True while a blink run may continue; the thread stops at its next step once this is false,
	 * so clearing it is how blinking is stopped.
	 */
	private boolean showStatus = false;
	private boolean showStaticImage = false;

	private int panelAlign;
	private int imageAlign;

	// current message
	private String szMessage;
	/**
	 * Message saved before refresh blanks it for the static image; eraseStaticImage puts it back.
	 */
	private String szOldMsg;

	protected Color bgColor;
	protected Color fgColor;
	protected Color blinkColor;
	protected Font textFont;

	/**
	 * Shown when there is no image to draw, so the label keeps its icon space and the text does
	 * not jump sideways.
	 */
	private ImageIcon m_BlankPic = IconTable.getIconTable().getImageIcon("blank");

	// info about the string to be printed
	int strX, strY;
	/**
	 * Assigned nowhere in this class.
	 */
	int imgX, imgY;

	// number of times the message should blink
	int blinkTimes;

	// blinking rate
	int blinkFrequency;

	/**
	 * Kept in a field so that disableMouseClick and enableMouseClick remove and add the same
	 * listener instance.
	 */
	BlinkAdapter mouseListener;
	JLabel label;

	/**
	* Constructor with no arguments.
	*/
	public BlinkPanel(){
		// All constructors set their fields before init so that init can copy image into
		// defaultImage and the message into szOldMsg.
		init();
	}

	/**
	* Constructor with a default image and status message.
	* @param image Image to be displayed when the status message pops up. 
	* @param szMessage Default message to display when the control pops up.
	*/
	public BlinkPanel(ImageIcon image, String szMessage){
		this.image = image;
		this.szMessage = szMessage;

		init();
	}

	/**
	* Constructor with a default image, blink image and status message.
	* @param image image to be displayed when the status message pops up. 
	* @param blinkImage image to toggle to when the status message blinks. 
	* @param szMessage Default message to display when the control pops up.
	*/
	public BlinkPanel(ImageIcon image, ImageIcon blinkImage, 
		String szMessage){
		this.image = image;
		this.blinkImage = blinkImage;
		this.szMessage = szMessage;

		init();
	}

	public BlinkPanel(ImageIcon[] images, String szMessage){
		this.allImages = images;
		this.szMessage = szMessage;

		init();
	}

	/**
	* Initializes the widgets.
	*/
	public void init(){

		// Copies the message so eraseStaticImage has something to restore even if the static image
		// was never shown.
		szOldMsg = szMessage;
		if (image != null){
			defaultImage = image;
		}

		textFont = new Font("Helvetica", Font.PLAIN, 10);
		bgColor = Color.white;
		fgColor = Color.black;
		blinkColor = Color.red;
		blinkFrequency = FAST;
		// Counts steps, not blinks: one blink is two steps (normal and highlighted), so 40 steps
		// equal the 20 blinks setBlinkTimes would set. -1 means no limit.
		blinkTimes = 40; 
		panelAlign = PANEL_LEFT;
		imageAlign = IMAGE_LEFT;

		// Sets the panel background to its own current value, not to bgColor; bgColor takes effect
		// only through setBackgroundColor.
		setBackground(getBackground());
		setForeground(fgColor);

		// mouse adapter for the panel
		mouseListener = new BlinkAdapter(this);

		// add the mouse listener to the parent frame
		addMouseListener(mouseListener);

		label = new JLabel();
		label.setIconTextGap(10);
		label.setBackground(getBackground());
		label.setForeground(fgColor);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setHorizontalTextPosition(SwingConstants.TRAILING);
		

		setLayout (new BorderLayout());
		add ("Center", label);

		// Starts the label empty; text and icon appear only while blinking or when the static
		// image is shown.
		refresh();
	}
	//----------- public methods -------------------------------

	/**
	* Enables the mouse click event for the panel. Mouse click event is enabled
	* by default. Use this method if you have disabled this option and want to 
	* enable it again. Blinking stops when the user clicks on the panel. 
	*/
	public void enableMouseClick(){
		// Swing does not skip duplicates, so calling this while the listener is already attached
		// registers it twice.
		addMouseListener(mouseListener);
	}

	/**
	* Disables the mouse click event for the panel. If this method is invoked, 
	* the user cannot stop the blinking by clicking on the panel. In this
	* case, you have to call the <code>stopBlinking</code> method to stop
	* blinking. 
	*/
	public void disableMouseClick(){
		removeMouseListener(mouseListener);
	}

	/**
	* Sets the status message and the image to display when the panel pops up. 
	* @param image Image to be displayed when the status message pops up. 
	* @param szMessage Default message to display when the control pops up.
	*/
	public void setStatusMsg(ImageIcon image, String szMessage){
		this.image = image;
		defaultImage = image;
		this.szMessage = szMessage;
		szOldMsg = this.szMessage;
	}

	/**
	* Sets the status message and the array of images 
	* to display when the panel pops up. 
	*
	* @param images Array of images to be displayed when the status message pops up. 
	* @param szMessage Default message to display when the control pops up.
	*/
	public void setStatusMsg(ImageIcon[] images,
		String szMessage){
		this.allImages = images;
		this.szMessage = szMessage;
		szOldMsg = this.szMessage;
	}

	/**
	* Sets the status message, the image to display when the status message pops up
	* and an image to toggle to when the status message blinks. 
	*
	* @param image Image to be displayed when the status message pops up. 
	* @param blinkImage  Image to toggle to when the status message blinks. 
	*	@param szMessage Default message to display when the control pops up.
	*/
	public void setStatusMsg(ImageIcon image, ImageIcon blinkImage, 
		String szMessage){
		this.image = image;
		defaultImage = image;
		this.blinkImage = blinkImage;
		this.szMessage = szMessage;
		szOldMsg = this.szMessage;
	}

	/**
	* Starts blinking the status message set using the 
	* <code>setStatusMsg(...)</code>. The blink rate is set
	* using the <code>setBlinkFrequency</code> method. The default
	* frequency is FAST.  
	*
	* @see #setBlinkFrequency
	*/
	public void blinkStatusMsg(){
		// Each call starts a new thread without stopping a running one; two threads then share
		// showStatus and blink at the same time.
		showStaticImage = false;
		blink = new BlinkThread(this, this);
		blink.start();
	}

	public void enableContinuousBlinking(){
		// -1 is the value the blink thread reads as "never stop on count"; only a click or
		// stopBlinking ends it.
		blinkTimes = -1;
	}

	/**
	* Stops blinking the status message if you were in blinking mode 
	* using the <code>blinkStatusMsg</code> method. This can happen
	* in two cases:
	*<br>
	*<li>	User clicks the mouse when the status message is blinking. Note
	*		that mouse click events are enabled by default. You have to 
	*	disable it using the <code>disableMouseClick</code> method.
	*<li>	Blinking stops automatically after specified number of times.
	*		Default is 20. 
	*/
	public void stopBlinking(){
		// Does not stop the thread at once: it sees the flag after its current sleep, then breaks
		// and calls refresh, which clears the label.
		showStatus = false;
		repaint();
	}

	/**
	* Gets the current status message.
	*
	* @return Current status message.
	*/
	public String getMessage(){
		return szMessage;
	}

	/**
	* Sets the new message. This method is useful if you want to change the message
	* but retain the same image. If you want to change the message and the image, 
	* use the <code>setStatusMsg</code> method 
	*
	* @param szMessage New message.
	*
	* @see #setStatusMsg
	*/
	public void setMessage(String szMessage){
		// Does not update szOldMsg, so eraseStaticImage later brings back the message set earlier,
		// not this one.
		this.szMessage=szMessage;
	}

	/**
	* Sets the new image to display with the status message.
	* This is a convinence method. The images can also be set 
	* using the <code>setStatusMsg</code> method.
	*
	* @param image New Image.
	*
	* @see #setStatusMsg
	*/

	public void setImage(ImageIcon image){
		this.image = image;
		defaultImage = image;
	}

	/**
	* Gets the current image.
	*
	* @return Current default image.
	*/
	public ImageIcon getImage(){
		return defaultImage;
	}

	/**
	 * An array set here overrides the single and blink images during blinking, and must not be
	 * empty because getPreferredSize reads element 0.
	 */
	public void setImages(ImageIcon[] images){
		allImages = images;
	}

	public ImageIcon[] getImages(){
		return allImages;
	}

	/**
	* Sets a new image to display when blinking. This is a convinence method.
	* The images can also be set using the <code>setStatusMsg</code> method.
	* A blink image is optional. If not set a blank image is shown when blinking.
	*
	* @param blinkImage New blink Image.
	*
	* @see #setStatusMsg
	*/
	public void setBlinkImage(ImageIcon blinkImage){
		this.blinkImage = blinkImage;
	}

	/**
	* Gets the current blink image.
	*
	* @return Current blink image.
	*/
	public ImageIcon getBlinkImage(){
		return blinkImage;
	}

	/**
	* Sets a new background color.
	*
	* @param bgColor New background color.
	*/
	public void setBackgroundColor(Color bgColor){
		this.bgColor = bgColor;
		setBackground(this.bgColor);
		label.setBackground(this.bgColor);
	}

	/**
	* Gets the current background color.
	*
	* @return Current background color.
	*/
	public Color getBackgroundColor(){
		return bgColor;
	}

	/**
	* Sets a new foreground color.
	*
	* @param fgColor New foreground color.
	*/
	public void setForegroundColor(Color fgColor){
		this.fgColor = fgColor;
		setForeground(this.fgColor);
		label.setForeground(this.fgColor);
	}

	/**
	* Gets the current foreground color.
	*
	* @return Current foreground color.
	*/
	public Color getForegroundColor(){
		return fgColor;
	}

	/**
	* Sets a new foreground color for blinking. 
	*
	* @param blinkColor New blink color.
	*/
	public void setBlinkColor(Color blinkColor){
		this.blinkColor = blinkColor;
	}

	/**
	* Gets the current blink color.
	*
	* @return Current blink color.
	*/
	public Color getBlinkColor(){
		return blinkColor;
	}

	/**
	* Sets the font for the status message.
	*
	* @param textFont New text font.
	*/
	public void setFont(Font textFont){
		// Overrides JComponent.setFont: this stores the font used only for size and metrics and
		// never passes it to the label or to super.
		this.textFont = textFont;
	}

	/**
	* Gets the current text font.
	*
	* @return Current text font.
	*/
	public Font getFont(){
		return textFont;
	}

	/**
	* Sets the blinking rate.
	* Following are the predefined values:
	*<br>
	*<code>BlinkPanel.FAST</code>
	*<br>
	*<code>BlinkPanel.MEDIUM</code>
	*<br>
	*<code>BlinkPanel.SLOW</code>
	*<br>
	* If one of the above values are not acceptable, a custom value can be set.
	* The default value is FAST.
	*
	* @param blinkFrequency New blink frequency.
	*/
	public void setBlinkFrequency(int blinkFrequency){
		this.blinkFrequency = blinkFrequency;
	}

	/**
	* Gets the current blink frequency.
	*
	* @return Current blink frequency.
	*/
	public int getBlinkFrequency(){
		return blinkFrequency;
	}

	/**
	* Sets the number of times the status message should blink.
	* The default value is 20.
	*
	* @param times Number of times to blink.
	*/
	public void setBlinkTimes(int times){
		// Stored doubled because the thread counts each on and off step. Example: 20 blinks become
		// 40 steps.
		this.blinkTimes = times * 2;
	}

	/**
	* Gets the current number of times the status message is set to blink.
	*
	* @return Current number times the status message is set blink.
	*/
	public int getBlinkTimes(){
		// Halves the step count, so after enableContinuousBlinking this returns 0 (-1 / 2 in
		// integer division).
		return blinkTimes / 2;
	}

	/**
	* Sets the alignment of the panel (right, left or center).
	* Following are supported alignments:
	*<br>
	*<code>BlinkPanel.PANEL_LEFT</code>
	*<br>
	*<code>BlinkPanel.PANEL_CENTER</code>
	*<br>
	*<code>BlinkPanel.PANEL_RIGHT</code>
	*<br>
	* Panel alignment can be used only when the text is not wrapped.
	*
	* @param panelAlign Desired alignment.
	*/
	public void setPanelAlignment(int panelAlign){
		this.panelAlign = panelAlign;

		// Image alignment also sets the label alignment, so whichever of the two setters runs last
		// decides it.
		switch(this.panelAlign){
			case PANEL_LEFT:
				label.setHorizontalAlignment(SwingConstants.LEFT);
				break;
			case PANEL_CENTER:
				label.setHorizontalAlignment(SwingConstants.CENTER);
				break;
			case PANEL_RIGHT:
				label.setHorizontalAlignment(SwingConstants.RIGHT);
				break;
		}
	}

	/**
	* Gets the current panel alignment.
	*
	* @return Current panel alignment.
	*/
	public int getPanelAlignment(){
		return panelAlign;
	}

	/**
	* Sets the alignment of the image.
	* Following are supported alignments:
	*<br>
	*<code>BlinkPanel.IMAGE_LEFT</code>
	*<br>
	*<code>BlinkPanel.IMAGE_RIGHT</code>
	*<br>
	* Image alignment can be used only when the text is not wrapped.
	*
	* @param imageAlign Desired alignment.
	*/
	public void setImageAlignment(int imageAlign){
		this.imageAlign = imageAlign;
		// Codes other than IMAGE_LEFT and IMAGE_RIGHT are stored but leave the label as it was.
		switch(this.imageAlign){
			case IMAGE_LEFT:
				label.setHorizontalAlignment(SwingConstants.LEFT);
				label.setHorizontalTextPosition(SwingConstants.TRAILING);
				break;
			case IMAGE_RIGHT:
				label.setHorizontalAlignment(SwingConstants.RIGHT);
				label.setHorizontalTextPosition(SwingConstants.LEADING);
				break;
		}
	}

	/**
	* Gets the current image alignment.
	*
	* @return Current image alignment.
	*/
	public int getImageAlignment(){
		return imageAlign;
	}

	/**
	* Shows  the static image.
	*
	*/
	public void showStaticImage(){
		showStaticImage = true;
		refresh();
	}

	/**
	* Hides the static image.
	*
	*/
	public void eraseStaticImage(){
		showStaticImage = false;
		// Restores the message that refresh saved when it blanked it for the static image.
		szMessage = szOldMsg;
		refresh();
	}

	public ImageIcon getStaticImage(){
		return staticImage;
	}

	public void setStaticImage(ImageIcon image){
		staticImage = image;
	}

	/**
	* Clears the label's image and text. If the static image is
	* enabled and set, it is shown instead and the current message
	* is saved and cleared.
	*
	*/
	public void refresh(){

		label.setIcon(null);
		label.setText("");
		// Replaces image with staticImage and does not restore it; the next blink run will show
		// allImages or defaultImage again.
		if (showStaticImage && staticImage != null){
			image = staticImage;
			// Saves the message before blanking it so eraseStaticImage can bring it back.
			if (!"".equals(szMessage))
				szOldMsg = szMessage;
			szMessage = "";
		
			label.setIcon(image);
		}
		repaint();
	}

	public Dimension getPreferredSize(){
		Dimension dimen;
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(textFont);

		int height = 10;

		// Height is 10 pixels of padding plus the larger of the font height and the image height.
		// Example: font 13 and icon 16 gives 26.
		if(allImages != null){
			// if font height is greater than height of all images
			if( fm.getHeight() >= allImages[0].getIconHeight() )
				height=height+fm.getHeight();
			else
				height+=allImages[0].getIconHeight();
		}else if(defaultImage != null ){
			// if font height is greater than height of default image
			if( fm.getHeight() >= image.getIconHeight() )
				height+=fm.getHeight();
			else
				height+=image.getIconHeight();
		}else{
			// if no image default is set to font height
			height+=fm.getHeight();
		}


		// Width is fixed at WIDTH whatever the message length.
		dimen = new Dimension(WIDTH, height);

		return dimen;
	}

	/**
	* Inner class for implementing blinking function.
	* Each blink updates the text and image of the label.
	*/

	static  class BlinkThread extends Thread{
		BlinkPanel  parent;
		private final BlinkPanel mypanel;

		BlinkThread( BlinkPanel panel , BlinkPanel parent ){
			mypanel=panel;
			this.parent = parent;
			// Set in the constructor, before start, so that a stopBlinking call made right after
			// blinkStatusMsg is not undone when run begins.
			panel.showStatus = true;
		}

		/**
		* The works in follwoing phases:
		* <ol>
		* <li> Setup the new string to be printed in a new color
		* and style.
		* <li> Setup a new image (if needed)
		* <li> Restore old values.
		* </ol>
		*/
		public void run(){
			boolean defaultState=false;
			int cnt=0;
			int i;
			boolean ok;

			i=0;

			while(true){

				parent.setBackground(mypanel.getBackground());
				mypanel.label.setBackground( mypanel.getBackground());

				// Once cnt reaches the step limit the flag drops and the check below ends the
				// loop; with -1 the count never stops it.
				if ( mypanel.blinkTimes != -1 && cnt == mypanel.blinkTimes ){
					mypanel.showStatus = false;
				}

				// With no message or no image at all, blinking ends at once with no step shown.
				if(mypanel.showStatus && mypanel.szMessage != null  &&
					(mypanel.defaultImage!=null || mypanel.allImages!=null) ){

					ok=true;

					if(mypanel.allImages!=null){
						
						// Wraps the index, so the array repeats for as long as the blinking lasts.
						if(i>=mypanel.allImages.length)
							i=0;

						mypanel.image = mypanel.allImages[i];
						i++;

						mypanel.label.setForeground(mypanel.fgColor);

					}else{
						// In the highlighted step with no blinkImage, ok becomes false and the
						// blank icon is shown, so the image itself seems to blink.
						if( defaultState ){
							if(mypanel.blinkImage == null){
								ok=false;
								mypanel.image=mypanel.defaultImage;
							}else
								mypanel.image=mypanel.blinkImage;

							mypanel.label.setForeground(mypanel.blinkColor);
							defaultState=false;

						}else{
							if( mypanel.defaultImage != null )
								mypanel.image=mypanel.defaultImage;
							mypanel.label.setForeground (mypanel.fgColor);
							defaultState=true;
						}

					}

					if( mypanel.image != null && ok){
						mypanel.label.setIcon(
							mypanel.image);
					}else{
						mypanel.label.setIcon( mypanel.m_BlankPic);
					}


					mypanel.label.setText(mypanel.szMessage);

					cnt++;

				}else{
					break;
				}

				// The label is changed from this thread rather than the event dispatch thread.
				try{
					Thread.sleep(mypanel.blinkFrequency);
				}catch(Exception e){
					Debug.write(e);
				}
			}
			// Clearing the flag here as well lets a later click or stopBlinking see a finished
			// state; refresh clears the label afterwards.
			mypanel.showStatus = false;
			parent.refresh();
		}
	}

	/**
	* Inner class MouseAdapter to handle the mouse click event
	* for the panel to stop blinking.
	*/
 	static  class  BlinkAdapter extends MouseAdapter{
		private final BlinkPanel mypanel;
		BlinkAdapter( BlinkPanel panel ){
			mypanel=panel;
		}
		public void mouseClicked(MouseEvent evt){
			// Does nothing until blinking has been started at least once; after that a click only
			// clears the flag and the thread stops at its next step.
			if( mypanel.blink!=null){
				mypanel.showStatus=false;
				mypanel.repaint();
			}
		}
	}
}
