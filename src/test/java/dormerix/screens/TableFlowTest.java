/*
 * Drives the game table through keys, held keys and clicks at screen coordinates, starting from
 * Play.toTable with 1000 coins and a bet of 0. The bet tests check that holding a key or button
 * keeps changing the bet only while it is held and that the bet never exceeds the coins. The round
 * tests stack the shoe with RoundTest.shoe and check the settlement, the unlocking of a new table,
 * the screen shown when money runs short and the pause menu. untilCleared steps 33 ms frames until
 * the round ends, with a limit of 400.
 */
package dormerix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.Play;
import dormerix.blackjack.CareerData;
import dormerix.blackjack.Game;
import dormerix.blackjack.RoundTest;
import dormerix.blackjack.Table;
import dormerix.core.GameContext;
import dormerix.core.KeyEvent;
import dormerix.system.Settings;

import org.junit.Test;

/**
 * The game table as a player meets it: the bet, a round, a new table, too little money and pause.
 */
public class TableFlowTest {

    private static void untilCleared() {
        for (int i = 0; i < 400 && Table.roundInPlay; i++) {
            GameContext.frame(33);
        }
    }

    @Test
    public void holdingSixOrTheRightArrowRaisesTheBetUntilReleasedAndFourLowersIt() throws Exception {
        Play.toTable();
        // Holding 54 ('6') for 30 frames keeps raising the bet; the frame after the release lets
        // the change settle before the bet is read.
        GameContext.keyPressed(54);
        Play.frames(30);
        GameContext.keyReleased(54);
        Play.frames(1);
        int bet = Table.totalBet;
        assertTrue(bet > Table.minBet);
        // Raising the bet moves coins onto the table, so coins plus bet stays at 1000.
        assertEquals(1000, CareerData.coins + bet);
        // The bet stays the same for 30 frames after the release, so the raise stops when the key
        // is let go.
        Play.frames(30);
        assertEquals(bet, Table.totalBet);

        // A press held for 20 frames at this point on the screen raises the bet the same way.
        GameContext.pointer(KeyEvent.PRESS, 190, 266);
        Play.frames(20);
        GameContext.pointer(KeyEvent.RELEASE, 190, 266);
        Play.frames(1);
        assertTrue(Table.totalBet > bet);
        bet = Table.totalBet;
        Play.frames(20);
        assertEquals(bet, Table.totalBet);

        // Holding 52 ('4') for 90 frames lowers the bet to 0 and returns all of it to the coins.
        GameContext.keyPressed(52);
        Play.frames(90);
        GameContext.keyReleased(52);
        Play.frames(1);
        assertEquals(0, Table.totalBet);
        assertEquals(1000, CareerData.coins);
    }

    @Test
    public void theBetNeverTakesMoreThanTheCoins() throws Exception {
        Play.toTable();
        CareerData.coins = 12;
        GameContext.keyPressed(54);
        // Holding the raise key for 60 frames stops at 12, all the coins there are.
        Play.frames(60);
        assertEquals(12, Table.totalBet);
        assertEquals(0, CareerData.coins);
    }

    @Test
    public void aRoundIsDealtHitStoodAndSettledByKeysAndClicks() throws Exception {
        Play.toTable();
        // Ranks K, K, 2, 7, 7 give the player K+2 and the dealer K+7; the next seven goes to the
        // player's hit.
        RoundTest.shoe(12, 12, 1, 6, 6);
        Table.addBet(10);
        // Key 5 deals, keys 4 then 5 take one card, and the click ends the turn, leaving 19
        // against 17.
        Play.key(53);
        assertTrue(Table.roundInPlay);
        Play.key(52);
        Play.key(53);
        Play.click(210, 300);
        untilCleared();
        // The win of 10 is paid to the coins while the bet of 10 stays on, so coins plus bet is
        // 1010.
        assertEquals("K+2+7 = 19 beats K+7", 1010, CareerData.coins + Table.totalBet);
        assertEquals(10, Table.totalBet);
    }

    @Test
    public void reachingATablesCostUnlocksItAndAnnouncesIt() throws Exception {
        Play.toTable();
        // After the bet of 10, coins are costs[1] - 10; the player's K+9 beats the dealer's K+7,
        // and the win brings the coins back to costs[1].
        CareerData.coins = CareerData.costs[1];
        RoundTest.shoe(12, 12, 8, 6);
        Table.addBet(10);
        Play.key(53);
        Play.key(53);
        Play.until(NewTableScreen.class);
        assertTrue(CareerData.levelUnlocked[1]);
        assertTrue(Game.paused);
        Play.key(Play.LEFT);
        Play.until(GameTableScreen.class);
        assertFalse(Game.paused);
    }

    @Test
    public void tooLittleMoneyAfterARoundSaysSoAndLeavesTheTableWithTheCoinsKept() throws Exception {
        Play.toTable();
        // The bet of 5 leaves 3 coins; the player's K+7 loses to the dealer's K+9, leaving 3
        // coins, which is below this table's minimum of 5.
        CareerData.coins = 8;
        RoundTest.shoe(12, 12, 6, 8);
        Table.addBet(5);
        Play.key(53);
        Play.key(53);
        Play.until(NotEnoughMoneyScreen.class);
        Play.key(Play.LEFT);
        Play.until(MainMenuScreen.class);
        assertEquals(3, CareerData.coins);
        assertEquals(0, Table.totalBet);
        assertEquals(3, GameContext.gameState);
    }

    @Test
    public void pauseResumesOpensOptionsAndQuitsPayingTheBetBack() throws Exception {
        Play.toTable();
        Table.addBet(10);
        // A click near the top right corner opens the pause screen, which pauses the game; key 5
        // resumes play.
        Play.click(230, 10);
        Play.until(PauseScreen.class);
        assertTrue(Game.paused);
        Play.key(53);
        Play.until(GameTableScreen.class);
        assertFalse(Game.paused);

        // The right soft key pauses again, and the second entry opens the options.
        Play.key(Play.RIGHT);
        Play.key(56);
        Play.key(53);
        Play.until(Settings.class);
        Play.key(Play.RIGHT);
        Play.until(PauseScreen.class);

        // The third entry asks whether to quit; the right soft key answers no, and after that key
        // 2 then 5 asks again.
        Play.key(56);
        Play.key(56);
        Play.key(53);
        Play.until(QuitConfirmDialog.class);
        Play.key(Play.RIGHT);
        Play.until(PauseScreen.class);
        Play.key(50);
        Play.key(53);
        Play.until(QuitConfirmDialog.class);
        Play.key(Play.LEFT);
        Play.until(MainMenuScreen.class);
        // Leaving through the quit question pays the bet of 10 back, so the coins are 1000 again.
        assertEquals(1000, CareerData.coins);
        assertFalse(Game.running);
    }
}
