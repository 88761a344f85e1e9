package vrts.ob.gui.core;

/**
 * Marker interface for views having a navigation pane association.
 */
public interface INavigationView extends IView {

}
