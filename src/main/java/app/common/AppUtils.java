package app.common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: time and size text, output folders, media scans, event bus registration and
 * the view measurements of the tab strip and the drag handles.
 */
public class AppUtils {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour.
     */
    public static String formatDuration(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(int ms) {
        return formatDuration(ms);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    public static int dp(int dp) {
        float density = MusicEditorApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The output folder of a tool code (10002 to 14, see MainMenuHandler), created if missing.
     */
    public static String getOutputDir(int code) {
        String name;
        switch (code) {
            case 10002: name = "Cutter"; break;
            case 10003: name = "Merger"; break;
            case 10004: name = "Converter"; break;
            case 10005: name = "VideoToAudio"; break;
            case 10006: name = "Mixer"; break;
            case 10007: name = "Compressor"; break;
            case 10008: name = "TagEditor"; break;
            case 10009: name = "Splitter"; break;
            case 10010: name = "Reverse"; break;
            case 10011: name = "Speed"; break;
            case 10012: name = "RemovePart"; break;
            case 10013: name = "AddSilence"; break;
            case 10014: name = "Booster"; break;
            default: return null;
        }
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "AudioLab"), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFolderPath(int code) {
        return getOutputDir(code);
    }

    /**
     * Lets the media store index a saved file, so the gallery lists it.
     */
    public static void notifyFileSaved(String path) {
        Context context = MusicEditorApplication.getAppContext();
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void refreshFile(String path) {
        notifyFileSaved(path);
    }

    public static void registerSavedFile(String path) {
        notifyFileSaved(path);
    }

    public static void registerEvents(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterEvents(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Audio types of the full gallery (merge and convert).
     */
    public static List<String> getExternalMimeTypes() {
        return Arrays.asList("audio/mpeg", "audio/mp4", "audio/aac", "audio/x-wav", "audio/wav", "audio/ogg", "audio/flac", "audio/amr");
    }

    public static List<String> getExternalExtensions() {
        return Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr");
    }

    /**
     * Audio types of the other tools.
     */
    public static List<String> getInternalMimeTypes() {
        return Arrays.asList("audio/mpeg", "audio/mp4", "audio/aac", "audio/x-wav", "audio/wav");
    }

    public static List<String> getInternalExtensions() {
        return Arrays.asList("mp3", "m4a", "aac", "wav");
    }

    public static List<String> getVideoExtensions() {
        return Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The start edge of a view, inside its padding when withoutPadding is set.
     */
    public static int getStart(View view, boolean withoutPadding) {
        if (view == null) {
            return 0;
        }
        if (isLayoutRtl(view)) {
            return withoutPadding ? view.getRight() - view.getPaddingStart() : view.getRight();
        }
        return withoutPadding ? view.getLeft() + view.getPaddingStart() : view.getLeft();
    }

    public static int getEnd(View view, boolean withoutPadding) {
        if (view == null) {
            return 0;
        }
        if (isLayoutRtl(view)) {
            return withoutPadding ? view.getLeft() + view.getPaddingEnd() : view.getLeft();
        }
        return withoutPadding ? view.getRight() - view.getPaddingEnd() : view.getRight();
    }

    public static int getMarginEnd(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
    }

    /**
     * Whether (x, y), in the parent's coordinates, falls on the view as it is drawn (with its
     * translation): a drag starts only on the handle.
     */
    public static boolean hitTest(View view, int x, int y) {
        int tx = (int) (view.getTranslationX() + 0.5f);
        int ty = (int) (view.getTranslationY() + 0.5f);
        return x >= view.getLeft() + tx && x <= view.getRight() + tx
                && y >= view.getTop() + ty && y <= view.getBottom() + ty;
    }
}
