/*
 * Screen that converts one audio file into the format picked in a radio group. setupViews wires
 * the views, and loadData takes the file from the intent into a ConvertInfoBinder, which holds the
 * current file and the dialogs. A ConvertAction swaps in a newly picked file. Save asks for a
 * name, then convert builds an ExportCommand whose codec and file extension both come from the
 * checked button's tag, and a SaveTaskListener reports into the panel.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.action.ConvertAction;
import app.audio.task.ConvertInfoBinder;
import app.audio.task.SaveTaskListener;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.PlayerDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.ExportCommand;
import app.ui.contract.FinishCheck;

/**
 * Converts an audio file to mp3, aac, m4a or wav (code 10004).
 */
public class AppCompatConvert extends BaseActivity implements FinishCheck, View.OnClickListener {
    public TextView titleText, durationText, pathText;
    public View mp3Button, aacButton, m4aButton, wavButton;
    public RadioGroup formatGroup;
    public ConvertInfoBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_convert);
        titleText = findViewById(R.id.title_view);
        durationText = findViewById(R.id.duration_view);
        pathText = findViewById(R.id.path_view);
        mp3Button = findViewById(R.id.mp3_radio_button);
        aacButton = findViewById(R.id.aac_radio_button);
        m4aButton = findViewById(R.id.m4a_radio_button);
        wavButton = findViewById(R.id.wav_radio_button);
        formatGroup = findViewById(R.id.format_radio_group);
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.preview_view).setOnClickListener(this);
        findViewById(R.id.select_audio_view).setOnClickListener(this);
        findViewById(R.id.save_view).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        binder = new ConvertInfoBinder(this);
        binder.info = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // Without a file there is nothing to convert.
        if (binder.info == null || TextUtils.isEmpty(binder.info.filePath)) {
            finish();
            return;
        }
        binder.bindInfo();
        // Registered only after a valid file is bound; the early return above skips it.
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConvertAction(ConvertAction action) {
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
                AppCompatSelectFIle.start(this, 20004);
                break;
            case R.id.save_view:
                // The screen code goes to the dialog as text, while the output folder below uses
                // the number.
                binder.editorView = new SaveNameDialog(this, binder.info.title, "10004");
                binder.editorView.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        convert(name);
                    }
                };
                binder.editorView.show();
                break;
        }
    }

    /**
     * Re-encodes the file into the checked format, under the given name in the convert folder.
     */
    public void convert(String name) {
        // The checked button's tag serves both as the file extension and as the key for codecFor;
        // for example, "wav" gives name.wav with the wav codec.
        String extension = (String) findViewById(formatGroup.getCheckedRadioButtonId()).getTag();
        String outputPath = new File(AppUtils.getOutputDir(10004), name + "." + extension).getAbsolutePath();
        binder.panel = new NativeAdDialog(this);
        ExportCommand task = new ExportCommand(null, binder.info.filePath, null, null, null, null, outputPath,
                null, ExportCommand.codecFor(extension), null, false);
        task.listener = new SaveTaskListener(binder.panel, 10004, outputPath);
        // Exported with no extra ffmpeg arguments, so channels and sample rate are left to the
        // command.
        task.export();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no event reaches an activity that is being destroyed.
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
