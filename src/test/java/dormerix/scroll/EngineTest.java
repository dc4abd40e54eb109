/*
 * Tests the screen engine directly, mostly without starting the game. Probe is a DialogManager
 * that records which hooks a key reaches. The tests check that handOver makes a finished screen
 * give way to its next screen or to the one it was pushed over, and that soft keys reach the hooks
 * only once button images are set. Separate tests cover text wrapping at a separator, at the
 * character 0377 and at a pixel width, loading a missing image as null, and keyboard scrolling of
 * a ScrollList with no arrows.
 */
package dormerix.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.Play;
import dormerix.core.GameContext;
import dormerix.core.PointerEvent;
import dormerix.core.TextRenderer;
import dormerix.graphics.ImageLoader;

import java.util.Arrays;
import org.junit.Test;

public class EngineTest {

    /**
     * Records which hooks the routing reaches.
     */
    static final class Probe extends DialogManager {
        String calls = "";

        public boolean pressDown() {
            // Each hook appends its name and a space, so the order of calls can be compared as one
            // string.
            calls += "pressDown ";
            return true;
        }

        public boolean pressUp() {
            calls += "pressUp ";
            // Returns false, unlike the other two hooks, yet handleEvent still reports the soft
            // left key as handled below.
            return false;
        }

        public boolean onBack() {
            calls += "onBack ";
            return true;
        }
    }

    @Test
    public void aFinishedScreenHandsOverToItsNextScreenOrToTheOneUnderIt() {
        Probe menu = new Probe();
        Probe dialog = new Probe();
        Probe next = new Probe();
        DialogManager.show(menu);
        // dialog is pushed over menu, so when it is handed over as finished, menu becomes current
        // again.
        DialogManager.push(dialog);
        dialog.finished = true;
        DialogManager.handOver(dialog);
        assertSame(menu, DialogManager.getInstance());

        // A finished screen that has a next screen hands over to it instead.
        menu.setNext(next);
        menu.finished = true;
        DialogManager.handOver(menu);
        assertSame(next, DialogManager.getInstance());
    }

    @Test
    public void aFinishedScreenThatMadeAnotherCurrentStaysAway() {
        Probe first = new Probe();
        Probe other = new Probe();
        DialogManager.show(first);
        first.setNext(new Probe());
        // Another screen is made current before first finishes; handOver then leaves that other
        // screen in place and ignores first's next screen.
        DialogManager.setCurrent(other);
        first.finished = true;
        DialogManager.handOver(first);
        assertSame(other, DialogManager.getInstance());
    }

    @Test
    public void softKeysReachTheConfirmAndBackHooksOnlyWhereTheirButtonsAreShown() {
        Probe screen = new Probe();
        // Without button images neither soft key is handled, and no hook is called.
        assertFalse(screen.handleEvent(new PointerEvent(GameContext.SOFT_LEFT_KEY, false)));
        assertFalse(screen.handleEvent(new PointerEvent(GameContext.SOFT_RIGHT_KEY, false)));
        assertEquals("", screen.calls);

        // The ok image goes in the first slot and the back image in the third.
        screen.setImages(ImageLoader.loadImage("/menu/ok.png"), null, ImageLoader.loadImage("/menu/back.png"), null);
        assertTrue(screen.handleEvent(new PointerEvent(GameContext.SOFT_LEFT_KEY, false)));
        assertTrue(screen.handleEvent(new PointerEvent(GameContext.SOFT_RIGHT_KEY, false)));
        assertTrue(screen.handleEvent(new PointerEvent(53, false)));
        // The left soft key calls pressDown and then pressUp, the right soft key calls onBack, and
        // key 53 calls only pressDown.
        assertEquals("pressDown pressUp onBack pressDown ", screen.calls);
    }

    @Test
    public void textSplitsAtItsSeparatorAndAt377AndWrapsToAWidth() {
        // The width is exactly that of "three four", so "three four five" breaks before "five".
        int width = GameContext.font.stringWidth("three four");
        assertEquals(Arrays.asList("one", "two", "three four", "five"),
                TextRenderer.wrapText("one+two\377three four five", "+", width, 0));
    }

    @Test
    public void aMissingImageLoadsAsNull() {
        assertNull(ImageLoader.loadImage("/menu/no_such_image.png"));
        assertNotNull(ImageLoader.loadImage("/menu/ok.png"));
    }

    @Test
    public void aListWithoutArrowsGivenTextTooLongForItScrollsByKeys() throws Exception {
        Play.toMainMenu();
        // 40 pixels high, too short for six lines; the last argument, false, means the list has no
        // arrows.
        ScrollList list = new ScrollList(10, 70, 220, 40, false);
        list.setText("one+two+three+four+five+six");
        DialogManager.show(list);
        // A brief press of 2 before holding 8 for 60 frames still leaves the text scrolled up,
        // with a negative offset.
        GameContext.keyPressed(50);
        Play.frames(2);
        GameContext.keyReleased(50);
        GameContext.keyPressed(56);
        Play.frames(60);
        GameContext.keyReleased(56);
        assertTrue(Play.field(ScrollList.class, "scrollOffset").getFloat(list) < 0);
    }
}
