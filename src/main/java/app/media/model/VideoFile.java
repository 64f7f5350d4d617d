/*
 * Serializable record of one video item from the media store. Equality uses only mediaId, ignoring
 * case, and holds only between two VideoFile objects.
 */
package app.media.model;

import java.io.Serializable;

public class VideoFile implements Serializable
{
    public String mediaId;
    public String title;
    public String extension;
    public String filePath;
    public long size;
    public int duration;
    public int rank = 1;

    @Override
    public boolean equals(Object obj) {
        if(obj == null || !VideoFile.class.equals(obj.getClass()))
            return false;
        if(this == obj)
            return true;

        VideoFile video = (VideoFile) obj;
        // Two distinct objects where either id is null or empty are never equal, even when their
        // paths match.
        if(mediaId == null || video.mediaId == null || mediaId.isEmpty() || video.mediaId.isEmpty())
            return false;
        return mediaId.equalsIgnoreCase(video.mediaId);
    }
}
