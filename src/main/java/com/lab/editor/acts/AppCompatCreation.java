/*
 * Hosts a tab strip over a pager of thirteen editing-tool pages and opens the tab chosen by an
 * integer FROM extra. setupViews inflates the layout, builds the banner (or collapses its
 * container when offline) and gives the pager an empty adapter. loadData then fills that adapter,
 * binds the tabs and selects the page, so setupViews must already have run or the view fields it
 * reads are null. Event registration in loadData is paired with unregistration in onDestroy, and
 * the banner is paused, resumed and destroyed alongside the activity.
 */
package com.lab.editor.acts;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.audio.task.ItemHolder;
import app.base.BaseFragment;
import app.common.AppUtils;
import app.event.PlayEvent;
import app.media.model.AudioFile;
import app.picker.AddSilencePage;
import app.picker.CompressPage;
import app.picker.ConvertPage;
import app.picker.MergePage;
import app.picker.MixPage;
import app.picker.RemovePartPage;
import app.picker.ReversePage;
import app.picker.SoundBoosterPage;
import app.picker.SpeedEditPage;
import app.picker.SplitPage;
import app.picker.TagEditPage;
import app.picker.TrimPage;
import app.picker.VideoToAudioPage;
import ui.activity.ProgressDialogActivity;
import app.ui.contract.HandlerMarker;
import app.ui.list.TrackPagerAdapter;
import c.c.b.a.e.a.j1;
import c.c.b.a.e.a.k1;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.MusicEditorApplication;
import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppCompatCreation extends ProgressDialogActivity implements HandlerMarker {

	public ImageView backView;
	public SmartTabLayout tabLayout;
	public ViewPager viewPager;
	public TrackPagerAdapter pagerAdapter;
	public ItemHolder itemHolder;

	public FrameLayout adContainer;
	public c.c.b.a.a.t.b_2 adView;

	/**
	 * Delivered on the main thread; an event without an audio file is ignored, and the dialog is
	 * shown through the holder's view cast to ProgressDialogActivity.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlayEvent(PlayEvent playEvent) {
		if (playEvent != null) {
			AudioFile audioFile = playEvent.audioFile;
			if (audioFile != null) {
				((ProgressDialogActivity) itemHolder.view).showDialog(audioFile);
			}
		}
	}

	@Override
	public void loadData() {
		super.loadData();
		// The casts below require the holder's view to be an AppCompatCreation.
		itemHolder = new ItemHolder(this);
		Intent intent = getIntent();
		if (intent == null) {
			((AppCompatCreation) itemHolder.view).finish();
		} else {
			// A missing extra defaults to 10001, which falls through to tab 0.
			itemHolder.from = intent.getIntExtra("FROM", 10001);
			// Page order fixes the tab index each launch code maps to: Trim is 0, Compress is 5,
			// SoundBooster is 12.
			ArrayList<BaseFragment> pages = new ArrayList<>();
			pages.add(new TrimPage());
			pages.add(new MergePage());
			pages.add(new ConvertPage());
			pages.add(new VideoToAudioPage());
			pages.add(new MixPage());
			pages.add(new CompressPage());
			pages.add(new TagEditPage());
			pages.add(new SplitPage());
			pages.add(new ReversePage());
			pages.add(new SpeedEditPage());
			pages.add(new RemovePartPage());
			pages.add(new AddSilencePage());
			pages.add(new SoundBoosterPage());
			AppCompatCreation activity = (AppCompatCreation) itemHolder.view;
			TrackPagerAdapter adapter = activity.pagerAdapter;
			adapter.fragments = pages;
			// Notifying first lets the pager see the new page count before the tab strip is bound
			// to it.
			adapter.notifyDataSetChanged();
			activity.tabLayout.setViewPager(activity.viewPager);
			// the launch code selects the initial tab; unknown codes open the first one
			int from = itemHolder.from;
			int position;
			// Codes 10003 to 10014 map to position code minus 10002; for example launch(context,
			// 10007) gives position 5, the CompressPage.
			if (10003 == from) {
				position = 1;
			} else if (10004 == from) {
				position = 2;
			} else if (10005 == from) {
				position = 3;
			} else if (10006 == from) {
				position = 4;
			} else if (10007 == from) {
				position = 5;
			} else if (10008 == from) {
				position = 6;
			} else if (10009 == from) {
				position = 7;
			} else if (10010 == from) {
				position = 8;
			} else if (10011 == from) {
				position = 9;
			} else if (10012 == from) {
				position = 10;
			} else if (10013 == from) {
				position = 11;
			} else {
				position = 10014 == from ? 12 : 0;
			}
			((AppCompatCreation) itemHolder.view).viewPager.setCurrentItem(position);
		}
		// Runs even when the activity finishes for a null intent, matching the unregister in
		// onDestroy.
		AppUtils.registerEvents(this);
	}

	@Override
	public void setupViews() {
		getSupportActionBar().hide();
		setContentView(R.layout.appcompat_creation);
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
			// Before layout the container width is still 0, so the screen width is used instead.
			if (adWidthPixels == 0) {
				adWidthPixels = outMetrics.widthPixels;
			}
			// Converts pixels to dp for the adaptive size; 1080 px at density 2.625 gives 411 dp
			// after truncation.
			int adWidth = (int) (adWidthPixels / density);
			AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
			adView = new c.c.b.a.a.t.b_2(this);
			adView.setAdUnitId(getResources().getString(R.string.adsbanner));
			adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
			// Clearing first keeps the new banner as the container's only child.
			adContainer.removeAllViews();
			adContainer.addView(adView);
			adView.setAdSizes(adSize);
			j1 requestBuilder = new j1();
			requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
			k1 adRequest = new k1(requestBuilder);
			adView.b.d(adRequest);
		} else {
			adContainer = findViewById(R.id.ad_view_container);
			ViewGroup.LayoutParams params = adContainer.getLayoutParams();
			// Offline, the banner area is given zero height and adView stays null, so the
			// lifecycle methods skip it.
			params.height = 0;
		}
		backView = findViewById(R.id.back_view);
		backView.setOnClickListener(backClickListener);
		tabLayout = findViewById(R.id.smart_tab_layout);
		viewPager = findViewById(R.id.creation_view_pager);
		// The adapter starts empty; loadData supplies its fragments.
		pagerAdapter = new TrackPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Ignores clicks from any view other than back_view, even if the listener is attached
	 * elsewhere.
	 */
	public View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 点击返回键关闭页面
			if (v.getId() == R.id.back_view) {
				((AppCompatCreation) itemHolder.view).finish();
			}
		}
	};

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen; tag becomes the FROM
	 * code read in loadData.
	 */
	public static void launch(Context context, int tag) {
		Intent intent = new Intent(context, AppCompatCreation.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("FROM", tag);
		context.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before the superclass teardown, and event unregistration comes
		// last.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		AppUtils.unregisterEvents(this);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner resumes only after the activity itself has resumed, the reverse of the order
		// in onPause.
		if (adView != null) {
			adView.resume();
		}
	}
}
