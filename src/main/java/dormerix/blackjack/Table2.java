package dormerix.blackjack;

import dormerix.core.GameContext;

import java.util.Vector;

/**
 * The player's side of the table: one hand, or two after a split, each betting on the seat of its
 * own index and played one after the other while turnActive holds. Between rounds turnActive is
 * true too, so that the dealer waits for the next deal.
 */
public final class Table2 {

    public static int cardGap = 30;
    public static boolean turnActive = true;
    public static boolean naturalBlackjack = false;
    public static int handCount = 1;

    /**
     * Read once, when the class loads: 0.55 of a 320 height gives 176.
     */
    private static final int handY = (int) (GameContext.screenHeight * 0.55f);
    private static final int cardStep = 14;
    /**
     * At most two hands. The index is both the hand and its betting seat.
     */
    private static final Vector[] hands = {new Vector(), new Vector()};
    private static final ScoreLabel[] labels = new ScoreLabel[2];
    private static int currentHand = 0;

    public static void initHands() {
        reset();
    }

    public static void reset() {
        for (int i = 0; i < hands.length; i++) {
            hands[i].removeAllElements();
            // New labels each reset, so no total or result from the last round remains.
            labels[i] = new ScoreLabel();
        }
        handCount = 1;
        currentHand = 0;
        turnActive = true;
        naturalBlackjack = false;
    }

    /**
     * Moves amount from the coins onto seat, as chips from the largest down.
     */
    public static void placeBet(int amount, int seat) {
        // Starts from the last denomination. Chips go largest first only while Chip.denominations
        // runs from small to large.
        int index = Chip.denominations.length - 1;
        while (amount > 0) {
            if (Chip.valueAt(index) <= amount) {
                Chip chip = new Chip();
                chip.set(index, seat, 0, 0);
                // The coins are not checked here. canDouble and canSplit check them before a
                // second bet.
                CareerData.coins -= chip.getValue();
                Table.addChip(chip);
                amount -= chip.getValue();
            } else {
                index--;
            }
        }
    }

    /**
     * Deals a card face up to hand; 21 on the first two cards of an unsplit hand is a natural,
     * which ends the turn.
     */
    public static void dealCard(int hand) {
        Card card = Table.dealCard();
        card.flip(true);
        hands[hand].addElement(card);

        // One hand is centred. After a split, hand 0 sits at a quarter of the width and hand 1 at
        // three quarters: 60 and 180 on a width of 240.
        int x = handCount == 1 ? GameContext.screenWidth / 2 : GameContext.screenWidth * (1 + 2 * hand) / 4;
        int len = hands[hand].size();
        // Every card of the hand is laid out again so the row stays centred. Three cards at x 120
        // go to 106, 120 and 134.
        for (int i = 0; i < len; i++) {
            ((Card) hands[hand].elementAt(i)).moveTo(x - cardStep * (len - 1) / 2f + cardStep * i, handY);
        }
        // The label sits below the cards: half a card down, a 4-pixel gap, then half the label's
        // height.
        labels[hand].setPosition(1, x, handY + Card.cardHeight / 2 + 4 + ScoreLabel.imageHeight / 2);

        // Only an unsplit hand can be a natural. 21 on two cards after a split counts as a plain
        // 21.
        if (handCount == 1 && len == 2 && Card.sumHand(hands[0], true) == 21) {
            naturalBlackjack = true;
            turnActive = false;
        }
    }

    /**
     * Each frame: the labels follow the hands' totals.
     */
    public static void update(int clockTick) {
        // Only hands in play. Hand 1's label stays as reset while there is no split.
        for (int i = 0; i < handCount; i++) {
            labels[i].setPoints(Card.sumHand(hands[i], true), Card.sumHand(hands[i], false));
            labels[i].animate(clockTick);
        }
    }

    public static void hit() {
        dealCard(currentHand);
        // A bust ends the hand at once, moving play on as a stand would.
        if (Card.sumHand(hands[currentHand], true) > 21) {
            nextHand();
        }
    }

    /**
     * Stands: play moves to the next hand, or to the dealer after the last.
     */
    public static void nextHand() {
        currentHand++;
        if (currentHand >= handCount) {
            turnActive = false;
        }
    }

    public static boolean canDouble() {
        // Needs exactly two cards, and coins to match the hand's bet.
        return hands[currentHand].size() == 2 && CareerData.coins >= Table.getBet(currentHand);
    }

    /**
     * Doubles the hand's bet, deals it one card and ends it.
     */
    public static void doubleDown() {
        // The bet is read before the new chips go down. The added amount therefore equals the
        // hand's bet, and the bet doubles.
        placeBet(Table.getBet(currentHand), currentHand);
        dealCard(currentHand);
        // Exactly one card, then the hand ends whatever its total.
        nextHand();
    }

    public static boolean canSplit() {
        Vector hand = hands[0];
        // Only before any split, on the first two cards, with equal card values, and with coins
        // for a second bet of the same size.
        return handCount == 1 && hand.size() == 2
                && ((Card) hand.elementAt(0)).getValue() == ((Card) hand.elementAt(1)).getValue()
                && CareerData.coins >= Table.getBet(0);
    }

    /**
     * Makes two hands of the pair, bets the same again on seat 1 and deals each hand a card.
     */
    public static void split() {
        // The pair's second card starts hand 1, so each hand holds one card before the deals
        // below.
        Card card = (Card) hands[0].lastElement();
        hands[0].removeElement(card);
        hands[1].addElement(card);
        // Set before dealing, so dealCard lays the hands out side by side and skips the natural
        // check.
        handCount = 2;
        placeBet(Table.getBet(0), 1);
        dealCard(0);
        dealCard(1);
    }

    /**
     * Before settling: the labels take the final totals, and a natural is marked.
     */
    public static void updateScores() {
        for (int i = 0; i < handCount; i++) {
            labels[i].setPoints(Card.sumHand(hands[i], true), Card.sumHand(hands[i], false));
        }
        if (naturalBlackjack) {
            // A natural can only happen on hand 0, so only its label gets this result.
            labels[0].resultType = ScoreLabel.BLACKJACK;
        }
    }

    /**
     * Settles one hand against the dealer: a win pays its bet 1:1 into the coins, a push leaves
     * it, a bust or a loss takes it.
     */
    public static void settleHand(int hand, int dealerTotal) {
        // The player's bust is checked first, so it loses even when the dealer busts too.
        int total = Card.sumHand(hands[hand], true);
        if (total > 21) {
            labels[hand].resultType = ScoreLabel.BUST;
            Table.removeBet(hand);
        } else if (dealerTotal > 21 || total > dealerTotal) {
            labels[hand].resultType = ScoreLabel.WIN;
            Dealer.payChips(Table.getBet(hand));
        } else if (total == dealerTotal) {
            labels[hand].resultType = ScoreLabel.PUSH;
        } else {
            labels[hand].resultType = ScoreLabel.LOSE;
            Table.removeBet(hand);
        }
    }

    public static void draw() {
        for (int i = 0; i < handCount; i++) {
            labels[i].draw();
        }
    }
}
