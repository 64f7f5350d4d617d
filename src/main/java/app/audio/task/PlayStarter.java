/*
 * Starts mixed playback in the mix dialog. It applies the two volume settings, starts both
 * MediaPlayers and the timer once both are prepared, and switches the button to the pause image.
 */
package app.audio.task;

import android.media.MediaPlayer;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.dialog.MixPlayDialog;
import app.media.player.DualMediaPlayer;
import app.util2.RepeatingTimer;

public class PlayStarter implements Runnable {
    public final PlayerErrorListener holder;

    public PlayStarter(PlayerErrorListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DualMediaPlayer player = holder.controller.player;
        // Volumes are stored as percentages and scaled to MediaPlayer's 0 to 1 range, so a setting
        // of 80 becomes 0.8 on both channels of that player. The left setting goes to the first
        // player and the right setting to the second.
        float left = holder.controller.volumeLeft * 0.01f;
        MediaPlayer first = player.player1;
        if (first != null) {
            first.setVolume(left, left);
        }
        float right = holder.controller.volumeRight * 0.01f;
        MediaPlayer second = player.player2;
        if (second != null) {
            second.setVolume(right, right);
        }
        try {
            // both players start together only once both are prepared
            MediaPlayer firstPlayer = player.player1;
            if (firstPlayer != null && player.prepared1 && player.player2 != null && player.prepared2 && !player.finished) {
                firstPlayer.start();
                player.player2.start();
                RepeatingTimer timer = player.controller;
                if (timer != null) {
                    timer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DualMediaPlayer.DualMediaPlayerListener listener = player.listener;
            if (listener != null) {
                // A start failure is passed to the player's listener as a prepare error with code
                // -10003. The pause image below is still set whether or not the players started.
                listener.onPrepareError(-10003);
            }
        }
        ((MixPlayDialog) holder.controller.view).playPauseButton.setImageResource(R.drawable.btn_1pause);
    }
}
