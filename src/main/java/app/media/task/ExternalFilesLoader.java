/*
 * Background task that asks AudioQuery for audio matching the MIME types AppUtils lists for
 * external storage and returns the query's result as it is.
 */
package app.media.task;

import java.util.List;

import app.common.AppUtils;
import app.task.async.AsyncRunner;
import app.audio.media.AudioQuery;
import app.media.model.AudioFile;

public class ExternalFilesLoader extends AsyncRunner<Void, List<AudioFile>>
{
    @Override
    public List<AudioFile> doInBackground(Void... voids) {
        AudioQuery query = new AudioQuery();
        List<String> mimes = AppUtils.getExternalMimeTypes();
        AppUtils.getExternalExtensions();
        return query.queryAudio(mimes);
    }
}
