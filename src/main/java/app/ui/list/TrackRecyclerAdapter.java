/*
 * Backs the merge screen's draggable RecyclerView of tracks. Each row shows a cover, a title, a
 * size-time-extension line, and either a play icon or an animated playing icon chosen by the
 * track's rank. The play, playing and more icons pass the track or the position to
 * ItemSelectClickListener, TrackClickListener and EditClickListener. Reordering moves items inside
 * this adapter's own tracks list, and updateEmptyView switches the host activity between its list
 * and empty layouts through the callback. The listener, callback and removedListener fields are
 * marker types that other classes cast to concrete handlers.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.task.ActionParams;
import app.common.AppUtils;
import app.util.Utils;
import app.media.model.AudioFile;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.lab.editor.acts.AppCompatMerge;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.ArrayList;

public class TrackRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DraggableItemAdapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<AudioFile> tracks;
    public Listener listener;
    public Callback callback;
    public OnTrackRemovedListener removedListener;
    /**
     * There is one instance per adapter, created at field initialization and holding this adapter.
     */
    public ActionParams.ActionListener optionListener = new OptionActionListener(this);

    public TrackRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // This must be set before the RecyclerView observes the adapter, which is why it is done
        // in the constructor.
        this.setHasStableIds(true);
    }


    // Shows the list when it has items, otherwise the empty view.
    public final void updateEmptyView() {
        // Without a callback, both layouts are left untouched.
        if (this.callback == null) {
            return;
        }

        // The callback must be an AppCompatMerge.EmptyCallback, whose activity owns listLayout and
        // emptyLayout. Example: 3 tracks show the list, while a null or empty list shows the empty
        // layout.
        if (this.getItemCount() > 0) {
            ((AppCompatMerge.EmptyCallback) this.callback).activity.listLayout.setVisibility(View.VISIBLE);
            ((AppCompatMerge.EmptyCallback) this.callback).activity.emptyLayout.setVisibility(View.GONE);
        } else {
            ((AppCompatMerge.EmptyCallback) this.callback).activity.listLayout.setVisibility(View.GONE);
            ((AppCompatMerge.EmptyCallback) this.callback).activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a drag each moved track reports its new index as its id.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.m_merge_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null list binds nothing, and getItemCount() reports 0 in that case.
        AudioFile item = this.tracks == null ? null : this.tracks.get(position);

        if (item != null) {
            Utils.applyOptions(R.drawable.btn_main_audio_first,
            Glide.with(MusicEditorApplication.getAppContext()).load(item.filePath)).into(holder.coverView);
            holder.titleView.setText(item.title);
            holder.descriptionView.setText(String.format("%s   %s   %s", new Object[]{AppUtils.formatSize(item.size), AppUtils.formatTime(item.duration), item.extension}));

            // Rank 2 hides the play icon and starts the playing animation; rank 1 does the reverse
            // and stops it. Other ranks keep whatever the recycled row last showed.
            if (item.rank == 2) {
                holder.playView.setVisibility(View.GONE);
                holder.playingView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.playingView.getDrawable()).start();
            } else if (item.rank == 1) {
                holder.playView.setVisibility(View.VISIBLE);
                holder.playingView.setVisibility(View.GONE);
                ((AnimationDrawable) holder.playingView.getDrawable()).stop();
            }

            // ItemSelectClickListener sets the tapped track's rank to 2 and calls
            // notifyDataSetChanged, which returns here to show the playing icon.
            holder.playView.setOnClickListener(new ItemSelectClickListener(this, item));
            holder.playingView.setOnClickListener(new TrackClickListener(this, item));
            // The more icon gets the position captured at bind time, not the track itself.
            holder.moreView.setOnClickListener(new EditClickListener(this, position));
        }
    }


    @Override
    public int getItemCount() {
        return this.tracks == null ? 0 : this.tracks.size();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean dropped) {
        // A full rebind after the drop redraws every row for its final position.
        this.notifyDataSetChanged();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition != toPosition && this.tracks != null) {
            // Example: moving [A,B,C] from 2 to 0 removes C, then inserts it first to give
            // [C,A,B]. Equal positions or a null list change nothing.
            this.tracks.add(toPosition, this.tracks.remove(fromPosition));
            this.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder viewHolder, int position) {
        return null;
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder viewHolder, int position, int x, int y) {
        TrackRecyclerAdapter.ViewHolder holder = (TrackRecyclerAdapter.ViewHolder)viewHolder;
        LinearLayout rootLayout = holder.rootLayout;
        // Dragging starts only when the touch is on the drag handle.
        x -= rootLayout.getLeft() + (int)(rootLayout.getTranslationX() + 0.5F);
        // Example: a rootLayout top of 10 and translationY of -2.3 give 10 + (int)(-1.8) = 9, so a
        // touch at y 50 is tested at 41 relative to rootLayout.
        y -= rootLayout.getTop() + (int)(rootLayout.getTranslationY() + 0.5F);
        return AppUtils.hitTest(holder.dragView, x, y);
    }

    public interface Callback {
    }

    public interface Listener {
    }

    /**
     * Menu actions of MergeOptionDialog apply to this adapter.
     */
    public static class OptionActionListener implements ActionParams.ActionListener {
        public final TrackRecyclerAdapter adapter;

        public OptionActionListener(TrackRecyclerAdapter adapter) {
            this.adapter = adapter;
        }
    }

    /**
     * Marker type; MergeOptionDialog casts it to AppCompatMerge.TrackRemovedHandler.
     */
    public interface OnTrackRemovedListener {
    }

    /**
     * Looks up all row views once; rootLayout and dragView feed the drag hit test.
     */
    public class ViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView coverView;
        public ImageView dragView;
        public ImageView playView;
        public ImageView playingView;
        public ImageView moreView;
        public LinearLayout rootLayout;
        public TextView titleView;
        public TextView descriptionView;

        public ViewHolder(View view) {
            super(view);
            this.rootLayout = (LinearLayout)view.findViewById(R.id.root_layout);
            this.dragView = (ImageView)view.findViewById(R.id.drag_view);
            this.coverView = (ImageView)view.findViewById(R.id.cover_view);
            this.titleView = (TextView)view.findViewById(R.id.title_view);
            this.descriptionView = (TextView)view.findViewById(R.id.description_view);
            this.playView = (ImageView)view.findViewById(R.id.play_view);
            this.playingView = (ImageView)view.findViewById(R.id.playing_view);
            this.moreView = (ImageView)view.findViewById(R.id.more_view);
        }
    }
}
