/*
 * Merge screen. loadData puts the intent's track list into a TaskController and a drag-sortable
 * adapter, and the two share that list. Tracks added from the file picker arrive as an
 * ExportAction and are appended to that list. Save requires at least two tracks, asks for a name,
 * and then save builds one ffmpeg command that concatenates the inputs in list order into an mp3
 * and runs it through a MergeCommand. Playback is stopped when the screen pauses.
 */
package com.lab.editor.acts;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.editor.action.ExportAction;
import app.audio.task.SaveTaskListener;
import app.audio.task.TaskController;
import app.base.BaseActivity;
import app.common.AppUtils;
import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.task.ffmpeg.MergeCommand;
import app.ui.contract.FinishingWatcher;
import app.ui.list.TrackRecyclerAdapter;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Merge screen: the picked files in a list the user orders (drag handle or the row's menu), can
 * play and extend; save joins them in list order into one file.
 */
public class AppCompatMerge extends BaseActivity implements FinishingWatcher {

    public TrackRecyclerAdapter adapter;
    public View listLayout, emptyLayout;
    public RecyclerView recyclerView;
    public RecyclerViewDragDropManager dragDropManager;
    public TaskController taskController;
    /**
     * A separate copy of the list, so removals or reordering in the adapter do not change it.
     */
    public List<AudioFile> selection;

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_merge);
        listLayout = findViewById(R.id.list_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.merge_recycler_view);
        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.add_audio_view).setOnClickListener(clickListener);
        findViewById(R.id.save_view).setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        ArrayList<AudioFile> list = (ArrayList<AudioFile>) getIntent().getSerializableExtra("AUDIO_LIST");
        // Without a list the screen closes before anything is built, which leaves taskController
        // null.
        if (list == null) {
            finish();
            return;
        }
        taskController = new TaskController(this);
        taskController.audioList = list;
        selection = new ArrayList<>(list);
        adapter = new TrackRecyclerAdapter(this);
        // The same list object as taskController.audioList, so dragging or removing rows changes
        // the order and contents that save uses.
        adapter.tracks = list;
        adapter.callback = new EmptyCallback(this);
        adapter.listener = new ItemListener(this);
        adapter.removedListener = new TrackRemovedHandler(this);
        dragDropManager = new RecyclerViewDragDropManager();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dragDropManager.createWrappedAdapter(adapter));
        dragDropManager.attachRecyclerView(recyclerView);
        adapter.updateEmptyView();
        AppUtils.registerEvents(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExportAction(ExportAction action) {
        // Appending to audioList also grows adapter.tracks, since both are the same list;
        // selection is a separate copy and needs its own append.
        taskController.audioList.addAll(action.audioList);
        selection.addAll(action.audioList);
        adapter.notifyDataSetChanged();
        // Called after the data change, so the empty layout reflects the new size.
        adapter.updateEmptyView();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.add_audio_view) {
                AppCompatSelectFIle.start(AppCompatMerge.this, 20003);
            } else if (id == R.id.save_view) {
                // Concatenation needs two or more inputs; with fewer, the user is told and no
                // dialog opens.
                if (taskController.audioList.size() < 2) {
                    Toast.makeText(AppCompatMerge.this, R.string.msg_mergetwo, Toast.LENGTH_LONG).show();
                    return;
                }
                taskController.settings = new SaveNameDialog(AppCompatMerge.this, "Merge", "10003");
                taskController.settings.listener = new SaveNameDialog.NameConfirmListener() {
                    @Override
                    public void onNameConfirmed(String name) {
                        save(name);
                    }
                };
                taskController.settings.show();
            }
        }
    };

    /**
     * Joins the files in list order with ffmpeg's concat filter, which also takes inputs of
     * different formats and rates.
     */
    public void save(String name) {
        String outputPath = new File(AppUtils.getOutputDir(10003), name + ".mp3").getAbsolutePath();
        List<String> paths = new ArrayList<>();
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        // -y overwrites an existing file with the same output name.
        args.add("-y");
        StringBuilder filter = new StringBuilder();
        for (AudioFile audio : taskController.audioList) {
            // paths.size() is read before the add, so it equals this input's index; three files
            // give [0:a][1:a][2:a].
            filter.append('[').append(paths.size()).append(":a]");
            paths.add(audio.filePath);
            args.add("-i");
            args.add(audio.filePath);
        }
        // Completes the filter, for example [0:a][1:a][2:a]concat=n=3:v=0:a=1: three audio inputs,
        // no video stream and one audio stream out.
        filter.append("concat=n=").append(paths.size()).append(":v=0:a=1");
        args.add("-filter_complex");
        args.add(filter.toString());
        // -vn keeps video streams, such as embedded cover images, out of the output file.
        args.add("-vn");
        args.add(outputPath);
        taskController.dialog = new NativeAdDialog(this);
        MergeCommand command = new MergeCommand(paths, outputPath);
        command.listener = new SaveTaskListener(taskController.dialog, 10003, outputPath);
        // The full argument list is passed to the command, which also receives the input paths and
        // the output path for its listener.
        command.execute(args.toArray(new String[0]));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (taskController != null) {
            // Stops whatever track is playing when the screen leaves the foreground; the null
            // check covers the case where loadData finished early.
            taskController.stopPlayback(taskController.current);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no event reaches an activity that is being destroyed.
        AppUtils.unregisterEvents(this);
        super.onDestroy();
    }

    /**
     * Shows the list while it has tracks, otherwise the empty layout.
     */
    public static class EmptyCallback implements TrackRecyclerAdapter.Callback {
        public final AppCompatMerge activity;

        public EmptyCallback(AppCompatMerge activity) {
            this.activity = activity;
        }
    }

    /**
     * The list's play and stop taps, both handled by the screen's TaskController.
     */
    public static class ItemListener implements TrackRecyclerAdapter.Listener {
        public final AppCompatMerge host;

        public ItemListener(AppCompatMerge host) {
            this.host = host;
        }
    }

    /**
     * A removed playing track also leaves the screen's selection.
     */
    public static class TrackRemovedHandler implements TrackRecyclerAdapter.OnTrackRemovedListener {
        public final AppCompatMerge activity;

        public TrackRemovedHandler(AppCompatMerge activity) {
            this.activity = activity;
        }
    }
}
