/*
 * Runs the blackjack table as static state: a six-deck shoe, the cards in play, a discard pile,
 * the bets by seat and the round timers. update moves every card and records whether all have
 * stopped, then hands control to Table2 and Dealer. When the dealer stands, settle pays the round
 * and starts a 3000 ms countdown. When it runs out, update moves the cards to the discard pile and
 * carries the bet into the next round. dealCard draws from the shoe and refills it from the
 * discard pile, and init loads the images that draw needs.
 */
package dormerix.blackjack;

import dormerix.core.GameContext;
import dormerix.core.ResourceManager;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.scroll.DialogManager;
import dormerix.screens.NotEnoughMoneyScreen;

import java.util.Vector;

public final class Table {

    private static int screenWidth = GameContext.screenWidth;
    private static int deckY= (int)(GameContext.screenHeight * 0.25f);
    private static int discardY = (int)(GameContext.screenHeight * 0.25f);
    /**
     * Running deal delay in ms: each dealt card adds 300 and update counts it down to 0; Dealer
     * waits for it to reach 0.
     */
    public static int delayMs=0;

    public static int minBet = 5;
    public static int maxBet = 500;
    public static boolean roundInPlay;

    private static Image backgroundImage = null;

    private static Image deckImage = null;
    private static Image shuffleImage = null;
    private static float spin = 0;
    private static int shuffleTimer = 0;

    private static Vector deck = new Vector();
    private static Vector cardsInPlay = new Vector();
    private static Vector discardPile = new Vector();
    /**
     * Sum of betBySeat, kept in step by the bet methods.
     */
    public static int totalBet;

    /**
     * Bet per seat; addBet and the round carry-over use seat 0, while addChip uses the chip's
     * seat.
     */
    private static int[] betBySeat = new int[2];

    private static int deckCount = 6;
    private static boolean settled = false;
    /**
     * Milliseconds left before a settled round is cleared from the table.
     */
    private static int clearCountdown = 0;

    public static boolean cardsAtRest;

    public static void init () {

        Table.deckImage = ImageLoader.loadImage("/gameplay/deck.png");
        Table.shuffleImage = ImageLoader.loadImage("/gameplay/shuffle.png");

        Card.loadImages();
        Chip.loadImages();

        ScoreLabel.loadImages();

        Table2.initHands();

        totalBet = 0;
        // init starts with no bet on any seat.
        for (int seat=0;seat<betBySeat.length;seat++) {
            betBySeat[seat] = 0;
        }
    }

    public static void loadBackground (int difficulty) {
        String backgroundName = "/gameplay/background_"+
                    (difficulty+1)+".png";

        Table.backgroundImage = ImageLoader.loadImage(backgroundName);

        if (backgroundImage == null) {
            backgroundImage = ImageLoader.loadImage("/gameplay/background_1.png");
        }

        // Ties the minimum bet to CareerData.minBets and the maximum bet to CareerData.maxBets,
        // both indexed by difficulty.
        minBet = CareerData.minBets[difficulty];
        maxBet = CareerData.maxBets[difficulty];
    }

    public static void update(int clockTick) {
        boolean finished = true;

        // Every card in the shoe, in play and on the discard pile advances each frame, so delays
        // and flips keep running whichever pile a card is in.
        for (int i=0,len=deck.size();i<len;i++) {
            Card card = (Card)deck.elementAt(i);
            card.update(clockTick);
            if (!card.atRest) {
                finished = false;
            }
        }
        for (int i=0,len=cardsInPlay.size();i<len;i++) {
            Card card = (Card)cardsInPlay.elementAt(i);
            card.update(clockTick);
            if (!card.atRest) {
                finished = false;
            }
        }
        for (int i=0,len=discardPile.size();i<len;i++) {
            Card card = (Card)discardPile.elementAt(i);
            card.update(clockTick);
            if (!card.atRest) {
                finished = false;
            }
        }
        // cardsAtRest is true only once every card in every pile has finished moving.
        Table.cardsAtRest = finished;

        // Table2 and then Dealer run after cardsAtRest is set, so both see this frame's card
        // state.
        Table2.update(clockTick);

        Dealer.update(clockTick);

        if (settled) {
            clearCountdown -= clockTick;
            if (clearCountdown <= 0) {
                Table2.reset();
                Dealer.reset();

                // Each pass takes element 0 and removes it, so len passes drain cardsInPlay front
                // to back into the discard pile. The cards go face down and move to the left edge.
                for (int i=0,len=cardsInPlay.size();i<len;i++) {
                   Card card = (Card)cardsInPlay.elementAt(0);
                   card.flip(false);
                   card.moveTo(0, discardY);
                   discardPile.addElement(card);
                   cardsInPlay.removeElementAt(0);
                }

                // Bets left on all seats after settling are summed into seat 0 and carried into
                // the next round.
                totalBet = 0;
                for (int seat=0;seat<betBySeat.length;seat++) {
                    totalBet += betBySeat[seat];
                    betBySeat[seat] = 0;
                }
                betBySeat[0] = totalBet;
                // A carried bet over maxBet is paid back to coins, and a fresh bet of maxBet
                // is placed.
                if (totalBet > maxBet) {
                    payOut();
                    Table2.placeBet(maxBet, 0);
                }

                CareerData.unlockReady();

                cardsInPlay.removeAllElements();
                // Clearing settled lets settle pay the next round.
                settled = false;
                clearCountdown = 0;
                roundInPlay = false;

                // Warns when carried bet plus coins cannot cover minBet.
                if (totalBet + CareerData.coins < minBet) {
                    DialogManager.show(new NotEnoughMoneyScreen(minBet));
                }
            }
        }

        // Clamped at 0, so the next deal's delays start again from 300.
        if (delayMs > 0) {
            delayMs -= clockTick;
            if (delayMs < 0) {
                delayMs = 0;
            }
        }
        // While the shuffle indicator shows, spin turns 200 degrees per second backwards, wrapped
        // into the range 0 to 360.
        if (shuffleTimer > 0) {
            shuffleTimer -= clockTick;
            spin -= (clockTick / 1000.0f) * 200;
            if (spin < 0) {
                spin += 360;
            }
        }
    }

    /**
     * Deals player, dealer, player, dealer. The first dealer card is the hole card. It stays on
     * its back, since a new card already shows its back, until Dealer.update reveals hand element
     * 0.
     */
    public static void startRound() {
        roundInPlay = true;
        Table2.dealCard(0);
        Dealer.dealCard(false);
        Table2.dealCard(0);
        Dealer.dealCard(true);
    }

    /**
     * Deals the top card into cardsInPlay with a 300 ms step per deal, so consecutive cards animate
     * one after another.
     */
    public static Card dealCard() {
        // Dealing
        while (true) {
            if (deck.size() > 0) {
                cardsAtRest = false;
                delayMs += 300;

                Card card = (Card)deck.elementAt(0);
                card.delay = delayMs;
                card.faceUp = true;
                cardsInPlay.addElement(card);
                deck.removeElementAt(0);

                // check if deck refresh is necessary
                int threshold = (int)(52 * deckCount * 0.20f);
                if (threshold < discardPile.size()) {
                    refillDeck();
                }

                int last = cardsInPlay.size()-1;

                return (Card)cardsInPlay.elementAt(last);
            }
            // An empty shoe is refilled from the discard pile and the loop tries again.
            refillDeck();
        }
    }

    /**
     * Shuffles the discard pile back into the deck, so cards still in hands stay out of the new
     * shoe.
     */
    private static void refillDeck() {
        for (int i=0,len=discardPile.size();i<len;i++) {
            Card card = (Card)discardPile.elementAt(0);
            // Returned cards jump to the shoe position at the right edge without animating.
            card.setPosition(screenWidth, deckY);
            card.faceUp = true;
            deck.addElement(card);
            discardPile.removeElementAt(0);
        }
        discardPile.removeAllElements();

        // Shuffles twice, as newGame does; each shuffle also restarts the shuffle indicator.
        for (int i=0;i<2;i++) {
            shuffleDeck();
        }
    }

    public static void settle() {
        // Dealer.update keeps calling settle on later frames until the table clears, so this guard
        // keeps the round from being paid twice.
        if (settled) {
            return;
        }

        // Scores are refreshed first, so the payout sees the final totals.
        Table2.updateScores();
        Dealer.computeTotals();

        // Paying
        if (Dealer.blackjack && !Table2.naturalBlackjack) {
            // dealer got blackjack, but no player!
            // All bets are taken!
            totalBet = 0;
            for (int seat=0;seat<betBySeat.length;seat++) {
                betBySeat[seat] = 0;
            }
        } else if (Table2.naturalBlackjack && !Dealer.blackjack) {
            // A player natural against no dealer blackjack adds 1.5 times the bet to coins through
            // Dealer.payChips, so a bet of 20 pays 30. The bet itself stays on the table and
            // carries into the next round.
            Dealer.payChips((int)(totalBet*1.5f));
        } else {
            // Otherwise Table2 settles each hand against the dealer's high total; two naturals
            // also end up here.
            int dealerTotal = Dealer.handTotals[0];
            for (int i=0,len=Table2.handCount;i<len;i++) {
                Table2.settleHand(i, dealerTotal);
            }
        }

        settled = true;
        // The table is cleared 3000 ms later, in update.
        clearCountdown = 3000;
    }

    /**
     * Moves coins onto seat 0, so coins and the bet change by the same amount.
     */
    public static void addBet(int diff) {
        CareerData.coins -= diff;
        totalBet += diff;
        betBySeat[0] += diff;
    }

    /**
     * Adds the chip's value to its seat and to the total without touching coins.
     */
    public static void addChip(Chip chip) {
        int diff = chip.getValue();
        totalBet += diff;
        betBySeat[chip.seat] += diff;
    }

    /**
     * Drops the seat's bet from the total; coins are not credited here.
     */
    public static void removeBet(int seat) {
        totalBet -= betBySeat[seat];
        betBySeat[seat]=0;
    }

    /**
     * Returns every bet on the table to coins and empties all seats.
     */
    public static void payOut() {
        CareerData.coins += totalBet;
        totalBet = 0;
        for (int seat=0;seat<betBySeat.length;seat++) {
            betBySeat[seat] = 0;
        }
    }

    public static int getBet(int seat) {
        return betBySeat[seat];
    }

    public static void newGame() {
        // set up the deck
        deck.removeAllElements();
        cardsInPlay.removeAllElements();
        discardPile.removeAllElements();

        // Each deck adds 13 ranks in 4 suits, so the shoe holds 6 * 52 = 312 cards.
        for (int i=0;i<deckCount;i++) {
            for (int value=1; value<14; value++) {
                if (value<13) {
                    for (int suit=0; suit<4; suit++) {
                        Card newCard = new Card(suit, value);
                        deck.addElement(newCard);
                    }
                } else {
                    // The thirteenth value adds the four rank 0 (ace) cards.
                    for (int suit=0;suit<4;suit++) {
                        int rank = 0;
                        Card newCard = new Card(suit, rank);
                        deck.addElement(newCard);
                    }
                }
            }
        }

        for (int i=0;i<2;i++) {
            shuffleDeck();
        }

        // Every card starts at the shoe position, so dealing animates it from the right edge.
        for (int i=0,len=deck.size();i<len;i++) {
            Card card = (Card) deck.elementAt(i);
            card.setPosition(screenWidth, deckY);
        }

        Table2.reset();
        Dealer.reset();

        roundInPlay = false;
        // Stays false until the next update has checked the cards.
        cardsAtRest = false;
        delayMs = 0;

        settled = false;
        clearCountdown = 0;
    }

    private static void shuffleDeck() {
        int last = deck.size();
        // With one card or none there is no other position to swap with, and the redraw loop below
        // needs one.
        if (last <= 1) {
            return;
        }

        // Two passes, forward then backward, swap each position with a randomly drawn one. The
        // draw repeats while it equals the current index, so no position swaps with itself.
        for (int i=0;i<last;i++) {
            int randomCard;
            while ((randomCard = ResourceManager.random(last))==i);
            Card temp = (Card)deck.elementAt(i);
            deck.setElementAt(deck.elementAt(randomCard), i);
            deck.setElementAt(temp, randomCard);
        }
        for (int i=last-1;i>0;i--) {
            int randomCard;
            while ((randomCard = ResourceManager.random(last))==i);
            Card temp = (Card)deck.elementAt(i);
            deck.setElementAt(deck.elementAt(randomCard), i);
            deck.setElementAt(temp, randomCard);
        }

        // Shows the shuffle indicator for 2000 ms.
        shuffleTimer = 2000;
        spin = 0;
    }

    public static void draw() {
        // Drawing runs back to front: background, discard pile, cards in play, shoe, shuffle
        // indicator, then Table2 and the dealer result on top.
        SpriteRenderer.drawCentered(
                    backgroundImage, GameContext.screenWidth/2, GameContext.screenHeight/2,
                    GameContext.screenWidth, GameContext.screenHeight);

        // Cards at rest on the discard pile lie stacked, so only the first of them is drawn; cards
        // still moving there are all drawn.
        int lastDrawn = 0;
        for (int i=0,len=discardPile.size();i<len;i++) {
            Card card = (Card)discardPile.elementAt(i);
            if (card.atRest) {
                if (lastDrawn==0) {
                    card.drawShadow();
                    card.draw();
                    lastDrawn = 1;
                }
            } else {
                card.drawShadow();
                card.draw();
            }
        }

        for (int i=0,len=cardsInPlay.size();i<len;i++) {
            Card card = (Card)cardsInPlay.elementAt(i);
            card.drawShadow();
            card.draw();
        }
        if (deckImage!=null) {
            SpriteRenderer.drawCentered(
                    deckImage, screenWidth, deckY,
                    deckImage.getWidth(), deckImage.getHeight());
        }

        if (shuffleTimer > 0 && shuffleImage != null) {
            // Placed so the indicator's right edge meets the screen's right edge.
            float x = screenWidth - shuffleImage.getWidth() / 2;
            SpriteRenderer.drawCentered(
                    shuffleImage, x, deckY,
                    shuffleImage.getWidth(), shuffleImage.getHeight());
        }
        Table2.draw();
        Dealer.drawResult();
    }
}
