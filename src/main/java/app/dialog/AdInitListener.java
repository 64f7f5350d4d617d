package app.dialog;

/**
 * Does nothing: the dialog argument is ignored and a() is empty.
 */
public class AdInitListener implements c.c.b.a.a.y.c_2 {

	public AdInitListener(NativeAdDialog nativeAdDialog) {
	}

	@Override
	public void a(c.c.b.a.a.y.b_2 status) {
	}
}
