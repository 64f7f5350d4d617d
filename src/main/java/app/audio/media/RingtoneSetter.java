/*
 * Registers an audio file in the media store and makes it the system default sound for the given
 * RingtoneManager type, reporting the outcome with a toast. The type picks both the success
 * message and which of the ringtone, notification or alarm flags is set on the new entry.
 */
package app.audio.media;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class RingtoneSetter {
    public void setRingtone(int type, String filePath, String title) {
        String messageSuccess = "";
        boolean isRingtone = false;
        boolean isNotification = false;
        boolean isAlarm = false;

        // Choose the success message and flags based on the type
        if (type == RingtoneManager.TYPE_RINGTONE) {
            messageSuccess = MusicEditorApplication.getAppContext().getString(R.string.msg_ringtonesuccess);
            isRingtone = true;
        } else if (type == RingtoneManager.TYPE_ALARM) {
            messageSuccess = MusicEditorApplication.getAppContext().getResources().getString(R.string.msg_alarmsuccess);
            isAlarm = true;
        } else if (type == RingtoneManager.TYPE_NOTIFICATION) {
            messageSuccess = MusicEditorApplication.getAppContext().getResources().getString(R.string.msg_notitunesuccess);
            isNotification = true;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, filePath);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.valueOf(isRingtone));
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.valueOf(isNotification));
        values.put(MediaStore.Audio.Media.IS_ALARM, Boolean.valueOf(isAlarm));

        try {
            Uri content = MediaStore.Audio.Media.getContentUriForPath(filePath);
            // Rows for the same path are deleted first so that the insert creates one fresh entry
            // with the new title and flags, not a duplicate.
            MusicEditorApplication.getAppContext().getContentResolver().delete(content,
                    MediaStore.MediaColumns.DATA + " = ?",
                    new String[]{filePath});
            Uri newUri = MusicEditorApplication.getAppContext().getContentResolver().insert(content, values);
            // A null insert result leaves the current default unchanged and shows the failure.
            if (newUri != null) {
                // The inserted row's content URI, not the file path, becomes the default for this
                // type.
                RingtoneManager.setActualDefaultRingtoneUri(MusicEditorApplication.getAppContext(), type, newUri);
                Toast.makeText(MusicEditorApplication.getAppContext(), messageSuccess, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_filure1, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Failures in the delete, insert or default change land here and show the same failure
            // message as a null insert.
            e.printStackTrace();
            Toast.makeText(MusicEditorApplication.getAppContext(), R.string.msg_filure1, Toast.LENGTH_SHORT).show();
        }

    }

}
