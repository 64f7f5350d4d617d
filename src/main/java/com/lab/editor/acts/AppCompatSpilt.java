/*
 * Splits one audio file at a point into two files. The intent's AUDIO extra, or a later
 * SplitAction event, sets binder.audio. Save asks for a name, then starts two CutCommands that
 * report into the binder through ProgressCallbacks, plus a SaveCountdownTimer that reads the same
 * binder. The binder fields title and path hold the two output paths, and they are set again,
 * together with saved and active, before each save.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.action.SplitAction;
import app.audio.task.AudioInfoBinder;
import app.audio.task.ItemConfig;
import app.audio.task.ProgressCallbacks;
import app.audio.task.SaveCountdownTimer;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.CutCommand;
import app.ui.contract.FinishSignal;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Split screen: the seek bar picks a point, and save writes the part before it and the part after
 * it as two files.
 */
public class AppCompatSpilt extends BaseActivity implements FinishSignal {

    public TextView titleText, durationText, pathText;
    public SeekBar seekBar;
    public AudioInfoBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_spilt);
        titleText = findViewById(R.id.audio_title_view);
        durationText = findViewById(R.id.audio_duration_view);
        pathText = findViewById(R.id.audio_path_view);
        seekBar = findViewById(R.id.split_seek_bar);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.select_audio_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        binder = new AudioInfoBinder(this);
        binder.audio = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // A missing file or an empty path closes the screen before the labels are filled or events
        // are registered.
        if (binder.audio == null || TextUtils.isEmpty(binder.audio.filePath)) {
            finish();
            return;
        }
        binder.bindAudioInfo();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplitAction(SplitAction action) {
        // An event without a usable path is ignored, so the current file stays.
        if (action.audioFile != null && !TextUtils.isEmpty(action.audioFile.filePath)) {
            binder.audio = action.audioFile;
            binder.bindAudioInfo();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.select_audio_view) {
                AppCompatSelectFIle.start(AppCompatSpilt.this, 20009);
            } else if (id == R.id.save_view) {
                binder.settings = new SaveNameDialog(AppCompatSpilt.this, binder.audio.title, "10009");
                binder.settings.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        save(name);
                    }
                };
                binder.settings.show();
            }
        }
    };

    /**
     * Cuts 0 to the seek bar's point into name_1 and the point to the end into name_2; the
     * countdown then reports what the cuts recorded.
     */
    public void save(String name) {
        AudioFile audio = binder.audio;
        String folder = AppUtils.getOutputDir(10009);
        String ext = TextUtils.isEmpty(audio.extension) ? "mp3" : audio.extension.toLowerCase();
        // The point shares a unit with audio.duration, since both bound the same cuts: with a
        // duration of 60000 and a point of 20000, name_1 covers 0 to 20000 and name_2 covers 20000
        // to 60000.
        int point = seekBar.getProgress();
        binder.title = new File(folder, name + "_1." + ext).getAbsolutePath();
        binder.path = new File(folder, name + "_2." + ext).getAbsolutePath();
        binder.duration = audio.duration;
        // Both flags are cleared before the cuts start, since the callbacks and the countdown
        // share this binder and must not see state left over from an earlier save.
        binder.saved = false;
        binder.active = false;
        binder.dialog = new NativeAdDialog(this);
        // Shown before either cut starts; the callbacks and the countdown reach it through the
        // binder.
        binder.dialog.show();
        cut(0, point, binder.title);
        cut(point, audio.duration, binder.path);
        // Started only after both cuts are launched, and given the same binder they report into.
        new SaveCountdownTimer(binder, 8000, 100).start();
    }

    public void cut(int start, int end, String outputPath) {
        // Each cut gets its own ItemConfig with its output path and bounds, so the callbacks from
        // the two cuts can be told apart.
        CutCommand command = new CutCommand(0, start, end, binder.audio.filePath, outputPath);
        command.listener = new ProgressCallbacks(new ItemConfig(binder, outputPath, start, end));
        command.cut();
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
