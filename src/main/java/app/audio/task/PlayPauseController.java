/*
 * Handles clicks in a VideoPlayDialog. The play/pause view toggles playback of a
 * ControlledMediaPlayer and swaps its icon, and the root layout closes the dialog. The controller
 * keeps the video, its extension, the player and a main-looper handler. PlayerErrorCallback and
 * the runnables that hold it use that handler and these fields to post UI work. player must be set
 * before any play/pause click, and activity must be a VideoPlayDialog.
 */
package app.audio.task;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.dialog.VideoPlayDialog;
import app.media.model.VideoFile;
import app.media.player.ControlledMediaPlayer;
import app.ui.contract.DialogMarker;
import app.util2.RepeatingTimer;

public class PlayPauseController {
    public DialogMarker activity;
    public VideoFile video;
    public String extension;
    public ControlledMediaPlayer player;
    public Handler handler;

    public PlayPauseController(DialogMarker activity, VideoFile video, String extension) {
        this.activity = activity;
        this.video = video;
        this.extension = extension;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void handleClick(int viewId) {
        if (viewId == R.id.play_pause_view) {
            // Clicks that come before the player is prepared are ignored.
            if (player.prepared) {
                MediaPlayer mediaPlayer = player.player;
                boolean isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
                if (isPlaying) {
                    // paused is set before pausing, so a pending PlayStartTask, which checks
                    // !paused, does not start playback again.
                    player.paused = true;
                    if (player.player != null) {
                        player.player.pause();
                    }
                    // The progress timer stops while paused and is started again on resume.
                    RepeatingTimer timer = player.controller;
                    if (timer != null) {
                        timer.cancel();
                    }
                    ((VideoPlayDialog) activity).playPauseView
                            .setImageResource(R.drawable.btn_1play);
                } else {
                    // Clearing paused lets a later PlayStartTask start playback.
                    player.paused = false;
                    if (player.player != null && player.prepared) {
                        player.player.start();
                        RepeatingTimer timer = player.controller;
                        if (timer != null) {
                            timer.start();
                        }
                    } else {
                        // With no MediaPlayer instance, playback is rebuilt through
                        // prepare() instead.
                        player.prepare();
                    }
                    ((VideoPlayDialog) activity).playPauseView
                            .setImageResource(R.drawable.btn_1pause);
                }
            }
        } else if (viewId == R.id.root_layout) {
            ((VideoPlayDialog) activity).close();
        }
    }

    /**
     * Built as a field initializer around this controller, so the error path can reach its handler
     * and dialog.
     */
    public ControlledMediaPlayer.ControlledMediaPlayerListener playerListener = new PlayerErrorCallback(this);

}
