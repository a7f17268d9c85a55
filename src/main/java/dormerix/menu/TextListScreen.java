/*
 * Shows a block of text broken into lines at '+' and to fit the screen width, starting at the
 * vertical middle, with an image under the last line. The constructor loads imageCount images
 * named prefix + index + ".png". If any of them is null, or loading throws, it keeps only image 0.
 * draw shows frames[0] as the icon, so later frames have no effect here.
 */
package dormerix.menu;

import dormerix.main.GameState;
import dormerix.main.TextUtil;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Assets;

import java.util.Vector;

public class TextListScreen extends TiledBackdrop {
   private Vector lines = new Vector();
   private Image icon;
   private Image[] frames;
   private int frameCount = 0;


   public TextListScreen(String title, String text, int type, String imagePrefix, int imageCount) {
      this.enabled = false;
      this.showHeader = false;
      this.clipWidth = GameState.screenWidth;
      this.clipHeight = GameState.screenHeight;
      // Lines are wrapped against the full screen width stored in clipWidth just above.
      this.lines = TextUtil.split(text, "+", this.clipWidth, 0);
      this.addSoftKeys(Assets.okIcon, Assets.okIconSelected, Assets.nextIcon, Assets.nextIconSelected);
      this.frames = new Image[imageCount];

      // An exception ends the loop early, leaving later slots null, which the check below then
      // catches.
      try {
         for(int index = 0; index < imageCount; ++index) {
            this.frames[index] = ImageLoader.load(new StringBuffer().append(imagePrefix).append(index).append(".png").toString());
         }
      } catch (Exception e) {
         ;
      }

      // Set to 1 while every slot is filled; dropped to 0 at the first null.
      int allLoaded = 1;

      for(int index = 0; index < imageCount; ++index) {
         if(this.frames[index] == null) {
            allLoaded = 0;
            break;
         }
      }

      // fall back to the first image alone when any frame is missing
      if(allLoaded == 0) {
         this.frames = new Image[1];
         this.frames[0] = ImageLoader.load(new StringBuffer().append(imagePrefix).append(0).append(".png").toString());
      }

   }

   public final void layout() {
   }

   public final void prepare() {
      this.showFooter = false;
   }

   public void draw() {
      if(this.frames != null) {
         this.icon = this.frames[0];
      }

      int lineHeight = GameState.font.getHeight();
      this.lines.size();
      int y = 0;

      for(int index = 0; index < this.lines.size(); ++index) {
         y = GameState.screenHeight / 2 - lineHeight / 2 + index * lineHeight;
         // clipWidth >> 1 is the horizontal centre.
         TextUtil.drawText((String)this.lines.elementAt(index), this.clipWidth >> 1, y, 3, 0);
      }

      if(this.icon != null) {
         // The icon starts one line below the last line drawn (200 in the example above); with no
         // lines, y stays 0 and it starts at lineHeight.
         Graphics.drawImage(this.icon, this.clipWidth >> 1, y + lineHeight, 17);
      }
   }
}
