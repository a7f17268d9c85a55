package dormerix.system;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

/**
 * The menu images shared by all screens. Several keys share one placeholder image.
 */
public final class Assets
{
    /**
     * Two background tiles: index 0 is the normal one, index 1 the dark one.
     */
    public static Image[] tiles = new Image[2];
    public static Image header;
    public static Image itemImage;
    public static Image itemFocusImage;
    public static Image buttonImage;
    public static Image buttonFocusImage;
    public static Image arrowUp;
    public static Image arrowUpFocus;
    public static Image arrowDown;
    public static Image arrowDownFocus;
    // left soft keys (confirm) and their pressed images
    public static Image softLeft;
    public static Image softLeftPressed;
    public static Image softLeftFocused;
    public static Image softLeftFocusedPressed;
    public static Image okIcon;
    public static Image okIconSelected;
    public static Image okButton;
    public static Image okButtonPressed;
    // right soft keys (back, cancel, no) and their pressed images
    public static Image confirmBack;
    public static Image confirmBackPressed;
    public static Image dialogBack;
    public static Image dialogBackPressed;
    public static Image backIcon;
    public static Image backIconSelected;
    public static Image nextIcon;
    public static Image nextIconSelected;
    public static Image cancelButton;
    public static Image cancelButtonPressed;
    public static Image backButton;
    public static Image backButtonPressed;
    public static Image softBlank;

    /**
     * Must run before any widget is built, since a Widget takes its size from its image when
     * constructed and a null image gives 0x0.
     */
    public static void load()
    {
        tiles[0] = ImageLoader.load("/menu/bg_tile.png");
        tiles[1] = ImageLoader.load("/menu/bg_tile_dark.png");
        header = ImageLoader.load("/menu/header.png");
        // The chained assignment makes list items and dialog buttons share the same image objects.
        itemImage = buttonImage = ImageLoader.load("/menu/item.png");
        itemFocusImage = buttonFocusImage = ImageLoader.load("/menu/item_s.png");
        arrowUp = ImageLoader.load("/menu/arrow_up.png");
        arrowUpFocus = ImageLoader.load("/menu/arrow_up_s.png");
        arrowDown = ImageLoader.load("/menu/arrow_down.png");
        arrowDownFocus = ImageLoader.load("/menu/arrow_down_s.png");
        // All left-key names point at one image; to give one its own image, take it out of the
        // chain and load it separately.
        softLeft = softLeftFocused = okIcon = okButton = ImageLoader.load("/menu/sk_ok.png");
        softLeftPressed = softLeftFocusedPressed = okIconSelected = okButtonPressed = ImageLoader.load("/menu/sk_ok_s.png");
        // The six right-key names likewise share one image, and their pressed forms on the next
        // line share another.
        confirmBack = dialogBack = backIcon = nextIcon = cancelButton = backButton = ImageLoader.load("/menu/sk_back.png");
        confirmBackPressed = dialogBackPressed = backIconSelected = nextIconSelected = cancelButtonPressed = backButtonPressed = ImageLoader.load("/menu/sk_back_s.png");
        softBlank = ImageLoader.load("/menu/sk_blank.png");
    }
}
