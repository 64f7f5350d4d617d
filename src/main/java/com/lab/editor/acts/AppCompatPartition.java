/*
 * Removes a chosen stretch from one audio file and joins what is left. The intent's AUDIO extra,
 * or a later PartitionAction event, sets binder.audio, and the range bar gives the stretch in ms.
 * Preview hands the range to RemovePartPlayDialog. Save asks for a name, then either runs a single
 * cut when the range touches an end of the file, or copies the opening part and lets
 * FadeCutCommand finish. The intermediate parts get fixed names in the cache directory, so each
 * save overwrites the parts of the last one.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.PartitionAction;
import app.audio.task.PartitionAudioBinder;
import app.audio.task.SaveTaskListener;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.RemovePartPlayDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.CutCommand;
import app.task.ffmpeg.FadeCutCommand;
import app.ui.contract.FinishObserver;

import com.jaygoo.widget.RangeSeekBar;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Remove part screen: the range bar picks a part (ms) that preview skips and save leaves out,
 * joining the part before it to the part after it.
 */
public class AppCompatPartition extends BaseActivity implements FinishObserver {

    public TextView titleText, durationText, pathText;
    public RangeSeekBar rangeSeekBar;
    public PartitionAudioBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_partition);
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
        binder = new PartitionAudioBinder(this);
        binder.audio = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // A missing file or an empty path closes the screen before anything is shown or
        // registered.
        if (binder.audio == null || TextUtils.isEmpty(binder.audio.filePath)) {
            finish();
            return;
        }
        binder.fillInfo();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartitionAction(PartitionAction action) {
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
            // Read at the tap and captured by the name listener, so save uses the range as it was
            // when save was tapped, even if the name is confirmed later.
            float[] range = rangeSeekBar.getCurrentRange();
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.select_audio_view) {
                AppCompatSelectFIle.start(AppCompatPartition.this, 20012);
            } else if (id == R.id.preview_view) {
                // The casts drop any fraction of a millisecond before the range reaches the
                // dialog.
                binder.preview = new RemovePartPlayDialog(AppCompatPartition.this, binder.audio, (int) range[0], (int) range[1]);
                binder.preview.show();
            } else if (id == R.id.save_view) {
                binder.holder = new SaveNameDialog(AppCompatPartition.this, binder.audio.title, "10012");
                binder.holder.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        save(name, range[0], range[1]);
                    }
                };
                binder.holder.show();
            }
        }
    };

    /**
     * Cuts 0 to the range's start into a first part; FadeCutCommand then cuts the range's end to
     * the end into a second part and joins the two into the output. A range at either end of the
     * file leaves one part, which is cut straight into the output (ffmpeg can't join an empty part).
     */
    public void save(String name, float startMs, float endMs) {
        AudioFile audio = binder.audio;
        // An empty extension falls back to mp3; any other extension is lowercased.
        String ext = TextUtils.isEmpty(audio.extension) ? "mp3" : audio.extension.toLowerCase();
        String outputPath = new File(AppUtils.getOutputDir(10012), name + "." + ext).getAbsolutePath();
        // Both parts share the output's extension, so the stream copy and the join stay in one
        // container format.
        String firstPath = new File(getCacheDir(), "part1." + ext).getAbsolutePath();
        String secondPath = new File(getCacheDir(), "part2." + ext).getAbsolutePath();
        binder.progressLabel = new NativeAdDialog(this);
        // With a 60000 ms file, a range of 0 to 10000 keeps 10000 to 60000, and a range of 20000
        // to 60000 keeps 0 to 20000; both are written straight to the output.
        if (startMs <= 0 || endMs >= audio.duration) {
            CutCommand cut = startMs <= 0 ? new CutCommand(0, (int) endMs, audio.duration, audio.filePath, outputPath)
                    : new CutCommand(0, 0, (int) startMs, audio.filePath, outputPath);
            cut.listener = new SaveTaskListener(binder.progressLabel, 10012, outputPath);
            cut.cut();
            return;
        }
        // Reached only when the range lies strictly inside the file; the times go in as seconds,
        // so an end of 30000 over a 60000 ms file gives 30.0 and 60.0.
        FadeCutCommand command = new FadeCutCommand(0f, endMs / 1000f, audio.duration / 1000f, audio.filePath, firstPath, secondPath, outputPath);
        command.listener = new SaveTaskListener(binder.progressLabel, 10012, outputPath);
        // This first run copies the opening part without re-encoding: a start of 20000 ms gives -t
        // 20.0, which writes 0 to 20 s into part1.
        command.execute(new String[]{"ffmpeg", "-y", "-i", audio.filePath, "-t", "" + startMs / 1000f, "-c", "copy", firstPath});
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
