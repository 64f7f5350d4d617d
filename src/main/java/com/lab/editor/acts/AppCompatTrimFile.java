/*
 * Lets the user cut one audio file with a range bar. loadData takes the file from the "AUDIO"
 * extra, and onTrimAction swaps in a repicked one; both call the holder's bindTrimInfo. Every
 * click first copies the bar's current range into the holder's markers, so preview and save both
 * work on the range as it stood at that click. save runs a quick cut with the holder as its
 * listener, alongside a dialog and a countdown that are given the same holder.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.TrimAction;
import app.audio.task.TrimFileSaveCountdown;
import app.audio.task.TrimInfoHolder;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.AudioClipDialog;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.QuickCutCommand;
import app.ui.contract.FinishingCheckable;

import com.jaygoo.widget.RangeSeekBar;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Cutter without a waveform, opened when the waveform screen cannot decode a file: a range bar
 * over the audio's duration (ms) picks the part that preview plays and save keeps.
 */
public class AppCompatTrimFile extends BaseActivity implements FinishingCheckable {

    public TextView titleText, durationText, pathText;
    public RangeSeekBar rangeSeekBar;
    public TrimInfoHolder holder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_trim_file);
        titleText = findViewById(R.id.audio_title_view);
        durationText = findViewById(R.id.audio_duration_view);
        pathText = findViewById(R.id.audio_path_view);
        rangeSeekBar = findViewById(R.id.range_seek_bar);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.select_audio_view).setOnClickListener(clickListener);
        findViewById(R.id.preview_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        holder = new TrimInfoHolder(this);
        holder.audio = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // A missing extra or a path-less file closes the screen before binding or subscribing.
        if (holder.audio == null || TextUtils.isEmpty(holder.audio.filePath)) {
            finish();
            return;
        }
        holder.bindTrimInfo();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrimAction(TrimAction action) {
        if (action.audioFile != null && !TextUtils.isEmpty(action.audioFile.filePath)) {
            holder.audio = action.audioFile;
            // Events without a usable path are ignored, keeping the current file.
            holder.bindTrimInfo();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The range is two values in milliseconds, start then end. They are copied before the
            // id check, so they are current for whichever button was pressed.
            float[] range = rangeSeekBar.getCurrentRange();
            holder.leftMarker = range[0];
            holder.rightMarker = range[1];
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.select_audio_view) {
                AppCompatSelectFIle.start(AppCompatTrimFile.this, 20002);
            } else if (id == R.id.preview_view) {
                // Casting to int drops fractions of a millisecond, so a marker of 1500.7 plays
                // from 1500.
                holder.view = new AudioClipDialog(AppCompatTrimFile.this, holder.audio, (int) holder.leftMarker, (int) holder.rightMarker);
                holder.view.show();
            } else if (id == R.id.save_view) {
                // save later uses the markers copied on this click, not a fresh reading of the
                // bar.
                holder.settings = new SaveNameDialog(AppCompatTrimFile.this, holder.audio.title, "10002");
                holder.settings.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        save(name);
                    }
                };
                holder.settings.show();
            }
        }
    };

    /** Cuts the range chosen when save was clicked into the cutter's folder. */
    public void save(String name) {
        // A null or empty extension falls back to mp3. The file goes straight into the cutter's
        // output folder, e.g. name "Clip" with extension "WAV" gives Clip.wav.
        String ext = TextUtils.isEmpty(holder.audio.extension) ? "mp3" : holder.audio.extension.toLowerCase();
        holder.path = new File(AppUtils.getOutputDir(10002), name + "." + ext).getAbsolutePath();
        // Markers are in ms and the cut takes seconds: markers 1500 and 4000 give start 1.5, end
        // 4.0 and duration 2.5.
        holder.duration = (holder.rightMarker - holder.leftMarker) / 1000f;
        holder.saved = false;
        QuickCutCommand command = new QuickCutCommand(holder.leftMarker / 1000f, holder.rightMarker / 1000f, holder.audio.filePath, holder.path);
        // The holder is the cut's listener, so the result lands in the same object the countdown
        // was given.
        command.listener = holder;
        holder.dialog = new NativeAdDialog(this);
        holder.dialog.show();
        new TrimFileSaveCountdown(holder, 6000, 100).start();
        command.cut();
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
