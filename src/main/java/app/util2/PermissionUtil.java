/*
 * Checks a permission and, when it is missing, either starts the matching request or shows a
 * ConfirmDialog that leads to it; a bitmap reorientation routine is also included. Both permission
 * methods return at once and return true only if the permission is already held. A false result
 * means a request or dialog is under way, and the caller has to check again later. Confirming a
 * dialog either makes the runtime permission request with code 10001 or opens a system settings
 * screen.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.ConfirmDialog;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class PermissionUtil {

    /**
     * Writing system settings needs special access only from Android M on, so older versions, and
     * apps that already have that access, get true without any dialog.
     */
    public static boolean requestWriteSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(Settings.System.canWrite(activity))) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.titleView.setText(R.string.msg_noticefile);
            confirmDialog.messageView.setText(R.string.msg_writepermission);
            confirmDialog.confirmListener = new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog confirmDialog) {
                    // Open the write settings page for this app
                    try {
                        String pack = activity.getPackageName();
                        Uri parse = Uri.parse("package:" + pack);
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, parse);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            confirmDialog.show();
            // False is returned while the dialog is still showing, since the user's choice is not
            // awaited.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Picks one of three paths when storage write access is missing. It shows a rationale dialog
     * if the system reports an earlier denial. Otherwise it makes a direct request unless the
     * stored do-not-ask flag is true, and if that flag is true it shows a dialog leading to the
     * app's details page.
     */
    public static boolean requestStoragePermission(Activity activity) {
        boolean isGrant = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!isGrant) {
            // Should we show an explanation?
            boolean shouldShowRequestPermissionRationale = false;


            // The rationale check exists only from M on, so below it the flag stays false and the
            // request path is taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Marshmallow+
                shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (shouldShowRequestPermissionRationale) {
                // The user has denied the permission before; explain and ask again
                final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.titleView.setText(R.string.msg_noticefile);
                confirmDialog.messageView.setText(R.string.msg_savepermisssion);
                confirmDialog.confirmListener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog confirmDialog) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
                    }
                };
                confirmDialog.show();
            } else {
                // getInstance must run first because the static preferences field is set only by
                // the PreferenceHolder constructor. If that field is still null, the request is
                // made anyway.
                PreferenceHolder.getInstance();
                SharedPreferences preferences = PreferenceHolder.preferences;
                boolean isAskAgain = preferences == null || !preferences.getBoolean("DO_NOT_ASK_STORAGE_PERMISSION_AGAIN", false);
                if (isAskAgain) {
                    // The result arrives through the activity's permission result callback under
                    // request code 10001.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
                } else {
                    // User has denied with Never ask again, so take them to app settings
                    final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.titleView.setText(R.string.msg_noticefile);
                    confirmDialog.messageView.setText(R.string.msg_savepermisssion);
                    confirmDialog.confirmListener = new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog confirmDialog) {
                            // Open the app's details page in settings
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + MusicEditorApplication.getAppContext().getPackageName()));
                                // The settings page is started from the application context rather
                                // than an activity, which requires the new-task flag.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MusicEditorApplication.getAppContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    confirmDialog.show();
                }

            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns a transformed copy of the bitmap for orientation codes 2 to 8; any other code
     * returns the same bitmap object unchanged. Codes 5 to 8 include a quarter turn, so width and
     * height swap in the result.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {

        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2:
                // Mirrors left to right; codes 4, 5 and 7 apply the same mirror after their
                // rotation.
                matrix.setScale(-1, 1);
                break;
            case 3:
                matrix.setRotate(180);
                break;
            case 4:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case 5:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 6:
                matrix.setRotate(90);
                break;
            case 7:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case 8:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // Running out of memory is rethrown as an unchecked exception instead of returning
            // null or the source.
            throw new RuntimeException(e);
        }
    }

}
