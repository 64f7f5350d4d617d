/*
 * Plays an audio file in a RemovePartPlayDialog while leaving out the span from startMs to endMs.
 * The seek bar and time label count time as if that span were gone. Player callbacks post their UI
 * work to a main-looper handler. player3 must be set before the player reports prepared or
 * progress.
 */
package app.audio.task;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.common.AppUtils;
import app.dialog.RemovePartPlayDialog;
import app.media.model.AudioFile;
import app.media.player.PausableMediaPlayer;
import app.ui.contract.ToggleMarker;
import app.util.Utils;

/**
 * Drives a PausableMediaPlayer for a RemovePartPlayDialog and skips the span between startMs and
 * endMs once. view must be a RemovePartPlayDialog, since every callback casts it.
 */
public class PlaybackPresenter {
    public ToggleMarker view;
    public AudioFile info;
    public PausableMediaPlayer player3;
    public Handler handler;
    public int startMs;
    public int endMs;
    /**
     * Becomes true at the first jump over the span, so the jump happens at most once.
     */
    public boolean reachedEnd;

    public PlaybackPresenter(ToggleMarker view, AudioFile info, int startMs, int endMs) {
        this.view = view;
        this.info = info;
        this.startMs = startMs;
        this.endMs = endMs;
        this.handler = new Handler(Looper.getMainLooper());
        this.reachedEnd = false;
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
                    // An error shows the toast and then closes the dialog.
                    Utils.showToast(R.string.msg_playerror, Toast.LENGTH_LONG);
                    ((RemovePartPlayDialog) view).close();
                }
            });
        }

        @Override
        public void onComplete() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((RemovePartPlayDialog) view).close();
                }
            });
        }

        @Override
        public void onPrepared() {
            // When the span starts at 0 or earlier, playback begins at endMs. Later positions are
            // then never inside the span, so the jump in onProgress does not fire.
            if (startMs <= 0) {
                player3.seekTo(endMs);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    player3.play();
                    ((RemovePartPlayDialog) view).playPauseView.setImageResource(R.drawable.btn_1pause);
                }
            });
        }

        @Override
        public void onProgress(final int position) {
            // The first progress inside the span jumps to endMs and skips this UI update. For
            // example, with startMs 10000 and endMs 30000, position 12000 seeks to 30000. Because
            // reachedEnd is now true, seeking back into the span later plays it.
            if (position > startMs && position < endMs && !reachedEnd) {
                reachedEnd = true;
                player3.seekTo(endMs);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int nPosition = position;
                    if (position > endMs) {
                        // Past the skipped span the shown position drops its length; with position
                        // 35000, startMs 10000 and endMs 30000, it shows 15000.
                        nPosition = position - endMs + startMs;
                    } else if (position > startMs && position <= endMs) {
                        // Inside the span, after the one jump is used, the shown position stays at
                        // startMs.
                        nPosition = startMs;
                    }

                    // The dialog closes once the shown position reaches duration - endMs + startMs.
                    // For example, 60000 - 20000 + 10000 = 50000.
                    int ftime = info.duration - endMs + startMs;
                    RemovePartPlayDialog dialog = (RemovePartPlayDialog) view;
                    // At or beyond the shortened end the dialog closes instead of updating the
                    // bar.
                    if (nPosition >= ftime) {
                        dialog.close();
                    } else {
                        dialog.playSeekBar.setProgress(nPosition);
                        dialog.startTimeView.setText(AppUtils.formatTime(nPosition));
                    }
                }
            });
        }
    };
}
