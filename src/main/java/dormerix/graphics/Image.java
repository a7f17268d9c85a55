package dormerix.graphics;

// A game image: wraps an lcdui image (the wrapped image is dropped on release).
public class Image {

    // Size images are made for; 0 means "as loaded".
    static int targetWidth;
    static int targetHeight;

    /**
     * Null once released. getWidth and getHeight then report 0, and Graphics skips drawing it.
     */
    javax.microedition.lcdui.Image nativeImage;

    public Image(javax.microedition.lcdui.Image nativeImage) {
        this.nativeImage = nativeImage;
    }

    public int getWidth() {
        return nativeImage == null ? 0 : nativeImage.getWidth();
    }

    public int getHeight() {
        return nativeImage == null ? 0 : nativeImage.getHeight();
    }

    // The wrapped image, or null once released.
    javax.microedition.lcdui.Image getNative() {
        return nativeImage;
    }

    public static void setSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }
}
