/*
 * Shows the tags of one audio file in editable fields and saves a tagged copy of it. loadData
 * takes the file from the "AUDIO" extra, and onTagAction swaps in a file picked later; both hand
 * it to the loader's loadMetadata. Save asks for a name through a dialog, then saveTags runs an
 * ffmpeg export that copies the streams and writes the field values as metadata. The loader is the
 * shared state: it holds the current audio, the save dialogs, and the output path, name, duration
 * and saved flag that the countdown is given.
 */
package com.lab.editor.acts;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.action.TagAction;
import app.audio.task.MetadataLoader;
import app.audio.task.SaveCountdown;
import app.base.BaseActivity;
import app.base.process.FFmpegTask;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.ExportCommand;
import app.ui.contract.FinishChecker;

/**
 * Tag editor (code 10008): shows a song's tags, and saves a copy with the edited ones into the
 * "Audio" folder of the tag editor.
 */
public class AppCompatTag extends BaseActivity implements FinishChecker, View.OnClickListener {
    /**
     * saveTags reads these back trimmed. Title, artist, album and year go in as export arguments,
     * and composer, disc and track go as extra -metadata pairs.
     */
    public EditText titleEdit, artistEdit, albumEdit, composerEdit, yearEdit, discEdit, trackEdit;
    public ImageView coverImage;
    public MetadataLoader loader;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_tag);
        titleEdit = findViewById(R.id.title_edit);
        artistEdit = findViewById(R.id.artist_edit);
        albumEdit = findViewById(R.id.album_edit);
        composerEdit = findViewById(R.id.composer_edit);
        yearEdit = findViewById(R.id.year_edit);
        discEdit = findViewById(R.id.disc_edit);
        trackEdit = findViewById(R.id.track_edit);
        coverImage = findViewById(R.id.cover_view);
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.select_audio_view).setOnClickListener(this);
        findViewById(R.id.save_view).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loader = new MetadataLoader(this);
        loader.audio = (AudioFile) getIntent().getSerializableExtra("AUDIO");
        // A missing extra or a file without a path closes the screen before anything is loaded or
        // subscribed.
        if (loader.audio == null || TextUtils.isEmpty(loader.audio.filePath)) {
            finish();
            return;
        }
        loader.loadMetadata();
        // Subscribing only after the first load means no event can reach the screen before the
        // loader holds an audio.
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagAction(TagAction action) {
        // An event without a usable path is ignored, so the current file and fields stay as they
        // were.
        if (action.audioFile != null && !TextUtils.isEmpty(action.audioFile.filePath)) {
            loader.audio = action.audioFile;
            loader.loadMetadata();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.select_audio_view:
                // 20008 reopens the picker for another file, and a new file is taken in through
                // onTagAction.
                AppCompatSelectFIle.start(this, 20008);
                break;
            case R.id.save_view:
                // The dialog is seeded with the current title and given the tool code as a string;
                // saveTags runs only once a name is confirmed.
                loader.settings = new SaveNameDialog(this, loader.audio.title, "10008");
                loader.settings.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        saveTags(name);
                    }
                };
                loader.settings.show();
                break;
        }
    }

    /**
     * Copies the streams (the cover too) into the tag folder with the tags of the fields; the
     * countdown then reports whether ffmpeg has set saved.
     */
    public void saveTags(String name) {
        // The copy goes into an "Audio" subfolder of the tool's output folder and keeps the
        // source's extension in lower case: name "Song" with extension "MP3" gives Audio/Song.mp3.
        File folder = new File(AppUtils.getOutputDir(10008), "Audio");
        folder.mkdirs();
        loader.outputName = name;
        loader.filePath = new File(folder, name + "." + loader.audio.extension.toLowerCase()).getAbsolutePath();
        loader.duration = loader.audio.duration;
        // Reset before each save because the loader outlives a save; only onSuccess sets it again.
        loader.saved = false;
        loader.dialog = new NativeAdDialog(this);
        ExportCommand task = new ExportCommand(text(titleEdit), loader.audio.filePath, text(artistEdit), text(albumEdit),
                null, text(yearEdit), loader.filePath, null, "copy", null, true);
        task.listener = new FFmpegTask.FFmpegTaskListener() {
            @Override
            public void onSuccess() {
                loader.saved = true;
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void showProgress(String progress) {
            }

            @Override
            public void onStart() {
            }
        };
        loader.dialog.show();
        // The dialog and the countdown start before the export call, and the countdown gets the
        // loader so it can see the saved flag.
        new SaveCountdown(loader, 8000, 100).start();
        // Composer, disc and track are passed as extra -metadata arguments rather than constructor
        // values, e.g. "composer=Bach".
        task.export("-metadata", "composer=" + text(composerEdit), "-metadata", "disc=" + text(discEdit),
                "-metadata", "track=" + text(trackEdit));
    }

    /**
     * Leading and trailing spaces are dropped, so a field holding only spaces yields an empty
     * value.
     */
    public static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }
}
