package vrts.ob.gui.widgets.wizard;

/**
 * This interface describes pages that should be shown in a wizard.
 */
public interface IWizardPage
{
  /**
   * This method is fired when the page is hidden from the user.
   *
   * @return boolean true if the page is allowed to disappear.
   */
  boolean hiding();

  /**
   * This method is fired when the page is brought in front of the user.
   *
   * @return boolean true if the page is allowed to show.
   */
  boolean showing();

  /**
   * This method is fired when the user hits the next button.
   *
   * @return String with the name of the next page to show.
   */
  String actOnNext();

  /**
   * This method is fired when the user hits the previous button.
   * return null if there is no previous page to show.
   *
   * @return String with the name of the previous page to show.
   */
  String actOnPrevious();

  /**
   * This method is fired when the user hits the skip button.
   *
   * @return String with the name of the page to show.
   */
  String actOnSkip();

  /**
   * This method is fired when the user hits the cancel button
   */
  void actOnCancel();

  /**
   * This method is fired when the user hits the finish button
   */
  void actOnFinish();


  /**
   * This method is fired when the user hits the help button
   */
  void actOnHelp();


  /**
   * This method is fired when a custom action is triggered
   */
  void actOnCustomAction( Object actionID );
  
  /**
   * Fired when the page gets focus; the default page does nothing here.
   */
  void actOnFocus();
  

}
