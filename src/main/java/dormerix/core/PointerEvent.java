package dormerix.core;

/**
 * A key press or release of the phone's keypad, as a screen's handleEvent receives it.
 */
public final class PointerEvent {

    public final int keyCode;
    public final boolean released;
    /**
     * Holds the screen's answer from handleEvent. It stays false when no screen received the
     * event.
     */
    public boolean consumed;

    public PointerEvent(int keyCode, boolean released) {
        this.keyCode = keyCode;
        this.released = released;
    }

    /**
     * Moves current toward target by at most step, without passing it.
     */
    public static float approach(float current, float target, float step) {
        // From 10 toward 15 by 4 gives 14, then 15, and never passes 15.
        if (current < target) {
            return Math.min(current + step, target);
        }
        if (current > target) {
            return Math.max(current - step, target);
        }
        return target;
    }
}
