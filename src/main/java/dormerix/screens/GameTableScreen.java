/*
 * Runs the blackjack table screen: it builds the bet arrows, the Deal button and four action
 * buttons along the bottom, and each update shows one group or the other depending on
 * Table.roundInPlay. Keypad input comes through handleEvent, which sends presses to
 * handleDirectionKey and releases to handleActionKey; touch input comes through
 * handlePointerEvent. Holding an arrow only sets dragDirection2, and update turns that into
 * repeated bet changes paced by holdTimer2 and sized by dragStep2. Pausing replaces this screen
 * with a PauseScreen and records this screen as the next one.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Buttons;
import dormerix.scroll.DialogManager;
import dormerix.scroll.Widget;

/**
 * Blackjack table screen: before a round the arrows adjust the bet and Deal starts play; while
 * Table.roundInPlay is set the split, double, hit and stand row replaces them.
 */
public final class GameTableScreen extends DialogManager {

    /**
     * Height of the hit button image; the bet panel and both arrows are placed relative to
     * screenHeight minus this value, just above the bottom button row.
     */
    private static int hitButtonHeight;

    public GameTableScreen() {
        Image image;
        // dragStep2 is static, so each new table screen restarts the bet step at 1 instead of
        // keeping the step left by an earlier instance.
        dragStep2 = 1;
        selectIcon = ImageLoader.loadImage("/menu/b_select.png");
        hitButtonHeight = (image = ImageLoader.loadImage("/menu/b_hit.png")).getHeight();
        betBackground = ImageLoader.loadImage("/menu/bet_bg.png");
        menuBar = ImageLoader.loadImage("/menu/menu_bar.png");
        Image image1 = ImageLoader.loadImage("/menu/b_deal.png");
        dealButton = new Widget(
                (GameContext.screenWidth - image1.getWidth()) / 2,
                (GameContext.screenHeight - image1.getHeight()) / 2,
                "/menu/b_deal.png",
                "/menu/b_deal_s.png",
                "/menu/b_deal_n.png",
                10);
        Image image2;
        image2 = ImageLoader.loadImage("/menu/b_left.png");
        // Half the bet panel's width and height; the arrows flank the panel by this half width on
        // either side of centre, and are centred vertically on the same line the bet text uses in
        // drawScreen.
        int l = betBackground.getWidth() / 2;
        int i1 = betBackground.getHeight() / 2;
        leftButton = new Widget(
                GameContext.screenWidth / 2 - l - image2.getWidth(),
                (GameContext.screenHeight - hitButtonHeight) - i1 - image2.getHeight() / 2,
                "/menu/b_left.png",
                "/menu/b_left.png",
                "/menu/b_left.png",
                11);
        rightButton = new Widget(
                GameContext.screenWidth / 2 + l,
                (GameContext.screenHeight - hitButtonHeight) - i1 - image2.getHeight() / 2,
                "/menu/b_right.png",
                "/menu/b_right.png",
                "/menu/b_right.png",
                12);
        // gap between the four action buttons laid out along the bottom edge
        float f = (GameContext.screenWidth - image.getWidth() * 4.0F) / 3.0F;
        // slotWidth is one button width plus one gap, the pitch between buttons, which drawOverlay
        // uses for the cursor. With a 240-pixel screen and 48-pixel buttons, f = (240 − 192) / 3 =
        // 16 and slotWidth = 64, giving button x positions 0, 64, 128 and 192.
        slotWidth = (int) (f + image.getWidth());
        // Slot order from left to right is split 0, double 1, hit 2, stand 3, the same indices
        // selectedSlot uses. All four buttons are positioned using the hit image's size.
        splitButton = new Widget(
                0,
                GameContext.screenHeight - image.getHeight(),
                "/menu/b_split.png",
                "/menu/b_split.png",
                "/menu/b_split_n.png",
                20);
        // Each later button's x is the previous x plus the pitch, truncated to an int at each
        // step.
        l = (int) (f + image.getWidth());
        doubleButton = new Widget(
                l,
                GameContext.screenHeight - image.getHeight(),
                "/menu/b_x2.png",
                "/menu/b_x2.png",
                "/menu/b_x2_n.png",
                21);
        l = (int) (l + (f + image.getWidth()));
        hitButton = new Widget(
                l,
                GameContext.screenHeight - image.getHeight(),
                "/menu/b_hit.png",
                "/menu/b_hit.png",
                "/menu/b_hit_n.png",
                22);
        l = (int) (l + (f + image.getWidth()));
        standButton = new Widget(
                l,
                GameContext.screenHeight - image.getHeight(),
                "/menu/b_stand.png",
                "/menu/b_stand.png",
                "/menu/b_stand_n.png",
                23);
        addWidget(splitButton);
        addWidget(doubleButton);
        addWidget(hitButton);
        addWidget(standButton);
        addWidget(dealButton);
        addWidget(leftButton);
        addWidget(rightButton);
        transparent = false;
        // Close button in the top-right corner, added last; handlePointerEvent turns a touch on it
        // into the pause menu.
        closeButton = new Widget(
                GameContext.screenWidth - Buttons.closeButtonImage.getWidth(),
                0,
                Buttons.closeButtonImage,
                Buttons.closeButtonImage,
                Buttons.closeButtonImage,
                1);
        addWidget(closeButton);
    }

    /**
     * Empty, so this screen paints no backdrop of its own.
     */
    public final void drawBackdrop() {
    }

    /**
     * Draws the bet panel with the localized label followed by the formatted ": totalBet$", and
     * the top bar with the formatted coin balance centred in its height.
     */
    public final void drawScreen() {
        Graphics.drawImage(betBackground, GameContext.screenWidth / 2, GameContext.screenHeight - hitButtonHeight, 33);
        TextRenderer.drawText((new StringBuffer()).append(GameContext.texts.getText(dormerix.system.Settings.language, "TID_BET")).append(GameContext.font.format((new StringBuffer()).append(": ").append(dormerix.blackjack.Table.totalBet).append("$").toString())).toString(), GameContext.screenWidth / 2, GameContext.screenHeight - hitButtonHeight - betBackground.getHeight() / 2, 3, 0);
        Graphics.drawImage(menuBar, GameContext.screenWidth / 2, 0, 17);
        TextRenderer.drawText(GameContext.font.format((new StringBuffer()).append("").append(dormerix.blackjack.CareerData.coins).append("$").toString()), GameContext.screenWidth / 2, menuBar.getHeight() / 2, 3, 0);
    }

    /**
     * Puts a PauseScreen in place, records this screen as next so resuming comes back here rather
     * than to a new table, and marks this screen finished.
     */
    public final void showPauseMenu() {
        DialogManager.setCurrent(new PauseScreen());
        DialogManager.getInstance().setNext(this);
        finished = true;
    }

    /**
     * Same steps as showPauseMenu, but returns true so input handlers can return it directly as
     * handled.
     */
    public final boolean openPauseMenu() {
        DialogManager.setCurrent(new PauseScreen());
        DialogManager.getInstance().setNext(this);
        finished = true;
        return true;
    }

    /**
     * Clears the pause only while a game is running; returns true whether or not anything changed.
     */
    public final boolean clearPauseFlag() {
        if (dormerix.blackjack.Game.running && dormerix.blackjack.Game.paused) {
            dormerix.blackjack.Game.paused = false;
        }
        return true;
    }

    /**
     * Press and release of the soft keys are routed separately; other keys go to the direction
     * handler on press and to the action handler on release.
     */
    public final boolean handleEvent(PointerEvent pointerevent) {
        // Presses reset focus first; the left soft key confirms and the right soft key opens the
        // pause menu. Releases of the soft keys go to their own release handlers.
        if (!pointerevent.released) {
            resetFocus();
            if (pointerevent.keyCode == GameContext.SOFT_LEFT_KEY) {
                return confirmSelection();
            }
            if (pointerevent.keyCode == GameContext.SOFT_RIGHT_KEY) {
                return openPauseMenu();
            } else {
                return handleDirectionKey(pointerevent.keyCode);
            }
        } else if (pointerevent.keyCode == GameContext.SOFT_LEFT_KEY) {
            return releaseLeft();
        } else if (pointerevent.keyCode == GameContext.SOFT_RIGHT_KEY) {
            return releaseRight();
        } else return handleActionKey(pointerevent.keyCode);
    }

    /**
     * Handles key 4 or 6: while betting they set the hold direction, during a round they move the
     * slot cursor, wrapping between 0 and 3.
     */
    public final boolean handleDirectionKey(int i) {
        // '4' key
        if (i == 52) {
            if (!dormerix.blackjack.Table.roundInPlay) {
                // Only records the hold direction; update applies the bet change on its next frame
                // once holdTimer2 has run out.
                dragDirection2 = -1;
            } else {
                // Moving left from split (0) wraps to stand (3), and moving right from stand wraps
                // back to split.
                selectedSlot--;
                if (selectedSlot < 0) {
                    selectedSlot = 3;
                }
            }
            return true;
        }
        // '6' key
        if (i == 54) {
            if (!dormerix.blackjack.Table.roundInPlay) {
                dragDirection2 = 1;
            } else {
                selectedSlot++;
                if (selectedSlot > 3) {
                    selectedSlot = 0;
                }
            }
            return true;
        }
        // '2' key
        if (i == 50) {
            // Keys 2 and 8 are consumed but do nothing on this screen.
            return true;
        }
        // '8' key
        if (i == 56) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Release side of the number keys: releasing 4 or 6 while betting stops the hold and resets
     * step and timer, so the next press starts again at 1 and acts on the very next update.
     */
    public final boolean handleActionKey(int i) {
        if (i == 52 || i == 54) {
            if (!dormerix.blackjack.Table.roundInPlay) {
                dragStep2 = 1;
                dragDirection2 = 0;
                holdTimer2 = 0;
            }
            return true;
        }
        if (i == 50 || i == 56) {
            return true;
        }
        // '5' key
        if (i == 53) {
            // Dealing needs the bet between minBet and maxBet inclusive, the same rule that
            // enables the deal button in update.
            if (!dormerix.blackjack.Table.roundInPlay && dormerix.blackjack.Table.totalBet >= dormerix.blackjack.Table.minBet && dormerix.blackjack.Table.totalBet <= dormerix.blackjack.Table.maxBet) {
                dormerix.blackjack.Table.startRound();
                // After dealing, the cursor starts on stand.
                selectedSlot = 3;
            } else if (dormerix.blackjack.Table.roundInPlay && dormerix.blackjack.Table2.turnActive) {
                // Actions apply only while Table2.turnActive. Double and split are checked again
                // here because the keypad cursor can rest on a slot whose button is disabled.
                if (selectedSlot == 3) {
                    dormerix.blackjack.Table2.nextHand();
                } else if (selectedSlot == 2) {
                    dormerix.blackjack.Table2.hit();
                } else if (selectedSlot == 1 && dormerix.blackjack.Table2.canDouble()) {
                    dormerix.blackjack.Table2.doubleDown();
                } else if (selectedSlot == 0 && dormerix.blackjack.Table2.canSplit()) {
                    dormerix.blackjack.Table2.split();
                }
            }
            return true;
        } else return false;
    }

    public final void drawOverlay() {
        // The cursor icon is drawn only in the non-full version and only during an active turn, at
        // x = selectedSlot × slotWidth, which matches the button x positions set in the
        // constructor.
        if (!GameContext.isFullVersion && dormerix.blackjack.Table.roundInPlay && dormerix.blackjack.Table2.turnActive) {
            Graphics.drawImage(selectIcon, selectedSlot * slotWidth, GameContext.screenHeight, 36);
        }
    }

    public final void update(float f) {
        super.update(f);
        animator.tick();
        // During a round only the action row is visible, and any arrow hold is cleared each frame
        // so it cannot resume changing the bet when the round ends.
        if (dormerix.blackjack.Table.roundInPlay) {
            rightButton.setVisible(false);
            leftButton.setVisible(false);
            dealButton.setVisible(false);
            splitButton.setVisible(true);
            doubleButton.setVisible(true);
            hitButton.setVisible(true);
            standButton.setVisible(true);
            dragDirection2 = 0;
            dragStep2 = 1;
            // With no active turn all four actions are disabled; otherwise split and double follow
            // Table2's own checks and hit and stand are always enabled.
            if (dormerix.blackjack.Table2.turnActive) {
                splitButton.setEnabled(dormerix.blackjack.Table2.canSplit());
                doubleButton.setEnabled(dormerix.blackjack.Table2.canDouble());
                hitButton.setEnabled(true);
                standButton.setEnabled(true);
            } else {
                splitButton.setEnabled(false);
                doubleButton.setEnabled(false);
                hitButton.setEnabled(false);
                standButton.setEnabled(false);
            }
        } else {
            dealButton.setVisible(true);
            rightButton.setVisible(true);
            leftButton.setVisible(true);
            splitButton.setVisible(false);
            doubleButton.setVisible(false);
            hitButton.setVisible(false);
            standButton.setVisible(false);
            if (dormerix.blackjack.Table.totalBet >= dormerix.blackjack.Table.minBet && dormerix.blackjack.Table.totalBet <= dormerix.blackjack.Table.maxBet) {
                dealButton.setEnabled(true);
            } else {
                dealButton.setEnabled(false);
            }
            // while an arrow is held the bet changes in growing steps every 300 ms
            if (holdTimer2 <= 0) {
                // Raising from a bet of 0 with minBet 10, maxBet 100 and 500 coins: the first step
                // jumps to 10, then bets of 11, 17, 28 and so on every 300 ms as the step grows 1,
                // 6, 11, 16, until bet plus step would pass 100, when it tops up to exactly 100.
                if (dragDirection2 == 1) {
                    // Below the minimum, a raise jumps straight to minBet if coins plus bet
                    // cover it.
                    if (dormerix.blackjack.Table.totalBet < dormerix.blackjack.Table.minBet && dormerix.blackjack.CareerData.coins + dormerix.blackjack.Table.totalBet >= dormerix.blackjack.Table.minBet) {
                        dormerix.blackjack.Table.addBet(dormerix.blackjack.Table.minBet - dormerix.blackjack.Table.totalBet);
                    } else if (dormerix.blackjack.Table.totalBet + dragStep2 > dormerix.blackjack.Table.maxBet && dormerix.blackjack.CareerData.coins + dormerix.blackjack.Table.totalBet >= dormerix.blackjack.Table.maxBet) {
                        dormerix.blackjack.Table.addBet(dormerix.blackjack.Table.maxBet - dormerix.blackjack.Table.totalBet);
                    } else {
                        // The step is capped at the current coins, so with 3 coins a step of 11
                        // adds only 3, and with 0 coins it adds nothing; the step still grows by 5
                        // afterwards.
                        if (dragStep2 > dormerix.blackjack.CareerData.coins) {
                            dragStep2 = dormerix.blackjack.CareerData.coins;
                        }
                        dormerix.blackjack.Table.addBet(dragStep2);
                        dragStep2 += 5;
                    }
                    holdTimer2 = 300;
                } else if (dragDirection2 == -1) {
                    // Lowering never goes below zero: with a bet of 4 and a step of 6 the whole 4
                    // is removed.
                    if (dormerix.blackjack.Table.totalBet - dragStep2 <= 0) {
                        dormerix.blackjack.Table.addBet(-dormerix.blackjack.Table.totalBet);
                    } else {
                        dormerix.blackjack.Table.addBet(-dragStep2);
                        dragStep2 += 5;
                    }
                    holdTimer2 = 300;
                }
            } else {
                // f is frame time in seconds, so a 0.05 frame takes 50 off the 300 ms wait.
                holdTimer2 = (int) (holdTimer2 - f * 1000F);
            }
        }
    }

    /**
     * Any release resets the hold state first. Arrows are checked before the base handler and only
     * start or stop holds; every other touch is offered to the base handler first, and if it is
     * not consumed the touched button's Table or Table2 action runs directly.
     */
    public final boolean handlePointerEvent(KeyEvent keyevent) {
        if (keyevent.action == KeyEvent.RELEASE) {
            dragStep2 = 1;
            dragDirection2 = 0;
            holdTimer2 = 0;
        }
        if (rightButton.contains(keyevent.x, keyevent.y)) {
            if (keyevent.action == KeyEvent.PRESS) {
                dragDirection2 = 1;
            } else {
                dragDirection2 = 0;
            }
            return true;
        }
        if (leftButton.contains(keyevent.x, keyevent.y)) {
            if (keyevent.action == KeyEvent.PRESS) {
                dragDirection2 = -1;
            } else {
                dragDirection2 = 0;
            }
            return true;
        }
        if (super.handlePointerEvent(keyevent)) {
            return true;
        } else if (dealButton.contains(keyevent.x, keyevent.y)) {
            dormerix.blackjack.Table.startRound();
            selectedSlot = 3;
            return true;
        } else if (hitButton.contains(keyevent.x, keyevent.y)) {
            dormerix.blackjack.Table2.hit();
            return true;
        } else if (standButton.contains(keyevent.x, keyevent.y)) {
            dormerix.blackjack.Table2.nextHand();
            return true;
        } else if (doubleButton.contains(keyevent.x, keyevent.y)) {
            dormerix.blackjack.Table2.doubleDown();
            return true;
        } else if (splitButton.contains(keyevent.x, keyevent.y)) {
            dormerix.blackjack.Table2.split();
            return true;
        } else if (closeButton.contains(keyevent.x, keyevent.y)) {
            openPauseMenu();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The widgets are static, so building a new table screen replaces the ones from any earlier
     * instance.
     */
    private static Widget closeButton;
    private static Widget dealButton;
    private static Widget rightButton;
    private static Widget leftButton;
    private static Widget hitButton;
    private static Widget standButton;
    private static Widget doubleButton;
    private static Widget splitButton;
    /**
     * Hold direction: -1 lowers the bet, 1 raises it, 0 is idle; read by update.
     */
    private static int dragDirection2 = 0;
    private Image betBackground;
    private Image menuBar;
    public static int sessionCount = 0;
    /**
     * Milliseconds until the next bet step; at zero or below the next update applies a step.
     */
    private int holdTimer2 = 0;
    private Image selectIcon;
    /**
     * Keypad cursor over the action row, kept between 0 and 3.
     */
    private int selectedSlot = 0;
    private int slotWidth = 0;
    /**
     * Size of the next bet change; it starts at 1 and grows by 5 after each regular step.
     */
    private static int dragStep2 = 1;

}
