/*
 * Wraps the game as an AppData process: it drives the board code through startup, staged loading,
 * per-frame ticks, rendering and touch input. onInit prepares the shared subsystems and seeds the
 * random generator. loadStep moves one stage per call: the third call runs Game.init and the
 * fourth runs Game.start. onStart installs the score HUD and music, onTick and onRender forward to
 * Game, and onTouch turns pointer positions into logical and board-relative coordinates held in
 * Game's static fields.
 */
package dormerix.board;

import java.io.DataInputStream;

import dormerix.app.AppData;
import dormerix.main.GameState;
import dormerix.main.Log;
import dormerix.main.PointerEvent;
import dormerix.main.RandomGenerator;
import dormerix.menu.ScoreHud;
import dormerix.screen.Screen;

public final class GameProcess
    extends AppData
{
    public GameProcess()
    {
        input = null;
        loadStage = 0;
    }

    @Override
    public final int onInit()
    {
        dormerix.board.GameState.init();
        Effects.init();
        Sprites.init();
        RandomGenerator.init();
        // The cast applies before the modulo, so the seed lies between -999 and 999 and can be
        // negative.
        RandomGenerator.setSeed((int)System.currentTimeMillis() % 1000);
        return 1;
    }

    @Override
    public final int onRelease()
    {
    	// Releasing also rewinds loadStage to 0, so four further loadStep calls rebuild and
    	// restart the game; GameOverMenu's restart relies on this.
    	JewelBoard.unload();
        input = null;
        loadStage = 0;
        return 1;
    }
    
    /**
     * Loading progress from 0 to 4; each loadStep call advances it by one, and at 4 further calls
     * do nothing but still return 1.
     */
    private int loadStage = 0;

    @Override
    public final int loadStep(String param)
    {
        try
        {      	
        	// Stages 0 and 1 only advance. Stage 2 builds the board with Game.init, and stage 3
        	// resets and starts play with Game.start.
        	if(loadStage == 0) loadStage = 1; else 
            if(loadStage == 1) loadStage = 2; else 
            if(loadStage == 2)
            {
            	Game.init();
            	loadStage = 3;
            } else
            if(loadStage == 3)
            {
            	Game.start();
            	loadStage = 4;
            }
        	
         	return 1;
        }
        catch(Exception e)
        {        	
        	System.out.println(e.toString());        	
            Log.show(16, "Engine " + param + " loading error!!!");            
            return 0;
        }
    }

    @Override
    public final int onStart()
    {
        Screen.setPending(new ScoreHud());
        GameState.phase = 4;
        GameState.playGameMusic();
        // The touch is moved to the off-board sentinel so that no stale press affects the newly
        // started game.
        Game.touchX = -1E+06F;
        Game.touchY = -1E+06F;
        return 1;
    }

    @Override
    public final void onTick(long time)
    {
        Game.update((int)time);
    }

    @Override
    public final void onRender()
    {
        Game.render();
    }

    @Override
    public final void onTouch(PointerEvent pointer)
    {
        if(Game.running)
        {
            // For actions 1 and 3, the screen point is converted into the logical space by
            // removing the centring offset and dividing by the scale; with offset 144 and scale
            // 0.4, x = 244 becomes 250.
            if(pointer.action == 1 || pointer.action == 3)
            {
                float scale = 1f * Game.scale;
                Game.touchX = (pointer.x - Renderer.offsetX) / scale;
                Game.touchY = (pointer.y - Renderer.offsetY) / scale;

                Game.cellX = Game.touchX - JewelBoard.boardX;
                Game.cellY = Game.touchY - JewelBoard.boardY;

                // Each comparison is negated, so the sentinel is set when the point lies on or
                // outside any board edge, and also for a NaN coordinate.
                if(!(Game.cellX > 0.0F) || !(Game.cellX < JewelBoard.columns * JewelBoard.cellSize) || !(Game.cellY > 0.0F) || !(Game.cellY < JewelBoard.rows * JewelBoard.cellSize))
                {
                    Game.cellX = -1E+06F;
                    Game.cellY = -1E+06F;
                }

                // A drag starts at the pressed cell point, or at the sentinel when the press was
                // off the board.
                Game.dragX = Game.cellX;
                Game.dragY = Game.cellY;
            } else
            if(pointer.action == 2)
            {
                float scale = 1f * Game.scale;
                float newX = (pointer.x - Renderer.offsetX) / scale;
                float newY = (pointer.y - Renderer.offsetY) / scale;

                // The flick distance is measured from the previous touch point, so it is the
                // movement since the last event; it is only printed.
                float dx = newX - Game.touchX;
                float dy = newY - Game.touchY;
                
                System.out.println("Flick: DX = " + dx + "  DY =" + dy);
                
                Game.touchX = newX;
                Game.touchY = newY;
                // The sentinel is negative, so only a drag that began on the board updates dragX
                // and dragY.
                if(Game.cellX > 0.0F && Game.cellY > 0.0F)
                {
                	Game.dragX = Game.touchX - JewelBoard.boardX;
                	Game.dragY = Game.touchY - JewelBoard.boardY;                
                }

            } else
            {
                // Any other action clears the cell and drag points but keeps touchX and touchY as
                // they were.
                Game.cellX = -1E+06F;
                Game.cellY = -1E+06F;
                Game.dragX = -1E+06F;
                Game.dragY = -1E+06F;
            }
        }
    }

    private DataInputStream input;
}
