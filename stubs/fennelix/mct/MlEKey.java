// Stand-in for the third-party grid toolkit's MlEKey; holds no key and checks none.
package fennelix.mct;

/**
 * Base of the toolkit's unlock keys. The stand-in grid never calls convert() and accepts
 * no key as valid (see MlGrid.enable).
 */
public abstract class MlEKey {
    public abstract int convert(int key);
}
