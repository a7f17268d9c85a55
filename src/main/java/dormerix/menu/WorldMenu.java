/*
 * Lists four worlds and starts play in the chosen one. onSelect maps the item index to
 * selectedIndex 0 to 3. It then runs release, four empty load steps and start on the process
 * before setting phase 4 and Game.running, the same sequence LevelWinScreen uses to replay. A
 * selection arrives from a released item button numbered from 1000, or from the left soft key
 * using the current selection. Every key passed to onKey goes to DebugOverlay and is consumed.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.board.Game;
import dormerix.system.Assets;
import dormerix.system.OptionsMenu;

public final class WorldMenu extends MenuScreen {
   /**
    * These indexes match the order of the addItem calls below.
    */
   private int world1Index = 0;
   private int world2Index = 1;
   private int world3Index = 2;
   private int world4Index = 3;
   /**
    * Static, so the chosen world outlives this menu instance.
    */
   public static int selectedIndex;

   public WorldMenu() {
      this.showHeader = true;
      this.prepare();
      this.addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_W1"));
      this.addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_W2"));
      this.addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_W3"));
      this.addItem(GameState.texts.lookup(OptionsMenu.languageIndex, "TID_W4"));
      this.focusIndex = 0;
      this.addSoftKeys(Assets.okIcon, Assets.okIconSelected, Assets.backIcon, Assets.backIconSelected);
   }

   public final void refresh() {
      super.refresh();
      if(GameState.touchScreen) {
         // -1 highlights nothing on touch screens; with it, onLeftSoft matches no world index and
         // does nothing.
         this.selected = -1;
      } else {
         this.selected = 0;
      }
   }

   public final void onSelect(int index) {
      // The four checks are independent, but at most one can match because the indexes differ; an
      // out-of-range index starts nothing.
      if(index == this.world1Index) {
         selectedIndex = 0;
         String empty = "";
         GameState.getProcess().onRelease();
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().onStart();
         GameState.phase = 4;
         Game.running = true;
         this.repaint = true;
      }

      if(index == this.world2Index) {
         selectedIndex = 1;
         String empty = "";
         GameState.getProcess().onRelease();
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().onStart();
         GameState.phase = 4;
         Game.running = true;
         this.repaint = true;
      }

      if(index == this.world3Index) {
         selectedIndex = 2;
         String empty = "";
         GameState.getProcess().onRelease();
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().onStart();
         GameState.phase = 4;
         Game.running = true;
         this.repaint = true;
      }

      if(index == this.world4Index) {
         selectedIndex = 3;
         String empty = "";
         GameState.getProcess().onRelease();
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().loadStep(empty);
         GameState.getProcess().onStart();
         GameState.phase = 4;
         Game.running = true;
         this.repaint = true;
      }

   }

   public final boolean handleButton(int button, boolean pressed) {
      if(pressed) {
         // Presses go to the base class; only the release of an item button selects.
         return super.handleButton(button, pressed);
      } else if(button >= 1000) {
         // item buttons are numbered from 1000
         this.onSelect(button - 1000);
         return true;
      } else {
         return super.handleButton(button, pressed);
      }
   }

   public final boolean onKey(int keyCode) {
      DebugOverlay.onKey(keyCode);
      return true;
   }

   public final boolean onLeftSoft() {
      this.onSelect(this.selected);
      return true;
   }

   public final boolean onRightSoft() {
      // Consumes the key only when there is a parent; otherwise returns false so the caller can
      // handle it.
      if(this.parent != null) {
         this.repaint = true;
         return true;
      } else {
         return false;
      }
   }
}
