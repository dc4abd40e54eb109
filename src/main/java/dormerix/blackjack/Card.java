/*
 * Models one playing card: its suit and rank, its value for hand totals, and an animated position
 * on screen. After a start delay counts down, update slides the card toward the target set by
 * moveTo. Only once the card is at rest does update run a two-phase flip: the width shrinks to
 * zero, the shown side swaps, then the width grows back. The shared face, back, shadow and gray
 * images and the card size come from loadImages, which must run before draw or any use of
 * cardWidth and cardHeight. sumHand totals a Vector of cards, counting each ace as 11 or 1.
 */
package dormerix.blackjack;

import dormerix.core.PointerEvent;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

import java.util.Vector;

final class Card {

    private int suitIndex;
    private int rankIndex;
    private float posX;
    private float posY;
    /**
     * Milliseconds left before update starts moving the card; Table.dealCard sets it from its
     * running deal delay.
     */
    public int delay;
    private float targetX;
    private float targetY;
    public boolean faceUp;
    /**
     * 0 when idle, 1 while the width shrinks toward zero, 2 while it grows back to full.
     */
    private int flipState;
    /**
     * Which side draw shows; false at construction, so a new card shows its back until a
     * flip(true) passes its halfway point.
     */
    private boolean faceShown = false;
    /**
     * Horizontal scale of the drawn card during a flip, going from 1.0 down to 0.0 and back.
     */
    private float flipScale;
    public boolean atRest = true;
    private float flipTime;
    public static int cardWidth = 0;
    public static int cardHeight = 0;

    private static String[] rankNames = {"A", "2", "3", "4", "5", "6", "7",
                        "8", "9", "10", "J", "Q", "K"};
    /**
     * Indexed like rankNames: the ace is 11 and J, Q, K are 10; sumHand lowers aces to 1 where
     * needed.
     */
    private static final int[] rankValues = {11, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 10};

    private static Image[][] faceImages = null;
    private static Image backImage = null;
    private static Image shadowImage = null;
    private static Image grayImage = null;
    /**
     * While false, draw lays the gray image over the card; it is set to match faceUp when the card
     * arrives at its target.
     */
    private boolean landed;

    public Card(int suit, int rank) {
        this.suitIndex = suit;
        this.rankIndex = rank;
        flipScale = 1.0f;
        flipState = 0;
        delay = 0;
        flipTime = 0f;
        faceUp = true;
        landed = true;
    }

    public static void loadImages() {

        // Rows are suits in the order heart, spades, diamond, club, matching suitIndex; columns
        // follow rankNames, so rank 0 is the ace.
        faceImages = new Image[4][13];
        String path = "/gameplay/cards/";

        for (int i=0;i<13;i++) {
            String name = "heart"+"_"+rankNames[i];
            faceImages[0][i] = ImageLoader.loadImage(path + name + ".png");
        }
        for (int i=0;i<13;i++) {
            String name = "spades"+"_"+rankNames[i];
            faceImages[1][i] = ImageLoader.loadImage(path + name + ".png");
        }
        for (int i=0;i<13;i++) {
            String name = "diamond"+"_"+rankNames[i];
            faceImages[2][i] = ImageLoader.loadImage(path + name + ".png");
        }
        for (int i=0;i<13;i++) {
            String name = "club"+"_"+rankNames[i];
            faceImages[3][i] = ImageLoader.loadImage(path + name + ".png");
        }

        backImage = ImageLoader.loadImage(path + "back.png");
        shadowImage = ImageLoader.loadImage(path + "shadow.png");
        grayImage = ImageLoader.loadImage(path + "card_gray.png");

        // The card size is taken from the ace of hearts image and used for every card.
        cardWidth = faceImages[0][0].getWidth();
        cardHeight = faceImages[0][0].getHeight();
    }

    /**
     * Places the card at once and sets the target to the same point, so a card at rest stays where
     * it is.
     */
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        targetX = posX;
        targetY = posY;
    }

    /**
     * Only sets the target; update does the movement, and atRest stays false until both
     * coordinates reach it.
     */
    public void moveTo(float x, float y) {
        atRest = false;
        targetX = x;
        targetY = y;
    }

    public void update(int dt) {
        // The frame that takes delay to zero or below still returns, so motion starts on the next
        // call.
        if (delay>0) {
            // waiting to start
            delay -= dt;
            return;
        }

        if (!atRest){
            // Converts dt from milliseconds to seconds. The longer axis moves 3000 units per
            // second and the shorter axis moves by the ratio of the distances, so both arrive
            // together. Example: 300 across and 100 down with dt 16 gives steps of 48 and 16.
            float unit = ((float)dt / 1000);
            float diffX = Math.abs(targetX - posX);
            float diffY = Math.abs(targetY - posY);
            float xMod,yMod;
            if (diffX >= diffY) {
                yMod = (diffY/diffX);
                xMod = 1.0f;
            } else {
                xMod = (diffX/diffY);
                yMod = 1.0f;
            }
            posX = PointerEvent.approach(posX, targetX, xMod * unit * 3000f);
            posY = PointerEvent.approach(posY, targetY, yMod * unit * 3000f);

            // The card counts as at rest only when both coordinates equal the target exactly.
            if (posX == targetX && posY == targetY) {
                atRest = true;

                if (faceUp != landed) {
                    landed = !landed;
                }
            }
        } else {
            // Flips advance only while the card is at rest, so a flip requested during a move
            // waits until the card lands.
            switch (flipState) {
                case 0:
                    break;

                case 1:
                    // At 50 scale units per second, each half takes about 20 ms. With dt 16 the
                    // step is 0.8, so the width reaches zero on the second frame.
                    flipScale = PointerEvent.approach(
                            flipScale, 0.0f, ((float)dt / 1000) * 50f);
                    if (flipScale == 0.0f) {
                        flipState = 2;
                        // The side swaps at zero width, where the change cannot be seen.
                        faceShown = !faceShown;
                    }
                    break;

                case 2:
                    flipScale = PointerEvent.approach(
                            flipScale, 1.0f, ((float)dt / 1000) * 50f);
                    if (flipScale == 1.0f) {
                        flipState = 0;
                    }
                    break;
            }
        }
    }

    public int getValue() {
        return rankValues[rankIndex];
    }

    /**
     * Starts a flip only when the requested side differs from the side shown and no flip is
     * running; a request made during a flip is dropped. The parameter hides the faceUp field,
     * which this method leaves unchanged.
     */
    public void flip(boolean faceUp) {
        if (faceUp && !faceShown || !faceUp && faceShown) {
            if (flipState==0) {
                flipState = 1;
                flipScale = 1.0f;
            }
        }
    }

    /**
     * Width is scaled by flipScale for the flip effect, while height stays full.
     */
    public void draw() {
        if (faceShown) {
            SpriteRenderer.drawCentered(
                    faceImages[suitIndex][rankIndex],
                    posX, posY, (int) (cardWidth * flipScale), cardHeight);
        } else {
            SpriteRenderer.drawCentered(
                    backImage, posX, posY,
                    (int) (cardWidth * flipScale), cardHeight);
        }
        if (!landed) {
            SpriteRenderer.drawCentered(
                    grayImage,
                    posX, posY,
                    (int) (cardWidth * flipScale), cardHeight);
        }
    }

    public void drawShadow() {
        // Drawn 1 unit lower at the shadow image's own size; callers draw it before the card, so
        // it sits underneath.
        SpriteRenderer.drawCentered(
                shadowImage,
                posX, posY + 1,
                shadowImage.getWidth(), shadowImage.getHeight());
    }

    // Sums the hand; an ace counts 1 when 11 would take the total, with 1 for each ace
    // still to come, over 21, or when soft totals are not allowed and other points are
    // already counted.
    public static int sumHand(Vector hand, boolean allowSoft) {
        // Example: for A, 6 the first loop gives 6. With allowSoft, 6 + 11 + 0 = 17 keeps the ace
        // at 11 for a total of 17; without it the ace becomes 1 for 7. Two aces alone give 12
        // either way, because the first ace sees a result of 0.
        int result = 0;
        int aces = 0;

        for (int i=0, length=hand.size();i<length;i++) {
            Card card = (Card)hand.elementAt(i);
            int value = card.getValue();
            if (value < 11) {
                result += value;
            } else {
                aces++;
            }
        }
        for (int i=0, length=hand.size();i<length;i++) {
            Card card = (Card)hand.elementAt(i);
            int value = card.getValue();
            if (value == 11) {
                aces--;
                if (result + 11 + aces > 21 || !allowSoft && result > 0) {
                    value = 1;
                }
                result += value;
            }
        }
        return result;
    }
}
