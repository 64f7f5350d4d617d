package app.ui.list;

import android.view.View;

import app.media.model.AudioFile;
import app.picker.AudioPickerFragment;

/**
 * Playing-icon click: passes the row's track to the presenter's stopPlayback.
 */
public class PlayTrackClickListener implements View.OnClickListener {
    public final TrackListAdapter.ViewHolder holder;
    public final AudioFile item;

    public PlayTrackClickListener(TrackListAdapter.ViewHolder holder, AudioFile item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TrackListAdapter.SelectListener listener = this.holder.adapter.listener;
        // Does nothing until the adapter has a listener, which must be an
        // AudioPickerFragment.ListenerAdapter.
        if (listener != null) {
            ((AudioPickerFragment.ListenerAdapter) listener).fragment.presenter.stopPlayback(item);
        }

    }
}
