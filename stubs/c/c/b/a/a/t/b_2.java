// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): AdView, an empty view.
package c.c.b.a.a.t;

import android.content.Context;
import android.view.View;

public class b_2 extends View {
    /** the ad loader: loadAd(request) loads nothing */
    public final Loader b = new Loader();

    public b_2(Context context) {
        super(context);
    }

    /** No ad is ever loaded, so the view takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(com.google.android.gms.ads.AdSize size) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public static class Loader {
        public void d(c.c.b.a.e.a.k1 request) {
        }
    }
}
