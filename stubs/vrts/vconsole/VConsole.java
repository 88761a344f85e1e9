// Stand-in for the management console host's console window type (the host itself is not available).
package vrts.vconsole;

/**
 * The console window a plug-in runs in, as the plug-in sees it.
 */
public interface VConsole
{
	void setTitle(String title);
}
