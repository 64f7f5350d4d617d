// Stand-in for RxFFmpeg (io.microshow:rxffmpeg, not served here): runs the same command line with the
// system's ffmpeg (/usr/bin/ffmpeg, Debian package "ffmpeg") in a background thread, reports progress
// from ffmpeg's own output and calls onFinish / onError on the main looper.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike RxFFmpeg, which runs its own bundled ffmpeg build in-process, each Command here starts an
 * external ffmpeg process with -nostdin and merges stderr into stdout. It works out each progress
 * percent from a time= value against the first Duration: read, which is lowered to any -t value
 * that is shorter. The exit code alone picks onFinish or onError, and onError gets the last 2000
 * characters of output.
 */
public class RxFFmpegInvoke {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+:\\d+:[\\d.]+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+:\\d+:[\\d.]+)");

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** The command runs once {@code b(subscriber)} is called on the result. */
    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    public static class Command {
        private final String[] command;
        private final Handler main = new Handler(Looper.getMainLooper());

        Command(String[] command) {
            this.command = command;
        }

        /** Starts ffmpeg in a new thread; the subscriber hears from it on the main looper. */
        public void b(final RxFFmpegSubscriber subscriber) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    execute(subscriber);
                }
            }, "ffmpeg").start();
        }

        private void execute(final RxFFmpegSubscriber subscriber) {
            List<String> args = new ArrayList<>(Arrays.asList(command));
            if (!args.isEmpty() && "ffmpeg".equals(args.get(0))) {
                args.remove(0);
            }
            args.add(0, "-nostdin");
            args.add(0, "ffmpeg");
            StringBuilder tail = new StringBuilder();
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
                double total = -1;
                int t = args.indexOf("-t");
                double limit = t > 0 && t + 1 < args.size() ? seconds(args.get(t + 1)) : -1;
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    String text = line.toString();
                    line.setLength(0);
                    if (text.isEmpty()) continue;
                    tail.append(text).append('\n');
                    if (tail.length() > 2000) tail.delete(0, tail.length() - 2000);
                    Matcher m = DURATION.matcher(text);
                    if (total < 0 && m.find()) {
                        total = seconds(m.group(1));
                        if (limit > 0 && limit < total) total = limit;
                    }
                    m = TIME.matcher(text);
                    if (m.find()) {
                        final double done = seconds(m.group(1));
                        final int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onProgress(percent, (long) (done * 1e7));
                            }
                        });
                    }
                }
                final int exit = process.waitFor();
                final String message = tail.toString().trim();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exit == 0) subscriber.onFinish();
                        else subscriber.onError(message);
                    }
                });
            } catch (final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        subscriber.onError(String.valueOf(e));
                    }
                });
            }
        }

        /** "hh:mm:ss.xx" or plain seconds to seconds. */
        private static double seconds(String time) {
            String[] p = time.split(":");
            if (p.length < 3) return Double.parseDouble(time);
            return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Double.parseDouble(p[2]);
        }
    }
}
