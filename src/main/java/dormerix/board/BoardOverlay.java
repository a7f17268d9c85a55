package dormerix.board;

/**
 * Stand-in for the overlay opened over a new board; this build has none to show.
 */
public final class BoardOverlay
{
    /**
     * Takes the board but keeps nothing of it.
     */
    public BoardOverlay(JewelBoard board)
    {
    }
}
