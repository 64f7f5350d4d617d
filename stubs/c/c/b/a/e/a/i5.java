// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): native ad options parcel.
package c.c.b.a.e.a;

public class i5 {
    public i5(int version, boolean returnUrls, int imageOrientation, boolean multipleImages,
              int adChoicesPlacement, l2 videoOptions, boolean customMute, int mediaAspectRatio) {
    }
}
