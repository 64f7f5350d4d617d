/*
 * Keeps one lazily created PreferenceHolder whose constructor fills the static default
 * SharedPreferences field. That field stays null until getInstance has run once, and later calls
 * reuse the first instance.
 */
package app.util2;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

public class PreferenceHolder {

    public static PreferenceHolder instance;
    public static SharedPreferences preferences;

    public PreferenceHolder() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MusicEditorApplication.getAppContext());
    }

    public static PreferenceHolder getInstance() {
        if (instance == null) {
            instance = new PreferenceHolder();
        }
        return instance;
    }

}
