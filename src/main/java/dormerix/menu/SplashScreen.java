package dormerix.menu;

import dormerix.core.GameState;
import dormerix.main.TextUtil;
import dormerix.board.Jewel;
import dormerix.board.JewelBoard;
import dormerix.game.Levels;
import dormerix.board.Particle;
import dormerix.game.Tutorials;
import dormerix.gfx.Graphics;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.Application;
import dormerix.system.MainApplication;
import dormerix.system.OptionsMenu;
import dormerix.screen.Screen;

/**
 * Startup splash screen displayed when the game loads.
 */
public final class SplashScreen extends Screen {

	private Image logo = null;
	private float elapsed = 0;
	private int loadStep = 0;

	public SplashScreen() {
		logo = ImageLoader.load("/menu/splash.png");
		elapsed = 0;
	}

	@Override
	public void prepare() {
	}

	@Override
	public void draw() {
		if (logo != null) {
			Graphics.drawImage(logo, GameState.width / 2, GameState.height / 2, 3);
		}

		int lineHeight = GameState.font.getLineHeight();
		TextUtil.drawText(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_LOADING"), clipWidth >> 1, GameState.height - (lineHeight * 3 / 2), 17, 0);

		if (GameState.freeTrial) {
			TextUtil.drawText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_FREE_TRIAL"), clipWidth >> 1, lineHeight * 5, 17, 0);
		}

		loadStep++;
		if (loadStep == 2) {
			GameState.loadAssets();
			JewelBoard.computeOffsets();
			Jewel.load();
			Particle.load();
			Levels.load();
			Tutorials.load();
		}
	}

	@Override
	public void advance(float dt) {
		elapsed += dt;

		if (elapsed > 4.0f && loadStep > 2) {
			Screen.setCurrent(null);

			if (!((MainApplication) Application.instance).fullVersion) {
				GameState.sound.silence();
			} else if (OptionsMenu.soundEnabled) {
				if (GameState.isInGame()) {
					GameState.sound.playMusic("/mainmenu.mid");
				} else {
					GameState.sound.playMusic("/galaxy_3.mid");
				}
			}

			GameState.openStartScreen();
		}
	}
}
