/*
 * Shows a full-screen waiting dialog with a spinning image and, when the device is online,
 * requests a native ad. The constructor starts the rotation, checks the network, initializes
 * MobileAds and calls loadAd(). It swallows any exception, so the dialog still opens if ad setup
 * fails. loadAd() configures one loader builder step by step: a loaded-ad listener, native options
 * with video that starts muted, and an AdListener that reports load failures in a toast. It then
 * builds an AdLoader and sends the request. show() makes the window full-screen and keeps the
 * screen on while it is up.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.RemoteException;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c.c.b.a.e.a.au2;
import c.c.b.a.e.a.ct2;
import c.c.b.a.e.a.hd;
import c.c.b.a.e.a.i5;
import c.c.b.a.e.a.j1;
import c.c.b.a.e.a.k1;
import c.c.b.a.e.a.l2;
import c.c.b.a.e.a.lg;
import c.c.b.a.e.a.vs2;
import c.c.b.a.e.a.vt2;
import c.c.b.a.e.a.y1;
import c.c.b.a.e.a.yt2;
import c.c.b.a.e.a.z1;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

public class NativeAdDialog extends Dialog {
	public c.c.b.a.a.c0.b_2 nativeAd;
	public Activity activity;
	public ImageView processingView;
	public TextView progressView;

	public NativeAdDialog(Activity activity) {
		super(activity, R.style.AllDialogTheme);
		this.activity = activity;
		setContentView(R.layout.option_save);
		processingView = (ImageView) findViewById(R.id.processing_view);
		progressView = (TextView) findViewById(R.id.progress_view);
		// A linear interpolator keeps the spin at a constant rate instead of easing in and out on
		// each repeat.
		Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.image_rotate);
		rotate.setInterpolator(new LinearInterpolator());
		processingView.startAnimation(rotate);

		try {
			// When offline, the constructor returns here and no ad is requested, but the spinner
			// keeps running.
			if (!MusicEditorApplication.isNetworkAvailable(this.activity)) return;
			MobileAds.initialize(this.activity, new AdInitListener(this));
			// loadAd() runs straight after initialize() without waiting for the initialization
			// listener.
			loadAd();
		} catch (Exception ex) {
		}
	}

	public final void loadAd() {
		//load ad
		Activity activity = this.activity;
		// The ad unit id comes from the adsNative string resource.
		String adUnitId = activity.getResources().getString(R.string.adsNative);
		c.c.b.a.a.x.a_2.e(activity, "context cannot be null");
		yt2 clientFactory = au2.g.b;
		hd adapterCreator = new hd();
		c.c.b.a.e.a.q adLoaderBuilder = (c.c.b.a.e.a.q) new vt2(clientFactory, activity, adUnitId, adapterCreator).d(activity, false);
		c.c.b.a.a.c0.b_2.c_2 adLoadedListener = new c.c.b.a.a.c0.b_2.c_2() {};
		try {
			// A RemoteException from this or any later builder step is caught, and loading
			// continues with the remaining settings.
			adLoaderBuilder.R3(new lg(adLoadedListener));
		} catch (RemoteException ex) {
			c.c.b.a.a.x.a_2.T2("Failed to add google native ad listener", ex);
		}
		VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
		// Video in the ad begins muted.
		videoOptionsBuilder.setStartMuted(true);
		VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
		try {
			adLoaderBuilder.H1(new i5(4, false, -1, false, 1, new l2(videoOptions), false, 0));
		} catch (RemoteException ex) {
			c.c.b.a.a.x.a_2.T2("Failed to specify native ad options", ex);
		}
		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadError) {
				// The toast text joins the error's domain, code and message, so a failed load is
				// visible on screen.
				String error = String.format("domain: %s, code: %d, message: %s", loadError.getDomain(), loadError.getCode(), loadError.getMessage());
				Toast.makeText(NativeAdDialog.this.activity, "Failed to load native ad: " + error, Toast.LENGTH_SHORT).show();
			}
		};
		try {
			adLoaderBuilder.m0(new vs2(adListener));
		} catch (RemoteException ex) {
			c.c.b.a.a.x.a_2.T2("Failed to set AdListener.", ex);
		}
		AdLoader adLoader;
		// Both branches assign adLoader, so the request below is sent even when building fails.
		try {
			adLoader = new AdLoader(activity, adLoaderBuilder.b(), ct2.a);
		} catch (RemoteException ex) {
			c.c.b.a.a.x.a_2.G2("Failed to build AdLoader.", ex);
			// fall back to a loader that does nothing
			z1 emptyLoader = new z1();
			adLoader = new AdLoader(activity, new y1(emptyLoader), ct2.a);
		}
		j1 requestBuilder = new j1();
		requestBuilder.d.add("TEST_DEVICE_ID_PLACEHOLDER");
		adLoader.loadAd(new k1(requestBuilder));
	}

	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		// FLAG_KEEP_SCREEN_ON stops the display from sleeping while the dialog is shown.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
