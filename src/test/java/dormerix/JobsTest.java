/*
 * Drives the game's screens end to end on the headless host. Each test starts from TestHost.init's
 * baseline, feeds soft keys, menu selections and key events to screens, and checks which screen
 * becomes current or pending. It also checks the resulting board, score and saved-world state.
 * Fully qualified dormerix.board.GameState holds saved boards and counts per world, distinct from
 * the imported dormerix.main.GameState. run advances the game in 30 ms frames so slides and
 * tutorial steps can finish.
 */
package dormerix;

import static dormerix.TestHost.count;
import static dormerix.TestHost.grid;
import static dormerix.TestHost.kind;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import dormerix.board.Game;
import dormerix.board.JewelBoard;
import dormerix.board.Score;
import dormerix.main.GameCanvas;
import dormerix.main.GameState;
import dormerix.main.KeyEvent;
import dormerix.menu.*;
import dormerix.screen.Screen;
import dormerix.screen.TextScreen;
import dormerix.system.OptionsMenu;
import dormerix.system.SoundManager;

public class JobsTest {

    @Before
    public void setUp() throws Exception {
        TestHost.init();
    }

    /**
     * Selecting a world leaves its HUD pending, not current. The helper checks that, empties the
     * pending slot and makes the HUD current itself, so later soft keys and draws reach it.
     */
    private static ScoreHud play(int world) {
        new WorldMenu().onSelect(world);
        assertTrue(Screen.getPending() instanceof ScoreHud);
        ScoreHud hud = (ScoreHud) Screen.getPending();
        Screen.setPending(null);
        Screen.setCurrent(hud);
        return hud;
    }

    private static void run(int ms) {
        // Whole 30 ms frames rounded up: run(30) is one update, run(60) two, run(600) twenty.
        for (int t = 0; t < ms; t += 30) Game.update(30);
    }

    // Without Glu-Locale the language menu comes first.
    @Test
    public void startShowsLanguageMenu() {
        // firstScreen is captured once, right after initialization and before loadApp, so it is
        // the same for every test whichever runs first.
        assertTrue(TestHost.firstScreen instanceof LanguageMenu);
    }

    // Choosing a language switches the texts; left soft keeps it and opens the sound prompt.
    @Test
    public void languageMenu() {
        LanguageMenu lm = new LanguageMenu();
        Screen.setCurrent(lm);
        // Codes 1001 and 1006 pick languages directly, and the lookup goes through
        // OptionsMenu.languageIndex, so the text changes with each press.
        lm.handleButton(1001, true);
        assertEquals("Spielen", GameState.texts.lookup(OptionsMenu.languageIndex, "TID_PLAY"));
        lm.handleButton(1006, true);
        assertEquals("Jogar", GameState.texts.lookup(OptionsMenu.languageIndex, "TID_PLAY"));
        // After the 1006 press the index is 6, so one scroll up gives 5, and left soft confirms
        // that scrolled index.
        lm.scrollUp();
        assertTrue(lm.onLeftSoft());
        assertEquals(5, OptionsMenu.languageIndex);
        assertTrue(LanguageMenu.languageChosen);
        assertTrue(Screen.getCurrent() instanceof SoundMenu);
    }

    // Sound prompt left = on with default volume, right = off; then logo splash, then the loading splash loads the game.
    @Test
    public void soundPromptAndSplashes() {
        GameState.showSoundMenu();
        // Declining sound also sets the volume to 0, while accepting puts it back to
        // SoundManager.defaultVolume.
        Screen.getCurrent().onRightSoft();
        assertFalse(GameState.sound.isSoundOn());
        assertFalse(OptionsMenu.soundEnabled);
        assertEquals(0, SoundManager.volume);
        assertTrue(Screen.getCurrent() instanceof LogoScreen);
        GameState.showSoundMenu();
        Screen.getCurrent().onLeftSoft();
        assertTrue(GameState.sound.isSoundOn());
        assertTrue(OptionsMenu.soundEnabled);
        assertEquals(SoundManager.defaultVolume, SoundManager.volume);
        // advance(9.5f) lets the logo screen run out on its own. A key press (code 49, the '1'
        // character) on a fresh logo screen skips straight to the splash.
        Screen.getCurrent().advance(9.5f);
        assertTrue(Screen.getCurrent() instanceof SplashScreen);
        Screen.setCurrent(new LogoScreen());
        Screen.getCurrent().handleKey(new KeyEvent(49, false));
        assertTrue(Screen.getCurrent() instanceof SplashScreen);
        // The splash starts loading from its draw calls: after two draws the process object is a
        // new one.
        Object before = GameState.getProcess();
        Screen.getCurrent().draw();
        Screen.getCurrent().draw();
        assertNotNull(GameState.getProcess());
        assertNotSame(before, GameState.getProcess());
    }

    // Main menu Play / Options / Exit, and debug codes (* clears, 100# / 101#).
    @Test
    public void mainMenuAndDebugCodes() throws Exception {
        MainMenu m = new MainMenu();
        m.onSelect(0);
        assertTrue(Screen.getPending() instanceof WorldMenu);
        assertSame(m, Screen.getPending().getParent());
        m.onSelect(1);
        assertTrue(Screen.getPending() instanceof OptionsMenu);
        m.onSelect(2);
        assertTrue(Screen.getCurrent() instanceof ExitConfirmMenu);
        // type sends each character as a press then a release. The '*' discards any partial code,
        // so '10*100#' still turns cheats on as '100#'.
        type(m, "*100#");
        assertTrue(DebugOverlay.cheatsEnabled);
        type(m, "101#");
        assertFalse(DebugOverlay.cheatsEnabled);
        type(m, "10*100#");
        assertTrue(DebugOverlay.cheatsEnabled);
        type(m, "998#"); // 8 is also the down key
        // The memory bar flag is private, so it is read back by reflection.
        Field memoryBar = DebugOverlay.class.getDeclaredField("showMemory");
        memoryBar.setAccessible(true);
        assertTrue(memoryBar.getBoolean(null));
    }

    private static void type(Screen s, String keys) {
        for (char c : keys.toCharArray()) {
            s.handleKey(new KeyEvent(c, true));
            s.handleKey(new KeyEvent(c, false));
        }
    }

    // A world starts the game on that world with the HUD; right soft goes back.
    @Test
    public void worldMenuStartsWorld() {
        // grid lists 16 kinds row by row, so the trailing 3 lands at column 3, row 3, and
        // world1Points becomes the starting score.
        dormerix.board.GameState.world1Grid = grid(0, 1, 2, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 3);
        dormerix.board.GameState.world1Points = 9;
        play(1);
        assertEquals(1, JewelBoard.world);
        assertEquals(3, kind(3, 3));
        assertEquals(9, Score.score);
        // Phase 4 is the playing value; TestHost.init sets 3 before each test, and quitting a
        // world returns it to 3.
        assertEquals(4, GameState.phase);
        assertTrue(Game.running);
        MainMenu m = new MainMenu();
        m.onSelect(0);
        Screen w = Screen.getPending();
        assertTrue(w.onRightSoft());
        assertTrue(w.needsRepaint());
        assertSame(m, w.getParent());
    }

    // The tutorial goes on with the left soft key, then two jewels appear.
    @Test
    public void tutorialLeadsOn() {
        // Step 0 with the tutorial unseen makes world 0 run the tutorial; otherwise TestHost.init
        // leaves step 8.
        dormerix.board.GameState.tutorialStep = 0;
        GameState.tutorialSeen = false;
        ScoreHud hud = play(0);
        run(30);
        assertEquals(1, dormerix.board.GameState.tutorialStep);
        // Each left soft press plus one frame moves the step 1→3→5→7→8; no even step is seen after
        // a frame.
        int[] steps = {3, 5, 7, 8};
        for (int s : steps) {
            hud.onLeftSoft();
            run(30);
            assertEquals(s, dormerix.board.GameState.tutorialStep);
        }
        // Two more frames after the last step let the first two jewels appear on the empty board.
        run(60);
        assertEquals(2, count());
    }

    // Key slides merge and score, the HUD keeps the best score, left soft undoes the slide.
    @Test
    public void playingSlidesScoresAndUndoes() {
        // Row 0 holds _, _, 2, 2 and row 1 starts with 0. Key '6' slides right, merging the two 2s
        // into a 3 at column 3, row 0, for 2 << 2 = 8 points. That leaves four jewels: three plus
        // the spawned one.
        dormerix.board.GameState.world2Grid = grid(-1, -1, 2, 2, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1);
        ScoreHud hud = play(2);
        run(60);
        hud.handleKey(new KeyEvent('6', true));
        run(600);
        assertEquals(3, kind(3, 0));
        assertEquals(8, Score.score);
        assertEquals(4, count());
        hud.draw();
        // The best score is checked after a HUD draw and still reads 8 after the undo, which winds
        // back only the current score and board.
        assertEquals(8, dormerix.board.GameState.world2Best);
        assertNotNull(dormerix.board.GameState.world2Grid);
        hud.onLeftSoft();
        assertEquals(0, Score.score);
        // Undo brings both 2s back, and the count stays 4 because the jewel spawned by the slide
        // goes with it.
        assertEquals(2, kind(2, 0));
        assertEquals(2, kind(3, 0));
        assertEquals(4, count());
        assertEquals(8, dormerix.board.GameState.world2Best);
    }

    // Pause from the HUD; resume, restart (fresh board for this world) and quit.
    @Test
    public void pauseMenu() {
        // World 0 gets its own saved board, so the restart can be shown to clear only world 1's
        // board and points.
        dormerix.board.GameState.world0Grid = grid(0, 0, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        dormerix.board.GameState.world1Grid = grid(1, 1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        dormerix.board.GameState.world1Points = 40;
        ScoreHud hud = play(1);
        hud.onRightSoft();
        PauseMenu p = (PauseMenu) Screen.getPending();
        assertSame(hud, p.getParent());
        assertTrue(Game.paused);
        // Pause items in order are 0 resume, 1 restart, 2 options, 3 quit. Quit leaves a
        // confirmation pending, whose left soft makes MainMenu current.
        p.onSelect(0);
        assertTrue(p.needsRepaint());
        assertFalse(Game.paused);
        p.onSelect(1);
        RestartDialog r = (RestartDialog) Screen.getPending();
        // Keeping the old reference shows that restart builds a new JewelBoard rather than
        // emptying the old one.
        JewelBoard old = Game.board;
        r.onLeftSoft();
        assertNull(dormerix.board.GameState.world1Grid);
        assertEquals(0, dormerix.board.GameState.world1Points);
        assertNotNull(dormerix.board.GameState.world0Grid);
        assertNotSame(old, Game.board);
        assertEquals(0, count());
        assertTrue(Screen.getPending() instanceof ScoreHud);
        p.onSelect(2);
        assertTrue(Screen.getPending() instanceof OptionsMenu);
        p.onSelect(3);
        Screen.getPending().onLeftSoft();
        assertTrue(Screen.getCurrent() instanceof MainMenu);
        assertFalse(Game.running);
        assertEquals(3, GameState.phase);
    }

    // Game over; right soft plays the world again with a fresh board, left soft goes to the main menu.
    @Test
    public void gameOverScreen() {
        // A checkerboard of 0s and 1s is full with no equal neighbours. Constructing GameOverMenu
        // has already stopped the game, and its right soft rebuilds world 3 empty and running.
        dormerix.board.GameState.world3Grid = grid(0, 1, 0, 1, 1, 0, 1, 0, 0, 1, 0, 1, 1, 0, 1, 0);
        play(3);
        GameOverMenu g = new GameOverMenu();
        assertFalse(Game.running);
        JewelBoard old = Game.board;
        assertTrue(g.onRightSoft());
        assertNotSame(old, Game.board);
        assertEquals(3, JewelBoard.world);
        assertEquals(0, count());
        assertTrue(Game.running);
        assertTrue(Screen.getPending() instanceof ScoreHud);
        new GameOverMenu().onLeftSoft();
        assertTrue(Screen.getCurrent() instanceof MainMenu);
        assertFalse(Game.running);
    }

    // Level won; left soft plays again.
    @Test
    public void levelWonScreen() {
        // With kinds 11 and 10 on world 0, constructing LevelWinScreen stops the game. Its left
        // soft restarts the world with score 0, no jewels and phase 4.
        dormerix.board.GameState.world0Grid = grid(11, 10, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        play(0);
        LevelWinScreen w = new LevelWinScreen();
        assertFalse(Game.running);
        assertTrue(w.onLeftSoft());
        assertTrue(Game.running);
        assertEquals(0, count());
        assertEquals(0, Score.score);
        assertEquals(4, GameState.phase);
        assertTrue(Screen.getPending() instanceof ScoreHud);
    }

    // Options toggle sound, open credits (scrolled down to the last line, right soft back) and reset all progress on confirm.
    @Test
    public void optionsMenu() throws Exception {
        OptionsMenu o = new OptionsMenu();
        // Item 0 toggles sound, which TestHost.init leaves off, so the first press turns it on and
        // the second turns it off.
        o.onSelect(0);
        assertTrue(OptionsMenu.soundEnabled);
        assertTrue(GameState.sound.isSoundOn());
        o.onSelect(0);
        assertFalse(OptionsMenu.soundEnabled);
        o.onSelect(1);
        Screen c = Screen.getPending();
        assertTrue(c instanceof CreditsMenu);
        // Holding down is simulated through the static GameCanvas.downHeld flag, and a hundred
        // advances give the credits time to scroll to their end.
        GameCanvas.downHeld = true;
        for (int i = 0; i < 100; i++) c.advance(0.1f);
        GameCanvas.downHeld = false;
        Field offset = TextScreen.class.getDeclaredField("scrollOffset");
        Field lines = TextScreen.class.getDeclaredField("lines");
        offset.setAccessible(true);
        lines.setAccessible(true);
        // Lines are spaced at 1.25 font heights. The private lines vector and scrollOffset, read
        // by reflection, must put the bottom of the last line (lines × spacing + offset) within
        // Layout.menuHeight.
        int fh = (int) (1.25f * GameState.font.getHeight());
        assertTrue(((java.util.Vector) lines.get(c)).size() * fh + offset.getFloat(c) <= dormerix.system.Layout.menuHeight);
        assertTrue(c.onRightSoft());
        assertTrue(c.needsRepaint());
        dormerix.board.GameState.world2Grid = grid(0, 1, 2, 3, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        dormerix.board.GameState.world1Best = 77;
        o.onSelect(2);
        Screen r = Screen.getPending();
        assertTrue(r instanceof ResetGameDialog);
        // Right soft cancels the reset, proven by world1Best staying 77. Left soft then clears
        // saved boards, best scores and the tutorial step.
        r.onRightSoft();
        assertEquals(77, dormerix.board.GameState.world1Best);
        assertTrue(r.onLeftSoft());
        assertNull(dormerix.board.GameState.world2Grid);
        assertEquals(0, dormerix.board.GameState.world1Best);
        assertEquals(0, dormerix.board.GameState.tutorialStep);
    }

    // Exit confirm ends the loop and shutdown saves settings and boards; cancel returns to the main menu.
    @Test
    public void exitSavesAndEnds() {
        ExitConfirmMenu e = new ExitConfirmMenu();
        // Cancelling makes MainMenu current; confirming clears only the main running flag here.
        e.onRightSoft();
        assertTrue(Screen.getCurrent() instanceof MainMenu);
        e.onLeftSoft();
        assertFalse(GameState.running);
        dormerix.board.GameState.world3Grid = grid(4, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        dormerix.board.GameState.world3Best = 123;
        dormerix.board.GameState.tutorialStep = 6;
        // shutdown writes settings and boards, and reset wipes the in-memory board state.
        // loadSettings then init read both back from the emulator's memory record store.
        GameState.shutdown();
        dormerix.board.GameState.reset();
        OptionsMenu.loadSettings();
        dormerix.board.GameState.init();
        assertEquals(6, dormerix.board.GameState.tutorialStep);
        assertEquals(123, dormerix.board.GameState.world3Best);
        assertEquals(4, dormerix.board.GameState.world3Grid[0][0].kind);
    }

    // An interruption in the menus shows the continue dialog; OK leads to the main menu.
    @Test
    public void interruptionShowsContinue() {
        LanguageMenu.languageChosen = true;
        new MainMenu();
        // freeze then checkContinue model an interruption and the return from it: frozen is set
        // between the two calls and cleared by the check.
        GameState.freeze();
        assertTrue(GameState.frozen);
        GameState.checkContinue();
        assertFalse(GameState.frozen);
        assertTrue(Screen.getCurrent() instanceof ContinueMenu);
        Screen.getCurrent().onLeftSoft();
        assertTrue(Screen.getCurrent() instanceof MainMenu);
    }

    // Left soft with no item selected opens the full-version dialog; No or right soft go back.
    @Test
    public void fullVersionDialog() {
        // With touchScreen set, left soft on a fresh MainMenu opens the full-version dialog
        // instead of an item.
        GameState.touchScreen = true;
        MainMenu m = new MainMenu();
        Screen.setCurrent(m);
        m.onLeftSoft();
        Screen f = Screen.getCurrent();
        assertTrue(f instanceof FullVersionDialog);
        // After scrolling down, left soft leaves the dialog current. On a fresh dialog, left soft
        // returns to MainMenu, like right soft.
        f.scrollDown();
        f.onLeftSoft();
        assertSame(f, Screen.getCurrent());
        f.onRightSoft();
        assertTrue(Screen.getCurrent() instanceof MainMenu);
        Screen.setCurrent(new FullVersionDialog());
        Screen.getCurrent().onLeftSoft();
        assertTrue(Screen.getCurrent() instanceof MainMenu);
    }
}
