/*
 * Passes a PausableMediaPlayer's callbacks on to a PlayerDialog. Prepared starts playback and
 * shows the pause icon, progress moves the seek bar and time label, and completion or error
 * dismisses the dialog, with a toast first on error. Every callback posts its work to a
 * main-looper handler, and view must be a PlayerDialog. player must be set before onPrepared
 * fires.
 */
package app.audio.task;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.PlayerDialog;
import app.media.model.AudioFile;
import app.media.player.PausableMediaPlayer;
import app.ui.contract.PlayerScreenView;
import app.util.Utils;

public class PlayerPresenter {
    public PlayerScreenView view;
    public AudioFile info;
    public String extension;
    public float volume;
    public PausableMediaPlayer player;
    public Handler handler;

    public PlayerPresenter(PlayerScreenView view, AudioFile info, String extension, float volume) {
        this.view = view;
        this.info = info;
        this.extension = extension;
        this.volume = volume;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public PausableMediaPlayer.PausableMediaPlayerListener playerListener = new PausableMediaPlayer.PausableMediaPlayerListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onError(int error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // On error the toast shows first, then the dialog is dismissed if it is
                    // showing.
                    Utils.showToast(R.string.msg_playerror, Toast.LENGTH_LONG);
                    ((PlayerDialog) view).dismissIfShowing();
                }
            });
        }

        @Override
        public void onComplete() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((PlayerDialog) view).dismissIfShowing();
                }
            });
        }

        @Override
        public void onPrepared() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // play runs on the handler's looper after prepare, so the icon changes only
                    // once playback has been asked to start.
                    player.play();
                    ((PlayerDialog) view).playPauseView.setImageResource(R.drawable.btn_1pause);
                }
            });
        }

        @Override
        public void onProgress(final int position) {
            // No span is skipped here: each position reaches the bar and the label as reported.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((PlayerDialog) view).seekBar.setProgress(position);
                    ((PlayerDialog) view).startTimeView.setText(AppUtils.formatTime(position));
                }
            });
        }
    };
}
