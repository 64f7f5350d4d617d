package app.task.ffmpeg;

import app.base.process.FFmpegTask;

/**
 * Parameter holder only. Times are whole ints here, unlike the float times of the other cut
 * commands.
 */
public class CutCommand extends FFmpegTask {
    public int mode, startTime, endTime;
    public String inputPath;
    public String outputPath;

    public CutCommand(int mode, int startTime, int endTime, String inputPath, String outputPath)
    {
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
