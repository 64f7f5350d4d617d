/*
 * Stores float start and end times with input and output paths on an FFmpegTask; it builds no
 * command itself.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

public class TimedCutCommand extends FFmpegTask {
    public float startTime, endTime;
    public String inputPath;
    public String outputPath;

    public TimedCutCommand(float startTime, float endTime, String inputPath, String outputPath)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
