package dormerix.main;

import dormerix.graphics.Graphics;
import dormerix.system.BaseApplication;

import javax.microedition.lcdui.Canvas;

// 游戏画布，处理键盘和触屏输入
public final class GameCanvas extends BaseApplication {
    public static boolean downHeld = false;
    public static boolean upHeld = false;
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
        Canvas c = this;
        c.setFullScreenMode(true);
    }

    public final void keyReleased(int k) {
        dispatchKey(k, false);
    }

    public final void keyPressed(int k) {
        dispatchKey(k, true);
    }

    private void dispatchKey(int k, boolean down) {
        if (GameState.inputLocked)
            return;

        int kk1 = k;
        if (kk1 == GameState.RIGHT_SOFT_KEY) {
            EventQueue.sendKey(GameState.RIGHT_SOFT_KEY, down);
            return;
        }

        int kk2 = k;
        if (kk2 == GameState.LEFT_SOFT_KEY) {
            EventQueue.sendKey(GameState.LEFT_SOFT_KEY, down);
            return;
        }

        int kk3 = k;
        if (kk3 == 82 || kk3 == 114 || kk3 == 50) {
            EventQueue.sendKey('2', down);
            upHeld = down;
            return;
        }

        int kk4 = k;
        if (kk4 == 67 || kk4 == 99 || kk4 == 56) {
            EventQueue.sendKey('8', down);
            downHeld = down;
            return;
        }

        int kk5 = k;
        if (kk5 == 68 || kk5 == 100 || kk5 == 52) {
            EventQueue.sendKey('4', down);
            return;
        }

        int kk6 = k;
        if (kk6 == 71 || kk6 == 103 || kk6 == 54) {
            EventQueue.sendKey('6', down);
            return;
        }

        int kk7 = k;
        if (kk7 == 70 || kk7 == 102 || kk7 == 53) {
            EventQueue.sendKey('5', down);
            return;
        }

        int kk8 = k;
        if (kk8 == 48 || kk8 == 48 || kk8 == 48) {
            EventQueue.sendKey('0', down);
            return;
        }

        int kk9 = k;
        if (kk9 == 69 || kk9 == 101 || kk9 == 49) {
            EventQueue.sendKey('1', down);
            return;
        }

        int kk10 = k;
        if (kk10 == 84 || kk10 == 116 || kk10 == 51) {
            EventQueue.sendKey('3', down);
            return;
        }

        int kk11 = k;
        if (kk11 == 88 || kk11 == 120 || kk11 == 55) {
            EventQueue.sendKey('7', down);
            return;
        }

        int kk12 = k;
        if (kk12 == 86 || kk12 == 118 || kk12 == 57) {
            EventQueue.sendKey('9', down);
            return;
        }

        int kk13 = k;
        if (kk13 == 90 || kk13 == 122 || kk13 == 42) {
            EventQueue.sendKey('*', down);
            return;
        }

        int kk14 = k;
        if (kk14 == 66 || kk14 == 98 || kk14 == 35) {
            EventQueue.sendKey('#', down);
            return;
        }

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

    protected final void pointerPressed(int x, int y) {
        if (GameState.isPortrait())
            return;

        if (System.currentTimeMillis() - lastPressTime < 400L) {
            int threshold = GameState.screenWidth / 20;
            if (Math.abs(x - lastPressX) < threshold && Math
                    .abs(y - lastPressY) < threshold) {
                EventQueue.sendPointer(x, y, 3);
                lastPressX = -1;
                lastPressY = -1;
                lastPressTime = 0L;
                return;
            }
        }

        lastPressX = x;
        lastPressY = y;
        lastPressTime = System.currentTimeMillis();
        EventQueue.sendPointer(x, y, 1);
    }

    protected final void pointerDragged(int x, int y) {
        EventQueue.sendPointer(x, y, 2);
    }

    protected final void pointerReleased(int x, int y) {
        if (GameState.isPortrait())
            return;
        EventQueue.sendPointer(x, y, 0);
    }
}
