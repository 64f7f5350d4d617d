/*
 * When a remove icon is tapped, the track is taken out of the shared AudioCache list and a
 * ReturnResultAction with false is posted. If the cache has no list, the removal is skipped but
 * the action is still posted.
 */
package app.ui.list;

import android.view.View;

import app.action.ReturnResultAction;
import app.media.model.AudioFile;
import app.media.store.AudioCache;

public class RemoveTrackClickListener implements View.OnClickListener {
    public final AudioFile item;

    public RemoveTrackClickListener(SelectedTrackRecyclerAdapter adapter, AudioFile item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AudioCache cache = AudioCache.getInstance();
        if (cache.items != null) {
            cache.items.remove(item);
        }

        (new ReturnResultAction(false)).post();
    }
}
