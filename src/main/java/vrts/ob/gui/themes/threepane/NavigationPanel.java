/*
 * Navigation pane: reuses AdditionalViewPanel's tabbed view container unchanged.
 */
package vrts.ob.gui.themes.threepane;

public class NavigationPanel extends AdditionalViewPanel
{
}
