/*
 * Carries an AudioInfoBinder, a path and two float values as a DialogCallback. ProgressCallbacks
 * reaches the binder through owner to record a task's outcome.
 */
package app.audio.task;

import app.dialog.callback.DialogCallback;

public class ItemConfig implements DialogCallback {
    public final AudioInfoBinder owner;
    public final String path;
    public final float startValue;
    public final float endValue;

    public ItemConfig(AudioInfoBinder owner, String path, float startValue, float endValue) {
        this.owner = owner;
        this.path = path;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
