package dormerix.core;

/**
 * A touch of the screen at screen coordinates, as a screen's handlePointerEvent receives it.
 */
public final class KeyEvent {

    public static final int RELEASE = 0;
    public static final int PRESS = 1;
    /**
     * dispatchEvents treats only PRESS as a press. RELEASE and DRAG reach a screen only if that
     * screen took the press.
     */
    public static final int DRAG = 2;

    public final int action;
    public final int x;
    public final int y;

    public KeyEvent(int action, int x, int y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }
}
