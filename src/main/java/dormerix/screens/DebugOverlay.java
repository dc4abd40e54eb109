/*
 * Debug helpers driven by key codes. handleKey builds a three-digit code from number keys and
 * applies it on '#': 999 toggles the FPS readout, 998 toggles the memory bar, and 200 to 225
 * unlock achievements 0 to 25. drawDebug draws whichever displays are on. The code and both
 * toggles live in static fields shared by the two methods.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.blackjack.Achievements;
import dormerix.graphics.Graphics;

public final class DebugOverlay {

    // '*' resets the code, three digits enter it, '#' applies it
    public static void handleKey(int keyCode) {
        switch (keyCode) {
            case 42: // '*'
                cheatCode = 0;
                digitCount = 0;
                break;

            case 48: // '0'
            case 49: // '1'
            case 50: // '2'
            case 51: // '3'
            case 52: // '4'
            case 53: // '5'
            case 54: // '6'
            case 55: // '7'
            case 56: // '8'
            case 57: // '9'
                // Digits fill the hundreds, then the tens, then the ones, and a fourth digit
                // starts a new code. For example, 2, 0, 5 and then '#' gives 205, which unlocks
                // achievement 5.
                int digit = keyCode - 48;
                if (digitCount == 3) {
                    cheatCode = 0;
                    digitCount = 0;
                }
                if (digitCount == 0) {
                    cheatCode += digit * 100;
                }
                if (digitCount == 1) {
                    cheatCode += digit * 10;
                }
                if (digitCount == 2) {
                    cheatCode += digit;
                }
                digitCount++;
                break;

            case 35: // '#'
                // The code is not reset after '#', so pressing it again repeats the action and
                // turns a toggle back off.
                switch (cheatCode) {
                    case 100:
                    case 101:
                    case 103:
                    case 104:
                        break;

                    case 999:
                        showFps = !showFps;
                        break;

                    case 998:
                        showMemory = !showMemory;
                        break;

                    default:
                        if (cheatCode >= 200 && cheatCode <= 225) {
                            Achievements.unlock(cheatCode - 200);
                        }
                        break;
                }
                break;
        }
    }

    public static void drawDebug() {
        if (showFps) {
            Graphics.setColor(0xff7070);
            TextRenderer.drawText(GameContext.font.format("FPS: " + GameContext.fps), 0, GameContext.screenHeight, 36, 0);
        }
        if (showMemory) {
            // Both amounts are whole kilobytes, and load ends up as the used share of the heap.
            // With 2048 KB free of 8192 KB, load is 0.75, so the red bar covers three quarters of
            // the green one.
            float load = Runtime.getRuntime().freeMemory() / 1024L;
            load = 1.0F - load / (Runtime.getRuntime().totalMemory() / 1024L);
            int barWidth = (int) (load * GameContext.screenWidth);
            Graphics.setColor(0x40f040);
            Graphics.fillRect(0, 0, GameContext.screenWidth, 8);
            Graphics.setColor(0xff4040);
            Graphics.fillRect(0, 0, barWidth, 8);
        }
    }

    private static int cheatCode;
    private static int digitCount = 0;
    private static boolean showFps = false;
    private static boolean showMemory = false;
}
