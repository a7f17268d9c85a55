package dormerix.board;

public final class Score
{
    private static int last = 0;
    public static int elapsedTime;
    public static int  score;

    public static void reset()
    {
        last = 0;
        elapsedTime = 0;
    }
    
    public static void addScore(int pts)
    {
        last = pts;
        score += pts;
        new StringBuffer().append("").append(score).toString();
    }
    
    public static void setScore(int pts)
    {
        score = pts;
        new StringBuffer().append("").append(score).toString();
    }

    // Takes the last gained points back off the score and the saved totals of the current world.
    public static void cancelPlacement()
    {
        if(!JewelBoard.gridSaved)
            return;

        score -= last;
        switch(JewelBoard.world)
        {
        case 0:
            SaveData.score0 -= last;
            SaveData.earnedPoints0 -= last;
            SaveData.totalPoints0 -= last;
            break;

        case 1:
            SaveData.score1 -= last;
            SaveData.earnedPoints1 -= last;
            SaveData.totalPoints1 -= last;
            break;

        case 2:
            SaveData.score2 -= last;
            SaveData.earnedPoints2 -= last;
            SaveData.totalPoints2 -= last;
            break;

        case 3:
            SaveData.score3 -= last;
            SaveData.earnedPoints3 -= last;
            SaveData.totalPoints3 -= last;
            break;

        default:
            break;
        }
    }

}
