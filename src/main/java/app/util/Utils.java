/*
 * Static helpers shared across the app: string building over builders the caller passes in, a
 * toast and an activity launch, a logging RemoteException factory, a Glide placeholder option, and
 * reading a service interface out of a parcel. The class holds no state of its own. The
 * builder-based helpers change the StringBuilder they receive, so calls that reuse one builder
 * keep adding to its text.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;

import org.xmlpull.v1.XmlPullParser;

import app.media.model.AudioFile;
import app.services.ads.logging.Logger;
import app.services.remote.ServiceInterface;

public class Utils {

    // Returns (value - start) * scale + offset.
    public static float mapRange(float value, float start, float scale, float offset) {
        // For example, mapRange(15, 10, 2, 100) gives (15 - 10) * 2 + 100 = 110.
        return (value - start) * scale + offset;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The result includes whatever the builder already held, so a builder holding "x" with a = "a"
     * and b = "b" returns "xab".
     */
    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    // Appends the parser's position description followed by the given text.
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String text) {
        // The position description goes in before the text, so the message starts with where the
        // parser is.
        sb.append(parser.getPositionDescription());
        sb.append(text);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String content) {
        return new StringBuilder().append(content);
    }

    // Appends two strings to the given builder and starts a new builder with the third.
    public static StringBuilder appendAndStart(StringBuilder sb, String a, String b, String c) {
        // The caller's builder keeps a and b, while the returned builder is a new one holding only
        // c, so the caller must keep both references.
        sb.append(a);
        sb.append(b);
        return new StringBuilder().append(c);
    }

    /**
     * text is a string resource id, and the toast uses the application context, so it can be shown
     * without an activity.
     */
    public static void showToast(int text, int toastLength) {
        Toast.makeText(MusicEditorApplication.getAppContext(), text, toastLength).show();
    }

    public static void startActivityWithExtra(Context context, Class clz, int flags, String name, AudioFile dataAudio) {
        Intent intent = new Intent(context, clz);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(flags);
        intent.putExtra(name, dataAudio);
        context.startActivity(intent);
    }

    // Logs the message and throwable, then returns a new RemoteException.
    public static RemoteException newRemoteException(String message, Throwable error) {
        // The returned exception has no message or cause, so the log is the only record of the
        // details, and the caller still has to throw it.
        Logger.error(message, error);
        return new RemoteException();
    }

    public static void logFragment(StringBuilder response, Fragment fragment, String tag) {
        // The fragment's toString() is appended to the given builder before the whole builder is
        // logged at debug level.
        response.append(fragment);
        Log.d(tag, response.toString());
    }

    // Appends four strings to the builder.
    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    // placeholder is the drawable shown while the image loads.
    public static RequestBuilder<Drawable> applyOptions(int placeholder, RequestBuilder<Drawable> builder) {
        // A fresh RequestOptions is built on each call, so callers never share option state.
        RequestOptions options = new RequestOptions();
        return builder.apply(options.placeholder(placeholder));
    }

    // Reads the interface from the parcel's strong binder, then recycles the parcel.
    public static ServiceInterface readBinderInterface(Parcel parcel) {
        ServiceInterface sinterface = ServiceInterface.STUB.asInterface(parcel.readStrongBinder());
        // The parcel is recycled after the binder is read, so the caller must not use it after
        // this call.
        parcel.recycle();
        return sinterface;
    }

    public static String formatPair(int capacity, String a, int b) {
        // capacity only sets the builder's starting size, so formatPair(16, "id", 7) gives "id7".
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String formatQuad(int capacity, String a, int b, String c, int d) {
        // For example, formatQuad(32, "w=", 4, ",h=", 3) gives "w=4,h=3".
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String appendViewInfo(RecyclerView src, StringBuilder sb) {
        sb.append(src.toString());
        return sb.toString();
    }

    public static String concatUri(String prefix, Uri shareFileUri) {
        // The Uri is added through its string form.
        return prefix + shareFileUri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String resp) {
        // The fragment's toString() is placed between prefix and resp.
        return prefix + fragment + resp;
    }
}
