package dormerix.scroll;

import dormerix.core.GameContext;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.graphics.Image;

import java.util.Vector;

/**
 * A screen, and the static manager of the screens: one is current, each may name a next screen,
 * and push keeps the screens under a dialog on a stack. A screen that sets finished hands over to
 * its next screen, or to the one under it on the stack, unless it already made another screen
 * current. Keys and touches are routed here to the hooks that the screens override.
 */
public class DialogManager {

    public static final int UP_ID = 100;
    public static final int DOWN_ID = 101;

    private static DialogManager current;
    /**
     * Screens under pushed dialogs; the last element is the one handOver returns to.
     */
    private static final Vector stack = new Vector();

    protected boolean finished;
    protected boolean transparent = true;
    protected boolean visible = true;
    protected boolean hasScroll;
    protected boolean scrollRequested;
    protected ScrollList scrollList;
    protected DialogManager owner;
    /**
     * The left (confirm) and right (back) soft buttons; null where the screen has none.
     */
    protected Widget confirmButton;
    protected Widget backButton;
    protected int x = 0;
    protected int y = 0;
    protected int width = GameContext.screenWidth;
    protected int height = GameContext.screenHeight;
    /**
     * The rectangle a text box asks for; see ScrollList.
     */
    protected int baseX;
    protected int baseY;
    protected int baseWidth;
    protected int baseHeight;
    protected final Animator animator = new Animator();

    private boolean enabled = true;
    private DialogManager next;
    private final Vector widgets = new Vector();

    /**
     * Counts the frames of a screen that animates.
     */
    public static final class Animator {
        public int frames;

        public void tick() {
            frames++;
        }
    }

    public static DialogManager getInstance() {
        return current;
    }

    /**
     * Makes screen current without touching the stack.
     */
    public static void setCurrent(DialogManager screen) {
        // onHide is skipped when the same screen is set again, but onShow, and so layout, still
        // runs.
        if (current != null && current != screen) {
            current.onHide();
        }
        current = screen;
        if (screen != null) {
            // Cleared so a screen that finished before does not hand over again at once.
            screen.finished = false;
            screen.onShow();
        }
    }

    /**
     * Replaces every screen, the stack included, with screen.
     */
    public static void show(DialogManager screen) {
        // Stacked screens are dropped without onHide or dispose.
        stack.removeAllElements();
        setCurrent(screen);
    }

    public static void showDialog(DialogManager screen) {
        show(screen);
    }

    /**
     * The current screen gives way to screen and is discarded.
     */
    public static void replaceDialog(DialogManager screen) {
        // The old screen's onHide runs inside setCurrent, before dispose clears its widgets.
        DialogManager old = current;
        setCurrent(screen);
        if (old != null) {
            old.dispose();
        }
    }

    /**
     * Shows screen over the current one, which comes back when screen finishes.
     */
    public static void push(DialogManager screen) {
        if (current != null) {
            // The covered screen is kept whole, widgets included, for its return.
            stack.addElement(current);
        }
        setCurrent(screen);
    }

    /**
     * Called after screen has handled a frame or an event.
     */
    public static void handOver(DialogManager screen) {
        if (!screen.finished) {
            return;
        }
        // Cleared first so a second call for the same event hands over nothing.
        screen.finished = false;
        // A screen that already made another one current, say by push, keeps that choice.
        if (current != screen && current != null) {
            return;
        }
        // A next screen wins over the stack, which is then left as it is. With neither, the screen
        // stays current.
        if (screen.next != null) {
            setCurrent(screen.next);
        } else if (stack.size() > 0) {
            DialogManager under = (DialogManager) stack.lastElement();
            stack.removeElementAt(stack.size() - 1);
            setCurrent(under);
        }
    }

    public void setNext(DialogManager screen) {
        next = screen;
    }

    public DialogManager getNext() {
        return next;
    }

    /**
     * Gives the screen a left (confirm) and a right (back) soft button in the bottom corners; a
     * null pair means no button.
     */
    public void setImages(Image leftUp, Image leftDown, Image rightUp, Image rightDown) {
        // Buttons sit flush in the bottom corners: on a 320-high screen a 40-high image gets y
        // 280. The id is the soft key's code.
        confirmButton = leftUp == null ? null : new Widget(0, GameContext.screenHeight - leftUp.getHeight(),
                leftUp, leftDown, leftDown, GameContext.SOFT_LEFT_KEY);
        backButton = rightUp == null ? null : new Widget(GameContext.screenWidth - rightUp.getWidth(),
                GameContext.screenHeight - rightUp.getHeight(), rightUp, rightDown, rightDown, GameContext.SOFT_RIGHT_KEY);
    }

    public void addWidget(Widget widget) {
        widgets.addElement(widget);
    }

    /**
     * First widget with that id; null when none has it.
     */
    public Widget findWidget(int id) {
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = (Widget) widgets.elementAt(i);
            if (widget.id == id) {
                return widget;
            }
        }
        return null;
    }

    public void removeWidget(int id) {
        Widget widget = findWidget(id);
        if (widget != null) {
            widgets.removeElement(widget);
        }
    }

    /**
     * Clears the highlight that a key put on a widget.
     */
    public void resetFocus() {
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).setSelected(false);
        }
    }

    /**
     * A disabled screen's widgets take no touches; its soft buttons still do.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void dispose() {
        widgets.removeAllElements();
    }

    /**
     * Places the screen's parts; runs each time the screen becomes current.
     */
    public void layout() {
    }

    public void onShow() {
        layout();
    }

    public void onHide() {
    }

    public void update(float seconds) {
    }

    /**
     * Draws the whole screen: backdrop, screen, widgets and soft buttons, then the overlay.
     */
    public final void paint() {
        // Painting order: later parts cover earlier ones, so soft buttons lie over widgets.
        drawBackdrop();
        drawScreen();
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).draw();
        }
        if (confirmButton != null) {
            confirmButton.draw();
        }
        if (backButton != null) {
            backButton.draw();
        }
        drawOverlay();
    }

    public void drawBackdrop() {
    }

    public void drawScreen() {
        draw();
    }

    public void draw() {
    }

    public void drawOverlay() {
    }

    /**
     * Routes a key: the left soft key confirms and the right one goes back, each only where its
     * button is shown; 5 is the action key, 4 and 6 the left and right keys. Releasing a key acts
     * on the widget that its press selected.
     */
    public boolean handleEvent(PointerEvent event) {
        int key = event.keyCode;
        if (event.released) {
            // Releasing a soft key only lifts its button; the action ran on the press.
            if (key == GameContext.SOFT_LEFT_KEY) {
                return releaseLeft();
            }
            if (key == GameContext.SOFT_RIGHT_KEY) {
                return releaseRight();
            }
            // Only the first selected widget gets the release.
            for (int i = 0; i < widgets.size(); i++) {
                Widget widget = (Widget) widgets.elementAt(i);
                if (widget.selected) {
                    return widget.fire(false);
                }
            }
            return false;
        }
        if (key == GameContext.SOFT_LEFT_KEY) {
            // False without a button, so the key is left for the caller.
            if (confirmButton == null) {
                return false;
            }
            confirmButton.setHeld(true);
            return confirmSelection();
        }
        if (key == GameContext.SOFT_RIGHT_KEY) {
            if (backButton == null) {
                return false;
            }
            backButton.setHeld(true);
            return goBack();
        }
        // Key codes are character codes: 53, 52 and 54 are '5', '4' and '6'.
        if (key == 53) {
            return onActionKey();
        }
        if (key == 52) {
            return onLeftKey();
        }
        if (key == 54) {
            return onRightKey();
        }
        return false;
    }

    /**
     * Routes a touch: a soft button acts on release; a widget is held while touched and, when it
     * has a listener, reports press and release to it through handleItemAction. Returns false for
     * the release over a widget without a listener, so that the screen can act on it.
     */
    public boolean handlePointerEvent(KeyEvent event) {
        boolean release = event.action == KeyEvent.RELEASE;
        // The confirm button is tested first where the two overlap.
        Widget softButton = confirmButton != null && confirmButton.contains(event.x, event.y) ? confirmButton
                : backButton != null && backButton.contains(event.x, event.y) ? backButton : null;
        Widget widget = null;
        // Searched from last to first, so the widget added last, which is drawn on top, wins. A
        // disabled screen finds none.
        for (int i = widgets.size() - 1; enabled && i >= 0 && widget == null; i--) {
            Widget candidate = (Widget) widgets.elementAt(i);
            if (candidate.contains(event.x, event.y)) {
                widget = candidate;
            }
        }
        // Any release lifts every hold, soft buttons too, wherever it lands.
        if (release) {
            for (int i = 0; i < widgets.size(); i++) {
                ((Widget) widgets.elementAt(i)).setHeld(false);
            }
            releaseLeft();
            releaseRight();
        }
        if (softButton != null) {
            if (!release) {
                softButton.setHeld(true);
                return true;
            }
            // A soft button acts only when released over it; a touch that slides off does nothing.
            return softButton == confirmButton ? confirmSelection() : goBack();
        }
        if (widget == null) {
            return false;
        }
        if (release) {
            return widget.fire(false);
        }
        widget.setHeld(true);
        // A drag onto a widget holds it but reports no press.
        if (event.action == KeyEvent.PRESS) {
            widget.fire(true);
        }
        // Press and drag count as handled even without a listener.
        return true;
    }

    /**
     * A widget's action: pressed is true on its press and false on its release.
     */
    public boolean handleItemAction(int id, boolean pressed) {
        return false;
    }

    public boolean releaseLeft() {
        if (confirmButton != null) {
            confirmButton.setHeld(false);
        }
        return true;
    }

    public boolean releaseRight() {
        if (backButton != null) {
            backButton.setHeld(false);
        }
        return true;
    }

    /**
     * The left soft key.
     */
    public boolean confirmSelection() {
        return onConfirm();
    }

    public boolean onConfirm() {
        return pressDown();
    }

    public boolean pressDown() {
        return false;
    }

    /**
     * The right soft key.
     */
    public boolean goBack() {
        // When pressUp handles the key, the screen is not closed.
        return pressUp() || onBack();
    }

    public boolean pressUp() {
        return false;
    }

    /**
     * Closes the screen, handing over to its next screen or the one under it.
     */
    public boolean onBack() {
        // Only marks the screen; handOver does the switch.
        finished = true;
        return true;
    }

    /**
     * Key 5.
     */
    public boolean onActionKey() {
        return confirmSelection();
    }

    public boolean onLeftKey() {
        return false;
    }

    public boolean onRightKey() {
        return false;
    }
}
