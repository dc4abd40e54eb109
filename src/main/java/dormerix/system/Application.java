/*
 * Runs the game as a desktop program: main builds the AppConfig subclass and run opens a
 * fixed-size window whose canvas shows GameContext's screen image. Keyboard keys are turned into
 * phone key codes by phoneKey and passed to GameContext as presses and releases, and mouse
 * presses, drags and releases become pointer events. After GameContext.start the loop on the
 * calling thread ticks the game, paints the canvas and sleeps out the rest of a 33 ms frame.
 */
package dormerix.system;

import dormerix.core.GameContext;
import dormerix.core.KeyEvent;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/**
 * The desktop program: one window of the screen's size, the keyboard as the phone's keys, the
 * mouse as its touch screen, and the loop at about 30 frames a second.
 */
public class Application {

    /**
     * Set by the constructor, so it holds the last Application built, in practice the AppConfig
     * that main creates.
     */
    public static Application instance;

    /**
     * The phone key that each pressed keyboard key stands for, so that its release matches.
     */
    private final Hashtable pressedKeys = new Hashtable();

    protected Application() {
        instance = this;
    }

    public static void main(String[] args) {
        new AppConfig().run();
    }

    /**
     * Digits, '*' and '#' as themselves; the arrow keys as 2, 8, 4 and 6; Enter and Space as 5;
     * F1 the left soft key; F2 and Escape the right one. -1 for any other key.
     */
    static int phoneKey(java.awt.event.KeyEvent e) {
        // A digit comes back as its char value, so '2' gives 50, the same code that the up arrow
        // gives below; the screens therefore treat both keys alike.
        char c = e.getKeyChar();
        if (c >= '0' && c <= '9' || c == '*' || c == '#') {
            return c;
        }
        switch (e.getKeyCode()) {
            case java.awt.event.KeyEvent.VK_UP: return 50;
            case java.awt.event.KeyEvent.VK_DOWN: return 56;
            case java.awt.event.KeyEvent.VK_LEFT: return 52;
            case java.awt.event.KeyEvent.VK_RIGHT: return 54;
            case java.awt.event.KeyEvent.VK_ENTER:
            case java.awt.event.KeyEvent.VK_SPACE: return 53;
            case java.awt.event.KeyEvent.VK_F1: return GameContext.SOFT_LEFT_KEY;
            case java.awt.event.KeyEvent.VK_F2:
            case java.awt.event.KeyEvent.VK_ESCAPE: return GameContext.SOFT_RIGHT_KEY;
            default: return -1;
        }
    }

    void run() {
        // update is overridden to call paint directly, skipping AWT's default clear of the
        // background before each repaint.
        final Canvas canvas = new Canvas() {
            public void paint(Graphics g) {
                g.drawImage(GameContext.getScreen(), 0, 0, null);
            }

            public void update(Graphics g) {
                paint(g);
            }
        };
        canvas.setSize(GameContext.screenWidth, GameContext.screenHeight);
        // Without this, keys such as Tab would move focus instead of reaching the key listener.
        canvas.setFocusTraversalKeysEnabled(false);
        canvas.addKeyListener(new KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                int key = phoneKey(e);
                // The map is keyed by key code, so auto-repeated presses of a held key are dropped
                // until its release, and the release reports the same phone key that the press
                // did.
                if (key != -1 && !pressedKeys.containsKey(e.getKeyCode())) {
                    pressedKeys.put(e.getKeyCode(), key);
                    GameContext.keyPressed(key);
                }
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
                // A release whose press was never mapped finds nothing here and sends no event.
                Object key = pressedKeys.remove(e.getKeyCode());
                if (key != null) {
                    GameContext.keyReleased(((Integer) key).intValue());
                }
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                GameContext.pointer(KeyEvent.PRESS, e.getX(), e.getY());
            }

            public void mouseDragged(MouseEvent e) {
                GameContext.pointer(KeyEvent.DRAG, e.getX(), e.getY());
            }

            public void mouseReleased(MouseEvent e) {
                GameContext.pointer(KeyEvent.RELEASE, e.getX(), e.getY());
            }
        };
        // The one adapter is registered twice because drags come through the motion listener and
        // presses and releases through the mouse listener.
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);

        Frame frame = new Frame("Blackjack");
        frame.add(canvas);
        frame.setResizable(false);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                GameContext.exitApplication();
            }
        });
        frame.setVisible(true);
        canvas.requestFocus();

        GameContext.start();
        while (true) {
            long start = System.currentTimeMillis();
            try {
                GameContext.tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // getGraphics can return null while the canvas is not displayable; that frame is then
            // not painted.
            Graphics g = canvas.getGraphics();
            if (g != null) {
                canvas.paint(g);
                g.dispose();
            }
            // Example: a tick and paint that took 20 ms leaves 13 ms to sleep; one that took 40 ms
            // gives -7, and the sleep is still 1 ms.
            long rest = 33 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(Math.max(rest, 1));
            } catch (InterruptedException e) {
                // An interrupt ends run, and with it main.
                return;
            }
        }
    }
}
