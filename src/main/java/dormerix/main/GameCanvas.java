/*
 * Turns the platform's key and touch callbacks into queued events for the game loop. Key presses
 * and releases share one dispatcher that maps several raw codes onto a single digit or symbol key.
 * It also records in public static flags whether the up or down direction is held. A second quick
 * touch press near the first is sent as a separate event kind, while drags go through unchanged.
 * The constructor publishes the screen size to GameState and sets the drawing target on Graphics.
 */
package dormerix.main;

import dormerix.graphics.Graphics;
import dormerix.system.BaseApplication;

// 游戏画布，处理键盘和触屏输入
public final class GameCanvas extends BaseApplication {
    /**
     * Static so other code can poll it; set on press and cleared on release of any code that maps
     * to '8' (likewise '2' for upHeld).
     */
    public static boolean downHeld = false;
    public static boolean upHeld = false;
    /**
     * Position and time of the last single press; -1, -1 and 0 mean no press is waiting for a
     * second tap.
     */
    private int lastPressX;
    private int lastPressY;
    private long lastPressTime;

    public GameCanvas() {
        lastPressX = -1;
        lastPressY = -1;
        lastPressTime = 0L;
        GameState.screenHeight = super.getBaseHeight();
        GameState.screenWidth = super.getBaseWidth();
        Graphics.setTarget(super.getGraphicsTarget());
        setFullScreenMode(true);
    }

    public final void keyReleased(int k) {
        dispatchKey(k, false);
    }

    public final void keyPressed(int k) {
        dispatchKey(k, true);
    }

    /**
     * The first matching branch queues one key and returns, and unmapped codes are dropped; down
     * carries press versus release so both callbacks share one mapping.
     */
    private void dispatchKey(int k, boolean down) {
        // Releases are dropped too, so a direction held when the lock starts keeps its held flag
        // until an unlocked event for that key arrives.
        if (GameState.inputLocked)
            return;

        // Soft keys are queued under their own code rather than a digit.
        if (k == GameState.RIGHT_SOFT_KEY) {
            EventQueue.sendKey(GameState.RIGHT_SOFT_KEY, down);
            return;
        }

        if (k == GameState.LEFT_SOFT_KEY) {
            EventQueue.sendKey(GameState.LEFT_SOFT_KEY, down);
            return;
        }

        if (k == 82 || k == 114 || k == 50) {
            EventQueue.sendKey('2', down);
            upHeld = down;
            return;
        }

        if (k == 67 || k == 99 || k == 56) {
            EventQueue.sendKey('8', down);
            downHeld = down;
            return;
        }

        if (k == 68 || k == 100 || k == 52) {
            EventQueue.sendKey('4', down);
            return;
        }

        if (k == 71 || k == 103 || k == 54) {
            EventQueue.sendKey('6', down);
            return;
        }

        if (k == 70 || k == 102 || k == 53) {
            EventQueue.sendKey('5', down);
            return;
        }

        if (k == 48 || k == 48 || k == 48) {
            EventQueue.sendKey('0', down);
            return;
        }

        if (k == 69 || k == 101 || k == 49) {
            EventQueue.sendKey('1', down);
            return;
        }

        if (k == 84 || k == 116 || k == 51) {
            EventQueue.sendKey('3', down);
            return;
        }

        if (k == 88 || k == 120 || k == 55) {
            EventQueue.sendKey('7', down);
            return;
        }

        if (k == 86 || k == 118 || k == 57) {
            EventQueue.sendKey('9', down);
            return;
        }

        if (k == 90 || k == 122 || k == 42) {
            EventQueue.sendKey('*', down);
            return;
        }

        if (k == 66 || k == 98 || k == 35) {
            EventQueue.sendKey('#', down);
            return;
        }

        // These negative codes reuse the digit mappings, so both paths update the same held flags.
        if (k == -2) {
            EventQueue.sendKey('8', down);
            downHeld = down;
            return;
        }
        if (k == -1) {
            EventQueue.sendKey('2', down);
            upHeld = down;
            return;
        }
        if (k == -3) {
            EventQueue.sendKey('4', down);
            return;
        }
        if (k == -4) {
            EventQueue.sendKey('6', down);
            return;
        }
        if (k == -5) {
            EventQueue.sendKey('5', down);
            return;
        }
    }

    /**
     * Portrait presses are ignored. Two presses within 400 ms whose x and y each differ by less
     * than a twentieth of the screen width become kind 3 instead of kind 1; e.g. with width 320
     * the threshold is 16, so a tap 10 pixels away 250 ms later is sent as kind 3.
     */
    protected final void pointerPressed(int x, int y) {
        if (GameState.isPortrait())
            return;

        if (System.currentTimeMillis() - lastPressTime < 400L) {
            int threshold = GameState.screenWidth / 20;
            if (Math.abs(x - lastPressX) < threshold && Math
                    .abs(y - lastPressY) < threshold) {
                EventQueue.sendPointer(x, y, 3);
                // Clearing the reference makes a third tap start a new pair instead of chaining.
                lastPressX = -1;
                lastPressY = -1;
                lastPressTime = 0L;
                return;
            }
        }

        // Any other press becomes the reference for the next tap.
        lastPressX = x;
        lastPressY = y;
        lastPressTime = System.currentTimeMillis();
        EventQueue.sendPointer(x, y, 1);
    }

    /**
     * Drags are forwarded as kind 2 even in portrait, unlike presses and releases.
     */
    protected final void pointerDragged(int x, int y) {
        EventQueue.sendPointer(x, y, 2);
    }

    protected final void pointerReleased(int x, int y) {
        if (GameState.isPortrait())
            return;
        EventQueue.sendPointer(x, y, 0);
    }
}
