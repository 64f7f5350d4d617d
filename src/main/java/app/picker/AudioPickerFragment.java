/*
 * Lists audio files for picking and routes the tapped file by the integer source code passed in
 * the FROM argument. setupViews builds the list and adapter first; loadData then creates the
 * presenter, stores the code in presenter.index and starts one of three file loaders, whose
 * results go to the presenter's callback. On a row tap the same code chooses one of three
 * outcomes: open an editor activity with the file and finish with an ad, add the file to the
 * shared AudioCache and run ReturnResultAction, or run a per-file action and finish. onPause stops
 * any playback the presenter tracks.
 */
package app.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import app.action.CompressAction;
import app.action.ConvertAction;
import app.action.MutePartAction;
import app.action.PartitionAction;
import app.action.ReverseAction;
import app.action.ReturnResultAction;
import app.action.SelectAudioEvent;
import app.action.SoundBoosterAction;
import app.action.SpeedAction;
import app.action.SplitAction;
import app.action.TagAction;
import app.action.TrimAction;
import app.ui.list.TrackListAdapter;
import app.base.BaseFragment;
import app.base.action.BaseAction;
import app.task.async.AsyncRunner;
import app.ui.contract.AudioPickerView;
import app.media.task.ExternalFilesLoader;
import app.media.task.InternalFilesLoader;
import app.media.task.Mp3FilesLoader;
import app.media.model.AudioFile;
import app.audio.task.AudioListPresenter;
import app.media.store.AudioCache;

import app.util.Utils;

import com.lab.editor.acts.AppCompatCompress;
import com.lab.editor.acts.AppCompatConvert;
import com.lab.editor.acts.AppCompatMutePart;
import com.lab.editor.acts.AppCompatPartition;
import com.lab.editor.acts.AppCompatReverse;
import com.lab.editor.acts.AppCompatSoundBooster;
import com.lab.editor.acts.AppCompatSpeed;
import com.lab.editor.acts.AppCompatSpilt;
import com.lab.editor.acts.AppCompatTag;
import com.lab.editor.acts.AppCompatTrim;
import com.lab.editor.ads.AppCompatFullScreenAds;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.ArrayList;

/**
 * Fields are public and filled in two steps: the views and adapter in setupViews, the presenter in
 * loadData; the click listener and onPause read both.
 */
public class AudioPickerFragment extends BaseFragment implements AudioPickerView {


    public AudioListPresenter presenter;
    public TrackListAdapter audioAdapter;
    public ListView listView;
    public LinearLayout loadingLayout;
    public LinearLayout emptyLayout;

    @Override
    public String getTitle() {
        // Resolved through the application context, so the title can be read without the
        // fragment's own context.
        return MusicEditorApplication.getAppContext().getString(R.string.msg_galleryfile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bar_select_audio, container, false);
    }

    @Override
    public void setupViews() {
        // Reads from getView(), so this must run after onCreateView has returned the inflated
        // layout.
        listView = getView().findViewById(R.id.audio_list_view);
        audioAdapter = new TrackListAdapter(getContext());
        // The adapter's listener keeps a reference back to this fragment.
        audioAdapter.listener = new ListenerAdapter(this);
        listView.setAdapter(audioAdapter);
        // Row taps go to itemClickListener, which dispatches on presenter.index.
        listView.setOnItemClickListener(itemClickListener);

        loadingLayout = getView().findViewById(R.id.loading_layout);
        emptyLayout = getView().findViewById(R.id.empty_layout);
    }

    @Override
    public void loadData() {
        // Assigned only here, so onPause() and the click handler fail with a null presenter if they run
        // before loadData.
        presenter = new AudioListPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing FROM key gives 10001, which is stored in the presenter but starts no
            // loader.
            int from = bundle.getInt("FROM", 10001);
            presenter.index = from;
            if (10001 != from) {
                // Pick the loader that lists the files this source accepts
                AsyncRunner loader;
                // Example: 10003 or 20004 selects ExternalFilesLoader, 10008 selects
                // Mp3FilesLoader, and any other code such as 10002 or 20001 selects
                // InternalFilesLoader.
                if (from != 10003 && from != 10004 && from != 20003 && from != 20004) {
                    if (from == 10008) {
                        loader = new Mp3FilesLoader();
                    } else {
                        loader = new InternalFilesLoader();
                    }
                } else {
                    loader = new ExternalFilesLoader();
                }
                // The presenter keeps the running loader, and the loader's listener is set to the
                // presenter's callback before execute is called.
                presenter.loadTask = loader;
                loader.listener = presenter.listCallback;
                loader.execute(new Void[0]);
            }
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Read at tap time, so it is the presenter built by the latest loadData call.
            AudioListPresenter presenter = AudioPickerFragment.this.presenter;
            AudioFile item = audioAdapter.getItem(position);
            // A null row item ends the tap with no navigation.
            if (item == null) {
                return;
            }
            // Branches that break fall through to the finish and ad after the switch; every branch
            // that returns skips them.
            int from = presenter.index;
            BaseAction action;
            switch (from) {
                case 10002:
                    // The tapped file is passed as the AUDIO extra with FLAG_ACTIVITY_NEW_TASK,
                    // which starting an activity from the application context requires.
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatTrim.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10003: {
                    ArrayList<AudioFile> selected = AudioCache.getInstance().items;
                    // With no selection list the file is dropped, but ReturnResultAction still runs.
                    if (selected != null) {
                        selected.add(item);
                    }
                    // The fragment stays open on this path, since the return skips the finish
                    // after the switch.
                    action = new ReturnResultAction(true);
                    action.run();
                    return;
                }
                case 10004:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatConvert.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10006:
                case 20003:
                case 20006: {
                    // At most two files can be selected here
                    if (AudioCache.getInstance().size() < 2) {
                        ArrayList<AudioFile> selected = AudioCache.getInstance().items;
                        if (selected != null) {
                            selected.add(item);
                        }
                        action = new ReturnResultAction(true);
                        action.run();
                        return;
                    }
                    Utils.showToast(R.string.msg_maxtwo, Toast.LENGTH_LONG);
                    return;
                }
                case 10007:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatCompress.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10008:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatTag.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10009:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatSpilt.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10010:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatReverse.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10011:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatSpeed.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10012:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatPartition.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10013:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatMutePart.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                case 10014:
                    Utils.startActivityWithExtra(MusicEditorApplication.getAppContext(), AppCompatSoundBooster.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", item);
                    break;
                default:
                    // Codes not matched above land here; 10001 and any other unmatched code return
                    // with no action and no finish.
                    switch (from) {
                        case 20001:
                            action = new SelectAudioEvent(item);
                            break;
                        case 20002:
                            action = new TrimAction(item);
                            break;
                        case 20004:
                            action = new ConvertAction(item);
                            break;
                        case 20007:
                            action = new CompressAction(item);
                            break;
                        case 20008:
                            action = new TagAction(item);
                            break;
                        case 20009:
                            action = new SplitAction(item);
                            break;
                        case 20010:
                            action = new ReverseAction(item);
                            break;
                        case 20011:
                            action = new SpeedAction(item);
                            break;
                        case 20012:
                            action = new PartitionAction(item);
                            break;
                        case 20013:
                            action = new MutePartAction(item);
                            break;
                        case 20014:
                            action = new SoundBoosterAction(item);
                            break;
                        default:
                            return;
                    }
                    // Each action built above runs first, then presenter.screen, cast back to this
                    // fragment, finishes the activity, with no ad on this path.
                    action.run();
                    ((AudioPickerFragment) presenter.screen).finish();
                    return;
            }
            ((AudioPickerFragment) presenter.screen).finish();
            // Only the break branches reach here, after the host activity has been asked to
            // finish.
            AppCompatFullScreenAds.showAd(MusicEditorApplication.getAppContext());
        }
    };

    /**
     * The adapter's listener: the row click listeners reach this fragment's presenter through it.
     */
    public static class ListenerAdapter implements TrackListAdapter.SelectListener {
        /**
         * Final, so it stays bound to the fragment passed in setupViews.
         */
        public final AudioPickerFragment fragment;

        public ListenerAdapter(AudioPickerFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Needs loadData to have run first, because presenter.audio is read through presenter.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops the audio the presenter tracks, so playback does not continue while the screen is
        // paused.
        presenter.stopPlayback(presenter.audio);
    }

    public void finish() {
        // Needs the fragment to be attached, since getActivity() supplies the activity that is
        // closed.
        getActivity().finish();
    }
}
