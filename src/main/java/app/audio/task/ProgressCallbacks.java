/*
 * Feeds the end of an FFmpeg task back into the AudioInfoBinder reached through ItemConfig.owner.
 * Progress and start reports are ignored.
 */
package app.audio.task;

import app.base.process.FFmpegTask;

public class ProgressCallbacks implements FFmpegTask.FFmpegTaskListener {
    public final ItemConfig state;

    public ProgressCallbacks(ItemConfig state2) {
        this.state = state2;
    }

    @Override
    public void showProgress(String str) {
    }

    @Override
    public void onStart() {
    }

    /**
     * Only the first of onSuccess or onFailure counts: it sets active and records saved. A later
     * call finds active already true and changes nothing, so a success followed by a failure
     * leaves saved true.
     */
    @Override
    public void onSuccess() {
        AudioInfoBinder audioInfoBinder = this.state.owner;
        if (!audioInfoBinder.active) {
            audioInfoBinder.active = true;
            audioInfoBinder.saved = true;
        }
    }

    @Override
    public void onFailure() {
        AudioInfoBinder audioInfoBinder = this.state.owner;
        if (!audioInfoBinder.active) {
            audioInfoBinder.active = true;
            audioInfoBinder.saved = false;
        }
    }
}
