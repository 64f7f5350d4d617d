/*
 * Shows a full-screen preview of one audio file. The constructor fills the cover, title,
 * size/duration/extension line and seek bar from the controller's audio, then builds a
 * PausableMediaPlayer, stores it on the controller and prepares it. The click listener pauses or
 * resumes that player once it reports prepared, or closes the dialog on a root tap. The seek
 * listener moves it only for user drags, and dismissing releases it, so the player lives exactly
 * as long as the dialog is open. Handlers reach the widgets through the controller's view, cast to
 * AudioPlayDialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.task.ProgressPlayerController;
import app.common.AppUtils;
import app.media.model.AudioFile;
import app.media.player.PausableMediaPlayer;
import app.ui.contract.StateMarker;
import app.util.Utils;

import com.bumptech.glide.Glide;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class AudioPlayDialog extends Dialog implements StateMarker, DialogInterface.OnDismissListener {

	public ImageView coverView;
	public TextView titleView;
	public TextView descriptionView;

	public ImageView playPauseButton;
	public TextView startTimeView;
	public TextView endTimeView;

	public SeekBar seekBar;

	public ProgressPlayerController presenter;

	/**
	 * startPos and endPos are only handed to the controller.
	 */
	public AudioPlayDialog(Context context, AudioFile audio, int startPos, int endPos) {
		super(context, R.style.AllDialogTheme);
		// The controller holds the audio, the player and the view reference that every handler
		// below goes through.
		presenter = new ProgressPlayerController(this, audio, startPos, endPos);
		setContentView(R.layout.shown_audio_play);
		findViewById(R.id.root_layout).setOnClickListener(playClickListener);
		coverView = (ImageView) findViewById(R.id.cover_view);
		titleView = (TextView) findViewById(R.id.title_view);
		descriptionView = (TextView) findViewById(R.id.description_view);
		playPauseButton = (ImageView) findViewById(R.id.play_pause_view);
		playPauseButton.setOnClickListener(playClickListener);
		seekBar = (SeekBar) findViewById(R.id.play_seek_bar);
		seekBar.setOnSeekBarChangeListener(seekListener);
		startTimeView = (TextView) findViewById(R.id.start_time_view);
		endTimeView = (TextView) findViewById(R.id.end_time_view);

		setOnDismissListener(this);

		ProgressPlayerController controller = presenter;
		AudioFile current = controller.audio;
		if (current != null) {
			String path = current.filePath;
			if (!TextUtils.isEmpty(path)) {
				// The cover is loaded by Glide from the audio file's own path, with the request
				// passed through Utils.applyOptions along with the btn_main_audio_first drawable.
				Utils.applyOptions(R.drawable.btn_main_audio_first, Glide.with(MusicEditorApplication.getAppContext()).load(controller.audio.filePath)).into(((AudioPlayDialog) controller.view).coverView);
				((AudioPlayDialog) controller.view).titleView.setText(controller.audio.title);
				String size = AppUtils.formatSize(controller.audio.size);
				// The duration text is formatted once and reused for the end label; the seek bar
				// max is the raw duration, so a progress value can go straight to seekTo.
				String duration = AppUtils.formatTime(controller.audio.duration);
				((AudioPlayDialog) controller.view).descriptionView.setText(String.format("%s   %s   %s", size, duration, controller.audio.extension));
				((AudioPlayDialog) controller.view).seekBar.setMax(controller.audio.duration);
				((AudioPlayDialog) controller.view).seekBar.setProgress(0);
				((AudioPlayDialog) controller.view).startTimeView.setText(AppUtils.formatTime(0));
				((AudioPlayDialog) controller.view).endTimeView.setText(duration);
				// Stored on the controller before prepare() so that the click, seek and dismiss
				// handlers use this player.
				PausableMediaPlayer player = new PausableMediaPlayer();
				controller.playerHolder = player;
				player.listener = controller.listener;
				player.path = path;
				player.prepare();
				return;
			}
		}
		// Nothing to play without a path
		((AudioPlayDialog) controller.view).closeDialog();
	}

	/**
	 * Dismisses only while showing, and prints and swallows any exception from dismiss. Called
	 * from the constructor before show, isShowing is false, so nothing is dismissed there.
	 */
	public void closeDialog() {
		if (isShowing()) {
			try {
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public View.OnClickListener playClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ProgressPlayerController controller = presenter;
			int id = v.getId();
			if (id == R.id.play_pause_view) {
				PausableMediaPlayer player = controller.playerHolder;
				// Taps before prepare completes are ignored. After a pause the icon shows play,
				// and after a resume it shows pause.
				if (player.prepared) {
					if (player.isPlaying()) {
						controller.playerHolder.pause();
						((AudioPlayDialog) controller.view).playPauseButton.setImageResource(R.drawable.btn_1play);
					} else {
						controller.playerHolder.resume();
						((AudioPlayDialog) controller.view).playPauseButton.setImageResource(R.drawable.btn_1pause);
					}
				}
			} else if (id == R.id.root_layout) {
				((AudioPlayDialog) controller.view).closeDialog();
			}
		}

	};

	public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			ProgressPlayerController controller = presenter;
			// Only user drags seek; progress set by code, such as setProgress(0) in the
			// constructor, leaves the player alone.
			if (fromUser) {
				PausableMediaPlayer player = controller.playerHolder;
				MediaPlayer mediaPlayer = player.player;
				// The seek needs both an inner MediaPlayer and the prepared flag, but the
				// start-time label follows the drag either way.
				if (mediaPlayer != null && player.prepared) {
					mediaPlayer.seekTo(progress);
				}
				((AudioPlayDialog) controller.view).startTimeView.setText(AppUtils.formatTime(progress));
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
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismiss, whether from the root tap or any other path, so the player is
		// freed when the preview closes.
		presenter.playerHolder.release();
	}

	@Override
	public void show() {
		// Without a path the constructor made no player, and its close came before the show.
		if (presenter.playerHolder == null) return;
		super.show();
		// Layout params exist once super.show has run; both dimensions are set to MATCH_PARENT so
		// the dialog fills the screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}

}
