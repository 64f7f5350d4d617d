/*
 * Drives a single-audio preview in an AudioPlayDialog through a PausableMediaPlayer. The listener
 * starts playback when prepared and mutes the audio while the position lies between startPos and
 * endPos. It also mirrors the position on the dialog's seek bar and time label, and closes the
 * dialog on completion or error. playerHolder must be set before the player reports, and every
 * view change is posted to a main-looper handler.
 */
package app.audio.task;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.AudioPlayDialog;
import app.media.model.AudioFile;
import app.media.player.PausableMediaPlayer;
import app.media.player.PausableMediaPlayer.PausableMediaPlayerListener;
import app.ui.contract.StateMarker;
import app.util.Utils;

public class ProgressPlayerController {

    public StateMarker view;
    public AudioFile audio;
    public PausableMediaPlayer playerHolder;
    public int startPos, endPos;
    public Handler handler;

    public ProgressPlayerController(StateMarker context, AudioFile audio, int startPos, int endPos) {
        this.view = context;
        this.audio = audio;
        this.startPos = startPos;
        this.endPos = endPos;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The listener is created by a field initialiser, so it exists before the constructor runs. It
     * reads handler, view and playerHolder only when a callback fires.
     */
    public PausableMediaPlayerListener listener = new PausableMediaPlayerListener() {

        @Override
        public void onPrepared() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playerHolder.play();
                    ((AudioPlayDialog) view).playPauseButton.setImageResource(R.drawable.btn_1pause);
                }
            });
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((AudioPlayDialog) view).closeDialog();
                }
            });
        }

        @Override
        public void onError(int what) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(R.string.msg_playerror, Toast.LENGTH_LONG);
                    ((AudioPlayDialog) view).closeDialog();
                }
            });
        }

        @Override
        public void onProgress(final int position) {
            // mute the selected range, play the rest at full volume
            if (position >= startPos && position <= endPos) {
                if (playerHolder.player != null) {
                    try {
                        playerHolder.player.setVolume(0.0f, 0.0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (playerHolder.player != null) {
                    try {
                        playerHolder.player.setVolume(1.0f, 1.0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Only the view update is posted, since the views belong to the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((AudioPlayDialog) view).seekBar.setProgress(position);
                    ((AudioPlayDialog) view).startTimeView.setText(AppUtils.formatDuration(position));
                }
            });
        }

    };

}
