/*
 * Keeps four worlds' saved progress in static fields and moves it to and from the record named
 * RECORD. init reads the record into the fields, release writes the fields back, and reset zeroes
 * them in memory only. The write order in release and the read order in init are the record's
 * format: four boards, then six ints per world. Any change to that order must be made in both
 * places. tutorialStep is cleared by reset but is not written to this record.
 */
package dormerix.board;

import dormerix.system.SaveFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The saved progress of the four worlds: each world's board and its score, its totals, how often
 * it was completed and tried, and its best score; and the tutorial step.
 */
public final class GameState
{
    private static final String RECORD = "Boards";

    /**
     * A null grid means the world has no saved board; it is stored as a false flag and read back
     * as null.
     */
    public static Jewel[][] world0Grid, world1Grid, world2Grid, world3Grid;
    public static int world0Points, world1Points, world2Points, world3Points;
    public static int world0Total, world1Total, world2Total, world3Total;
    public static int world0Bonus, world1Bonus, world2Bonus, world3Bonus;
    public static int world0Completed, world1Completed, world2Completed, world3Completed;
    public static int world0Attempts, world1Attempts, world2Attempts, world3Attempts;
    public static int world0Best, world1Best, world2Best, world3Best;
    /** Kept in the settings record by OptionsMenu. */
    public static int tutorialStep;

    public static void init()
    {
        try
        {
            SaveFile file = SaveFile.openRead(RECORD);
            DataInputStream in = file.openInput();
            // If openInput returns null, nothing is read and each field keeps its current value.
            if (in != null)
            {
                world0Grid = readGrid(in);
                world1Grid = readGrid(in);
                world2Grid = readGrid(in);
                world3Grid = readGrid(in);
                // Per world the order is points, total, bonus, completed, attempts, best, which is
                // the same order as the counts array in release.
                world0Points = in.readInt(); world0Total = in.readInt(); world0Bonus = in.readInt();
                world0Completed = in.readInt(); world0Attempts = in.readInt(); world0Best = in.readInt();
                world1Points = in.readInt(); world1Total = in.readInt(); world1Bonus = in.readInt();
                world1Completed = in.readInt(); world1Attempts = in.readInt(); world1Best = in.readInt();
                world2Points = in.readInt(); world2Total = in.readInt(); world2Bonus = in.readInt();
                world2Completed = in.readInt(); world2Attempts = in.readInt(); world2Best = in.readInt();
                world3Points = in.readInt(); world3Total = in.readInt(); world3Bonus = in.readInt();
                world3Completed = in.readInt(); world3Attempts = in.readInt(); world3Best = in.readInt();
            }
            file.close();
        }
        catch (Exception e)
        {
            // An exception partway through leaves the fields already read with their new values
            // and the rest as they were.
            System.out.println("save data unreadable: " + e);
        }
    }

    public static void release()
    {
        try
        {
            SaveFile file = SaveFile.openWrite(RECORD);
            DataOutputStream out = file.openOutput();
            writeGrid(out, world0Grid);
            writeGrid(out, world1Grid);
            writeGrid(out, world2Grid);
            writeGrid(out, world3Grid);
            int[] counts = {
                world0Points, world0Total, world0Bonus, world0Completed, world0Attempts, world0Best,
                world1Points, world1Total, world1Bonus, world1Completed, world1Attempts, world1Best,
                world2Points, world2Total, world2Bonus, world2Completed, world2Attempts, world2Best,
                world3Points, world3Total, world3Bonus, world3Completed, world3Attempts, world3Best};
            for (int i = 0; i < counts.length; i++)
            {
                out.writeInt(counts[i]);
            }
            file.close();
        }
        catch (Exception e)
        {
            System.out.println("save data not written: " + e);
        }
    }

    public static void reset()
    {
        world0Grid = world1Grid = world2Grid = world3Grid = null;
        world0Points = world1Points = world2Points = world3Points = 0;
        world0Total = world1Total = world2Total = world3Total = 0;
        world0Bonus = world1Bonus = world2Bonus = world3Bonus = 0;
        world0Completed = world1Completed = world2Completed = world3Completed = 0;
        world0Attempts = world1Attempts = world2Attempts = world3Attempts = 0;
        world0Best = world1Best = world2Best = world3Best = 0;
        tutorialStep = 0;
    }

    /** A board is written as a flag and the kind + 1 of each cell (0 = empty). */
    private static void writeGrid(DataOutputStream out, Jewel[][] grid) throws java.io.IOException
    {
        // The flag lets readGrid tell a missing board from one whose cells are all empty.
        out.writeBoolean(grid != null);
        if (grid == null)
        {
            return;
        }
        // Columns are outside and rows inside, one byte per cell, which matches the order readGrid
        // reads.
        for (int col = 0; col < JewelBoard.columns; col++)
        {
            for (int row = 0; row < JewelBoard.rows; row++)
            {
                // Adding 1 keeps 0 for an empty cell: kind 3 is stored as 4.
                out.writeByte(grid[col][row] == null ? 0 : grid[col][row].kind + 1);
            }
        }
    }

    private static Jewel[][] readGrid(DataInputStream in) throws java.io.IOException
    {
        if (!in.readBoolean())
        {
            return null;
        }
        Jewel[][] grid = new Jewel[JewelBoard.columns][JewelBoard.rows];
        for (int col = 0; col < JewelBoard.columns; col++)
        {
            for (int row = 0; row < JewelBoard.rows; row++)
            {
                // readByte is signed, so stored values 1..127 give kinds 0..126; a stored 0 gives
                // -1 and leaves the cell null.
                int kind = in.readByte() - 1;
                if (kind >= 0)
                {
                    grid[col][row] = new Jewel();
                    // The jewel sits at its cell centre: with a cellSize of 40, column 2, row 1
                    // gives (100, 60). init also makes that point its target, so a loaded jewel
                    // does not slide.
                    grid[col][row].init(kind, col * JewelBoard.cellSize + JewelBoard.cellSize / 2,
                            row * JewelBoard.cellSize + JewelBoard.cellSize / 2);
                }
            }
        }
        return grid;
    }
}
