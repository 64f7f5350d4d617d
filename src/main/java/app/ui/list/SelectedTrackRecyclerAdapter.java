/*
 * Shows the tracks in the shared AudioCache as a draggable RecyclerView list. Each row has a
 * cover, a title, a size-time-extension line and a remove icon. The adapter keeps no list of its
 * own: counting, binding and reordering all read or change AudioCache.getInstance().items, so
 * other code that edits that list changes what is shown here. Drags start only from the row's drag
 * handle and move items inside the cached list.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.media.model.AudioFile;
import app.media.store.AudioCache;
import app.util.Utils;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.ArrayList;

public class SelectedTrackRecyclerAdapter extends RecyclerView.Adapter implements DraggableItemAdapter {
    public LayoutInflater inflater;


    @Override
    public long getItemId(int position) {
        // Ids are positions, so with stable ids on, a dragged track reports its new index as its
        // id.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.m_main_audio_list_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectedTrackRecyclerAdapter.ViewHolder holder = (SelectedTrackRecyclerAdapter.ViewHolder)viewHolder;
        AudioCache cache = AudioCache.getInstance();
        // If the cache list is null, nothing is bound and the row keeps whatever it was inflated
        // or last recycled with.
        AudioFile track = cache.items == null ? null : cache.items.get(position);

        if(track != null) {
            Utils.applyOptions(R.drawable.btn_main_audio_first,
                    Glide.with(MusicEditorApplication.getAppContext()).load(track.filePath)).into(holder.coverView);
            holder.titleView.setText(track.title);
            // Size, time and extension are formatted by AppUtils and joined with three spaces
            // between each.
            holder.descriptionView.setText(String.format("%s   %s   %s", new Object[]{AppUtils.formatSize(track.size), AppUtils.formatTime(track.duration), track.extension}));
            // A new listener is made on each bind so the remove icon acts on the track this
            // recycled row now shows.
            holder.removeView.setOnClickListener(new RemoveTrackClickListener(this, track));
        }

    }

    public SelectedTrackRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // This is set in the constructor because RecyclerView rejects changing stable ids once the
        // adapter has observers.
        this.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        AudioCache cache = AudioCache.getInstance();

        // The count comes from AudioCache.size(), so both the count and the bound items are read
        // from the cache.
        return cache.size();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean dropped) {
        this.notifyDataSetChanged();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        AudioCache cache = AudioCache.getInstance();
        ArrayList<AudioFile> tracks = cache.items;
        if (tracks != null && fromPosition != toPosition) {
            // Example: with [A,B,C,D], moving 0 to 2 removes A to give [B,C,D], then inserts it at
            // 2 to give [B,C,A,D]. Equal positions skip the move.
            tracks.add(toPosition, tracks.remove(fromPosition));
        }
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
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder viewHolder, int position, int x, int y) {
        SelectedTrackRecyclerAdapter.ViewHolder holder = (SelectedTrackRecyclerAdapter.ViewHolder)viewHolder;
        LinearLayout rootLayout = holder.rootLayout;
        // Dragging starts only when the touch is on the drag handle.
        x -= rootLayout.getLeft() + (int)(rootLayout.getTranslationX() + 0.5F);
        y -= rootLayout.getTop() + (int)(rootLayout.getTranslationY() + 0.5F);
        // Example: a rootLayout left of 16 and translationX of 3.6 give 16 + (int)4.1 = 20, so a
        // touch at x 100 is tested at 80 inside rootLayout.
        return AppUtils.hitTest(holder.dragView, x, y);
    }

    public class ViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView coverView;
        public ImageView dragView;
        public ImageView removeView;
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
            this.removeView = (ImageView)view.findViewById(R.id.remove_view);
        }
    }
}
