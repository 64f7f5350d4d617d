/*
 * Feeds a ListView with an activity's audio tracks. One row layout is inflated and reused through
 * a ViewHolder kept as the view's tag. Each bound row shows Glide-loaded cover art, the title and
 * a size-time-extension line. The play icon posts a PlayEvent for that track, and the more icon
 * opens an OptionsDialog built from the activity, the row position, the track and a value from the
 * listener's fragment. The tracks and listener fields are set from outside after construction.
 */
package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AppUtils;
import app.dialog.OptionsDialog;
import app.event.PlayEvent;
import app.media.model.AudioFile;
import app.picker.AudioListFragment;
import app.util.Utils;

import com.bumptech.glide.Glide;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.List;

public class TrackAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public List<AudioFile> tracks;
    public ActionListener listener;

    public TrackAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null tracks list counts as empty, and getItem then returns null.
        return this.tracks == null ? 0 : this.tracks.size();
    }

    @Override
    public Object getItem(int position) {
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
        // Every row is type 1 while tracks is set and type 0 otherwise. Both types use the same
        // layout; the count of 2 tells ListView how many recycle pools to keep.
        return this.tracks != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.m_creation_audio, parent, false);
            holder = new TrackAdapter.ViewHolder(convertView);
            // The holder is cached in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (TrackAdapter.ViewHolder)convertView.getTag();
        }

        AudioFile audio = this.tracks == null ? null : this.tracks.get(position);
        // With no track, a recycled row keeps its previous contents and click listeners.
        if (audio != null) {

            Utils.applyOptions(R.drawable.btn_main_audio_first,
                    Glide.with(MusicEditorApplication.getAppContext()).load(audio.filePath)).into(holder.coverView);
            holder.titleView.setText(audio.title);
            holder.descriptionView.setText(String.format("%s   %s   %s", new Object[]{AppUtils.formatSize(audio.size), AppUtils.formatTime(audio.duration), audio.extension}));
            // Listeners are replaced on every bind so each click refers to the track this row now
            // shows.
            holder.playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (new PlayEvent(audio)).post();
                }
            });
            // listener must be an AudioListFragment.ActionHandler by the time "more" is tapped,
            // and finishHost() is evaluated on each tap.
            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (new OptionsDialog(TrackAdapter.this.activity, position, audio, ((AudioListFragment.ActionHandler) TrackAdapter.this.listener).fragment.finishHost())).show();
                }
            });
        }

        return convertView;
    }

    /**
     * Marker type; the more-button handler casts it to AudioListFragment.ActionHandler.
     */
    public interface ActionListener {
    }

    /**
     * Holds the row's child views, found once per inflated row.
     */
    public class ViewHolder {
        public ImageView coverView;
        public ImageView playView;
        public ImageView moreView;
        public TextView titleView;
        public TextView descriptionView;

        public ViewHolder(View view) {
            this.coverView = (ImageView)view.findViewById(R.id.cover_view);
            this.titleView = (TextView)view.findViewById(R.id.title_view);
            this.descriptionView = (TextView)view.findViewById(R.id.description_view);
            this.playView = (ImageView)view.findViewById(R.id.play_view);
            this.moreView = (ImageView)view.findViewById(R.id.more_view);
        }
    }
}
