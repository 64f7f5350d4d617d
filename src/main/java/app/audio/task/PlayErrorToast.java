/*
 * Shows the long play-error toast and closes the mix play dialog. PlayerErrorListener posts it to
 * the main-looper handler when the dual player fails to prepare.
 */
package app.audio.task;

import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import app.dialog.MixPlayDialog;
import app.util.Utils;

public class PlayErrorToast implements Runnable {

    public final PlayerErrorListener listener;

    public PlayErrorToast(PlayerErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Utils.showToast(R.string.msg_playerror, Toast.LENGTH_LONG);
        ((MixPlayDialog) listener.controller.view).closeDialog();
    }
}
