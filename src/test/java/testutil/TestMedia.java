/*
 * Shared test helpers that make real media with ffmpeg, read it back with ffprobe and tie it to
 * Robolectric. audio(), video() and addToMediaStore() probe a file and register its duration and
 * title with the media player and retriever shadows. addToMediaStore() also inserts a row through
 * MediaProvider, which installMediaStore() puts in place of Robolectric's own provider.
 * waitUntil() and idleFor() drive the main looper while ffmpeg work runs on other threads, and
 * open(), saveAs() and expectSaved() are the steps the editor tests take in that order.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import app.dialog.SaveNameDialog;
import app.media.model.AudioFile;
import app.media.model.VideoFile;
import app.util.Utils;

import com.lab.editor.acts.AppCompatCreation;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Test helper: real media files made by ffmpeg, their registration with Robolectric's media
 * shadows and with a media store, ffprobe readings, waiting for background ffmpeg work, and the
 * open and save steps that the editor screens share.
 */
public final class TestMedia {

    /**
     * Shared by the media ids and the date_added values and only ever incremented, so each file
     * gets a distinct number; it is static and is not reset between tests.
     */
    private static int nextId = 1;

    private TestMedia() {
    }

    /** Runs a command, returns its output; fails the test if it exits with an error. */
    public static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // A non-zero exit, like an I/O or interrupt failure below, becomes an AssertionError
            // and so fails the calling test.
            if (process.waitFor() != 0) {
                throw new AssertionError(String.join(" ", command) + " failed:\n" + output);
            }
            return output;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A sine tone of the given length; the format follows the extension. */
    public static File tone(File out, double seconds, String... extraArgs) {
        out.getParentFile().mkdirs();
        // A 440 Hz sine at 44100 Hz from the lavfi source; extraArgs land after the input and
        // before the output path, so they act as output options such as -ac 2 or -metadata.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=440:sample_rate=44100:duration=" + seconds));
        command.addAll(Arrays.asList(extraArgs));
        // The output path comes last, and ffmpeg chooses the container and codec from its
        // extension.
        command.add(out.getAbsolutePath());
        run(command.toArray(new String[0]));
        return out;
    }

    /** A small video with an audio track. */
    public static File videoWithAudio(File out, double seconds) {
        out.getParentFile().mkdirs();
        // A 64x64 test pattern at 10 fps plus a sine, coded as mpeg4 video and aac audio;
        // -shortest ends the file with the shorter of the two streams.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", out.getAbsolutePath());
        return out;
    }

    /** The file as the gallery lists it, registered with the media player and retriever shadows. */
    public static AudioFile audio(File file) {
        Probe probe = probe(file);
        AudioFile audio = new AudioFile();
        audio.mediaId = String.valueOf(nextId++);
        audio.title = baseName(file);
        // The extension is stored upper-cased here, while video() keeps its case.
        audio.extension = extension(file).toUpperCase();
        audio.filePath = file.getAbsolutePath();
        audio.size = file.length();
        // Seconds become rounded milliseconds, e.g. 1.9995 s from ffprobe gives 2000.
        audio.duration = (int) Math.round(probe.duration * 1000);
        register(file, audio.duration, audio.title);
        return audio;
    }

    public static VideoFile video(File file) {
        Probe probe = probe(file);
        VideoFile video = new VideoFile();
        video.mediaId = String.valueOf(nextId++);
        video.title = baseName(file);
        video.extension = extension(file);
        video.filePath = file.getAbsolutePath();
        video.size = file.length();
        video.duration = (int) Math.round(probe.duration * 1000);
        register(file, video.duration, video.title);
        return video;
    }

    private static void register(File file, int durationMs, String title) {
        String path = file.getAbsolutePath();
        // The player shadow learns the duration with a preparation delay of 0, and the retriever
        // shadow answers duration and title as strings; each is keyed by the absolute path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
    }

    /** Adds the file to the media store (audio or video table) and registers it with the shadows. */
    public static Uri addToMediaStore(File file) {
        Probe probe = probe(file);
        // ffprobe's video flag chooses both the mime type and the video or audio table.
        boolean isVideo = probe.hasVideo;
        int durationMs = (int) Math.round(probe.duration * 1000);
        register(file, durationMs, baseName(file));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, baseName(file));
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DURATION, durationMs);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType(file, isVideo));
        // date_added takes the next counter value, so a file added later sorts later by date.
        values.put(MediaStore.MediaColumns.DATE_ADDED, nextId++);
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The provider must be in place before the insert; the returned uri carries the new row
        // id.
        installMediaStore();
        return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /** Registers the test media store for the "media" authority, once per test. */
    public static void installMediaStore() {
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(MediaStore.AUTHORITY);
        // Robolectric registers a fake media provider of its own, which refuses _data: replace it.
        if (client != null) {
            // A client already bound to MediaProvider means the store was set up earlier, so it is
            // kept along with its rows.
            boolean ours = client.getLocalContentProvider() instanceof MediaProvider;
            client.close();
            if (ours) {
                return;
            }
        }
        // In every other case, with no provider or with the built-in one, MediaProvider is
        // registered under the media authority.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private static String mimeType(File file, boolean isVideo) {
        // For example, a video "clip.MP4" gives "video/mp4"; mp3, m4a and wav map to their usual
        // audio types, and any other audio extension such as ogg gives "audio/ogg".
        String ext = extension(file).toLowerCase();
        if (isVideo) {
            return "video/" + ext;
        }
        switch (ext) {
            case "mp3": return "audio/mpeg";
            case "m4a": return "audio/mp4";
            case "wav": return "audio/x-wav";
            default: return "audio/" + ext;
        }
    }

    public static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Cuts at the last dot: "a.b.wav" gives "a.b", and a name without a dot is returned whole.
        return dot < 0 ? name : name.substring(0, dot);
    }

    private static String extension(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives −1, so the whole name comes back as the extension.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** What ffprobe reads of a file (first audio stream). */
    public static final class Probe {
        public double duration;
        public String formatName;
        public String codec;
        public int channels;
        public int sampleRate;
        public long bitRate;
        public boolean hasVideo;
        public final Map<String, String> tags = new HashMap<>();
    }

    public static Probe probe(File file) {
        // Fields that ffprobe omits or reports as N/A keep their defaults: 0, null or false.
        Probe probe = new Probe();
        // noprint_wrappers=1 prints bare key=value lines, with format tags as TAG:name; duration
        // and bit_rate are requested only at format level.
        String output = run("ffprobe", "-v", "error", "-show_entries",
                "format=duration,format_name,bit_rate:format_tags:stream=codec_type,codec_name,channels,sample_rate",
                "-of", "default=noprint_wrappers=1", file.getAbsolutePath());
        // A codec_name is held until the same stream's codec_type follows and shows whether it is
        // audio; only the first audio stream sets codec.
        String pendingCodec = null;
        for (String line : output.split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (key.startsWith("TAG:")) {
                // Tag names are lower-cased, so TAG:TITLE and TAG:title both land under "title".
                probe.tags.put(key.substring(4).toLowerCase(), value);
            } else if (key.equals("codec_name")) {
                pendingCodec = value;
            } else if (key.equals("codec_type")) {
                // Any video stream sets hasVideo; channels and sample_rate below are overwritten
                // by each later stream that prints them.
                probe.hasVideo |= value.equals("video");
                if (value.equals("audio") && probe.codec == null) {
                    probe.codec = pendingCodec;
                }
            } else if (key.equals("duration") && !value.equals("N/A")) {
                probe.duration = Double.parseDouble(value);
            } else if (key.equals("format_name")) {
                probe.formatName = value;
            } else if (key.equals("bit_rate") && !value.equals("N/A")) {
                probe.bitRate = Long.parseLong(value);
            } else if (key.equals("sample_rate") && !value.equals("N/A")) {
                probe.sampleRate = Integer.parseInt(value);
            } else if (key.equals("channels") && !value.equals("N/A")) {
                probe.channels = Integer.parseInt(value);
            }
        }
        return probe;
    }

    /** Mean volume in dB over the given span of the file (ffmpeg volumedetect). */
    public static double meanVolume(File file, double from, double length) {
        // -ss before -i seeks the input to the span's start; the info log level is needed because
        // volumedetect prints its result there, and the null muxer discards the audio.
        String output = run("ffmpeg", "-v", "info", "-ss", String.valueOf(from), "-t", String.valueOf(length),
                "-i", file.getAbsolutePath(), "-af", "volumedetect", "-f", "null", "-");
        int at = output.indexOf("mean_volume:");
        String rest = output.substring(at + "mean_volume:".length()).trim();
        // Takes the number between "mean_volume:" and the next space, e.g. "mean_volume: -20.5 dB"
        // gives −20.5.
        return Double.parseDouble(rest.substring(0, rest.indexOf(' ')));
    }

    /** Runs the main looper until the condition holds, while background work (ffmpeg) goes on. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling first runs whatever background threads have posted to the main thread, so a
            // condition that is already true returns after one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            try {
                // A real 20 ms sleep gives the ffmpeg threads time to progress; the timeout counts
                // wall-clock time, not looper time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens an editor screen from the intent the picker starts it with (the file under "AUDIO"). */
    public static <T extends Activity> T open(Class<T> screen, AudioFile audio) {
        Application app = RuntimeEnvironment.getApplication();
        // The screen is started from the application with FLAG_ACTIVITY_NEW_TASK and the file
        // under "AUDIO". It is then built from exactly that recorded intent and taken through
        // create, start and resume.
        Utils.startActivityWithExtra(app, screen, Intent.FLAG_ACTIVITY_NEW_TASK, "AUDIO", audio);
        return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Taps the screen's save and confirms the name dialog with the name (null: the one it suggests). */
    public static void saveAs(Activity screen, String name) {
        screen.findViewById(R.id.save_view).performClick();
        SaveNameDialog dialog = (SaveNameDialog) ShadowDialog.getLatestDialog();
        // Waits up to 20 s for nameValid before typing a name or confirming.
        waitUntil(() -> dialog.nameValid, 20000);
        if (name != null) {
            dialog.nameEdit.setText(name);
        }
        dialog.findViewById(R.id.ok_view).performClick();
    }

    /** Waits until the save opens the creations screen on the tool's tab, with the "saved" toast. */
    public static void expectSaved(int code) {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent queued, so the get below takes the same one; the save may take up
        // to 60 s.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 60000);
        Intent next = shadowOf(app).getNextStartedActivity();
        Assert.assertEquals(AppCompatCreation.class.getName(), next.getComponent().getClassName());
        // The FROM extra must equal the caller's code, and the latest toast must be the saved
        // message.
        Assert.assertEquals(code, next.getIntExtra("FROM", 0));
        Assert.assertEquals(app.getString(R.string.msg_savesucess), ShadowToast.getTextOfLatestToast());
    }

    /** Advances the main looper's clock, running what falls due (countdowns, delayed posts). */
    public static void idleFor(long ms) {
        // Moves Robolectric's clock instead of waiting in real time, so a 6.5 s countdown passes
        // at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The files in a folder, sorted by name. */
    public static List<File> files(String folder) {
        // listFiles gives null for a missing folder, which becomes an empty list; sort(null) uses
        // File's natural path order.
        File[] files = new File(folder).listFiles(File::isFile);
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(null);
        return list;
    }

    /**
     * A media store for tests: one SQLite table per media kind (audio, video), so the app's
     * selections, orders, inserts and deletes run for real.
     */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so its rows last only as long as this
            // provider instance.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"audio", "video"}) {
                // The column names follow the MediaStore names that addToMediaStore writes, and
                // _id autoincrements as the row id.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, album_id INTEGER,"
                        + " title TEXT, artist TEXT, _size INTEGER, duration INTEGER, mime_type TEXT, _data TEXT,"
                        + " date_added INTEGER, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER,"
                        + " is_music INTEGER)");
            }
            return true;
        }

        private static String table(Uri uri) {
            // Any uri with a "video" path segment uses the video table; all others use the audio
            // table.
            return uri.getPathSegments().contains("video") ? "video" : "audio";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String where = selection;
            String[] whereArgs = args;
            // A collection uri such as external/audio/media has three path segments, and a fourth
            // is a row id: .../media/5 selects _id = 5 and replaces the caller's selection.
            if (uri.getPathSegments().size() > 3) {
                where = "_id = ?";
                whereArgs = new String[]{uri.getLastPathSegment()};
            }
            return db.query(table(uri), projection, where, whereArgs, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id from SQLite is appended to the table uri, giving the per-row uri that
            // query() and getType() resolve.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates and deletes take the caller's selection as it is, also for a per-row uri.
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), selection, args);
        }

        /** The row's mime type: RingtoneManager sets a default only for a uri that has one. */
        @Override
        public String getType(Uri uri) {
            try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
                // Looks the row up through query(), so a per-row uri gives that row's type and a
                // missing row gives null.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
    }
}
