package dormerix.graphics;

import dormerix.main.Log;

// Loads images from the jar's resources and releases them.
public final class ImageLoader {

    private ImageLoader() {
    }

    // The image at the resource path, or null (logged) if it cannot be loaded.
    public static Image load(String path) {
        try {
            // createImage throws for a missing or undecodable resource. The catch turns that into
            // null, so callers must check the result before use.
            return new Image(javax.microedition.lcdui.Image.createImage(path));
        } catch (Exception e) {
            Log.show(16, "missing image " + path);
            return null;
        }
    }

    // Lets the image go; it draws nothing afterwards.
    public static void release(Image image) {
        if (image != null) {
            image.nativeImage = null;
        }
    }
}
