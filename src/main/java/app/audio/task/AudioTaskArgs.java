/*
 * Bundles what an audio task needs: the observer view, a request id, the audio file and an int of
 * flags, which DeleteSuccessListener passes on to AudioDeletedEvent.
 */
package app.audio.task;

import app.media.model.AudioFile;
import app.ui.contract.ObserverMarker;

public class AudioTaskArgs {
    public AudioFile audio;
    public int flags;
    public int requestId;
    public ObserverMarker view;

    public AudioTaskArgs(ObserverMarker view2, int requestId2, AudioFile audio2, int flags2) {
        this.view = view2;
        this.requestId = requestId2;
        this.audio = audio2;
        this.flags = flags2;
    }
}
