package app.ui.list;

import android.view.View;

import app.media.model.AudioFile;

import com.lab.editor.acts.AppCompatMerge;

/**
 * Forwards a row tap to the host's presenter; the adapter's listener must be an
 * AppCompatMerge.ItemListener or the cast below throws.
 */
public class TrackClickListener implements View.OnClickListener {

  public final TrackRecyclerAdapter owner;
  public final AudioFile item;

  public TrackClickListener(final TrackRecyclerAdapter owner, final AudioFile item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(final View view) {
    // Read at click time, so a listener set after binding still receives the tap; with none set,
    // the tap is ignored.
    TrackRecyclerAdapter.Listener listener = owner.listener;
    if (listener != null) {
      ((AppCompatMerge.ItemListener) listener).host.taskController.stopPlayback(item);

    }
  }
}
