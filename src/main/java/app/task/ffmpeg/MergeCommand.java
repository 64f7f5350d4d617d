/*
 * Stores the list of input paths and one output path on an FFmpegTask; the list reference is kept
 * as given, not copied.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

import java.util.List;

public class MergeCommand extends FFmpegTask {
    public List<String> inputPaths;
    public String outputPath;

    public MergeCommand(List<String> inputPaths, String outputPath) {
        this.inputPaths = inputPaths;
        this.outputPath = outputPath;
    }
}
