/*
 * Runs a sliding, merging jewel puzzle on a 4×4 grid: a swipe pushes every jewel as far as it can
 * go, and two jewels of equal kind that meet merge into one. A board that reaches a kind-11 jewel
 * is won; a swipe that moves nothing on a full board with no equal neighbours is lost. The update
 * method drives play in phases: tutorial hints, one opening spawn, then play. In the play phase
 * jewels animate, swipes are turned into slides through slideJewels and moveJewel, new jewels
 * spawn and the end screens are scheduled. Board state lives in static fields shared by every
 * instance: grid and jewels must always be changed together. The board is mirrored into the
 * per-world GameState grids and reloaded from them by the constructor, and snapshotGrid and
 * restoreGrid give one step of undo.
 */
package dormerix.board;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.main.RandomGenerator;
import dormerix.main.TextUtil;
import dormerix.menu.DebugOverlay;
import dormerix.menu.GameOverMenu;
import dormerix.menu.LevelWinScreen;
import dormerix.menu.ScoreHud;
import dormerix.screen.Screen;
import dormerix.screen.TextScreen;
import dormerix.system.OptionsMenu;

import java.util.Vector;

/**
 * Instances hold only the phase, swipe, tutorial and effect state; everything declared static
 * outlives the instance and is what the next JewelBoard sees.
 */
public final class JewelBoard
{

    /* Configuration */
    public static int columns;
    public static int rows;
    public static float cellSize;

    static
    {
        columns = 4;
        rows = 4;
        // Computed with integer division before widening to float, so 4 columns give 120.0, while
        // a count that doesn't divide 480, such as 7, drops the remainder and gives 68.0.
        cellSize = 480 / columns;
    }

    /**
     * The per-world switches in this class act only on values 0 to 3.
     */
    public static int world;
    /**
     * Sums update deltas while an end state waits for Game.endDelay; being static it carries over
     * between boards and is reset only when an end screen is shown.
     */
    private static int delayCounter = 0;
    /**
     * 0 while playing, 1 when no move is left (leads to GameOverMenu), 2 when a kind-11 jewel
     * appears (leads to LevelWinScreen).
     */
    private static int endState = 0;
    /* Assets */
    public static Image legendImage = null;

    /**
     * Indexed [kind][variant], with 16 kinds of one variant each; filled by loadWorld and emptied
     * by unload.
     */
    static Image[][] jewelImages = null;
    /**
     * The tutorial maps particle positions to the screen by adding this origin before scaling.
     */
    public static float boardX;
    public static float boardY;
    public static Image backgroundImage = null;
    public static Image gameplayBackground = null;
    /* Swipe input state: 1 = -x, 2 = +x, 4 = -y, 8 = +y, 0 = none */
    public int swipeDirection = 0;
    /**
     * Set by a slide that actually ran; cleared in update once every jewel's step returns true,
     * which is when merges are settled.
     */
    private boolean matchPending = false;
    /**
     * Number of jewels away from their targets right after the last slide; 0 means the swipe moved
     * nothing.
     */
    private int pendingMoves = 0;
    /* Controller sub-state */
    private int phase = 0;
    /**
     * Stops the win scan once this board has won, so the completion counters and the combo advance
     * once per board.
     */
    private boolean targetReached;
    /* Dynamic collections and cell grid */
    private static Vector jewels = null;
    /**
     * Tutorial particles drawn over the jewels; cleared whenever a hint step is dismissed.
     */
    private Vector effects = null;
    private TextScreen tutorialHint = null;
    public static Jewel[][] grid = null;  /*[col][row]*/
    /* Snapshot of the grid taken before a slide, restorable via restoreGrid */
    private static Jewel[][] savedGrid = null;
    /**
     * True while savedGrid holds an unused snapshot; restoreGrid clears it, so a snapshot is
     * restored at most once.
     */
    public static boolean gridSaved;
    /**
     * World of the last win; 99 matches no world index, so the first board built always resets
     * comboCount.
     */
    private static int lastWorld = 99;
    /**
     * Wins counted for the same world; the constructor puts it back to 1 whenever a board for
     * another world is built.
     */
    private static int comboCount;

    /**
     * Centres the board horizontally in a 480-wide layout, 0.5 × (480 − 4 × 120) = 0 with the
     * defaults; the vertical offset is fixed at 220.
     */
    public static void computeOffsets()
    {
        boardX = 0.5f * (480 - columns * cellSize);
        boardY = 220;
    }

    /**
     * Assets and any saved board are loaded before world is compared with lastWorld, so a new
     * board in the world of the last win keeps the combo count.
     */
    public JewelBoard(int worldIndex)
    {
        world = worldIndex;
        effects = new Vector();
        loadWorld(world);
        if (world != lastWorld)
        {
            comboCount = 1;
        }
    }

    /**
     * Loads the world's images, then restores that world's grid and score from GameState or starts
     * an empty board; a world outside 0 to 3 loads images but leaves grid and jewels as they were.
     */
    private void loadWorld(int worldId)
    {
        jewelImages = new Image[16][1];
        for (int kind = 0; kind < 16; kind++)
        {
            for (int variant = 0; variant <= 0; variant++)
            {
                // File numbers are two-digit and 1-based: kind 0 gives "01" and kind 9 gives "10".
                String kindNum = kind + 1 < 10 ? "0" + (kind + 1) : "" + (kind + 1);
                String variantNum = variant + 1 < 10 ? "0" + (variant + 1) : "" + (variant + 1);
                jewelImages[kind][variant] = ImageLoader.load("/gameplay/jewel/world_" + worldId + "/jewel_" + kindNum + "_" + variantNum + ".png");
                // With a single variant the fallback slot is the same entry, so a missing file
                // leaves null there.
                if (jewelImages[kind][variant] == null)
                {
                    jewelImages[kind][variant] = jewelImages[kind][0];
                }
            }

        }
        // Drops any snapshot from a previous world, so restoreGrid does nothing until the next
        // slide.
        savedGrid = new Jewel[columns][rows];
        gridSaved = false;
        System.out.println("<<<<<<" + worldId);
        legendImage = ImageLoader.load("/gameplay/jewel/world_" + worldId + "/legend.png");
        backgroundImage = ImageLoader.load("/gameplay/background/lvl_bg" + worldId + ".png");
        gameplayBackground = ImageLoader.load("/gameplay/background/gameplay_bg.png");
        switch (worldId)
        {
            case 0:
                if (GameState.world0Grid != null)
                {
                    loadLevelJewels(0);
                    Score.setScore(GameState.world0Points);
                }
                else
                {
                    clearGrid();
                }
                System.out.println("w0");
                break;
            case 1:
                if (GameState.world1Grid != null)
                {
                    loadLevelJewels(1);
                    Score.setScore(GameState.world1Points);
                }
                else
                {
                    clearGrid();
                }
                System.out.println("w1");
                break;
            case 2:
                if (GameState.world2Grid != null)
                {
                    loadLevelJewels(2);
                    Score.setScore(GameState.world2Points);
                }
                else
                {
                    clearGrid();
                }
                System.out.println("w2");
                break;
            case 3:
                if (GameState.world3Grid != null)
                {
                    loadLevelJewels(3);
                    Score.setScore(GameState.world3Points);
                }
                else
                {
                    clearGrid();
                }
                System.out.println("w3");
                break;
        }
    }

    /**
     * Adopts the world's saved array itself, not a copy, so later moves change GameState's grid
     * directly. It then rebuilds jewels from the non-null cells, column by column.
     */
    private static void loadLevelJewels(int worldId)
    {
        grid = new Jewel[columns][rows];
        jewels = new Vector();
        if (worldId == 0)
        {
            grid = GameState.world0Grid;
        }
        else
        {
            if (worldId == 1)
            {
                grid = GameState.world1Grid;
            }
            else
            {
                if (worldId == 2)
                {
                    grid = GameState.world2Grid;
                }
                else
                {
                    if (worldId == 3)
                    {
                        grid = GameState.world3Grid;
                    }
                }
            }
        }
        int nx = 0;
        while (nx < columns)
        {
            int ny = 0;
            while (ny < rows)
            {
                if (grid[nx][ny] != null)
                {
                    jewels.addElement(grid[nx][ny]);
                }
                ny++;
            }
            nx++;
        }
        System.out.println("koniec");
        System.out.println("wiel" + jewels.size());
    }

    /* Lets go of the world's images */
    public static void unload()
    {
        // The null test in the loop condition lets unload run when no jewel images are loaded;
        // only variant 0 of each kind is released.
        for (int kind = 0; jewelImages != null && kind < jewelImages.length; kind++)
        {
            ImageLoader.release(jewelImages[kind][0]);
        }
        ImageLoader.release(legendImage);
        ImageLoader.release(backgroundImage);
        ImageLoader.release(gameplayBackground);
        // With the array gone, a second unload skips the jewel loop.
        jewelImages = null;
    }

    /* --- external interaction --- */
    public final void openOverlay()
    {
        new BoardOverlay(this);
    }

    /* --- grid operations --- */
    private static void clearGrid()
    {
        // Grid and jewel list are replaced together so they stay in step, and the score restarts
        // at zero.
        grid = new Jewel[columns][rows];
        jewels = new Vector();
        Score.score = 0;
    }

    /**
     * Places a jewel at the centre of a cell in board coordinates: col 1 with 120-pixel cells
     * gives x = 1 × 120 + 60 = 180. It is registered in both grid and jewels.
     */
    private static void spawnJewel(int col, int row, int kind)
    {
        float cx = col * cellSize + cellSize / 2.0f;
        float cy = row * cellSize + cellSize / 2.0f;
        Jewel jewel = new Jewel();
        jewel.init(kind, cx, cy);
        jewel.moveTo(cx, cy);
        grid[col][row] = jewel;
        jewels.addElement(jewel);
    }

    /**
     * Picks one empty cell at random and spawns a kind 0 or kind 1 jewel there; on a full board
     * nothing is spawned.
     */
    private void spawnRandomJewel()
    {
        Vector empty = new Vector();
        for (int col = 0; col < columns; col++)
        {
            for (int row = 0; row < rows; row++)
            {
                if (grid[col][row] == null)
                {
                    // Each empty cell is encoded as row × columns + col: cell (2, 1) gives 6, and
                    // below 6 % 4 = 2 and 6 / 4 = 1 decode it back.
                    empty.addElement(new Integer(row * columns + col));
                }
            }
        }
        if (empty.size() > 0)
        {
            int emptyIndex = ((Integer) empty.elementAt(RandomGenerator.nextInt(empty.size()))).intValue();
            int col = emptyIndex % columns;
            int row = emptyIndex / columns;
            // Three of the four entries are kind 0, so kind 1 comes from one table slot in four.
            int[] spawnTable = {0, 0, 0, 1};
            int kind = spawnTable[RandomGenerator.nextInt(spawnTable.length)];
            spawnJewel(col, row, kind);
        }
    }

    /* --- tutorial setup, spawning, sliding and level end handling --- */
    public final void update(int delta)
    {
        // Each call runs one frame of the current phase; delta is the elapsed time passed to
        // Jewel.step and added to the end-screen delay.
        switch (phase)
        {
            case 0:
            {
                // Odd tutorial steps wait for the HUD's hint to be dismissed. The flag is
                // consumed, so one dismissal advances one step. Because this check runs before the
                // even-step builders below, a dismissal at step 1, 3 or 5 builds the next step's
                // effects in the same call. A dismissal at step 7 reaches the phase change at the
                // end of this case.
                if (GameState.tutorialStep == 1 || GameState.tutorialStep == 3
                        || GameState.tutorialStep == 5 || GameState.tutorialStep == 7)
                {
                    boolean dismissed = ScoreHud.hintDismissed;
                    if (dismissed)
                    {
                        ScoreHud.hintDismissed = false;
                        dismissed = true;
                    }
                    else
                    {
                        dismissed = false;
                    }
                    if (dismissed)
                    {
                        if (GameState.tutorialStep == 7)
                        {
                            ((ScoreHud) Screen.getCurrent()).setVisible(true);
                            tutorialHint = null;
                        }
                        // The previous step's particles go before the next even step adds its own.
                        effects.removeAllElements();
                        GameState.tutorialStep++;
                    }
                }
                // Even steps add their particles, set the hint text and move on to the following
                // odd step to wait.
                if (GameState.tutorialStep == 2)
                {
                    ((ScoreHud) Screen.getCurrent()).setVisible(false);
                    Particle hand = new Particle(10, 1.5f, -1.0f, 4.0f, 1.0f);
                    effects.addElement(hand);
                    float globalScale = 1.0f * Game.scale;
                    // Maps the hand particle's left edge (x minus half its width, relative to the
                    // board) to screen pixels using the renderer offset and the game scale; the
                    // hint's top is fixed at 0.
                    int tx = (int) (Renderer.offsetX + (boardX + hand.x - hand.width / 2.0f) * globalScale);
                    int ty = 0;
                    int tw = Particle.frames[10].getWidth();
                    int th = Particle.frames[10].getHeight();
                    // Steps 4 and 6 only change the text of this hint, so it has to be created
                    // here first.
                    tutorialHint = new TextScreen(tx, ty, tw, th, true);
                    tutorialHint.setAlignment(3);
                    tutorialHint.setText(dormerix.main.GameState.texts.lookup(OptionsMenu.languageIndex, "ID_TUTORIAL_3"));
                    System.out.println("Wysokosc " + th);
                    effects.addElement(new Particle(4, 0.0f, 0.1f, 1.0f, 1.0f));
                    effects.addElement(new Particle(4, 1.0f, 0.1f, 1.0f, 1.0f));
                    effects.addElement(new Particle(4, 3.0f, 0.1f, 1.0f, 1.0f));
                    effects.addElement(new Particle(5, 0.0f, 3.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(5, 1.0f, 2.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(5, 3.0f, 2.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(1, 0.0f, 1.5f, 1.0f, 2.25f));
                    effects.addElement(new Particle(0, 1.0f, 1.0f, 1.0f, 1.25f));
                    effects.addElement(new Particle(0, 3.0f, 1.0f, 1.0f, 1.25f));
                    GameState.tutorialStep++;
                }
                else if (GameState.tutorialStep == 4)
                {
                    Particle hand = new Particle(10, 1.5f, -1.0f, 4.0f, 1.0f);
                    effects.addElement(hand);
                    tutorialHint.setText(dormerix.main.GameState.texts.lookup(OptionsMenu.languageIndex, "ID_TUTORIAL_1"));
                    effects.addElement(new Particle(5, 0.0f, 1.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(5, 0.0f, 2.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(6, 0.0f, 3.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(9, 0.0f, 1.5f, 0.25f, 0.25f));
                    effects.addElement(new Particle(3, 0.0f, 2.5f, 0.25f, 0.25f));
                    effects.addElement(new Particle(2, 0.75f, 2.0f, 1.0f, 2.25f));
                    effects.addElement(new Particle(6, 3.0f, 1.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(6, 3.0f, 2.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(7, 3.0f, 3.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(9, 3.0f, 1.5f, 0.25f, 0.25f));
                    effects.addElement(new Particle(3, 3.0f, 2.5f, 0.25f, 0.25f));
                    effects.addElement(new Particle(2, 2.25f, 2.0f, 1.0f, 2.25f));
                    GameState.tutorialStep++;
                }
                else if (GameState.tutorialStep == 6)
                {
                    Particle hand = new Particle(10, 1.5f, -1.0f, 4.0f, 1.0f);
                    effects.addElement(hand);
                    tutorialHint.setText(dormerix.main.GameState.texts.lookup(OptionsMenu.languageIndex, "ID_TUTORIAL_2"));
                    effects.addElement(new Particle(5, 1.0f, 1.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(5, 3.0f, 1.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(5, 3.0f, 3.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(6, 3.0f, 2.0f, 1.0f, 1.0f));
                    effects.addElement(new Particle(8, 2.0f, 2.0f, 1.0f, 1.0f));
                    GameState.tutorialStep++;
                }
                else if (GameState.tutorialStep == 0)
                {
                    ((ScoreHud) Screen.getCurrent()).setVisible(false);
                    // A first-time player gets the arrow hint and waits at step 1. Otherwise the
                    // step goes from 0 straight to 2, showing the HUD and clearing effects, and
                    // the next call runs the step-2 setup.
                    if (!dormerix.main.GameState.tutorialSeen)
                    {
                        Particle arrow = new Particle(11, 2.0f, 1.5f, 5.0f, 5.5f);
                        effects.addElement(arrow);
                        float globalScale = 1.0f * Game.scale;
                        // Same screen mapping as at step 2, here applied to both the left and the
                        // top edge of the arrow.
                        int tx = (int) (Renderer.offsetX + (boardX + arrow.x - arrow.width / 2.0f) * globalScale);
                        int ty = (int) (Renderer.offsetY + (boardY + arrow.y - arrow.height / 2.0f) * globalScale);
                        String hintText = dormerix.main.GameState.texts.lookup(OptionsMenu.languageIndex, "ID_TUTORIAL_4");
                        Vector lines = TextUtil.split(hintText, dormerix.main.GameState.font.convert(" "), 192, 0);
                        lines.size();
                        tutorialHint = new TextScreen(tx, ty, Particle.frames[11].getWidth(), Particle.frames[11].getHeight(), false);
                        tutorialHint.setAlignment(33);
                        tutorialHint.setText(hintText);
                        GameState.tutorialStep++;
                    }
                    else
                    {
                        GameState.tutorialStep += 2;
                        ((ScoreHud) Screen.getCurrent()).setVisible(true);
                        tutorialHint = null;
                        effects.removeAllElements();
                    }
                    Graphics.drawTransformed(backgroundImage, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
                }
                boolean tutorialDone;
                // Past step 7 every hint is done, so the next call begins the opening spawn.
                if (GameState.tutorialStep > 7)
                {
                    tutorialDone = true;
                }
                else
                {
                    tutorialDone = false;
                }
                if (tutorialDone)
                {
                    phase = 1;
                    return;
                }
                break;
            }
            // With cheats off, a board holding 0 or 1 jewels gets two new ones and a board holding
            // 2 gets one, so a restored board of 3 or more is left as it is. With cheats on, a
            // fixed layout of kinds 9 down to 0 (0 twice) is laid in a snake across rows 0 to 2
            // instead.
            case 1:
            {
                if (!DebugOverlay.cheatsEnabled)
                {
                    if (jewels.size() <= 2)
                    {
                        if (jewels.size() > 1)
                        {
                            spawnRandomJewel();
                        }
                        else if (jewels.size() >= 0)
                        {
                            spawnRandomJewel();
                            spawnRandomJewel();
                        }
                    }
                }
                else
                {
                    spawnJewel(3, 0, 9);
                    spawnJewel(2, 0, 8);
                    spawnJewel(1, 0, 7);
                    spawnJewel(0, 0, 6);
                    spawnJewel(0, 1, 5);
                    spawnJewel(1, 1, 4);
                    spawnJewel(2, 1, 3);
                    spawnJewel(3, 1, 2);
                    spawnJewel(3, 2, 1);
                    spawnJewel(2, 2, 0);
                    spawnJewel(1, 2, 0);
                }
                phase = 2;
                return;
            }
            case 2:
            {
                // Advances every jewel's animation by delta and counts those whose step returns
                // true.
                int settledCount = 0;
                int total = jewels.size();
                for (int i = 0; i < total; i++)
                {
                    Jewel jewel = (Jewel) jewels.elementAt(i);
                    if (jewel.step(delta))
                    {
                        settledCount++;
                    }
                }
                // Merges are settled only after a slide, and only in a frame where every jewel's
                // step returned true.
                if (settledCount == jewels.size() && matchPending)
                {
                    matchPending = false;
                    for (int i = 0; i < total; i++)
                    {
                        ((Jewel) jewels.elementAt(i)).settle();
                    }
                    /* drop the jewels that were merged into a neighbour */
                    int index = 0;
                    // Removes merged jewels in place: the index moves on only when nothing was
                    // removed, because a removal shifts the next jewel into the current slot.
                    // Those jewels were already taken out of grid by moveJewel, so this brings the
                    // list back in line with the grid.
                    Jewel jewel = (Jewel) jewels.elementAt(index);
                    while (jewel != null)
                    {
                        if (jewel.merged)
                        {
                            jewels.removeElementAt(index);
                        }
                        else
                        {
                            index++;
                        }
                        if (index < jewels.size())
                        {
                            jewel = (Jewel) jewels.elementAt(index);
                        }
                        else
                        {
                            jewel = null;
                        }
                    }
                    // A slide that moved nothing, on a board with no gap and no equal neighbours,
                    // ends the game. Any slide that moved something adds one random jewel, and a
                    // slide that moved nothing on a board with room adds none.
                    if (pendingMoves == 0)
                    {
                        System.out.println("m_nMovementObjects");
                        if (!hasGapsOrMatches())
                        {
                            endState = 1;
                        }
                    }
                    else
                    {
                        spawnRandomJewel();
                    }
                    // The first kind-11 jewel found wins once per board, bumping that world's
                    // completed and attempt counters and the combo. Example in world 0: the first
                    // win leaves comboCount at 1, because lastWorld was another world. The next
                    // world-0 board's win raises it to 2 (achievement 22), then 5 gives 23 and 10
                    // gives 24. Building a board for another world in between resets the count to
                    // 1.
                    if (!targetReached)
                    {
                        int jewelCount = jewels.size();
                        for (int i = 0; i < jewelCount; i++)
                        {
                            /* a jewel of kind 11 wins the level */
                            if (((Jewel) jewels.elementAt(i)).kind == 11)
                            {
                                targetReached = true;
                                endState = 2;
                                switch (world)
                                {
                                    case 0:
                                        GameState.world0Completed++;
                                        GameState.world0Attempts++;
                                        break;
                                    case 1:
                                        GameState.world1Completed++;
                                        GameState.world1Attempts++;
                                        break;
                                    case 2:
                                        GameState.world2Completed++;
                                        GameState.world2Attempts++;
                                        break;
                                    case 3:
                                        GameState.world3Completed++;
                                        GameState.world3Attempts++;
                                        break;
                                    default:
                                        break;
                                }
                                if (lastWorld == world)
                                {
                                    comboCount++;
                                }
                                switch (comboCount)
                                {
                                    case 2:
                                        Achievements.unlock(22);
                                        break;
                                    case 5:
                                        Achievements.unlock(23);
                                        break;
                                    case 10:
                                        Achievements.unlock(24);
                                        break;
                                    default:
                                        break;
                                }
                                lastWorld = world;
                                break;
                            }
                        }
                    }
                }
                // Runs every frame. A direction detected below is applied on the next call, and
                // slideJewels ignores 0 and any swipe made while a jewel is still moving.
                slideJewels(swipeDirection, grid);
                /* a drag becomes a swipe once it spans at least an eighth of a cell */
                if (Game.cellX > 0.0f && Game.cellY > 0.0f)
                {
                    // Positions are turned into cell units, so the threshold scales with cellSize:
                    // 0.125 × 120 = 15 pixels. The larger span picks the axis, and equal spans
                    // count as horizontal. Example: start y 300 and drag y 280 with x unchanged
                    // give −20 / 120 ≈ −0.17, so direction 4.
                    float dragStartX = Game.cellX / cellSize;
                    float dragStartY = Game.cellY / cellSize;
                    float dragEndX = Game.dragX / cellSize;
                    float dragEndY = Game.dragY / cellSize;
                    if (Math.abs(dragEndX - dragStartX) < Math.abs(dragEndY - dragStartY))
                    {
                        if (dragEndY - dragStartY >= 0.125f)
                        {
                            swipeDirection = 8;
                            // Moving the start far below zero fails the > 0 test on later frames,
                            // so one drag yields one swipe until cellX and cellY are positive
                            // again.
                            Game.cellX = -1000000.0f;
                            Game.cellY = -1000000.0f;
                        }
                        else if (dragEndY - dragStartY <= -0.125f)
                        {
                            swipeDirection = 4;
                            Game.cellX = -1000000.0f;
                            Game.cellY = -1000000.0f;
                        }
                        else
                        {
                            // Below the threshold nothing is sent, but the drag start is kept, so
                            // a growing drag can still become a swipe.
                            swipeDirection = 0;
                        }
                    }
                    else if (dragEndX - dragStartX >= 0.125f)
                    {
                        swipeDirection = 2;
                        Game.cellX = -1000000.0f;
                        Game.cellY = -1000000.0f;
                    }
                    else if (dragEndX - dragStartX <= -0.125f)
                    {
                        swipeDirection = 1;
                        Game.cellX = -1000000.0f;
                        Game.cellY = -1000000.0f;
                    }
                    else
                    {
                        swipeDirection = 0;
                    }
                }
                else
                {
                    swipeDirection = 0;
                }
                // restoreGrid can swap grid for another array, so the world's GameState entry is
                // pointed at the live grid on each frame.
                switch (world)
                {
                    case 0:
                        GameState.world0Grid = grid;
                        break;
                    case 1:
                        GameState.world1Grid = grid;
                        break;
                    case 2:
                        GameState.world2Grid = grid;
                        break;
                    case 3:
                        GameState.world3Grid = grid;
                        break;
                    default:
                        break;
                }
                // The end screen appears once the deltas summed over frames reach Game.endDelay;
                // both end counters are reset when it does.
                if (endState != 0)
                {
                    if (delayCounter >= Game.endDelay)
                    {
                        if (endState == 1)
                        {
                            Screen.setPending(null);
                            Screen.setCurrent(new GameOverMenu());
                        }
                        else
                        {
                            LevelWinScreen winScreen = new LevelWinScreen();
                            winScreen.setParent(Screen.getCurrent());
                            Screen.setPending(null);
                            Screen.setCurrent(winScreen);
                            ScoreHud.disable(false);
                        }
                        delayCounter = 0;
                        endState = 0;
                        return;
                    }
                    delayCounter += delta;
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /* --- main render --- */
    public final void render()
    {
        // Jewels are drawn in list order, so later ones cover earlier ones, then particles and the
        // hint go on top; the backdrop is drawn only from tutorial step 2.
        if (GameState.tutorialStep >= 2)
        {
            Renderer.drawBackdrop();
        }
        int total = jewels.size();
        for (int i = 0; i < total; i++)
        {
            Jewel jewel = (Jewel) jewels.elementAt(i);
            jewel.render();
        }

        total = effects.size();
        for (int i = 0; i < total; i++)
        {
            Particle effect = (Particle) effects.elementAt(i);
            effect.render();
        }

        if (tutorialHint != null)
        {
            tutorialHint.draw();
        }
    }

    /* --- counts the jewels that have not reached their target yet --- */
    private static int countMovingJewels()
    {
        // Uses exact float comparison: a jewel counts as moving until its position equals its
        // target exactly, and this includes merged jewels still in the list.
        int movingCount = 0;
        for (int i = 0; i < jewels.size(); i++)
        {
            Jewel jewel = (Jewel) jewels.elementAt(i);
            if (jewel.x != jewel.targetX || jewel.y != jewel.targetY)
            {
                movingCount++;
            }
        }

        return movingCount;
    }

    private static boolean hasGapsOrMatches()
    {
        // Returns true while a move may still exist, meaning an empty cell or two equal kinds side
        // by side in a row or a column. The adjacency scans can dereference every cell because
        // this first scan has already returned on any null.
        for (int row = 0; row < rows; row++)
        {
            for (int col = 0; col < columns; col++)
            {
                if (grid[col][row] == null)
                {
                    return true;
                }
            }

        }
        for (int row = 0; row < rows; row++)
        {
            // col stops at columns − 2, so col + 1 stays on the board; the column scan below stops
            // the same way for rows.
            for (int col = 0; col < columns - 1; col++)
            {
                if (grid[col][row].kind == grid[col + 1][row].kind)
                {
                    return true;
                }
            }

        }
        for (int col = 0; col < columns; col++)
        {
            for (int row = 0; row < rows - 1; row++)
            {
                if (grid[col][row].kind == grid[col][row + 1].kind)
                {
                    return true;
                }
            }

        }
        return false;
    }

    /* --- tile movement / merge --- */
    private void moveJewel(Jewel[][] cells, int col, int row, int dc, int dr)
    {
        // Moves one jewel a single cell by (dc, dr), or merges it into an equal jewel there. The
        // callers keep col + dc and row + dr on the board, and a blocked move returns without
        // touching the jewel.
        if (cells[col][row] != null)
        {
            Jewel moving;
            if (cells[col + dc][row + dr] == null)
            {
                moving = cells[col][row];
                cells[col + dc][row + dr] = moving;
                cells[col][row] = null;
                moving.targetX = (col + dc) * cellSize + cellSize / 2.0f;
                moving.targetY = (row + dr) * cellSize + cellSize / 2.0f;
            }
            else
            {
                // A merge needs the same kind, a target not already merged away, and a target
                // whose mergeLevel still equals its kind. The first merge raises mergeLevel above
                // kind, so a second jewel is blocked. Example: three kind-0 jewels sliding left
                // end as one merged pair with a lone kind 0 beside it.
                if (cells[col + dc][row + dr].kind != cells[col][row].kind
                        || cells[col + dc][row + dr].merged
                        || cells[col + dc][row + dr].mergeLevel != cells[col + dc][row + dr].kind)
                {
                    return;
                }
                // The moving jewel leaves the grid and is flagged merged; it still animates to the
                // target cell and stays in jewels until update's settle pass drops it.
                moving = cells[col][row];
                cells[col + dc][row + dr].mergeLevel++;
                cells[col][row] = null;
                moving.merged = true;
                moving.targetX = (col + dc) * cellSize + cellSize / 2.0f;
                moving.targetY = (row + dr) * cellSize + cellSize / 2.0f;
                // Gain is 2 doubled once per level of the target's kind, which is still unchanged
                // here. Merging two kind-0 jewels scores 2, two kind-3 jewels 16 and two kind-10
                // jewels 2048. grid is the same array update passes in as cells.
                int scoreGain = 2;
                for (int lvl = 0; lvl < grid[col + dc][row + dr].kind; lvl++)
                {
                    scoreGain <<= 1;
                }

                Score.addScore(scoreGain);
                switch (world)
                {
                    case 0:
                        GameState.world0Points += scoreGain;
                        GameState.world0Total += scoreGain;
                        GameState.world0Bonus += scoreGain;
                        break;
                    case 1:
                        GameState.world1Points += scoreGain;
                        GameState.world1Total += scoreGain;
                        GameState.world1Bonus += scoreGain;
                        break;
                    case 2:
                        GameState.world2Points += scoreGain;
                        GameState.world2Total += scoreGain;
                        GameState.world2Bonus += scoreGain;
                        break;
                    case 3:
                        GameState.world3Points += scoreGain;
                        GameState.world3Total += scoreGain;
                        GameState.world3Bonus += scoreGain;
                        break;
                }
            }
            // Each cell step, whether a move or a merge, adds 750 to a delay that slideJewels
            // zeroes first, so a jewel that travels three cells ends at 2250.
            moving.delay += 750;
        }
    }

    /* --- slides every jewel in the swipe direction --- */
    private void slideJewels(int direction, Jewel[][] cells)
    {
        // Direction 0, the usual case on each frame, skips every branch and changes nothing.
        if (direction != 0)
        {
            // A swipe made while any jewel is off its target is dropped entirely: no snapshot, no
            // delay reset, and matchPending is left as it was.
            if (countMovingJewels() > 0)
            {
                return;
            }
            for (int i = 0; i < jewels.size(); i++)
            {
                Jewel jewel = (Jewel) jewels.elementAt(i);
                jewel.delay = 0;
            }

        }
        // Left slide: pass col scans colLimit 1 up to columns − 1 − col, moving each jewel one
        // cell left. Pass 0 covers columns 1 to 3, pass 1 columns 1 to 2 and pass 2 column 1, so a
        // jewel can travel three cells. Each pass scans away from the target edge, so a whole row
        // shifts by one per pass. colLimit 0 is skipped because it would reach column −1.
        if (direction == 1)
        {
            snapshotGrid();
            for (int col = 0; col < columns; col++)
            {
                for (int colLimit = 0; colLimit < columns - col; colLimit++)
                {
                    for (int row = 0; row < rows; row++)
                    {
                        if (colLimit > 0)
                        {
                            moveJewel(cells, colLimit, row, -1, 0);
                        }
                    }

                }

            }

        }
        else if (direction == 2)
        {
            // Mirrors the left slide: colLimit runs from columns − 1 down to col, and the last
            // column is skipped so col + 1 stays on the board.
            snapshotGrid();
            for (int col = 0; col < columns; col++)
            {
                for (int colLimit = columns - 1; colLimit >= col; colLimit--)
                {
                    for (int row = 0; row < rows; row++)
                    {
                        if (colLimit < columns - 1)
                        {
                            moveJewel(cells, colLimit, row, 1, 0);
                        }
                    }

                }

            }

        }
        else if (direction == 4)
        {
            // Up and down slides use the same pass scheme along the rows of each column.
            snapshotGrid();
            for (int row = 0; row < rows; row++)
            {
                for (int col = 0; col < columns; col++)
                {
                    for (int rowLimit = 0; rowLimit < rows - row; rowLimit++)
                    {
                        if (rowLimit > 0)
                        {
                            moveJewel(cells, col, rowLimit, 0, -1);
                        }
                    }

                }

            }

        }
        else if (direction == 8)
        {
            snapshotGrid();
            for (int row = 0; row < rows; row++)
            {
                for (int col = 0; col < columns; col++)
                {
                    for (int rowLimit = rows - 1; rowLimit >= row; rowLimit--)
                    {
                        if (rowLimit < rows - 1)
                        {
                            moveJewel(cells, col, rowLimit, 0, 1);
                        }
                    }

                }

            }

        }
        // pendingMoves counts jewels sent toward a new cell, moved or merged, and 0 tells update
        // the swipe changed nothing. The snapshot is taken even then, so it replaces the previous
        // undo point.
        if (direction != 0)
        {
            matchPending = true;
            pendingMoves = countMovingJewels();
        }
    }

    private void snapshotGrid()
    {
        // Builds a fresh array holding new Jewel objects made from each occupied cell, so the live
        // jewel objects themselves are not in the snapshot.
        Jewel[][] copy = new Jewel[columns][rows];
        for (int col = 0; col < columns; col++)
        {
            for (int row = 0; row < rows; row++)
            {
                if (grid[col][row] != null)
                {
                    copy[col][row] = new Jewel(grid[col][row]);
                }
            }

        }

        savedGrid = copy;
        gridSaved = true;
        Score.last = 0;
    }

    public static void restoreGrid()
    {
        // Makes the snapshot array the live grid and rebuilds jewels from it column by column; the
        // score is not touched. gridSaved goes false, so the same snapshot can't be restored
        // twice, and update's next play frame stores the new grid in GameState.
        if (gridSaved)
        {
            grid = savedGrid;
            jewels = new Vector();
            for (int col = 0; col < columns; col++)
            {
                for (int row = 0; row < rows; row++)
                {
                    if (grid[col][row] != null)
                    {
                        jewels.addElement(grid[col][row]);
                    }
                }

            }

            gridSaved = false;
        }
    }
}
