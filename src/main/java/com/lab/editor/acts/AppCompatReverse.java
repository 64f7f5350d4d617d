/*
 * Reverses one audio file. The intent's AUDIO extra, or a later ReverseAction event, sets
 * binder.info, and showInfo refreshes the labels. The activity is its own click listener for back,
 * preview, select and save. Save asks for a name, then runs ExportCommand with ffmpeg's areverse
 * filter and reports through a SaveTaskListener tied to the dialog held in binder.panel.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.action.ReverseAction;
import app.audio.task.ReverseInfoBinder;
import app.audio.task.SaveTaskListener;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.PlayerDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.ExportCommand;
import app.ui.contract.FinishReporter;

/**
 * Writes an audio file played backwards, in its own format (code 10010).
 */
public class AppCompatReverse extends BaseActivity implements FinishReporter, View.OnClickListener {
    public TextView titleText, durationText, pathText;
    public ReverseInfoBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_reverse);
        titleText = findViewById(R.id.title_view);
        durationText = findViewById(R.id.duration_view);
        pathText = findViewById(R.id.path_view);
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.preview_view).setOnClickListener(this);
        findViewById(R.id.select_audio_view).setOnClickListener(this);
        findViewById(R.id.save_view).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        binder = new ReverseInfoBinder(this);
        binder.info = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // A missing file or an empty path closes the screen before the labels are filled or events
        // are registered.
        if (binder.info == null || TextUtils.isEmpty(binder.info.filePath)) {
            finish();
            return;
        }
        binder.showInfo();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReverseAction(ReverseAction action) {
        // An event without a usable path is ignored, so the current file stays.
        if (action.audioFile != null && !TextUtils.isEmpty(action.audioFile.filePath)) {
            binder.info = action.audioFile;
            binder.showInfo();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.preview_view:
                // A new dialog is made on every tap and isn't kept, so onDestroy has nothing to
                // close for it.
                new PlayerDialog(this, binder.info, binder.info.extension, Float.MIN_VALUE).show();
                break;
            case R.id.select_audio_view:
                AppCompatSelectFIle.start(this, 20010);
                break;
            case R.id.save_view:
                // The current title is offered as the default name, and reverse runs only after a
                // name is confirmed.
                binder.editorView = new SaveNameDialog(this, binder.info.title, "10010");
                binder.editorView.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        reverse(name);
                    }
                };
                binder.editorView.show();
                break;
        }
    }

    public void reverse(String name) {
        String path = binder.info.filePath;
        // The output keeps the input's extension in lowercase, so reversing song.MP3 under the
        // name x writes x.mp3.
        String extension = binder.info.extension.toLowerCase();
        String outputPath = new File(AppUtils.getOutputDir(10010), name + "." + extension).getAbsolutePath();
        binder.panel = new NativeAdDialog(this);
        // No codec: ffmpeg encodes with the default one of the output's format.
        ExportCommand task = new ExportCommand(null, path, null, null, null, null, outputPath, null, null, null, false);
        task.listener = new SaveTaskListener(binder.panel, 10010, outputPath);
        // areverse reverses the whole stream, so ffmpeg reads the entire input before it writes
        // the first output sample.
        task.export("-af", "areverse");
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
