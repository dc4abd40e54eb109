/*
 * Plays blackjack rounds directly on the static Table and Table2, with no screens, after stacking
 * known cards on top of the shoe. Before each test, freshTable sets 1000 coins and places a bet of
 * 10, which leaves 990 coins. The tests then check dealing order, payouts, splits, doubling, the
 * maximum bet, the card count across reshuffles and the drawing of a card in mid-flip. shoe must
 * run after the bet and before startRound, and play steps 50 ms updates until the round is
 * cleared.
 */
package dormerix.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.Play;
import dormerix.graphics.Graphics;

import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of a round at the first table (minimum 5, maximum 500), with the shoe arranged.
 */
public class RoundTest {

    /**
     * Ranks are zero-based, so a rank index is the face value minus one, with ACE as 0 and KING as
     * 12.
     */
    static final int ACE = 0;
    static final int TWO = 1;
    static final int FIVE = 4;
    static final int SIX = 5;
    static final int SEVEN = 6;
    static final int EIGHT = 7;
    static final int NINE = 8;
    static final int KING = 12;

    /**
     * Puts these ranks on top of the shoe, dealt in the order player, dealer, player, dealer,
     * then to whoever draws; twos follow.
     */
    public static void shoe(int... ranks) throws Exception {
        // deck is a static field, so it is read with a null target and refilled in place.
        Vector deck = (Vector) Play.field(Table.class, "deck").get(null);
        deck.removeAllElements();
        for (int i = 0; i < ranks.length; i++) {
            deck.addElement(new Card(0, ranks[i]));
        }
        // Forty twos after the chosen ranks give every later draw a known card.
        for (int i = 0; i < 40; i++) {
            deck.addElement(new Card(1, TWO));
        }
    }

    /**
     * Steps the table until the round is settled and cleared.
     */
    static void play() {
        // Stops after 400 updates, 20 seconds of game time, so a round that never clears fails the
        // assertion instead of hanging.
        for (int i = 0; i < 400 && Table.roundInPlay; i++) {
            Table.update(50);
        }
        assertFalse(Table.roundInPlay);
    }

    @Before
    public void freshTable() {
        Table.init();
        Table.loadBackground(0);
        Table.newGame();
        CareerData.coins = 1000;
        // addBet takes the 10 out of the coins, so each test starts from 990 coins with 10 bet.
        Table.addBet(10);
    }

    @Test
    public void theDealerStandsOnHard17AndHitsSoft17() throws Exception {
        // Player K+8 is 18 and the dealer has K+7, a hard 17, so the dealer stands and loses; the
        // win of 10 brings the coins to 1000.
        shoe(KING, KING, EIGHT, SEVEN);
        Table.startRound();
        Table2.nextHand();
        play();
        assertEquals("18 beats the dealer's 17", 1000, CareerData.coins);

        // Player K+8 is 18 and the dealer has A+6, a soft 17, so the dealer draws the two to reach
        // 19, and the bet of 10 is lost.
        shoe(KING, ACE, EIGHT, SIX);
        Table.startRound();
        Table2.nextHand();
        play();
        assertEquals("the dealer draws a two to soft 17 and the carried bet is lost", 0, Table.totalBet);
        assertEquals(1000, CareerData.coins);
    }

    @Test
    public void aWinPaysTheBetAndTheBetStaysOnForTheNextRound() throws Exception {
        shoe(KING, KING, NINE, SEVEN);
        Table.startRound();
        Table2.nextHand();
        play();
        assertEquals(1000, CareerData.coins);
        assertEquals(10, Table.totalBet);
        assertEquals(10, Table.getBet(0));
    }

    @Test
    public void aNaturalPaysThreeToTwo() throws Exception {
        // Player A+K is a natural, so the turn ends at once; 3 to 2 on 10 pays 15, giving 990 + 15
        // = 1005.
        shoe(ACE, NINE, KING, SEVEN);
        Table.startRound();
        assertFalse(Table2.turnActive);
        play();
        assertEquals(1005, CareerData.coins);
        assertEquals(10, Table.totalBet);
    }

    @Test
    public void aPushPaysNothingAndKeepsTheBet() throws Exception {
        shoe(KING, KING, EIGHT, EIGHT);
        Table.startRound();
        Table2.nextHand();
        play();
        assertEquals(990, CareerData.coins);
        assertEquals(10, Table.totalBet);
    }

    @Test
    public void twoAcesOnTenCountTwelveAndDoNotBust() throws Exception {
        // Player 5+5 is 10 against the dealer's K+7; two aces give 12, since counting either as 11
        // would make 22.
        shoe(FIVE, KING, FIVE, SEVEN, ACE, ACE);
        Table.startRound();
        Table2.hit();
        Table2.hit();
        assertTrue("5+5+A+A is 12", Table2.turnActive);
    }

    @Test
    public void aDealerBlackjackTakesEveryBet() throws Exception {
        // Dealer A+K ends the round without a player turn, and the 10 is lost.
        shoe(KING, ACE, NINE, KING);
        Table.startRound();
        play();
        assertEquals(990, CareerData.coins);
        assertEquals(0, Table.totalBet);
    }

    @Test
    public void splitHandsArePlayedOneAfterTheOtherAndSettledApart() throws Exception {
        // The kings that are cards 5 to 7 fill both split hands and the hit, so the first hand
        // reaches 28 and busts while the second stands on 18 against 17.
        shoe(EIGHT, KING, EIGHT, SEVEN, KING, KING, KING);
        Table.startRound();
        assertTrue(Table2.canSplit());
        Table2.split();
        assertEquals(10, Table.getBet(1));
        // The split places a second 10 from the coins: 990 - 10 = 980.
        assertEquals(980, CareerData.coins);
        Table2.hit();
        assertTrue("a bust moves play to the second hand", Table2.turnActive);
        Table2.nextHand();
        assertFalse(Table2.turnActive);
        play();
        assertEquals("the bust hand loses 10, the other wins 10", 990, CareerData.coins);
        assertEquals(10, Table.totalBet);
    }

    @Test
    public void aDoubledWinPaysTheDoubledBetAndABetOverTheMaximumIsPaidBack() throws Exception {
        // The bet becomes 300, leaving 700 coins; 6+5 is 11, and doubling to 600 leaves 400 coins
        // and draws the king for 21.
        Table.addBet(290);
        shoe(SIX, KING, FIVE, SEVEN, KING);
        Table.startRound();
        assertTrue(Table2.canDouble());
        Table2.doubleDown();
        assertFalse(Table2.turnActive);
        assertEquals(600, Table.totalBet);
        play();
        // The win of 600 makes 1000 coins; capping the bet at the maximum of 500 returns 100, so
        // coins are 1100, which is 1600 - 500.
        assertEquals(500, Table.totalBet);
        assertEquals(1600 - 500, CareerData.coins);
    }

    @Test
    public void theShoeKeepsEveryCardWhenTheDiscardsAreShuffledBack() throws Exception {
        // Uses the real shoe with no stacked cards and stands on every hand for 25 rounds, then
        // counts all three piles.
        for (int round = 0; round < 25; round++) {
            Table.startRound();
            while (Table2.turnActive) {
                Table2.nextHand();
            }
            play();
        }
        int cards = 0;
        for (String pile : new String[] {"deck", "cardsInPlay", "discardPile"}) {
            cards += ((Vector) Play.field(Table.class, pile).get(null)).size();
        }
        // Six decks of 52 cards.
        assertEquals(6 * 52, cards);
    }

    @Test
    public void aTurningCardIsDrawnNarrowerHalfwayThroughItsFlip() {
        BufferedImage screen = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics.setTarget(screen.createGraphics());
        Card card = new Card(0, KING);
        card.setPosition(120, 160);
        card.flip(true);
        card.update(10);
        card.draw();
        assertTrue(screen.getRGB(120, 160) != screen.getRGB(0, 0));
        // A full-width card centred on 120 would cover this column; after 10 ms of the flip it
        // shows background, so the card is drawn narrower.
        assertEquals(screen.getRGB(0, 0), screen.getRGB(121 - Card.cardWidth / 2, 160));
    }
}
