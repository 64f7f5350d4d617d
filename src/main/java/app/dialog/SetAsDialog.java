/*
 * Lets the user apply an audio file as the ringtone, alarm or notification sound. The constructor
 * binds the root layout and the three option views to one click listener. It then wraps the dialog
 * and audio in an AudioPair, from which the listener later reads both. Each option closes the
 * dialog and asks PermissionUtil for the write-settings permission. Only when that returns true
 * does it hand the file path and title to a new RingtoneSetter with the matching RingtoneManager
 * type.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.contract.CallbackMarker;
import app.audio.media.RingtoneSetter;
import app.audio.task.AudioPair;
import app.media.model.AudioFile;
import app.util2.PermissionUtil;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class SetAsDialog extends Dialog implements CallbackMarker {
    public Activity activity;
    public AudioPair setAsController;
    public AudioFile audioItem;

    public SetAsDialog(Activity activity, AudioFile audio) {
        super(activity, R.style.AllDialogTheme);
        this.activity = activity;
        this.audioItem = audio;
        // Set layout
        setContentView(R.layout.option_setas);

        // Initialize UI
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        // clickListener is a field initializer that runs right after super(...), so it is already
        // non-null here.
        rootLayout.setOnClickListener(clickListener);
        TextView ringtoneView = (TextView) findViewById(R.id.ringtone_view);
        ringtoneView.setOnClickListener(clickListener);
        TextView alarmToneView = (TextView) findViewById(R.id.alarm_tone_view);
        alarmToneView.setOnClickListener(clickListener);
        TextView notificationView = (TextView) findViewById(R.id.notification_view);
        notificationView.setOnClickListener(clickListener);

        // Initialize controller
        setAsController = new AudioPair(this, audioItem);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AudioPair controller = setAsController;
            // Ids other than these four match no case and the tap has no effect.
            switch (v.getId()) {
                // A tap on the root layout closes the dialog without changing any sound.
                case R.id.root_layout:
                    ((SetAsDialog) controller.view).close();
                    break;
                case R.id.ringtone_view:
                    ((SetAsDialog) controller.view).close();
                    // When requestWriteSettings returns false, nothing is applied on this tap.
                    if (PermissionUtil.requestWriteSettings(((SetAsDialog) controller.view).activity)) {
                        try {
                            RingtoneSetter ringtoneHelper = new RingtoneSetter();
                            AudioFile ringtone = controller.audio;
                            ringtoneHelper.setRingtone(
                                    RingtoneManager.TYPE_RINGTONE, ringtone.filePath, ringtone.title);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
                case R.id.alarm_tone_view:
                    ((SetAsDialog) controller.view).close();
                    if (PermissionUtil.requestWriteSettings(((SetAsDialog) controller.view).activity)) {
                        try {
                             RingtoneSetter ringtoneHelper = new RingtoneSetter();
                            AudioFile ringtone = controller.audio;
                            ringtoneHelper.setRingtone(
                                    RingtoneManager.TYPE_ALARM, ringtone.filePath, ringtone.title);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
                case R.id.notification_view:
                    ((SetAsDialog) controller.view).close();
                    if (PermissionUtil.requestWriteSettings(((SetAsDialog) controller.view).activity)) {
                        try {
                             RingtoneSetter ringtoneHelper = new  RingtoneSetter();
                            AudioFile ringtone = controller.audio;
                            ringtoneHelper.setRingtone(
                                    RingtoneManager.TYPE_NOTIFICATION, ringtone.filePath, ringtone.title);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Dismisses only when showing, so calling it again after dismissal does nothing.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
