/*
 * Holds one frame size: a kind code and its pixel, percent or wildcard value.
 */
package horst.webwindow;

public class	FrameConstraint {
	public	static	final	int	PIXELS = 0;
	public	static	final	int	PERCENT = 1;
	public	static	final	int	WILDCARD = 2;

	public	int			type, pixels = 0, wildcard = 0;
	public	float		percent = 0.0f;
}
