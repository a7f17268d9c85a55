/*
 * Starts a headless device and runs the game's start-up once per JVM, the way the MIDlet's thread
 * would. Before every test it puts the shared static screen, board, score, sound, language and
 * touch state back to a fixed baseline, because tests share those statics. grid builds saved
 * boards and kind and count read the live one, all as 4 by 4 arrays indexed [column][row].
 */
package dormerix;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import dormerix.board.Game;
import dormerix.board.JewelBoard;
import dormerix.board.Jewel;
import dormerix.board.Particle;
import dormerix.board.Score;
import dormerix.main.GameState;
import dormerix.menu.DebugOverlay;
import dormerix.screen.Screen;
import dormerix.system.Application;
import dormerix.system.DormerixMIDlet;
import dormerix.system.OptionsMenu;

/** Headless MicroEmulator device with a memory record store; the game initialised once as the MIDlet's thread does. */
public final class TestHost {
    public static Screen firstScreen;
    private static boolean ready;

    /**
     * synchronized plus the ready flag make emulator and game start-up run only once; everything
     * after the if block runs on every call.
     */
    public static synchronized void init() throws Exception {
        if (!ready) {
            // Headless keeps its emulator in a private field, reached by reflection. "--rms
            // memory" keeps record stores in memory, so saves last only for the JVM.
            Field f = Headless.class.getDeclaredField("emulator");
            f.setAccessible(true);
            Common common = (Common) f.get(new Headless());
            common.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory")),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
            DormerixMIDlet midlet = new DormerixMIDlet();
            MIDletBridge.setCurrentMIDlet(midlet);
            // startApp, which normally sets Application.midlet, is never called here, so the field
            // is set by reflection.
            Field m = Application.class.getDeclaredField("midlet");
            m.setAccessible(true);
            m.set(null, midlet);
            GameState.screenWidth = 320;
            GameState.screenHeight = 240;
            GameState.initialize();
            // Captured before loadApp so a test can check the first screen shown at start.
            firstScreen = Screen.getCurrent();
            GameState.loadApp();
            JewelBoard.computeOffsets();
            Particle.load();
            ready = true;
        }
        Screen.setCurrent(null);
        Screen.setPending(null);
        dormerix.board.GameState.reset();
        // Step 8 is where the tutorial ends, so plays skip it unless a test sets step 0.
        dormerix.board.GameState.tutorialStep = 8;
        Score.reset();
        Score.score = 0;
        DebugOverlay.cheatsEnabled = false;
        GameState.touchScreen = false;
        GameState.running = true;
        GameState.phase = 3;
        GameState.sound.disableSound();
        OptionsMenu.languageIndex = 0;
        GameState.reloadTexts();
        Game.paused = false;
        // Cell and drag coordinates are pushed far off the board so no touch state carries over
        // from an earlier test.
        Game.cellX = Game.cellY = Game.dragX = Game.dragY = -1000000f;
    }

    /** A saved board for the world from 16 kinds, row by row (-1 = empty). */
    public static Jewel[][] grid(int... kinds) {
        Jewel[][] g = new Jewel[4][4];
        // List position i goes to column i % 4, row i / 4, centred in its cell; for example
        // position 6 sits at (2.5 × cellSize, 1.5 × cellSize).
        float s = JewelBoard.cellSize;
        for (int i = 0; i < 16; i++) {
            if (kinds[i] >= 0) {
                Jewel j = new Jewel();
                j.init(kinds[i], (i % 4) * s + s / 2, (i / 4) * s + s / 2);
                g[i % 4][i / 4] = j;
            }
        }
        return g;
    }

    public static int kind(int col, int row) {
        Jewel j = JewelBoard.grid[col][row];
        return j == null ? -1 : j.kind;
    }

    public static int count() {
        int n = 0;
        for (int i = 0; i < 16; i++) n += kind(i % 4, i / 4) >= 0 ? 1 : 0;
        return n;
    }
}
