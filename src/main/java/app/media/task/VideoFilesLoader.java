/*
 * Background task that reads the external MediaStore video table, newest first by DATE_ADDED, and
 * builds a VideoFile for each usable row. A row is kept when its DATA path is an existing,
 * readable, non-hidden, non-empty regular file. Its extension must appear in
 * AppUtils.getVideoExtensions, its duration must be at least five seconds, and its size must be
 * positive. The result keeps the query order and is an empty list, not null, when nothing passes
 * or the query gives no cursor.
 */
package app.media.task;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.task.async.AsyncRunner;
import app.media.model.VideoFile;

public class VideoFilesLoader extends AsyncRunner<Void, List<VideoFile>>
{

    @Override
    public List<VideoFile> doInBackground(Void... voids) {
        List<String> extensions = AppUtils.getVideoExtensions();
        Uri queryVideos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA};
        // A null selection returns every row; all filtering happens in Java below.
        Cursor queryVideosCursor = MusicEditorApplication.getAppContext().getContentResolver().query(queryVideos, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        List<VideoFile> videos = new ArrayList<>();
        // moveToFirst is false for an empty result, which skips the loop and returns the empty
        // list.
        if(queryVideosCursor != null && queryVideosCursor.moveToFirst()) {
            do {
                String filePath = queryVideosCursor.getString(queryVideosCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                if(!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    // The file itself is checked because a media store row can point at a file
                    // that was deleted or cannot be read.
                    if(file.exists() && file.canRead() && !file.isDirectory() && !file.isHidden() && file.length() > 0) {
                        String extension;
                        try {
                            // "/x/clip.MP4" gives "MP4", which is compared as "mp4". A path
                            // without a dot gives the whole path, which fails the list check
                            // unless it equals an entry.
                            extension = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
                        }catch (Exception e){
                            extension = "";
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(extension)) {
                            int duration = queryVideosCursor.getInt(queryVideosCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            // MediaStore durations are in milliseconds, so clips shorter than 5000
                            // ms are dropped. A missing duration reads as 0 and is dropped too.
                            if (duration >= 5 * 1000) {
                                String extension_lowcase = extension.toLowerCase();
                                if (extensions.contains(extension_lowcase) && queryVideosCursor.getLong(queryVideosCursor.getColumnIndex(MediaStore.Video.Media.SIZE)) > 0) {
                                    String id = queryVideosCursor.getString(queryVideosCursor.getColumnIndex(MediaStore.Video.Media._ID));
                                    String title = queryVideosCursor.getString(queryVideosCursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                                    String size = queryVideosCursor.getString(queryVideosCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                                    String duration_str = queryVideosCursor.getString(queryVideosCursor.getColumnIndex(MediaStore.Video.Media.DURATION));

                                    VideoFile video = new VideoFile();
                                    // The extension is stored in its original case, not the
                                    // lowercased form used for matching.
                                    video.extension = extension;
                                    video.mediaId = id;
                                    video.title = title;
                                    // Size and duration are re-read as strings and parsed, and the
                                    // earlier getInt and getLong checks have already filtered
                                    // them.
                                    video.size = Long.parseLong(size);
                                    video.filePath = filePath;
                                    video.duration = Integer.parseInt(duration_str);
                                    videos.add(video);
                                }
                            }
                        }
                    }
                }
            } while (queryVideosCursor.moveToNext());
        }
        // Closed after the loop so the cursor is released on both the empty and the filled path.
        if (queryVideosCursor != null) {
            queryVideosCursor.close();
        }
        return videos;
    }
}
