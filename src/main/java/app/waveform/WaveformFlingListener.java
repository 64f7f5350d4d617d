/*
 * Turns a fling on a waveform view into a scroll velocity on the AppCompatTrim screen and asks
 * that screen to refresh its display.
 */
package app.waveform;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lab.editor.acts.AppCompatTrim;
import com.semantive.waveformandroid.waveform.view.WaveformView;

public class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final WaveformView waveformView;

    public WaveformFlingListener(WaveformView waveformView) {
        this.waveformView = waveformView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        AppCompatTrim listener = (AppCompatTrim) waveformView.i;
        listener.dragging = false;
        listener.targetOffset = listener.scrollOffset;
        // The velocity is negated and truncated toward zero, so a fling with vx = -1200.7 px/s
        // becomes scrollVelocity 1200.
        listener.scrollVelocity = (int) (-vx);
        listener.updateDisplay();
        return true;
    }
}
