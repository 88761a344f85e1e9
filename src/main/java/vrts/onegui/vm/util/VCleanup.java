package vrts.onegui.vm.util;

/**
 * Implemented by widgets that hold listeners or other references which must be released when the
 * window that shows them goes away; containers walk their children and call cleanup() on each.
 */
public interface VCleanup {

    void cleanup();
}
