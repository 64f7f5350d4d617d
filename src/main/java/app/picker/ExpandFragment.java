/*
 * Builds the selection panel's view: a drag-sortable RecyclerView of the selected tracks, plus a
 * header whose clicks go to an ExpandController built over this fragment. The event-bus
 * subscription lasts only from onCreateView to onDestroyView, so ReturnResultAction refreshes the
 * adapter only while the view and adapter exist.
 */
package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ReturnResultAction;
import app.audio.task.ExpandController;
import app.common.AppUtils;
import app.ui.contract.DialogHost;
import app.ui.list.SelectedTrackRecyclerAdapter;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The selection panel of merge and mix: the files in the shared AudioCache, which can be dragged
 * into order or removed. A tap on the header toggles the list's height; every selection change
 * refreshes it.
 */
public class ExpandFragment extends Fragment implements DialogHost {

    public View expandView;
    public SelectedTrackRecyclerAdapter adapter;
    public RecyclerViewDragDropManager dragManager;
    public ExpandController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bar_select_expand, container, false);
        RecyclerView listView = view.findViewById(R.id.selected_list_view);
        // Kept as the list itself, not the whole inflated layout; the header toggle acts on this
        // fragment.
        expandView = listView;
        controller = new ExpandController(this);
        view.findViewById(R.id.expand_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.toggleExpand();
            }
        });
        adapter = new SelectedTrackRecyclerAdapter(inflater.getContext());
        dragManager = new RecyclerViewDragDropManager();
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The drag manager needs its own wrapper around the adapter to intercept drags; the bare
        // adapter would show rows but not reorder them.
        listView.setAdapter(dragManager.createWrappedAdapter(adapter));
        // Attached only after the wrapped adapter is set, so the manager sees the adapter it
        // wraps.
        dragManager.attachRecyclerView(listView);
        // Registered here and unregistered in onDestroyView, matching the view's lifetime rather
        // than the fragment's.
        AppUtils.registerEvents(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionChanged(ReturnResultAction action) {
        // Redraws every row, because the event does not say which entry changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        AppUtils.unregisterEvents(this);
        // Releases the drag manager's hold on the RecyclerView before the view is torn down.
        dragManager.release();
        super.onDestroyView();
    }
}
