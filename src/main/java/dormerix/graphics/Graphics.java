package dormerix.graphics;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.GameCanvas;

import dormerix.system.Application;

// Static drawing into the game's off-screen buffer (the canvas's Graphics).
public final class Graphics {

    /**
     * Null until setTarget is called. While it is null, every drawing call returns without
     * drawing.
     */
    private static javax.microedition.lcdui.Graphics target;
    private static int viewX;
    private static int viewY;
    private static int viewWidth;
    private static int viewHeight;

    private Graphics() {
    }

    // The buffer's Graphics; all drawing goes to it.
    public static void setTarget(javax.microedition.lcdui.Graphics g) {
        target = g;
        if (target != null) {
            // translate is cumulative, so subtracting the current translation puts the origin
            // exactly at (viewX, viewY) again.
            target.translate(viewX - target.getTranslateX(), viewY - target.getTranslateY());
        }
    }

    public static void setColor(int rgb) {
        if (target != null) {
            target.setColor(rgb);
        }
    }

    public static void fillRect(int x, int y, int w, int h) {
        if (target != null) {
            target.fillRect(x, y, w, h);
        }
    }

    // Fills the whole viewport (the whole canvas if no viewport was set) with rgb.
    public static void fill(int rgb) {
        if (target == null) {
            return;
        }
        int w = viewWidth;
        int h = viewHeight;
        // A zero or negative viewport size falls back to the canvas size. That fallback works only
        // when the application is a Displayable; otherwise the fill covers nothing.
        if ((w <= 0 || h <= 0) && Application.instance instanceof Displayable) {
            w = ((Displayable) Application.instance).getWidth();
            h = ((Displayable) Application.instance).getHeight();
        }
        target.setColor(rgb);
        // (0,0) is the viewport's top-left corner after translation.
        target.fillRect(0, 0, w, h);
    }

    // Clip in viewport coordinates.
    public static void setClip(int x, int y, int w, int h) {
        if (target != null) {
            target.setClip(x, y, w, h);
        }
    }

    // The area fill covers; (0,0) is moved to its top-left corner.
    public static void setViewport(int x, int y, int w, int h) {
        viewX = x;
        viewY = y;
        viewWidth = w;
        viewHeight = h;
        if (target != null) {
            // Sets the offset absolutely, not cumulatively. For example, with translate 10 and x
            // 30, the origin moves by 20.
            target.translate(x - target.getTranslateX(), y - target.getTranslateY());
        }
    }

    // Draws with lcdui anchors; a null (or released) image draws nothing.
    public static void drawImage(Image image, int x, int y, int anchor) {
        if (target == null || image == null || image.getNative() == null) {
            return;
        }
        target.drawImage(image.getNative(), x, y, anchor);
    }

    // Draws the image with its top-left at (x - pivotX*w, y - pivotY*h); scale is ignored.
    public static void drawTransformed(Image image, float x, float y, float pivotX, float pivotY,
            float scaleX, float scaleY) {
        if (target == null || image == null || image.getNative() == null) {
            return;
        }
        // Rounds to the nearest pixel. For example, x 100, pivot 0.5 and width 31 give 84.5 + 0.5,
        // floored to 85.
        int left = (int) Math.floor(x - pivotX * image.getWidth() + 0.5f);
        int top = (int) Math.floor(y - pivotY * image.getHeight() + 0.5f);
        target.drawImage(image.getNative(), left, top,
                javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
    }

    // Draws a string in the given font and colour (anchor as for lcdui drawString).
    public static void drawString(String s, javax.microedition.lcdui.Font f, int color, int x, int y, int anchor) {
        if (target == null || s == null) {
            return;
        }
        // A null font keeps whichever font was last set on the target.
        if (f != null) {
            target.setFont(f);
        }
        target.setColor(color);
        target.drawString(s, x, y, anchor);
    }

    // Shows the buffer on screen.
    public static void flush() {
        ((GameCanvas) Application.instance).flushGraphics();
    }
}
