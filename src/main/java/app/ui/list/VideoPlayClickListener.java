/*
 * Handles the play tap on a video row by first asking the system to open the file in an external
 * video viewer. If that throws, the file plays in the app through the list presenter and a new
 * MediaPlayerRelay. After either branch the tapped item becomes the adapter's selectedItem, which
 * the next successful tap uses to reset that row from rank 2 to 1.
 */
package app.ui.list;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.audio.task.FinishCheckListener;
import app.audio.task.VideoListPresenter;
import app.media.model.VideoFile;
import app.media.player.MediaPlayerRelay;
import app.picker.VideoListFragment;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

import java.io.File;

public class VideoPlayClickListener implements View.OnClickListener {

  public final VideoListAdapter.ViewHolder holder;
  public final VideoFile item;

  public VideoPlayClickListener(final VideoListAdapter.ViewHolder holder, final VideoFile video) {
    this.holder = holder;
    this.item = video;
  }

  @Override
  public void onClick(final View v) {
    try {
      final Intent intent = new Intent(Intent.ACTION_VIEW);
      // The activity is started from the application context, which Android only allows with
      // FLAG_ACTIVITY_NEW_TASK.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setDataAndType(Uri.parse(item.filePath), "video/*");
      MusicEditorApplication.getAppContext().startActivity(intent);
      final VideoListAdapter adapter = holder.adapter;
      VideoFile selected = adapter.selectedItem;
      // After handing off to the viewer, the previously selected row stops showing as playing.
      if (selected != null && selected.rank == 2) {
        selected.rank = 1;
        adapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      // No external player could be opened: play the file in the app instead
      VideoListAdapter.ItemActionListener listener = holder.adapter.listener;
      if (listener != null) {
        // The adapter's listener must be a VideoListFragment.ItemListener and the presenter's
        // screen a VideoListFragment, or these casts throw.
        VideoListPresenter presenter = ((VideoListFragment.ItemListener) listener).fragment.presenter;
        if (item != null) {
          // The item playing so far goes to stopPlayback before the new item replaces it as
          // current.
          VideoFile playing = presenter.video;
          if (playing != null) {
            presenter.stopPlayback(playing);
          }
          presenter.video = item;
          item.rank = 2;
          ((VideoListFragment) presenter.screen).videoAdapter.notifyDataSetChanged();
          // The old player is released before the new relay replaces it as presenter.player.
          presenter.releasePlayer();
          MediaPlayerRelay relay = new MediaPlayerRelay();
          presenter.player = relay;
          String path = relay.path = item.filePath;
          relay.listener = new FinishCheckListener(presenter);
          // An empty or null path reports -10001 without creating a MediaPlayer, while a failure
          // during player setup reports -10002.
          if (TextUtils.isEmpty(path)) {
            if (relay.listener != null) {
              ((FinishCheckListener) relay.listener).onError(-10001);
            }
          } else {
            relay.prepared = false;
            MediaPlayer mediaPlayer = relay.player;
            if (mediaPlayer != null) {
              mediaPlayer.release();
              relay.player = null;
            }
            try {
              relay.player = new MediaPlayer();
              relay.player.setDataSource(relay.path);
              // The relay receives the prepared, completion and error callbacks; prepareAsync
              // returns before preparation ends, so readiness reaches the relay later.
              relay.player.setOnPreparedListener(relay);
              relay.player.setOnCompletionListener(relay);
              relay.player.setOnErrorListener(relay);
              relay.player.prepareAsync();
            } catch (Exception e2) {
              // The logged message joins the error text, the path, whether the file exists and its
              // length, for example "msg/path/true/2048".
              StringBuffer buffer = new StringBuffer().append(e2.getMessage()).append("/")
                  .append(relay.path);
              File file = new File(relay.path);
              buffer.append("/").append(file.exists()).append("/").append(file.length());
              new Exception(buffer.toString()).printStackTrace();
              if (relay.listener != null) {
                ((FinishCheckListener) relay.listener).onError(-10002);
              }
            }
          }
        }
      }
    }

    // Runs after either branch, so the next tap sees this item as the selected one.
    holder.adapter.selectedItem = item;
  }
}
