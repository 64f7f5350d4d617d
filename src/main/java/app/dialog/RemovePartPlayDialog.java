/*
 * Previews an audio file as it would sound with the span from startCut to endCut removed, in a
 * full-screen dialog. The constructor creates a PlaybackPresenter pointing back at this dialog,
 * binds the views and shows the shortened length. It then stores a PausableMediaPlayer in
 * controller.player3 and prepares it. The seek bar runs over the shortened timeline, and the seek
 * listener maps each position back to the file, jumping over the removed span. Clicks toggle play
 * and pause or close the dialog, and onDismiss releases the player.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.contract.ToggleMarker;
import app.audio.task.PlaybackPresenter;
import app.media.model.AudioFile;
import app.media.player.PausableMediaPlayer;
import app.common.AppUtils;
import app.util.Utils;

import com.bumptech.glide.Glide;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class RemovePartPlayDialog extends Dialog implements ToggleMarker, DialogInterface.OnDismissListener {

	public PlaybackPresenter audioController;
	public ImageView coverView;
	public TextView titleView;
	public TextView descriptionView;
	public ImageView playPauseView;
	public SeekBar playSeekBar;
	public TextView startTimeView;
	public TextView endTimeView;

	public RemovePartPlayDialog(Context context, AudioFile ringtone, int startCut, int endCut) {
		super(context, R.style.AllDialogTheme);
		// The presenter is built first; later code and the listeners read the audio, the cut
		// bounds and the player from it, and reach the views through controller.view.
		this.audioController = new PlaybackPresenter(this, ringtone, startCut, endCut);
		// Set layout
		setContentView(R.layout.shown_audio_play);

		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// controlClickListener and seekListener are field initializers, which run right after
		// super(...), so both are non-null when attached here.
		rootLayout.setOnClickListener(controlClickListener);
		coverView = (ImageView) findViewById(R.id.cover_view);
		titleView = (TextView) findViewById(R.id.title_view);
		descriptionView = (TextView) findViewById(R.id.description_view);
		playPauseView = (ImageView) findViewById(R.id.play_pause_view);
		playPauseView.setOnClickListener(controlClickListener);
		playSeekBar = (SeekBar) findViewById(R.id.play_seek_bar);
		playSeekBar.setOnSeekBarChangeListener(seekListener);
		startTimeView = (TextView) findViewById(R.id.start_time_view);
		endTimeView = (TextView) findViewById(R.id.end_time_view);

		setOnDismissListener(this);

		//player and view
		PlaybackPresenter controller = audioController;
		AudioFile audio = controller.info;
		// Without audio or a path, setup stops before the player exists; the close call does
		// nothing yet because the dialog is not showing.
		if (audio == null || TextUtils.isEmpty(audio.filePath)) {
			((RemovePartPlayDialog) controller.view).close();
			return;
		}

		// Set preview image
		Utils.applyOptions(R.drawable.btn_main_audio_first,
				Glide.with(MusicEditorApplication.getAppContext()).load(controller.info.filePath))
				.into(((RemovePartPlayDialog) controller.view).coverView);

		// Set info
		((RemovePartPlayDialog) controller.view).titleView.setText(controller.info.title);

		// The shortened length is the duration minus the removed span: duration 60000, startMs
		// 10000 and endMs 25000 give 60000 - 25000 + 10000 = 45000, which also becomes the seek
		// bar max below.
		String duration = AppUtils.formatTime(controller.info.duration - controller.endMs + controller.startMs);
		((RemovePartPlayDialog) controller.view).descriptionView.setText(String.format("%s   %s", duration, controller.info.extension));

		// Set seek bar
		((RemovePartPlayDialog) controller.view).playSeekBar.setMax(controller.info.duration - controller.endMs + controller.startMs);
		((RemovePartPlayDialog) controller.view).playSeekBar.setProgress(0);
		((RemovePartPlayDialog) controller.view).startTimeView.setText(AppUtils.formatTime(0));
		((RemovePartPlayDialog) controller.view).endTimeView.setText(duration);

		// Init media player
		PausableMediaPlayer audioPlayer = new PausableMediaPlayer();
		// The listener and path are set and the player is stored in player3 before prepare(), so
		// preparation callbacks find them.
		controller.player3 = audioPlayer;
		audioPlayer.listener = controller.playerListener;
		audioPlayer.path = audio.filePath;
		audioPlayer.prepare();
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
		// player3 is non-null here whenever the dialog was shown, since show() returns early
		// without it.
		audioController.player3.release();
	}

	@Override
	public void show() {
		// Without audio the constructor made no player, and its close came before the show.
		if (audioController.player3 == null) return;
		super.show();
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Width and height are applied after super.show(), once the window exists, so the themed
		// dialog fills the screen.
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}

	// Listeners
	public View.OnClickListener controlClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PlaybackPresenter controller = audioController;
			switch (v.getId()) {
				case R.id.play_pause_view:
					PausableMediaPlayer audioPlayer = controller.player3;
					// Taps before preparation completes are ignored.
					if (!audioPlayer.prepared) {
						break;
					}
					// The icon shows what the next tap will do: the play icon after pausing, the
					// pause icon after resuming.
					if (audioPlayer.isPlaying()) {
						controller.player3.pause();
						((RemovePartPlayDialog) controller.view).playPauseView.setImageResource(R.drawable.btn_1play);
					} else {
						controller.player3.resume();
						((RemovePartPlayDialog) controller.view).playPauseView.setImageResource(R.drawable.btn_1pause);
					}
					break;
				case R.id.root_layout:
					((RemovePartPlayDialog) controller.view).close();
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
			PlaybackPresenter controller = audioController;
			if (fromUser) {
				// Any user seek clears the presenter's reachedEnd flag before playback moves,
				// whichever branch follows.
				controller.reachedEnd = false;
				// Positions past the cut start are shifted by the removed span: with startMs 10000
				// and endMs 25000, progress 12000 seeks to 12000 - 10000 + 25000 = 27000. Progress
				// equal to startMs takes the else branch and seeks to 10000 unchanged.
				if (progress > controller.startMs) {
					int thumbTime = progress - controller.startMs + controller.endMs;
					controller.player3.seekTo(thumbTime);
				} else {
					PausableMediaPlayer audioPlayer = controller.player3;
					MediaPlayer mediaPlayer = audioPlayer.player;
					// Before the cut, seek bar and file positions match, so the underlying
					// MediaPlayer seeks directly, but only when it exists and is prepared;
					// otherwise only the label moves.
					if (mediaPlayer != null && audioPlayer.prepared) {
						mediaPlayer.seekTo(progress);
					}
				}
				((RemovePartPlayDialog) controller.view).startTimeView.setText(AppUtils.formatTime(progress));
			}
		}
	};
}
