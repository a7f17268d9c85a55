/*
 * Shows the end-of-level result as three stacked text boxes: the win message, the score and the
 * elapsed time. The constructor builds them once from Score's static values and the current
 * language's texts, and prepare draws them each frame. Building the screen also pauses the game
 * and stops it running, so the board stays still behind it. The left soft key, and fire which
 * routes to it, clears the current world's saved grid and points, restarts Game and drives the
 * process back into play.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.main.TextUtil;
import dormerix.board.Game;
import dormerix.board.JewelBoard;
import dormerix.board.Score;
import dormerix.graphics.Graphics;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsMenu;

public final class LevelWinScreen extends TiledBackdrop {
   private String scoreText = null;
   private String timeText = null;
   private dormerix.screen.TextScreen levelBox;
   private dormerix.screen.TextScreen scoreBox;
   private dormerix.screen.TextScreen timeBox;


   public LevelWinScreen() {
      this.onHide();
      this.showHeader = false;
      // Each box is three font lines tall and spans the screen less two pixels.
      int boxHeight = 3 * GameState.font.getHeight();
      int boxWidth = GameState.screenWidth - 2;
      int top;
      // Puts the first box six lines of font 0 above the vertical middle, clamped to 0 on short
      // screens; e.g. height 320 with a 16-pixel font gives 160 - 96 = 64.
      if((top = GameState.screenHeight / 2 - 6 * GameState.getFont(0).getHeight()) < 0) {
         top = 0;
      }

      Graphics.drawTransformed(JewelBoard.backgroundImage, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
      // Centring a box two pixels narrower than the screen leaves a one-pixel margin on each side:
      // (W - (W - 2)) / 2 = 1.
      this.levelBox = new dormerix.screen.TextScreen((GameState.screenWidth - boxWidth) / 2, top, boxWidth, boxHeight, false);
      // The score box sits directly under the level box, and the time box one box height lower
      // again.
      int row = top + boxHeight;
      this.scoreBox = new dormerix.screen.TextScreen((GameState.screenWidth - boxWidth) / 2, row, boxWidth, boxHeight, false);
      this.timeBox = new dormerix.screen.TextScreen((GameState.screenWidth - boxWidth) / 2, row + boxHeight, boxWidth, boxHeight, false);
      this.levelBox.setText(GameState.texts.lookup(OptionsMenu.languageIndex, "ID_LEVEL_WIN"));
      // Only the space and number pass through font.convert; the label comes straight from the
      // text table.
      this.scoreText = GameState.texts.lookup(OptionsMenu.languageIndex, "ID_SCORE") + GameState.font.convert(" " + Score.score);
      this.scoreBox.setText(this.scoreText);
      this.timeText = GameState.texts.lookup(OptionsMenu.languageIndex, "TID_TIME") + GameState.font.convert(" " + TextUtil.formatTime(Score.elapsedTime));
      this.timeBox.setText(this.timeText);
      // Stops the board from advancing while the result is on screen; onLeftSoft sets running back
      // to true.
      Game.paused = true;
      Game.running = false;
      this.addSoftKeys(ImageLoader.load("/menu/restart.png"), ImageLoader.load("/menu/restart_s.png"), null, null);
   }

   public final void advance(float delta) {
      super.advance(delta);
   }

   public final void prepare() {
      this.levelBox.draw();
      this.scoreBox.draw();
      this.timeBox.draw();
   }

   public final boolean onLeftSoft() {
      // plays again on a fresh board: the won one is not kept
      if(JewelBoard.world == 0) { dormerix.board.GameState.world0Grid = null; dormerix.board.GameState.world0Points = 0; }
      else if(JewelBoard.world == 1) { dormerix.board.GameState.world1Grid = null; dormerix.board.GameState.world1Points = 0; }
      else if(JewelBoard.world == 2) { dormerix.board.GameState.world2Grid = null; dormerix.board.GameState.world2Points = 0; }
      else if(JewelBoard.world == 3) { dormerix.board.GameState.world3Grid = null; dormerix.board.GameState.world3Points = 0; }
      // Same release, four empty load steps and start sequence that WorldMenu.onSelect runs,
      // preceded here by Game.start and an extra onStart.
      Game.start();
      GameState.getProcess().onStart();
      String empty = "";
      GameState.getProcess().onRelease();
      GameState.getProcess().loadStep(empty);
      GameState.getProcess().loadStep(empty);
      GameState.getProcess().loadStep(empty);
      GameState.getProcess().loadStep(empty);
      GameState.getProcess().onStart();
      // Phase 4 is also what WorldMenu sets on entering play, and OptionsMenu hides its reset item
      // in this phase.
      GameState.phase = 4;
      Game.running = true;
      this.repaint = true;
      return true;
   }

   public final boolean onRightSoft() {
      return true;
   }

   /**
    * Fire restarts exactly as the left soft key does.
    */
   public final boolean onFire() {
      return this.onLeftSoft();
   }
}
