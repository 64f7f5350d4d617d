/*
 * Ignores its dialog argument and overrides a() with an empty body.
 */
package app.dialog;

public class AdVideoCallbacks extends c.c.b.a.a.r.a_2 {

	public AdVideoCallbacks(NativeAdDialog nativeAdDialog) {
	}

	@Override
	public void a() {

	}
}
