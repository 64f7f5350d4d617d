/*
 * Pairs a callback view with one AudioFile so that both can travel together as a single argument.
 */
package app.audio.task;

import app.media.model.AudioFile;
import app.ui.contract.CallbackMarker;

public class AudioPair {
    public CallbackMarker view;
    public AudioFile audio;

    public AudioPair(CallbackMarker view2, AudioFile audio2) {
        view = view2;
        audio = audio2;
    }
}
