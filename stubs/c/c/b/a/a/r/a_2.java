// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): VideoController.VideoLifecycleCallbacks.
package c.c.b.a.a.r;

public abstract class a_2 {
    /** onVideoEnd */
    public void a() {
    }
}
