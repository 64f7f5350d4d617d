/*
 * Handles a tap on a merge-list row's play icon by making the row's track the controller's current
 * track and starting a new SimpleMediaPlayer preview for it. The controller is reached through the
 * adapter's listener. If there is no listener or the track is null, the tap does nothing.
 */
package app.ui.list;

import android.view.View;

import app.audio.task.ParentListener;
import app.audio.task.TaskController;
import app.media.model.AudioFile;
import app.media.player.SimpleMediaPlayer;

import com.lab.editor.acts.AppCompatMerge;

public class ItemSelectClickListener implements View.OnClickListener {
    public final TrackRecyclerAdapter adapter;
    public final AudioFile track;

    public ItemSelectClickListener(TrackRecyclerAdapter adapter, AudioFile track) {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        TrackRecyclerAdapter.Listener listener = this.adapter.listener;
        if (listener != null) {
            // The cast throws ClassCastException if the listener is any Listener other than
            // AppCompatMerge.ItemListener.
            TaskController controller = ((AppCompatMerge.ItemListener) listener).host.taskController;

            if (track != null) {
                // The previously current track goes through stopPlayback before it is replaced.
                if (controller.current != null) {
                    controller.stopPlayback(controller.current);
                }

                controller.current = track;
                // TrackRecyclerAdapter draws rank 2 as the animated playing icon, so the redraw on
                // the next line shows this row as playing.
                controller.current.rank = 2;
                ((AppCompatMerge) controller.view).adapter.notifyDataSetChanged();
                // The old player is released before a new one is built, so the controller holds at
                // most one preview player.
                if (controller.player != null) {
                    controller.player.release();
                    controller.player = null;
                }

                controller.player = new SimpleMediaPlayer();
                controller.player.path = track.filePath;
                controller.player.listener = new ParentListener(controller);
                controller.player.prepare();
            }
        }

    }
}
