/*
 * Feeds the picker's ListView with audio tracks and shows which one is playing. Each row binds a
 * cover, a title and a size-time-extension line, then uses the track's rank to choose between a
 * static play icon and an animated playing icon. Taps on the play icon go to
 * SelectTrackClickListener and taps on the playing icon go to PlayTrackClickListener. Both reach
 * the presenter through this adapter's listener, which the ViewHolder exposes.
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
import app.media.model.AudioFile;
import app.util.Utils;

import com.bumptech.glide.Glide;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.List;

public class TrackListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<AudioFile> tracks;
    public TrackListAdapter.SelectListener listener;


    public TrackListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.tracks == null ? 0 : this.tracks.size();
    }

    @Override
    public AudioFile getItem(int position) {
        // Returns null rather than throwing when tracks is unset; getCount reports 0 in that case.
        return this.tracks == null ? null : this.tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is used while a list is set and type 0 otherwise; both use the same layout.
        return this.tracks != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackListAdapter.ViewHolder holder;
        // Rows are inflated only when ListView has none to recycle, and the holder is carried in
        // the view's tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.m_main_audio_list, parent, false);
            holder = new TrackListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TrackListAdapter.ViewHolder)convertView.getTag();
        }

        AudioFile track = this.getItem(position);
        if (track != null) {
            Utils.applyOptions(R.drawable.btn_main_audio_first,
                    Glide.with(MusicEditorApplication.getAppContext()).load(track.filePath)).into(holder.coverView);
            holder.titleView.setText(track.title);
            holder.descriptionView.setText(String.format("%s   %s   %s", new Object[]{AppUtils.formatSize(track.size), AppUtils.formatTime(track.duration), track.extension}));
            int rank = track.rank;
            // Rank 2 shows the animated playing icon; rank 1 shows the play icon with the
            // animation stopped. Any other rank leaves both views as the recycled row last had
            // them.
            if (rank == 2) {
                holder.playView.setVisibility(View.GONE);
                holder.playingView.setVisibility(View.VISIBLE);
                ((AnimationDrawable)holder.playingView.getDrawable()).start();
            } else if (rank == 1) {
                holder.playView.setVisibility(View.VISIBLE);
                holder.playingView.setVisibility(View.GONE);
                ((AnimationDrawable)holder.playingView.getDrawable()).stop();
            }

            // New listeners are made on each bind, so a recycled row never acts on the track it
            // showed before.
            holder.playView.setOnClickListener(new SelectTrackClickListener(holder, track));
            holder.playingView.setOnClickListener(new PlayTrackClickListener(holder, track));
        }

        return convertView;
    }

    /**
     * Marker type. The click listeners cast it to AudioPickerFragment.ListenerAdapter, so only that
     * type may be assigned.
     */
    public interface SelectListener {
    }

    public class ViewHolder {
        public ImageView coverView;
        public ImageView playView;
        public ImageView playingView;
        public TextView titleView;
        public TextView descriptionView;
        /**
         * Points back at the adapter so the click listeners read its listener at tap time rather
         * than at bind time.
         */
        final TrackListAdapter adapter = TrackListAdapter.this;

        public ViewHolder(View view) {
            this.coverView = (ImageView)view.findViewById(R.id.cover_view);
            this.titleView = (TextView)view.findViewById(R.id.title_view);
            this.descriptionView = (TextView)view.findViewById(R.id.description_view);
            this.playView = (ImageView)view.findViewById(R.id.play_view);
            this.playingView = (ImageView)view.findViewById(R.id.playing_view);
        }
    }
}
