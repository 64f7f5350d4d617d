/*
 * Plays the selected part of a trim preview in an AudioClipDialog through a PausableMediaPlayer.
 * On prepare it seeks to startPos and starts playback. Each progress callback shows the position
 * relative to startPos. The dialog closes once that offset reaches the selection length, on
 * completion, or on error. playerHolder must be set before the player reports.
 */
package app.audio.task;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.AudioClipDialog;
import app.media.model.AudioFile;
import app.media.player.PausableMediaPlayer;
import app.media.player.PausableMediaPlayer.PausableMediaPlayerListener;
import app.ui.contract.ActivityMarker;
import app.util.Utils;

public class TrimPlaybackController {

    public ActivityMarker view;
    public AudioFile audio;
    public PausableMediaPlayer playerHolder;
    public int startPos, endPos;
    public Handler handler;

    public TrimPlaybackController(ActivityMarker context, AudioFile audio, int startPos, int endPos) {
        this.view = context;
        this.audio = audio;
        this.startPos = startPos;
        this.endPos = endPos;
        handler = new Handler(Looper.getMainLooper());
    }

    public PausableMediaPlayerListener playerListener = new PausableMediaPlayerListener() {

        @Override
        public void onPrepared() {
            // The seek happens on the reporting thread before play is posted, so playback begins
            // at the selection start rather than at 0.
            playerHolder.seekTo(startPos);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playerHolder.play();
                    ((AudioClipDialog) view).playPauseView.setImageResource(R.drawable.btn_1pause);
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
                    ((AudioClipDialog) view).close();
                }
            });
        }

        @Override
        public void onError(int what) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(R.string.msg_playerror, Toast.LENGTH_LONG);
                    ((AudioClipDialog) view).close();
                }
            });
        }

        @Override
        public void onProgress(final int position) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Times are shown relative to the selection. With startPos 10000 and endPos
                    // 25000, position 18000 shows 8000. Position 25000 gives 15000, which is not
                    // below the length 15000, so the dialog closes.
                    int progress = position - startPos;
                    int duration = endPos - startPos;
                    if (progress >= duration) {
                        ((AudioClipDialog) view).close();
                    } else {
                        ((AudioClipDialog) view).playSeekBar.setProgress(progress);
                        ((AudioClipDialog) view).startTimeView.setText(AppUtils.formatDuration(progress));
                    }
                }
            });
        }

    };

}
