/*
 * Shows a full-screen menu of actions on one track in a merge list: remove it, or move it up,
 * down, to the top or to the bottom. Each action reads the position, item count and listener held
 * by ActionParams, reaches the TrackRecyclerAdapter through that listener, and then closes the
 * dialog, even when no listener is set. Tapping the root layout only closes it. A removal also
 * updates the merge activity's selection through the adapter's removed-listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import app.audio.task.ActionParams;
import app.media.model.AudioFile;
import app.ui.contract.ResultMarker;
import app.ui.list.TrackRecyclerAdapter;

import com.lab.editor.acts.AppCompatMerge;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.ArrayList;

public class MergeOptionDialog extends Dialog implements ResultMarker {

    public ActionParams menuModel;

    public MergeOptionDialog(Context context, int startOffset, int endOffset) {
        super(context, R.style.AllDialogTheme);
        // The handlers read position, itemCount and listener from these params, and reach this
        // dialog again through their view field.
        menuModel = new ActionParams(this, startOffset, endOffset);
        setContentView(R.layout.option_merge);
        findViewById(R.id.root_layout).setOnClickListener(menuClickListener);
        findViewById(R.id.move_to_down_view).setOnClickListener(menuClickListener);
        findViewById(R.id.move_to_up_view).setOnClickListener(menuClickListener);
        findViewById(R.id.move_to_bottom_view).setOnClickListener(menuClickListener);
        findViewById(R.id.move_to_top_view).setOnClickListener(menuClickListener);
        findViewById(R.id.remove_view).setOnClickListener(menuClickListener);
    }

    /**
     * Dismisses only while showing. Unlike the play dialogs, exceptions from dismiss are not
     * caught here.
     */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Every branch ends in closeDialog, so one tap runs at most one action.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActionParams params = menuModel;
            int id = v.getId();
            if (id == R.id.remove_view) {
                ActionParams.ActionListener listener = params.listener;
                if (listener != null) {
                    int position = params.position;
                    // The listener must be a TrackRecyclerAdapter.OptionActionListener; any other
                    // ActionListener makes this cast throw ClassCastException.
                    TrackRecyclerAdapter adapter = ((TrackRecyclerAdapter.OptionActionListener) listener).adapter;
                    ArrayList<AudioFile> items = adapter.tracks;
                    if (items != null) {
                        // Only rank 2 items are also taken out of the activity's selection, so
                        // that selection does not keep a track that has left the list.
                        AudioFile removed = items.remove(position);
                        // items.remove(int) throws IndexOutOfBoundsException when position is
                        // outside the list, before any refresh runs.
                        if (removed != null && removed.rank == 2) {
                            // The removed-listener must be an AppCompatMerge.TrackRemovedHandler,
                            // whose activity selection receives the removal.
                            TrackRecyclerAdapter.OnTrackRemovedListener removedListener = adapter.removedListener;
                            if (removedListener != null) {
                                ((AppCompatMerge.TrackRemovedHandler) removedListener).activity.selection.remove(removed);
                            }
                        }
                        // Both refreshes run after the removal, whatever the removed item's rank.
                        adapter.notifyDataSetChanged();
                        adapter.updateEmptyView();
                    }
                }
                ((MergeOptionDialog) params.view).closeDialog();
            } else if (id == R.id.root_layout) {
                ((MergeOptionDialog) params.view).closeDialog();
            } else if (id == R.id.move_to_bottom_view) {
                ActionParams.ActionListener listener = params.listener;
                if (listener != null) {
                    int position = params.position;
                    // The bottom target is the last index: with itemCount 5 and position 1, the
                    // track goes to index 4.
                    int target = params.itemCount - 1;
                    ((TrackRecyclerAdapter.OptionActionListener) listener).adapter.onMoveItem(position, target);
                }
                ((MergeOptionDialog) params.view).closeDialog();
            } else if (id == R.id.move_to_down_view) {
                int position = params.position;
                int target = position + 1;
                int itemCount = params.itemCount;
                // Clamps to the last index: position 4 of 5 gives target 5, cut back to 4, so
                // onMoveItem receives 4 and 4.
                if (target >= itemCount) {
                    target = itemCount - 1;
                }
                ActionParams.ActionListener listener = params.listener;
                if (listener != null) {
                    ((TrackRecyclerAdapter.OptionActionListener) listener).adapter.onMoveItem(position, target);
                }
                ((MergeOptionDialog) params.view).closeDialog();
            } else if (id == R.id.move_to_top_view) {
                // Moving to the top always targets index 0, whatever the current position.
                ActionParams.ActionListener listener = params.listener;
                if (listener != null) {
                    int position = params.position;
                    ((TrackRecyclerAdapter.OptionActionListener) listener).adapter.onMoveItem(position, 0);
                }
                ((MergeOptionDialog) params.view).closeDialog();
            } else if (id == R.id.move_to_up_view) {
                int position = params.position;
                int target = 0;
                // The up target is position - 1, floored at 0: position 3 gives 2, while positions
                // 1 and 0 both give 0.
                if (position - 1 > 0) {
                    target = position - 1;
                }
                ActionParams.ActionListener listener = params.listener;
                if (listener != null) {
                    ((TrackRecyclerAdapter.OptionActionListener) listener).adapter.onMoveItem(position, target);
                }
                ((MergeOptionDialog) params.view).closeDialog();
            }
        }

    };

    @Override
    public void show() {
        super.show();
        // Layout params are set after super.show so the window fills the screen in both
        // directions.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

}
