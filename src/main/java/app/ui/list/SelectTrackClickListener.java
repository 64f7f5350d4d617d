/*
 * Handles a tap on a picker row's play icon. The row's track becomes the presenter's current
 * audio, the picker list redraws, and a new SimpleMediaPlayer is prepared on the track's file with
 * a PreviewPlayerListener. If there is no listener or the item is null, the tap does nothing.
 */
package app.ui.list;

import android.view.View;

import app.audio.task.AudioListPresenter;
import app.audio.task.PreviewPlayerListener;
import app.media.model.AudioFile;
import app.media.player.SimpleMediaPlayer;
import app.picker.AudioPickerFragment;

public class SelectTrackClickListener implements View.OnClickListener {
    public final TrackListAdapter.ViewHolder holder;
    public final AudioFile item;

    public SelectTrackClickListener(TrackListAdapter.ViewHolder holder, AudioFile item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TrackListAdapter.SelectListener listener = this.holder.adapter.listener;
        if (listener != null) {
            // The cast requires the listener to be an AudioPickerFragment.ListenerAdapter.
            AudioListPresenter presenter = ((AudioPickerFragment.ListenerAdapter) listener).fragment.presenter;
            if (item != null) {
                // The previously current track is passed to stopPlayback before it is replaced.
                if (presenter.audio != null) {
                    presenter.stopPlayback(presenter.audio);
                }

                presenter.audio = item;
                // TrackListAdapter draws rank 2 as the animated playing icon, which is why the
                // list is redrawn right after this.
                presenter.audio.rank = 2;
                ((AudioPickerFragment) presenter.screen).audioAdapter.notifyDataSetChanged();
                // The previous player is released and cleared before it is replaced, so the
                // presenter holds at most one prepared player.
                if (presenter.player != null) {
                    presenter.player.release();
                    presenter.player = null;
                }

                presenter.player = new SimpleMediaPlayer();
                presenter.player.path = item.filePath;
                presenter.player.listener = new PreviewPlayerListener(presenter);
                presenter.player.prepare();
            }
        }

    }
}
