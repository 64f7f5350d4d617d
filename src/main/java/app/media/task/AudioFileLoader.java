/*
 * Background task that builds AudioFile entries for the files directly inside folderPath, without
 * descending into subfolders. Each entry is kept only if its duration metadata can be read, and
 * the list is returned in reverse of listing order. It returns null, not an empty list, when the
 * folder is missing or lists nothing.
 */
package app.media.task;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.task.async.AsyncRunner;
import app.media.model.AudioFile;

public class AudioFileLoader extends AsyncRunner<Void, List<AudioFile>>
{
    public String folderPath;

    @Override
    public List<AudioFile> doInBackground(Void... voids) {
        File folder = new File(folderPath);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read; both cases
            // return null like an empty folder.
            if(files != null && files.length > 0) {
                List<AudioFile> audios = new ArrayList<>();
                for(File file : files)
                {
                    AudioFile audio = new AudioFile();

                    try {
                        String filename = file.getName();
                        // "song.mp3" gives title "song" and extension "MP3". A name without a dot
                        // makes lastIndexOf return -1, substring(0, -1) throws, and the catch
                        // leaves both fields empty.
                        audio.title = filename.substring(0, filename.lastIndexOf("."));
                        audio.extension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toUpperCase();
                    }catch (Exception e){
                        audio.title = "";
                        audio.extension = "";
                        e.printStackTrace();
                    }
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(file.getAbsolutePath());
                        // An empty title, such as from a name without a dot or one starting with a
                        // dot, falls back to the embedded title tag, which may be null.
                        if (TextUtils.isEmpty(audio.title))
                            audio.title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                        // When the duration is missing, as for directories or non-media files,
                        // parseInt throws. The empty catch then drops the file without logging.
                        audio.duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        audio.size = file.length();
                        audio.filePath = file.getAbsolutePath();
                        // A file is added only after every step above succeeds, so size and
                        // filePath are set on each returned entry. mediaId is never set.
                        audios.add(audio);
                    }catch (Exception e){
                    }finally {
                        try {
                            // The retriever is released on both the success and the failure path,
                            // so one is not left open for each skipped file.
                            mmr.release();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                // File.listFiles guarantees no order, so the reversed list has no defined sort
                // either.
                Collections.reverse(audios);
                return audios;
            }else{
                return null;
            }
        }else {
            return null;
        }
    }
    public AudioFileLoader(String folderPath)
    {
        this.folderPath = folderPath;
    }
}
