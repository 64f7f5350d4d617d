/*
 * Screen that re-encodes one audio file as mp3 with user-chosen channels, bit rate and sample
 * rate. setupViews wires the views and the radio groups, and loadData takes the file from the
 * intent into a CompressInfoBinder. That binder holds the shared state: the current file, the name
 * dialog and the progress panel. A picked replacement file arrives as a CompressAction and rebinds
 * the screen. Save asks for a name, then compress reads the checked tags and runs an ExportCommand
 * whose SaveTaskListener reports into the panel.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.action.CompressAction;
import app.audio.task.CompressInfoBinder;
import app.audio.task.SaveTaskListener;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.PlayerDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.ExportCommand;
import app.ui.contract.FinishingState;

/**
 * Re-encodes an audio file as mp3 with the chosen channels, bit rate and sample rate (code 10007).
 */
public class AppCompatCompress extends BaseActivity implements FinishingState, View.OnClickListener {
    public TextView titleText, durationText, pathText;
    public RadioGroup channelGroup, bitRateGroup1, bitRateGroup2, bitRateGroup3, sampleRateGroup1, sampleRateGroup2, sampleRateGroup3;
    /**
     * Holds the file being edited and the dialogs, so clicks and events all act on the same
     * current file.
     */
    public CompressInfoBinder binder;

    /**
     * The bit rates span three groups and the sample rates three more: a check in one group clears
     * the other two of its set. A group that is being cleared first reports its old button, now
     * unchecked: that is no check.
     */
    public RadioGroup.OnCheckedChangeListener clearOthers = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == View.NO_ID || !((RadioButton) group.findViewById(checkedId)).isChecked()) {
                return;
            }
            // For example, a check in bitRateGroup2 picks the bit-rate set, so groups 1 and 3 are
            // cleared.
            RadioGroup[] set = (group == bitRateGroup1 || group == bitRateGroup2 || group == bitRateGroup3)
                    ? new RadioGroup[]{bitRateGroup1, bitRateGroup2, bitRateGroup3} : new RadioGroup[]{sampleRateGroup1, sampleRateGroup2, sampleRateGroup3};
            for (RadioGroup other : set) {
                if (other != group) {
                    // clearCheck calls this listener again for the other group; the guard above
                    // returns there, so this does not recurse.
                    other.clearCheck();
                }
            }
        }
    };

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_compress);
        titleText = findViewById(R.id.title_view);
        durationText = findViewById(R.id.duration_view);
        pathText = findViewById(R.id.path_view);
        channelGroup = findViewById(R.id.channel_radio_group);
        bitRateGroup1 = findViewById(R.id.bitrate_radio_group_1);
        bitRateGroup2 = findViewById(R.id.bitrate_radio_group_2);
        bitRateGroup3 = findViewById(R.id.bitrate_radio_group_3);
        sampleRateGroup1 = findViewById(R.id.sampling_rate_radio_group_1);
        sampleRateGroup2 = findViewById(R.id.sampling_rate_radio_group_2);
        sampleRateGroup3 = findViewById(R.id.sampling_rate_radio_group_3);
        // The channel group is a single RadioGroup and needs no clearing, so it gets no listener.
        for (RadioGroup group : new RadioGroup[]{bitRateGroup1, bitRateGroup2, bitRateGroup3, sampleRateGroup1, sampleRateGroup2, sampleRateGroup3}) {
            group.setOnCheckedChangeListener(clearOthers);
        }
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.preview_view).setOnClickListener(this);
        findViewById(R.id.select_audio_view).setOnClickListener(this);
        findViewById(R.id.save_view).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        binder = new CompressInfoBinder(this);
        binder.info = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        if (binder.info == null || TextUtils.isEmpty(binder.info.filePath)) {
            // The return also skips binding and event registration when there is no file.
            finish();
            return;
        }
        binder.bindInfo();
        // Registered only after a valid file is bound, so an incoming event always has a current
        // file to replace.
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompressAction(CompressAction action) {
        // An event with no file path is ignored, and the current file stays.
        if (action.audioFile != null && !TextUtils.isEmpty(action.audioFile.filePath)) {
            binder.info = action.audioFile;
            binder.bindInfo();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.preview_view:
                new PlayerDialog(this, binder.info, binder.info.extension, Float.MIN_VALUE).show();
                break;
            case R.id.select_audio_view:
                AppCompatSelectFIle.start(this, 20007);
                break;
            case R.id.save_view:
                // The screen code goes to the dialog as text, while the output folder below uses
                // the number.
                binder.editorView = new SaveNameDialog(this, binder.info.title, "10007");
                binder.editorView.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        compress(name);
                    }
                };
                binder.editorView.show();
                break;
        }
    }

    /** The value (the tag) of the button checked in one of the groups. */
    public String checkedValue(RadioGroup... groups) {
        // Returns the tag of the first group that has a check, or null if none does. With
        // clearOthers keeping at most one check per set, the order of the groups does not matter.
        for (RadioGroup group : groups) {
            if (group.getCheckedRadioButtonId() != View.NO_ID) {
                return (String) findViewById(group.getCheckedRadioButtonId()).getTag();
            }
        }
        return null;
    }

    public void compress(String name) {
        // Always an .mp3 file, placed in the output folder for code 10007.
        String outputPath = new File(AppUtils.getOutputDir(10007), name + ".mp3").getAbsolutePath();
        binder.panel = new NativeAdDialog(this);
        ExportCommand task = new ExportCommand(null, binder.info.filePath, null, null, null, null, outputPath,
                null, ExportCommand.codecFor("mp3"), checkedValue(bitRateGroup1, bitRateGroup2, bitRateGroup3) + "k", false);
        task.listener = new SaveTaskListener(binder.panel, 10007, outputPath);
        // Extra ffmpeg arguments: -ac takes the channel tag, such as 1 for mono, and -ar the
        // sample rate tag, such as 44100.
        task.export("-ac", checkedValue(channelGroup), "-ar", checkedValue(sampleRateGroup1, sampleRateGroup2, sampleRateGroup3));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no event reaches an activity that is being destroyed.
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
