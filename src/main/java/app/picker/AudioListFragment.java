package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.action.AudioDeletedEvent;
import app.audio.task.AudioFileLoader;
import app.base.BaseFragment;
import app.common.AppUtils;
import app.ui.contract.AudioListView;
import app.ui.list.TrackAdapter;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One creations tab: lists the files in a tool's output folder and reloads when files of its code
 * are deleted.
 */
public abstract class AudioListFragment extends BaseFragment implements AudioListView {
    public ListView listView;
    public View emptyLayout;
    public View loadingLayout;
    public TrackAdapter trackAdapter;
    public AudioFileLoader loader;

    public abstract String getOutputPath();

    public abstract int getTypeCode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bar_creation_audio, container, false);
    }

    @Override
    public void setupViews() {
        listView = requireView().findViewById(R.id.creation_list_view);
        emptyLayout = requireView().findViewById(R.id.empty_layout);
        loadingLayout = requireView().findViewById(R.id.loading_layout);
        trackAdapter = new TrackAdapter(requireActivity());
        trackAdapter.listener = new ActionHandler(this);
        listView.setAdapter(trackAdapter);
    }

    @Override
    public void loadData() {
        AppUtils.registerEvents(this);
        loader = new AudioFileLoader(this, getOutputPath());
        loader.loadTask.execute();
    }

    /**
     * The code the options menu of a row hands on, so a delete reloads this tab.
     */
    public int finishHost() {
        return getTypeCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioDeleted(AudioDeletedEvent event) {
        if (event.code == getTypeCode()) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        AppUtils.unregisterEvents(this);
        super.onDestroyView();
    }

    /**
     * The row listener of the TrackAdapter; it leads the more button back to this tab.
     */
    public static class ActionHandler implements TrackAdapter.ActionListener {
        public AudioListFragment fragment;

        public ActionHandler(AudioListFragment fragment) {
            this.fragment = fragment;
        }
    }
}
