/*
 * Shows the splash image and loading text while the game loads its data. Loading runs inside draw
 * on the second frame, so the first frame is already on screen before the load begins. advance
 * leaves for the main menu once more than four seconds have passed and at least one frame has been
 * drawn after loading.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.main.TextUtil;
import dormerix.board.Jewel;
import dormerix.board.JewelBoard;
import dormerix.board.Particle;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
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
			Graphics.drawImage(logo, GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
		}

		int lineHeight = GameState.font.getHeight();
		TextUtil.drawText(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_LOADING"), clipWidth >> 1, GameState.screenHeight - (lineHeight * 3 / 2), 17, 0);

		if (GameState.demoEnabled) {
			TextUtil.drawText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_FREE_TRIAL"), clipWidth >> 1, lineHeight * 5, 17, 0);
		}

		// Counting draws lets the heavy load run on the second frame, and the loadStep > 2 check
		// in advance waits for the frame after it.
		loadStep++;
		if (loadStep == 2) {
			GameState.loadApp();
			JewelBoard.computeOffsets();
			Jewel.load();
			Particle.load();
		}
	}

	@Override
	public void advance(float dt) {
		elapsed += dt;

		if (elapsed > 4.0f && loadStep > 2) {
			Screen.setCurrent(null);

			// Without the full version the music is stopped. Otherwise music plays only when sound
			// is enabled, and the main menu track is picked once GameState reports it is ready.
			if (!((MainApplication) Application.instance).fullVersion) {
				GameState.sound.stopMusic();
			} else if (OptionsMenu.soundEnabled) {
				if (GameState.isReady()) {
					GameState.sound.playMusic("/mainmenu.mid");
				} else {
					GameState.sound.playMusic("/galaxy_3.mid");
				}
			}

			GameState.showMainMenu();
		}
	}
}
