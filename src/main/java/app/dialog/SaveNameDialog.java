/*
 * Asks for a name to save under and proposes one that is not yet taken. On construction it starts
 * NamesLoadTask with the tag. When the names arrive, the callback fills the field with the default
 * name plus the first free number suffix. A text watcher marks the name invalid when it is empty
 * or already in the loaded list. OK passes the trimmed name to the NameConfirmListener and
 * dismisses, but only while the name is marked valid.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.media.task.NamesLoadTask;
import app.task.async.AsyncRunner;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.ArrayList;
import java.util.List;

public class SaveNameDialog extends Dialog {

    public NameConfirmListener listener;

    public String defaultName;
    public List<String> existingNames;

    public View dividerView;
    public EditText nameEdit;
    public NamesLoadTask namesLoadTask;
    public TextView errorView;

    /**
     * Starts false, so OK does nothing until the load callback or a valid edit sets it.
     */
    public boolean nameValid;

    public String tag;

    public SaveNameDialog(Context context, String defaultName, String tag) {
        super(context, R.style.AllDialogTheme);
        this.defaultName = defaultName;
        this.tag = tag;
        setContentView(R.layout.option_save_name);
        nameEdit = (EditText) findViewById(R.id.name_view);
        nameEdit.addTextChangedListener(nameWatcher);
        dividerView = findViewById(R.id.divider_view);
        errorView = (TextView) findViewById(R.id.error_view);
        findViewById(R.id.cancel_view).setOnClickListener(cancelClickListener);
        findViewById(R.id.ok_view).setOnClickListener(okClickListener);
        namesLoadTask = new NamesLoadTask(this.tag);
        namesLoadTask.listener = namesLoadedCallback;
        // The task runs asynchronously; until its callback, existingNames is null and the watcher
        // checks only for an empty name.
        namesLoadTask.execute(new Void[0]);
    }

    public AsyncRunner.ResultCallback namesLoadedCallback = new AsyncRunner.ResultCallback() {
        @Override
        public void onSuccess(Object data) {
            // data must be a List of String or null; null or an empty list adds nothing before the
            // default name.
            List<String> names = (List<String>) data;
            if (existingNames == null) {
                existingNames = new ArrayList<>();
            } else {
                existingNames.clear();
            }
            if (names != null && names.size() > 0) {
                existingNames.addAll(names);
            }
            // The default name is added to the taken list itself, so the proposal always gets a
            // suffix, and typing the bare default is rejected as a duplicate.
            existingNames.add(defaultName);
            int count = 0;
            int index = 0;
            String finalName = defaultName;
            // Checks suffixes 1 to 999 after the default. With names "Song" and "Song 1" taken and
            // default "Song", it settles on "Song 2". If every candidate is taken, the field and
            // nameValid are left unchanged.
            while (count < 1000) {
                if (existingNames.contains(finalName)) {
                    index++;
                    finalName = defaultName + " " + index;
                    count++;
                } else {
                    // setText fires the watcher, which checks the proposal against the list;
                    // nameValid is then set true here.
                    nameEdit.setText(finalName);
                    nameEdit.setSelection(nameEdit.getText().length());
                    nameValid = true;
                    break;
                }
            }
        }

    };

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only emptiness is rechecked after trimming; duplicates were already caught by the
            // watcher, which cleared nameValid.
            if (nameValid) {
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    dividerView.setBackgroundColor(getContext().getResources().getColor(R.color.color_red));
                    errorView.setText(R.string.msg_emptyname);
                    errorView.setVisibility(View.VISIBLE);
                    nameValid = false;
                } else {
                    if (listener != null) {
                        // With no listener set, the name is dropped but the dialog still closes.
                        listener.onNameConfirmed(name);
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        }
    };

    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed name is compared with equals through contains, so names differing only
            // in case count as distinct.
            String name = s.toString().trim();
            if (TextUtils.isEmpty(name)) {
                dividerView.setBackgroundColor(getContext().getResources().getColor(R.color.color_red));
                errorView.setText(R.string.msg_emptyname);
                errorView.setVisibility(View.VISIBLE);
                nameValid = false;
            } else if (existingNames != null && existingNames.size() > 0 && existingNames.contains(name)) {
                dividerView.setBackgroundColor(getContext().getResources().getColor(R.color.color_red));
                errorView.setText(R.string.msg_alreadyname);
                errorView.setVisibility(View.VISIBLE);
                nameValid = false;
            } else {
                dividerView.setBackgroundColor(getContext().getResources().getColor(R.color.color_view));
                errorView.setVisibility(View.GONE);
                nameValid = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public interface NameConfirmListener {

        void onNameConfirmed(String name);

    }

}
