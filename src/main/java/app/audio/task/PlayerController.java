/*
 * Holds the state of one mix preview for the runnables in this package: the two files, the volume
 * percentages, the dual player and a main-looper handler.
 */
package app.audio.task;

import android.os.Handler;
import android.os.Looper;

import app.media.model.AudioFile;
import app.media.player.DualMediaPlayer;
import app.ui.contract.EventMarker;

public class PlayerController {

    public EventMarker view;
    public AudioFile audio, target;
    public String name;
    public int volumeLeft, volumeRight;
    public Handler handler;
    public DualMediaPlayer player;
    /**
     * Field initialisers run before the constructor body, so the listener receives this while the
     * other fields are still unset. It only stores the reference.
     */
    public DualMediaPlayer.DualMediaPlayerListener errorListener = new PlayerErrorListener(this);

    public PlayerController(EventMarker context, AudioFile audio, AudioFile target, String outputName, int volumeL, int volumeR) {
        this.view = context;
        this.audio = audio;
        this.target = target;
        this.name = outputName;
        this.volumeLeft = volumeL;
        this.volumeRight = volumeR;
        handler = new Handler(Looper.getMainLooper());
    }

}
