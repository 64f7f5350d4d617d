/*
 * Screen for trimming an audio file: the green and red markers set the start and end of a
 * selection on a waveform, and the screen plays the audio in or around that selection. loadData
 * starts a 100 ms refresh loop for the two time labels and asks a SaveSession to load the file
 * named by the "AUDIO" extra; onSoundLoaded or onLoadFailed then shows the waveform or an error
 * dialog. Positions are waveform pixels, and the view's conversions map them to seconds or
 * milliseconds for the player. Touch, marker and button handlers only change the shared position
 * and scroll fields and then call updateDisplay, which moves the markers and redraws the waveform.
 */
package com.lab.editor.acts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.dialog.ConfirmDialog;
import app.action.SelectAudioEvent;
import app.ui.contract.FinishAware;
import app.audio.task.SaveSession;
import app.errors.SoundFile;
import app.common.AppUtils;
import app.media.model.AudioFile;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;
import com.semantive.waveformandroid.waveform.view.MarkerView;
import com.semantive.waveformandroid.waveform.view.WaveformView;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

public class AppCompatTrim extends BaseActivity
		implements FinishAware, MarkerView.MarkerListener, WaveformView.WaveformListener {

	/**
	 * Used both as the zero seek position and to reset positions and scroll speed.
	 */
	public static final int ZERO_VALUE = 0;
	public int startPlayMs;
	public int endPlayMs;
	public SoundFile soundFile;
	public WaveformView waveformView;
	public MarkerView greenMarker;
	public MarkerView redMarker;
	/**
	 * Last waveform pixel, taken from the view once a sound loads; every position is clamped to
	 * 0..maxPosition.
	 */
	public int maxPosition;
	public ImageView playButton;
	public ImageView rewindButton;
	public ImageView backButton;
	public ImageView selectAudioButton;
	public ImageView saveButton;
	public ImageView forwardButton;
	public ImageView greenMinusButton;
	public ImageView greenPlusButton;
	public TextView greenValueText;
	public ImageView redMinusButton;
	public ImageView redPlusButton;
	public TextView redValueText;
	/**
	 * Start (green) and end (red) selection positions in waveform pixels; the handlers keep
	 * startPosition at or below endPosition.
	 */
	public int startPosition;
	public int endPosition;
	/**
	 * Values last written to the time labels; -1 forces the next refresh to write them.
	 */
	public int lastStartPosition;
	public int lastEndPosition;
	public boolean playing;
	public MediaPlayer mediaPlayer;
	public boolean dragging;
	/**
	 * The scroll speed decays by 80 per update, and scrollOffset eases toward targetOffset when
	 * the speed is zero.
	 */
	public int scrollVelocity;
	public int scrollOffset;
	public float density;
	public int targetOffset;
	public ImageView myCreationsButton;
	public int greenMarkerPadding;
	public int redMarkerPadding;
	public SaveSession presenter;
	public boolean loading;
	public LinearLayout loadingLayout;
	public AbsoluteLayout waveformLayout;
	public Handler uiHandler;
	public TextView infoText;
	public TextView titleText;
	public CheckBox playOnlySelectedCheckBox;
	public int initialOffset;
	public int initialStartPosition;
	public int initialEndPosition;
	public float touchStartX;
	public long touchStartTime;
	public String audioPath;
	/**
	 * Runs on uiHandler every 100 ms until the activity is finishing and rewrites a time label
	 * only when its position has changed, so the labels stay in step with drags without being set
	 * on every tick.
	 */
	public Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isFinishing()) {
				final boolean soundLoaded = (soundFile != null && soundFile.getNumFrames() > 0);
				if (soundLoaded) {
					if (startPosition != lastStartPosition) {
						final String startTime = formatTime(startPosition);
						if (!TextUtils.isEmpty(startTime)) greenValueText.setText(startTime);
						lastStartPosition = startPosition;
					}
					if (endPosition != lastEndPosition) {
						final String endTime = formatTime(endPosition);
						if (!TextUtils.isEmpty(endTime)) redValueText.setText(endTime);
						lastEndPosition = endPosition;
					}
				}
				uiHandler.postDelayed(updateRunnable, 100L);
			}
		}
	};
	public File audioFile;
	/**
	 * Holds the waveform view's measured width, which waveformDraw sets; half of it is subtracted
	 * so that a position sits mid-view.
	 */
	public int markerWidth;

	/**
	 * The step in seconds used by rewind and forward when nothing plays, chosen by the truncated
	 * duration: 3600 s or more gives 600, 1800 or more gives 300, 300 or more gives 60, anything
	 * shorter gives 5. For example, a 2000 s file steps by 300 s.
	 */
	public int getSkipStep() {
		double dur = waveformView.pixelsToSeconds(waveformView.maxPos());
		int duration = (int) (dur);

		if (duration / 3600 > 0) {
			return 600;
		} else if (duration / 1800 > 0) {
			return 300;
		} else if (duration / 300 > 0) {
			return 60;
		}

		return 5;
	}

	/**
	 * Whether the WaveformView has been loaded or not.
	 */
	public boolean isSoundLoaded() {
		return waveformView != null && waveformView.isInitialized();
	}

	/**
	 * Starts playing audio from a specified waveform position.
	 * If the audio is already playing, pauses the playback.
	 */
	public synchronized void startPlayback(final int position, final boolean fromStart) {
		// Does nothing until the waveform has a sound, or when there is no player.
		if (!isSoundLoaded()) return;
		if (mediaPlayer != null) {
			if (playing) {
				pausePlayback();
				return;
			}
			try {
				startPlayMs = waveformView.pixelsToMillisecs(position);
				// The playback end depends on where the position lies: before the selection it
				// plays up to the start marker, after it to the end of the waveform, inside it to
				// the end marker.
				if (position < startPosition) {
					endPlayMs = waveformView.pixelsToMillisecs(startPosition);
				} else if (position > endPosition) {
					endPlayMs = waveformView.pixelsToMillisecs(maxPosition);
				} else {
					endPlayMs = waveformView.pixelsToMillisecs(endPosition);
				}
				waveformView.secondsToFrames((double) startPlayMs * 0.001);
				waveformView.secondsToFrames((double) endPlayMs * 0.001);
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(final MediaPlayer mediaPlayer) {
						pausePlayback();
					}
				});
				playing = true;

				// A tap on the waveform (fromStart) or "play only selected" seeks to the requested
				// position; otherwise the play button starts from the top of the file.
				if (playOnlySelectedCheckBox.isChecked() || fromStart) {
					mediaPlayer.seekTo(startPlayMs);
				} else if (!playOnlySelectedCheckBox.isChecked()) {
					mediaPlayer.seekTo(ZERO_VALUE);
				}

				mediaPlayer.start();
				updateDisplay();
				updatePlayButton();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}

	public final void updatePlayButton() {
		playButton.setImageResource(playing
				? R.drawable.btn_trim_play_pause
				: R.drawable.btn_trim_play_play);
	}

	/**
	 * Shows the dialog only while the activity is not finishing; any exception while building or
	 * showing it is ignored.
	 */
	public final void showLoadError() {
		if (!isFinishing()) {
			try {
				ConfirmDialog dialog = new ConfirmDialog(this);
				// Back cannot close the dialog. Confirming reopens the file screen with the same
				// audio and finishes this one; cancelling (ExitListener) only finishes this one.
				dialog.titleView.setText(R.string.msg_filure1);
				dialog.messageView.setText(R.string.msg_audiofail);
				dialog.setCancelable(false);
				dialog.dismissListener = new ExitListener(this);
				dialog.confirmListener = new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm(ConfirmDialog dialog) {
						final AudioFile audioFile = presenter.audioFile;
						final Intent intent = new Intent(AppCompatTrim.this, AppCompatTrimFile.class)
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra("AUDIO", audioFile);
						startActivity(intent);
						finish();
					}
				};
				dialog.show();
			} catch (Exception e) {}
		}
	}

	public synchronized void updateDisplay() {
		// While playing, the cursor follows the player and the scroll target keeps it centred in
		// the view; playback stops at endPlayMs only when "play only selected" is checked, and
		// otherwise it runs on until the completion listener pauses it.
		if (playing && mediaPlayer != null) {
			final int now = mediaPlayer.getCurrentPosition();
			// Converts the player time in ms to a waveform position, rounded to the nearest one.
			int frames = waveformView.millisecsToPixels(now);
			waveformView.setPlayback(frames);
			setScrollTarget(frames - (markerWidth / 2));
			if (now >= endPlayMs && playOnlySelectedCheckBox.isChecked()) {
				pausePlayback();
			}
		}

		if (!dragging) {
			// Fling step: moves by a thirtieth of the speed and then lowers the speed by 80. For
			// example, a speed of 400 moves 13 px and leaves 320, and a speed between -80 and 80
			// stops.
			if (scrollVelocity != 0) {
				int measuredVelocity = scrollVelocity / 30;
				if (scrollVelocity > 80) {
					scrollVelocity -= 80;
				} else if (scrollVelocity < -80) {
					scrollVelocity += 80;
				} else {
					scrollVelocity = ZERO_VALUE;
				}
				scrollOffset += measuredVelocity;
				// Keeps the offset in 0..maxPosition minus half the view width and stops the fling
				// at either edge.
				if ((scrollOffset + (markerWidth / 2) ) > maxPosition) {
					scrollOffset = maxPosition - (markerWidth / 2);
					scrollVelocity = 0;
				}

				if (scrollOffset < 0) {
					scrollOffset = 0;
					scrollVelocity = ZERO_VALUE;
				}
				targetOffset = scrollOffset;
			} else {
				// Ease the scroll offset towards the target offset.
				final int measuredOffset;
				final int distance = targetOffset - scrollOffset;
				// Moves a tenth of the remaining distance, or at least one pixel. A distance of 55
				// moves 5 and one of -35 moves -3, because integer division truncates toward zero.
				if (distance > 10) {
					measuredOffset = (distance / 10);
				} else if (distance > 0) {
					measuredOffset = 1;
				} else if (distance >= -10) {
					measuredOffset = distance < 0 ? -1 : 0;
				} else {
					measuredOffset = (distance / 10);
				}
				scrollOffset += measuredOffset;
			}
		}
		waveformView.setParameters(startPosition, endPosition, scrollOffset);
		waveformView.invalidate();
		// Marker x in the layout is its position minus the scroll offset, shifted left by twice
		// the marker padding.
		final int redMarkerStartPosition = endPosition - scrollOffset - (redMarkerPadding * 2);
		final int greenMarkerStartPosition = startPosition - scrollOffset - (greenMarkerPadding * 2);
		greenMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, greenMarkerStartPosition, 0));
		redMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, redMarkerStartPosition, 0));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTrimSelectAudioEvent(final SelectAudioEvent event) {
		if (event != null) {
			final AudioFile audio = event.audioFile;
			if (audio != null && !TextUtils.isEmpty(audio.filePath)) {
				presenter.audioFile = audio;
				presenter.load();
			}
		}
	}

	@Override
	public void loadData() {
		// The refresh loop starts before loading, and its check for a loaded sound keeps it idle
		// until a sound arrives.
		uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.postDelayed(updateRunnable, 100L);
		presenter = new SaveSession(this);
		// Without an intent, an "AUDIO" extra or a file path, the screen finishes instead of
		// loading.
		if (getIntent() != null
				&& (presenter.audioFile = (AudioFile) getIntent().getSerializableExtra("AUDIO")) != null
				&& !TextUtils.isEmpty(presenter.audioFile.filePath)) {
			presenter.load();
		} else {
			((AppCompatTrim) presenter.view).finish();
		}
		// Paired with unregisterEvents in onDestroy.
		AppUtils.registerEvents(this);
	}

	@Override
	public void setupViews() {
		// The back, save, my-creations and select-audio buttons only pass their view id to
		// presenter.handleClick.
		getSupportActionBar().hide();
		setContentView(R.layout.appcompat_trim);
		backButton = findViewById(R.id.back_view);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				presenter.handleClick(view.getId());
			}
		});

		saveButton = findViewById(R.id.save_view);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				presenter.handleClick(view.getId());
			}
		});

		myCreationsButton = findViewById(R.id.my_creations_view);
		myCreationsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				presenter.handleClick(view.getId());
			}
		});

		selectAudioButton = findViewById(R.id.select_audio_view);
		selectAudioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				presenter.handleClick(view.getId());
			}
		});

		greenMinusButton = findViewById(R.id.green_minus_view);
		greenMinusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Each button gets its own listener, so only the case for its own id runs. Minus
				// moves the start one second earlier, down to 0.
				switch (view.getId()) {
					case R.id.green_minus_view: {
						if (isSoundLoaded()) {
							final int clampPosition = clampPosition(startPosition - waveformView.secondsToPixels(1.0d));
							startPosition = clampPosition;
							updateDisplay();
						}
					}
					return;
					case R.id.green_plus_view:
					{
						if (isSoundLoaded()) {
							// One second later, but never past the end marker.
							final int nextPosition = clampPosition(startPosition + waveformView.secondsToPixels(1.0d));
							startPosition = (nextPosition < endPosition ? nextPosition : endPosition);
							updateDisplay();
						}
					}
					return;
				}
			}
		});

		greenValueText = findViewById(R.id.green_value_view);
		greenPlusButton = findViewById(R.id.green_plus_view);
		greenPlusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				switch (view.getId()) {
					case R.id.green_minus_view: {
						if (isSoundLoaded()) {
							final int clampPosition = clampPosition(startPosition - waveformView.secondsToPixels(1.0d));
							startPosition = clampPosition;
							updateDisplay();
						}
					}
					return;
					case R.id.green_plus_view:
					{
						if (isSoundLoaded()) {
							final int nextPosition = clampPosition(startPosition + waveformView.secondsToPixels(1.0d));
							startPosition = (nextPosition < endPosition ? nextPosition : endPosition);
							updateDisplay();
						}
					}
					return;
				}
			}
		});

		redMinusButton = findViewById(R.id.red_minus_view);
		redMinusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				switch (view.getId()) {
					case R.id.red_minus_view:
					{
						if (isSoundLoaded()) {
							// Red minus moves the end one second earlier but not before the start;
							// red plus moves it one second later, capped at maxPosition.
							final int redPosition = clampPosition(endPosition - waveformView.secondsToPixels(1.0d));
							endPosition = (redPosition < startPosition ? startPosition : redPosition);
							updateDisplay();
						}
					}
					return;
					case R.id.red_plus_view:
					{
						if (isSoundLoaded()) {
							endPosition = clampPosition(endPosition + waveformView.secondsToPixels(1.0d));
							updateDisplay();
						}
					}
						return;
				}
			}
		});
		redValueText = findViewById(R.id.red_value_view);
		redPlusButton = findViewById(R.id.red_plus_view);
		redPlusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				switch (view.getId()) {
					case R.id.red_minus_view:
					{
						if (isSoundLoaded()) {
							final int redPosition = clampPosition(endPosition - waveformView.secondsToPixels(1.0d));
							endPosition = (redPosition < startPosition ? startPosition : redPosition);
							updateDisplay();
						}
					}
						return;
					case R.id.red_plus_view:
					{
						if (isSoundLoaded()) {
							endPosition = clampPosition(endPosition + waveformView.secondsToPixels(1.0d));
							updateDisplay();
						}
					}
						return;
				}
			}
		});

		titleText = findViewById(R.id.title_view);
		infoText = findViewById(R.id.info_view);
		rewindButton = findViewById(R.id.play_left_view);
		rewindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While playing, jumps back 5 s but not before the playback start. Otherwise it
				// moves the start marker back by getSkipStep; for a 40-minute file that is 300 s.
				if (playing && mediaPlayer != null) {
					int newPos = mediaPlayer.getCurrentPosition() - 5000;
					int pos = ((newPos < startPlayMs) ? startPlayMs : newPos);
					mediaPlayer.seekTo(pos);
				} else if (isSoundLoaded()) {
					int newPos = clampPosition(startPosition - waveformView.secondsToPixels(getSkipStep()));
					startPosition = newPos;
					updateDisplay();
				}
			}
		});
		playButton = findViewById(R.id.play_view);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				startPlayback(startPosition, false);
			}
		});
		forwardButton = findViewById(R.id.play_right_view);
		forwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While playing, jumps ahead 5 s but not past the playback end. Otherwise it moves
				// the start marker forward by getSkipStep, capped at the end marker.
				if (playing && mediaPlayer != null) {
					int newPosition = mediaPlayer.getCurrentPosition() + 5000;
					int position = ((newPosition > endPlayMs) ? endPlayMs : newPosition);
					mediaPlayer.seekTo(position);
				} else if (isSoundLoaded()) {
					final int clampPosition = clampPosition(startPosition + waveformView.secondsToPixels(getSkipStep()));
					startPosition = (clampPosition < endPosition ? clampPosition : endPosition);
					updateDisplay();
				}
			}
		});
		playOnlySelectedCheckBox = findViewById(R.id.play_only_selected_checkbox);

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 12 dp turned into pixels (24 px at density 2.0); the density is kept for
		// recomputeHeights.
		greenMarkerPadding = redMarkerPadding = ((int) (12 * (density = metrics.density)));
		updatePlayButton();

		waveformLayout = findViewById(R.id.waveform_layout);
		waveformView = findViewById(R.id.waveform_view);
		waveformView.setListener(this);
		loadingLayout = findViewById(R.id.loading_layout);
		maxPosition = ZERO_VALUE;
		lastStartPosition = -1;
		lastEndPosition = -1;

		greenMarker = findViewById(R.id.green_marker_view);
		greenMarker.setListener(this);
		redMarker = findViewById(R.id.red_marker_view);
		redMarker.setListener(this);
		updateDisplay();
	}

	/**
	 * Converts a waveform pixel to seconds, then to milliseconds for AppUtils.formatDuration; it
	 * returns an empty string before a sound loads, which the refresh loop skips.
	 */
	public String formatTime(final int pixels) {
		if (isSoundLoaded()) {
			final double duration = waveformView.pixelsToSeconds(pixels);
			return AppUtils.formatDuration((int) (duration * 1000.0));
		}
		return "";
	}

	public void onLoadFailed() {
		loading = false;
		if (!isFinishing()) {
			loadingLayout.setVisibility(View.GONE);
			waveformLayout.setVisibility(View.GONE);
			showLoadError();
		}
	}

	/**
	 * A sound counts as loaded only if it has frames and both its sample rate and average bitrate
	 * read as positive; a throwing getter leaves 0 and leads to the error dialog.
	 */
	public void onSoundLoaded() {
		loading = false;
		if (!isFinishing()) {
			final boolean soundLoaded = (soundFile != null && soundFile.getNumFrames() > 0);
			int sampleRate = 0;
			int avgBitrate = 0;
			if (soundLoaded) {
				try {
					sampleRate = soundFile.getSampleRate();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					avgBitrate = soundFile.getAvgBitrate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (sampleRate > 0 && avgBitrate > 0) {
				loadingLayout.setVisibility(View.GONE);
				waveformLayout.setVisibility(View.VISIBLE);
				waveformView.setSoundFile(soundFile);
				waveformView.recomputeHeights(density);
				maxPosition = waveformView.maxPos();
				lastStartPosition = -1;
				lastEndPosition = -1;
				dragging = false;
				// Starts unscrolled and without a fling, and the -1 values make the labels
				// refresh.
				scrollOffset = 0;
				targetOffset = 0;
				scrollVelocity = 0;

				final Point point = new Point();
				final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getSize(point);

				int windowWidth = point.x;

				// Initial selection trims 17% from each side of the visible span. For a 1080 px
				// window and a wider waveform that gives 183..897; for a 600 px waveform it gives
				// 102..498.
				if (maxPosition > windowWidth) {
					startPosition = (int) (windowWidth * 0.17f);
					endPosition = windowWidth - startPosition;
				} else {
					startPosition = (int) (maxPosition * 0.17f);
					endPosition = maxPosition - startPosition;
				}

				String title = "";
				try {
					title = soundFile.getTitle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				StringBuffer buffer = new StringBuffer();
				// Falls back to the file extension when the sound has no title.
				String info = buffer.append(TextUtils.isEmpty(title) ? presenter.audioFile.extension : title)
						.append(getString(R.string.msg_comma))
						.append(sampleRate)
						.append(getString(R.string.msg_hzfile))
						.append(avgBitrate)
						.append(getString(R.string.msg_kbpsspeed))
						.append(formatTime(maxPosition))
						.append(getString(R.string.msg_secondtime))
						.toString();
				infoText.setText(info);
				updateDisplay();
			} else {
				loadingLayout.setVisibility(View.GONE);
				waveformLayout.setVisibility(View.GONE);
				showLoadError();
			}
		}
	}

	/**
	 * Ignored while a drag is under way; otherwise the target is clamped to 0..maxPosition minus
	 * half the view width, and it becomes 0 when that bound is negative.
	 */
	public final void setScrollTarget(final int offset) {
		if (!dragging) {
			targetOffset = offset;
			if ((targetOffset + (markerWidth / 2)) > maxPosition) {
				targetOffset = maxPosition - (markerWidth / 2);
			}
			if (targetOffset < 0) {
				targetOffset = 0;
			}
		}
	}

	public int clampPosition(final int position) {
		if (position < 0) {
			return 0;
		}
		return (position > maxPosition ? maxPosition : position);
	}

	/**
	 * Pauses the audio playback and hides the playback cursor.
	 */
	public synchronized void pausePlayback() {
		// Pauses only a player that is actually playing; setPlayback(-1) removes the cursor.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		if (waveformView != null) {
			waveformView.setPlayback(-1);
		}
		playing = false;
		updatePlayButton();
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		soundFile = null;
		// After this isSoundLoaded returns false, so later playback and button calls stop early.
		waveformView = null;
		AppUtils.unregisterEvents(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		pausePlayback();
	}

	/**
	 * A drag of the waveform scrolls it; a touch shorter than 300 ms plays from the touched
	 * position, or pauses.
	 */
	@Override
	public void waveformTouchStart(float x) {
		// Records where and when the touch began and the scroll offset at that moment; a new touch
		// cancels any fling.
		dragging = true;
		touchStartX = x;
		initialOffset = scrollOffset;
		scrollVelocity = 0;
		touchStartTime = SystemClock.uptimeMillis();
	}

	@Override
	public void waveformTouchMove(float x) {
		// Dragging left scrolls forward: start x 500, current x 400 and initial offset 100 give an
		// offset of 200, clamped like the scroll target.
		scrollOffset = Math.max(0, Math.min(initialOffset + (int) (touchStartX - x), maxPosition - (markerWidth / 2)));
		updateDisplay();
	}

	@Override
	public void waveformTouchEnd() {
		dragging = false;
		// Setting the target to the current offset keeps easing from pulling the view back after
		// the drag.
		targetOffset = scrollOffset;
		if (SystemClock.uptimeMillis() - touchStartTime < 300) {
			// The touched pixel is the touch x plus the scroll offset, and fromStart makes
			// playback seek there whatever the checkbox says.
			startPlayback((int) (touchStartX + scrollOffset), true);
		}
	}

	/**
	 * Each drawn frame takes the view width and goes on easing, flinging or following playback
	 * while any of them is under way.
	 */
	@Override
	public void waveformDraw() {
		markerWidth = waveformView.getMeasuredWidth();
		// updateDisplay invalidates the waveform, so redraws keep requesting updates while the
		// view eases, flings or plays.
		if (targetOffset != scrollOffset || playing || scrollVelocity != 0) {
			updateDisplay();
		}
	}

	/**
	 * Dragging a marker moves its position by the distance dragged; the start stays at or before
	 * the end.
	 */
	@Override
	public void markerTouchStart(MarkerView marker, float x) {
		dragging = true;
		touchStartX = x;
		initialStartPosition = startPosition;
		initialEndPosition = endPosition;
	}

	@Override
	public void markerTouchMove(MarkerView marker, float x) {
		// The delta is taken from the touch start, not from the previous move. For example, a
		// start of 200 dragged by -250 clamps to 0.
		final int delta = (int) (x - touchStartX);
		if (marker == greenMarker) {
			startPosition = Math.min(clampPosition(initialStartPosition + delta), endPosition);
		} else {
			endPosition = Math.max(clampPosition(initialEndPosition + delta), startPosition);
		}
		updateDisplay();
	}

	@Override
	public void markerTouchEnd(MarkerView marker) {
		dragging = false;
		// Centres the view on the marker that was dragged.
		setScrollTarget((marker == greenMarker ? startPosition : endPosition) - (markerWidth / 2));
		updateDisplay();
	}

	/**
	 * Dismiss listener of the load-error dialog: its cancel button finishes the screen.
	 */
	public static class ExitListener implements ConfirmDialog.DismissListener {
		/**
		 * Set once, from the constructor.
		 */
		public final AppCompatTrim activity;

		public ExitListener(AppCompatTrim activity) {
			this.activity = activity;
		}
	}
}
