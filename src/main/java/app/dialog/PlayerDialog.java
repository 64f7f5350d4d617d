/*
 * Plays one audio file in a full-screen dialog with a cover, a title, a line of size, duration and
 * extension, a play/pause button and a seek bar. The constructor fills the views from
 * presenter.info and then creates a PausableMediaPlayer. It stores the player on the presenter,
 * hooks it to presenter.playerListener, prepares it and applies the speed kept in
 * presenter.volume. The play button and the seek bar act on the player only once it is prepared,
 * and dismissing the dialog releases it. When info or its file path is empty, no player is made
 * and show does nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.audio.task.PlayerPresenter;
import app.common.AppUtils;
import app.media.model.AudioFile;
import app.media.player.PausableMediaPlayer;
import app.ui.contract.PlayerScreenView;
import app.util.Utils;

public class PlayerDialog extends Dialog implements PlayerScreenView, DialogInterface.OnDismissListener {
    /**
     * Holds the player and the audio info; every listener below reaches the player through it.
     */
    public PlayerPresenter presenter;

    public ImageView coverView;
    public TextView titleView;
    public TextView descriptionView;

    public ImageView playPauseView;
    public SeekBar seekBar;

    public TextView startTimeView;
    public TextView endTimeView;

    public PlayerDialog(Context context, AudioFile audio, String extension, float speed)
    {
        super(context, R.style.AllDialogTheme);
        // The presenter is created first because the views below read its info, extension and volume.
        this.presenter = new PlayerPresenter(this, audio, extension, speed);
        setContentView(R.layout.shown_audio_play);

        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(playClickListener);

        coverView = findViewById(R.id.cover_view);
        titleView = findViewById(R.id.title_view);
        descriptionView = findViewById(R.id.description_view);

        playPauseView = findViewById(R.id.play_pause_view);
        playPauseView.setOnClickListener(playClickListener);
        seekBar = findViewById(R.id.play_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekListener);

        startTimeView = findViewById(R.id.start_time_view);
        endTimeView = findViewById(R.id.end_time_view);

        setOnDismissListener(this);

        AudioFile audioFile = presenter.info;
        if (audioFile != null) {
            String filePath = audioFile.filePath;
            if (!TextUtils.isEmpty(filePath)) {
                Utils.applyOptions(R.drawable.btn_main_audio_first, Glide.with(MusicEditorApplication.getAppContext()).load(presenter.info.filePath)).into(coverView);
                titleView.setText(presenter.info.title);

                String sizeText = AppUtils.formatSize(presenter.info.size);
                String durationText = AppUtils.formatTime(presenter.info.duration);
                // The parts are separated by three spaces: size, then duration, then the
                // extension.
                descriptionView.setText(String.format("%s   %s   %s", sizeText, durationText, presenter.extension));

                // Progress is passed straight to MediaPlayer.seekTo, which takes milliseconds, so
                // the bar's range is the duration in that unit.
                seekBar.setMax(presenter.info.duration);
                seekBar.setProgress(0);
                startTimeView.setText(AppUtils.formatTime(0));
                endTimeView.setText(durationText);

                PausableMediaPlayer player = new PausableMediaPlayer();
                presenter.player = player;
                player.listener = presenter.playerListener;
                player.path = filePath;
                player.prepare();

                // Float.MIN_VALUE leaves the playback speed unchanged
                float playbackSpeed = presenter.volume;
                // setPlaybackParams exists only from API 23, so older devices play at normal
                // speed.
                if (playbackSpeed != Float.MIN_VALUE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MediaPlayer mediaPlayer = presenter.player.player;
                    if (mediaPlayer != null) {
                        try {
                            // Changing the speed can throw when the player is not in a state that
                            // accepts it; the error is printed and playback keeps its current
                            // speed.
                            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning here skips the dismiss below, which is only for audio without info or
                // a path.
                return;
            }
        }
        // The dialog has not been shown yet, so isShowing is false and this dismiss does nothing.
        dismissIfShowing();
    }

    public View.OnClickListener playClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.play_pause_view) {
                PausableMediaPlayer player = presenter.player;
                // Taps before the player is prepared are ignored.
                if (player.prepared) {
                    if (player.isPlaying()) {
                        presenter.player.pause();
                        // The icon shows the action the next tap performs: play while paused,
                        // pause while playing.
                        playPauseView.setImageResource(R.drawable.btn_1play);
                    } else {
                        presenter.player.resume();
                        playPauseView.setImageResource(R.drawable.btn_1pause);
                    }
                }
            } else if (id == R.id.root_layout) {
                dismissIfShowing();
            }
        }

    };

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek; setProgress calls, such as the one in the constructor,
            // arrive with fromUser false.
            if (fromUser) {
                PausableMediaPlayer player = presenter.player;
                MediaPlayer mediaPlayer = player.player;
                if (mediaPlayer != null && player.prepared) {
                    mediaPlayer.seekTo(progress);
                }
                // The time label follows the thumb even when the seek was skipped for an
                // unprepared player.
                startTimeView.setText(AppUtils.formatTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public void show() {
        // Without audio the constructor made no player, and its dismiss came before the show.
        if (presenter.player == null) return;
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
    }

    public void dismissIfShowing()
    {
        try {
            // Exceptions from dismiss are printed instead of thrown.
            if (isShowing()) dismiss();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss runs only for a dialog that was shown, and show returns early without a
        // player, so presenter.player is not null here.
        presenter.player.release();
    }
}
