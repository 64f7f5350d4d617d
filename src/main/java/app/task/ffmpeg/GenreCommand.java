/*
 * Stores an input path and a genre string on an FFmpegTask; it builds no command itself.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

public class GenreCommand extends FFmpegTask {
    public String inputPath;
    public String genre;

    public GenreCommand(String inputPath, String genre)
    {
        this.inputPath = inputPath;
        this.genre = genre;
    }
}
