/*
 * Runs the first-launch setup wizard as a five-stage flow held in currentStep: 0 intro, 1 gender,
 * 2 weight, 3 wake-up time and 4 bed time. NavigationClickListener moves forward and writes each
 * answer to PreferenceHelper, while goToPreviousStep, reached from the back key, moves backward.
 * Every transition hides all panels, shows only the panel being left and the one being entered,
 * and starts a pair or trio of animators built by the create*Animator factories. Forward
 * navigation and the back key do nothing while animatingCount is non-zero. Completion computes a
 * cup size in saveWaterGoal and may rebuild alarms; finishSetup also opens MainActivity.
 */
package com.sytenia.app.water.reminder.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import b.q.AppFlags;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import ads.interstitial.AdBanner;
import reminder.listeners.DebugFlags;
import app.drink.alarm.AlarmManagerHelper;
import app.prefs.PreferenceHelper;
import app.reminder.animation.BedHourChangeListener;
import app.reminder.animation.BedMinuteChangeListener;
import app.reminder.animation.CardSlideListener;
import app.reminder.animation.CardSlideUpdate;
import app.reminder.animation.HourPickerListener;
import app.reminder.animation.LabelSlideListener;
import app.reminder.animation.LabelSlideUpdate;
import app.reminder.animation.MinutePickerListener;
import app.reminder.animation.PanelSlideListener;
import app.reminder.animation.PanelSlideUpdate;
import app.reminder.animation.PickerIncrementTask;
import app.reminder.animation.ReturnSlideListener;
import app.reminder.animation.ReturnSlideUpdate;
import app.reminder.animation.SetupBannerAdListener;
import app.reminder.animation.SetupClickListener;
import app.reminder.animation.SetupDelayedRunnable;
import app.reminder.animation.SetupEnterEndListener;
import app.reminder.animation.SetupExitEndListener;
import app.reminder.animation.SetupFadeInListener;
import app.reminder.animation.SetupDigitSlideEndListener;
import app.reminder.animation.SetupFadeOutListener;
import app.reminder.animation.SetupPickerChangeListener;
import app.reminder.animation.SetupPickerIncrementRunnable;
import app.reminder.animation.SetupSkipClickListener;
import app.reminder.animation.SetupSlideInListener;
import app.reminder.animation.SetupSlideListener;
import app.reminder.animation.SetupSlideUpdateListener;
import app.reminder.animation.SetupTabClickListener;
import app.reminder.animation.UnitPickerChangeListener;
import app.reminder.animation.WeightFemaleClickListener;
import app.reminder.animation.WeightMaleClickListener;
import core.water.reminder.app.common.setup.animation.CubicBezierInterpolator;
import com.sytenia.app.water.reminder.util.AdFactory;
import app.reminder.util.DensityUtils;

import java.util.ArrayList;

/**
 * Its fields and static accessors are public so the listener and animation classes it builds, each
 * given this activity, can read and change its views and state.
 */
public class SetupActivity extends AppCompatActivity {

    public RelativeLayout tabLayout;
    public LinearLayout adContainer;
    public ImageView genderTabIcon;
    public ImageView weightTabIcon;
    public ImageView wakeUpTabIcon;
    public ImageView bedTimeTabIcon;
    public TextView titleText;
    public TextView subtitleText;
    public Button startButton;
    public Button nextButton;
    public ImageView backButton;

    public LinearLayout introPanel;
    public LinearLayout genderPanel;
    public LinearLayout weightPanel;
    public LinearLayout wakeUpPanel;
    public LinearLayout bedTimePanel;
    public ImageView weightImage;
    public ImageView wakeUpImage;
    public ImageView bedTimeImage;
    /**
     * The weight list starts at 1, so picker index i shows the number i + 1.
     */
    public NumberPickerView weightPicker;
    /**
     * Index 0 shows "kg" and index 1 shows "lbs", set up in showWeightStep.
     */
    public NumberPickerView unitPicker;
    public NumberPickerView wakeHourPicker;
    /**
     * Has a single fixed ":" entry, set by setupTimePickers, and sits between the hour and minute
     * pickers.
     */
    public NumberPickerView wakeSeparatorPicker;
    public NumberPickerView wakeMinutePicker;
    public NumberPickerView bedHourPicker;
    public NumberPickerView bedSeparatorPicker;
    public NumberPickerView bedMinutePicker;
    /**
     * Its translationX is copied into lastGenderSlide when the user leaves the gender step.
     */
    public LinearLayout femaleOption;
    public LinearLayout maleOption;
    public TextView femaleLabel;
    public TextView maleLabel;

    /**
     * This is the only animator kept in a field; createSlowSlideAnimator cancels the previous one
     * before storing a new one.
     */
    public ValueAnimator slideAnimator;
    /**
     * Maps to a stub and panel through inflateCurrentStep: 0 intro, 1 gender, 2 weight, 3 wake-up,
     * 4 bed time. A value outside that range falls to the intro stub there and to the no-op
     * default in goToPreviousStep.
     */
    public int currentStep = 0;
    /**
     * Each last*Slide field holds the translationX of that step's card or image, captured when the
     * user moves forward out of the step.
     */
    public float lastGenderSlide = 0.0f;
    public float lastWeightSlide;
    public float lastWakeUpSlide;
    /**
     * Read once in onCreate before any animator is built, and used as the slide distance in
     * pixels.
     */
    public int screenWidth;
    /**
     * AnimationCounter raises and lowers it; the navigation click and the back key both act only
     * at zero.
     */
    public int animatingCount;
    public int bannerRetryCount = 0;
    /**
     * Replaced on each reloadBanner call, paused and resumed with the activity, and destroyed in
     * onDestroy.
     */
    public AdBanner adBanner;
    /**
     * Set by the first back press on the intro step; a second back press while it is set leaves
     * the wizard through finishSetup.
     */
    public boolean exitPending;
    /**
     * Assigned in the constructor, so it already exists when onCreate attaches it to the four tab
     * icons.
     */
    public View.OnClickListener tabClickListener;


    /**
     * Shows a banner only when DebugFlags.adsEnabled is set and the screen is 320 to 1200 dp wide,
     * both ends included. For example, 360 dp gets a banner, while 1280 dp or 300 dp gets none. In
     * those cases the current banner is left alone.
     */
    public final void reloadBanner(String bannerInfo) {
        int showBanner = 0;
        boolean debugFlag = DebugFlags.adsEnabled;
        if (debugFlag) {
            int screenWidthDp = AdFactory.getScreenWidthDp(this);
            if ((screenWidthDp < 320) || (screenWidthDp > 1200)) {
                showBanner = 0;
            } else {
                showBanner = 1;
            }
        }
        if (showBanner != 0) {
            // Detaches the old banner from whatever parent it has before a new one is built, so
            // adContainer does not end up holding two.
            if (this.adBanner != null && this.adBanner.getParent() != null) {
                ((ViewGroup) this.adBanner.getParent()).removeView(this.adBanner);
            }
            // The new banner is built with a SetupBannerAdListener tied to this activity, then
            // placed in the bottom container.
            this.adBanner = AdFactory.createBanner(this, bannerInfo, new SetupBannerAdListener(this));
            AdFactory.addBanner(this.adContainer, this.adBanner);
        }
    }

    // Accessors under the names the step listeners use.
    public static AdBanner getAdBanner(SetupActivity activity) {
        return activity.adBanner;
    }

    public static void reloadBanner(SetupActivity activity, String bannerInfo) {
        activity.reloadBanner(bannerInfo);
    }

    public static boolean goToPreviousStep(SetupActivity activity) {
        return activity.goToPreviousStep();
    }

    /**
     * Goes through finishSetup, which saves the water goal and starts MainActivity before
     * finishing this activity.
     */
    public static void openMainScreen(SetupActivity activity) {
        activity.finishSetup();
    }

    public static void setExitPending(SetupActivity activity, boolean pending) {
        activity.exitPending = pending;
    }

    public static int getAnimatingCount(SetupActivity activity) {
        return activity.animatingCount;
    }

    public static void setAnimatingCount(SetupActivity activity, int count) {
        activity.animatingCount = count;
    }

    public int getAnimatingCount() {
        return animatingCount;
    }

    public void setAnimatingCount(int count) {
        animatingCount = count;
    }

    public static int getCurrentStep(SetupActivity activity) {
        return activity.currentStep;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int step) {
        currentStep = step;
    }

    public static TextView getTitleText(SetupActivity activity) {
        return activity.titleText;
    }

    public static TextView getSubtitleText(SetupActivity activity) {
        return activity.subtitleText;
    }

    public static LinearLayout getGenderPanel(SetupActivity activity) {
        return activity.genderPanel;
    }

    // The female card: the part of the gender step that slides out ahead of its panel.
    public static LinearLayout getFemaleOption(SetupActivity activity) {
        return activity.femaleOption;
    }

    public LinearLayout getFemaleOption() {
        return femaleOption;
    }

    public LinearLayout getMaleOption() {
        return maleOption;
    }

    public float getLastGenderSlide() {
        return lastGenderSlide;
    }

    public static LinearLayout getWeightPanel(SetupActivity activity) {
        return activity.weightPanel;
    }

    public static ImageView getWeightImage(SetupActivity activity) {
        return activity.weightImage;
    }

    public ImageView getWeightImage() {
        return weightImage;
    }

    public static float getLastWeightSlide(SetupActivity activity) {
        return activity.lastWeightSlide;
    }

    public static NumberPickerView getWeightPicker(SetupActivity activity) {
        return activity.weightPicker;
    }

    public static NumberPickerView getUnitPicker(SetupActivity activity) {
        return activity.unitPicker;
    }

    public static LinearLayout getWakeUpPanel(SetupActivity activity) {
        return activity.wakeUpPanel;
    }

    public static ImageView getWakeUpImage(SetupActivity activity) {
        return activity.wakeUpImage;
    }

    public static NumberPickerView getWakeHourPicker(SetupActivity activity) {
        return activity.wakeHourPicker;
    }

    public static NumberPickerView getWakeMinutePicker(SetupActivity activity) {
        return activity.wakeMinutePicker;
    }

    public static NumberPickerView getWakeSeparatorPicker(SetupActivity activity) {
        return activity.wakeSeparatorPicker;
    }

    public static NumberPickerView getBedHourPicker(SetupActivity activity) {
        return activity.bedHourPicker;
    }

    /**
     * Sets up the whole screen at once: the layout, the tab bar, the buttons, then all five step
     * stubs, so every panel and picker field is assigned before any step method runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_setup);

            adContainer = findViewById(R.id.ln_ads_bottom);

            tabLayout = findViewById(R.id.ln_tab_setup);
            genderTabIcon = findViewById(R.id.tab_ic_gender);
            weightTabIcon = findViewById(R.id.tab_ic_weight);
            wakeUpTabIcon = findViewById(R.id.tab_ic_wake_up);
            bedTimeTabIcon = findViewById(R.id.tab_ic_bed_time);

            // Only the gender tab starts enabled; NavigationClickListener enables the weight,
            // wake-up and bed-time tabs as it reaches their steps.
            genderTabIcon.setOnClickListener(tabClickListener);
            weightTabIcon.setEnabled(false);
            weightTabIcon.setOnClickListener(tabClickListener);
            wakeUpTabIcon.setEnabled(false);
            wakeUpTabIcon.setOnClickListener(tabClickListener);
            bedTimeTabIcon.setEnabled(false);
            bedTimeTabIcon.setOnClickListener(tabClickListener);

            titleText = findViewById(R.id.jf);
            subtitleText = findViewById(R.id.jg);
            startButton = findViewById(R.id.ia);
            // The start and next buttons each get their own NavigationClickListener, and both run
            // the same step logic keyed on currentStep.
            startButton.setOnClickListener(new NavigationClickListener());
            nextButton = findViewById(R.id.btn_next);
            nextButton.setOnClickListener(new NavigationClickListener());
            backButton = findViewById(R.id.btn_back);

            // ViewStub.inflate puts the stub's layout in its place; the panel is then looked up
            // inside the inflated view.
            View introView = ((ViewStub) findViewById(R.id.tw)).inflate();
            introPanel = introView.findViewById(R.id.jm);

            View genderView = ((ViewStub) findViewById(R.id.hy)).inflate();
            genderPanel = genderView.findViewById(R.id.ib);
            // Only the gender panel is set to GONE here; the intro panel is left visible for step
            // 0.
            genderPanel.setVisibility(View.GONE);

            femaleLabel = genderView.findViewById(R.id.ja);
            maleLabel = genderView.findViewById(R.id.jd);
            femaleOption = genderView.findViewById(R.id.j9);
            maleOption = genderView.findViewById(R.id.jb);

            View weightView = ((ViewStub) findViewById(R.id.tu)).inflate();
            weightPanel = weightView.findViewById(R.id.jl);
            weightImage = weightView.findViewById(R.id.ji);
            weightPicker = weightView.findViewById(R.id.na);
            unitPicker = weightView.findViewById(R.id.nb);

            View wakeUpView = ((ViewStub) findViewById(R.id.th)).inflate();
            wakeUpPanel = wakeUpView.findViewById(R.id.jk);
            wakeUpImage = wakeUpView.findViewById(R.id.jh);

            wakeHourPicker = wakeUpView.findViewById(R.id.n6);
            wakeSeparatorPicker = wakeUpView.findViewById(R.id.n5);
            wakeMinutePicker = wakeUpView.findViewById(R.id.n7);

            View bedTimeView = ((ViewStub) findViewById(R.id.qf)).inflate();
            bedTimePanel = bedTimeView.findViewById(R.id.jj);
            bedTimeImage = bedTimeView.findViewById(R.id.je);

            bedHourPicker = bedTimeView.findViewById(R.id.n9);
            bedSeparatorPicker = bedTimeView.findViewById(R.id.n8);
            bedMinutePicker = bedTimeView.findViewById(R.id.n_);

            backButton.setOnClickListener(new SetupClickListener(this));
            findViewById(R.id.qd).setOnClickListener(new SetupSkipClickListener(this));

            // This must run before any create*Animator call, because the intro, button and card
            // slides are all sized by screenWidth.
            screenWidth = DensityUtils.getScreenWidth();
            inflateCurrentStep();
            titleText.setAlpha(0.0f);
            subtitleText.setAlpha(0.0f);

            // When the reset flag in "water_preference" is true, the wizard skips the intro. It
            // marks a first run so that saveWaterGoal rebuilds the alarms, and opens the gender
            // step directly.
            if (WaterApp.appContext.getSharedPreferences("water_preference", MODE_PRIVATE).getBoolean("water_initialize_reset", false)) {
                AppFlags.setResetPending(false);
                AppFlags.setFirstRun(true);
                // Set before showGenderStep so that inflateCurrentStep picks the gender stub and
                // the next click takes the gender branch.
                currentStep = 1;
                showGenderStep();
            }

            reloadBanner(SetupActivity.this.getString(R.string.banner_init_info));
    }

    @Override
    public void attachBaseContext(Context context) {
        // The base context is replaced by the one WaterApp.appHelper wraps, before the activity
        // uses it.
        super.attachBaseContext(WaterApp.appHelper.wrap(context));
    }

    /**
     * Fills the hour picker with "00" to "23" and the minute picker with "00" to "59", with
     * indexes 0..23 and 0..59, so the index equals the number shown. For example, hour index 7
     * shows "07". The separator gets one ":" entry fixed at index 0. Callers run this only while
     * the hour picker still has a single displayed value.
     */
    public static void setupTimePickers(NumberPickerView hourPicker, NumberPickerView minutePicker, NumberPickerView separatorPicker) {

        ArrayList hours = new ArrayList();
        int i = 0;
        while (i <= 23) {
            hours.add(String.format("%02d", Integer.valueOf(i)));
            ++i;
        }
        // The list is raw, so toArray is given a String[] of the right size to get the String[]
        // that setDisplayedValues needs.
        String[] hourPickerValues = (String[]) hours.toArray( new String[hours.size()] );
        hourPicker.setDisplayedValues(hourPickerValues);
        hourPicker.setMinValue(0);
        // A maximum of length - 1 keeps the picker range equal to the list: 24 hours give 0..23.
        hourPicker.setMaxValue(hourPickerValues.length - 1);
        ArrayList minutes = new ArrayList();
        int j = 0;
        while (j <= 59) {
            minutes.add(String.format("%02d", Integer.valueOf(j)));
            ++j;
        }
        String[] minutePickerValues = (String[]) minutes.toArray( new String[minutes.size()] );
        minutePicker.setDisplayedValues(minutePickerValues);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minutePickerValues.length - 1);
        separatorPicker.setDisplayedValues(new String[] { ":" });
        separatorPicker.setMinValue(0);
        separatorPicker.setMaxValue(0);
        separatorPicker.setValue(0);
    }

    public SetupActivity() {
        super();
        tabClickListener = new SetupTabClickListener(this);
    }

    /**
     * Drives the weight step's slide. The value runs 640 to 0 when isForward is true and 0 to 640
     * when it is false, over 640 ms. SetupSlideListener receives -screenWidth as its distance.
     * true is passed when returning from weight to gender, and false when showWeightStep enters
     * the weight step.
     */
    public final Animator createSlowSlideAnimator(boolean isForward) {

        int slideDistance = -this.screenWidth;

        float[] values = {isForward ? 640f : 0f, isForward ? 0f : 640f};

        // Cancel the previous slide animator before replacing it
        if (this.slideAnimator != null) {
            // Cancelling an Android animator also fires its end callbacks, so the old run's
            // SetupFadeOutListener still sees it end before the field is replaced.
            this.slideAnimator.cancel();
        }
        this.slideAnimator = ValueAnimator.ofFloat(values);

        this.slideAnimator.addUpdateListener(new SetupSlideListener(this, slideDistance));

        this.slideAnimator.addListener(new SetupFadeOutListener(this, isForward));

        // Every animator here uses the same (0.4, 0, 0.2, 1) cubic Bezier, the standard
        // ease-in-out curve.
        this.slideAnimator.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));

        this.slideAnimator.setDuration(640L);

        return this.slideAnimator;
    }


    /**
     * The value runs 480 to 0 for true and 0 to 480 for false, over 480 ms. true comes from
     * goToPreviousStep leaving bed time, and false from showSleepStep. It is always paired with
     * createLabelAnimator, whose direction for the same flag is the reverse.
     */
    public final Animator createPanelFadeAnimator(boolean isForward) {

        float[] values = isForward
                ? new float[]{480f, 0f}
                : new float[]{0f, 480f};

        // Create animator
        ValueAnimator animator = ValueAnimator.ofFloat(values);

        animator.addUpdateListener(new PanelSlideUpdate(this));

        animator.addListener(new PanelSlideListener(this, isForward));

        animator.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));

        animator.setDuration(480L);

        return animator;
    }


    /**
     * Moves introPanel's real translationX. For a 1080 px screen, true slides from -1080 to 0,
     * bringing the intro back on the return from gender. false slides from 0 to -1080, pushing it
     * off in showGenderStep.
     */
    public final Animator createIntroTranslateAnimator(boolean isForward) {

        int slideDistance = this.screenWidth;

        float[] pixelValues = isForward
                ? new float[]{-slideDistance, 0f}     // forward: slide in from the left
                : new float[]{0f, -slideDistance};    // backward: slide out to the left

        // Create translation animator for intro panel
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this.introPanel,
                "translationX",
                pixelValues
        );

        animator.setDuration(560L);

        animator.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));

        // Track animation start & end for blocking interactions
        animator.addListener(new AnimationCounter());

        return animator;
    }

    /** Counts how many animations are running */
    public class AnimationCounter extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            ++SetupActivity.this.animatingCount;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            --SetupActivity.this.animatingCount;
        }
    }

    /**
     * The value runs 600 to 0 for true, used when returning from weight to gender, and 0 to 600
     * for false, used by showWeightStep, over 600 ms. It runs alongside createSlowSlideAnimator.
     */
    public final Animator createDigitSlideAnimator(boolean isForward) {

        float[] values = isForward
                ? new float[]{600f, 0f}
                : new float[]{0f, 600f};

        // Create animator
        ValueAnimator animator = ValueAnimator.ofFloat(values);

        animator.addUpdateListener(new SetupSlideUpdateListener(this));

        animator.addListener(new SetupDigitSlideEndListener(this, isForward));

        animator.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));

        animator.setDuration(600L);

        return animator;
    }


    /**
     * The two branches differ only in the order of the values: true runs 760 to 0 when going back
     * to the intro, and false runs 0 to 760 in showGenderStep. It takes 760 ms, longer than the
     * 560 ms intro and button slides it plays with.
     */
    public final Animator createCardSlideAnimator(boolean isOpening) {
        if (isOpening) {
            ValueAnimator animator = ValueAnimator.ofFloat(760f, 0f);
            animator.addUpdateListener(new CardSlideUpdate(this, screenWidth));
            animator.addListener(new CardSlideListener(this, isOpening));
            animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f));
            animator.setDuration(760L);
            return animator;
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 760f);
            animator.addUpdateListener(new CardSlideUpdate(this, screenWidth));
            animator.addListener(new CardSlideListener(this, isOpening));
            animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f));
            animator.setDuration(760L);
            return animator;
        }
    }

    /**
     * In contrast to createPanelFadeAnimator, true runs 0 to 480 and false runs 480 to 0, over 480
     * ms. Both are started together on the bed-time transitions.
     */
    public final Animator createLabelAnimator(boolean isExpanding) {

        float[] labelValues = isExpanding
                ? new float[]{0f, 480f}
                : new float[]{480f, 0f};

        // Create animator
        ValueAnimator animator = ValueAnimator.ofFloat(labelValues);

        animator.addUpdateListener(new LabelSlideUpdate(this));

        animator.addListener(new LabelSlideListener(this, isExpanding));

        animator.setInterpolator(
                new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F)
        );

        animator.setDuration(480L);

        return animator;
    }


    /**
     * Runs 0 to 480 for true, when going back from wake-up to weight, and 480 to 0 for false, when
     * entering wake-up. It is paired with createImageSlideAnimator, which runs the other way for
     * the same flag.
     */
    public final Animator createTimeSlideAnimator(boolean isExpanding) {

        float[] values = isExpanding
                ? new float[]{0f, 480f}
                : new float[]{480f, 0f};

        // Create animator
        ValueAnimator animator = ValueAnimator.ofFloat(values);

        animator.addUpdateListener(new SetupFadeInListener(this));

        animator.addListener(new SetupEnterEndListener(this, isExpanding));

        animator.setInterpolator(
                new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F)
        );

        animator.setDuration(480L);

        return animator;
    }

    /**
     * Runs 480 to 0 for true and 0 to 480 for false, over 480 ms, with SetupSlideInListener
     * updating each frame and SetupExitEndListener told the direction.
     */
    public final Animator createImageSlideAnimator(boolean isExpanding) {

        float[] values = isExpanding
                ? new float[]{480f, 0f}
                : new float[]{0f, 480f};

        ValueAnimator animator = ValueAnimator.ofFloat(values);

        animator.addUpdateListener(new SetupSlideInListener(this));

        animator.addListener(new SetupExitEndListener(this, isExpanding));

        animator.setInterpolator(
                new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F)
        );

        animator.setDuration(480L);

        return animator;
    }


    /**
     * Highlights the chosen side with colorPrimary and dims the other with colour ec. The female
     * label's colour is also the gender state that NavigationClickListener reads back: isFemale
     * false makes that label ec, which is then saved as GENDER_MALE. The gender tab's text is set
     * to match as well.
     */
    public final void updateGender(boolean isFemale) {
        // The gender icons are looked up on each call rather than held in fields.
        ImageView maleIcon = findViewById(R.id.jc);
        ImageView femaleIcon = findViewById(R.id.j_);

        femaleIcon.setImageResource(
                isFemale
                        ? R.drawable.ic_female_selected
                        : R.drawable.ic_female_normal
        );

        femaleLabel.setTextColor(
                isFemale
                        ? DensityUtils.getColor(R.color.colorPrimary)
                        : DensityUtils.getColor(R.color.ec)
        );

        maleIcon.setImageResource(
                isFemale
                        ? R.drawable.ic_male_normal
                        : R.drawable.ic_male_selected
        );

        maleLabel.setTextColor(
                isFemale
                        ? DensityUtils.getColor(R.color.ec)
                        : DensityUtils.getColor(R.color.colorPrimary)
        );

        TextView genderLabel = findViewById(R.id.tab_txt_gender);
        genderLabel.setText(
                getString(isFemale ? R.string.female : R.string.male)
        );
    }

    /**
     * The same slide as createIntroTranslateAnimator, applied to startButton: true brings it in
     * from -screenWidth and false sends it out. Its AnimationCounter keeps it in animatingCount.
     */
    public final Animator createStartButtonAnimator(boolean isExpanding) {

        int slideDistance = this.screenWidth;

        float[] values = isExpanding
                ? new float[]{-slideDistance, 0f}      // expanding: slide in from left
                : new float[]{0f, -slideDistance};     // collapsing: slide out to left

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this.startButton,
                "translationX",
                values
        );

        animator.setDuration(560L);

        animator.setInterpolator(
                new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F)
        );

        // Track animation start/end
        animator.addListener(new AnimationCounter());

        return animator;
    }


    /**
     * Reverses one step. Each case from 1 to 4 lowers currentStep, updates the tab icons, hides
     * every panel, shows the panel being left and the one being returned to, and starts the
     * reverse animators. Every path returns true.
     */
    public final boolean goToPreviousStep() {
        switch (currentStep) {

            // The first press only warns with a toast and arms exitPending; SetupDelayedRunnable
            // is posted to run 3000 ms later with this activity. A press while armed calls
            // finishSetup.
            case 0:
                if (exitPending) {
                    finishSetup();
                    return true;
                }

                exitPending = true;
                Toast.makeText(
                        getApplicationContext(),
                        R.string.i5,
                        Toast.LENGTH_SHORT
                ).show();

                // A Handler built with no arguments posts to the looper of the calling thread,
                // here the main thread.
                new Handler().postDelayed(new SetupDelayedRunnable(this), 3000L);
                break;

            case 1:
                currentStep--;

                genderTabIcon.setImageResource(R.drawable.ic_gender_done);

                hideAllPanels();
                genderPanel.setVisibility(View.VISIBLE);
                introPanel.setVisibility(View.VISIBLE);

                // Undoes showGenderStep, which had set the start button to string f2 at alpha 0.
                startButton.setText(getString(R.string.ei));
                startButton.setAlpha(1.0F);
                titleText.setText(getString(R.string.j7));

                AnimatorSet showGenderAnim = new AnimatorSet();
                showGenderAnim.playTogether(
                        createCardSlideAnimator(true),
                        createIntroTranslateAnimator(true),
                        createStartButtonAnimator(true)
                );
                showGenderAnim.start();
                break;

            case 2:
                currentStep--;

                genderTabIcon.setImageResource(R.drawable.ic_gender_selected);
                weightTabIcon.setImageResource(R.drawable.ic_weight_done);

                hideAllPanels();
                genderPanel.setVisibility(View.VISIBLE);
                weightPanel.setVisibility(View.VISIBLE);

                titleText.setText(getString(R.string.j7));
                subtitleText.setText(getString(R.string.j8));

                AnimatorSet showWeightStepAnim = new AnimatorSet();
                showWeightStepAnim.playTogether(
                        createDigitSlideAnimator(true),
                        createSlowSlideAnimator(true)
                );
                showWeightStepAnim.start();
                break;

            case 3:
                currentStep--;

                weightTabIcon.setImageResource(R.drawable.ic_weight_selected);
                wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);

                hideAllPanels();
                wakeUpPanel.setVisibility(View.VISIBLE);
                weightPanel.setVisibility(View.VISIBLE);

                titleText.setText(getString(R.string.wake_up_time));
                subtitleText.setText(getString(R.string.j8));

                int wakeHour = wakeHourPicker.getValue();
                int wakeMinute = wakeMinutePicker.getValue();

                // Stored as milliseconds since midnight. For example, 7:30 gives 7*3600000 +
                // 30*60000 = 27,000,000. The largest value, 23:59, is 86,340,000, which still fits
                // in an int before it is widened to a long.
                long wakeUpMillis = (wakeHour * 60 * 60 * 1000) + (wakeMinute * 60 * 1000);
                // The wake time is saved when backing out of the wake-up step, so a later forward
                // visit starts from this choice.
                PreferenceHelper.setWakeUpTime(wakeUpMillis);

                AnimatorSet showWakeUpStepAnim = new AnimatorSet();
                showWakeUpStepAnim.playTogether(
                        createImageSlideAnimator(true),
                        createTimeSlideAnimator(true)
                );
                showWakeUpStepAnim.start();
                break;

            case 4:
                currentStep--;

                wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_selected);
                bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_done);

                hideAllPanels();
                wakeUpPanel.setVisibility(View.VISIBLE);
                bedTimePanel.setVisibility(View.VISIBLE);

                titleText.setText(getString(R.string.wake_up_time));
                subtitleText.setText(getString(R.string.bed_time));

                int bedHour = bedHourPicker.getValue();
                int bedMin = bedMinutePicker.getValue();

                long bedStartMillis = (bedHour * 60 * 60 * 1000) + (bedMin * 60 * 1000);
                // Saving on the way back keeps the bed-time choice for showSleepStep to restore on
                // the next forward visit.
                PreferenceHelper.setBedTime(bedStartMillis);

                AnimatorSet showSleepStepAnim = new AnimatorSet();
                showSleepStepAnim.playTogether(
                        createPanelFadeAnimator(true),
                        createLabelAnimator(true)
                );
                showSleepStepAnim.start();
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Enters the gender step from the intro. Both cards start one screen width to the right, and
     * the intro, card and start-button slides then run together. The intro panel stays visible
     * alongside the gender panel while it slides out.
     */
    public void showGenderStep() {
        inflateCurrentStep();

        startButton.setText(this.getString(R.string.f2));
        // The start button is hidden on this step and shown again only by the return to the intro.
        startButton.setAlpha(0.0F);

        titleText.setText(this.getString(R.string.j7));

        femaleOption.setTranslationX((float) this.screenWidth);
        maleOption.setTranslationX((float) this.screenWidth);

        this.hideAllPanels();
        introPanel.setVisibility(View.VISIBLE);
        genderPanel.setVisibility(View.VISIBLE);

        // The highlight starts from the saved gender, so revisiting the step shows the previous
        // answer.
        boolean isFemale = PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE;
        this.updateGender(isFemale);

        // The card listeners are set again on each visit, and each call replaces the previous
        // ones.
        femaleOption.setOnClickListener(new WeightFemaleClickListener(this));
        maleOption.setOnClickListener(new WeightMaleClickListener(this));

        AnimatorSet slideAnimatorSet = new AnimatorSet();
        slideAnimatorSet.playTogether(
                this.createIntroTranslateAnimator(false),
                this.createCardSlideAnimator(false),
                this.createStartButtonAnimator(false)
        );
        slideAnimatorSet.start();
    }

    /**
     * Handles the start and next buttons. It ignores every click while animatingCount is non-zero,
     * so rapid taps cannot skip a step in the middle of a transition. Otherwise it saves the
     * current step's answer and builds the next one.
     */
    public class NavigationClickListener implements View.OnClickListener {
        public final SetupActivity activity = SetupActivity.this;

        @Override
        public final void onClick(View v) {

            if (SetupActivity.this.animatingCount != 0) {
                return;
            }

            int currentStep = SetupActivity.this.currentStep;

            if (currentStep != 0) {

                switch (currentStep) {

                    case 1:
                        // Gender Step → move to Weight Step
                        SetupActivity.this.lastGenderSlide = femaleOption.getTranslationX();

                        // currentStep is raised before showWeightStep so that inflateCurrentStep
                        // inside it targets the weight stub.
                        SetupActivity.this.currentStep++;

                        genderTabIcon.setImageResource(R.drawable.ic_gender_done);

                        weightTabIcon.setImageResource(R.drawable.ic_weight_selected);
                        weightTabIcon.setEnabled(true);

                        // Gender is read back from the female label's colour: GENDER_MALE when that
                        // label uses colour ec, GENDER_FEMALE otherwise. Elsewhere in this screen,
                        // GENDER_FEMALE selects the female artwork.
                        int selectedTextColor = femaleLabel.getCurrentTextColor();
                        int colorReference = DensityUtils.getColor(R.color.ec);
                        int selectedGender = selectedTextColor == colorReference ? PreferenceHelper.GENDER_MALE : PreferenceHelper.GENDER_FEMALE;

                        // Saved before showWeightStep, which picks the weight artwork from
                        // PreferenceHelper.getGender().
                        PreferenceHelper.setGender(selectedGender);

                        showWeightStep();
                        break;

                    case 2:
                        // Weight Step → move to Morning Time Step
                        SetupActivity.this.lastWeightSlide = weightImage.getTranslationX();

                        SetupActivity.this.currentStep++;

                        weightTabIcon.setImageResource(R.drawable.ic_weight_done);

                        wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_selected);
                        wakeUpTabIcon.setEnabled(true);

                        // The weight-to-wake-up transition is built inline here, whereas the other
                        // steps use the show*Step helpers.
                        inflateCurrentStep();

                        hideAllPanels();

                        TextView morningLabel = findViewById(R.id.tab_txt_wake_up);
                        morningLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

                        weightPanel.setVisibility(View.VISIBLE);
                        wakeUpPanel.setVisibility(View.VISIBLE);

                        titleText.setText(getString(R.string.wake_up_time));
                        subtitleText.setText(getString(R.string.j8));

                        if (PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE) {
                            wakeUpImage.setImageResource(R.drawable.ic_wake_up_time_female);
                        } else {
                            wakeUpImage.setImageResource(R.drawable.ic_wake_up_time_male);
                        }

                        wakeHourPicker.setOnValueChangedListener(new HourPickerListener(this, morningLabel));
                        wakeMinutePicker.setOnValueChangedListener(new MinutePickerListener(this, morningLabel));

                        // The hour and minute lists are built only on the first visit; a single
                        // displayed value marks a picker that has not been filled yet.
                        if (wakeHourPicker.getDisplayedValues().length == 1) {
                            setupTimePickers(wakeHourPicker, wakeMinutePicker, wakeSeparatorPicker);
                        }

                        // Splits the stored wake time. For example, 27,000,000 ms gives hour 7 and
                        // minute 30.
                        int hourValue = (int) (PreferenceHelper.getWakeUpTime() / 3600000L);
                        int minuteValue = (int) ((PreferenceHelper.getWakeUpTime() % 3600000L) / 60000L);

                        // Build time string using StringBuilder
                        StringBuilder builder = new StringBuilder();

                        // Hour
                        int minHour = wakeHourPicker.getMinValue();
                        int maxHour = wakeHourPicker.getMaxValue();

                        // For hour 7, the picker is set to 6 and the label reads "07:30"; the
                        // PickerIncrementer posted below then moves it to 7. For hour 0, the
                        // picker is set to 23 and the incrementer wraps it to 0.
                        if (hourValue == 0) {
                            wakeHourPicker.setValue(Math.max(minHour, Math.min(23, maxHour)));
                            builder.append("00");
                        } else {
                            int prevHour = hourValue - 1;
                            wakeHourPicker.setValue(Math.max(minHour, Math.min(prevHour, maxHour)));
                            builder.append(hourValue < 10 ? "0" + hourValue : hourValue);
                        }

                        builder.append(":")
                                .append(minuteValue < 10 ? "0" + minuteValue : minuteValue);

                        // Minute
                        int minMinute = wakeMinutePicker.getMinValue();
                        int maxMinute = wakeMinutePicker.getMaxValue();
                        // The minute is clamped into 0..59 and set directly, with no step-back.
                        wakeMinutePicker.setValue(Math.max(minMinute, Math.min(minuteValue, maxMinute)));

                        morningLabel.setText(builder.toString());

                        // Step the hour picker forward by one after a short delay
                        wakeHourPicker.postDelayed(new PickerIncrementer(wakeHourPicker), 120L);

                        // Animation
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(
                                createImageSlideAnimator(false),
                                createTimeSlideAnimator(false)
                        );
                        animatorSet.start();

                        // UNIT_IMPERIAL is stored for lbs and UNIT_METRIC for kg. showWeightStep
                        // reads UNIT_METRIC back as kg.
                        boolean isLbs = unitPicker.getValue() != 0;  // 0 = kg, 1 = lbs
                        PreferenceHelper.setWeightUnit(isLbs ? PreferenceHelper.UNIT_IMPERIAL : PreferenceHelper.UNIT_METRIC);

                        // Both lists start at 1, so index + 1 is the number shown. A kg value is
                        // saved as it stands; a lbs value is divided by
                        // PreferenceHelper.LBS_PER_KG first.
                        float weight = isLbs
                                ? (weightPicker.getValue() + 1) / PreferenceHelper.LBS_PER_KG
                                : weightPicker.getValue() + 1;

                        PreferenceHelper.setWeight(weight);
                        break;

                    case 3:
                        // Morning Time → Night Time
                        lastWakeUpSlide = wakeUpImage.getTranslationX();

                        SetupActivity.this.currentStep++;

                        wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);

                        bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_selected);
                        bedTimeTabIcon.setEnabled(true);

                        // showSleepStep reads only the stored bed time, so saving the wake time
                        // after it does not affect the new step.
                        showSleepStep();

                        int morningHour = wakeHourPicker.getValue();
                        int morningMinute = wakeMinutePicker.getValue();
                        // The same milliseconds-since-midnight form as above: 6:45 gives
                        // 24,300,000.
                        long morningTotal = (morningHour * 60 * 60 * 1000) + (morningMinute * 60 * 1000);

                        PreferenceHelper.setWakeUpTime(morningTotal);
                        break;

                    case 4:
                        // Night Time → Final Animation & Save
                        SetupActivity.this.createReturnAnimator().start();

                        int nightHour = bedHourPicker.getValue();
                        int nightMinute = bedMinutePicker.getValue();
                        long nightTotalMillis = (nightHour * 60 * 60 * 1000) + (nightMinute * 60 * 1000);

                        PreferenceHelper.setBedTime(nightTotalMillis);
                        SetupActivity.saveWaterGoal();
                        break;
                }
            } else {
                // Intro → Gender Step
                SetupActivity.this.currentStep++;

                genderTabIcon.setImageResource(R.drawable.ic_gender_selected);
                genderTabIcon.setEnabled(true);

                showGenderStep();
            }
        }
    }


    /**
     * Takes no direction flag: it runs 480 to 0 over 480 ms and is started only when leaving the
     * bed-time step.
     */
    public Animator createReturnAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(480f, 0f);
        animator.addUpdateListener(new ReturnSlideUpdate(this));
        animator.addListener(new ReturnSlideListener(this));

        animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f));
        animator.setDuration(480L);

        return animator;
    }
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy tears down the activity.
        if (this.adBanner != null) {
            this.adBanner.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed: during an animation it is dropped, so it never reaches the
        // default back behaviour, and all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.animatingCount == 0) {
                this.goToPreviousStep();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adBanner != null) {
            // The banner follows the activity's pause and resume.
            adBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null) {
            adBanner.resume();
        }
    }
    /**
     * Enters the weight step. On the first visit it builds a kg list (1 to 400, 400 entries) and a
     * lbs list (1 to 880). Only the kg list is shown; the lbs list goes to
     * UnitPickerChangeListener. It sets the picker one index below the target, posts
     * SetupPickerIncrementRunnable after 225 ms, and plays the slow slide with the digit slide.
     */
    public void showWeightStep() {
        this.inflateCurrentStep();
        this.hideAllPanels();

        TextView weightTextView = findViewById(R.id.tab_txt_weight);
        this.genderPanel.setVisibility(View.VISIBLE);
        this.weightPanel.setVisibility(View.VISIBLE);

        this.titleText.setText(this.getString(R.string.j7));
        this.subtitleText.setText(this.getString(R.string.j8));

        // Image based on gender
        if (PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE) {
            this.weightImage.setImageResource(R.drawable.ic_weight_female);
        } else {
            this.weightImage.setImageResource(R.drawable.ic_weight_male);
        }

        // Stays 0 on the first visit, so the delayed runnable is always posted there; only the
        // revisit branch can set it to 1.
        int skipDelay = 0;

        // Initialize pickers if single default value present
        if (this.weightPicker.getDisplayedValues().length == 1) {

            // KG values
            ArrayList kgList = new ArrayList();
            int i = 1;
            while (i <= 400) {
                kgList.add(String.valueOf(i));
                ++i;
            }
            String[] kgValues = (String[]) kgList.toArray(new String[kgList.size()]);

            // LB values
            ArrayList lbList = new ArrayList();
            int j = 1;
            while (j <= 880) {
                lbList.add(String.valueOf(j));
                ++j;
            }
            String[] lbValues = (String[]) lbList.toArray(new String[lbList.size()]);

            // Weight picker setup
            this.weightPicker.setWrapSelectorWheel(false);
            this.weightPicker.setDisplayedValues(kgValues);
            this.weightPicker.setMinValue(0);
            this.weightPicker.setMaxValue(kgValues.length - 1);

            // Unit picker setup (KG - LB)
            this.unitPicker.setDisplayedValues(new String[]{ "kg", "lbs" });
            this.unitPicker.setMinValue(0);
            this.unitPicker.setMaxValue(1);

            this.unitPicker.setOnValueChangedListener(
                    new UnitPickerChangeListener(this, lbValues, weightTextView, kgValues)
            );
            this.weightPicker.setOnValueChangedListener(
                    new SetupPickerChangeListener(this, weightTextView)
            );

            // Initialize weight picker based on saved user value

            int currentMin = this.weightPicker.getMinValue();
            int currentMax = this.weightPicker.getMaxValue();
            // Subtracts 2 because index i shows i + 1: a stored 70.0 gives index 68, which shows
            // 69, one below the index 69 that shows 70. A fraction is dropped (70.6 also gives
            // 68), and a weight below 2 is clamped to index 0.
            int storedWeight = (int) (PreferenceHelper.getWeight() - 1.0F - 1.0F);

            if (storedWeight > currentMax) storedWeight = currentMax;
            else if (storedWeight < currentMin) storedWeight = currentMin;

            this.weightPicker.setValue(storedWeight);

            // Initialize unit spinner based on stored unit
            boolean isKg = PreferenceHelper.getWeightUnit() == PreferenceHelper.UNIT_METRIC;
            // Reads UNIT_METRIC as kg (index 0); any other unit selects index 1.
            this.unitPicker.setValue(isKg ? 0 : 1);

            // Set initial weight text
            weightTextView.setText(PreferenceHelper.formatWeight(PreferenceHelper.getWeight()));
            weightTextView.setTextColor(this.getResources().getColor(R.color.colorPrimary));

        } else {

            // If picker already initialized, simply step value back by 1
            int currentMin = this.weightPicker.getMinValue();
            int currentMax = this.weightPicker.getMaxValue();
            int currentValue = this.weightPicker.getValue();

            // On a revisit the value steps back one index. If it is already at the minimum it is
            // left there and the delayed runnable is skipped: index 69 moves to 68 with the
            // runnable posted, while index 0 stays at 0 with none.
            skipDelay = (currentValue <= this.weightPicker.getMinValue()) ? 1 : 0;

            int newValue = currentValue - 1;
            if (newValue > currentMax) newValue = currentMax;
            else if (newValue < currentMin) newValue = currentMin;

            this.weightPicker.setValue(newValue);
        }

        // Start delayed auto-increment
        if (skipDelay == 0) {
            this.weightPicker.postDelayed(new SetupPickerIncrementRunnable(this), 225L);
        }

        // Animation set
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                this.createSlowSlideAnimator(false),
                this.createDigitSlideAnimator(false)
        );

        animatorSet.start();
    }

    /**
     * Moves a picker up by one within its range. From the maximum it rolls round to the minimum
     * (hour 23 on to 0).
     */
    class PickerIncrementer implements Runnable {
        final private NumberPickerView timePicker;

        PickerIncrementer(NumberPickerView picker) {
            this.timePicker = picker;
        }

        @Override
        public final void run() {
            int min = timePicker.getMinValue();
            int max = timePicker.getMaxValue();
            int current = timePicker.getValue();
            // On the 0..23 hour picker, 6 becomes 7 and 23 wraps to 0.
            int next = current + 1;

            if (next > max) {
                next = min;
            } else if (next < min) {
                next = min;
            }

            timePicker.setValue(next);
        }
    }

    /**
     * Enters the bed-time step, following the wake-up pattern. It fills the time lists once, sets
     * the hour one below the stored hour and the label from the stored value, and posts
     * PickerIncrementTask after 120 ms. The panel slide and label slide are then played together.
     */
    public void showSleepStep() {
        this.inflateCurrentStep();
        this.hideAllPanels();

        TextView sleepTextView = findViewById(R.id.tab_txt_bed_time);
        sleepTextView.setTextColor(this.getResources().getColor(R.color.colorPrimary));

        this.wakeUpPanel.setVisibility(View.VISIBLE);
        this.bedTimePanel.setVisibility(View.VISIBLE);

        this.titleText.setText(this.getString(R.string.wake_up_time));
        this.subtitleText.setText(this.getString(R.string.bed_time));

        // Image depending on gender
        if (PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE) {
            this.bedTimeImage.setImageResource(R.drawable.ic_sleeping_time_female);
        } else {
            this.bedTimeImage.setImageResource(R.drawable.ic_sleeping_time_male);
        }

        // Set listeners
        this.bedHourPicker.setOnValueChangedListener(new BedHourChangeListener(this, sleepTextView));
        this.bedMinutePicker.setOnValueChangedListener(new BedMinuteChangeListener(this, sleepTextView));

        // Setup pickers initially
        if (this.bedHourPicker.getDisplayedValues().length == 1) {
            setupTimePickers(this.bedHourPicker, this.bedMinutePicker, this.bedSeparatorPicker);
        }

        // Split the stored bed time into hours and minutes
        int defaultHour = (int) (PreferenceHelper.getBedTime() / 3600000L);
        int defaultMinute = (int) ((PreferenceHelper.getBedTime() % 3600000L) / 60000L);

        StringBuilder builder = new StringBuilder();

        int min = this.bedHourPicker.getMinValue();
        int max = this.bedHourPicker.getMaxValue();

        if (defaultHour == 0) {
            this.bedHourPicker.setValue(Math.max(min, Math.min(23, max)));
            builder.append("00");
        } else {
            this.bedHourPicker.setValue(Math.max(min, Math.min(defaultHour - 1, max)));
            builder.append(defaultHour < 10 ? "0" + defaultHour : defaultHour);
        }

        builder.append(":").append(defaultMinute < 10 ? "0" + defaultMinute : defaultMinute);

        min = this.bedMinutePicker.getMinValue();
        max = this.bedMinutePicker.getMaxValue();
        this.bedMinutePicker.setValue(Math.max(min, Math.min(defaultMinute, max)));

        sleepTextView.setText(builder.toString());

        // Delayed picker increment
        this.bedHourPicker.postDelayed(new PickerIncrementTask(this), 120L);

        // Animate panels
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                this.createPanelFadeAnimator(false),
                this.createLabelAnimator(false)
        );

        animatorSet.start();
    }

    public final void finishSetup() {
        // The goal is saved before WaterApp.initAppState runs and before MainActivity starts.
        SetupActivity.saveWaterGoal();
        WaterApp.initAppState();

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        // The extra is the string "1", not a boolean.
        mainActivityIntent.putExtra("FIRST_TIME", "1");

        this.startActivity(mainActivityIntent);
        // Finishing removes the wizard from the back stack once MainActivity starts.
        this.finish();
    }

    /**
     * Maps currentStep to its stub id; 0 and any value outside 1..4 map to the intro stub.
     * onCreate has already inflated all five stubs, and the null check lets the call pass once a
     * stub is no longer found under its id.
     */
    public final void inflateCurrentStep() {
        int viewStubId;

        switch (this.currentStep) {
            case 1:
                viewStubId = R.id.hy;
                break;
            case 2:
                viewStubId = R.id.tu;
                break;
            case 3:
                viewStubId = R.id.th;
                break;
            case 4:
                viewStubId = R.id.qf;
                break;
            default:
                viewStubId = R.id.tw;
        }

        ViewStub viewStub = findViewById(viewStubId);

        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    /**
     * Callers hide everything first and then make visible just the two panels of the transition.
     * Each field is null-checked before use.
     */
    public final void hideAllPanels() {

        if (introPanel != null) {
            introPanel.setVisibility(View.GONE);
        }

        if (genderPanel != null) {
            genderPanel.setVisibility(View.GONE);
        }

        if (weightPanel != null) {
            weightPanel.setVisibility(View.GONE);
        }

        if (wakeUpPanel != null) {
            wakeUpPanel.setVisibility(View.GONE);
        }

        if (bedTimePanel != null) {
            bedTimePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a cup size from the awake span. Example: wake 7:00 (25,200,000) and bed 22:00
     * (79,200,000) give 54,000,000 ms, or 15 hours. That is 15 / 1.5 = 10 reminders, so a drink
     * target of 2000 gives 200 a reminder, and the cup is 200.
     */
    public static void saveWaterGoal() {
        long wakeUpMillis = PreferenceHelper.getWakeUpTime();
        long sleepMillis = PreferenceHelper.getBedTime();

        // Bed time on or before wake-up time means it falls on the next day
        if (sleepMillis <= wakeUpMillis) {
            sleepMillis += 24L * 60L * 60L * 1000L;
        }

        long awakeDurationMillis = sleepMillis - wakeUpMillis;

        int reminderIntervalMillis = 90 * 60 * 1000;

        // One reminder every 90 minutes, rounded up: 16 hours gives 10.67, which becomes 11.
        int reminderCount = (int) Math.ceil(awakeDurationMillis / (float) reminderIntervalMillis);

        // Amount per reminder picks the cup size
        int amountPerReminder = (int) ((PreferenceHelper.getDrinkTarget()) / reminderCount);

        // The per-reminder amount rounds up to the next tier of 100, 125, 150, 175, 200 or 300;
        // anything above 300 gets 400. For example, 180 becomes 200 and 250 becomes 300.
        if (amountPerReminder <= 100) {
            PreferenceHelper.setCupSize(100.0f);
        } else if (amountPerReminder <= 125) {
            PreferenceHelper.setCupSize(125.0f);
        } else if (amountPerReminder <= 150) {
            PreferenceHelper.setCupSize(150.0f);
        } else if (amountPerReminder <= 175) {
            PreferenceHelper.setCupSize(175.0f);
        } else if (amountPerReminder <= 200) {
            PreferenceHelper.setCupSize(200.0f);
        } else if (amountPerReminder <= 300) {
            PreferenceHelper.setCupSize(300.0f);
        } else {
            PreferenceHelper.setCupSize(400.0f);
        }

        // A first run (also the one after a data reset) builds the alarms from the answers.
        if (AppFlags.isFirstRun()) {
            AlarmManagerHelper.getInstance().resetAlarms();
        }
        AppFlags.setFirstRun(false);
    }
}
