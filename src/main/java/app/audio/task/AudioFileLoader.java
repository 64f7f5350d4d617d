/*
 * Connects a media loader task to an AudioListFragment screen and switches it between loading,
 * list and empty panels as the load goes on. The constructor builds the callback, stores the view,
 * creates the loader for the given path and sets the callback as the loader's listener. Each
 * callback casts view to AudioListFragment, so view must be that fragment. A successful load gives
 * its list to the adapter and redraws it.
 */
package app.audio.task;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.media.model.AudioFile;
import app.picker.AudioListFragment;
import app.task.async.AsyncRunner;
import app.ui.contract.AudioListView;
import app.ui.list.TrackAdapter;

public class AudioFileLoader {
    public AsyncRunner.ResultCallback<List<AudioFile>> callback;
    public AudioListView view;
    public app.media.task.AudioFileLoader loadTask;

    public AudioFileLoader(AudioListView view, String path) {
        // The callback reads view only when it runs, so creating it before view is assigned still
        // works.
        this.callback = createListCallback();
        this.view = view;
        this.loadTask = new app.media.task.AudioFileLoader(path);
        // Without this listener the loader's results never reach the screen.
        this.loadTask.listener = callback;
    }

    private AsyncRunner.ResultCallback<List<AudioFile>> createListCallback() {
        return new AsyncRunner.ResultCallback<List<AudioFile>>() {
            @Override
            public void onStart() {
                AudioListFragment fragment = (AudioListFragment) view;
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<AudioFile> tracks) {
                // A null or empty result becomes a new empty list, so the adapter always gets a
                // non-null list. The list panel still shows, not the empty panel.
                if (tracks == null || tracks.size() <= 0) {
                    tracks = new ArrayList<>();
                }
                AudioListFragment fragment = (AudioListFragment) view;
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.loadingLayout.setVisibility(View.GONE);
                TrackAdapter adapter = fragment.trackAdapter;
                adapter.tracks = tracks;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                AudioListFragment fragment = (AudioListFragment) view;
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
            }
        };
    }
}
