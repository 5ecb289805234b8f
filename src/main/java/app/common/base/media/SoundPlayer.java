/*
 * One lazily created, process-wide instance owns a single ToneGenerator at volume 80 of 100. start
 * plays a 300 ms acknowledgement tone, and stop cuts off a tone that is still sounding.
 */
package app.common.base.media;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the short chime of a reward panel. The app ships no sound file, so the chime is a system
 * tone on the music stream.
 */
public class SoundPlayer {

    private static SoundPlayer instance;

    private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);

    /**
     * Synchronized so that two threads never create two generators.
     */
    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void start() {
        toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 300);
    }

    public void stop() {
        toneGenerator.stopTone();
    }
}
