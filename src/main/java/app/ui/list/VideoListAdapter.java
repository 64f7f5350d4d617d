/*
 * Shows VideoFile rows through a BaseAdapter and reuses each row's ViewHolder through the view
 * tag. Binding loads the cover with Glide, sets the title and a size, duration and extension line,
 * and uses the item's rank to switch the row between a play button and an animated playing icon.
 * Each bind attaches new click listeners that reach back to the adapter through the holder, so
 * selectedItem and listener are the state those listeners share.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AppUtils;
import app.media.model.VideoFile;
import app.util.Utils;

import com.bumptech.glide.Glide;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    public List<VideoFile> items;
    public LayoutInflater inflater;
    public ItemActionListener listener;
    public VideoFile selectedItem;

    public VideoListAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public VideoFile getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items != null ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated and given a holder stored as its tag; a recycled row reuses
        // the holder from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.m_main_audio_list_video, parent, false);

            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VideoFile item = getItem(position);

        holder.bind(item);

        return view;
    }

    public interface ItemActionListener {
    }

    public class ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView description;
        public ImageView playButton;
        public ImageView playingIcon;
        /**
         * Lets the click listeners reach the adapter's listener, selectedItem and
         * notifyDataSetChanged through a holder.
         */
        final VideoListAdapter adapter = VideoListAdapter.this;

        public ViewHolder(View view) {
            cover = view.findViewById(R.id.cover_view);
            title = view.findViewById(R.id.title_view);
            description = view.findViewById(R.id.description_view);
            playButton = view.findViewById(R.id.play_view);
            playingIcon = view.findViewById(R.id.playing_view);
        }

        public void bind(VideoFile item) {
            // A null item leaves in place whatever the reused row last showed.
            if (item == null) {
                return;
            }

            Utils.applyOptions(R.drawable.btn_main_audio_first, Glide
                    .with(MusicEditorApplication.getAppContext()).load(item.filePath))
                    .into(cover);

            title.setText(item.title);
            description.setText(String.format("%s   %s   %s", AppUtils.formatSize(item.size),
                    AppUtils.formatTime(item.duration), item.extension));

            // Rank 1 shows the play button and stops the animation, and rank 2 shows the animated
            // icon. Any other rank changes neither view, so a reused row keeps its previous state.
            // The cast requires the playing view's drawable to be an AnimationDrawable.
            if (item.rank == 1) {
                playButton.setVisibility(View.VISIBLE);
                playingIcon.setVisibility(View.GONE);
                ((AnimationDrawable)playingIcon.getDrawable()).stop();

            } else if (item.rank == 2) {
                playButton.setVisibility(View.GONE);
                playingIcon.setVisibility(View.VISIBLE);
                ((AnimationDrawable)playingIcon.getDrawable()).start();
            }

            // Listeners are replaced on every bind, because otherwise a recycled row's views would
            // still point at the previous item.
            playButton.setOnClickListener(new VideoPlayClickListener(this, item));
            playingIcon.setOnClickListener(new VideoSelectClickListener(this, item));
        }
    }
}
