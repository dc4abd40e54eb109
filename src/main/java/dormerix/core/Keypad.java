/*
 * Tracks keypad state for the frame loop: GameContext passes queued key events to press and
 * release, the frame's code reads the state, and endFrame clears the presses after drawing, so
 * each press shows for the frame it arrives in.
 */
package dormerix.core;

/**
 * Which phone keys are held, and which were pressed since the last frame.
 */
public final class Keypad {

    private static final boolean[] held = new boolean[128];
    /**
     * Cleared only by endFrame, so a key pressed and released within one frame still counts.
     */
    private static final boolean[] pressed = new boolean[128];

    static void press(int keyCode) {
        // Codes outside 0 to 127 are ignored.
        if (keyCode >= 0 && keyCode < held.length) {
            held[keyCode] = true;
            pressed[keyCode] = true;
        }
    }

    static void release(int keyCode) {
        if (keyCode >= 0 && keyCode < held.length) {
            held[keyCode] = false;
        }
    }

    static boolean pressedSinceLastFrame(int keyCode) {
        return pressed[keyCode];
    }

    static void endFrame() {
        java.util.Arrays.fill(pressed, false);
    }

    public static boolean upHeld() {
        return held[50];
    }

    public static boolean downHeld() {
        return held[56];
    }
}
