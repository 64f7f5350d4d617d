package app.dialog;

/**
 * Does nothing: the dialog argument is ignored and a() is empty.
 */
public class AdDismissAdapter extends c.c.b.a.a.r.a_2 {

	public AdDismissAdapter(NativeAdDialog nativeAdDialog) {
	}

	@Override
	public void a() {

	}
}
