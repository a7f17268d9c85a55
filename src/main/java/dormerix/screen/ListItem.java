package dormerix.screen;

import dormerix.graphics.Image;
import dormerix.main.TextUtil;

/**
 * A list entry or dialog button: its image with its text on it.
 */
public final class ListItem extends Widget
{
    private String text = "";
    private int alignment = 0;

    public ListItem(int x, int y, Image image, Image focusImage, Image idleImage, int id)
    {
        super(x, y, image, focusImage, idleImage, id);
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /** lcdui horizontal anchor of the text: 4 left, 8 right, anything else centred. */
    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    public void setFocusable(boolean focusable)
    {
        this.focusable = focusable;
    }

    public void draw()
    {
        super.draw();
        if (visible)
        {
            // The default is centred text; the 4 and 8 bits below override it.
            int tx = x + width / 2;
            int anchor = 1 | 2;
            // Left is tested first, so an alignment with both 4 and 8 set draws left-aligned.
            if ((alignment & 4) != 0)
            {
                // Left and right text keep a 4-pixel inset from the widget edge.
                tx = x + 4;
                anchor = 4 | 2;
            }
            else if ((alignment & 8) != 0)
            {
                tx = x + width - 4;
                anchor = 8 | 2;
            }
            // Text is always centred vertically on the widget's middle row.
            TextUtil.drawText(text, tx, y + height / 2, anchor, 0);
        }
    }
}
