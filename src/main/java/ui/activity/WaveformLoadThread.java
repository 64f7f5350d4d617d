/*
 * Decodes the trim screen's audio file into a SoundFile on a background thread, then reports the
 * result on the UI side through uiHandler.
 */
package ui.activity;

import app.errors.SoundFile;

import com.lab.editor.acts.AppCompatTrim;

public class WaveformLoadThread extends Thread {
    public final AppCompatTrim trim;

    public WaveformLoadThread(final AppCompatTrim trim) {
        this.trim = trim;
    }

    @Override
    public void run() {
        try {
            trim.soundFile = SoundFile.create(trim.audioFile.getAbsolutePath(), new SoundFile.ProgressListener() {
            });
            // onSoundLoaded runs on the handler's thread; if it throws, the same onLoadFailed path
            // as a decoding error is taken.
            trim.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        trim.onSoundLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                        trim.onLoadFailed();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            // A decoding error leaves soundFile unassigned and reports the failure on the
            // handler's thread.
            trim.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    trim.onLoadFailed();
                }
            });
        }
    }
}
