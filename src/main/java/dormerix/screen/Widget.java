/*
 * Holds a widget's rectangle and state flags. Callers set pressed, hovered and visible, and draw
 * picks the image from them.
 */
package dormerix.screen;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

/**
 * A tappable image on a screen: soft keys, scroll arrows and list items.
 * Pressed or hovered (focused) widgets show their active image.
 */
public class Widget
{
    protected int x, y, width, height;
    private final Image activeImage;
    private final Image idleImage;
    private final int id;
    public boolean visible = true;
    public boolean pressed = false;
    public boolean hovered = false;
    protected boolean focusable = true;

    public Widget(int x, int y, Image image, Image activeImage, Image idleImage, int id)
    {
        this.x = x;
        this.y = y;
        // The size comes from the first image, which is not kept. A null image gives a 0x0 widget
        // that contains no point.
        this.width = image == null ? 0 : image.getWidth();
        this.height = image == null ? 0 : image.getHeight();
        this.activeImage = activeImage;
        this.idleImage = idleImage;
        this.id = id;
    }

    public final int getId()
    {
        return id;
    }

    public final boolean contains(int px, int py)
    {
        // Bounds are half-open: a 10-wide widget at x 5 covers x 5..14. A hidden widget is never
        // hit.
        return visible && px >= x && px < x + width && py >= y && py < y + height;
    }

    public void draw()
    {
        if (visible)
        {
            // Anchor 20 is lcdui TOP | LEFT, so (x, y) is the top-left corner.
            Graphics.drawImage(pressed || hovered ? activeImage : idleImage, x, y, 20);
        }
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public final void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }

    public final void setHovered(boolean hovered)
    {
        this.hovered = hovered;
    }

    public final void setFocused(boolean focused)
    {
        // Focus and hover share one flag, so either call overwrites what the other set.
        this.hovered = focused;
    }

    public final boolean isChosen()
    {
        return pressed;
    }

    public final void setY(int y)
    {
        this.y = y;
    }

    public final boolean isHoverable()
    {
        return focusable;
    }

    public final boolean isPressable()
    {
        return true;
    }
}
