package app.dialog;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Does nothing: the dialog argument is ignored and onInitializationComplete is empty.
 */
public class AdInitListener implements OnInitializationCompleteListener {

	public AdInitListener(NativeAdDialog nativeAdDialog) {
	}

	@Override
	public void onInitializationComplete(InitializationStatus status) {
	}
}
