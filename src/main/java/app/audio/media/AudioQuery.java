/*
 * Queries the device's external audio media for files whose MIME type matches any of the given
 * types, newest first, and turns each row into an AudioFile. One selection clause with a
 * placeholder is built per type, and the list itself supplies the arguments in the same order.
 * Rows with a duration under 5000 or a size of zero or less are dropped. Any exception ends the
 * scan and returns what was collected so far.
 */
package app.audio.media;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.media.model.AudioFile;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

import java.util.ArrayList;
import java.util.List;

public class AudioQuery {

    public List queryAudio(List list) {
        ArrayList arrayList = new ArrayList();
        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // Each entry adds one clause, so for two types the builder holds "mime_type = ? OR
                // mime_type = ? OR ". Cutting the last 4 characters removes the trailing " OR ".
                // An empty list makes that cut throw, so the method returns an empty list.
                sb.append("mime_type = ? OR ");
            }

            Cursor query = MusicEditorApplication.getAppContext().getContentResolver().query(uri,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.DATA},
                    sb.substring(0, sb.length() - 4),
                    (String[]) list.toArray(new String[0]),
                    "date_added DESC");
            if (query != null && query.moveToFirst()) {
                do {
                    String string = query.getString(query.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String str = "";
                    try {
                        // Takes the text after the last dot, so "/a/b.mp3" gives "mp3". A path
                        // with no dot yields the whole path, and a null path leaves the extension
                        // empty.
                        str = string.substring(string.lastIndexOf(".") + 1, string.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int dur = query.getInt(query.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    if (dur >= 5000) {
                        long size = query.getLong(query.getColumnIndex(MediaStore.Audio.Media.SIZE));
                        if (size > 0) {
                            AudioFile audioFile = new AudioFile();
                            audioFile.mediaId = query.getString(query.getColumnIndex(MediaStore.Audio.Media._ID));
                            audioFile.title = query.getString(query.getColumnIndex(MediaStore.Audio.Media.TITLE));
                            query.getString(query.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                            query.getString(query.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
                            audioFile.size = size;
                            audioFile.duration = dur;
                            audioFile.extension = str.toUpperCase();
                            audioFile.filePath = string;
                            arrayList.add(audioFile);
                        }
                    }
                } while (query.moveToNext());
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

}
