package app.task.ffmpeg;

import app.base.process.FFmpegTask;

/**
 * Silences startTime to endTime (float seconds) of the input and keeps its length; tag and extra
 * are stored exactly as given.
 */
public class TaggedCutCommand extends FFmpegTask {
    public String inputPath;
    public String tag;
    public float startTime, endTime;
    public String outputPath;
    public String extra;

    public TaggedCutCommand(String inputPath, String tag, float startTime, float endTime, String outputPath, String extra)
    {
        this.inputPath = inputPath;
        this.tag = tag;
        this.startTime = startTime;
        this.endTime = endTime;
        this.outputPath = outputPath;
        this.extra = extra;
    }

    public void mute() {
        execute(new String[]{"ffmpeg", "-y", "-i", inputPath, "-vn", "-af", "volume=enable='between(t," + startTime + "," + endTime + ")':volume=0", outputPath});
    }
}
