/*
 * Lists the current folder for picking a file. onCreateView builds the list and its adapter, then
 * registers this fragment as the PathBar's listener and starts the bar at external storage.
 * directoryChanged refills files and the adapter in the same order, so onItemClick can map a row
 * position straight back to its File.
 */
package app.browser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.openintents.filemanager.view.PathBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The folders and files of the current folder under a PathBar, from external storage down. A tap
 * on a folder opens it; a tap on a file is broadcast as ACTION_FILE_PICKED with its path under
 * "org.openintents.extra.FILE_PATH".
 */
public class FileBrowser extends Fragment implements PathBar.OnDirectoryChangedListener, AdapterView.OnItemClickListener {

    /**
     * SelectedFragment registers its receiver for this same action.
     */
    public static final String ACTION_FILE_PICKED = "org.openintents.action.FILE_PICKED";

    public PathBar pathBar;
    public ListView listView;
    /**
     * Index i here is always row i of adapter, because both are rebuilt together in
     * directoryChanged.
     */
    public List<File> files = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bar_file_browser, container, false);
        listView = view.findViewById(R.id.file_list_view);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        pathBar = view.findViewById(R.id.path_bar);
        pathBar.listener = this;
        pathBar.setInitialDirectory(Environment.getExternalStorageDirectory());
        return view;
    }

    /**
     * Lists dir: visible folders first, then visible files, each by name ignoring case.
     */
    @Override
    public void directoryChanged(File dir) {
        File[] listed = dir.listFiles();
        files.clear();
        // listFiles returns null for an unreadable folder, and the list is then simply empty.
        if (listed != null) {
            for (File f : listed) {
                if (!f.isHidden()) {
                    files.add(f);
                }
            }
        }
        // "b/", "A.mp3" and "Z/" sort as "b/", "Z/", "A.mp3". Folders come first, then each group
        // is ordered by name ignoring case.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        adapter.clear();
        for (File f : files) {
            // A trailing "/" marks folders in the shown text only; files keeps the real File.
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            // The list is not changed here. Navigation goes through the path bar.
            pathBar.cd(file.getAbsolutePath());
            return;
        }
        Intent intent = new Intent(ACTION_FILE_PICKED);
        // Giving the package limits delivery to this app's own receivers.
        intent.setPackage(requireContext().getPackageName());
        intent.putExtra("org.openintents.extra.FILE_PATH", file.getAbsolutePath());
        requireContext().sendBroadcast(intent);
    }
}
