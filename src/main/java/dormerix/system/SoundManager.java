package dormerix.system;

import dormerix.main.Log;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Music through MMAPI: one looping MIDI player at a time. Where the phone has no sound device
 * the player fails and the game goes on without music.
 */
public final class SoundManager
{
    /**
     * The modes are bits: MODE_ALL is 3, that is music 1 | sfx 2.
     */
    public static final int MODE_MUSIC_ONLY = 1;
    public static final int MODE_SFX_ONLY = 2;
    public static final int MODE_ALL = 3;
    public static int soundMode = MODE_ALL;
    public static int defaultVolume = 80;
    public static int volume = defaultVolume;

    private boolean soundOn = false;
    private Player player;

    public void init()
    {
        // Sound starts off until enableSound or toggle turns it on.
        soundOn = false;
    }

    public void release()
    {
        stopMusic();
    }

    public boolean isSoundOn()
    {
        return soundOn;
    }

    public void enableSound()
    {
        soundOn = true;
    }

    public void disableSound()
    {
        soundOn = false;
        stopMusic();
    }

    /** Switches the sound on or off; turning it on restores the volume to at least the given level. */
    public void toggle(int minimumVolume)
    {
        if (soundOn)
        {
            disableSound();
        }
        else
        {
            enableSound();
            // A volume below the minimum is reset to the default, not to the minimum: toggle(1) at
            // volume 0 gives 80.
            if (volume < minimumVolume)
            {
                volume = defaultVolume;
            }
        }
    }

    public void playMusic(String path)
    {
        // The old player is always closed first, so at most one player exists; with sound off this
        // only stops the music.
        stopMusic();
        if (!soundOn)
        {
            return;
        }
        try
        {
            InputStream in = getClass().getResourceAsStream(path);
            // A missing resource gives a null stream and createPlayer throws; the catch below
            // handles that like any other failure.
            player = Manager.createPlayer(in, "audio/midi");
            // MMAPI controls are available only once the player is realized.
            player.realize();
            // -1 loops the music until the player is closed.
            player.setLoopCount(-1);
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null)
            {
                // MMAPI volume levels run from 0 to 100.
                control.setLevel(volume);
            }
            player.start();
        }
        catch (Throwable e)
        {
            Log.show(8, "no music " + path + ": " + e);
            // Closes a half-built player so a failed start leaves none behind.
            stopMusic();
        }
    }

    public void stopMusic()
    {
        if (player != null)
        {
            try
            {
                // Close errors are ignored; the reference is cleared either way.
                player.close();
            }
            catch (Throwable e)
            {
            }
            player = null;
        }
    }
}
