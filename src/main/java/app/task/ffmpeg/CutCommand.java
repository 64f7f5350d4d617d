package app.task.ffmpeg;

import app.base.process.FFmpegTask;

/**
 * Cuts startTime to endTime (whole milliseconds, unlike the float seconds of the other cut
 * commands) out of the input by stream copy; mode is only stored.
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

    public void cut() {
        execute(new String[]{"ffmpeg", "-y", "-ss", "" + startTime / 1000f, "-i", inputPath, "-t", "" + (endTime - startTime) / 1000f, "-vn", "-map_metadata", "-1", "-c", "copy", outputPath});
    }
}
