/*
 * Runs two ffmpeg steps through successive saveFirstProcessFlag calls. The first copies startTime
 * to endTime of the input into secondPath without re-encoding. The second joins firstPath, then
 * secondPath, into outputPath with the concat filter. Any later call goes to the base FFmpegTask
 * method.
 */
package app.task.ffmpeg;

import app.base.process.FFmpegTask;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FadeCutCommand extends FFmpegTask {
    public float fadeIn;
    public float startTime, endTime;
    public String inputPath;
    public String firstPath;
    public String secondPath;
    public String outputPath;

    /**
     * Each flag is set before its step starts, so every step runs at most once.
     */
    public boolean cutDone = false;
    public boolean concatDone = false;

    public FadeCutCommand(float fadeIn, float startTime, float endTime, String inputPath, String firstPath, String secondPath, String outputPath)
    {
        this.fadeIn = fadeIn;
        this.startTime = startTime;
        this.endTime = endTime;
        this.inputPath = inputPath;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.outputPath = outputPath;
    }

    @Override
    public void saveFirstProcessFlag() throws FileNotFoundException {
        if(!cutDone) {
            cutDone = true;
            // With -ss before -i, timestamps restart at zero, so -to takes the length: a start of
            // 5 and an end of 20 give -to 15.
            execute(new String[]{"ffmpeg", "-y", "-ss", "" + startTime, "-i", inputPath, "-to", "" + (endTime - startTime), "-c", "copy", secondPath});
        } else {
            if(!concatDone) {
                concatDone = true;
                List<String> list = new ArrayList<>();
                list.add("ffmpeg");
                list.add("-y");
                List<String> inputPaths = new ArrayList<>();
                inputPaths.add(firstPath);
                inputPaths.add(secondPath);

                int nums = inputPaths.size();
                StringBuffer inputLabels = new StringBuffer();
                for (int j = 0; j < inputPaths.size(); j++) {
                    list.add("-i");
                    list.add(inputPaths.get(j));
                    inputLabels.append("[" + j + ":0]");
                }
                list.add("-filter_complex");
                // For two inputs this gives [0:0][1:0]concat=n=2:v=0:a=1[out]: the first stream of
                // each file, joined into one audio stream.
                list.add(inputLabels.toString() + "concat=n=" + nums + ":v=0:a=1[out]");
                list.add("-map");
                list.add("[out]");
                // No video and none of the inputs' tags reach the output.
                list.add("-vn");
                list.add("-map_metadata");
                list.add("-1");
                list.add(outputPath);
                execute(list.toArray(new String[0]));
            } else {
                super.saveFirstProcessFlag();
            }
        }
    }
}
