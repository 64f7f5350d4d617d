package app.audio.editor.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.audio.task.FilePickerController;
import app.base.BaseFragment;
import app.browser.FileBrowser;
import app.ui.contract.ItemMarker;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

/**
 * The picker's folder page: shows the FileBrowser of its FilePickerController (backHandler), which
 * hands a picked file on by the launch code under "FROM". Back walks the path bar up first.
 */
public class SelectedFragment extends BaseFragment implements ItemMarker {

    public FilePickerController backHandler;

    @Override
    public String getTitle() {
        return MusicEditorApplication.getAppContext().getString(R.string.picker_folders);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bar_select_folder, container, false);
    }

    @Override
    public void setupViews() {
        backHandler = new FilePickerController(this);
        getChildFragmentManager().beginTransaction().replace(R.id.file_browser_layout, backHandler.pathBar).commitNow();
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        backHandler.action = bundle == null ? 10001 : bundle.getInt("FROM", 10001);
        requireContext().registerReceiver(backHandler.fileReceiver, new IntentFilter(FileBrowser.ACTION_FILE_PICKED));
    }

    @Override
    public void onDestroyView() {
        requireContext().unregisterReceiver(backHandler.fileReceiver);
        super.onDestroyView();
    }

    /**
     * The picked file was handed on: the picker closes.
     */
    public void onFileHandled() {
        getActivity().finish();
    }
}
