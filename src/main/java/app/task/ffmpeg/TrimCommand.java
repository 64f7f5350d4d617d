/*
 * Copies startTime to endTime of the input into outputPath by stream copy, dropping video and
 * tags. The first saveFirstProcessFlag call runs ffmpeg; later calls go to the base FFmpegTask
 * method.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

import java.io.FileNotFoundException;

public class TrimCommand extends FFmpegTask {
    public float startTime, endTime;
    public String inputPath;
    public String tag;
    public String outputPath;

    public boolean trimDone = false;

    public TrimCommand(float startTime, float endTime, String inputPath, String tag, String outputPath)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        this.inputPath = inputPath;
        this.tag = tag;
        this.outputPath = outputPath;
    }

    @Override
    public void saveFirstProcessFlag() throws FileNotFoundException {
        if(!trimDone) {
            trimDone = true;
            // With -ss before -i, -to takes the length: a start of 2.5 and an end of 10 give -to
            // 7.5.
            execute(new String[]{"ffmpeg", "-ss", "" + startTime, "-i", inputPath, "-to", "" + (endTime - startTime), "-vn", "-map_metadata", "-1","-c", "copy", outputPath});
        } else {
            super.saveFirstProcessFlag();
        }
    }
}
