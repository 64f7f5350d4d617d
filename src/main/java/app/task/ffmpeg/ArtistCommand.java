/*
 * Stores an input path and an artist string on an FFmpegTask; it builds no command itself.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

public class ArtistCommand extends FFmpegTask {
    public String inputPath;
    public String artist;

    public ArtistCommand(String inputPath, String artist)
    {
        this.inputPath = inputPath;
        this.artist = artist;
    }
}
