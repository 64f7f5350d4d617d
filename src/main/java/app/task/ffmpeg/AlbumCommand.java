/*
 * Stores an input path and an album string on an FFmpegTask; it builds no command itself.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

public class AlbumCommand extends FFmpegTask {
    public String inputPath;
    public String album;


    public AlbumCommand(String inputPath, String album)
    {
        this.inputPath = inputPath;
        this.album = album;
    }
}
