/*
 * Keeps the running score and play time. It also keeps the points gained since the last reset, so
 * undoSlide can subtract exactly those points from the score and from the current world's stored
 * totals. Game.start calls reset, which clears the gained points and the time but leaves score
 * itself unchanged.
 */
package dormerix.board;

public final class Score
{
    /**
     * Points added since the last reset; this is what undoSlide takes back.
     */
    static int last = 0;
    public static int elapsedTime;
    public static int  score;

    public static void reset()
    {
        last = 0;
        elapsedTime = 0;
    }
    
    public static void addScore(int pts)
    {
        // Both the undo amount and the total grow by the same points.
        last += pts;
        score += pts;
        new StringBuffer().append("").append(score).toString();
    }
    
    public static void setScore(int pts)
    {
        score = pts;
        new StringBuffer().append("").append(score).toString();
    }

    // Takes the last gained points back off the score and the saved totals of the current world.
    public static void undoSlide()
    {
        // Nothing is undone unless the board has saved a grid to return to.
        if(!JewelBoard.gridSaved)
            return;

        score -= last;
        // Worlds 0 to 3 each have their own points, total and bonus counters; for any other world
        // only score is reduced.
        switch(JewelBoard.world)
        {
        case 0:
            GameState.world0Points -= last;
            GameState.world0Total -= last;
            GameState.world0Bonus -= last;
            break;

        case 1:
            GameState.world1Points -= last;
            GameState.world1Total -= last;
            GameState.world1Bonus -= last;
            break;

        case 2:
            GameState.world2Points -= last;
            GameState.world2Total -= last;
            GameState.world2Bonus -= last;
            break;

        case 3:
            GameState.world3Points -= last;
            GameState.world3Total -= last;
            GameState.world3Bonus -= last;
            break;

        default:
            break;
        }
    }

}
