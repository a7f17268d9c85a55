/*
 * Handles debug key input. Digit keys build a code of up to three digits, and pressing '#' acts on
 * it: two codes switch cheatsEnabled on and off, codes 200 to 225 trigger an effect, and two codes
 * toggle the FPS and memory displays. drawDebug paints whichever displays are switched on.
 */
package dormerix.menu;

import dormerix.board.Effects;
import dormerix.graphics.Graphics;
import dormerix.main.GameState;
import dormerix.main.TextUtil;

public final class DebugOverlay
{
    /**
     * Built from digits as hundreds, tens and units; digitCount tells which place the next digit
     * fills.
     */
    private static int typedCode;
    private static int digitCount = 0;
    public static boolean cheatsEnabled = false;
    private static boolean showFps = false;
    private static boolean showMemory = false;

    // Digit keys build a three-digit code, '#' applies it and '*' clears it.
    public static void onKey(int keyCode)
    {
        switch(keyCode)
        {
        case 35: // '#'
            // The code is not cleared after '#', so pressing '#' again repeats the same action;
            // codes 103 and 104 are accepted but do nothing.
            switch(typedCode)
            {
            case 100:
                cheatsEnabled = true;
                break;

            case 101:
                cheatsEnabled = false;
                break;

            case 103:
            case 104:
                break;

            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 224:
            case 225:
                // The effect number is the code minus 200, so typing 2, 1, 3 and then '#' triggers
                // effect 13.
                Effects.trigger(typedCode - 200);
                break;

            case 998: 
                showMemory = !showMemory;
                break;

            case 999: 
                showFps = !showFps;
                break;

            default:
                break;
            }
            break;

        case 42: // '*'
            typedCode = 0;
            digitCount = 0;
            break;

        case 48: // '0'
        case 49: // '1'
        case 50: // '2'
        case 51: // '3'
        case 52: // '4'
        case 53: // '5'
        case 54: // '6'
        case 55: // '7'
        case 56: // '8'
        case 57: // '9'
            int digit = keyCode - 48;
            // A fourth digit starts a new code, so the keys 1, 2, 3, 9 leave the code at 900.
            if(digitCount == 3)
            {
                typedCode = 0;
                digitCount = 0;
            }
            if(digitCount == 0)
                typedCode += digit * 100;
            if(digitCount == 1)
                typedCode += digit * 10;
            if(digitCount == 2)
                typedCode += digit;
            digitCount++;
            break;

        default:
            break;
        }
    }

    public static void drawDebug()
    {
        if(showFps)
        {
            Graphics.setColor(0xff7070);
            TextUtil.drawText(GameState.font.convert("FPS: " + GameState.fps), 0, GameState.screenHeight, 36, 0);
        }
        if(showMemory)
        {
            // Memory is measured in kilobytes, and the used fraction is drawn as a red bar over a
            // full-width green bar; with 4096 total and 1024 free, the red bar covers three
            // quarters of the screen width.
            int totalMemory = (int)(Runtime.getRuntime().totalMemory() / 1024L);
            int freeMemory = (int)(Runtime.getRuntime().freeMemory() / 1024L);
            float percentage = 1.0F - (float)freeMemory / totalMemory;
            int width = (int)(percentage * GameState.screenWidth);
            Graphics.setColor(0x40f040);
            Graphics.fillRect(0, 0, GameState.screenWidth, 8);
            Graphics.setColor(0xff4040);
            Graphics.fillRect(0, 0, width, 8);
        }
    }
}
