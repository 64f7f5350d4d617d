/*
 * Holds the state of a video picker screen: a load task, a preview player relay, the current video
 * and its position, and the list callback. The constructor creates a VideoFilesLoader and sets a
 * callback that moves the screen between loading, list and empty panels, casting screen to
 * VideoListFragment on every call. stopPlayback marks the item and calls releasePlayer.
 * releasePlayer clears prepared, releases and nulls the inner MediaPlayer, then drops the relay.
 */
package app.audio.task;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.media.model.VideoFile;
import app.media.player.MediaPlayerRelay;
import app.media.task.VideoFilesLoader;
import app.picker.VideoListFragment;
import app.task.async.AsyncRunner;
import app.ui.contract.VideoPickerView;

/**
 * Loads the VideoListFragment list and stops its preview. screen must be that fragment.
 */
public class VideoListPresenter {
    public VideoPickerView screen;
    public VideoFilesLoader loadTask;

    public MediaPlayerRelay player;
    public VideoFile video;
    public int position;

    public AsyncRunner.ResultCallback<List<VideoFile>> listCallback;

    /**
     * A null video does nothing. Otherwise the item gets rank 1, the list redraws, and the
     * player is released.
     */
    public void stopPlayback(VideoFile video) {
        boolean success = video != null;
        if (success) {
            video.rank = 1;
            ((VideoListFragment) screen).videoAdapter.notifyDataSetChanged();
            releasePlayer();
        }
    }
    /**
     * A second call finds player null and does nothing.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.prepared = false;
            if (player.player != null) {
                player.player.release();
                player.player = null;
            }
            player = null;
        }
    }
    public VideoListPresenter(VideoPickerView screen) {
        this.screen = screen;
        this.loadTask = new VideoFilesLoader();
        // One callback object is stored in listCallback and also set as the loader's listener.
        this.loadTask.listener = listCallback = new AsyncRunner.ResultCallback<List<VideoFile>>() {
            @Override
            public void onStart() {
                VideoListFragment fragment = (VideoListFragment) screen;
                // Show loading state
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<VideoFile> tracks) {
                // Only null is replaced. An empty list still shows the list panel, not the empty
                // panel.
                if (tracks == null) {
                    tracks = new ArrayList<>();
                }
                VideoListFragment fragment = (VideoListFragment) screen;
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);
                // The adapter takes the loaded list itself, then redraws.
                fragment.videoAdapter.items = tracks;
                fragment.videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                VideoListFragment fragment = (VideoListFragment) screen;
                // Show empty state
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        };
    }
}
