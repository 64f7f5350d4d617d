package app.task.ffmpeg;

import app.base.process.FFmpegTask;

public class QuickCutCommand extends FFmpegTask {
    public String startTime, endTime;
    public String inputPath;
    public String outputPath;

    public QuickCutCommand(float startTime, float endTime, String inputPath, String outputPath)
    {
        // String.valueOf on a float always gives a decimal form, so 5 becomes "5.0".
        this.startTime = String.valueOf(startTime);
        this.endTime = String.valueOf(endTime);
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    public void cut() {
        // -to is an input option here, like -ss, so endTime is a time of the input, not a length.
        execute(new String[]{"ffmpeg", "-ss", startTime, "-to", endTime, "-i", inputPath, "-vn", "-map_metadata", "-1", "-c", "copy", outputPath});
    }
}
