/*
 * Shows wrapped text in a clipped box that can scroll vertically. splitText breaks the text into
 * lines for the box width and decides whether it needs scrolling. When it does, up and down arrow
 * buttons go above and below the box. update then moves scrollOffset while an arrow is held or the
 * up or down key is used, keeping it between 0 and the offset that shows the last line. draw
 * places each line at its row plus scrollOffset, and centers the block vertically when no
 * scrolling is needed.
 */
package dormerix.scroll;

import dormerix.core.GameContext;
import dormerix.core.Keypad;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.system.Buttons;

import java.util.Vector;

public class ScrollList extends DialogManager {

    private Vector lines = new Vector();
    private int totalHeight = 0;
    /**
     * Vertical shift of the text: 0 at the top, negative as the text moves up; update keeps it at
     * or above minScrollOffset.
     */
    private float scrollOffset = 0;
    private boolean scrollable = false;
    private int styleIndex = 0;
    /**
     * When true, applyBounds leaves x, y, width and height as they are instead of copying the base
     * bounds; only the first constructor sets it.
     */
    private boolean fixed = false;
    private int alignment= 17;

    /**
     * Widget handling is enabled only for a scrollable list. applyBounds runs before addButtons
     * because the arrows are placed from y and height.
     */
    public ScrollList(int x, int y, int width, int height, boolean scroll, int colorIndex, boolean autosize, DialogManager owner) {
        super();
        this.scrollable = scroll;
        setEnabled(this.scrollable);
        this.styleIndex = colorIndex;
        this.fixed = autosize;
        this.baseX = x;
        this.baseY = y;
        this.baseWidth = width;
        this.baseHeight = height;
        applyBounds();

        if (scrollable){
            addButtons();
        }
        this.owner=owner;
    }

    public ScrollList(int x, int y, int width, int height, boolean scrollable) {
        super();
        this.scrollable = scrollable;
        setEnabled(this.scrollable);
        this.baseX = x;
        this.baseY = y;
        this.baseWidth = width;
        this.baseHeight = height;
        applyBounds();

        if (scrollable){
            addButtons();
        }
    }

    public ScrollList(int x, int y, int width, int height, boolean scrollable, DialogManager owner) {
        super();
        this.scrollable = scrollable;
        this.owner=owner;
        setEnabled(this.scrollable);
        this.baseX = x;
        this.baseY = y;
        this.baseWidth = width;
        this.baseHeight = height;
        applyBounds();

        if (scrollable) {
            addButtons();
        }
    }

    private void applyBounds() {
        if (!fixed) {
            this.x = baseX;
            this.y = baseY;

            this.width = baseWidth;
            this.height = baseHeight;
        }
    }

    private void addButtons() {
        // Existing arrows are removed first, so calling this again does not add a second pair.
        removeWidget(UP_ID);
        removeWidget(DOWN_ID);

        int x = (GameContext.screenWidth / 2) - (Buttons.arrowUp.getWidth() / 2); // Center align

        // The up arrow sits one arrow width above the box and the down arrow just below its bottom
        // edge, both centered on the screen rather than on the box.
        int upY = y - Buttons.arrowUp.getWidth();
        Button arrowUp = new Button(x, upY, Buttons.arrowUp,  Buttons.arrowUpPressed, UP_ID);
        arrowUp.setListener(this);
        arrowUp.setDirection(1);
        addWidget(arrowUp);
        arrowUp.setPressed(false);

        int downY = y + height;
        Button arrowDown = new Button(x, downY, Buttons.arrowDown,  Buttons.arrowDownPressed, DOWN_ID);
        arrowDown.setListener(this);
        arrowDown.setDirection(-1);
        addWidget(arrowDown);
        arrowDown.setPressed(false);
    }

    public final void setText(String text) {
        // Lines are split on '+' and the view returns to the top.
        splitText(text, "+");
        scrollOffset = 0;
    }

    public final void splitText(String text, String separator) {
        this.lines = TextRenderer.wrapText(text, separator, width, styleIndex);
        // The gap after the last line is not counted. With 5 lines of height 20 and a gap of 4 the
        // text is 96 high, so a box 96 high does not scroll and one 80 high does.
        this.totalHeight = lines.size() * GameContext.getFont(styleIndex).getLineHeight() -
               GameContext.getFont(styleIndex).getLineGap();
        scrollable = totalHeight > height;
        hasScroll = scrollable;

        if (scrollable) {
            // For scrolling text the total counts every line's full height, 100 in that example.
            lines = TextRenderer.wrapText(text, separator, width, styleIndex);
            totalHeight = lines.size() * GameContext.getFont(styleIndex).getLineHeight();
        }
    }

    public final void draw() {
        int textHeight = GameContext.getFont(styleIndex).getLineHeight();

        int startY = 0;
        if (!scrollable) {
            // Center vertically
            startY = (height - textHeight*lines.size()) / 2;
        }

        // Drawing is clipped to the box, and the clip is set back to the full screen at the end so
        // later drawing is not cut off.
        Graphics.setClip(x, y, width, height);
        int startX = x + (width/2);

        // Anchor the text at the left or right edge
        if ((alignment & Graphics.LEFT) > 0) {
            startX = x;
        } else if ((alignment & Graphics.RIGHT) > 0) {
            startX = x + width;
        }


        for (int line = 0; line < lines.size(); line++) {
            // Lines whose top falls outside the screen are skipped; the clip hides whatever falls
            // outside the box.
            int position = y + line*textHeight + (int)scrollOffset + startY;

            // Should this line be drawn?
            if (position >= 0 && position <= GameContext.screenHeight){
                TextRenderer.drawText((String) lines.elementAt(line),
                                                 startX, position, alignment, styleIndex);
            }
        }

        Graphics.setClip(0, 0, GameContext.screenWidth, GameContext.screenHeight);
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public final void onPause() {
    }

    public final void onResume() {
    }

    public final void update(float clockTick) {
        super.update(clockTick);
        if (scrollable) {
            Widget scrollButton = findWidget(UP_ID);
            if (scrollButton != null) {
                // The up arrow is marked pressed whenever the text is scrolled down from the top.
                if (!scrollButton.pressed && scrollOffset < 0) {
                    scrollButton.setPressed(true);
                }
            }

            if (scrollButton != null && scrollButton.visible && scrollButton.pressed && scrollButton.held ||
                                GameContext.upPressed() ||
                                Keypad.upHeld()) {
                if (scrollOffset < 0) {
                    // Scrolls 60 units per unit of clockTick, capped at the top offset 0.
                    scrollOffset += clockTick*60;
                    if (scrollOffset > 0) {
                        scrollOffset = 0;
                    }
                } else if (scrollButton != null) {
                    // With no room left above, the up arrow's held state clears.
                    scrollButton.setPressed(false);
                    scrollButton.setHeld(false);
                }
            }

            // Lowest offset, reached when the last line fits: 10 lines of 20 in a box 100 high
            // give -20 * (10 - 5) = -100. height divided by line height uses integer division.
            int minScrollOffset = -GameContext.getFont(styleIndex).getLineHeight()*
                  (lines.size() - height/GameContext.getFont(styleIndex).getLineHeight());

            scrollButton = findWidget(DOWN_ID);
            if (scrollButton != null) {
                // The down arrow is marked pressed while there is text below left to show.
                if (!scrollButton.pressed && scrollOffset > minScrollOffset) {
                    scrollButton.setPressed(true);
                }
            }
            if (scrollButton != null && scrollButton.visible && scrollButton.pressed && scrollButton.held ||
                                GameContext.downPressed() ||
                                Keypad.downHeld()) {
                if (scrollOffset > minScrollOffset) {
                    scrollOffset -= clockTick*60;
                    if (scrollOffset < minScrollOffset) {
                        scrollOffset = minScrollOffset;
                    }
                } else if (scrollButton != null) {
                    // At the bottom the down arrow's pressed and held states clear.
                    scrollButton.setPressed(false);
                    scrollButton.setHeld(false);
                }
            }
        }
    }

    public final void dispose() {
        super.dispose();
    }

    public boolean pressUp() {
        // With the up arrow present and an owner set, the list marks itself finished and reports
        // the press as handled.
        if ( (findWidget(DialogManager.UP_ID)!=null) && (owner!=null) ){
            finished = true;
            return true;
        }
        return false;
    }

    public boolean pressDown() {
        if ( (findWidget(DialogManager.DOWN_ID)!=null) && (owner!=null) ){
            finished = true;
            return true;
        }
        return false;
    }


    /**
     * Confirm behaves like pressDown.
     */
    public final boolean confirm(){
        return pressDown();
    }

    /**
     * Sets the down arrow's held flag, which update turns into scrolling; returns true for any
     * scrollable list, even one without the arrow.
     */
    public final boolean scrollDown() {
        if (scrollable) {
            Widget scrollButton = findWidget(DOWN_ID);
            if (scrollButton != null) {
                scrollButton.setHeld(true);
            }
            return true;
        }
        return false;
    }

    public final boolean isScrollable(){
        if (scrollable){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Counterpart of scrollDown for the up arrow.
     */
    public final boolean scrollUp() {
        if (scrollable) {
            Widget scrollButton = findWidget(UP_ID);
            if (scrollButton != null) {
                scrollButton.setHeld(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Gives the same result as isScrollable.
     */
    public final boolean isScrolling() {
            if (scrollable){
            return true;
        }else {
            return false;
        }
    }
}
