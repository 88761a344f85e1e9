// Stand-in for the management console host's plug-in interface (the host itself is not available).
package vrts.vconsole;

/**
 * What the console host calls on a plug-in it has loaded: init with the console it runs in, then
 * start; stop and shutdown when the console closes. The state is the plug-in's own, saved and
 * restored by the host.
 */
public interface IVConsolePlugin
{
	void init(VConsole console);

	void start();

	void stop();

	void shutdown(int arg);

	Object getState();

	void setState(Object state);
}
