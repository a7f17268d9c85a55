/*
 * Asks whether to enable sound, drawing a tiled strip, a sound icon and a prompt split into lines.
 * The left soft key or fire enables sound, and the right soft key disables it. Either way
 * OptionsMenu.soundEnabled is set and the screen moves to a new LogoScreen.
 */
package dormerix.menu;

import java.util.Vector;

import dormerix.main.GameState;
import dormerix.main.TextUtil;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Assets;
import dormerix.system.OptionsMenu;
import dormerix.system.SoundManager;
import dormerix.screen.Screen;

/**
* Menu for changing sound options in a game.
*/

public final class SoundMenu extends TextListScreen {

	private Image soundIcon = null;
	private Vector textLines = new Vector();

	public SoundMenu(String title, String prompt, int flags, String imagePrefix, int patternHeight, long timeout) {
		super(title, prompt, flags, imagePrefix, 1);
		
		// Sound stays marked off until the player answers.
		OptionsMenu.soundEnabled = false;
		
		soundIcon = ImageLoader.load("/menu/sound_ico_1.png");

		// Split text in several lines
		textLines = TextUtil.split(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_ENABLE_SOUND"), "+", GameState.screenWidth, 0);
	}

	public final boolean onLeftSoft() {
		GameState.sound.enableSound();
		// A zero volume is raised to the default so that enabling sound is actually audible.
		if (SoundManager.volume == 0) {
			SoundManager.volume = SoundManager.defaultVolume;
		}
		
		OptionsMenu.soundEnabled = true;
		
		showLogo();
		
		return true;
	}

	public final boolean onRightSoft() {
        GameState.sound.disableSound();
        if (SoundManager.volume != 0) {
            SoundManager.volume = 0;
        }

        OptionsMenu.soundEnabled = false;
        
		showLogo();
		
		return true;
	}
    
    /**
     * The select key acts as a press of the left soft key, that is, the answer that enables sound.
     */
    public final boolean pressSelect() {
    	return pressLeftSoft();
    }

	public final boolean onFire() {
        return onLeftSoft();
    }

	private static void showLogo() {
		Screen.setCurrent(new LogoScreen());
	}

	public final void draw() {
		// Fill background
		Graphics.setColor(0);
		Graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);

		int tileWidth = Assets.tiles[1].getWidth();
		int tilesCount = GameState.screenWidth / tileWidth;
		
		for (int xx = 0; xx <= tilesCount; xx++) {
			Graphics.drawImage(Assets.tiles[1], xx * tileWidth, 0, 20);
		}
		
		if (soundIcon != null) {
			// << 1 doubles the font height: with a 16-pixel font on a 320-pixel screen, the icon
			// is placed at 160 + 32 = 192.
			Graphics.drawImage(soundIcon, GameState.screenWidth/2, (GameState.screenHeight/2) + (GameState.font.getHeight() << 1), 17);
		}

		// Draw each line on its place
		int lineHeight = GameState.font.getHeight();
		for (int i=0; i < textLines.size(); i++) {
			// Line i is drawn at mid-screen plus i line heights plus half a line, so with 16-pixel
			// lines on a 320-pixel screen they sit at 168, 184 and so on.
			TextUtil.drawText((String)textLines.elementAt(i), clipWidth >> 1, (GameState.screenHeight / 2) + (i * lineHeight) + lineHeight / 2, 3, 0);
		}
	}
}
