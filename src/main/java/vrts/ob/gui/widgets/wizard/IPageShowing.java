package vrts.ob.gui.widgets.wizard;

/**
 * This interface should be used by WizardPanels that want to be notified 
 * that they are coming to the front.
 */
public interface IPageShowing
{
  /**
   * This method is fired when the page is brought in front of the user.
   * @param pageID The page's ID constant.
   */
  void showingPage(String pageID);
}
