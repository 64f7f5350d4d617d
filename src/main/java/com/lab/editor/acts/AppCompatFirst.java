/*
 * Main menu screen whose fourteen option views each pass their view id to a MainMenuHandler that
 * decides what to open. loadData creates that handler, so clicks rely on it having run; setupViews
 * inflates the layout, sets up a banner through showBanner when the network is up, and attaches
 * the listeners. Back press asks for confirmation before finishing, both dialog choices clear
 * notification 1001, and a permanently denied storage permission is recorded in shared
 * preferences. The banner follows the activity's pause, resume and destroy.
 */
package com.lab.editor.acts;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.audio.task.MainMenuHandler;
import app.base.BaseActivity;
import app.ui.contract.TaskMarker;
import app.util2.PreferenceHolder;
import c.c.b.a.e.a.j1;
import c.c.b.a.e.a.k1;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.ArrayList;

public class AppCompatFirst extends BaseActivity implements TaskMarker {

	public MainMenuHandler presenter;

	// Admob config
	public c.c.b.a.a.t.b_2 adView;
	public FrameLayout adContainer;

	@Override
	public void onBackPressed() {
		try {
			// The positive button is labelled No and keeps the app open; the negative Yes button
			// exits.
			AlertDialog alertDialog = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_LIGHT).setMessage("Are you sure you want to exit this app?")
					.setPositiveButton("No", new AppCompatFirst.StayListener()).setNegativeButton("Yes", new AppCompatFirst.ExitListener())
					.create();
			alertDialog.show();
		} catch (Exception e) {
			// Failures while building or showing the dialog are printed and swallowed, so back
			// press then does nothing.
			e.printStackTrace();
		}
	}
	 /**
	  * Handles the Yes choice: cancels notification 1001 and then finishes the activity.
	  */
	 public class ExitListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int i) {
			boolean isAdShown = MusicEditorApplication.isAdShown;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(1001);
            finish();
        }
    }

    /**
     * Handles the No choice: cancels the same notification but leaves the activity running.
     */
    public class StayListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int i) {
			boolean isAdShown = MusicEditorApplication.isAdShown;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(1001);
        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only request code 10001 and the first permission's result are examined.
		if (requestCode == 10001) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
				String permission = permissions[0];
				// Below Android M there is no rationale check, so any denial counts as permanent.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !shouldShowRequestPermissionRationale(permission) : true) {
					// user chose "never ask again": remember it
					PreferenceHolder.getInstance();
					SharedPreferences preferences = PreferenceHolder.preferences;
					if (preferences != null) {
						preferences.edit().putBoolean("DO_NOT_ASK_STORAGE_PERMISSION_AGAIN", true).apply();
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// adView stays null when offline or if setup threw before showBanner ran, so resume is
		// skipped then.
		if (null != adView) {
			adView.resume();
		}
	}

	@Override
	public void loadData() {
		// Must run before any option click, since every listener calls this presenter.
		presenter = new MainMenuHandler(this);
	}

	@Override
	public void setupViews() {
		getSupportActionBar().hide();
		setContentView(R.layout.appcompat_option);
		// Any exception in the ad block is caught here, so the option listeners below are still
		// attached.
		try {
			if (MusicEditorApplication.isNetworkAvailable(getApplicationContext())) {
				MobileAds.initialize(this, new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {
					}
				});
				ArrayList<String> testDeviceIds = new ArrayList<>();
				MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1, null, testDeviceIds));
				adContainer = findViewById(R.id.ad_view_container);
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);
				float density = outMetrics.density;
				float adWidthPixels = adContainer.getWidth();
				// The container has no width before layout, so the full screen width is the
				// fallback.
				if (adWidthPixels == 0) {
					adWidthPixels = outMetrics.widthPixels;
				}
				// For example 720 px at density 2.0 gives a 360 dp banner width.
				int adWidth = (int) (adWidthPixels / density);
				showBanner(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
			} else {
				adContainer = findViewById(R.id.ad_view_container);
				ViewGroup.LayoutParams params = adContainer.getLayoutParams();
				// Collapses the banner area to zero height when there is no network.
				params.height = 0;
			}
		} catch (Exception e) {
			// ad setup failures are ignored
		}

		// 剪辑音乐
		findViewById(R.id.option_cutter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   // Each option sends its own view id, so the presenter tells the fourteen options
			   // apart by id alone.
			   presenter.onOptionSelected(v.getId());
			}
		});

		// 合并音乐
		findViewById(R.id.option_merge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 转换格式
		findViewById(R.id.option_converter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 视频转音频
		findViewById(R.id.option_videoaudio).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 混合音乐
		findViewById(R.id.option_mixer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 压缩音乐
		findViewById(R.id.option_compress).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 编辑Tag
		findViewById(R.id.option_tag).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 分拆音乐
		findViewById(R.id.option_split).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 倒放音乐
		findViewById(R.id.option_reverse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 调整音乐速度
		findViewById(R.id.option_speed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// 删除音乐片段
		findViewById(R.id.option_removepart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// add silence 加入静默
		findViewById(R.id.option_mutepart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// sound booster 音量增强
		findViewById(R.id.option_booster).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onOptionSelected(v.getId());
			}
		});

		// creation
		findViewById(R.id.option_creation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last option, creation, uses the same id dispatch as the editing tools above.
				presenter.onOptionSelected(v.getId());
			}
		});
	}

	/**
	 * Needs adContainer already found by setupViews. Each call makes a new banner, clears the
	 * container so it holds only that one, and stores it in adView for the lifecycle methods.
	 */
	public final void showBanner(AdSize adSize) {
		adView = new c.c.b.a.a.t.b_2(this);
		adView.setAdUnitId(getResources().getString(R.string.adsbanner));
		adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
		adContainer.removeAllViews();
		adContainer.addView(adView);
		adView.setAdSizes(adSize);
		j1 requestBuilder = new j1();
		requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
		k1 adRequest = new k1(requestBuilder);
		adView.b.d(adRequest);
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before the superclass teardown.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Paused before the activity itself, the mirror of onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
}
