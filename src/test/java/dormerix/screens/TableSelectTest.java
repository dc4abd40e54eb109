/*
 * Checks the table picker: opening an allowed table, stepping through the tables by keys and by
 * the arrow buttons, and the screens shown for a locked table or one whose minimum the coins do
 * not cover. toPicker goes to the picker from the main menu and then sets the static currentTable
 * directly by reflection. currentTable reads it back the same way, so the tests can check where
 * the picker ends up after each screen returns.
 */
package dormerix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.Play;
import dormerix.blackjack.CareerData;
import dormerix.blackjack.Game;
import dormerix.blackjack.Table;
import dormerix.core.GameContext;

import org.junit.Test;

public class TableSelectTest {

    private static int currentTable() throws Exception {
        return Play.field(TableSelectScreen.class, "currentTable").getInt(null);
    }

    private static void toPicker(int table) throws Exception {
        Play.toMainMenu();
        Play.key(53);
        Play.until(TableSelectScreen.class);
        Play.field(TableSelectScreen.class, "currentTable").setInt(null, table);
    }

    @Test
    public void anOpenTableThatTheCoinsCoverLoadsAndOpensTheGameTable() throws Exception {
        Play.toTable();
        // At the table the game state is 4 and the limits come from index 0 of the CareerData
        // arrays.
        assertEquals(4, GameContext.gameState);
        assertTrue(Game.running);
        assertEquals(CareerData.minBets[0], Table.minBet);
        assertEquals(CareerData.maxBets[0], Table.maxBet);
        assertEquals(0, Table.totalBet);
        assertEquals(CareerData.START_COINS, CareerData.coins);
    }

    @Test
    public void keysAndArrowButtonsStepThroughTheSixTablesWrappingRound() throws Exception {
        toPicker(0);
        // Key 4 steps back from table 0 and wraps to 5, so there are six tables; two steps with 6
        // from 5 wrap round to 1.
        Play.key(52);
        assertEquals(5, currentTable());
        Play.key(54);
        Play.key(54);
        assertEquals(1, currentTable());
        // A click on the right arrow at x 205 steps forward to 2, and two clicks on the left arrow
        // at x 25 step back to 0.
        Play.click(205, 155);
        assertEquals(2, currentTable());
        Play.click(25, 155);
        Play.click(25, 155);
        assertEquals(0, currentTable());
        Play.key(Play.RIGHT);
        Play.until(MainMenuScreen.class);
    }

    @Test
    public void aLockedTableShowsItsCostAndReturnsToThePickerOnIt() throws Exception {
        // Table 1 is not unlocked on this save, so confirming it shows the locked screen.
        toPicker(1);
        Play.key(Play.LEFT);
        Play.until(TableLockedScreen.class);
        Play.key(Play.LEFT);
        Play.until(TableSelectScreen.class);
        assertEquals(1, currentTable());
    }

    @Test
    public void aTableWhoseMinimumIsAboveTheCoinsSaysSoAndReturnsToThePicker() throws Exception {
        toPicker(1);
        CareerData.levelUnlocked[1] = true;
        // The table is unlocked, but the coins are one below its minimum bet.
        CareerData.coins = CareerData.minBets[1] - 1;
        Play.key(Play.LEFT);
        Play.until(NotEnoughMoneyScreen.class);
        Play.key(Play.LEFT);
        Play.until(TableSelectScreen.class);
        // Refusing entry leaves the coins as they were.
        assertEquals(CareerData.minBets[1] - 1, CareerData.coins);
    }
}
