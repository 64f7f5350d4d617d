/*
 * Prepares a MediaPlayer for the trim screen's audio file on a background thread and hands it to
 * the screen once it is ready.
 */
package ui.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lab.editor.acts.AppCompatTrim;

public class PlayerLoadThread extends Thread {
    public final AppCompatTrim trim;

    public PlayerLoadThread(AppCompatTrim trim) {
        this.trim = trim;
    }

    @Override
    public void run() {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(this.trim.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // The player is stored first so the check below can release it through the same field
            // if the screen is finishing.
            this.trim.mediaPlayer = player;
            // The screen may have been closed while the player was preparing.
            if (this.trim.isFinishing() && this.trim.mediaPlayer != null) {
                this.trim.mediaPlayer.release();
                this.trim.mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the partly set-up player is released and the screen's field is left
            // unchanged.
            player.release();
        }
    }
}
