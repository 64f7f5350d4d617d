/*
 * Changes the tempo of one audio file. The intent's AUDIO extra, or a later SpeedAction event,
 * sets binder.audio. Every click first maps the level bar through getSpeed into binder.volume, and
 * both preview and save read that field. Save asks for a name, then runs SpeedCommand, which
 * reports through a SaveTaskListener tied to the dialog in binder.progressLabel.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.action.SpeedAction;
import app.audio.task.SaveTaskListener;
import app.audio.task.SpeedAudioBinder;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.PlayerDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.SpeedCommand;
import app.ui.contract.FinishListener;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Speed screen: the level bar picks a tempo, from 0.5 (level 0) over 1 (level 7, unchanged) to 2
 * (level 15); preview plays at it and save writes the file at it.
 */
public class AppCompatSpeed extends BaseActivity implements FinishListener {

    public TextView titleText, durationText, pathText;
    public SeekBar levelBar;
    public SpeedAudioBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_speed);
        titleText = findViewById(R.id.audio_title_view);
        durationText = findViewById(R.id.audio_duration_view);
        pathText = findViewById(R.id.audio_path_view);
        levelBar = findViewById(R.id.level_bar);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.select_audio_view).setOnClickListener(clickListener);
        findViewById(R.id.preview_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        binder = new SpeedAudioBinder(this);
        binder.audio = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // A missing file or an empty path closes the screen before the labels are filled or events
        // are registered.
        if (binder.audio == null || TextUtils.isEmpty(binder.audio.filePath)) {
            finish();
            return;
        }
        binder.fillInfo();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeedAction(SpeedAction action) {
        // An event without a usable path is ignored, so the current file stays.
        if (action.audioFile != null && !TextUtils.isEmpty(action.audioFile.filePath)) {
            binder.audio = action.audioFile;
            binder.fillInfo();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Set before the branch, so save uses the tempo from the tap on save, not from any
            // later move of the bar.
            binder.volume = getSpeed(levelBar.getProgress());
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.select_audio_view) {
                AppCompatSelectFIle.start(AppCompatSpeed.this, 20011);
            } else if (id == R.id.preview_view) {
                new PlayerDialog(AppCompatSpeed.this, binder.audio, binder.audio.extension, binder.volume).show();
            } else if (id == R.id.save_view) {
                binder.holder = new SaveNameDialog(AppCompatSpeed.this, binder.audio.title, "10011");
                binder.holder.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        save(name);
                    }
                };
                binder.holder.show();
            }
        }
    };

    /**
     * Two straight pieces meet at level 7. Below it, each step adds 1/14 (level 3 gives about
     * 0.714). From level 7 on, each step adds 1/8 (level 11 gives 1.5).
     */
    public static float getSpeed(int level) {
        return level < 7 ? 0.5f + level / 14f : 1f + (level - 7) / 8f;
    }

    public void save(String name) {
        // An empty extension falls back to mp3; any other extension is lowercased.
        String ext = TextUtils.isEmpty(binder.audio.extension) ? "mp3" : binder.audio.extension.toLowerCase();
        String outputPath = new File(AppUtils.getOutputDir(10011), name + "." + ext).getAbsolutePath();
        binder.progressLabel = new NativeAdDialog(this);
        // binder.volume holds the tempo factor here, for example 1.5 for level 11.
        SpeedCommand command = new SpeedCommand(binder.volume, binder.audio.filePath, outputPath);
        command.listener = new SaveTaskListener(binder.progressLabel, 10011, outputPath);
        command.change();
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
