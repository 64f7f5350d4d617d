package app.ui.list;

import android.view.View;

import app.media.model.VideoFile;
import app.picker.VideoListFragment;

/**
 * Hands the row's item to the presenter's stopPlayback; the adapter's listener must be a
 * VideoListFragment.ItemListener.
 */
public class VideoSelectClickListener implements View.OnClickListener {

  public final VideoListAdapter.ViewHolder holder;
  public final VideoFile item;

  public VideoSelectClickListener(final VideoListAdapter.ViewHolder holder, final VideoFile item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(final View v) {
    VideoListAdapter.ItemActionListener listener = holder.adapter.listener;
    // With no listener set, the tap does nothing.
    if (listener != null) {
      ((VideoListFragment.ItemListener) listener).fragment.presenter.stopPlayback(item);
    }
  }
}
