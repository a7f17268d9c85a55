/*
 * Shows a block of wrapped text in a fixed rectangle and scrolls it when the lines are taller than
 * the area. setText splits the text into lines and decides whether it overflows. While a direction
 * key is held or an arrow button is pressed, advance moves scrollOffset up or down and shows or
 * hides the arrows. draw paints each line at its slot, shifted by scrollOffset, inside the clip
 * rectangle. The constructor sets that rectangle through resetBounds, and it stays because layout
 * is overridden to do nothing.
 */
package dormerix.screen;

import dormerix.graphics.Graphics;
import dormerix.main.GameCanvas;
import dormerix.main.GameState;
import dormerix.main.TextUtil;
import dormerix.system.Assets;

import java.util.Vector;

public class TextScreen extends Screen
{    
    // constants...
    // variables...
    private Vector lines = new Vector();
    private int    totalHeight = 0;
    
    /**
     * Vertical shift of the text in pixels: 0 at the top, down to the negative limit tooFar
     * computed in advance.
     */
    private float  scrollOffset = 0;
    /**
     * Set by the constructor and again by setText. draw centers the text vertically only when it
     * is false, and advance and the key methods scroll only when it is true.
     */
    private boolean  overflow      = false;
    
    private int    fontId       = 0;
    
    private boolean centered    = false;
    
    /**
     * Flags passed to drawText; draw also tests bits 4 and 8 to choose the x anchor.
     */
    private int align = 17;
    
    public final void setAlignment(int align)
    {
        this.align = align;
    }
    
    private void createButtons()
    {
        // Scroll buttons
        // Erase scroll arrows
        removeWidget(100);
        removeWidget(101);
        
        // Scroll up button
		int bx = GameState.screenWidth/2 - Assets.arrowUp.getWidth()/2;
        // The arrows sit just above and just below the clip rectangle, so resetBounds must run
        // first. They start hidden, and advance shows them when scrolling is possible.
        int by = super.clipY - Assets.arrowUp.getHeight();
        
        Button b = new Button(bx, by, 
            Assets.arrowUp, Assets.arrowUpFocus, 100);
        b.setScreen  (this);
        b.setDirection(1);
        this.addWidget(b);b.setVisible(false);
        
        // Scroll down button
        by = super.clipY + super.clipHeight; 
        b = new Button(bx, by, 
            Assets.arrowDown, Assets.arrowDownFocus, 101);
        b.setScreen  (this);
        b.setDirection(-1);
        this.addWidget(b);b.setVisible(false);
    }
    
    /**
     * @param fontId font id to draw
     * @param y y position of the screen
     * @param height height of the screen
     */
    public TextScreen(int x, int y, int width, int height, boolean overflow,
                      int fontId, boolean centered, Screen parent)
    {
        // Field initializers run after this call, so fontId and centered are assigned below,
        // before resetBounds reads centered.
        super();
        
        this. overflow = overflow;
        // Set scrollable
        super.setScrollable(overflow);
        
        // Set font id
        this.fontId   = fontId;
        // Centered?
        this.centered = centered;
        
        // Set screen rectangle
    	super.x      = x;
    	super.y      = y;
        super.width  = width;
        super.height = height;
        
        // Set screen clip rectangle
        resetBounds();
        
        // Create scroll buttons
        if (this.overflow) { this.createButtons(); }
        
        // Set parent
        super.setParent (parent);
    }
    
    /**
     * Leaves fontId at 0, centered false and no parent, so the clip rectangle is exactly the one
     * given.
     */
    public TextScreen(int x, int y, int width, int height, boolean overflow)
    {
        super();
        
        this. overflow = overflow;
        // Set scrollable
        super.setScrollable(overflow);
        
        // Set screen rectangle
    	super.x      = x;
    	super.y      = y;
        super.width  = width;
        super.height = height;
        
        // Set screen clip rectangle
        resetBounds();
        
        // Create scroll buttons
        if (this.overflow) { this.createButtons(); }
    }

	/**
	 * Centered mode ignores x and y and centers the rectangle on the screen: a width of 200 on a
	 * 240-pixel screen gives clipX 20.
	 */
	private void resetBounds()
	{
        if (!centered)
        {
            super.clipX      = x;
            super.clipY      = y;
            super.clipWidth  = width;
            super.clipHeight = height;
        } 
        else
        {
            super.clipX      = (GameState.screenWidth - width)/2;
            super.clipY      = (GameState.screenHeight - height)/2;
            super.clipWidth  = width;
            super.clipHeight = height;
        }
    }
    
    public final void advance(float delta)
    {
        super.advance(delta);
        
        if (this.overflow)
        {
            // Compute buttons visibility
            Widget w = null;
            
            // Check scroll up
            w = findWidget(100);
            if (w != null)
            {
            	// The up arrow appears once the text has moved away from the top.
            	if (!w.visible && this.scrollOffset < 0)
            	{
                    w.setVisible(true);
                }
            }
            
            // Scroll up
            if (GameCanvas.upHeld || (w!=null && w.pressed && w.visible && w.hovered))
            {
                // Scroll up the text
				if (this.scrollOffset < 0)
				{
					// Moves 60 pixels per unit of delta and clamps at 0. When the text is already
					// at the top, the up arrow is hidden and unpressed, which ends the scroll.
					this.scrollOffset += delta * 60.0f;
					
					if (this.scrollOffset > 0)
						this.scrollOffset = 0;
				}
				else if (w != null)
				{
					w.setVisible(false);
					w.setPressed(false);
				}
			}
            
            // Compute too far down
            int fh = lineSpacing();
            // Lowest offset, scrolled just far enough for the last line to show: with a 15-pixel
            // step, a 120-pixel area fits 8 lines, so 20 lines give -15 * 12 = -180.
            int tooFar = -fh*(this.lines.size() - clipHeight/fh);
            
            // Scroll down
            w = findWidget(101);
            if (w != null)
            {
            	if (!w.visible && this.scrollOffset > tooFar)
            	{
                    w.setVisible(true);
                }
            }
            
            if (GameCanvas.downHeld || (w!=null && w.pressed && w.visible && w.hovered))
            {
                // Scroll down the text
                if (this.scrollOffset > tooFar)
                {
                	// Mirrors scrolling up: it clamps at tooFar and hides the down arrow once that
                	// limit is reached.
                	this.scrollOffset -= delta * 60.0f;
                		
                	if (this.scrollOffset < tooFar)
                		this.scrollOffset = tooFar;
                }
                else if (w != null)
        		{
                	w.setVisible(false);
        			w.setPressed(false);
        		}
            }
		} else
		{
            // Force buttons to be inactive (not visible)
            Widget w = findWidget(100);
            // Without overflow neither arrow is shown.
            if (w!=null) w.setVisible(false);
            w = findWidget(101);
            if (w!=null) w.setVisible(false);
		}
    }
    
    public final void setText(String text)
    {
        // Splits at "+" and wraps to the clip width in the screen's font. The height counts the
        // line spacing minus the font descent, and the text overflows when that height exceeds
        // clipHeight. In that case the lines are split again and the height is recounted with the
        // plain font height. Each new text starts scrolled to the top.
        this.lines   = TextUtil.split       (text, "+", clipWidth, fontId);
        this.totalHeight = lines.size()*lineSpacing() -
                        GameState.getFont(this.fontId).getDescent();
        
        this.overflow = totalHeight > clipHeight;
        this.scrollable = this.overflow;
        
        if (this.overflow)
        {
            this.lines       = TextUtil.split       (text, "+", clipWidth, fontId);
            this.totalHeight = lines.size()*GameState.getFont(this.fontId).getHeight();
        }
            
        // Reset scroll
        this.scrollOffset = 0;
    }
    
    // Lines are drawn 1.25 font heights apart
    private int lineSpacing()
    {
        return (int)(1.25f*GameState.getFont(this.fontId).getHeight());
    }
    
    public void prepare()
    {
    	
    }
    
    public final void draw()
    {
        int fh = lineSpacing();
        // When the text fits, ty centers the block: 4 lines of 15 pixels in a 120-pixel area give
        // ty = 30.
        int ty = 0; // vcenter
        
        if (!this.overflow)
            ty = (clipHeight - this.lines.size()*fh)/2;
    
        Graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        
        // tx is the middle of the clip area unless bit 4 or bit 8 moves it to an edge.
        int tx = clipX + clipWidth/2;
        
        // 4: left aligned, 8: right aligned
        if      ((align & 4) > 0) tx = clipX;
        else if ((align & 8) > 0) tx = clipX + clipWidth;
        
        for (int i=0; i<this.lines.size(); ++i)
        {
            // Get y here because updates
            int y = clipY + i*fh + (int)this.scrollOffset + ty + fh/2;
            
            // Lines whose y falls off the screen are skipped, and the clip rectangle hides the
            // parts outside the area.
            if (y>=0 && y<=GameState.screenHeight)
            {
                TextUtil.drawText     ((String)this.lines.elementAt(i), tx, y, align, fontId);
            }
        }
        
        // Unset the clip
        Graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    }
    
    /**
     * Handled only when a right soft key exists and a parent is set, and then it only flags a
     * redraw.
     */
    public boolean onRightSoft()
    {
        if (findWidget(Screen.RIGHT_SOFT) != null && parent != null)
        {
            repaint = true;
            
            return true;
        }
        
        return false;
    }
    
    public boolean onLeftSoft()
    {
        if (findWidget(Screen.LEFT_SOFT) != null && parent != null)
        {
            repaint = true;
            
            return true;
        }
        
        return false;
    }
    
    public final boolean onFire()
    {
        return onLeftSoft();
    }
    
    // Key events
    public final boolean pressDown()
    {
        // A key press only marks the down arrow pressed; advance does the movement.
        if (this.overflow)
        {
        	Widget u = findWidget(101); if (u!=null) u.setPressed(true);
        	
        	return true;
        } 
        
        return false;
    }
    
    /**
     * Reports the key as handled without moving the text, since scrolling happens in advance.
     */
    public final boolean scrollDown()
    {
        if (this.overflow)
        {
            return true;
        }
        
        return false;
    }
    
    public final boolean pressUp  ()
    {
        if (this.overflow)
        {
        	Widget u = findWidget(100); if (u!=null) u.setPressed(true);
        	
        	return true;
        } 
        
        return false;
    }
    
    public final boolean scrollUp() 
    {
        if (this.overflow)
        {
        	return true;
        }
        
        return false;
    }
    
    /**
     * Empty, so the layout call in every paint does not replace the rectangle from resetBounds
     * with Screen's default area.
     */
    public final void layout()
    {
        // Keeps the bounds set in the constructor
    }
    
    public final void onHide()
    {
    
    }
    
    public final void refresh()
    {
        super.refresh();
    }
}
