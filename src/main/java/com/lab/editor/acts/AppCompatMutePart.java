/*
 * Silences a chosen stretch of one audio file. The intent's AUDIO extra, or a later MutePartAction
 * event, sets binder.audio. Each click first copies the range bar's current start and end in ms
 * into the binder, and preview and save then read those fields. Save asks for a name, then hands
 * the file path, the range in seconds and the output path to TaggedCutCommand, which reports
 * through a SaveTaskListener tied to the dialog in binder.progressHolder.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.MutePartAction;
import app.audio.task.MutePartInfoBinder;
import app.audio.task.SaveTaskListener;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.AudioPlayDialog;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.TaggedCutCommand;
import app.ui.contract.FinishProbe;

import com.jaygoo.widget.RangeSeekBar;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Add silence screen: the range bar picks a part (ms) that preview plays muted and save silences,
 * keeping the length.
 */
public class AppCompatMutePart extends BaseActivity implements FinishProbe {

    public TextView audioTitleView, audioDurationView, audioPathView;
    public RangeSeekBar rangeSeekBar;
    public MutePartInfoBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_mute_part);
        audioTitleView = findViewById(R.id.audio_title_view);
        audioDurationView = findViewById(R.id.audio_duration_view);
        audioPathView = findViewById(R.id.audio_path_view);
        rangeSeekBar = findViewById(R.id.range_seek_bar);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.select_audio_view).setOnClickListener(clickListener);
        findViewById(R.id.preview_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        binder = new MutePartInfoBinder(this);
        binder.audio = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // A missing file or an empty path closes the screen before the labels are filled or events
        // are registered.
        if (binder.audio == null || TextUtils.isEmpty(binder.audio.filePath)) {
            finish();
            return;
        }
        binder.updateView();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMutePartAction(MutePartAction action) {
        // An event without a usable path is ignored, so the current file stays.
        if (action.audioFile != null && !TextUtils.isEmpty(action.audioFile.filePath)) {
            binder.audio = action.audioFile;
            binder.updateView();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Read on every click before the branch, so preview and save use the bar's position at
            // the moment of the tap.
            float[] range = rangeSeekBar.getCurrentRange();
            binder.selectionStart = range[0];
            binder.selectionEnd = range[1];
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.select_audio_view) {
                AppCompatSelectFIle.start(AppCompatMutePart.this, 20013);
            } else if (id == R.id.preview_view) {
                // The casts drop any fraction of a millisecond; for example, 1234.7 becomes 1234.
                binder.progressLabel = new AudioPlayDialog(AppCompatMutePart.this, binder.audio, (int) binder.selectionStart, (int) binder.selectionEnd);
                binder.progressLabel.show();
            } else if (id == R.id.save_view) {
                binder.rangeHolder = new SaveNameDialog(AppCompatMutePart.this, binder.audio.title, "10013");
                binder.rangeHolder.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        save(name);
                    }
                };
                binder.rangeHolder.show();
            }
        }
    };

    public void save(String name) {
        AudioFile audio = binder.audio;
        // An empty extension falls back to mp3; any other extension is lowercased, so MP3 gives
        // mp3.
        String ext = TextUtils.isEmpty(audio.extension) ? "mp3" : audio.extension.toLowerCase();
        String outputPath = new File(AppUtils.getOutputDir(10013), name + "." + ext).getAbsolutePath();
        binder.progressHolder = new NativeAdDialog(this);
        // Start and end go in as seconds: a range of 1500 to 4000 ms becomes 1.5 and 4.0.
        TaggedCutCommand command = new TaggedCutCommand(audio.filePath, "10013", binder.selectionStart / 1000f, binder.selectionEnd / 1000f, outputPath, ext);
        command.listener = new SaveTaskListener(binder.progressHolder, 10013, outputPath);
        command.mute();
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
