/*
 * Previews the slice of an audio file from startPos to endPos in a full-screen dialog. The
 * constructor creates a TrimPlaybackController that points back at this dialog. It binds the
 * layout views and fills in the title, the slice length and the seek bar. It then creates a
 * PausableMediaPlayer, stores it in controller.playerHolder and prepares it. After that, the click
 * listener toggles play and pause or closes the dialog, the seek listener moves playback within
 * the slice, and onDismiss releases the player. The handlers reach the views through
 * controller.view cast back to this class, so the controller must exist before any of them runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.contract.ActivityMarker;
import app.audio.task.TrimPlaybackController;
import app.media.model.AudioFile;
import app.media.player.PausableMediaPlayer;
import app.common.AppUtils;
import app.util.Utils;

import com.bumptech.glide.Glide;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class AudioClipDialog extends Dialog  implements ActivityMarker, DialogInterface.OnDismissListener {
	public TrimPlaybackController audioClipController;
	public ImageView coverView;
	public TextView titleView;
	public TextView descriptionView;
	public ImageView playPauseView;
	public SeekBar playSeekBar;
	public TextView startTimeView;
	public TextView endTimeView;

	public AudioClipDialog(Context context, AudioFile ringtone, int startPos, int endPos) {
		super(context, R.style.AllDialogTheme);
		// The controller is built before the layout because the rest of the constructor and both
		// listeners read the audio, the slice bounds and the player from it.
		this.audioClipController = new TrimPlaybackController(this, ringtone, startPos, endPos);
		// Set layout
		setContentView(R.layout.shown_audio_play);

		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// clickListener is already set here because instance field initializers run right after
		// super(...) returns, before the rest of the constructor body, so this call and the
		// seekListener assignment below get non-null listeners.
		rootLayout.setOnClickListener(clickListener);
		coverView = (ImageView) findViewById(R.id.cover_view);
		titleView = (TextView) findViewById(R.id.title_view);
		descriptionView = (TextView) findViewById(R.id.description_view);
		playPauseView = (ImageView) findViewById(R.id.play_pause_view);
		playPauseView.setOnClickListener(clickListener);
		playSeekBar = (SeekBar) findViewById(R.id.play_seek_bar);
		playSeekBar.setOnSeekBarChangeListener(seekListener);
		startTimeView = (TextView) findViewById(R.id.start_time_view);
		endTimeView = (TextView) findViewById(R.id.end_time_view);

		// Registering itself as dismiss listener ties player release to dismissal, so close() and
		// any other dismiss both free the player.
		setOnDismissListener(this);

		//player and view
		TrimPlaybackController controller = audioClipController;
		AudioFile audio = controller.audio;
		// A missing audio or empty path returns before the player is made, leaving playerHolder
		// null; the close call does nothing here because the dialog is not showing yet.
		if (audio == null || TextUtils.isEmpty(audio.filePath)) {
			((AudioClipDialog) controller.view).close();
			return;
		}

		// Set preview image
		Utils.applyOptions(R.drawable.btn_main_audio_first,
				Glide.with(MusicEditorApplication.getAppContext()).load(controller.audio.filePath))
				.into(((AudioClipDialog) controller.view).coverView);

		// Set info
		((AudioClipDialog) controller.view).titleView.setText(controller.audio.title);

		// The slice length drives both the labels and the seek bar range; for example startPos
		// 15000 and endPos 45000 give 30000, so seek bar progress 0 to 30000 covers positions
		// 15000 to 45000 of the file.
		String info = AppUtils.formatTime(controller.endPos - controller.startPos);
		((AudioClipDialog) controller.view).descriptionView.setText(String.format("%s   %s", info, controller.audio.extension));

		// Set seek bar
		((AudioClipDialog) controller.view).playSeekBar.setMax(controller.endPos - controller.startPos);
		((AudioClipDialog) controller.view).playSeekBar.setProgress(0);
		((AudioClipDialog) controller.view).startTimeView.setText(AppUtils.formatTime(0));
		((AudioClipDialog) controller.view).endTimeView.setText(info);

		// Init media player
		PausableMediaPlayer audioPlayer = new PausableMediaPlayer();
		// The player is stored on the controller and given its listener and path before prepare(),
		// so callbacks from preparation find everything in place.
		controller.playerHolder = audioPlayer;
		audioPlayer.listener = controller.playerListener;
		audioPlayer.path = audio.filePath;
		audioPlayer.prepare();
	}

	@Override
	public void show() {
		// Without audio the constructor made no player, and its close came before the show.
		if (audioClipController.playerHolder == null) return;
		super.show();
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		// The size is set after super.show(), once the themed window exists, so the dialog fills
		// the screen.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}

	public void close() {
		// Dismissing only when showing makes close() a no-op during construction; an exception
		// from dismiss is printed and dropped.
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
		// playerHolder is non-null here whenever the dialog was shown, since show() returns early
		// without it.
		audioClipController.playerHolder.release();
	}

	// Listeners
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TrimPlaybackController controller = audioClipController;
			switch (v.getId()) {
				case R.id.play_pause_view:
					PausableMediaPlayer audioPlayer = controller.playerHolder;
					// Taps that arrive before preparation finishes are ignored, so nothing is
					// started on an unprepared player.
					if (!audioPlayer.prepared) {
						break;
					}
					// The icon shows the action the next tap performs: the play icon after
					// pausing, the pause icon after resuming.
					if (audioPlayer.isPlaying()) {
						controller.playerHolder.pause();
						((AudioClipDialog) controller.view).playPauseView.setImageResource(R.drawable.btn_1play);
					} else {
						controller.playerHolder.resume();
						((AudioClipDialog) controller.view).playPauseView.setImageResource(R.drawable.btn_1pause);
					}
					break;
				case R.id.root_layout:
					((AudioClipDialog) controller.view).close();
					break;
				default:
					break;
			}
		}
	};

	public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			TrimPlaybackController controller = audioClipController;
			// Only user drags seek; progress set from code, such as the reset to 0 in the
			// constructor, arrives with fromUser false and leaves playback where it is.
			if (fromUser) {
				// Progress is an offset into the slice, so startPos is added back: with startPos
				// 15000, progress 5000 seeks to 20000, while the label shows the 5000 elapsed
				// within the slice.
				controller.playerHolder.seekTo(controller.startPos + progress);
				((AudioClipDialog) controller.view).startTimeView.setText(AppUtils.formatTime(progress));
			}
		}
	};
}
