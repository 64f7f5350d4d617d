/*
 * Runs an FFmpeg command through RxFFmpegInvoke and reports its progress to one optional listener.
 * The listener gets onStart before the run, clamped percentage text during it, onFailure on error
 * or cancel, and onSuccess at finish. The finish path goes through saveFirstProcessFlag, which
 * first stores a persistent flag saying a run has finished and then signals success. Each listener
 * call is guarded by a null check, so a task with no listener still runs the command.
 */
package app.base.process;

import android.content.SharedPreferences;

import app.util2.PreferenceHolder;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.FileNotFoundException;

public abstract class FFmpegTask {

  public FFmpegTaskListener listener;


  public void execute(String[] command) {
    try {
      if (listener != null) {
        listener.onStart();
      }
      RxFFmpegInvoke.getInstance().runCommandRxJava(command).b(new RxFFmpegSubscriber() {
        @Override
        public void onError(String message) {
          if (listener != null) {
            listener.onFailure();
          }
        }

        @Override
        public void onFinish() {
          try {
            // A FileNotFoundException thrown by the listener's onSuccess ends up here and is only
            // printed.
            saveFirstProcessFlag();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
          if (listener != null) {
            // Progress is clamped to 0..100, and progressTime is divided by 10,000,000 and
            // truncated, so 25,000,000 is shown as 2.
            if (progress < 0) progress = 0;
            if (progress > 100) progress = 100;
            listener.showProgress(String.format(
                MusicEditorApplication.getAppContext()
                    .getString(R.string.msg_progpercentage),
                progress,
                (int) (progressTime / 10000000.0)));
          }
        }

        @Override
        public void onCancel() {
          if (listener != null) {
            listener.onFailure();
          }
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  public void saveFirstProcessFlag() throws FileNotFoundException {
    PreferenceHolder.getInstance();
    SharedPreferences preferences = PreferenceHolder.preferences;
    // The flag is written only when preferences exist and the flag is still false; with null
    // preferences the condition passes but the inner check skips the write.
    if(preferences != null ? !preferences.getBoolean("FIRST_PROCESS_FINISH", false) : true) {
      PreferenceHolder.getInstance();
      if(PreferenceHolder.preferences != null) {
        PreferenceHolder.preferences
            .edit().putBoolean("FIRST_PROCESS_FINISH", true).apply();
      }
    }

    // onSuccess runs whether or not the flag was written.
    if (listener != null) {
      listener.onSuccess();
    }
  }


  public interface FFmpegTaskListener {
    void onSuccess() throws FileNotFoundException;
    void onFailure();
    void showProgress(String progress);
    void onStart();
  }
}
