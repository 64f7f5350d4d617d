// Stand-in for the waveform library's WaveformView (not served by a registry): draws the frame gains of an
// app.errors.SoundFile with the selection and the playback line, converts between pixels and time, and reports
// touches to its listener. Public members carry the library's names; the listener field i keeps the name the app reads.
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
    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformDraw();
    }

    public WaveformListener i;
    /** A sound file is set. */
    private boolean initialized;
    /** Length in pixels, pixels per frame, per zoom level. */
    private int[] lenByZoomLevel;
    private double[] zoomFactorByZoomLevel;
    private int zoomLevel;
    /** Sample rate and samples per frame of the sound file. */
    private int sampleRate, samplesPerFrame;
    /** Selection start, selection end and scroll offset, in pixels. */
    private int selectionStart, selectionEnd, offset;
    private float density = 1f;
    /** Paint of the time labels. */
    private final Paint timecodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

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
        timecodePaint.setColor(Color.DKGRAY);
        gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
    }

    public void setListener(WaveformListener listener) {
        i = listener;
    }

    /** One zoom level: one pixel per frame, stretched so that a short file fills the screen width. */
    public void setSoundFile(SoundFile soundFile) {
        gains = soundFile.getFrameGains();
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        maxGain = 1;
        for (int gain : gains) maxGain = Math.max(maxGain, gain);
        double factor = Math.max(1.0, getResources().getDisplayMetrics().widthPixels / (double) gains.length);
        zoomFactorByZoomLevel = new double[]{factor};
        lenByZoomLevel = new int[]{(int) (gains.length * factor)};
        zoomLevel = 0;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Length of the waveform in pixels at the current zoom level. */
    public int maxPos() {
        return lenByZoomLevel[zoomLevel];
    }

    /** Selection start, selection end and scroll offset, in pixels. */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    /** The time labels are 12 dp high. */
    public void recomputeHeights(float density) {
        this.density = density;
        timecodePaint.setTextSize((int) (density * 12.0F));
        invalidate();
    }

    public void setPlayback(int position) {
        playback = position;
    }

    public double pixelsToSeconds(int pixels) {
        return pixels * (double) samplesPerFrame / (sampleRate * zoomFactorByZoomLevel[zoomLevel]);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000.0 + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return (int) (zoomFactorByZoomLevel[zoomLevel] * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    /** Rounded to the nearest pixel. */
    public int millisecsToPixels(int msecs) {
        return (int) ((1.0d * msecs) * sampleRate * zoomFactorByZoomLevel[zoomLevel] / (samplesPerFrame * 1000.0d) + 0.5d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) return;
        int width = getMeasuredWidth(), mid = getMeasuredHeight() / 2;
        for (int px = 0; px < width && offset + px < maxPos(); px++) {
            int pos = offset + px;
            int half = (int) ((long) gains[Math.min(gains.length - 1, (int) (pos / zoomFactorByZoomLevel[zoomLevel]))] * (mid - 1) / maxGain);
            canvas.drawLine(px, mid - half, px, mid + half + 1, pos >= selectionStart && pos < selectionEnd ? selectedPaint : wavePaint);
        }
        if (playback >= offset && playback < offset + width) {
            canvas.drawLine(playback - offset, 0, playback - offset, getMeasuredHeight(), playbackPaint);
        }
        // A time label every 2^k seconds, at least 50 dp apart.
        int step = 1;
        while (secondsToPixels(step) < 50 * density) step *= 2;
        for (int s = 0; secondsToPixels(s) < offset + width && secondsToPixels(s) < maxPos(); s += step) {
            if (secondsToPixels(s) >= offset) {
                canvas.drawText(String.format(Locale.US, "%d:%02d", s / 60, s % 60), secondsToPixels(s) - offset + 2, getMeasuredHeight() - 4, timecodePaint);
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
