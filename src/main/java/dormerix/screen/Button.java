package dormerix.screen;

import dormerix.graphics.Image;

/**
 * A scroll arrow: it belongs to a screen and scrolls it up (1) or down (-1).
 */
public final class Button extends Widget
{
    private Screen screen;
    private float direction;

    public Button(int x, int y, Image image, Image focusImage, int id)
    {
        // The image doubles as the idle image, so only focus or a press switches to focusImage.
        super(x, y, image, focusImage, image, id);
    }

    public void setScreen(Screen screen)
    {
        this.screen = screen;
    }

    public void setDirection(float direction)
    {
        this.direction = direction;
    }
}
