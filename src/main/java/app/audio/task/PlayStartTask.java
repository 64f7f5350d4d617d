/*
 * Runnable that starts the controller's ControlledMediaPlayer once it is prepared and not paused,
 * restarts its timer and shows the pause icon. Any exception is printed and reported to the
 * player's listener as error -10003. That listener posts the error toast and closes the dialog.
 */
package app.audio.task;

import android.media.MediaPlayer;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.dialog.VideoPlayDialog;
import app.media.player.ControlledMediaPlayer;
import app.util2.RepeatingTimer;

public class PlayStartTask implements Runnable {
    public final PlayerErrorCallback holder;

    public PlayStartTask(PlayerErrorCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ControlledMediaPlayer player = holder.controller.player;
        try {
            MediaPlayer mediaPlayer = player.player;
            // If the user paused before this ran, or the player is not prepared, nothing starts
            // and the icon is left unchanged.
            if (mediaPlayer != null && player.prepared && !player.paused) {
                mediaPlayer.start();
                RepeatingTimer timer = player.controller;
                if (timer != null) {
                    timer.start();
                }
                // The pause icon is set only when playback has started.
                VideoPlayDialog dialog = (VideoPlayDialog) holder.controller.activity;
                dialog.playPauseView.setImageResource(R.drawable.btn_1pause);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The listener is cast to PlayerErrorCallback, so it must be one. Its onPlayerError
            // does not read the code it is given.
            ControlledMediaPlayer.ControlledMediaPlayerListener listener = player.listener;
            if (listener != null) {
                ((PlayerErrorCallback) listener).onPlayerError(-10003);
            }
        }
    }
}
