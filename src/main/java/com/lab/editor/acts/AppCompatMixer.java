/*
 * Mixes two audio files into one, with a volume for each and a choice of whether the mix lasts as
 * long as the longer or the shorter input. The first two files of the intent's AUDIO_LIST extra,
 * or of a later ProcessAction event, fill binder.audioA and binder.audioB. Preview and save both
 * read the same two seek bars and the radio group, so the preview and the saved file use the same
 * settings. Events are registered in loadData only after a valid pair is set, and unregistered in
 * onDestroy.
 */
package com.lab.editor.acts;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.editor.action.ProcessAction;
import app.audio.task.MixInfoBinder;
import app.audio.task.SaveTaskListener;
import app.base.BaseActivity;
import app.base.process.FFmpegTask;
import app.common.AppUtils;
import app.dialog.MixPlayDialog;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.ui.contract.FinishNotifier;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Mix screen: plays two files at once, each at its own volume (percent), for as long as the
 * longest or the shortest of them; preview and save use the same settings.
 */
public class AppCompatMixer extends BaseActivity implements FinishNotifier {

    public TextView titleTextA, durationTextA, pathTextA, titleTextB, durationTextB, pathTextB;
    /**
     * Found once in setupViews; each bar's value is the percent that preview gets as is and that
     * save divides by 100 into a gain factor.
     */
    public SeekBar volumeBarA, volumeBarB;
    public RadioGroup durationGroup;
    public MixInfoBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_mixer);
        titleTextA = findViewById(R.id.title_a_view);
        durationTextA = findViewById(R.id.duration_a_view);
        pathTextA = findViewById(R.id.path_a_view);
        titleTextB = findViewById(R.id.title_b_view);
        durationTextB = findViewById(R.id.duration_b_view);
        pathTextB = findViewById(R.id.path_b_view);
        volumeBarA = findViewById(R.id.volume_a_bar);
        volumeBarB = findViewById(R.id.volume_b_bar);
        durationGroup = findViewById(R.id.duration_group);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.select_audio_view).setOnClickListener(clickListener);
        findViewById(R.id.preview_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        binder = new MixInfoBinder(this);
        // An intent without a list of at least two files closes the screen at once and skips event
        // registration.
        if (!setAudios((ArrayList<AudioFile>) getIntent().getSerializableExtra("AUDIO_LIST"))) {
            finish();
            return;
        }
        AppUtils.registerEvents(this);
    }

    /**
     * Takes the first two files of the list as A and B; fewer than two change nothing.
     */
    public boolean setAudios(ArrayList<AudioFile> list) {
        if (list == null || list.size() < 2) {
            return false;
        }
        binder.audioA = list.get(0);
        binder.audioB = list.get(1);
        binder.bindMixInfo();
        return true;
    }

    /**
     * Delivered on the main thread; a list of fewer than two files makes setAudios return false,
     * so the current pair stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProcessAction(ProcessAction action) {
        setAudios(action.audioList);
    }

    /**
     * Any checked id other than the longest button, including nothing checked, gives "shortest";
     * the string goes straight into amix's duration option.
     */
    public String getMode() {
        return durationGroup.getCheckedRadioButtonId() == R.id.longest_radio_button ? "longest" : "shortest";
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.select_audio_view) {
                AppCompatSelectFIle.start(AppCompatMixer.this, 20006);
            } else if (id == R.id.preview_view) {
                // Kept in the binder so onDestroy can close it; the dialog gets the raw bar
                // values, not the fractions that save computes.
                binder.viewA = new MixPlayDialog(AppCompatMixer.this, binder.audioA, binder.audioB, getMode(),
                        volumeBarA.getProgress(), volumeBarB.getProgress());
                binder.viewA.show();
            } else if (id == R.id.save_view) {
                // Saving starts only after the user confirms a file name, with "Mix" offered as
                // the default.
                binder.settings = new SaveNameDialog(AppCompatMixer.this, "Mix", "10006");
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
     * Mixes A and B with ffmpeg's amix, each input first set to its volume.
     */
    public void save(String name) {
        // The output always gets an .mp3 name, whatever the formats of the inputs.
        String outputPath = new File(AppUtils.getOutputDir(10006), name + ".mp3").getAbsolutePath();
        // Each bar value becomes a gain factor by dividing by 100.0; with A at 80, B at 150 and
        // longest checked, the filter reads
        // [0:a]volume=0.8[a0];[1:a]volume=1.5[a1];[a0][a1]amix=inputs=2:duration=longest.
        String filter = "[0:a]volume=" + volumeBarA.getProgress() / 100.0 + "[a0];[1:a]volume="
                + volumeBarB.getProgress() / 100.0 + "[a1];[a0][a1]amix=inputs=2:duration=" + getMode();
        binder.dialog = new NativeAdDialog(this);
        FFmpegTask command = new FFmpegTask() {
        };
        command.listener = new SaveTaskListener(binder.dialog, 10006, outputPath);
        // Input 0 is A and input 1 is B, matching [0:a] and [1:a] in the filter; -y overwrites a
        // file of the same name and -vn drops any video stream, such as cover art.
        command.execute(new String[]{"ffmpeg", "-y", "-i", binder.audioA.filePath, "-i", binder.audioB.filePath,
                "-filter_complex", filter, "-vn", outputPath});
    }

    @Override
    public void onDestroy() {
        // The null checks cover a screen destroyed before loadData built the binder, or one where
        // no preview was ever opened.
        if (binder != null && binder.viewA != null) {
            binder.viewA.closeDialog();
        }
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
