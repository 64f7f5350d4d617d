package app.task.ffmpeg;

import app.base.process.FFmpegTask;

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
}
