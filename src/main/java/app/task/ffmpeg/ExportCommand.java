package app.task.ffmpeg;

import app.base.process.FFmpegTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExportCommand extends FFmpegTask {
    public String title;
    public String inputPath;
    public String artist;
    public String album;
    public String genre;
    public String year;
    public String outputPath;
    public String comment;
    public String codec;
    public String quality;
    public boolean keepCover;

    /**
     * Argument order differs from field order: outputPath comes seventh, after year and before
     * comment, codec and quality.
     */
    public ExportCommand(String title, String inputPath, String artist, String album, String genre, String year, String outputPath, String comment, String codec, String quality, boolean keepCover)
    {
        this.title = title;
        this.inputPath = inputPath;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.year = year;

        this.outputPath = outputPath;

        this.codec = codec;

        this.quality = quality;

        this.comment = comment;

        this.keepCover = keepCover;


    }

    /**
     * Writes inputPath to outputPath. With keepCover every stream is kept (the cover picture too),
     * else the video is dropped; codec (all streams with keepCover, else the audio) and quality
     * (the audio bit rate) apply when set. The tags that are set replace the input's, options go
     * before the output.
     */
    public void export(String... options) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-i", inputPath));
        command.addAll(keepCover ? Arrays.asList("-map", "0") : Arrays.asList("-vn"));
        String[] keys = {"title", "artist", "album", "genre", "year", "comment"};
        String[] values = {title, artist, album, genre, year, comment};
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) {
                command.add("-metadata");
                command.add(keys[i] + "=" + values[i]);
            }
        }
        command.addAll(Arrays.asList(options));
        if (codec != null) {
            command.add(keepCover ? "-c" : "-c:a");
            command.add(codec);
        }
        if (quality != null) {
            command.add("-b:a");
            command.add(quality);
        }
        command.add(outputPath);
        execute(command.toArray(new String[0]));
    }

    /**
     * The audio encoder for an output extension: mp3 libmp3lame, wav pcm_s16le, aac and m4a aac.
     */
    public static String codecFor(String extension) {
        if ("mp3".equals(extension)) {
            return "libmp3lame";
        }
        return "wav".equals(extension) ? "pcm_s16le" : "aac";
    }
}
