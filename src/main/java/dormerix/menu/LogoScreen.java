/*
 * Shows a start-up logo over a filled background, one image per frame, then hands over to the
 * splash screen when the frames run out. The frame advances on a key release, on a pointer event
 * with action 1, or once advance has added up more than 9 units of delta. Each path resets the
 * timer. After the last frame it releases the first image, clears the current screen and calls
 * GameState.showSplash. With the single frame set up here, the first of these events ends the
 * screen.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.main.KeyEvent;
import dormerix.main.PointerEvent;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.screen.Screen;

public final class LogoScreen extends Screen {
   private int frameIndex;
   private Image[] frames = new Image[1];
   /**
    * Fill colour per frame, indexed in step with frames, so it needs at least as many entries as
    * frames.
    */
   private int[] frameColors = new int[]{-1};
   private float elapsed = 0.0F;



   public LogoScreen() {
      this.frames[0] = ImageLoader.load("/menu/logo_baltoro.png");
      this.elapsed = 0.0F;
      this.frameIndex = 0;
   }

   public final void prepare() {
   }

   public final void draw() {
      Graphics.setColor(this.frameColors[this.frameIndex]);
      Graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
      // If the image failed to load, only the fill is drawn.
      if(this.frames[this.frameIndex] != null) {
         Graphics.drawImage(this.frames[this.frameIndex], GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
      }

   }

   public final boolean handleKey(KeyEvent event) {
      // Presses are consumed without effect; only the release moves to the next frame.
      if(event.pressed) {
         return true;
      } else {
         this.elapsed = 0.0F;
         ++this.frameIndex;
         if(this.frameIndex >= this.frames.length) {
            this.repaint = true;
            // Only frames[0] is released, which with one frame is the whole array.
            if(this.frames[0] != null) {
               ImageLoader.release(this.frames[0]);
            }

            Screen.setCurrent(null);
            GameState.showSplash();
         }

         return true;
      }
   }

   public final boolean handlePointer(PointerEvent event) {
      if(event.action == 1) {
         this.elapsed = 0.0F;
         ++this.frameIndex;
         if(this.frameIndex >= this.frames.length) {
            this.repaint = true;
            if(this.frames[0] != null) {
               ImageLoader.release(this.frames[0]);
            }

            Screen.setCurrent(null);
            GameState.showSplash();
         }

         return true;
      } else {
         return false;
      }
   }

   public final void advance(float delta) {
      this.elapsed += delta;
      // The timer is reset to 0 rather than reduced by 9, so any time past the threshold is
      // dropped.
      if(this.elapsed > 9.0F) {
         this.elapsed = 0.0F;
         ++this.frameIndex;
         if(this.frameIndex >= this.frames.length) {
            this.repaint = true;
            if(this.frames[0] != null) {
               ImageLoader.release(this.frames[0]);
            }

            Screen.setCurrent(null);
            GameState.showSplash();
            return;
         }
      }

   }
}
