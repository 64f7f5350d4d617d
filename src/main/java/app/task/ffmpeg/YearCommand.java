/*
 * Stores a year as an int, plus input and output paths, on an FFmpegTask without building a
 * command.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

public class YearCommand extends FFmpegTask {
    public int year;
    public String inputPath;
    public String outputPath;

    public YearCommand(int year, String inputPath, String outputPath)
    {
        this.year = year;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
