/*
 * Holds the state of an audio picker screen: a preview player, a load task, the current audio and
 * its index. It also holds the callback that moves the screen between its loading, list and empty
 * panels. listCallback is built as a field initializer and casts screen to AudioPickerFragment on
 * every call.
 */
package app.audio.task;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.media.model.AudioFile;
import app.media.player.SimpleMediaPlayer;
import app.picker.AudioPickerFragment;
import app.task.async.AsyncRunner;
import app.ui.contract.AudioPickerView;
import app.ui.list.TrackListAdapter;

/**
 * Loads the AudioPickerFragment list and stops its preview. screen must be that fragment.
 */
public class AudioListPresenter {
    /**
     * Preview player. stopPlayback releases it and sets it to null, so a later preview needs a new
     * instance.
     */
    public SimpleMediaPlayer player;
    public AudioPickerView screen;
    public AsyncRunner<Void, List<AudioFile>> loadTask;
    public AudioFile audio;
    /**
     * Index of the current audio.
     */
    public int index;

    /**
     * A null audio does nothing. Otherwise the track gets rank 1, the list redraws, and player
     * is released and nulled once.
     */
    public void stopPlayback(AudioFile audio) {
        boolean success = audio != null;
        if (success) {
            audio.rank = 1;
            ((AudioPickerFragment) screen).audioAdapter.notifyDataSetChanged();
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    public AudioListPresenter(AudioPickerView screen) {
        this.screen = screen;
    }



    /**
     * The field initializer runs before the constructor body, but screen is read only when a
     * callback runs, so it sees the value set in the constructor.
     */
    public AsyncRunner.ResultCallback<List<AudioFile>> listCallback  = new AsyncRunner.ResultCallback<List<AudioFile>>() {
        @Override
        public void onStart() {
            AudioPickerFragment fragment = (AudioPickerFragment) screen;
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(List<AudioFile> tracks) {
            // Only null is replaced here. An empty list is kept as is, and in both cases the list
            // panel shows rather than the empty panel.
            if (tracks == null) {
                tracks = new ArrayList<>();
            }
            AudioPickerFragment fragment = (AudioPickerFragment) screen;
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.loadingLayout.setVisibility(View.GONE);
            TrackListAdapter adapter = fragment.audioAdapter;
            adapter.tracks = tracks;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure() {
            AudioPickerFragment fragment = (AudioPickerFragment) screen;
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.GONE);
        }
    };
}
