/*
 * Stores an input path and a title string on an FFmpegTask; it builds no command itself.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

public class TitleCommand extends FFmpegTask {
    public String inputPath;
    public String title;

    public TitleCommand(String inputPath, String title)
    {
        this.inputPath = inputPath;
        this.title = title;
    }
}
