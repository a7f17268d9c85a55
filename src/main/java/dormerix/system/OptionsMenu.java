/*
 * Options menu with a sound toggle, credits and a reset-game item, plus static settings shared
 * with other screens. Other screens read languageIndex when looking up texts. loadSettings and
 * saveSettings read and write the "Configuration" record in one fixed order: two booleans, the
 * sound mode, the player name, the difficulty and the tutorial step. onSelect acts on the chosen
 * index, wraps languageIndex back into range, and rebuilds the items so labels follow the new
 * sound state and language.
 */
package dormerix.system;

import dormerix.main.GameState;
import dormerix.main.TextTable;
import dormerix.menu.DebugOverlay;
import dormerix.board.Effects;
import dormerix.menu.CreditsMenu;
import dormerix.menu.MenuScreen;
import dormerix.menu.ResetGameDialog;
import dormerix.screen.Screen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsMenu extends MenuScreen {
   /**
    * Item indexes follow the order of rebuildItems: sound 0, credits 1, reset 2; -1 means no item.
    */
   private static int ID_SOUND_ON_INDEX = 0;
   private static int ID_NONE = -1;
   private static int ID_CREDITS_INDEX = 1;
   private static int ID_RESET_GAME_INDEX = 2;
   public static boolean soundEnabled = false;
   private static boolean musicPaused = false;
   public static int languageIndex = 0;
   private static String playerName = new String();

   static {
      String[] languageCodes = new String[]{"TID_ENG", "TID_GER", "TID_SPA", "TID_ITA", "TID_FRE"};
   }

   public OptionsMenu() {
      this.showHeader = true;
      GameState.texts.lookup(languageIndex, "TID_MAIN_MENU_OPTIONS");
      this.rebuildItems();
      this.focusIndex = 0;
      this.addSoftKeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
   }

   public static void applyLanguage() {
      // The text table is reloaded only when the language changed, but effects and texts are
      // refreshed either way.
      if(languageIndex != TextTable.loadedLanguage) {
         GameState.texts = TextTable.load("/gameTexts.EEE", languageIndex);
      }

      Effects.reset();
      GameState.reloadTexts();
   }

   public static boolean loadSettings() {
      SaveFile file = SaveFile.openRead("Configuration");

      try {
         DataInputStream stream;
         // A null stream or an empty record leaves the current values untouched and still returns
         // true; only an exception returns false.
         if((stream = file.openInput()) != null && stream.available() > 0) {
            // the stored sound flag is read but not applied
            stream.readBoolean();
            musicPaused = stream.readBoolean();
            SoundManager.soundMode = stream.readInt();
            playerName = stream.readUTF();
            GameState.difficulty = stream.readInt();
            dormerix.board.GameState.tutorialStep = stream.readInt();
         }

         file.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static void saveSettings() {
      SaveFile file = SaveFile.openWrite("Configuration");

      try {
         DataOutputStream stream;
         stream = file.openOutput();
         // The write order must match the read order in loadSettings field for field.
         stream.writeBoolean(soundEnabled);
         stream.writeBoolean(musicPaused);
         stream.writeInt(SoundManager.soundMode);
         stream.writeUTF(playerName);
         stream.writeInt(GameState.difficulty);
         stream.writeInt(dormerix.board.GameState.tutorialStep);
         file.close();
      } catch (IOException e) {
         ;
      }

   }

   private void rebuildItems() {
      this.clearItems();
      // Reloads texts here too, so the labels added below come from the newly chosen language.
      if(languageIndex != TextTable.loadedLanguage) {
         GameState.texts = TextTable.load("/gameTexts.EEE", languageIndex);
         GameState.texts.lookup(languageIndex, "TID_MAIN_MENU_OPTIONS");
         this.addSoftKeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
      }

      // All three sound modes share the same ON label; the item only shows whether sound is on or
      // off.
      if(!GameState.sound.isSoundOn()) {
         this.addItem(GameState.texts.lookup(languageIndex, "TID_OPTIONS_SOUND_OFF"));
      } else if(SoundManager.soundMode == SoundManager.MODE_MUSIC_ONLY) {
         this.addItem(GameState.texts.lookup(languageIndex, "TID_OPTIONS_SOUND_ON"));
      } else if(SoundManager.soundMode == SoundManager.MODE_SFX_ONLY) {
         this.addItem(GameState.texts.lookup(languageIndex, "TID_OPTIONS_SOUND_ON"));
      } else if(SoundManager.soundMode == SoundManager.MODE_ALL) {
         this.addItem(GameState.texts.lookup(languageIndex, "TID_OPTIONS_SOUND_ON"));
      }

      this.addItem(GameState.texts.lookup(languageIndex, "TID_CREDITS"));
      // In phase 4, set once play starts, the reset item is left out and the list has two items.
      if(GameState.phase != 4) {
         this.addItem(GameState.texts.lookup(languageIndex, "TID_RESETGAME"));
      }

   }

   public final void onSelect(int index) {
      if(index == ID_SOUND_ON_INDEX) {
         boolean wasOn = GameState.sound.isSoundOn();
         GameState.sound.toggle(19);
         if(GameState.sound.isSoundOn()) {
            soundEnabled = true;
            // Music starts only on an off-to-on change, and the track depends on
            // GameState.isReady().
            if(!wasOn) {
               if(GameState.isReady()) {
                  GameState.sound.playMusic("/mainmenu.mid");
               } else {
                  GameState.sound.playMusic("/galaxy_3.mid");
               }
            }
         } else {
            soundEnabled = false;
         }
      } else if(index == ID_RESET_GAME_INDEX) {
         Screen.setPending(new ResetGameDialog());
         Screen.getPending().setParent(this);
         this.repaint = true;
      } else if(index == ID_NONE) {
         // With cheats on, index -1 steps the language forward; e.g. with 5 languages, index 4
         // becomes 5 and wraps to 0 below.
         if(DebugOverlay.cheatsEnabled) {
            ++languageIndex;
         }
      } else if(index == ID_CREDITS_INDEX) {
         Screen.setPending(new CreditsMenu(true, 0, false, this));
         Screen.getPending().setParent(this);
         this.repaint = true;
      }

      // Below 0 wraps to the last language.
      if(languageIndex < 0) {
         languageIndex = GameState.texts.getLanguageCount() - 1;
      }

      if(languageIndex >= GameState.texts.getLanguageCount()) {
         languageIndex = 0;
      }

      this.rebuildItems();
   }

   public final boolean onRightSoft() {
      if(this.parent != null) {
         this.repaint = true;
         return true;
      } else {
         return false;
      }
   }

   public final boolean onLeftSoft() {
      this.onSelect(this.selected);
      return true;
   }

   /**
    * Unlike WorldMenu, every release counts as an item button; e.g. button 1001 opens credits.
    */
   public final boolean handleButton(int button, boolean pressed) {
      if(pressed) {
         return super.handleButton(button, pressed);
      } else {
         // item buttons are numbered from 1000
         this.onSelect(button - 1000);
         return true;
      }
   }
}
