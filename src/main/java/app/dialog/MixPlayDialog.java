/*
 * Previews two tracks playing together. The constructor sets the seek range to the longer or
 * shorter duration, depending on whether the model's name is "longest", then stores a
 * DualMediaPlayer holding both paths on the model and prepares it. Play/pause acts only once both
 * inner players report prepared. Pausing sets the finished flag, pauses both players and cancels
 * the repeating timer; resuming clears the flag and then either restarts both players and the
 * timer or prepares again. User seeks move each player whose own duration covers the position, and
 * dismissing releases the player.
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

import app.audio.task.PlayerController;
import app.common.AppUtils;
import app.media.model.AudioFile;
import app.media.player.DualMediaPlayer;
import app.ui.contract.EventMarker;
import app.util2.RepeatingTimer;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class MixPlayDialog extends Dialog implements EventMarker, DialogInterface.OnDismissListener {

	public ImageView playPauseButton;
	public TextView startTimeView;
	public TextView endTimeView;

	public SeekBar seekBar;

	public PlayerController playerModel;

	public MixPlayDialog(Context context, AudioFile mainTarget, AudioFile subTarget, String durationMode, int volumeA, int volumeB) {
		super(context, R.style.AllDialogTheme);
		// The model carries both tracks and the mode string; every handler reaches the player and
		// the dialog's widgets through it.
		playerModel = new PlayerController(this, mainTarget, subTarget, durationMode, volumeA, volumeB);
		setContentView(R.layout.shown_mix_play);
		findViewById(R.id.root_layout).setOnClickListener(playClickListener);
		playPauseButton = (ImageView) findViewById(R.id.play_pause_view);
		playPauseButton.setOnClickListener(playClickListener);
		seekBar = (SeekBar) findViewById(R.id.play_seek_bar);
		seekBar.setOnSeekBarChangeListener(seekListener);
		startTimeView = (TextView) findViewById(R.id.start_time_view);
		endTimeView = (TextView) findViewById(R.id.end_time_view);

		setOnDismissListener(this);

		PlayerController model = playerModel;
		AudioFile mainAudio = model.audio;
		if (mainAudio != null) {
			String mainPath = mainAudio.filePath;
			if (!TextUtils.isEmpty(mainPath)) {
				AudioFile subAudio = model.target;
				if (subAudio != null) {
					String subPath = subAudio.filePath;
					if (!TextUtils.isEmpty(subPath)) {
						int mainDuration = model.audio.duration;
						int subDuration = model.target.duration;
						int max;
						// Any mode other than "longest", null included, uses the shorter track:
						// durations 90000 and 60000 give 90000 for "longest" and 60000 otherwise.
						if ("longest".equals(model.name)) {
							max = Math.max(mainDuration, subDuration);
						} else {
							max = Math.min(mainDuration, subDuration);
						}
						((MixPlayDialog) model.view).startTimeView.setText(AppUtils.formatTime(0));
						((MixPlayDialog) model.view).endTimeView.setText(AppUtils.formatTime(max));
						((MixPlayDialog) model.view).seekBar.setMax(max);
						// Stored on the model before prepare() so that the click, seek and dismiss
						// handlers reach the same player.
						DualMediaPlayer player = new DualMediaPlayer();
						model.player = player;
						player.listener = model.errorListener;
						player.firstPath = mainPath;
						player.secondPath = subPath;
						player.prepare();
						return;
					}
				}
			}
		}
		// Both tracks need a path to be mixed
		((MixPlayDialog) model.view).closeDialog();
	}

	/**
	 * Dismisses only while showing, and prints and swallows any exception from dismiss. Before
	 * show, this call does nothing.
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
			PlayerController model = playerModel;
			int id = v.getId();
			if (id == R.id.play_pause_view) {
				DualMediaPlayer player = model.player;
				// Taps do nothing until both inner players are prepared.
				if (player.prepared1 && player.prepared2) {
					MediaPlayer mainPlayer = player.player1;
					boolean playing;
					// Playing state comes from player1, falls back to player2 when player1 is
					// null, and counts as not playing when both are null.
					if (mainPlayer != null) {
						playing = mainPlayer.isPlaying();
					} else {
						MediaPlayer subPlayer = player.player2;
						playing = subPlayer != null ? subPlayer.isPlaying() : false;
					}
					if (playing) {
						DualMediaPlayer current = model.player;
						// The flag is set before pausing so that a seek made while paused does not
						// start either player.
						current.finished = true;
						MediaPlayer currentMain = current.player1;
						// Pauses only when both players exist, but the timer is cancelled either
						// way.
						if (currentMain != null && current.player2 != null) {
							currentMain.pause();
							current.player2.pause();
						}
						RepeatingTimer timer = current.controller;
						if (timer != null) {
							timer.cancel();
						}
						((MixPlayDialog) model.view).playPauseButton.setImageResource(R.drawable.btn_1play);
					} else {
						DualMediaPlayer current = model.player;
						// Clearing finished lets later seeks start a stopped player again.
						current.finished = false;
						MediaPlayer currentMain = current.player1;
						// Resumes both players directly when both are prepared. Otherwise prepare()
						// starts them again. The timer restarts only on a direct resume.
						if (currentMain != null && current.prepared1 && current.player2 != null && current.prepared2) {
							currentMain.start();
							current.player2.start();
							RepeatingTimer timer = current.controller;
							if (timer != null) {
								timer.start();
							}
						} else {
							current.prepare();
						}
						((MixPlayDialog) model.view).playPauseButton.setImageResource(R.drawable.btn_1pause);
					}
				}
			} else if (id == R.id.root_layout) {
				((MixPlayDialog) model.view).closeDialog();
			}
		}

	};

	public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			PlayerController model = playerModel;
			if (fromUser) {
				DualMediaPlayer player = model.player;
				MediaPlayer mainPlayer = player.player1;
				// Seeks only when both players exist and are prepared; the start-time label
				// follows the drag regardless.
				if (mainPlayer != null && player.prepared1 && player.player2 != null && player.prepared2) {
					// Each track is seeked only when the position lies inside its own duration, so
					// the shorter track is left alone past its end. Unless the preview is paused,
					// seeking also starts a player that was stopped.
					if (progress < mainPlayer.getDuration()) {
						if (!player.finished && !player.player1.isPlaying()) {
							player.player1.start();
						}
						player.player1.seekTo(progress);
					}
					// With durations 90000 and 60000 and progress 70000, player1 seeks to 70000
					// and player2 is left where it is.
					if (progress < player.player2.getDuration()) {
						if (!player.finished && !player.player2.isPlaying()) {
							player.player2.start();
						}
						player.player2.seekTo(progress);
					}
				}
				((MixPlayDialog) model.view).startTimeView.setText(AppUtils.formatTime(progress));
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
		// Runs on every dismiss, so both tracks' players are freed when the preview closes.
		playerModel.player.release();

	}

	@Override
	public void show() {
		// Without both paths the constructor made no player, and its close came before the show.
		if (playerModel.player == null) return;
		super.show();
		// Layout params are set after super.show so the dialog fills the screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}

}
