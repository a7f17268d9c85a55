/*
 * Draws the in-game score bar just above the board: a time icon with the world's best score on its
 * left side and the current score on its right. The best score for the world chosen in
 * WorldMenu.selectedIndex is raised in dormerix.board.GameState whenever the current score beats
 * it during drawing. Keys reach the soft-key handlers and onKey only while the static inputEnabled
 * is true. Before tutorial step 8 the left soft key dismisses hints, and afterwards it undoes a
 * slide. The right soft key opens PauseMenu with this HUD as its parent.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.main.KeyEvent;
import dormerix.main.TextUtil;
import dormerix.board.Game;
import dormerix.board.JewelBoard;
import dormerix.board.Renderer;
import dormerix.board.Score;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Assets;
import dormerix.system.OptionsMenu;
import dormerix.screen.Screen;

public final class ScoreHud extends Screen {

    private int hudY = 0;
    private Image hudIcon = null;

    /**
     * Controls both the drawing and which soft-key images are installed; see setVisible.
     */
    private boolean visible = false;

    /**
     * Set when the player dismisses a hint with the left soft key during the tutorial.
     */
    public static boolean hintDismissed = false;

    /**
     * Shared by all instances: constructing a HUD sets it, disable clears it, and handleKey
     * returns false for every key while it is false.
     */
    private static boolean inputEnabled = false;

    public ScoreHud() {
        active = false;
        hudIcon = ImageLoader.load("/menu/hud_time_ico_one.png");
        if (dormerix.board.GameState.tutorialStep < 8) {
            addSoftKeys(Assets.softLeft, Assets.softLeftPressed,
                    Assets.softBlank, Assets.softBlank);

        }

        setVisible(true);

        float scale = 1.0f * Game.scale;
        // Puts the icon's bottom edge on the board's top edge: offsetY 40, boardY 60 and scale 1.5
        // give 40 + 90 = 130, and a 30-pixel icon then gives hudY 100.
        hudY = (int) (Renderer.offsetY + JewelBoard.boardY * scale) - hudIcon.getHeight();
        inputEnabled = true;
    }

    @Override
    public void prepare() {
        if (visible) {
            Graphics.drawImage(hudIcon, GameState.screenWidth / 2, hudY, 17);
            // The legend sits left of the icon, shifted from the screen centre by half the icon
            // width plus half the legend width.
            Graphics.drawImage(JewelBoard.legendImage, (GameState.screenWidth / 2) - (hudIcon.getWidth() / 2) - (JewelBoard.legendImage.getWidth() / 2), hudY, 17);
        }
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            addSoftKeys(Assets.softLeftFocused, Assets.softLeftFocusedPressed,
                    Assets.softBlank, Assets.softBlank);
            // In the else branch !visible is true, so the left soft key is shown either way; only
            // the right soft key follows the flag.
            findWidget(LEFT_SOFT).setVisible(visible);
        } else {
            addSoftKeys(Assets.softLeft, Assets.softLeftPressed, Assets.softBlank, Assets.softBlank);
            findWidget(LEFT_SOFT).setVisible(!visible);
        }
        findWidget(RIGHT_SOFT).setVisible(visible);
    }

    private void drawBest(int best, int world) {
        // Saves the new record into the slot for this world; a world outside 0 to 3 still draws
        // the higher value but does not store it.
        if (best < Score.score) {
            best = Score.score;
            switch (world) {
                case 0:
                    dormerix.board.GameState.world0Best = best;
                    break;
                case 1:
                    dormerix.board.GameState.world1Best = best;
                    break;
                case 2:
                    dormerix.board.GameState.world2Best = best;
                    break;
                case 3:
                    dormerix.board.GameState.world3Best = best;
                    break;
                default:
                    break;
            }
        }

        // The best value sits inside the icon's lower left: a 120 by 48 icon on a 240-pixel screen
        // gives x = 120 - 60 + 8 = 68 and y = hudY + 40.
        TextUtil.drawText(GameState.font.convert(best + ""),
                (GameState.screenWidth / 2) - hudIcon.getWidth() / 2 + hudIcon.getHeight() / 6,
                hudY + hudIcon.getHeight() - hudIcon.getHeight() / 6, 36,
                0);
    }

    @Override
    public void draw() {
        if (visible) {
            // A selectedIndex outside 0 to 3 draws no best number, only the labels and the current
            // score.
            if (WorldMenu.selectedIndex == 0) {
                drawBest(dormerix.board.GameState.world0Best, 0);

            } else if (WorldMenu.selectedIndex == 1) {
                drawBest(dormerix.board.GameState.world1Best, 1);

            } else if (WorldMenu.selectedIndex == 2) {
                drawBest(dormerix.board.GameState.world2Best, 2);

            } else if (WorldMenu.selectedIndex == 3) {
                drawBest(dormerix.board.GameState.world3Best, 3);
            }

            // Labels for best and current score
            TextUtil.drawText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_BEST"),
                    (GameState.screenWidth / 2) - hudIcon.getWidth() / 2 + hudIcon.getHeight() / 6,
                    hudY + hudIcon.getHeight() / 6, 20, 0);

            // Mirrors the best label on the right side, inset by a sixth of the icon height from
            // the icon's right edge.
            TextUtil.drawText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_SCORE"),
                    (GameState.screenWidth / 2) + hudIcon.getWidth() / 2 - hudIcon.getHeight() / 6,
                    hudY + hudIcon.getHeight() / 6, 24, 0);

            // Current score
            TextUtil.drawText(GameState.font.convert(Score.score + ""),
                    (GameState.screenWidth / 2) + hudIcon.getWidth() / 2 - hudIcon.getHeight() / 6,
                    hudY + hudIcon.getHeight() - hudIcon.getHeight() / 6,
                    40, 0);
        }
    }

    @Override
    public void onShow() {
        // Showing a visible HUD immediately queues the pause menu over it.
        if (visible) {
            Screen.setPending(new PauseMenu());
            Screen.getPending().setParent(this);
            repaint = true;

        }
    }

    @Override
    public void advance(float dt) {
    }

    @Override
    public boolean onRightSoft() {
        Screen.setPending(new PauseMenu());
        Screen.getPending().setParent(this);
        repaint = true;
        return true;
    }

    @Override
    public boolean onLeftSoft() {
        // While the tutorial is below step 8, the left soft key dismisses hints instead of undoing
        // a slide.
        if (dormerix.board.GameState.tutorialStep < 8) {
            hintDismissed = true;

            // At step 7 the left soft key switches to its focused images.
            if (dormerix.board.GameState.tutorialStep == 7) {
                System.out.println("zmiana");
                addSoftKeys(Assets.softLeftFocused, Assets.softLeftFocusedPressed,
                        Assets.softBlank, Assets.softBlank);
            }

            return true;
        } else {
            // Rolls the score back first, then restores the grid.
            Score.undoSlide();
            JewelBoard.restoreGrid();
            return true;
        }
    }

    @Override
    public boolean onFire() {
        System.out.println("CGEngine.m_BoardMarker.onSelect();");

        return true;
    }

    @Override
    public boolean handleKey(KeyEvent event) {

        // Release events clear the selection and fire the soft-key actions. Press events only
        // trigger the pressed soft-key images or, for other keys, onKey.
        if (!event.pressed) {

            unselectAll();
            if (event.code == GameState.LEFT_SOFT_KEY) {
                if (inputEnabled) {
                    return onLeftSoft();
                } else {
                    return false;
                }
            } else if (event.code == GameState.RIGHT_SOFT_KEY) {
                if (inputEnabled) {
                    return onRightSoft();
                } else {
                    return false;
                }
            } else {
                if (inputEnabled) {
                    return false;
                } else {
                    return false;
                }
            }

        } else {
            if (event.code == GameState.LEFT_SOFT_KEY) {
                if (inputEnabled) {
                    return pressLeftSoft();
                } else {
                    return false;
                }
            } else if (event.code == GameState.RIGHT_SOFT_KEY) {
                if (inputEnabled) {
                    return pressRightSoft();
                } else {
                    return false;
                }
            } else {
                if (inputEnabled) {
                    return onKey(event.code);
                } else {
                    return false;
                }
            }
        }

    }

    @Override
    public boolean onKey(int key) {

        // The keys are character codes of the digits, and each one sets a different swipeDirection
        // value on the board; every key, digit or not, is reported as handled.
        if (key == 50) { // 2

            System.out.println("CGEngine.m_BoardMarker.onUp();");
            Game.board.swipeDirection = 4;

        } else if (key == 56) { // 8

            System.out.println("CGEngine.m_BoardMarker.onDown();");
            Game.board.swipeDirection = 8;

        } else if (key == 52) { // 4

            System.out.println("CGEngine.m_BoardMarker.onLeft();");
            Game.board.swipeDirection = 1;

        } else if (key == 54) { // 6

            System.out.println("CGEngine.m_BoardMarker.onRight();");

            Game.board.swipeDirection = 2;

        }

        return true;
    }

    @Override
    public boolean handleButton(int index, boolean pressed) {
        if (super.handleButton(index, pressed)) {
            // Accept any button presses

            return true;
        }

        return false;
    }

    /**
     * The flag becomes true again only when a new ScoreHud is constructed.
     */
    public static void disable(boolean b) {
        inputEnabled = false;
    }
}
