package dormerix.board;

/**
 * A jewel on the board. Its position is in board units (the centre of its cell); a slide gives it
 * a target cell, and a jewel slid onto an equal one is marked merged while the one it lands on
 * raises its merge level, which becomes its kind when the slide settles.
 */
public final class Jewel
{
    /** Board units a sliding jewel covers per millisecond. */
    private static final float SPEED = 2.0f;

    public int kind;
    public float x;
    public float y;
    public float targetX;
    public float targetY;
    public boolean merged;
    /**
     * Equals kind until a merge raises it; settle copies it back into kind.
     */
    public int mergeLevel;
    public int delay;
    /** Row and column of its image in JewelBoard.jewelImages. */
    public int row;
    public int col;

    public Jewel()
    {
    }

    /**
     * All fields are primitives, so the copy slides and merges independently of the original.
     */
    public Jewel(Jewel other)
    {
        kind = other.kind;
        x = other.x;
        y = other.y;
        targetX = other.targetX;
        targetY = other.targetY;
        merged = other.merged;
        mergeLevel = other.mergeLevel;
        delay = other.delay;
        row = other.row;
        col = other.col;
    }

    /** The jewel images belong to each world and JewelBoard loads them with the world. */
    public static void load()
    {
    }

    /**
     * Starts at rest: the target equals the position, mergeLevel equals kind, and the image row
     * follows the kind.
     */
    public void init(int kind, float x, float y)
    {
        this.kind = kind;
        this.mergeLevel = kind;
        this.row = kind;
        this.col = 0;
        this.x = x;
        this.y = y;
        this.merged = false;
        this.delay = 0;
        moveTo(x, y);
    }

    public void moveTo(float x, float y)
    {
        targetX = x;
        targetY = y;
    }

    /** Moves toward the target; true once there. */
    public boolean step(int delta)
    {
        // Each axis moves by up to delta * SPEED without overshooting. For example, delta 16 moves
        // up to 32 board units per axis.
        x = approach(x, targetX, delta * SPEED);
        y = approach(y, targetY, delta * SPEED);
        // Exact float equality is reached because approach clamps to the target.
        return x == targetX && y == targetY;
    }

    private static float approach(float from, float to, float distance)
    {
        if (from < to)
        {
            return Math.min(from + distance, to);
        }
        return Math.max(from - distance, to);
    }

    /** Takes the kind it merged into. */
    public void settle()
    {
        kind = mergeLevel;
        // row follows kind so the image matches the merged kind.
        row = kind;
    }

    public void render()
    {
        Renderer.drawJewel(this);
    }
}
