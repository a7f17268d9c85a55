package dormerix.menu;

import dormerix.board.Game;
import dormerix.board.JewelBoard;
import dormerix.board.SaveData;
import dormerix.board.Score;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.main.GameState;
import dormerix.main.TextUtil;
import dormerix.screen.TextBox;
import dormerix.system.OptionsMenu;

public final class GameOverMenu
    extends TiledBackdrop
{

    public GameOverMenu()
    {
        setup();
        showHeader = false;
        if(JewelBoard.world == 0)
        {
            SaveData.board0 = null;
            SaveData.score0 = 0;
        } else
        if(JewelBoard.world == 1)
        {
            SaveData.board1 = null;
            SaveData.score1 = 0;
        } else
        if(JewelBoard.world == 2)
        {
            SaveData.board2 = null;
            SaveData.score2 = 0;
        } else
        if(JewelBoard.world == 3)
        {
            SaveData.board3 = null;
            SaveData.score3 = 0;
        }
        int textBoxHeight = 3 * GameState.font.getHeight();
        int textBoxWidth = GameState.width - 2;
        int textBoxY = GameState.height / 2 - 6 * GameState.getFont(0).getHeight();
        if(textBoxY < 0)
            textBoxY = 0;
        Graphics.drawTransformed(JewelBoard.backgroundImage, 0, 0, 0, 0, 1, 1);
        titleBox = new TextBox(false, (GameState.width - textBoxWidth) / 2, textBoxY, textBoxWidth, textBoxHeight);
        int spacing = 0;
        textBoxY += textBoxHeight + spacing;
        scoreBox = new TextBox(false, (GameState.width - textBoxWidth) / 2, textBoxY, textBoxWidth, textBoxHeight);
        textBoxY += textBoxHeight + spacing;
        timeBox = new TextBox(false, (GameState.width - textBoxWidth) / 2, textBoxY, textBoxWidth, textBoxHeight);

        titleBox.setText(GameState.texts.get(OptionsMenu.languageIndex, "ID_GAME_OVER"));
        scoreText = GameState.texts.get(OptionsMenu.languageIndex, "ID_SCORE") + GameState.font.convert(" " + Score.score);
        scoreBox.setText(scoreText);
        timeText = GameState.texts.get(OptionsMenu.languageIndex, "TID_TIME") + GameState.font.convert(" " + TextUtil.formatTime(Score.elapsedTime));
        timeBox.setText(timeText);

        Game.paused = true;
        Game.running = false;

        Image menuButtonRed = ImageLoader.load("/menu/selectlevel.png");
        Image menuButtonBlue = ImageLoader.load("/menu/selectlevel_s.png");
		Image mainMenuButtonRed = ImageLoader.load("/menu/restart.png");
		Image mainMenuButtonBlue = ImageLoader.load("/menu/restart_s.png");
		
		setButtons(
				menuButtonRed,
				menuButtonBlue,
				mainMenuButtonRed,
				mainMenuButtonBlue);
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
        GameState.reset();

        Game.paused = false;
        Game.running = false;
        GameState.stopGame();
        GameState.showMenu();
        finished = true;
        return true;
    }

    // Restarts the level by running the game process's load steps again.
    @Override
	public final boolean onRightSoft()
    {
    	Game.start();

    	GameState.getProcess().onStart();
    	String s = "";
    	GameState.getProcess().onRelease();
    	GameState.getProcess().loadStep(s);
    	GameState.getProcess().loadStep(s);
    	GameState.getProcess().loadStep(s);
    	GameState.getProcess().loadStep(s);
    	GameState.getProcess().onStart();
        GameState.state = 4;
        Game.running = true;
        finished = true;
        return true;
    }

    @Override
	public final boolean onFire()
    {
        return onLeftSoft();
    }

    private TextBox titleBox;
    private TextBox scoreBox;
    private TextBox timeBox;
    private String scoreText = null;
    private String timeText = null;
}
