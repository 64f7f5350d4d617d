/*
 * Extracts the audio track of a video into a new file in the format the radio group selects.
 * loadData takes the video from the "VIDEO" extra, and onVideoToAudioAction swaps in a repicked
 * one; both call the binder's bindInfo. Save asks for a name, then extract builds an ffmpeg export
 * of the video's audio with the codec for the chosen format, and its outcome goes to a
 * SaveTaskListener.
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

import app.action.VideoToAudioAction;
import app.audio.task.SaveTaskListener;
import app.audio.task.VideoAudioInfoBinder;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.dialog.VideoPlayDialog;
import app.media.model.VideoFile;
import app.task.ffmpeg.ExportCommand;
import app.ui.contract.FinishQuery;
import ui.activity.BasePresenterActivity;

/**
 * Extracts the audio track of a video in the chosen format (code 10005).
 */
public class AppCompatVideoAudio extends BasePresenterActivity implements FinishQuery, View.OnClickListener {
    public TextView titleText, durationText, pathText;
    public RadioGroup formatGroup;
    public VideoAudioInfoBinder binder;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_videoaudio);
        titleText = findViewById(R.id.title_view);
        durationText = findViewById(R.id.duration_view);
        pathText = findViewById(R.id.path_view);
        formatGroup = findViewById(R.id.format_radio_group);
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.preview_view).setOnClickListener(this);
        findViewById(R.id.select_audio_view).setOnClickListener(this);
        findViewById(R.id.save_view).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The base presenter activity's own loading runs first, before the extra is read.
        super.loadData();
        binder = new VideoAudioInfoBinder(this);
        binder.video = (VideoFile) getIntent().getSerializableExtra("VIDEO");
        if (binder.video == null || TextUtils.isEmpty(binder.video.filePath)) {
            finish();
            return;
        }
        binder.bindInfo();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoToAudioAction(VideoToAudioAction action) {
        // An event without a usable path leaves the current video in place.
        if (action.videoFile != null && !TextUtils.isEmpty(action.videoFile.filePath)) {
            binder.video = action.videoFile;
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
                // Preview plays the whole video in a dialog kept on the presenter.
                presenter.screen = new VideoPlayDialog(this, binder.video, binder.video.extension);
                presenter.screen.show();
                break;
            case R.id.select_audio_view:
                // 20005 reopens the picker, and a new video is taken in through
                // onVideoToAudioAction.
                AppCompatSelectFIle.start(this, 20005);
                break;
            case R.id.save_view:
                binder.editorView = new SaveNameDialog(this, binder.video.title, "10005");
                binder.editorView.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        extract(name);
                    }
                };
                binder.editorView.show();
                break;
        }
    }

    public void extract(String name) {
        // Relies on a checked radio button. Its tag is the format string, used both as the file
        // extension and to choose the codec, e.g. tag "mp3" gives name.mp3.
        String extension = (String) findViewById(formatGroup.getCheckedRadioButtonId()).getTag();
        String outputPath = new File(AppUtils.getOutputDir(10005), name + "." + extension).getAbsolutePath();
        binder.panel = new NativeAdDialog(this);
        // Only the input, the output path and the codec are given; the other slots are null.
        ExportCommand task = new ExportCommand(null, binder.video.filePath, null, null, null, null, outputPath,
                null, ExportCommand.codecFor(extension), null, false);
        // The listener gets the dialog, the tool code and the output path, so it can report on
        // this file when the export ends.
        task.listener = new SaveTaskListener(binder.panel, 10005, outputPath);
        task.export();
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
