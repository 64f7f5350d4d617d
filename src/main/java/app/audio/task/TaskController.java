/*
 * Holds the merge screen's list, the item being previewed and its player. stopPlayback ends a
 * preview: it sets that item's rank to 1, refreshes the AppCompatMerge list and releases the
 * player.
 */
package app.audio.task;

import com.lab.editor.acts.AppCompatMerge;

import app.dialog.NativeAdDialog;
import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.media.player.SimpleMediaPlayer;
import app.ui.contract.FinishingWatcher;

import java.util.ArrayList;

public class TaskController {

    public FinishingWatcher view;
    public SaveNameDialog settings;
    public NativeAdDialog dialog;
    public SimpleMediaPlayer player;
    public AudioFile current;
    public ArrayList<AudioFile> audioList;

    public TaskController(FinishingWatcher view) {
        this.view = view;
    }

    public void stopPlayback(AudioFile audio) {
        // A null item skips everything, including releasing the player.
        if (audio != null) {
            audio.rank = 1;
            // refresh the merge list
            ((AppCompatMerge) view).adapter.notifyDataSetChanged();
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
