/*
 * Hosts a file-picking screen whose behaviour is chosen by the integer "FROM" extra that start()
 * puts on the intent. setupViews() inflates the layout, sets up optional banner and fullscreen
 * ads, and builds the pager and selected-files panel; loadData() then reads FROM, fills the pager
 * with a video or audio list page plus a SelectedFragment page, and registers for events. Picks
 * are held in the shared AudioCache singleton, which is cleared on load and on destroy, and
 * ReturnResultAction events refresh the count shown on the next button. Tapping next checks the
 * cached count against the minimum for the current FROM code, then hands a copy of the list to
 * another screen or action and closes.
 */
package com.lab.editor.acts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.audio.editor.action.ExportAction;
import app.audio.editor.action.ProcessAction;
import app.action.ReturnResultAction;
import app.ui.list.TabPagerAdapter;
import ui.activity.SelectFileLoader;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.action.BaseAction;
import app.common.AppUtils;
import app.media.store.AudioCache;
import app.picker.AudioPickerFragment;
import app.picker.ExpandFragment;
import app.audio.editor.fragment.SelectedFragment;
import app.picker.VideoListFragment;
import app.media.model.AudioFile;
import app.audio.task.ViewStateHolder;
import app.ui.contract.ConfigMarker;

import c.c.b.a.a.t.b_2;
import c.c.b.a.a.t.c_2;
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

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AppCompatSelectFIle extends BaseActivity implements ConfigMarker {

    /**
     * Static handle to the live screen; set in setupViews() and cleared in onDestroy() only while
     * it still points at this object.
     */
    public static AppCompatActivity instance;

    public static c_2 interstitialAd;

    public TextView titleView;

    public TextView nextButton;

    public RelativeLayout selectedLayout;

    public ViewStateHolder presenter;

    public TabPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    public SmartTabLayout tabLayout;

    public b_2 adView;

    public FrameLayout adContainer;

    public AppCompatSelectFIle() {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch this screen. The FROM value
     * decides the title, the list page and what the next button does.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, AppCompatSelectFIle.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FROM", from);
        context.startActivity(intent);
    }

    @Override
    public void setupViews() {
        getSupportActionBar().hide();
        setContentView(R.layout.appcompat_audioselect);
        try {
            instance = this;
            if (MusicEditorApplication.isAdsEnabled(getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                List<String> testDevices = new ArrayList<String>();
                RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, testDevices);
                MobileAds.setRequestConfiguration(requestConfiguration);

                adContainer = findViewById(R.id.ad_view_container);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // The container can report zero width, for example before the first layout pass,
                // so the screen width is used instead. The pixel width is then turned into dp,
                // e.g. 1080 px / 2.625 density = 411 dp for the adaptive banner.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                loadBannerAd(adSize);
            } else {
                // With ads off, the container's height is set to 0 so it takes up no space.
                adContainer = findViewById(R.id.ad_view_container);
                ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
                lp.height = 0;
            }
            // Separate from the banner set-up: this requests the fullscreen ad. SelectFileLoader
            // receives the load result.
            if (MusicEditorApplication.isAdsEnabled(this)) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                c.c.b.a.a.t.a_2.a_3 adParameterBuilder =
                        new c.c.b.a.a.t.a_2.a_3();
                c.c.b.a.a.t.a_2 adRequest = new c.c.b.a.a.t.a_2(adParameterBuilder);
                c_2.load(this,
                        getResources().getString(R.string.adsFullscreen), adRequest, new SelectFileLoader(this));
            }
        } catch (Exception ex) {

        }

        ImageView backView = (ImageView) findViewById(R.id.back_view);
        backView.setBackgroundColor(Color.TRANSPARENT);
        backView.setOnClickListener(onClickListener);

        titleView = (TextView) findViewById(R.id.title_view);

        nextButton = (TextView) findViewById(R.id.next_view);
        nextButton.setOnClickListener(onClickListener);

        tabLayout = findViewById(R.id.smart_tab_layout);
        viewPager = findViewById(R.id.select_view_pager);
        // A limit of 2 keeps both pager pages alive while the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        selectedLayout = (RelativeLayout) findViewById(R.id.audio_selected_layout);

        // The panel fragment is looked up by tag first, so a recreated activity, whose fragments
        // are restored by the FragmentManager, does not get a second ExpandFragment stacked on
        // top.
        FragmentManager fm = getSupportFragmentManager();
        Fragment selectedFragment = fm.findFragmentByTag("AUDIO_SELECTED_FRAGMENT");
        if (selectedFragment == null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            selectedFragment = new ExpandFragment();
            fragmentTransaction.add(R.id.audio_selected_layout, selectedFragment, "AUDIO_SELECTED_FRAGMENT");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is only created when ads are enabled, so adView may be null here and in
        // onPause() and onDestroy().
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // The check stops an older instance being destroyed late from clearing the static handle
        // of a newer one.
        if (instance == this) {
            instance = null;
        }
        AppUtils.unregisterEvents(this);
        // Selections live in the shared cache, not in this activity, so they are cleared here to
        // avoid carrying over into the next picker session.
        ArrayList<AudioFile> audios = AudioCache.getInstance().items;
        if (audios != null) {
            audios.clear();
        }
    }

    /**
     * Uses nextButton, titleView, pagerAdapter, viewPager and tabLayout, so setupViews() must have
     * run first.
     */
    @Override
    public void loadData() {
        presenter = new ViewStateHolder(this);

        Intent intent = getIntent();
        // The assignment inside the condition stores FROM on the presenter. A missing extra falls
        // back to 10001, which is treated like a missing intent and closes the screen.
        if (intent == null || 10001 == (presenter.from = intent.getIntExtra("FROM", 10001))) {
            finish();
        } else {
            ArrayList<AudioFile> audios = AudioCache.getInstance().items;
            if (audios != null) {
                audios.clear();
            }

            int from = presenter.from;
            // Only these four codes use the multi-select flow; for them the next button shows the
            // current cache count and the selected-files panel is made visible.
            if (10003 == from || 20003 == from || 10006 == from || 20006 == from) {
                nextButton.setText(String.format(getString(R.string.msg_nxtfile), AudioCache.getInstance().size()));
                nextButton.setVisibility(View.VISIBLE);
                selectedLayout.setVisibility(View.VISIBLE);
            }

            List<BaseFragment> fragments = new ArrayList<>();

            BaseFragment fragment;
            // Codes 10005 and 20005 show a video list; every other code shows the audio picker.
            // Both pages get the same FROM value in their arguments.
            if (10005 == from || 20005 == from) {
                String action = MusicEditorApplication.getContext().getString(R.string.msg_choosevideo);
                titleView.setText(action);
                fragment = new VideoListFragment();
            } else {
                String action = MusicEditorApplication.getContext().getString(R.string.msg_audiofiles);
                titleView.setText(action);
                fragment = new AudioPickerFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("FROM", from);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            BaseFragment selectedFragment = new SelectedFragment();
            Bundle selectedBundle = new Bundle();
            selectedBundle.putInt("FROM", from);
            selectedFragment.setArguments(selectedBundle);
            fragments.add(selectedFragment);
            // The page list is swapped in before notifyDataSetChanged(), and the tab strip is
            // attached afterwards so its tabs are built from the two pages now in the adapter.
            pagerAdapter.pages = fragments;
            pagerAdapter.notifyDataSetChanged();

            tabLayout.setViewPager(viewPager);
        }
        // Reached in both branches, so the unregister in onDestroy() always has a matching
        // registration.
        AppUtils.registerEvents(this);
    }

    /**
     * Delivered on the main thread because it updates a view; the count comes straight from the
     * cache, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAudioEvent(ReturnResultAction audioEvent) {
        nextButton.setText(String.format(getString(R.string.msg_nxtfile), AudioCache.getInstance().size()));
    }

    /**
     * Routes to the framework's default key-up handling, skipping this class's override.
     */
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        List<BaseFragment> fragments = pagerAdapter.pages;
        int currentItem = viewPager.getCurrentItem();
        // Give the current page a chance to consume the back key first
        if (keyCode == KeyEvent.KEYCODE_BACK && fragments != null && fragments.size() > currentItem) {
            BaseFragment fragment = fragments.get(currentItem);
            if (fragment instanceof SelectedFragment) {
                boolean handled = false;
                try {
                    // A failure here counts as not handled, so the key falls through to the
                    // default handling.
                    handled = ((SelectedFragment) fragment).backHandler.onBackPressed();
                } catch (Exception ex) {
                }
                if (handled) {
                    return true;
                }
            }
        }
        return handleKeyUp(keyCode, event);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.back_view) {
                finish();
            } else if (id == R.id.next_view) {
                int from = presenter.from;
                // Needs at least two cached files, since one gives the msg_mergetwo toast, then
                // starts AppCompatMerge with a copy of the list. The copy means later clearing of
                // the cache does not empty the list passed on.
                if (10003 == from) {
                    if (AudioCache.getInstance().size() <= 0) {
                        Toast.makeText(MusicEditorApplication.getContext(), R.string.msg_noaudio, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (AudioCache.getInstance().size() <= 1) {
                        Toast.makeText(MusicEditorApplication.getContext(), R.string.msg_mergetwo, Toast.LENGTH_LONG).show();
                        return;
                    }
                    ArrayList<AudioFile> list = new ArrayList<>();
                    list.addAll(AudioCache.getInstance().items);
                    Context context = MusicEditorApplication.getContext();
                    Intent intent = new Intent(context, AppCompatMerge.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("AUDIO_LIST", list);
                    context.startActivity(intent);
                } else if (20003 == from) {
                    if (AudioCache.getInstance().size() <= 0) {
                        Toast.makeText(MusicEditorApplication.getContext(), R.string.msg_noaudio, Toast.LENGTH_LONG).show();
                        return;
                    }
                    ArrayList<AudioFile> list = new ArrayList<>();
                    list.addAll(AudioCache.getInstance().items);
                    BaseAction action = new ExportAction(list);
                    action.execute();
                } else if (10006 == from) {
                    if (AudioCache.getInstance().size() <= 0) {
                        Toast.makeText(MusicEditorApplication.getContext(), R.string.msg_noaudio, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (AudioCache.getInstance().size() < 2) {
                        Toast.makeText(MusicEditorApplication.getContext(), R.string.msg_mixtwo, Toast.LENGTH_LONG).show();
                        return;
                    }
                    ArrayList<AudioFile> list = new ArrayList<>();
                    list.addAll(AudioCache.getInstance().items);
                    Context context = MusicEditorApplication.getContext();
                    Intent intent = new Intent(context, AppCompatMixer.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("AUDIO_LIST", list);
                    context.startActivity(intent);
                } else if (20006 == from) {
                    if (AudioCache.getInstance().size() <= 0) {
                        Toast.makeText(MusicEditorApplication.getContext(), R.string.msg_noaudio, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (AudioCache.getInstance().size() < 2) {
                        Toast.makeText(MusicEditorApplication.getContext(), R.string.msg_mixtwo, Toast.LENGTH_LONG).show();
                        return;
                    }
                    ArrayList<AudioFile> list = new ArrayList<>();
                    list.addAll(AudioCache.getInstance().items);
                    BaseAction action = new ProcessAction(list);
                    action.execute();
                } else {
                    // Any other code leaves the screen open. finish() below runs only after a
                    // branch has handed the list on.
                    return;
                }
                finish();
            }
        }
    };


    /**
     * The container is emptied before adding the new banner, so repeated calls do not stack
     * banners; the size comes from the width computed in setupViews().
     */
    public final void loadBannerAd(AdSize adSize) {
        adView = new b_2(this);
        adView.setAdUnitId(getResources().getString(R.string.adsbanner));
        adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));

        adContainer.removeAllViews();
        adContainer.addView(adView);

        adView.setAdSizes(adSize);

        j1 builder = new j1();
        builder.d.add("TEST_DEVICE_ID_PLACEHOLDER");

        final k1 request = new k1(builder);
        adView.b.d(request);
    }

}
