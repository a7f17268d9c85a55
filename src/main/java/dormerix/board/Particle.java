package dormerix.board;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

/**
 * A tutorial mark over the board: a frame drawn centred on (x, y) over width x height,
 * all in board units, placed by cell column and row.
 */
public final class Particle
{
    public static Image[] frames = new Image[12];

    public int frame;
    public float x;
    public float y;
    public float width;
    public float height;

    public Particle(int frame, float col, float row, float widthInCells, float heightInCells)
    {
        this.frame = frame;
        // Cell centre in board units. For example, with cellSize 40, col 1.5 gives x = 80.
        this.x = col * JewelBoard.cellSize + JewelBoard.cellSize / 2;
        this.y = row * JewelBoard.cellSize + JewelBoard.cellSize / 2;
        // Size spans whole cells: 2 x 1 cells with cellSize 40 is 80 x 40.
        this.width = widthInCells * JewelBoard.cellSize;
        this.height = heightInCells * JewelBoard.cellSize;
    }

    /** Frames 0-9 are marks, 10 the hint bar, 11 the first hint's window. */
    public static void load()
    {
        // All ten mark frames share one image, so a failed load leaves all ten null.
        Image mark = ImageLoader.load("/gameplay/tutorial/mark.png");
        for (int i = 0; i < 10; i++)
        {
            frames[i] = mark;
        }
        frames[10] = ImageLoader.load("/gameplay/tutorial/hint.png");
        frames[11] = ImageLoader.load("/gameplay/tutorial/window.png");
    }

    public void render()
    {
        Renderer.drawMarker(this);
    }
}
