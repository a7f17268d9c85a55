/*
 * Holds the game's global static state and runs the per-frame loop. The first call of initialize
 * loads fonts, settings, saved locale, texts, optional upsell and demo settings and assets, then
 * opens the language menu or the sound prompt; later calls take a resume path that restarts music.
 * Each call of frame reads the display size and in portrait only draws a rotate message. Otherwise
 * it advances the game process and current screen by a clamped time step, draws, then feeds queued
 * keys and pointers to them and switches screens when the current one asks. A phase value of 3
 * counts as ready.
 */
package dormerix.main;

import dormerix.board.GameProcess;
import dormerix.board.Sprites;
import dormerix.app.AppData;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.menu.ContinueMenu;
import dormerix.menu.DebugOverlay;
import dormerix.menu.LanguageMenu;
import dormerix.menu.MainMenu;
import dormerix.menu.SoundMenu;
import dormerix.menu.SplashScreen;
import dormerix.screen.Screen;
import dormerix.system.Application;
import dormerix.system.Assets;
import dormerix.system.BaseApplication;
import dormerix.system.OptionsMenu;
import dormerix.system.SoundManager;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

// 全局状态管理
public final class GameState {

    /**
     * Drawn centred over each frame when non-empty; starts as an empty string.
     */
    private static String debugText;

    public static int screenWidth;
    public static int screenHeight;
    public static boolean inputLocked;
    public static Font font;
    private static Font smallFont;
    private static Font largeFont;
    public static TextTable texts;
    public static SoundManager sound;
    public static boolean localeUnset;
    public static boolean touchScreen;
    public static boolean tutorialSeen;
    public static int difficulty;
    /**
     * Compared against raw key codes in GameCanvas; set to -6 and -7 in the static initializer.
     */
    public static int LEFT_SOFT_KEY;
    public static int RIGHT_SOFT_KEY;
    private static boolean titleShown;
    private static long lastTick;
    private static boolean upsellEnabled;
    private static String upsellUrl;
    public static boolean demoEnabled;
    private static boolean landscapeWarned;
    private static boolean landscapeSeen;
    private static boolean bootDone;
    private static String demoUrl;
    public static int selectedIndex;
    public static int cursorIndex;
    private static boolean needsLanguage;
    /**
     * True until the first initialize finishes, so later calls take the resume branch.
     */
    private static boolean firstInit;
    public static boolean frozen;
    private static Random random;
    /**
     * Makes the first frame's time step zero.
     */
    private static boolean firstFrame;
    public static boolean running;
    private static AppData process;
    private static long lastFrameTime;
    /**
     * Sum of clamped steps since the last reset; zeroed whenever frozen.
     */
    private static long accumulatedTime;
    /**
     * 3 means ready; isReady, playMainMusic, checkContinue and frame test for it.
     */
    public static int phase;
    /**
     * Start of the current one-second fps window; frameCounter counts frames within it.
     */
    private static long fpsWindowStart = 0;
    private static int frameCounter = 0;
    public static int fps = 0;

    private static Vector landscapeLines;

    public GameState() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void resetPhase() {
        phase = 3;
    }

    public static boolean isReady() {
        return phase == 3;
    }

    /**
     * Index 0 is regular, 1 small, 2 large, but initialize assigns the same font to all three; any
     * other index returns null.
     */
    public static Font getFont(int index) {
        switch (index) {
            default:
                return null;

            case 0:
                return font;

            case 1:
                return smallFont;

            case 2:
                return largeFont;
        }
    }

    public static AppData getProcess() {
        return process;
    }

    /**
     * Multiplying by a positive constant keeps the sign, so this is true exactly when width is
     * less than height, barring overflow; a square screen counts as landscape.
     */
    public static boolean isPortrait() {
        return (screenWidth - screenHeight) * 140 < 0;
    }

    public static void showMainMenu() {
        phase = 3;
        Screen.setCurrent(new MainMenu());
    }

    /**
     * Needs texts loaded, since both strings are looked up in the current language.
     */
    public static void showSoundMenu() {
        String title = texts.lookup(OptionsMenu.languageIndex, "GAME_TITLE");
        String prompt = texts.lookup(OptionsMenu.languageIndex, "TID_ENABLE_SOUND");
        SoundMenu soundMenu = new SoundMenu(title, prompt, 0, "/sndTube", 1, 100L);
        Screen.setCurrent(soundMenu);
    }

    /**
     * Call after changing languageIndex so lookups return the new language.
     */
    public static void reloadTexts() {
        texts = TextTable.load("/gameTexts.EEE", OptionsMenu.languageIndex);
    }

    public static void showSplash() {
        Screen current = new SplashScreen();
        Screen.setCurrent(current);
    }

    public static void initialize() {
        if (firstInit) {
            font = new Font();
            font.load("/font.txt");
            smallFont = font;
            largeFont = font;
            // A fixed seed makes the random sequence repeat across runs.
            random.setSeed(0x989680L); // 10000000L
            Image.setSize(0, 0);
            OptionsMenu.loadSettings();
            dormerix.board.GameState.init();
            dormerix.board.Effects.init();
            sound.init();
            // The "NULL" default marks an unset locale, which sends startup to the language menu.
            String savedLocale = Application.getSettings().getString("Glu-Locale", "NULL");
            if (savedLocale.compareTo("NULL") == 0) {
                localeUnset = true;
                needsLanguage = true;
            } else {
                localeUnset = false;
                needsLanguage = false;
                // Each later test may override this default, so unrecognised codes stay at 0; e.g.
                // "it" ends at 3.
                OptionsMenu.languageIndex = 0;
                if (savedLocale.compareTo("en") == 0) {
                    OptionsMenu.languageIndex = 0;
                }
                if (savedLocale.compareTo("fr") == 0) {
                    OptionsMenu.languageIndex = 4;
                }
                if (savedLocale.compareTo("de") == 0) {
                    OptionsMenu.languageIndex = 1;
                }
                if (savedLocale.compareTo("it") == 0) {
                    OptionsMenu.languageIndex = 3;
                }
                if (savedLocale.compareTo("es") == 0) {
                    OptionsMenu.languageIndex = 2;
                }
                if (savedLocale.compareTo("pt") == 0) {
                    OptionsMenu.languageIndex = 6;
                }
            }
            // Loaded after languageIndex is settled so texts match the saved locale.
            texts = TextTable.load("/gameTexts.EEE", OptionsMenu.languageIndex);
            upsellEnabled = Application.getSettings().getBoolean("Glu-Upsell-Enabled", false);
            // Upsell stays on only if both its flag and its URL are present; the demo settings
            // below follow the same rule.
            if (upsellEnabled) {
                upsellUrl = Application.getSettings().getString("Glu-Upsell-URL", null);

                if (upsellUrl == null) {
                    upsellEnabled = false;
                }
            }
            demoEnabled = Application.getSettings().getBoolean("Glu-Demo-Enabled", false);

            if (demoEnabled) {
                demoUrl = Application.getSettings().getString("Glu-Demo-URL", null);

                if (demoUrl == null) {
                    demoEnabled = false;
                }
            }
            Assets.load();
            // Resets timing so the first frame does not count the time spent loading.
            lastFrameTime = System.currentTimeMillis();
            accumulatedTime = 0L;
            running = true;
            firstInit = false;
            if (needsLanguage) {
                Screen.setCurrent(new LanguageMenu());
            } else {
                showSoundMenu();
            }
        } else {
            ((BaseApplication) Application.instance).resumePending = true;
            if (sound != null && !((BaseApplication) Application.instance).suppressResume) {
                playMainMusic();
            }
            ((BaseApplication) Application.instance).suppressResume = false;
        }
        // Both branches unfreeze the loop.
        frozen = false;
    }

    /**
     * Returns 0 and leaves phase untouched if onInit reports 0, though process is already
     * assigned.
     */
    public static int loadApp() {
        process = new GameProcess();
        if (process.onInit() == 0) {
            return 0;
        }
        System.out.println("ApplicationData.loadApp()... OK");
        phase = 3;
        return 1;
    }

    public static void freeze() {
        frozen = true;
    }

    /**
     * Nothing plays with sound off; when ready the menu track plays and is counted, otherwise the
     * game track.
     */
    public static void playMainMusic() {
        if (OptionsMenu.soundEnabled) {
            if (isReady()) {
                BaseApplication.menuPlayCount++;
                sound.playMusic("/mainmenu.mid");
            } else {
                sound.playMusic("/galaxy_3.mid");
            }
        }
    }

    public static void playGameMusic() {
        if (OptionsMenu.soundEnabled) {
            sound.playMusic("/galaxy_3.mid");
        }
    }

    /**
     * frozen is cleared regardless; the continue menu appears only when ready, a language was
     * chosen and the main menu has started.
     */
    public static void checkContinue() {
        frozen = false;
        if (phase == 3 && LanguageMenu.languageChosen && MainMenu.started) {
            Screen.setCurrent(new ContinueMenu());
        }
    }

    /**
     * Settings are saved before the board subsystems and sound are released.
     */
    public static void shutdown() {
        OptionsMenu.saveSettings();
        dormerix.board.GameState.release();
        dormerix.board.Effects.release();
        if (sound != null) {
            sound.release();
        }
    }

    public static void stopRunning() {
        running = false;
    }

    public static void frame() {
        // Re-read every frame so rotation is noticed.
        screenWidth = ((Displayable) Application.instance).getWidth();
        screenHeight = ((Displayable) Application.instance).getHeight();

        // 竖屏检测 — 显示提示信息并返回
        if (isPortrait()) {
            // Input queued in portrait is discarded so it is not replayed after rotating back.
            EventQueue.clearPointers();
            EventQueue.clearKeys();
            // After the swap screenHeight holds the real display width, so the clip, wrap width
            // and centre below use portrait dimensions; e.g. a 240x320 display clips 240 wide,
            // centres at x 120 and starts text at y 40.
            screenHeight = ((Displayable) Application.instance).getWidth();
            screenWidth = ((Displayable) Application.instance).getHeight();

            // While not ready, the current screen gets onShow on every portrait frame.
            if (phase != 3 && Screen.getCurrent() != null) {
                Screen.getCurrent().onShow();
            }

            Graphics.fill(0);
            Graphics.setClip(0, 0, screenHeight, screenWidth);
            Graphics.setViewport(0, 0, screenHeight, screenWidth);

            String tip = texts.lookup(OptionsMenu.languageIndex, "ID_NO_LANDSCAPE");
            // Re-wrapped on every portrait frame to the current display width.
            landscapeLines = TextUtil.split(tip, font.convert("+"), screenHeight, 0);
            int cx = screenHeight / 2;
            int cy = screenWidth / 8;
            Vector lines = landscapeLines;
            int lineH = font.getHeight();
            for (int i = 0; i < lines.size(); i++) {
                TextUtil.drawText((String) lines.elementAt(i), cx, cy + i * lineH, 17, 0);
            }
            Graphics.flush();
            // Returning early skips timing, the fps count, sleep and event handling; after
            // rotating back, the first step is cut to 100 ms by the clamp.
            return;
        }
        {
            long now;
            long dt;

            frameCounter++;
            // fps holds the frame count of the last completed window of at least one second.
            if (System.currentTimeMillis() - fpsWindowStart >= 1000L) {
                fps = frameCounter;
                fpsWindowStart = System.currentTimeMillis();
                frameCounter = 0;
            }

            // lastFrameTime is set to now just before the subtraction, so the first step is 0.
            if (firstFrame) {
                firstFrame = false;
                accumulatedTime = 0L;
                now = System.currentTimeMillis();
                lastFrameTime = now;
                dt = now - lastFrameTime;
            } else {
                now = System.currentTimeMillis();
                dt = now - lastFrameTime;
                // Clamps stalls: a 350 ms gap advances the game only 100 ms.
                if (dt > 100L) {
                    dt = 100L;
                }
            }

            accumulatedTime += dt;
            lastFrameTime = now;

            if (!frozen) {
                if (!frozen) {
                    // 游戏主循环
                    if (process != null) {
                        // The process updates before the screen, and renders before the screen
                        // paints, so the screen draws over the game; sprites and the debug overlay
                        // go last.
                        process.onTick(dt);
                    }
                    if (Screen.getCurrent() != null) {
                        Screen.getCurrent().layout();
                        Screen.getCurrent().onHide();
                        // advance takes seconds; a 40 ms step becomes 0.04.
                        Screen.getCurrent().advance(dt / 1000.0f);
                    }
                    if (process != null) {
                        process.onRender();
                    }
                    if (Screen.getCurrent() != null) {
                        Screen.getCurrent().paint();
                    }
                    if (debugText != null && debugText.length() > 0) {
                        TextUtil.drawText(debugText, screenWidth >> 1, screenHeight >> 1, 3, 0);
                    }
                    Sprites.draw();
                    DebugOverlay.drawDebug();
                    Graphics.flush();
                } else {
                    lastFrameTime = System.currentTimeMillis();
                    accumulatedTime = 0L;
                    if (Screen.getCurrent() != null) {
                        Screen.getCurrent().layout();
                        Screen.getCurrent().onHide();
                        Screen.getCurrent().advance(dt / 1000.0f);
                    }
                    if (Screen.getCurrent() != null) {
                        Screen.getCurrent().paint();
                    }
                    if (debugText != null && debugText.length() > 0) {
                        TextUtil.drawText(debugText, screenWidth >> 1, screenHeight >> 1, 3, 0);
                    }
                    Graphics.flush();
                }
            } else {
                // While frozen, only timing is reset, so the first frame after unfreezing sees a
                // small step.
                lastFrameTime = System.currentTimeMillis();
                accumulatedTime = 0L;
            }

            try {
                // Fixed 20 ms pause each frame; an interruption is ignored.
                Thread.sleep(20L);
            } catch (Exception e) {
            }

            KeyEvent ke;
            // Keys go only to the current screen and are removed either way, so they are lost when
            // no screen is set.
            while ((ke = EventQueue.pollKey(false)) != null) {
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().handleKey(ke);
                }
                EventQueue.removeKey();
            }

            boolean consumed;
            PointerEvent pe;
            do {
                pe = EventQueue.pollPointer(false);
                consumed = false;
                if (pe == null) break;
                if (Screen.getCurrent() != null) {
                    consumed = Screen.getCurrent().handlePointer(pe);
                }
                // A pointer reaches the process only if the screen did not consume it and there is
                // no screen or it is inactive.
                if (!consumed && process != null && (Screen.getCurrent() == null || !Screen.getCurrent().isActive())) {
                    process.onTouch(pe);
                }
                EventQueue.removePointer();
            } while (true);

            EventQueue.clearKeys();
            // A repaint request switches screens: a pending screen replaces the current one,
            // otherwise control returns to the parent, which is refreshed; a null parent leaves no
            // current screen.
            if (Screen.getCurrent() != null && Screen.getCurrent().needsRepaint()) {
                Screen.getCurrent().clearRepaint();
                if (Screen.getPending() != null) {
                    Screen.setCurrent(Screen.getPending());
                    Screen.setPending(null);
                } else {
                    Screen parent;
                    Screen.setCurrent(parent = Screen.getCurrent().getParent());
                    if (parent != null) {
                        parent.refresh();
                    }
                }
            }

        }
    }

    static {
        // The sound manager is created here so sound is non-null before initialize runs.
        debugText = new String();
        inputLocked = false;
        font = null;
        smallFont = null;
        largeFont = null;
        texts = null;
        sound = new SoundManager();
        LEFT_SOFT_KEY = -6;
        RIGHT_SOFT_KEY = -7;
        titleShown = false;
        lastTick = 0L;
        upsellEnabled = false;
        upsellUrl = null;
        demoEnabled = false;
        landscapeWarned = false;
        landscapeSeen = false;
        bootDone = false;
        demoUrl = null;
        selectedIndex = -1;
        cursorIndex = -1;
        needsLanguage = false;
        firstInit = true;
        frozen = false;
        random = new Random();
        firstFrame = true;
        running = false;
        // phase starts at the ready value.
        phase = 3;
        landscapeLines = new Vector();
    }
}
