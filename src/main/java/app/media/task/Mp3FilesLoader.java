/*
 * Background task that asks AudioQuery for audio of MIME type "audio/mpeg" only and returns the
 * query's result as it is.
 */
package app.media.task;

import java.util.ArrayList;
import java.util.List;

import app.task.async.AsyncRunner;
import app.audio.media.AudioQuery;
import app.media.model.AudioFile;

public class Mp3FilesLoader extends AsyncRunner<Void, List<AudioFile>>
{
    @Override
    public List<AudioFile> doInBackground(Void... voids) {
        AudioQuery query = new AudioQuery();
        List<String> mimes = new ArrayList<>();
        mimes.add("audio/mpeg");
        List<String> extensions = new ArrayList<>();
        extensions.add("mp3");
        return query.queryAudio(mimes);
    }
}
