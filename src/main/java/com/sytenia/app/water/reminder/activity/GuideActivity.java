/*
 * Runs a first-launch walkthrough in four animated steps that shows the stored daily drinking
 * target and a plan split into timed drinks, and then opens MainActivity. A step needs ready to be
 * set by armNext and then a tap on a next control. showStep then plays that step's animators and
 * increments step, and the listener and runnable classes it builds carry the flow on once the
 * animations run. onResume either plays the intro calculating animation at step 0 until
 * animationPlayed is set, or re-arms, while onPause clears every queued handler callback. A banner
 * and an interstitial are loaded in onCreate, and leaving takes a skip tap or two back presses.
 */
package com.sytenia.app.water.reminder.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import ads.interstitial.AdBanner;
import ads.interstitial.InterstitialAd;
import reminder.listeners.animation.ArmNextRunnable;
import reminder.listeners.animation.ButtonSlideListener;
import reminder.listeners.animation.ColorTransitionListener;
import reminder.listeners.animation.ExitResetRunnable;
import app.reminder.animation.GuideAdListener;
import app.reminder.animation.GuideAnimEndListener;
import app.reminder.animation.GuideBackgroundColorListener;
import app.reminder.animation.GuideBannerAdListener;
import app.reminder.animation.GuideChartStartListener;
import app.reminder.animation.GuideCheckRunnable;
import app.reminder.animation.GuideCounterListener;
import app.reminder.animation.GuideImageFadeEndListener;
import app.reminder.animation.GuideLottieEndListener;
import app.reminder.animation.GuideMorphListener;
import app.reminder.animation.GuideTextFadeListener;
import app.reminder.animation.GuideTrackSlideListener;
import app.reminder.animation.GuideTextSlideListener;
import app.reminder.animation.ImageTextFadeListener;
import core.water.reminder.app.common.setup.animation.CubicBezierInterpolator;
import app.text.TextFormatter;
import reminder.listeners.DebugFlags;
import com.sytenia.app.water.reminder.util.AdFactory;
import app.reminder.util.DensityUtils;
import app.prefs.PreferenceHelper;

public class GuideActivity extends AppCompatActivity {
    public int index;
    /**
     * Counts the steps already shown. showStep plays the case for the current value and then
     * increments it, so it runs from 0 to 4, and it also picks the delays in armNext and
     * StepEndListener.
     */
    public int step;
    /**
     * Created when the activity is constructed, so it uses that thread's looper. armNext and
     * StepEndListener post through it, and onPause and the next-step click clear everything queued
     * on it.
     */
    public Handler handler = new Handler();
    /**
     * Gates NextStepClickListener: armNext sets it and a click consumes it, so each arming allows
     * at most one step.
     */
    public boolean ready;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    /**
     * When true, onResume skips the intro calculating animation at step 0 and re-arms instead. In
     * this class it is changed only through setAnimationPlayed.
     */
    public boolean animationPlayed = false;
    public TextView pageLabel;
    public AnimatorSet calculateAnimator;
    /**
     * Set by the first back press; a second press while it is still set opens MainActivity.
     */
    public boolean exitPending;

    public AdBanner adView;
    public LinearLayout adContainer;
    public InterstitialAd interstitialAd;
    public int bannerRetryCount = 0;
    public int interstitialRetryCount;
    public Context appContext;

    /**
     * Creates a banner with the given unit id and adds it to adContainer, replacing any earlier
     * banner. With ads disabled, allowed stays false and nothing happens. With ads enabled, a
     * width of 1280 dp, for example, fails the range check and also skips loading.
     */
    public final void loadBanner(final String id) {
        boolean allowed = DebugFlags.adsEnabled;
        if (DebugFlags.adsEnabled) {
            int screenWidthDp = AdFactory.getScreenWidthDp(this);
            // Banners are shown only for screen widths from 320 to 1200 inclusive, as measured by
            // AdFactory.getScreenWidthDp.
            allowed = screenWidthDp >= 320 && screenWidthDp <= 1200;
        }
        if (allowed) {
            // Detaches the previous banner from its parent first, so the container does not keep
            // the old view when the banner is reloaded.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = AdFactory.createBanner(appContext, id, new GuideBannerAdListener(this));
            AdFactory.addBanner(adContainer, adView);
        }
    }

    /**
     * Builds an interstitial on the application context, starts its load with a request from
     * AdFactory, and stores it once the load has been requested. Does nothing when ads are
     * disabled.
     */
    public final void loadInterstitial(final String id) {
        if (DebugFlags.adsEnabled) {
            GuideAdListener listener = new GuideAdListener(this);
            InterstitialAd ad = new InterstitialAd(getApplicationContext());
            ad.setAdUnitId(id);
            ad.setAdListener(listener);
            ad.delegate.loadAd(AdFactory.buildAdRequest());
            interstitialAd = ad;
        }
    }

    /**
     * These static accessors expose this activity's fields and methods to code outside the class,
     * and each setter returns the value it stored.
     */
    public static InterstitialAd setInterstitialAd(GuideActivity activity, InterstitialAd interstitial) {
        activity.interstitialAd = interstitial;
        return interstitial;
    }

    public static void loadBannerFor(GuideActivity activity, String id) {
        activity.loadBanner(id);
    }

    public static boolean isReady(GuideActivity activity) {
        return activity.ready;
    }

    public static boolean setReady(GuideActivity activity, boolean ready) {
        activity.ready = ready;
        return ready;
    }

    public static Handler getHandler(GuideActivity activity) {
        return activity.handler;
    }

    public static void loadInterstitialFor(GuideActivity activity, String id) {
        activity.loadInterstitial(id);
    }

    public static boolean setAnimationPlayed(GuideActivity activity, boolean played) {
        activity.animationPlayed = played;
        return played;
    }

    public static InterstitialAd getInterstitialAd(GuideActivity activity) {
        return activity.interstitialAd;
    }

    public static boolean setExitPending(GuideActivity activity, boolean pending) {
        activity.exitPending = pending;
        return pending;
    }

    public static AdBanner getBannerAd(GuideActivity activity) {
        return activity.adView;
    }

    public static void accessOpenMainActivity(GuideActivity activity) {
        activity.openMainActivity();
    }

    public static boolean isResumed(GuideActivity activity) {
        return activity.resumed;
    }

    public static int getStep(GuideActivity activity) {
        return activity.step;
    }

    public static AnimatorSet getCalculateAnimator(GuideActivity activity) {
        return activity.calculateAnimator;
    }

    public static void armNextFromActivity(GuideActivity activity) {
        activity.armNext();
    }

    public static TextView getPageLabel(GuideActivity activity) {
        return activity.pageLabel;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(WaterApp.appHelper.wrap(base));
    }

    /**
     * Moves the start button 100 dp down, shows it and wires it to open MainActivity. Returns an
     * unstarted 500 ms animator from 0 to 1 whose ButtonSlideListener receives the button, so the
     * caller must start it.
     */
    public ValueAnimator createStartButtonAnimator() {
        Button button = findViewById(R.id.kj);
        button.setTranslationY(DensityUtils.dpToPx(100));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new GoToMainClickListener());
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideAnimator.addUpdateListener(new ButtonSlideListener(this, button));
        slideAnimator.setDuration(500);
        slideAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1));
        return slideAnimator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must be set before loadBanner below, which builds the banner from it.
        appContext = this;

        // The step layout and the next text both advance the walkthrough, while qd skips straight
        // to MainActivity.
        findViewById(R.id.il).setOnClickListener(new NextStepClickListener());
        findViewById(R.id.ij).setOnClickListener(new NextStepClickListener());
        findViewById(R.id.qd).setOnClickListener(new GoToMainClickListener());

        // adContainer must be found before loadBanner, which adds the banner to it.
        adContainer = findViewById(R.id.ln_ads_bottom);
        pageLabel = findViewById(R.id.io);

        loadBanner(getString(R.string.banner_init_info));
        loadInterstitial(getString(R.string.inter_init_plan));
    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before super, and the calculating animator set is cancelled
        // afterwards only if it is still running.
        if (adView != null) adView.destroy();
        super.onDestroy();
        if (calculateAnimator != null && calculateAnimator.isRunning()) {
            calculateAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
        resumed = false;
        // Drops every pending callback, including armed steps and end-of-step checks, so none
        // fires while the screen is hidden. onResume re-arms unless it plays the intro.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
        resumed = true;
        // At step 0, before the intro has played, the Lottie clip starts, then a 600 ms fade of
        // the icon and title runs, then a 2400 ms animator with no update listener runs, whose end
        // is handled by GuideLottieEndListener about 3000 ms in.
        if (step == 0 && !animationPlayed) {
            ImageView calculateIcon = findViewById(R.id.ip);
            // GENDER_FEMALE selects the female icon; any other value selects the male one.
            calculateIcon.setImageResource(PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE ? R.drawable.ic_female_selected : R.drawable.ic_male_selected);
            LottieAnimationView calculateAnimation = findViewById(R.id.ani_calculate);
            calculateAnimation.setImageAssetsFolder("calculating");
            calculateAnimation.setAnimation("caculating.json");
            calculateAnimation.loop(false);
            calculateAnimation.playAnimation();
            // This set holds no child animators, and onDestroy cancels it if it is still running.
            calculateAnimator = new AnimatorSet();
            calculateAnimator.start();

            TextView title = findViewById(R.id.iy);
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
            fadeAnimator.addUpdateListener(new ImageTextFadeListener(this, calculateIcon, title));
            fadeAnimator.setDuration(600);

            ValueAnimator otherAnimator = ValueAnimator.ofInt(0, 360);
            otherAnimator.addListener(new GuideLottieEndListener(this, calculateAnimation));
            otherAnimator.setDuration(2400);
            animatorSet.playSequentially(fadeAnimator, otherAnimator);
            animatorSet.start();
        } else {
            // Any other resume, at a later step or after the intro, arms the next step instead of
            // replaying the intro.
            armNext();
        }
    }

    /**
     * Opens the gate for one next-step click and posts an ArmNextRunnable, immediately at step 0
     * and after 2500 ms otherwise. onPause or a click removes the runnable if it has not yet run.
     */
    public final void armNext() {
        ready = true;
        handler.postDelayed(new ArmNextRunnable(this), step == 0 ? 0L : 2500L);
    }

    /**
     * Attached to the step-1 count animator. By the time that animator ends, showStep has already
     * incremented step to 2, so the GuideCheckRunnable is posted after 2000 ms rather than
     * immediately.
     */
    public class StepEndListener extends AnimatorListenerAdapter {
        /**
         * Exposes the enclosing activity to GuideCheckRunnable, which is handed this listener
         * rather than the activity.
         */
        public final GuideActivity activity = GuideActivity.this;

        @Override
        public final void onAnimationEnd(Animator animation) {
            handler.postDelayed(new GuideCheckRunnable(this), step == 0 ? 0 : 2000);
        }
    }

    /**
     * When the step-1 fade begins, animates the background of view ed from colorPrimary to gz over
     * 200 ms, linearly, through ColorUpdateListener.
     */
    class ColorFadeListener extends AnimatorListenerAdapter {
        @Override
        public final void onAnimationStart(Animator animation) {
            ValueAnimator evaluator = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.colorPrimary),
                    getResources().getColor(R.color.gz));
            evaluator.setDuration(200);
            evaluator.setInterpolator(new LinearInterpolator());
            evaluator.addUpdateListener(new ColorUpdateListener());
            evaluator.start();
        }

        class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                findViewById(R.id.ed).setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        }
    }

    /**
     * Plays the animations for the current step, then increments step and updates the page label
     * and next controls. Callers clear ready and the pending callbacks first, as
     * NextStepClickListener does. Values of step above 3 play nothing but still increment.
     */
    public void showStep() {
        int unitRes = R.string.es;
        switch (step) {
            case 0: {
                ConstraintLayout layout = findViewById(R.id.il);
                layout.setVisibility(View.VISIBLE);
                layout.setAlpha(0f);
                TextView title = findViewById(R.id.iy);
                ImageView calculateIcon = findViewById(R.id.ip);
                ImageView genderIcon = findViewById(R.id.im);
                genderIcon.setImageResource(PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE
                        ? R.drawable.ic_female_selected : R.drawable.ic_male_selected);
                // offset between the centres of the two gender icons
                float dx = calculateIcon.getX() + calculateIcon.getWidth() / 2 - (genderIcon.getX() + genderIcon.getWidth() / 2);
                float dy = calculateIcon.getY() + calculateIcon.getHeight() / 2 - (genderIcon.getY() + genderIcon.getHeight() / 2);
                TextView goalTitle = findViewById(R.id.in);
                TextView goalAmount = findViewById(R.id.ie);
                TextView goalSubtitle = findViewById(R.id.if1);
                TextView goalUnit = findViewById(R.id.ig);
                goalAmount.setText(PreferenceHelper.formatVolume(PreferenceHelper.getDrinkTarget(), true));
                // UNIT_METRIC selects R.string.es (unitRes); any other unit selects R.string.d0.
                goalUnit.setText(getString(PreferenceHelper.getCapacityUnit() != PreferenceHelper.UNIT_METRIC ? R.string.d0 : unitRes));

                // ObjectAnimator.ofFloat with only values resolves to ValueAnimator.ofFloat, so
                // this is a plain 0 to 440 value animator with no target, and its range matches
                // its 440 ms duration.
                ValueAnimator morph = ObjectAnimator.ofFloat(new float[]{0f, 440f});
                morph.addUpdateListener(new GuideMorphListener(this, title, layout, genderIcon, goalTitle, goalSubtitle, goalAmount, goalUnit,
                        calculateIcon, dx, dy));
                morph.addListener(new GuideImageFadeEndListener(this, calculateIcon));
                morph.setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1));
                morph.setDuration(440);
                morph.start();

                // Runs alongside the morph: after 300 ms it moves from gz to colorPrimary in 100
                // ms, finishing at 400 ms, before the 440 ms morph ends.
                ValueAnimator background = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.gz),
                        getResources().getColor(R.color.colorPrimary));
                background.setStartDelay(300);
                background.setDuration(100);
                background.setInterpolator(new LinearInterpolator());
                background.addUpdateListener(new GuideBackgroundColorListener(this));
                background.start();
                break;
            }
            case 1: {
                // one drink per 90 minutes until the end time
                final int times = (int) Math.ceil((
                        (PreferenceHelper.getFirstReminderTime() > PreferenceHelper.getCurrentTime()
                                ? PreferenceHelper.getFirstReminderTime() : PreferenceHelper.getFirstReminderTime() + 86400000L)
                                - PreferenceHelper.getCurrentTime()) / 5400000f);
                // The per-drink amount is the target split over times; for example, a target of
                // 2000 with times 3 gives 2000 / 3 rounded to a whole number before formatting.
                String timeAmount = PreferenceHelper.formatVolume(Math.round(PreferenceHelper.getDrinkTarget() / times), false);
                findViewById(R.id.layout_calculate).setVisibility(View.GONE);

                ((ImageView) findViewById(R.id.im)).setImageResource(PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE
                        ? R.drawable.ic_female_selected : R.drawable.ic_male_selected);
                ((TextView) findViewById(R.id.in)).setTextColor(getResources().getColor(R.color.ay));
                ((TextView) findViewById(R.id.qd)).setTextColor(getResources().getColor(R.color.ar));

                TextView goalSubtitle = findViewById(R.id.if1);
                final TextView goalAmount = findViewById(R.id.ie);
                final TextView goalUnit = findViewById(R.id.ig);
                LottieAnimationView shouldDrinkAnimation = findViewById(R.id.ani_should_drink);
                shouldDrinkAnimation.setAlpha(1.0f);
                shouldDrinkAnimation.setImageAssetsFolder("shoulddrink");
                shouldDrinkAnimation.setAnimation("shoulddrink.json");
                shouldDrinkAnimation.loop(false);
                shouldDrinkAnimation.playAnimation();

                TextView timeAmountText = findViewById(R.id.iw);
                timeAmountText.setText(TextFormatter.newBuilder(timeAmount)
                        .append(PreferenceHelper.getCapacityUnit() == PreferenceHelper.UNIT_METRIC ? getString(R.string.es) : getString(R.string.d0)).toString());
                TextView planTitle = findViewById(R.id.iz);
                TextView planText = findViewById(R.id.ic);
                final String amountWithUnit = TextFormatter.newBuilder(timeAmount)
                        .append(getString(PreferenceHelper.getCapacityUnit() != PreferenceHelper.UNIT_METRIC ? R.string.d0 : unitRes)).toString();
                // For times 3 this reads 3, the times_a_day text, a line break, then the amount
                // with its unit and the each_time text.
                planText.setText(times + " " + getString(R.string.times_a_day) + "\n" + amountWithUnit + " "
                        + getString(R.string.each_time));
                TextView countText = findViewById(R.id.is);

                AnimatorSet set = new AnimatorSet();

                // Plays first: 500 ms of text fading, and its start also triggers the background
                // change in ColorFadeListener. The count animator then runs for another 500 ms and
                // ends in StepEndListener.
                ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 500f);
                fadeAnimator.addUpdateListener(new GuideTextFadeListener(this, goalSubtitle, goalAmount, goalUnit, timeAmountText));
                fadeAnimator.addListener(new ColorFadeListener());
                fadeAnimator.setDuration(500);
                fadeAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1));

                ValueAnimator countAnimator = ValueAnimator.ofFloat(0f, 500f);
                countAnimator.addUpdateListener(new GuideCounterListener(this, countText, times, planTitle, planText));
                countAnimator.addListener(new StepEndListener());
                countAnimator.setDuration(500);
                countAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1));

                set.playSequentially(fadeAnimator, countAnimator);
                set.start();
                break;
            }
            case 2: {
                final TextView countText = findViewById(R.id.is);
                final TextView timeAmountText = findViewById(R.id.iw);
                final TextView planTitle = findViewById(R.id.iz);
                final TextView planText = findViewById(R.id.ic);
                final TextView remindTitle = findViewById(R.id.j0);
                final TextView remindText = findViewById(R.id.id);
                AnimatorSet set = new AnimatorSet();
                final ValueAnimator translator = ValueAnimator.ofFloat(1f, 0f);
                translator.addUpdateListener(new GuideTextSlideListener(this, timeAmountText, countText, planTitle, planText,
                        remindTitle, remindText));
                translator.setDuration(500);
                translator.setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1));

                // Has no listeners, so in the sequence it only holds a 500 ms pause between the
                // slide and the delay.
                final ValueAnimator highlight = ValueAnimator.ofFloat(0f, 1f);
                highlight.setDuration(500);
                highlight.setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1));

                // Ends the sequence 2200 ms after start (500 + 500 + 1200), where
                // GuideAnimEndListener acts.
                final ValueAnimator delay = ValueAnimator.ofFloat(0f, 1f);
                delay.addListener(new GuideAnimEndListener(this));
                delay.setDuration(1200);
                delay.setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1));

                set.playSequentially(translator, highlight, delay);
                set.start();
                break;
            }
            case 3: {
                final TextView remindTitle = findViewById(R.id.j0);
                final TextView remindText = findViewById(R.id.id);
                TextView planTitle = findViewById(R.id.iz);
                TextView planText = findViewById(R.id.ic);

                planTitle.setText(getString(R.string.ds));
                planText.setText(getString(R.string.dr));

                final LottieAnimationView shouldDrinkAnimation = findViewById(R.id.ani_should_drink);
                final LottieAnimationView chartAnimation = findViewById(R.id.ih);
                // The tag is reset to false before the slide, and GuideChartStartListener is given
                // the same view.
                chartAnimation.setTag(false);
                // Runs from 0 to 800 over 800 ms on the plan and reminder texts and the drink
                // animation, with GuideChartStartListener attached for the chart view.
                final ValueAnimator slideAnimator = ValueAnimator.ofFloat(0f, 800f);
                slideAnimator.addUpdateListener(new GuideTrackSlideListener(this, planTitle, planText, remindTitle, remindText, shouldDrinkAnimation));
                slideAnimator.addListener(new GuideChartStartListener(this, chartAnimation));
                slideAnimator.setDuration(800);
                slideAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0, 0.2f, 1));
                slideAnimator.start();
                break;
            }
        }
        // Incremented after the switch, so the label shows the step just played, 1 for the first,
        // and R.string.fi is formatted with it.
        step++;
        pageLabel.setText(this.getString(R.string.fi, step));
        TextView nextText = findViewById(R.id.ij);
        ImageView arrow = findViewById(R.id.ik);
        // After the first step the next text and arrow turn gy, and after the second they animate
        // from gy to b3 over 500 ms. After the fourth both are hidden, since the switch has no
        // case beyond 3.
        if (step == 1) {
            nextText.setTextColor(getResources().getColor(R.color.gy));
            // VectorDrawableCompat.create returns null when the resource cannot be loaded as a
            // vector, so this line relies on R.drawable.fb being one.
            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(
                    getResources(), R.drawable.fb, null);
            vectorDrawable.setColorFilter(getResources().getColor(R.color.gy), PorterDuff.Mode.SRC_ATOP);
            arrow.setImageDrawable(vectorDrawable);
        } else if (step == 2) {
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.gy),
                    getResources().getColor(R.color.b3));
            colorAnim.setDuration(500);
            colorAnim.addUpdateListener(new ColorTransitionListener(this, nextText, arrow));
            colorAnim.start();
        }
        if (step == 4) {
            nextText.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
        }
    }

    /**
     * The FIRST_TIME extra is the string "1", and finish removes the guide so that back from
     * MainActivity does not return here.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("FIRST_TIME", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Two presses inside the window leave the guide; the first press shows the i5 toast and
        // sets exitPending.
        if (exitPending) {
            openMainActivity();
        } else {
            exitPending = true;
            Toast.makeText(getApplicationContext(),
                    R.string.i5,
                    Toast.LENGTH_SHORT).show();
            // Posted on a new Handler rather than the field, so onPause and next-step clicks,
            // which clear only the field handler, do not cancel it.
            new Handler().postDelayed(new ExitResetRunnable(this), 3000);
        }
    }

    /**
     * Ignores taps until armed. Clearing ready and the queued callbacks before showStep stops a
     * double tap from advancing two steps and drops any runnable left from the previous arming.
     */
    class NextStepClickListener implements View.OnClickListener {
        @Override
        public final void onClick(final View view) {
            if (ready) {
                ready = false;
                handler.removeCallbacksAndMessages(null);
                showStep();
            }
        }
    }

    /**
     * Opens MainActivity at any step, without waiting for ready.
     */
    class GoToMainClickListener implements View.OnClickListener {
        @Override
        public final void onClick(final View view) {
            openMainActivity();
        }
    }
}
