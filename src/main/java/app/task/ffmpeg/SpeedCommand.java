package app.task.ffmpeg;

import app.base.process.FFmpegTask;

/**
 * Parameter holder; speed is a float stored as given.
 */
public class SpeedCommand extends FFmpegTask {
    public float speed;
    public String inputPath;
    public String outputPath;

    public SpeedCommand(float speed, String inputPath, String outputPath)
    {
        this.speed = speed;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
