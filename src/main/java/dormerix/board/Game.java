/*
 * Holds the shared game session state as static fields: touch coordinates, the board, the render
 * scale and the run and pause flags. It also drives each frame. init sets the scale and the
 * centring offsets and builds a board. start resets the score, the input and the world objects,
 * then builds a fresh board. update cuts each frame's time into small steps, and step advances the
 * board, tiles and units only while the game runs and is not paused. render draws the same objects
 * only while running.
 */
package dormerix.board;

import dormerix.main.GameState;
import dormerix.menu.WorldMenu;

public final class Game
{
    /**
     * Delay in milliseconds; read outside this class, since nothing here uses it.
     */
    public static int endDelay = 2000;
    private static int startLevel = 1;
    private static int tickCount = 0;
    private static int spawnCount = 0;
    /**
     * Per-level table of 45 entries in three runs of 15, indexed in parallel with towerHealth and
     * towerCosts.
     */
    private static int[] waveDelays = new int[]
    {
    		140,
			190,
			350,
			510,
			570,
			640,
			660,
			670,
			710,
			720,
			750,
			770,
			830,
			1100,
			1400,
			320,
			340,
			400,
			620,
			710,
			920,
			850,
			860,
			900,
			950,
			1000,
			900,
			1200,
			1340,
			1740,
			350,
			380,
			400,
			640,
			760,
			1000,
			900,
			940,
			930,
			950,
			1050,
			950,
			1250,
			1350,
			1850
    };

	private static int[] towerHealth = new int[]
	{
		40,
		55,
		65,
		80,
		90,
		90,
		110,
		120,
		120,
		130,
		140,
		150,
		160,
		170,
		180,
		90,
		120,
		110,
		120,
		100,
		110,
		100,
		90,
		120,
		110,
		130,
		120,
		110,
		140,
		200,
		90,
		120,
		110,
		120,
		100,
		110,
		100,
		90,
		120,
		110,
		130,
		120,
		110,
		140,
		200
	};

	/**
	 * Cost table; start gives the player towerCosts[0], which is 10, as starting money.
	 */
	private static int[] towerCosts = new int[]
	{
		10, 15, 20, 25, 25, 30, 30, 35, 35, 40, 40, 45, 45, 50, 50, 25, 25, 30, 30, 35,
		35, 40, 40, 45, 45, 50, 50, 55, 55, 55, 25, 25, 30, 30, 35, 40, 40, 45, 45, 45,
		50, 50, 55, 55, 60
	};

    static
    {
        int[] levelSizes = new int[]
        {
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			7,
			7,
			7,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			7,
			7,
			7,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			6,
			7,
			7,
			7
        };

        int[] towerTypes = new int[]
        {
			-1,
			0,
			-1,
			-1,
			-1,
			1,
			-1,
			-1,
			-1,
			-1,
			-1,
			2,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			3,
			-1,
			-1,
			-1,
			4,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1
        };
    }

    /**
     * Money is set only by start; nothing shown reads it afterwards.
     */
    private static int pathIndex = 0;
    private static int money = 0;
    public static boolean running = false;
    public static float touchStartX = 0.0F;
    public static float touchStartY = 0.0F;
    /**
     * Touch coordinates are in the logical 480x800 space, not screen pixels; -1E6 is the sentinel
     * for no touch.
     */
    public static float touchX = -1E+06F;
    public static float touchY = -1E+06F;
    /**
     * Touch position relative to the board origin, or -1E6 when the press landed outside the
     * board; set by the touch handler.
     */
    public static float cellX;
    public static float cellY;
    /**
     * Current drag point relative to the board; it only moves while cellX and cellY hold a real
     * on-board press.
     */
    public static float dragX;
    public static float dragY;
    public static JewelBoard board;
    public static float scale = 1.0F;
    public static boolean paused = false;
    private static boolean ended = false;

    /**
     * elapsedTotal grows by every frame's time, even while paused; Score.elapsedTime counts only
     * steps that actually run.
     */
    private static int lastDelta = 0;
    private static int elapsedTotal = 0;
    
	public static void init()
	{
		// Maps the logical 480x800 playfield onto the screen and centres it; for a 480x800 screen
		// the scaled area is 192x320, so offsetX = (480-192)/2 = 144.
		scale = 0.4f;
		Renderer.offsetX = (GameState.screenWidth - scale * 480) / 2;
		Renderer.offsetY = (GameState.screenHeight - scale * 800) / 2;
		board = new JewelBoard(WorldMenu.selectedIndex);
	}

    public static void start()
    {
    	Score.reset();
    	paused = false;
    	elapsedTotal = 0;
        ended = false;
        lastDelta = 0;
        running = true;
        // Starting money is the cost of the cheapest first tower.
        money = towerCosts[0];
        running = true;
        // All touch fields go back to the off-board sentinel so that no press or drag carries over
        // from a previous game.
        touchX =  -1E+006f;
        touchY =  -1E+006f;
        cellX =  -1E+006f;
        cellY =  -1E+006f; 
        dragX =  -1E+006f;
        dragY =  -1E+006f; 
        
        Tile.reset();
        Unit.reset();
        tickCount = 0;
        
        // A new board for the world chosen in the menu replaces any board from an earlier run or
        // from init.
        board = new JewelBoard(WorldMenu.selectedIndex);
        board.openOverlay();
    }

    // Advances the game in steps of at most 30 ms.
    public static void update(int time)
    {
        lastDelta = time;
        elapsedTotal += lastDelta;
        // Longer frames run as whole 30 ms steps plus a remainder, so no single step exceeds 30
        // ms; for example, 100 ms gives steps of 30, 30, 30 and then 10.
        if(lastDelta <= 30)
        {
            step(lastDelta);
        } else
        {
            for(int step = 30; step <= lastDelta; step += 30)
                step(30);
    
            int remaining = lastDelta % 30;
            if(remaining > 0)
                step(remaining);
        }
    }

    private static void step(int i)
    {
        if(paused)
            return;

        // tickCount advances whenever the game is not paused, even if it is not running.
        tickCount++;
        if(running)
        {
        	Score.elapsedTime += i;
            board.update(i);
            Tile.update(i);
            Unit.update(i);
        }
    }

    public static void render()
    {
        // The board is drawn before units, tiles and sprites.
        if(running)
        {
            board.render();
            Unit.render();
            Tile.render();
            Sprites.render();
        }
    }
}
