/*
 * Builds the game-over screen once play ends. The constructor clears the saved grid and points of
 * the world just played and stops the game. It then fills three stacked text boxes with the title,
 * the final score and the elapsed time. The left key (or fire) returns to the main menu, and the
 * right key restarts the level by releasing the game process and running its four load stages
 * again.
 */
package dormerix.menu;

import dormerix.board.Game;
import dormerix.board.JewelBoard;
import dormerix.board.Score;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.main.GameState;
import dormerix.main.TextUtil;
import dormerix.screen.TextScreen;
import dormerix.system.OptionsMenu;

public final class GameOverMenu
    extends TiledBackdrop
{

    public GameOverMenu()
    {
        onHide();
        showHeader = false;
        // The game has ended, so the current world's saved grid and points are dropped; a world
        // outside 0 to 3 keeps its data.
        if(JewelBoard.world == 0)
        {
            dormerix.board.GameState.world0Grid = null;
            dormerix.board.GameState.world0Points = 0;
        } else
        if(JewelBoard.world == 1)
        {
            dormerix.board.GameState.world1Grid = null;
            dormerix.board.GameState.world1Points = 0;
        } else
        if(JewelBoard.world == 2)
        {
            dormerix.board.GameState.world2Grid = null;
            dormerix.board.GameState.world2Points = 0;
        } else
        if(JewelBoard.world == 3)
        {
            dormerix.board.GameState.world3Grid = null;
            dormerix.board.GameState.world3Points = 0;
        }
        int textBoxHeight = 3 * GameState.font.getHeight();
        int textBoxWidth = GameState.screenWidth - 2;
        // The boxes start six lines of font 0 above the vertical centre, but never above the top;
        // with a height of 320 and 16-pixel lines, the first box is at y 64.
        int textBoxY = GameState.screenHeight / 2 - 6 * GameState.getFont(0).getHeight();
        if(textBoxY < 0)
            textBoxY = 0;
        Graphics.drawTransformed(JewelBoard.backgroundImage, 0, 0, 0, 0, 1, 1);
        titleBox = new TextScreen((GameState.screenWidth - textBoxWidth) / 2, textBoxY, textBoxWidth, textBoxHeight, false);
        int spacing = 0;
        // The boxes sit directly below one another, each three lines of the main font tall.
        textBoxY += textBoxHeight + spacing;
        scoreBox = new TextScreen((GameState.screenWidth - textBoxWidth) / 2, textBoxY, textBoxWidth, textBoxHeight, false);
        textBoxY += textBoxHeight + spacing;
        timeBox = new TextScreen((GameState.screenWidth - textBoxWidth) / 2, textBoxY, textBoxWidth, textBoxHeight, false);

        titleBox.setText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_GAME_OVER"));
        scoreText = GameState.texts.lookup(OptionsMenu.languageIndex, "ID_SCORE") + GameState.font.convert(" " + Score.score);
        scoreBox.setText(scoreText);
        timeText = GameState.texts.lookup(OptionsMenu.languageIndex, "TID_TIME") + GameState.font.convert(" " + TextUtil.formatTime(Score.elapsedTime));
        timeBox.setText(timeText);

        // Pausing and stopping the game keeps step and render idle while this screen is up.
        Game.paused = true;
        Game.running = false;

        Image menuButton = ImageLoader.load("/menu/selectlevel.png");
        Image menuButtonPressed = ImageLoader.load("/menu/selectlevel_s.png");
		Image restartButton = ImageLoader.load("/menu/restart.png");
		Image restartButtonPressed = ImageLoader.load("/menu/restart_s.png");
		
		addSoftKeys(
				menuButton,
				menuButtonPressed,
				restartButton,
				restartButtonPressed);
    }

    @Override
	public final void advance(float delay)
    {
        super.advance(delay);
    }

    @Override
	public final void prepare()
    {
        titleBox.draw();
        scoreBox.draw();
        timeBox.draw();
    }

    @Override
	public final boolean onLeftSoft()
    {
        // The game is left unpaused but not running before the main menu is shown.
        GameState.resetPhase();

        Game.paused = false;
        Game.running = false;
        GameState.resetPhase();
        GameState.showMainMenu();
        repaint = true;
        return true;
    }

    // Restarts the level by running the game process's load steps again.
    @Override
	public final boolean onRightSoft()
    {
    	// onRelease sets loadStage to 0, and the four loadStep calls then take it to 4; the third
    	// runs Game.init and the fourth runs Game.start again after this direct call.
    	Game.start();

    	GameState.getProcess().onStart();
    	String s = "";
    	GameState.getProcess().onRelease();
    	GameState.getProcess().loadStep(s);
    	GameState.getProcess().loadStep(s);
    	GameState.getProcess().loadStep(s);
    	GameState.getProcess().loadStep(s);
    	GameState.getProcess().onStart();
        GameState.phase = 4;
        // running is set again here after the reload, together with phase 4, so play resumes under
        // the restarted game.
        Game.running = true;
        repaint = true;
        return true;
    }

    @Override
	public final boolean onFire()
    {
        // Fire behaves like the left key and returns to the main menu.
        return onLeftSoft();
    }

    private TextScreen titleBox;
    private TextScreen scoreBox;
    private TextScreen timeBox;
    private String scoreText = null;
    private String timeText = null;
}
