// Stand-in for the waveform library's WaveformView (not served by a registry): draws the frame gains of an
// app.errors.SoundFile with the selection and the playback line, converts between pixels and time, and reports
// touches to its listener. Fields and methods keep the names the app's code uses.
package com.semantive.waveformandroid.waveform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

import app.errors.SoundFile;
import app.waveform.WaveformFlingListener;

public class WaveformView extends View {

    /** Touches on the waveform, and each drawn frame. */
    public interface a_2 {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformDraw();
    }

    public a_2 i;
    /** A sound file is set. */
    public boolean g;
    /** Length in pixels, pixels per frame, per zoom level; x is the zoom level. */
    public int[] h;
    public double[] w;
    public int x;
    /** Sample rate and samples per frame of the sound file. */
    public int n, o;
    /** Selection start, selection end and scroll offset, in pixels. */
    public int r, q, j;
    public float c_4 = 1f;
    /** Paint of the time labels. */
    public Paint t = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int[] gains;
    private int maxGain;
    private int playback = -1;
    private final Paint wavePaint = new Paint(), selectedPaint = new Paint(), playbackPaint = new Paint();
    private final GestureDetector gestureDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.rgb(120, 144, 156));
        selectedPaint.setColor(Color.rgb(33, 150, 243));
        playbackPaint.setColor(Color.rgb(255, 152, 0));
        t.setColor(Color.DKGRAY);
        gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
    }

    public void setListener(a_2 listener) {
        i = listener;
    }

    /** One zoom level: one pixel per frame, stretched so that a short file fills the screen width. */
    public void setSoundFile(SoundFile soundFile) {
        gains = soundFile.getFrameGains();
        n = soundFile.getSampleRate();
        o = soundFile.getSamplesPerFrame();
        maxGain = 1;
        for (int gain : gains) maxGain = Math.max(maxGain, gain);
        double factor = Math.max(1.0, getResources().getDisplayMetrics().widthPixels / (double) gains.length);
        w = new double[]{factor};
        h = new int[]{(int) (gains.length * factor)};
        x = 0;
        g = true;
    }

    public void setPlayback(int position) {
        playback = position;
    }

    /** Pixels to seconds. */
    public double e(int pixels) {
        return pixels * (double) o / (n * w[x]);
    }

    /** Pixels to milliseconds. */
    public int d(int pixels) {
        return (int) (e(pixels) * 1000.0 + 0.5);
    }

    /** Seconds to pixels. */
    public int g(double seconds) {
        return (int) (w[x] * seconds * n / o + 0.5);
    }

    /** Seconds to frames. */
    public int f(double seconds) {
        return (int) (seconds * n / o + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!g) return;
        int width = getMeasuredWidth(), mid = getMeasuredHeight() / 2;
        for (int px = 0; px < width && j + px < h[x]; px++) {
            int pos = j + px;
            int half = (int) ((long) gains[Math.min(gains.length - 1, (int) (pos / w[x]))] * (mid - 1) / maxGain);
            canvas.drawLine(px, mid - half, px, mid + half + 1, pos >= r && pos < q ? selectedPaint : wavePaint);
        }
        if (playback >= j && playback < j + width) {
            canvas.drawLine(playback - j, 0, playback - j, getMeasuredHeight(), playbackPaint);
        }
        // A time label every 2^k seconds, at least 50 dp apart.
        int step = 1;
        while (g(step) < 50 * c_4) step *= 2;
        for (int s = 0; g(s) < j + width && g(s) < h[x]; s += step) {
            if (g(s) >= j) {
                canvas.drawText(String.format(Locale.US, "%d:%02d", s / 60, s % 60), g(s) - j + 2, getMeasuredHeight() - 4, t);
            }
        }
        if (i != null) i.waveformDraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (i == null) return super.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event)) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                i.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                i.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                i.waveformTouchEnd();
                break;
        }
        return true;
    }
}
