/*
 * Builds a menu screen from the shared MenuLayout box by stacking text items in a column centred
 * in it. Keys 2 and 8 move the selection with wrap-around, and any other key goes to
 * DialogManager. A touch is offered to the soft buttons and widgets first, then to the items.
 */
package dormerix.ui;

import dormerix.core.GameContext;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.scroll.DialogManager;
import dormerix.system.MenuLayout;

import java.util.Vector;

/**
 * A screen with a column of items: 2 and 8 move the selection, a touch selects an item and its
 * release is reported as handleItemAction(1000 + index, false), the press as (1000 + index, true).
 */
public class Menu extends DialogManager {

    /**
     * Index into items; onShow sets it back to 0 each time the menu becomes current.
     */
    protected int selectedIndex = 0;
    protected int menuHeight;
    private final Vector items = new Vector();

    public Menu() {
        y = MenuLayout.top;
        height = MenuLayout.height;
    }

    public void addItem(String text) {
        items.addElement(text);
    }

    public void setItem(int index, String text) {
        items.setElementAt(text, index);
    }

    public void resetSelection() {
        selectedIndex = 0;
    }

    public void onShow() {
        super.onShow();
        resetSelection();
    }

    /**
     * The last 4 pixels of each row are left as a gap, since drawScreen fills only itemHeight() -
     * 4.
     */
    private int itemHeight() {
        return GameContext.font.getLineHeight() + 12;
    }

    /**
     * Centres the block of rows in the box: with height 170, four items and rows of 30, the block
     * starts 25 below y, so item 1 starts at y + 55.
     */
    private int itemTop(int index) {
        return y + (height - items.size() * itemHeight()) / 2 + index * itemHeight();
    }

    public void drawScreen() {
        for (int i = 0; i < items.size(); i++) {
            Graphics.fillRect(i == selectedIndex ? 0xe0a020 : 0x305080, x + 20, itemTop(i), width - 40, itemHeight() - 4);
            TextRenderer.drawText((String) items.elementAt(i), x + width / 2, itemTop(i) + (itemHeight() - 4) / 2, 3, 0);
        }
    }

    public boolean handleEvent(PointerEvent event) {
        if (!event.released && (event.keyCode == 50 || event.keyCode == 56) && items.size() > 0) {
            // Adding size - 1 steps back modulo size: with four items, 2 from item 0 gives (0 + 3)
            // % 4 = 3, the last item.
            selectedIndex = (selectedIndex + (event.keyCode == 50 ? items.size() - 1 : 1)) % items.size();
            return true;
        }
        return super.handleEvent(event);
    }

    public boolean handlePointerEvent(KeyEvent event) {
        if (super.handlePointerEvent(event)) {
            return true;
        }
        for (int i = 0; i < items.size(); i++) {
            if (event.x >= x + 20 && event.x < x + width - 20 && event.y >= itemTop(i) && event.y < itemTop(i) + itemHeight()) {
                // A release leaves the selection where its press or drag put it.
                if (event.action != KeyEvent.RELEASE) {
                    selectedIndex = i;
                }
                // A drag only moves the selection; a press or release is reported with pressed
                // true only for the press.
                return event.action == KeyEvent.DRAG || handleItemAction(1000 + i, event.action == KeyEvent.PRESS);
            }
        }
        return false;
    }
}
