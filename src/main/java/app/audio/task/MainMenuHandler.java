/*
 * Counts app launches in shared preferences and turns taps on the main menu options into editor
 * launches. The constructor raises APP_OPEN_COUNT by one per construction until it reaches 8.
 * onOptionSelected needs the activity to be an AppCompatFirst. It asks for storage permission and,
 * only when that call returns true, starts the file selection screen with a numeric code; for
 * creation it calls AppCompatCreation instead. The codes are the same numbers FilePickerController
 * switches on, so 10002 there starts AppCompatTrim.
 */
package app.audio.task;

import android.content.SharedPreferences;

import com.lab.editor.acts.AppCompatCreation;
import com.lab.editor.acts.AppCompatFirst;
import com.lab.editor.acts.AppCompatSelectFIle;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.Objects;

import app.ui.contract.TaskMarker;
import app.util2.PermissionUtil;
import app.util2.PreferenceHolder;

public class MainMenuHandler {
    /**
     * Host activity. onOptionSelected casts it to AppCompatFirst, so another TaskMarker fails
     * there with ClassCastException.
     */
    public TaskMarker activity;

    public MainMenuHandler(TaskMarker activity2) {
        this.activity = activity2;
        // getInstance() must not return null, or this throws NullPointerException. The preferences
        // are then read from the static field; when that field is null the count is taken as 0 and
        // nothing is written.
        Objects.requireNonNull(PreferenceHolder.getInstance());
        SharedPreferences sharedPreferences = PreferenceHolder.preferences;
        int openCount = 0;
        if (sharedPreferences != null) {
            openCount = sharedPreferences.getInt("APP_OPEN_COUNT", 0);
        }
        // The counter stops at 8: a stored 7 is written back as 8, and from 8 on no write happens,
        // so this code never stores more than 8.
        if (openCount < 8) {
            PreferenceHolder preferenceHolder = PreferenceHolder.getInstance();
            int newCount = openCount + 1;
            Objects.requireNonNull(preferenceHolder);
            SharedPreferences sharedPreferences2 = PreferenceHolder.preferences;
            if (sharedPreferences2 != null) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPreferences2.edit().putInt("APP_OPEN_COUNT", newCount).apply();
            }
        }
    }

    /**
     * viewId is the id of the tapped option, and an id not listed falls to default and does
     * nothing. In every case, a false result from requestStoragePermission ends the call with no
     * launch.
     */
    public void onOptionSelected(int viewId) {
        switch (viewId) {
            // Booster opens selection with 10014, which matches the FilePickerController case that
            // starts AppCompatSoundBooster.
            case R.id.option_booster:
                AppCompatFirst appCompatFirst = (AppCompatFirst) this.activity;
                // requireNonNull throws NullPointerException for a null activity before any
                // permission request is made.
                Objects.requireNonNull(appCompatFirst);
                if (PermissionUtil.requestStoragePermission(appCompatFirst)) {
                    AppCompatFirst appCompatFirst2 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst2);
                    AppCompatSelectFIle.start(appCompatFirst2, 10014);
                }
                return;
            // Compress uses 10007, matching the case that starts AppCompatCompress.
            case R.id.option_compress:
                AppCompatFirst appCompatFirst3 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst3);
                if (PermissionUtil.requestStoragePermission(appCompatFirst3)) {
                    AppCompatFirst appCompatFirst4 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst4);
                    AppCompatSelectFIle.start(appCompatFirst4, 10007);
                }
                return;
            // Converter uses 10004, matching the case that starts AppCompatConvert.
            case R.id.option_converter:
                AppCompatFirst appCompatFirst5 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst5);
                if (PermissionUtil.requestStoragePermission(appCompatFirst5)) {
                    AppCompatFirst appCompatFirst6 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst6);
                    AppCompatSelectFIle.start(appCompatFirst6, 10004);
                }
                return;
            // Creation skips the file selection screen and calls AppCompatCreation.launch with
            // 10001.
            case R.id.option_creation:
                AppCompatFirst appCompatFirst7 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst7);
                if (PermissionUtil.requestStoragePermission(appCompatFirst7)) {
                    AppCompatFirst appCompatFirst8 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst8);
                    AppCompatCreation.launch(appCompatFirst8, 10001);
                }
                return;
            // Cutter uses 10002, matching the case that starts AppCompatTrim.
            case R.id.option_cutter:
                AppCompatFirst appCompatFirst9 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst9);
                if (PermissionUtil.requestStoragePermission(appCompatFirst9)) {
                    AppCompatFirst appCompatFirst10 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst10);
                    AppCompatSelectFIle.start(appCompatFirst10, 10002);
                }
                return;
            // Merge uses 10003, under which each picked file is appended to the AudioCache list
            // with no count limit.
            case R.id.option_merge:
                AppCompatFirst appCompatFirst11 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst11);
                if (PermissionUtil.requestStoragePermission(appCompatFirst11)) {
                    AppCompatFirst appCompatFirst12 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst12);
                    AppCompatSelectFIle.start(appCompatFirst12, 10003);
                }
                return;
            // Mixer uses 10006, under which the cache takes a file only while it holds fewer than
            // 2.
            case R.id.option_mixer:
                AppCompatFirst appCompatFirst13 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst13);
                if (PermissionUtil.requestStoragePermission(appCompatFirst13)) {
                    AppCompatFirst appCompatFirst14 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst14);
                    AppCompatSelectFIle.start(appCompatFirst14, 10006);
                }
                return;
            // Mute part uses 10013, matching the case that starts AppCompatMutePart.
            case R.id.option_mutepart:
                AppCompatFirst appCompatFirst15 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst15);
                if (PermissionUtil.requestStoragePermission(appCompatFirst15)) {
                    AppCompatFirst appCompatFirst16 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst16);
                    AppCompatSelectFIle.start(appCompatFirst16, 10013);
                }
                return;
            // Remove part uses 10012, matching the case that starts AppCompatPartition.
            case R.id.option_removepart:
                AppCompatFirst appCompatFirst17 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst17);
                if (PermissionUtil.requestStoragePermission(appCompatFirst17)) {
                    AppCompatFirst appCompatFirst18 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst18);
                    AppCompatSelectFIle.start(appCompatFirst18, 10012);
                }
                return;
            // Reverse uses 10010, matching the case that starts AppCompatReverse.
            case R.id.option_reverse:
                AppCompatFirst appCompatFirst19 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst19);
                if (PermissionUtil.requestStoragePermission(appCompatFirst19)) {
                    AppCompatFirst appCompatFirst20 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst20);
                    AppCompatSelectFIle.start(appCompatFirst20, 10010);
                }
                return;
            // Speed uses 10011, matching the case that starts AppCompatSpeed.
            case R.id.option_speed:
                AppCompatFirst appCompatFirst21 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst21);
                if (PermissionUtil.requestStoragePermission(appCompatFirst21)) {
                    AppCompatFirst appCompatFirst22 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst22);
                    AppCompatSelectFIle.start(appCompatFirst22, 10011);
                }
                return;
            // Split uses 10009, matching the case that starts AppCompatSpilt.
            case R.id.option_split:
                AppCompatFirst appCompatFirst23 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst23);
                if (PermissionUtil.requestStoragePermission(appCompatFirst23)) {
                    AppCompatFirst appCompatFirst24 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst24);
                    AppCompatSelectFIle.start(appCompatFirst24, 10009);
                }
                return;
            // Tag uses 10008, matching the case that starts AppCompatTag.
            case R.id.option_tag:
                AppCompatFirst appCompatFirst25 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst25);
                if (PermissionUtil.requestStoragePermission(appCompatFirst25)) {
                    AppCompatFirst appCompatFirst26 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst26);
                    AppCompatSelectFIle.start(appCompatFirst26, 10008);
                }
                return;
            // Video to audio opens selection with 10005.
            case R.id.option_videoaudio:
                AppCompatFirst appCompatFirst27 = (AppCompatFirst) this.activity;
                Objects.requireNonNull(appCompatFirst27);
                if (PermissionUtil.requestStoragePermission(appCompatFirst27)) {
                    AppCompatFirst appCompatFirst28 = (AppCompatFirst) this.activity;
                    Objects.requireNonNull(appCompatFirst28);
                    AppCompatSelectFIle.start(appCompatFirst28, 10005);
                }
                return;
            default:
                return;
        }
    }
}
