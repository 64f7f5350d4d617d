/*
 * Raises or lowers the loudness of one audio file by a fixed number of decibels. The intent's
 * AUDIO extra, or a later SoundBoosterAction event, sets binder.audioInfo. There is no preview.
 * Save asks for a name and then runs ffmpeg with a volume filter built from the level bar.
 * Progress and the result go through a SaveTaskListener tied to the dialog in
 * binder.progressLabel.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.action.SoundBoosterAction;
import app.audio.task.BoosterAudioBinder;
import app.audio.task.SaveTaskListener;
import app.base.BaseActivity;
import app.base.process.FFmpegTask;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishGuard;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Sound booster screen: the level bar (0 to 40) changes the volume by level - 20 dB, so 20 keeps
 * it and 40 adds 20 dB.
 */
public class AppCompatSoundBooster extends BaseActivity implements FinishGuard {

    public TextView titleText, durationText, pathText;
    public SeekBar levelBar;
    public BoosterAudioBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_sound_booster);
        titleText = findViewById(R.id.audio_title_view);
        durationText = findViewById(R.id.audio_duration_view);
        pathText = findViewById(R.id.audio_path_view);
        levelBar = findViewById(R.id.level_bar);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.select_audio_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        binder = new BoosterAudioBinder(this);
        binder.audioInfo = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // A missing file or an empty path closes the screen before the labels are filled or events
        // are registered.
        if (binder.audioInfo == null || TextUtils.isEmpty(binder.audioInfo.filePath)) {
            finish();
            return;
        }
        binder.fillInfo();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundBoosterAction(SoundBoosterAction action) {
        // An event without a usable path is ignored, so the current file stays.
        if (action.audioFile != null && !TextUtils.isEmpty(action.audioFile.filePath)) {
            binder.audioInfo = action.audioFile;
            binder.fillInfo();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.select_audio_view) {
                AppCompatSelectFIle.start(AppCompatSoundBooster.this, 20014);
            } else if (id == R.id.save_view) {
                // The current title is offered as the default name, and save runs only once a name
                // is confirmed.
                binder.holder = new SaveNameDialog(AppCompatSoundBooster.this, binder.audioInfo.title, "10014");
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

    public void save(String name) {
        AudioFile audio = binder.audioInfo;
        // An empty extension falls back to mp3; any other extension is lowercased, so WAV gives
        // wav.
        String ext = TextUtils.isEmpty(audio.extension) ? "mp3" : audio.extension.toLowerCase();
        String outputPath = new File(AppUtils.getOutputDir(10014), name + "." + ext).getAbsolutePath();
        binder.progressLabel = new NativeAdDialog(this);
        FFmpegTask task = new FFmpegTask() {
        };
        task.listener = new SaveTaskListener(binder.progressLabel, 10014, outputPath);
        // The level is read when the name is confirmed: level 30 gives volume=10dB and level 5
        // gives volume=-15dB; -vn drops any video stream and -y overwrites a file of the same
        // name.
        task.execute(new String[]{"ffmpeg", "-y", "-i", audio.filePath, "-vn", "-af", "volume=" + (levelBar.getProgress() - 20) + "dB", outputPath});
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
