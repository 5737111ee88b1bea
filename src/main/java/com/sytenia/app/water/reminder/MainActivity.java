/*
 * Runs the main three-tab screen and manages its ads and exit flow. onCreate links a ViewPager to
 * a TabLayout, reads a first-run flag from the launching intent, and starts loading a bottom
 * banner and a hidden exit banner; unless the flag is set, it also creates an interstitial. A back
 * press on the first tab goes through, in order, a pending exit, a possible rating screen, a
 * missed-reminder dialog, the interstitial, and then the exit dialog. The banners, including
 * AdFactory's shared one, are paused, resumed and destroyed along with the activity lifecycle. The
 * static helpers at the end give code that holds an activity reference access to its fields and
 * methods.
 */
package com.sytenia.app.water.reminder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import b.q.AppFlags;

import ads.interstitial.AdSize;
import ads.interstitial.AdBanner;
import reminder.listeners.*;
import ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lib.rate.RateDialogAct;
import com.lib.rate.RateHelper;

import app.prefs.PreferenceHelper;
import com.sytenia.app.water.reminder.ui.adapter.TabPagerAdapter;
import com.sytenia.app.water.reminder.util.AdFactory;
import com.sytenia.app.water.reminder.util.CupAnimations;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any ad is loaded; loadExitAd checks it for null and loadBottomBanner
     * passes it to AdFactory.createBanner.
     */
    public Context activityContext;

    public LinearLayout bottomAdsContainer;
    public AdBanner bottomBannerAd;
    public AdBanner exitAd;
    public Dialog missedReminderDialog;

    /**
     * Changed only through setBackPressedOnce. While it is true, a back press on the first tab
     * resets it and finishes the task without the rating, ad or exit dialog steps.
     */
    public boolean backPressedOnce = false;
    public AlertDialog exitDialog;

    public ViewPager viewPager;
    /**
     * Becomes true only when the intent extra FIRST_TIME equals "1", ignoring case; it stops the
     * interstitial from being created.
     */
    public boolean openedFromFirstTime = false;
    public int bottomBannerRetryCount = 0;

    /**
     * Stays null on a first-time launch, which is why onBackPressed checks it before calling
     * isLoaded.
     */
    public InterstitialAd fullScreenAd;
    public boolean fullScreenAdShown = false;
    public int exitBannerRetryCount = 0;

    @Override
    public void attachBaseContext(Context newBase) {
        // Uses WaterApp.appHelper, which WaterApp.attachBaseContext assigns; the platform attaches
        // the Application before any activity, so the field is set by the time this runs.
        super.attachBaseContext(WaterApp.appHelper.wrap(newBase));
    }
    public final void postBackPressDelayed() {
        // A Handler built with no arguments is bound to the calling thread's Looper, so
        // BackPressRunner runs on that same thread 150 ms later.
        new Handler().postDelayed(new BackPressRunner(this), 150);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CupAnimations.onMainOpened();
        setContentView(R.layout.activity_main);
        activityContext = this;

        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(R.id.view_pager);
        // With three pages and a limit of 2, every page is within reach of whichever page is
        // current, so all three fragments stay alive when tabs change.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        // The adapter must report at least three pages, because getTabAt returns null for an index
        // that has no tab.
        tabs.getTabAt(0).setCustomView(R.layout.tab_item_main);
        tabs.getTabAt(1).setCustomView(R.layout.tab_item_history);
        tabs.getTabAt(2).setCustomView(R.layout.tab_item_setting);

        // Any exception while reading the extras is ignored, and openedFromFirstTime stays false.
        try {
            if (getIntent().getExtras() != null) {
                String firstTimeString = getIntent().getExtras().getString("FIRST_TIME");
                if (firstTimeString != null && firstTimeString.equalsIgnoreCase("1")) {
                    openedFromFirstTime = true;
                }
            }
        } catch (Exception ignored) {
        }
        tabs.addOnTabSelectedListener(new TabSelectListener(this));
        bottomAdsContainer = findViewById(R.id.ln_ads_bottom);
        FloatingActionButton floatingActionButton = findViewById(R.id.fab);

        floatingActionButton.setOnClickListener(new SnackbarActionListener(this));

        // Both banners only load when DebugFlags.adsEnabled is set, so either field can stay null
        // afterwards.
        loadBottomBanner(getString(R.string.banner_bottom_all_screen_0));
        loadExitAd(getString(R.string.banner_exit_0));

        if (!openedFromFirstTime) {
            fullScreenAd = AdFactory.createInterstitial(this, getString(R.string.full_back_quit_openhistory));
            fullScreenAd.setAdListener(new InterstitialCloseListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving a secondary tab takes priority over every exit step, so pressing Back on the
        // history or settings tab only moves to the first tab.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            return;
        }
        if (backPressedOnce) {
            backPressedOnce = false;
            finishAffinity();
        } else {
            // Check Rate App
            final String PREF_RATE_OPEN = "pref_rate_open";
            final String PREF_RATE_STAR = "pref_rate_star";
            final String PREF_RATE_FIRST = "pref_rate_first";
            final String PREF_RATE_LATE = "pref_rate_late";
            boolean isShowed = false;
            // Once a rating has been given (the star flag), the counter and the rating screen are
            // skipped completely.
            if (!RateHelper.getPreferences(this).getBoolean(PREF_RATE_STAR, false)) {
                int open = RateHelper.getPreferences(this).getInt(PREF_RATE_OPEN, 0);
                boolean isLateOpen = RateHelper.getPreferences(this).getBoolean(PREF_RATE_LATE, false);
                // The count is read before it is incremented, so the checks below use the old
                // value; the increment stops at 20.
                if (open < 20) {
                    RateHelper.setOpenCount(this, (open + 1));
                }
                boolean isFirstOpen = RateHelper.getPreferences(MainActivity.this).getBoolean(PREF_RATE_FIRST, true);
                boolean isOpen = false;
                // Example: on the first-open pass with a stored count of 2, the flag is cleared
                // and the screen opens. A late-rate flag with a count of 4 opens it and clears the
                // flag. A count of 9 always opens it.
                if (isFirstOpen && open == 2) {
                    RateHelper.getPreferences(this).edit().putBoolean(PREF_RATE_FIRST, false).commit();
                    isOpen = true;
                } else if (isLateOpen && open == 4) {
                    isOpen = true;
                    RateHelper.setRateLate(this, false);
                } else if (open == 9) {
                    isOpen = true;
                }
                if (isOpen) {
                    // Writing 0 here after the earlier write of open + 1 overrides that write, so
                    // the counter starts again after every display.
                    RateHelper.setOpenCount(this, 0);
                    startActivity(new Intent(this, RateDialogAct.class));
                    isShowed = true;
                }
            }
            if (!isShowed) {
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                // The SDK check comes before isIgnoringBatteryOptimizations, which exists only
                // from API 23; the short-circuit order keeps older devices from reaching that
                // call.
                if (PreferenceHelper.getPreferences().getBoolean("PREF_KEY_HAS_FORCED_STOPPED", false) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                    // The flag is cleared before the dialog is built, so the prompt appears once
                    // for each stop that WaterApp flags.
                    PreferenceHelper.setHasForcedStopped(false);
                    missedReminderDialog = CupAnimations.createDialog(this);
                    missedReminderDialog.setContentView(R.layout.dialog_missed_reminder);
                    View closeButton = missedReminderDialog.findViewById(R.id.close);
                    closeButton.setOnClickListener(new DismissClickListener(this));
                    View grantButton = missedReminderDialog.findViewById(R.id.grant);
                    grantButton.setOnClickListener(new ConfirmClickListener(this));
                    missedReminderDialog.show();
                } else {
                    // The interstitial is shown only if it has already loaded; otherwise the exit
                    // dialog appears immediately, without waiting.
                    if (fullScreenAd != null && fullScreenAd.isLoaded()) {
                        fullScreenAdShown = true;
                        fullScreenAd.delegate.show();
                    } else {
                        showExitDialog();
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Each new intent runs the same opening hook as onCreate and returns to the first tab.
            CupAnimations.onMainOpened();
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Language changed: rebuild the screen with the new configuration
        if (WaterApp.appContext.getSharedPreferences("water_preference", MODE_PRIVATE)
                .getBoolean("water_initialize_language", false)) {
            AppFlags.setLanguageChanged(false);
            recreate();
            return;
        }

        if (bottomBannerAd != null) {
            bottomBannerAd.resume();
        }
        if (exitAd != null) {
            exitAd.resume();
        }
        if (AdFactory.sharedBanner != null) {
            AdFactory.sharedBanner.resume();
        }
        // The pending flag is cleared before posting, so a later resume does not schedule
        // DelayedCallback again; it runs on the UI thread 1000 ms later.
        if (PreferenceHelper.hasPendingUpdate()) {
            PreferenceHelper.setPendingUpdate(false);
            viewPager.postDelayed(new DelayedCallback(this), 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the same three banners that onResume resumes, keeping their states paired.
        if (bottomBannerAd != null) {
            bottomBannerAd.pause();
        }
        if (exitAd != null) {
            exitAd.pause();
        }
        if (AdFactory.sharedBanner != null) {
            AdFactory.sharedBanner.pause();
        }
    }

    public final void loadBottomBanner(String bannerUnit) {
        boolean isShow = false;
        if (DebugFlags.adsEnabled) {
            final int screenDpWidth = AdFactory.getScreenWidthDp(this);
            // Only show banner with width >= 320 and <= 1200 dp.
            isShow = screenDpWidth >= 320 && screenDpWidth <= 1200;
        }
        if (isShow) {
            // The previous banner view is removed from its parent so that it does not stay in the
            // layout next to the new one.
            if (null != bottomBannerAd && null != bottomBannerAd.getParent()) {
                ((ViewGroup) bottomBannerAd.getParent()).removeView(bottomBannerAd);
            }

            bottomBannerAd = AdFactory.createBanner(activityContext, bannerUnit , new BottomBannerAdListener(this));
            AdFactory.addBanner(bottomAdsContainer, bottomBannerAd);
        }
    }

    public final void loadExitAd(final String bannerUnit) {
        if (DebugFlags.adsEnabled) {
            AdBanner adView = null;
            if (null != activityContext) {
                // The banner is loaded in advance but kept GONE, so it is ready to be placed into
                // the exit dialog later.
                final AdBanner banner = new AdBanner(activityContext);
                banner.setAdSize(AdSize.MEDIUM_RECTANGLE);
                banner.setAdUnitId(bannerUnit);
                banner.setAdListener(new BannerAdListener(this));
                banner.setVisibility(View.GONE);
                banner.loadAd(AdFactory.buildAdRequest());
                adView = banner;
            }
            // This is null if activityContext has not been set; when ads are disabled the field is
            // left unchanged.
            exitAd = adView;
        }

    }

    public final void showExitDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.msg_exit_app);

        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);

        LinearLayout exitDialogAdContainer = dialogLayout.findViewById(R.id.ll_ads_container_exit);
        if (exitAd != null) {
            try {
                // A view can have only one parent, and addView throws if it already has one, so
                // the previous container is emptied first.
                if (exitAd.getParent() != null) {
                    ((ViewGroup) exitAd.getParent()).removeAllViews();
                }
                exitDialogAdContainer.setVisibility(LinearLayout.VISIBLE);
                exitDialogAdContainer.removeAllViews();
                exitDialogAdContainer.addView(exitAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        alertDialogBuilder.setView(dialogLayout);

        // Font-colour markup, turned into a Spanned by Html.fromHtml, colours the button labels.
        String okString = "<font color='#3ba3ff'>" +
                getString(R.string.ok) +
                "</font>";
        Spanned ok = Html.fromHtml(okString);

        String cancelString = "<font color='#99354367'>" +
                getString(R.string.cancel) +
                "</font>";
        Spanned cancel = Html.fromHtml(cancelString);

        alertDialogBuilder.setPositiveButton(ok, new ConfirmDialogListener(this));
        alertDialogBuilder.setNegativeButton(cancel, new CancelClickListener(this));
        // The dialog is kept in a field so that getExitDialog can return it to other code.
        exitDialog = alertDialogBuilder.create();
        exitDialog.show();
    }

    @Override
    public void onDestroy() {
        // Banners are destroyed before super.onDestroy so that they are released while the
        // activity still exists.
        if (bottomBannerAd != null) {
            bottomBannerAd.destroy();
        }
        if (exitAd != null) {
            exitAd.destroy();
        }
        if (AdFactory.sharedBanner != null) {
            AdFactory.sharedBanner.destroy();
        }
        super.onDestroy();
    }

    public static AdBanner getExitAd(MainActivity activity) {
        return activity.exitAd;
    }

    public static AdBanner getBottomBannerAd(MainActivity activity) {
        return activity.bottomBannerAd;
    }

    public static void loadExitAdFor(MainActivity activity, String bannerUnit) {
        activity.loadExitAd(bannerUnit);
    }

    public static void loadBottomBannerFor(MainActivity activity, String bannerUnit) {
        activity.loadBottomBanner(bannerUnit);
    }

    /**
     * Returns the value it was given, so a caller can assign the flag and use the result in one
     * expression.
     */
    public static boolean setBackPressedOnce(MainActivity activity, boolean pressed) {
        activity.backPressedOnce = pressed;
        return pressed;
    }

    public static AlertDialog getExitDialog(MainActivity activity) {
        return activity.exitDialog;
    }

    public static void scheduleDelayedActionFor(MainActivity activity) {
        activity.postBackPressDelayed();
    }

    public static void triggerExitDialog(MainActivity activity) {
        activity.showExitDialog();
    }
}
