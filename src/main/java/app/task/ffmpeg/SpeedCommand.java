package app.task.ffmpeg;

import app.base.process.FFmpegTask;

/**
 * Changes the tempo of the input by the factor speed (ffmpeg atempo, 0.5 to 100), keeping the
 * pitch.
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

    public void change() {
        execute(new String[]{"ffmpeg", "-y", "-i", inputPath, "-vn", "-filter:a", "atempo=" + speed, outputPath});
    }
}
