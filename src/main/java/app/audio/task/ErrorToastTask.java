/*
 * Runnable that PlayerErrorCallback posts to the controller's main-looper handler. It shows the
 * play error toast and closes the controller's VideoPlayDialog.
 */
package app.audio.task;

import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.dialog.VideoPlayDialog;
import app.util.Utils;

public class ErrorToastTask implements Runnable {
    public final PlayerErrorCallback holder;

    public ErrorToastTask(PlayerErrorCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Utils.showToast(R.string.msg_playerror, Toast.LENGTH_LONG);
        // controller.activity must be a VideoPlayDialog.
        VideoPlayDialog dialog = (VideoPlayDialog) holder.controller.activity;
        dialog.close();
    }
}
