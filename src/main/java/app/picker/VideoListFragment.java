/*
 * Lists video files and routes a tapped video by the integer source code passed in the FROM
 * argument. setupViews builds the list and adapter; loadData creates the presenter, stores the
 * code in presenter.position and, unless the code is 10001, starts the presenter's loadTask. The
 * click listener reads that position: 10005 opens the video-to-audio activity with the file, 20005
 * runs VideoToAudioAction, and either path finishes the host activity.
 */
package app.picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.action.VideoToAudioAction;
import app.ui.list.VideoListAdapter;
import app.base.BaseFragment;
import app.ui.contract.VideoPickerView;
import app.media.model.VideoFile;
import app.audio.task.VideoListPresenter;

import com.lab.editor.acts.AppCompatVideoAudio;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class VideoListFragment extends BaseFragment implements VideoPickerView {


    public ListView listView;
    public VideoListPresenter presenter;
    public LinearLayout loadingLayout;
    public LinearLayout emptyLayout;
    public VideoListAdapter videoAdapter;

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.msg_galleryfile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bar_select_video, container, false);
    }

    @Override
    public void setupViews() {
        // Uses getView(), so this must follow onCreateView.
        listView = getView().findViewById(R.id.video_list_view);
        videoAdapter = new VideoListAdapter(getContext());
        videoAdapter.listener = new ItemListener(this);
        listView.setAdapter(videoAdapter);
        listView.setOnItemClickListener(itemClickListener);

        loadingLayout = getView().findViewById(R.id.loading_layout);
        emptyLayout = getView().findViewById(R.id.empty_layout);
    }

    @Override
    public void loadData() {
        presenter = new VideoListPresenter(this);
        Bundle bundle = getArguments();
        // The assignment inside the condition stores FROM, defaulting to 10001, in
        // presenter.position even when it is 10001; with no arguments nothing is stored and
        // nothing loads.
        if (bundle != null && 10001 != (presenter.position = bundle.getInt("FROM", 10001))) {
            // Loading uses the task the presenter already holds instead of one chosen here.
            presenter.loadTask.execute(new Void[0]);
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Requires loadData to have run, since presenter is only assigned there.
            VideoListPresenter presenter = VideoListFragment.this.presenter;
            VideoFile item = videoAdapter.getItem(position);
            if (item == null) {
                return;
            }
            int from = presenter.position;
            if (from == 10005) {
                // The context comes from the presenter's screen cast to Fragment, which holds
                // because loadData builds the presenter with this fragment.
                Context context = ((Fragment) presenter.screen).getContext();
                Intent intent = new Intent(context, AppCompatVideoAudio.class);
                intent.putExtra("VIDEO", item);
                context.startActivity(intent);
            } else {
                // Any code other than 10005 and 20005 returns here, leaving the activity open.
                if (from != 20005) {
                    return;
                }
                new VideoToAudioAction(item).run();
            }
            ((VideoListFragment) presenter.screen).getActivity().finish();
        }
    };

    /**
     * The adapter's listener: the row click listeners reach this fragment's presenter through it.
     */
    public static class ItemListener implements VideoListAdapter.ItemActionListener {
        /**
         * Final, so it stays bound to the fragment given in setupViews.
         */
        public final VideoListFragment fragment;

        public ItemListener(VideoListFragment fragment) {
            this.fragment = fragment;
        }
    }

    public FragmentActivity getHostActivity() {
        // Returns null while the fragment is detached, as getActivity() does.
        return getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Needs loadData to have run first; stops playback of the video the presenter tracks.
        presenter.stopPlayback(presenter.video);
    }

}
