/*
 * Checks the board rules and supporting utilities directly, without going through menus. board
 * builds world 0 from 16 kinds and a saved points value, then runs two 30 ms updates so the jewels
 * settle. slide sets a swipe direction and runs further updates, and kinds reads the grid back row
 * by row. Other tests cover the saved-world round trip, settings, texts, event queues, text-screen
 * bounds and menu wrapping.
 */
package dormerix;

import static dormerix.TestHost.grid;
import static dormerix.TestHost.kind;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dormerix.board.Achievements;
import dormerix.board.GameState;
import dormerix.board.JewelBoard;
import dormerix.board.Score;
import dormerix.main.EventQueue;
import dormerix.main.TextTable;
import dormerix.main.TextUtil;
import dormerix.menu.ExitConfirmMenu;
import dormerix.menu.GameOverMenu;
import dormerix.menu.LevelWinScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.WorldMenu;
import dormerix.screen.Screen;
import dormerix.screen.TextScreen;
import dormerix.system.OptionsMenu;

public class RulesTest {
    /**
     * E marks an empty cell, matching grid's -1.
     */
    private static final int E = -1;

    @Before
    public void setUp() throws Exception {
        TestHost.init();
    }

    /**
     * The constructor takes world 0's saved grid and points as its starting board and score.
     */
    private static JewelBoard board(int points, int... kinds) {
        GameState.world0Grid = grid(kinds);
        GameState.world0Points = points;
        JewelBoard b = new JewelBoard(0);
        b.update(30);
        b.update(30);
        return b;
    }

    private static void slide(JewelBoard b, int dir, int updates) {
        // Directions are the bits 1, 2, 4 and 8. As index shows, jewels pack toward column 0,
        // column 3, row 0 and row 3 respectively.
        b.swipeDirection = dir;
        for (int i = 0; i < updates; i++) b.update(30);
    }

    private static int[] kinds() {
        int[] k = new int[16];
        for (int i = 0; i < 16; i++) k[i] = kind(i % 4, i / 4);
        return k;
    }

    // Slide and merge in each direction: a merged jewel merges once; one new jewel; score grows by 2 << kind per merge.
    @Test
    public void slideAndMergeInAllDirections() {
        // Lines slide toward position 0. 1,1,1,_ becomes 2,1, since only the first pair merges.
        // 2,2,2,2 becomes 3,3, not 4. _,0,_,0 becomes 1. 1,1,2,_ becomes 2,2, because the new 2
        // does not merge again in the same slide.
        int[][] lines = {{1, 1, 1, E}, {2, 2, 2, 2}, {E, 0, E, 0}, {1, 1, 2, E}};
        int[][] want = {{2, 1, E, E}, {3, 3, E, E}, {1, E, E, E}, {2, 2, E, E}};
        int[] dirs = {1, 2, 4, 8};
        for (int d = 0; d < 4; d++) {
            int[] cells = new int[16];
            for (int l = 0; l < 4; l++)
                for (int p = 0; p < 4; p++) cells[index(dirs[d], l, p)] = lines[l][p];
            JewelBoard b = board(0, cells);
            slide(b, dirs[d], 20);
            int spawned = 0;
            for (int l = 0; l < 4; l++)
                for (int p = 0; p < 4; p++) {
                    int i = index(dirs[d], l, p), k = kind(i % 4, i / 4);
                    if (want[l][p] == E && k != E) {
                        spawned++;
                        assertTrue("spawn kind " + k, k == 0 || k == 1);
                    } else {
                        assertEquals("dir " + dirs[d] + " line " + l + " pos " + p, want[l][p], k);
                    }
                }
            assertEquals("one new jewel, dir " + dirs[d], 1, spawned);
            // Each merge of two kind-k jewels adds 2 << k. Merging kinds 1, 2, 2, 0 and 1 gives 4
            // + 8 + 8 + 2 + 4 = 26, and world 0's saved points follow the score.
            assertEquals(4 + 8 + 8 + 2 + 4, Score.score);
            assertEquals(26, GameState.world0Points);
        }
    }

    private static int index(int dir, int line, int pos) {
        int col = dir == 1 ? pos : dir == 2 ? 3 - pos : line;
        int row = dir == 4 ? pos : dir == 8 ? 3 - pos : line;
        return row * 4 + col;
    }

    // A slide that cannot move anything moves nothing, spawns nothing and scores nothing.
    @Test
    public void blockedSlideChangesNothing() {
        // Every row is packed left and every column packed up with no equal neighbours (column 0
        // holds 0,1,2 and column 1 holds 1,0), so neither direction 1 nor direction 4 moves
        // anything.
        JewelBoard b = board(7, 0, 1, E, E, 1, 0, E, E, 2, E, E, E, E, E, E, E);
        int[] before = kinds();
        slide(b, 1, 20);
        assertArrayEquals(before, kinds());
        assertEquals(7, Score.score);
        slide(b, 4, 20);
        assertArrayEquals(before, kinds());
        assertFalse(Screen.getCurrent() instanceof GameOverMenu);
    }

    // Undo restores the board and takes back exactly the gain of the undone slide, once.
    @Test
    public void undoTakesBackTheLastSlide() {
        // The two 3s merge into a 4 for 2 << 3 = 16 points.
        JewelBoard b = board(100, 3, 3, E, E, E, E, E, E, 0, E, E, E, 1, E, E, E);
        int[] before = kinds();
        slide(b, 1, 20);
        assertEquals(100 + 16, Score.score);
        Score.undoSlide();
        JewelBoard.restoreGrid();
        assertArrayEquals(before, kinds());
        assertEquals(100, Score.score);
        assertEquals(100, GameState.world0Points);
        // A second undo with nothing left to undo changes nothing.
        Score.undoSlide();
        assertEquals(100, Score.score);
        // Sliding toward row 3 meets no equal pair, so the score stays 100 and column 0's 3 stops
        // at row 1, above the 0 and 1.
        slide(b, 8, 20);
        assertEquals(100, Score.score);
        assertEquals(3, kind(0, 1));
        Score.undoSlide();
        JewelBoard.restoreGrid();
        assertArrayEquals(before, kinds());
        assertEquals(100, Score.score);
    }

    // A jewel of kind 11 wins: after Game.endDelay ms the level-won screen shows and the world counts a completion;
    // five wins in a row in one world, each on a fresh board, unlock the 5-win achievement.
    @Test
    public void kindElevenWins() throws Exception {
        // WorldMenu.selectedIndex is set to 0 to match the world-0 boards used here.
        WorldMenu.selectedIndex = 0;
        JewelBoard b = board(0, 10, 10, E, E, 0, E, E, E, E, E, E, 1, E, E, E, E);
        slide(b, 1, 20);
        assertEquals(11, kind(0, 0));
        assertNull(Screen.getCurrent());
        // The loop is bounded by endDelay plus 600 ms of 30 ms frames and stops once the screen
        // appears, so a missing screen fails the assert rather than hanging.
        for (int t = 0; t < dormerix.board.Game.endDelay + 600 && !(Screen.getCurrent() instanceof LevelWinScreen); t += 30) b.update(30);
        assertTrue(Screen.getCurrent() instanceof LevelWinScreen);
        assertEquals(1, GameState.world0Completed);
        for (int win = 2; win <= 5; win++) {
            // Each win uses a new board, and the two 10s merge into 11 within the slide's frames,
            // raising the completion count by one.
            slide(board(0, 10, 10, E, E, E, E, E, E, E, E, E, E, E, E, E, E), 1, 20);
            assertEquals(win, GameState.world0Completed);
        }
        Field unlocked = Achievements.class.getDeclaredField("unlocked");
        // The private unlocked array is read by reflection; index 23 is the entry the fifth win is
        // expected to set.
        unlocked.setAccessible(true);
        assertTrue(((boolean[]) unlocked.get(null))[23]);
    }

    // A text screen judges overflow at the line spacing it draws with; a centered one gets its bounds.
    @Test
    public void textScreenBounds() {
        // The screen is four font heights tall. At 1.25 font heights per line, four '+'-separated
        // lines need five, so scrollDown reports it can move.
        TextScreen t = new TextScreen(0, 0, 100, 4 * dormerix.main.GameState.font.getHeight(), false);
        t.setText("a+b+c+d");
        assertTrue(t.scrollDown());
        // A wide screen with two short words fits, so there is nothing to scroll.
        t = new TextScreen(0, 0, 200, 100, false, 0, true, null);
        t.setText("a b");
        assertFalse(t.scrollDown());
    }

    // A full board with no merge ends in the game-over screen, which clears the world's saved board.
    @Test
    public void stuckBoardEndsTheGame() {
        // 0 and 1 alternate in every row and column, so the board is full with no merge in any
        // direction.
        JewelBoard b = board(50, 0, 1, 0, 1, 1, 0, 1, 0, 0, 1, 0, 1, 1, 0, 1, 0);
        slide(b, 1, 20);
        assertNull(Screen.getCurrent());
        for (int t = 0; t < dormerix.board.Game.endDelay + 600 && Screen.getCurrent() == null; t += 30) b.update(30);
        assertTrue(Screen.getCurrent() instanceof GameOverMenu);
        assertNull(GameState.world0Grid);
        assertEquals(0, GameState.world0Points);
    }

    // Saved progress (boards and counts of every world) reads back after release and init.
    @Test
    public void saveDataRoundTrip() {
        // grid indexes [column][row]. List position 5 is [1][1], position 15 is [3][3], and
        // position 6 is empty, so [2][1] reads null.
        GameState.world1Grid = grid(0, E, E, E, E, 5, E, E, E, E, E, E, E, E, E, 10);
        GameState.world3Grid = grid(E, E, E, E, E, E, E, E, E, E, E, E, 2, 2, 2, 2);
        GameState.world1Points = 11; GameState.world2Total = 22; GameState.world3Bonus = 33;
        GameState.world0Completed = 4; GameState.world2Attempts = 5; GameState.world3Best = 66;
        // release then reset then init is the round trip: values survive only if they were written
        // and read back.
        GameState.release();
        GameState.reset();
        GameState.init();
        assertNull(GameState.world0Grid);
        assertNull(GameState.world2Grid);
        assertEquals(5, GameState.world1Grid[1][1].kind);
        assertEquals(10, GameState.world1Grid[3][3].kind);
        assertNull(GameState.world1Grid[2][1]);
        assertEquals(2, GameState.world3Grid[3][3].kind);
        assertEquals(11, GameState.world1Points);
        assertEquals(22, GameState.world2Total);
        assertEquals(33, GameState.world3Bonus);
        assertEquals(4, GameState.world0Completed);
        assertEquals(5, GameState.world2Attempts);
        assertEquals(66, GameState.world3Best);
        // Removing world 3's board and building world 1 shows the constructor taking its grid and
        // score from the restored world 1 values.
        GameState.world3Grid = null;
        new JewelBoard(1);
        assertEquals(5, kind(1, 1));
        assertEquals(11, Score.score);
    }

    // Settings (tutorial step, difficulty) survive saveSettings and loadSettings.
    @Test
    public void settingsRoundTrip() {
        GameState.tutorialStep = 5;
        dormerix.main.GameState.difficulty = 2;
        // difficulty lives in dormerix.main.GameState and tutorialStep in the board package's
        // GameState; both go through the settings record.
        OptionsMenu.saveSettings();
        GameState.tutorialStep = 0;
        dormerix.main.GameState.difficulty = 0;
        assertTrue(OptionsMenu.loadSettings());
        assertEquals(5, GameState.tutorialStep);
        assertEquals(2, dormerix.main.GameState.difficulty);
    }

    // Texts per language, unknown keys, and splitting on '+' and by width.
    @Test
    public void textsAndSplitting() {
        TextTable t = TextTable.load("/gameTexts.EEE", 1);
        assertEquals("Spielen", t.lookup(1, "TID_PLAY"));
        assertEquals("Play", t.lookup(0, "TID_PLAY"));
        // An out-of-range language index such as 99 falls back to language 0, and an unknown key
        // comes back as the key itself.
        assertEquals("Play", t.lookup(99, "TID_PLAY"));
        assertEquals("NO_SUCH_KEY", t.lookup(0, "NO_SUCH_KEY"));
        assertEquals(7, t.getLanguageCount());
        // Width 1000 is wide enough that only the '+' separator splits the text.
        Vector lines = TextUtil.split(t.lookup(0, "ID_NO_LANDSCAPE"), "+", 1000, 0);
        assertEquals(2, lines.size());
        assertEquals("Please turn your phone", lines.elementAt(0));
        assertEquals("to landscape.", lines.elementAt(1));
        // w is the exact pixel width of "aaa bbb", so one pixel less forces a break at the space,
        // while exactly w fits on one line.
        int w = dormerix.main.GameState.font.stringWidth("aaa bbb");
        assertEquals(2, TextUtil.split("aaa bbb", "+", w - 1, 0).size());
        assertEquals(1, TextUtil.split("aaa bbb", "+", w, 0).size());
        // 65000 ms is 1 minute 5 seconds, with seconds padded to two digits.
        assertEquals("1:05", TextUtil.formatTime(65000));
    }

    // Key and pointer queues keep order; peek does not remove; clear empties.
    @Test
    public void eventQueues() {
        EventQueue.clearKeys();
        EventQueue.clearPointers();
        // pollKey(false) peeks and pollKey(true) removes. Key 1 is therefore seen twice, then the
        // released key 2 is next until removeKey drops it.
        EventQueue.sendKey(1, true);
        EventQueue.sendKey(2, false);
        assertEquals(1, EventQueue.pollKey(false).code);
        assertEquals(1, EventQueue.pollKey(true).code);
        assertFalse(EventQueue.pollKey(false).pressed);
        EventQueue.removeKey();
        assertNull(EventQueue.pollKey(true));
        EventQueue.sendKey(3, true);
        EventQueue.clearKeys();
        assertNull(EventQueue.pollKey(false));
        // Pointer events follow the same peek/remove split, and the third argument comes back as
        // action.
        EventQueue.sendPointer(1, 2, 1);
        EventQueue.sendPointer(3, 4, 2);
        assertEquals(1, EventQueue.pollPointer(false).x);
        assertEquals(2, EventQueue.pollPointer(true).y);
        assertEquals(2, EventQueue.pollPointer(false).action);
        EventQueue.removePointer();
        assertNull(EventQueue.pollPointer(false));
        EventQueue.sendPointer(5, 6, 0);
        EventQueue.clearPointers();
        assertNull(EventQueue.pollPointer(true));
    }

    // Menu lists wrap: up from the first item reaches the last (Exit), down from the last reaches the first (Play).
    @Test
    public void listMenuWraps() {
        MainMenu m = new MainMenu();
        Screen.setCurrent(m);
        // Up from Play wraps to Exit, and three downs from Play pass Options and Exit back to
        // Play, so the list has three items.
        m.scrollUp();
        m.onLeftSoft();
        assertTrue(Screen.getCurrent() instanceof ExitConfirmMenu);
        m = new MainMenu();
        Screen.setCurrent(m);
        m.scrollDown();
        m.scrollDown();
        m.scrollDown();
        m.onLeftSoft();
        assertTrue(Screen.getPending() instanceof WorldMenu);
    }
}
