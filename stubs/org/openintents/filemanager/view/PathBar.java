// Stand-in for the OpenIntents file manager's PathBar: a small working view that shows the current
// folder as one button per folder from the root down (a tap goes to that folder) and a manual-input
// mode, a text field that goes to the typed folder. Only the members the app calls, under the library's names.
package org.openintents.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PathBar extends LinearLayout {

    public enum Mode { STANDARD_INPUT, MANUAL_INPUT }

    /** Told each time the current folder changes. */
    public interface OnDirectoryChangedListener {
        void directoryChanged(File dir);
    }

    private Mode mode = Mode.STANDARD_INPUT;
    private File currentDirectory;
    /** The root folder. */
    private File initialDirectory;
    public OnDirectoryChangedListener listener;

    private final LinearLayout buttons;
    private final HorizontalScrollView scroll;
    private final EditText pathEdit;

    public PathBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buttons = new LinearLayout(context);
        scroll = new HorizontalScrollView(context);
        scroll.addView(buttons);
        addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pathEdit = new EditText(context);
        pathEdit.setSingleLine(true);
        pathEdit.setVisibility(GONE);
        pathEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                cd(v.getText().toString());
                switchToStandardInput();
                return true;
            }
        });
        addView(pathEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView edit = label("Type path");
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToManualInput();
            }
        });
        addView(edit);
    }

    public Mode getMode() {
        return mode;
    }

    public File getCurrentDirectory() {
        return currentDirectory;
    }

    public File getInitialDirectory() {
        return initialDirectory;
    }

    /** Sets the root folder and goes there. */
    public void setInitialDirectory(File root) {
        initialDirectory = root;
        cd(root.getAbsolutePath());
    }

    /** Shows a text field with the current folder's path. */
    public void switchToManualInput() {
        mode = Mode.MANUAL_INPUT;
        pathEdit.setText(currentDirectory == null ? "" : currentDirectory.getAbsolutePath());
        scroll.setVisibility(GONE);
        pathEdit.setVisibility(VISIBLE);
    }

    /** Leaves manual input. */
    public void switchToStandardInput() {
        mode = Mode.STANDARD_INPUT;
        pathEdit.setVisibility(GONE);
        scroll.setVisibility(VISIBLE);
    }

    /** Goes to the folder at path; false (and no change) when it is not a folder. */
    public boolean cd(String path) {
        File dir = path == null ? null : new File(path);
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        currentDirectory = dir;
        // One button per folder from the root (or the file system's root) down to dir.
        List<File> chain = new ArrayList<>();
        for (File f = dir; f != null; f = f.getParentFile()) {
            chain.add(0, f);
            if (f.equals(initialDirectory)) {
                break;
            }
        }
        buttons.removeAllViews();
        for (final File f : chain) {
            TextView button = label(f.getName().isEmpty() ? "/" : f.getName() + " /");
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cd(f.getAbsolutePath());
                }
            });
            buttons.addView(button);
        }
        if (listener != null) {
            listener.directoryChanged(dir);
        }
        return true;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFF212121);
        view.setPadding(12, 12, 12, 12);
        return view;
    }
}
