/*
 * Plays a video file's media in a full-screen dialog showing cover, title, size, duration,
 * extension and a seek bar over the whole duration. The constructor creates a PlayPauseController
 * whose activity field points back at this dialog. It binds the views and fills them from
 * controller.video. It then stores a ControlledMediaPlayer in controller.player and prepares it.
 * Taps on the root layout and on the play/pause view go through two small listener classes to
 * controller.handleClick with the view id. Seek bar drags seek the underlying MediaPlayer
 * directly, and onDismiss releases the player.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.contract.DialogMarker;
import app.audio.task.PlayPauseController;
import app.media.model.VideoFile;
import app.media.player.ControlledMediaPlayer;
import app.common.AppUtils;
import app.util.Utils;

import com.bumptech.glide.Glide;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class VideoPlayDialog extends Dialog implements DialogMarker, DialogInterface.OnDismissListener {
	public PlayPauseController videoController;
	public RelativeLayout rootLayout;
	public ImageView coverView;
	public TextView titleView;
	public TextView descriptionView;
	public ImageView playPauseView;
	public SeekBar playSeekBar;
	public TextView startTimeView;
	public TextView endTimeView;

	public VideoPlayDialog(Context context, VideoFile video, final String extension) {
		super(context, R.style.AllDialogTheme);
		// Created first, because the rest of the constructor reaches this dialog's views through
		// controller.activity cast back to VideoPlayDialog.
		this.videoController = new PlayPauseController(this, video, extension);

		// Set layout
		setContentView(R.layout.shown_videoplay);

		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// Both listener objects pass only the view id to controller.handleClick, leaving the
		// action for each id to the controller.
		rootLayout.setOnClickListener(new VideoRootClickListener(this));
        coverView = (ImageView) findViewById(R.id.cover_view);
		titleView = (TextView) findViewById(R.id.title_view);
		descriptionView = (TextView) findViewById(R.id.description_view);
		playPauseView = (ImageView) findViewById(R.id.play_pause_view);
		playPauseView.setOnClickListener(new VideoPlayPauseClickListener(this));
		playSeekBar = (SeekBar) findViewById(R.id.play_seek_bar);
		// seekListener is a field initializer, already set when the constructor body runs.
		playSeekBar.setOnSeekBarChangeListener(seekListener);
		startTimeView = (TextView) findViewById(R.id.start_time_view);
		endTimeView = (TextView) findViewById(R.id.end_time_view);

		setOnDismissListener(this);

		//player and view
		PlayPauseController controller = videoController;
		// The parameter is checked here, while later lines read the same file through
		// controller.video; on failure no player is made, and the close call does nothing because
		// the dialog is not showing yet.
		if (video == null || TextUtils.isEmpty(video.filePath)) {
			((VideoPlayDialog) controller.activity).close();
			return;
		}

		// Set preview image
		Utils.applyOptions(R.drawable.btn_main_audio_first,
				Glide.with(MusicEditorApplication.getAppContext()).load(controller.video.filePath))
				.into(((VideoPlayDialog) controller.activity).coverView);
		// Set info
		((VideoPlayDialog) controller.activity).titleView.setText(controller.video.title);

		String size = AppUtils.formatSize(controller.video.size);
		String duration = AppUtils.formatTime(controller.video.duration);
		// The description shows size, duration and the controller's extension, separated by three
		// spaces.
		String otherInfo = String.format("%s   %s   %s", size, duration, controller.extension);
		((VideoPlayDialog) controller.activity).descriptionView.setText(otherInfo);

		// Set seek bar
		((VideoPlayDialog) controller.activity).playSeekBar.setMax(controller.video.duration);
		((VideoPlayDialog) controller.activity).playSeekBar.setProgress(0);
		((VideoPlayDialog) controller.activity).startTimeView.setText(AppUtils.formatTime(0));
		((VideoPlayDialog) controller.activity).endTimeView.setText(duration);

		// Init media player
		ControlledMediaPlayer audioPlayer = new ControlledMediaPlayer();
		// The listener and path are set and the player is stored before prepare(), so preparation
		// callbacks find them.
		controller.player = audioPlayer;
		audioPlayer.listener = controller.playerListener;
		audioPlayer.path = video.filePath;
		audioPlayer.prepare();
	}

	@Override
	public void show() {
		// Without a video the constructor made no player, and its close came before the show.
		if (videoController.player == null) return;
		super.show();
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		// The size is applied after super.show(), once the window exists, so the dialog fills the
		// screen.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}

	public void close() {
		if (isShowing()) {
			try {
				this.dismiss();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// player is non-null here whenever the dialog was shown, since show() returns early
		// without it.
		videoController.player.release();
	}

	public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			PlayPauseController controller = videoController;
			if (fromUser) {
				ControlledMediaPlayer audioPlayer = controller.player;
				// Seeking waits for an existing, prepared MediaPlayer; drags made earlier only
				// update the time label.
				if (audioPlayer.player != null && audioPlayer.prepared) {
					audioPlayer.player.seekTo(progress);
				}

				((VideoPlayDialog) controller.activity).startTimeView.setText(AppUtils.formatTime(progress));
			}
		}
	};
}
