// Stand-in for the third-party grid toolkit's MlEventMulticaster (only the members the project uses).
package fennelix.mct;

/** Chains tab panel listeners the way java.awt.AWTEventMulticaster chains AWT listeners. */
public class MlEventMulticaster implements MlTabPanelListener {
    private final MlTabPanelListener a, b;

    private MlEventMulticaster(MlTabPanelListener a, MlTabPanelListener b) {
        this.a = a;
        this.b = b;
    }

    public void onTabSelect(MlTabPanelEvent e) {
        a.onTabSelect(e);
        b.onTabSelect(e);
    }

    public static MlTabPanelListener add(MlTabPanelListener a, MlTabPanelListener b) {
        if (a == null) return b;
        if (b == null) return a;
        return new MlEventMulticaster(a, b);
    }

    public static MlTabPanelListener remove(MlTabPanelListener l, MlTabPanelListener old) {
        if (l == old || l == null) return null;
        if (l instanceof MlEventMulticaster) {
            MlEventMulticaster m = (MlEventMulticaster) l;
            MlTabPanelListener a2 = remove(m.a, old);
            MlTabPanelListener b2 = remove(m.b, old);
            if (a2 == m.a && b2 == m.b) return m;
            return add(a2, b2);
        }
        return l;
    }
}
