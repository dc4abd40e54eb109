/*
 * Runs the dealer's hand as shared static state. dealCard takes cards from Table and lays them out
 * centered on the dealer spot, and computeTotals keeps a soft and a hard total. update, called
 * each frame by Table.update, reveals the hole card and draws to 17 once the player's turn is over
 * and all cards have landed. When the dealer stands it calls Table.settle, and reset clears the
 * hand for the next round.
 */
package dormerix.blackjack;

import dormerix.core.GameContext;

import java.util.Vector;

public final class Dealer {

    private static int tableX = GameContext.screenWidth / 2;
    private static int tableY = (int)(GameContext.screenHeight * 0.25f);

    private static Vector hand = new Vector();
    private static ScoreLabel handDisplay;

    public static boolean blackjack = false;
    /**
     * Index 0 is the total with aces allowed to count 11; index 1 is the total with aces counted
     * low as far as sumHand allows.
     */
    public static int[] handTotals = new int[2];

    private static boolean revealed = false;

    public static void dealCard(boolean flip) {
        Card card = Table.dealCard();
        card.flip(flip);
        hand.addElement(card);

        // The score label is created on the first card of each round, since reset sets it back to
        // null. It sits to the right of the centered card, top-aligned with it.
        if (handDisplay==null) {
            handDisplay = new ScoreLabel();
            handDisplay.setPosition(
                        0,
                        tableX + Card.cardWidth/2 + Table2.cardGap,
                        tableY - (Card.cardHeight / 2) +
                        (ScoreLabel.imageHeight / 2));
        }

        // Every card gets a new target, so the hand stays centered on tableX; the offset steps
        // back half the spread. Example with cardGap 40 and two cards: the step is 20 and the
        // cards land at tableX - 10 and tableX + 10.
        int len = hand.size();
        float deltaX = Table2.cardGap / len;
        float deltaY = 0 / len;
        float offsetX = tableX - deltaX * ((len - 1) / 2.0f);
        for (int i=0;i<len;i++) {
            card = (Card)hand.elementAt(i);
            card.moveTo(offsetX + deltaX * i, tableY - deltaY * i);
        }
    }

    public static void computeTotals() {

        if (hand.size()>0) {
            int high = Card.sumHand(hand, true);
            int low = Card.sumHand(hand, false);
            handTotals[0] = high;
            handTotals[1] = low;
        }
        // A two-card 21 ends the player's turn at once; the check stops after the first hit
        // because blackjack stays true until reset.
        if (!blackjack) {
            if (handTotals[0]==21 && hand.size()==2) {
                blackjack = true;
                Table2.turnActive = false;
            }
        }
    }

    public static void update(int clockTick) {

        computeTotals();

        if (handDisplay != null) {
            handDisplay.animate(clockTick);
        }

        // Acts only when the player's turn is over, every card has stopped and the deal delay has
        // run out. Each dealt card sets cardsAtRest false and adds to Table.delayMs, so the dealer
        // draws one card per landing.
        if (!Table2.turnActive && Table.cardsAtRest && Table.delayMs<=0) {
            if (handDisplay!=null) {
                handDisplay.setPoints(handTotals[0], handTotals[1]);
            }
            if (!revealed) {
                Card card = (Card)hand.elementAt(0);
                card.flip(true);
                revealed = true;
            }
            // Stands on 17 or more except soft 17: for A, 6 the totals are 17 and 7, so the dealer
            // draws. settle is called again on later frames too, and returns early after the first
            // call.
            if (Table2.naturalBlackjack ||
                        handTotals[0] >= 17 && !(handTotals[0] == 17 && handTotals[1] == 7)) {
                Table.settle();
            } else {
                dealCard(true);
            }
        }
    }

    public static void drawResult() {

        if (revealed) {
            if (handTotals[0] > 0) {
                if (handDisplay!=null) {
                    handDisplay.draw();
                }
                if (blackjack) {
                    // The blackjack logo waits until every dealer card has stopped moving.
                    boolean show = true;
                    for (int i=0;i<hand.size();i++) {
                        Card card = (Card)hand.elementAt(i);
                        if (!card.atRest) {
                            show = false;
                            break;
                        }
                    }
                    if (show) {
                        handDisplay.resultType = ScoreLabel.BLACKJACK;
                        SpriteRenderer.drawCentered(
                                    ScoreLabel.logoImage,
                                    tableX, tableY,
                                    ScoreLabel.logoImage.getWidth(),
                                    ScoreLabel.logoImage.getHeight());
                    }
                }
            }
        }
    }

    public static void payChips(int amount) {

        int toPay = amount;
        if (amount > 0) {
            // Pays greedily from the largest denomination down, so 30 adds 25 and then 5. The loop
            // ends because the smallest denomination is 1.
            int index = Chip.denominations.length-1;

            while (toPay>0) {
                if (Chip.valueAt(index)<= toPay) {
                    CareerData.coins += Chip.valueAt(index);
                    toPay -= Chip.valueAt(index);
                } else {
                    index--;
                }
            }
        }   
    }

    public static void reset() {
        hand.removeAllElements();

        revealed = false;
        handDisplay = null;
        blackjack = false;
        handTotals[0] = 0;
        handTotals[1] = 0;
    }
}
