/*
 * Runs the home screen of a drink-logging app: a list of today's drinks, a progress gauge with a
 * "total/target" text, a random tip, and dialogs to edit a drink or pick a cup size. The records
 * list is the shared model: row 0 is always a header holding the next reminder time and the
 * current cup size, and rows from 1 on are drinks, filled either from records the activity handed
 * over in its intent or from DrinkRecordStore's asynchronous load. A tap on the cup goes through
 * CupTouchListener to addDrinkRecord, which stores the drink, inserts it at row 1 and calls
 * updateProgress, which counts the total from todayTotal up to the new sum. Preference changes
 * reach onSharedPreferenceChanged, registered in onCreateView and unregistered in onDestroy, and
 * redraw the progress, the cup or the header. The static get and set methods give the static
 * listener classes near the end access to the fragment's and the dialogs' fields.
 */
package app.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.progress.DrinkProgress;

import app.drink.CupSize;
import app.drink.DrinkRecord;
import app.drink.DrinkRecordStore;
import app.drink.DailyRecord;
import app.drink.RecordsLoadTask;
import app.drink.ReminderAlarmManager;
import app.notification.NotificationIds;
import app.prefs.PreferenceHelper;
import app.util.DateUtils;
import com.sytenia.app.water.reminder.util.AdFactory;
import com.sytenia.app.water.reminder.util.CupAnimations;
import app.reminder.util.DensityUtils;
import app.text.TextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onAttach by casting the context, so the fragment can only be attached to a
     * MainActivity; views, dialogs and listeners read it through getMainActivity.
     */
    public MainActivity activity;
    public ImageView cupImage;
    /**
     * Time the records list was last rebuilt; onResume compares its day with now to choose between
     * a header refresh and a reset for a new day.
     */
    public long listBuiltTime;
    /**
     * Set when the cup is tapped while records is still empty; the records-loaded callback, or the
     * intent hand-over in onCreateView, clears it and adds that one drink.
     */
    public boolean pendingDrink;
    public DrinkProgress drinkProgress;
    public TextView dailyTipView;
    public TextView cupVolumeView;
    public TextView animationView;
    public PopupWindow popup;
    /**
     * True for 1980 ms after each addDrinkRecord; while set, further taps neither add a drink nor
     * replay the cup animation.
     */
    public boolean animating;
    /**
     * The total shown in totalView, in display units; the count animation starts from this value,
     * so callers set it to the sum before a change and then call updateProgress(true).
     */
    public int todayTotal;
    public TextView totalView;
    public ValueAnimator.AnimatorUpdateListener cupUpdateListener;
    public RecyclerView recyclerView;
    /**
     * The running count animation, if any; updateProgress cancels it before starting another, and
     * TotalCountAnimatorListener clears it when it ends.
     */
    public ValueAnimator progressAnimator;
    public ImageView cupIcon;
    public ImageView giftButton;
    public ads.interstitial.InterstitialAd giftAd;
    /**
     * Resting translationY of the "+ well done" text; the rise animation moves up from it and
     * AnimatorListener puts the text back to it.
     */
    public float animationStartY;
    public ImageView circleBg;
    /**
     * Built from the same two preference keys and defaults (200, not customized) that
     * refreshCupState reads again when they change.
     */
    public CupSize cup = new CupSize(PreferenceHelper.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 200.0F),
            PreferenceHelper.getPreferences().getBoolean("PREF_USER_CUP_IS_CUSTOMIZE", false));
    /**
     * Read directly by DrinkRecordAdapter, so every change to it must be followed by a notify call
     * on the adapter; index 0 is the header row, never a drink.
     */
    public final List<DrinkRecord> records = new ArrayList<>();
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the delayed runnables of addDrinkRecord and the pending-drink runnables run there.
     */
    public Handler handler = new Handler();
    public View.OnTouchListener cupTouchListener = new CupTouchListener(this);

    /**
     * Used after records change: redraws the total and gauge, animated or not, and asks the store
     * for a fresh tip.
     */
    public static void refreshViews(HomeFragment fragment, boolean animate) {
        fragment.updateProgress(animate);
        fragment.loadHealthTip();
    }

    /**
     * Logs one full cup of the current size at the current time and removes any shown reminder
     * notification; does nothing while a previous add is still inside its 1980 ms window.
     */
    public static void addDrinkRecord(HomeFragment fragment) {
        if (!fragment.animating) {
            fragment.animating = true;
            // Clears animating after 1980 ms, a little longer than the 1800 ms cup text animation
            // the callers start.
            fragment.handler.postDelayed(new DrinkAddedFinishRunnable(fragment), 1980L);
            // Taken before the new record is inserted, so the count animation runs from the old
            // sum; e.g. 400 before a 200 cup counts 400 up to 600.
            fragment.todayTotal = fragment.calculateTotal();
            // The time is now and both amount arguments are the cup's amount, so the drink is a
            // full cup.
            DrinkRecord record = new DrinkRecord(System.currentTimeMillis(), fragment.cup.amount, fragment.cup.amount, fragment.cup.customized);
            DrinkRecordStore.getInstance().addRecord(record);
            // Row 1 sits directly under the header, so the newest drink is listed first; add(1, …)
            // needs the header row to be in records already.
            fragment.records.add(1, record);
            fragment.recyclerView.getAdapter().notifyItemInserted(1);
            fragment.updateProgress(true);
            fragment.loadHealthTip();
            // 680 ms later DrinkAddedRunnable redraws the header with the next reminder time and
            // asks for the alarm to be updated.
            fragment.handler.postDelayed(new DrinkAddedRunnable(fragment), 680L);
            ((NotificationManager) fragment.activity.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(NotificationIds.reminderNotificationId);
        }
    }

    /**
     * Reloads the cup from preferences into the same CupSize object, then redraws the cup image,
     * icon, label, the "+ size well done" text and the header row with payload 0, so its amount
     * text animates in; a null fragment is ignored.
     */
    public static void refreshCupState(HomeFragment fragment) {
        if (fragment == null) {
            return;
        }
        fragment.cup.customized = PreferenceHelper.getPreferences().getBoolean("PREF_USER_CUP_IS_CUSTOMIZE", false);
        fragment.cup.amount = PreferenceHelper.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 200.0F);
        fragment.cupImage.setImageResource(fragment.cup.getImageRes());
        fragment.cupIcon.setImageResource(fragment.cup.getIconRes());
        fragment.cupVolumeView.setText(fragment.cup.getLabel());
        fragment.animationView.setText(TextFormatter.newBuilder("+").append(fragment.cup.getLabel()).append(" ")
                .append(fragment.getString(R.string.well_done)).toString());
        fragment.notifyHeaderChanged(0);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView().
        PreferenceHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same day: only the header is redrawn, with payload 1, which swaps its amount text
        // without animation.
        if (DateUtils.isSameDay(listBuiltTime, System.currentTimeMillis())) {
            notifyHeaderChanged(1);
            return;
        }
        // Another day: the list is reset to the header alone, so earlier drinks leave the screen
        // and the total drops to 0.
        records.clear();
        // The header takes the current next-reminder time and cup size.
        records.add(new DrinkRecord(ReminderAlarmManager.getShowToUserNextRemindTime(), cup.amount, cup.amount, cup.customized));
        recyclerView.getAdapter().notifyDataSetChanged();
        // Stamped so later resumes on the same day only refresh the header.
        listBuiltTime = System.currentTimeMillis();
        updateProgress(false);
        // A pending unlock drink flagged in preferences is taken here as well as in
        // onSharedPreferenceChanged; the flag is cleared before the add so a later look at it, in
        // either place, finds it off.
        if (PreferenceHelper.isUnlockDrink()) {
            PreferenceHelper.setUnlockDrink(false);
            addDrinkRecord(this);
            playCupAnimation();
        }
    }

    /**
     * Posts a RecordsLoadTask to the store's own handler; its result reaches
     * HealthTipListener.onMessageRecordsLoaded, which sets the tip text.
     */
    public final void loadHealthTip() {
        DrinkRecordStore store = DrinkRecordStore.getInstance();
        HealthTipListener listener = new HealthTipListener();
        store.handler.post(new RecordsLoadTask(store, null, listener));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        dailyTipView = view.findViewById(R.id.se);
        view.findViewById(R.id.more_tips).setOnClickListener(new HealthClickListener(this));
        // Called right after dailyTipView is assigned, since the tip callback writes into it.
        loadHealthTip();
        totalView = view.findViewById(R.id.gl);
        drinkProgress = view.findViewById(R.id.gi);
        cupImage = view.findViewById(R.id.rb);
        TextView changeCupView = view.findViewById(R.id.ra);
        cupIcon = view.findViewById(R.id.ai);
        cupVolumeView = view.findViewById(R.id.aj);
        circleBg = view.findViewById(R.id.circle_bg);
        animationView = view.findViewById(R.id.tv_animation);
        // Read in onCreateView, before the view has been laid out, and later used as a
        // translationY value.
        animationStartY = animationView.getY();
        cupImage.setImageResource(cup.getImageRes());
        cupIcon.setImageResource(cup.getIconRes());
        cupVolumeView.setText(cup.getLabel());
        // Text of the form "+", cup label, space, well_done; refreshCupState rebuilds it the same
        // way when the cup changes.
        animationView.setText(TextFormatter.newBuilder("+").append(cup.getLabel()).append(" ")
                .append(getString(R.string.well_done)).toString());
        changeCupView.setOnClickListener(new OpenChangeCupListener());
        cupUpdateListener = new CupAnimatorUpdateListener(this);
        // The press listener is set on R.id.ah, while CupAnimatorUpdateListener scales cupImage.
        view.findViewById(R.id.ah).setOnTouchListener(cupTouchListener);
        recyclerView = view.findViewById(R.id.gp);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DrinkRecordAdapter adapter = new DrinkRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        // Item taps go to ItemPopupListener; the adapter itself makes the header row unclickable.
        adapter.itemClickListener = new ItemPopupListener(this);
        // Records handed over in the intent extra are shown at once and the store load is skipped;
        // the extra is removed so a later onCreateView on the same intent loads from the store
        // instead.
        Intent intent = activity.getIntent();
        boolean recordsHandedOver = false;
        if (intent != null) {
            ArrayList extraRecords = intent.getParcelableArrayListExtra("EXTRA_KEY_DRINK_RECORD_DATA");
            if (extraRecords != null) {
                intent.removeExtra("EXTRA_KEY_DRINK_RECORD_DATA");
                // Header first, so the handed-over records land at rows 1 and on.
                records.add(new DrinkRecord(ReminderAlarmManager.getShowToUserNextRemindTime(), cup.amount, cup.amount, cup.customized));
                records.addAll(extraRecords);
                updateProgress(false);
                loadHealthTip();
                recyclerView.getAdapter().notifyDataSetChanged();
                listBuiltTime = System.currentTimeMillis();
                // A tap made before this hand-over is added by a posted runnable, after this
                // method has returned.
                if (pendingDrink) {
                    pendingDrink = false;
                    handler.post(new PendingDrinkRunnable(this));
                }
                recordsHandedOver = true;
            }
        }
        // No hand-over: the store loads the records and RecordsLoadedListener builds the list; a
        // cup tap on a still-empty list meanwhile is kept as pendingDrink.
        if (!recordsHandedOver) {
            DrinkRecordStore.getInstance().loadRecords(new RecordsLoadedListener(this), null);
        }
        giftButton = view.findViewById(R.id.btn_gift);
        giftButton.setOnClickListener(new ButtonClickListener(this));
        giftAd = AdFactory.createInterstitial(activity, getString(R.string.banner_full_gift));
        giftAd.setAdListener(new ViewVisibilityCallback(this));
        // Paired with the unregister in onDestroy().
        PreferenceHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);
        return view;
    }

    /**
     * The static setters below store a value and return it, and the static getters read a field,
     * so the static nested classes can reach the fragment's state; none of them check for null.
     */
    public static int setTodayTotal(HomeFragment fragment, int todayTotal) {
        fragment.todayTotal = todayTotal;
        return todayTotal;
    }

    public static long setListBuiltTime(HomeFragment fragment, long listBuiltTime) {
        fragment.listBuiltTime = listBuiltTime;
        return listBuiltTime;
    }

    public static ValueAnimator setProgressAnimator(HomeFragment fragment, ValueAnimator progressAnimator) {
        fragment.progressAnimator = progressAnimator;
        return progressAnimator;
    }

    public static PopupWindow setPopup(HomeFragment fragment, PopupWindow popup) {
        fragment.popup = popup;
        return popup;
    }

    public static MainActivity getMainActivity(HomeFragment fragment) {
        return fragment.activity;
    }

    public static boolean setPendingDrink(HomeFragment fragment, boolean pendingDrink) {
        fragment.pendingDrink = pendingDrink;
        return pendingDrink;
    }

    public static ImageView getCupIcon(HomeFragment fragment) {
        return fragment.cupIcon;
    }

    /**
     * Payload 0 makes the header's amount text animate in and payload 1 sets it without animation,
     * as the adapter's three-argument bind handles them.
     */
    public static void refreshHeader(HomeFragment fragment, int payload) {
        fragment.notifyHeaderChanged(payload);
    }

    public static boolean setAnimating(HomeFragment fragment, boolean animating) {
        fragment.animating = animating;
        return animating;
    }

    public static ImageView getGiftButton(HomeFragment fragment) {
        return fragment.giftButton;
    }

    public static void startCupAnimation(HomeFragment fragment) {
        fragment.playCupAnimation();
    }

    public static ValueAnimator.AnimatorUpdateListener getCupUpdateListener(HomeFragment fragment) {
        return fragment.cupUpdateListener;
    }

    public static TextView getDailyTipView(HomeFragment fragment) {
        return fragment.dailyTipView;
    }

    public static CupSize getCup(HomeFragment fragment) {
        return fragment.cup;
    }

    public static boolean isPendingDrink(HomeFragment fragment) {
        return fragment.pendingDrink;
    }

    public static Handler getHandler(HomeFragment fragment) {
        return fragment.handler;
    }

    public static int getTodayTotal(HomeFragment fragment) {
        return fragment.todayTotal;
    }

    public static TextView getCupVolumeView(HomeFragment fragment) {
        return fragment.cupVolumeView;
    }

    public static TextView getTotalView(HomeFragment fragment) {
        return fragment.totalView;
    }

    public static TextView getAnimationView(HomeFragment fragment) {
        return fragment.animationView;
    }

    public static float getAnimationStartY(HomeFragment fragment) {
        return fragment.animationStartY;
    }

    public static List<DrinkRecord> getRecords(HomeFragment fragment) {
        return fragment.records;
    }

    public static PopupWindow getPopup(HomeFragment fragment) {
        return fragment.popup;
    }

    public static RecyclerView getRecyclerView(HomeFragment fragment) {
        return fragment.recyclerView;
    }

    public static ads.interstitial.InterstitialAd getGiftAd(HomeFragment fragment) {
        return fragment.giftAd;
    }

    /**
     * Run 680 ms after a drink is added: the header is redrawn with payload 1, then
     * ReminderAlarmManager is asked to update the alarm.
     */
    public static void refreshReminder(HomeFragment fragment) {
        fragment.notifyHeaderChanged(1);
        ReminderAlarmManager.requestAlarmUpdate();
        ReminderAlarmManager.getShowToUserNextRemindTime();
    }

    /**
     * Sums the drinks in display units, rounding each one before adding; e.g. three drinks of 6.6
     * units give 21, while rounding their sum of 19.8 would give 20. A list holding only the
     * header gives 0.
     */
    public final int calculateTotal() {
        int total = 0;
        // Row 0 is the next-reminder header; drink records start at index 1.
        for (int i = 1; i < records.size(); i++) {
            total += Math.round(PreferenceHelper.toDisplayUnit(records.get(i).amount));
        }
        return total;
    }

    /**
     * Raises the "+ well done" text until its centre reaches the top of circleBg, then fades it;
     * e.g. text at y 500 with height 40 and circleBg at y 300 gives a rise of 500 + 20 - 300 = 220
     * px.
     */
    public final void playCupAnimation() {
        int contentCenter = animationView.getHeight() / 2;
        float startOffset = animationView.getY() + contentCenter - circleBg.getY();
        // The value runs 0 to 1800 over 1800 ms along the default eased curve, and UpdateListener
        // reads it as elapsed milliseconds.
        ValueAnimator animator = ObjectAnimator.ofFloat(0f, 1800f);
        animator.addUpdateListener(new UpdateListener(this, startOffset));
        animator.addListener(new AnimatorListener(this));
        animator.setDuration(1800);
        animator.start();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a MainActivity throws ClassCastException here.
        activity = (MainActivity) context;
    }

    /**
     * Rewrites the header row's time and amount in place and rebinds only row 0 with the payload;
     * does nothing until records, the adapter and the cup all exist.
     */
    public final void notifyHeaderChanged(int payload) {
        if (!records.isEmpty() && recyclerView.getAdapter() != null && cup != null) {
            // Fixed size is on only for this change, so notifyItemChanged does not request a
            // layout of the whole view tree; it is switched back off right after.
            recyclerView.setHasFixedSize(true);
            records.get(0).time = ReminderAlarmManager.getShowToUserNextRemindTime();
            records.get(0).amount = cup.amount;
            recyclerView.getAdapter().notifyItemChanged(0, Integer.valueOf(payload));
            recyclerView.setHasFixedSize(false);
        }
    }

    /**
     * Target and total are both rounded display units. With animate true, the text counts from
     * todayTotal to the new total and the gauge moves from its level to the new one, both over 480
     * ms; with animate false, both are written at once and todayTotal is left as it was.
     */
    public final void updateProgress(boolean animate) {
        int target = Math.round(PreferenceHelper.toDisplayUnit(PreferenceHelper.getDrinkTarget()));
        int total = calculateTotal();
        // Cancelling ends the old count, so TotalCountAnimatorListener nulls the field before the
        // new animator is assigned below, not after it.
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
        }
        if (this.drinkProgress != null) {
            if (animate) {
                this.progressAnimator = ValueAnimator.ofInt(todayTotal, total);
                this.progressAnimator.setDuration(480L).addUpdateListener(new TotalCountUpdateListener(this, target));
                this.progressAnimator.addListener(new TotalCountAnimatorListener(this));
                this.progressAnimator.start();
                DrinkProgress progressView = this.drinkProgress;
                // The gauge level is capped at 1: e.g. 2400 of 2000 gives 1.2, which fails the
                // test and stays 1.0, while 1000 of 2000 gives 0.5; a target of 0 gives an
                // infinite or NaN ratio, which also leaves 1.0.
                float ratio = (float) total / target;
                float level = 1.0F;
                if (ratio <= 1.0F) {
                    level = ratio;
                }
                // The old gauge animator loses its update listeners, so it stops moving the gauge
                // while the new one takes over from the gauge's current progress.
                if (progressView.animator != null) {
                    progressView.animator.removeAllUpdateListeners();
                }
                progressView.animator = ValueAnimator.ofFloat(progressView.progress, level);
                progressView.animator.setDuration(480L).addUpdateListener(new DrinkProgress.LevelUpdateListener(progressView));
                progressView.animator.start();
                return;
            }
            if (totalView != null) {
                // E.g. a total of 600 and a target of 2000 reads "600/2000" followed by the unit
                // name, with 600 coloured by the span and the unit set to 28 dp.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString totalText = new SpannableString(String.valueOf(total));
                totalText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff71b5ff")), 0, totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString unitText = new SpannableString(PreferenceHelper.getUnitName());
                unitText.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(28)), 0, unitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(totalText).append("/").append(String.valueOf(target)).append(unitText);
                totalView.setText(builder);
            }
            // Here the ratio is passed as it is, without the cap to 1 used in the animated branch.
            this.drinkProgress.setProgress((float) total / target);
        }
    }

    /**
     * Maps the changed key to an action: the target or capacity redraws the progress and cup (only
     * while attached), the next reminder time redraws the header, and a set unlock flag adds a
     * drink with its animation; any other key does nothing.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        int action = -1;
        // The try also covers IndexOutOfBoundsException from the calls below, e.g. records.add(1,
        // …) in addDrinkRecord on a records list that is still empty; such a change is dropped
        // after the drink has already been written to the store.
        try {
            switch (key) {
                case "PREF_KEY_NEXT_DRINK_REMIND_TIME":
                    action = 2;
                    break;
                case "PREF_CAPACITY":
                    action = 1;
                    break;
                case "PREF_KEY_UNLOCK_DRINK":
                    action = 3;
                    break;
                case "PREF_DRINK_TARGET":
                    action = 0;
                    break;
                default:
                    break;
            }
            // Actions 0 and 1 share the last branch; -1 fails every test and does nothing.
            if (action != 0 && action != 1) {
                if (action != 2) {
                    if (action == 3 && PreferenceHelper.isUnlockDrink()) {
                        PreferenceHelper.setUnlockDrink(false);
                        addDrinkRecord(this);
                        playCupAnimation();
                    }
                } else {
                    notifyHeaderChanged(0);
                }
            } else if (activity != null && isAdded()) {
                updateProgress(false);
                refreshCupState(this);
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * Dialog that edits one drink: its amount as a quarter, half, three quarters or all of the
     * record's own cup, and its time of day. The cup animation plays forward or back to the chosen
     * fraction, and the record is changed only on save.
     */
    class EditDrinkDialog extends Dialog {
        /**
         * 1 to 4 quarters of the cup; SaveDrinkClickListener multiplies a quarter of the capacity
         * by it.
         */
        public int selectedIndex;
        /**
         * Edited copy of the time; the record keeps its old time until save.
         */
        public long recordTime;
        public LottieAnimationView cupAnimView;
        /**
         * The record's amount when the dialog opened, used once to place the cup animation.
         */
        public float currentLevel;
        public CupSize cup;
        /**
         * True only until the first highlightOptions call, which comes from the initial setChecked
         * in onCreate; that call colours the options but does not play the cup.
         */
        public boolean initialFlag;
        /**
         * Direction for the next cup animation: true plays forward, false plays back.
         */
        public boolean filling;
        public DrinkRecord record;
        /**
         * The fraction last chosen; starting at 1 means the initial check of any option below full
         * counts as emptying.
         */
        public float ratio = 1;
        public final HomeFragment owner;
        /**
         * Index of the edited record in the fragment's records list, read in onCreate.
         */
        public int recordIndex;

        public EditDrinkDialog(HomeFragment owner, Context context, int index) {
            super(context);
            this.owner = owner;
            recordIndex = index;
        }

        public static float setRatio(EditDrinkDialog dialog, float ratio) {
            dialog.ratio = ratio;
            return ratio;
        }

        public static int setSelectedIndex(EditDrinkDialog dialog, int selectedIndex) {
            dialog.selectedIndex = selectedIndex;
            return selectedIndex;
        }

        public static long setRecordTime(EditDrinkDialog dialog, long recordTime) {
            dialog.recordTime = recordTime;
            return recordTime;
        }

        public static boolean isFilling(EditDrinkDialog dialog) {
            return dialog.filling;
        }

        public static boolean setFilling(EditDrinkDialog dialog, boolean filling) {
            dialog.filling = filling;
            return filling;
        }

        public static float getRatio(EditDrinkDialog dialog) {
            return dialog.ratio;
        }

        public static int getSelectedIndex(EditDrinkDialog dialog) {
            return dialog.selectedIndex;
        }

        public static LottieAnimationView getCupAnimView(EditDrinkDialog dialog) {
            return dialog.cupAnimView;
        }

        public static long getRecordTime(EditDrinkDialog dialog) {
            return dialog.recordTime;
        }

        public static DrinkRecord getRecord(EditDrinkDialog dialog) {
            return dialog.record;
        }

        public static int getRecordIndex(EditDrinkDialog dialog) {
            return dialog.recordIndex;
        }

        /**
         * Colours the chosen radio and label apart from the other three, then sets the cup
         * animation's direction and attaches a CupEditAnimationListener that stops it at ratio;
         * e.g. going from 1/4 to 3/4, filling is true, speed is 2 and the cup plays forward until
         * it reaches 0.75.
         */
        public void highlightOptions(EditDrinkDialog dialog, int selectedRadio, int selectedText, int otherRadio1, int otherText1, int otherRadio2, int otherText2, int otherRadio3, int otherText3) {
            ((RadioButton) dialog.findViewById(selectedRadio)).setTextColor(getMainActivity(dialog.owner).getResources().getColor(R.color.gz));
            ((TextView) dialog.findViewById(selectedText)).setTextColor(getMainActivity(dialog.owner).getResources().getColor(R.color.b3));
            ((RadioButton) dialog.findViewById(otherRadio1)).setTextColor(getMainActivity(dialog.owner).getResources().getColor(R.color.b4));
            ((TextView) dialog.findViewById(otherText1)).setTextColor(getMainActivity(dialog.owner).getResources().getColor(R.color.b4));
            ((RadioButton) dialog.findViewById(otherRadio2)).setTextColor(getMainActivity(dialog.owner).getResources().getColor(R.color.b4));
            ((TextView) dialog.findViewById(otherText2)).setTextColor(getMainActivity(dialog.owner).getResources().getColor(R.color.b4));
            ((RadioButton) dialog.findViewById(otherRadio3)).setTextColor(getMainActivity(dialog.owner).getResources().getColor(R.color.b4));
            ((TextView) dialog.findViewById(otherText3)).setTextColor(getMainActivity(dialog.owner).getResources().getColor(R.color.b4));
            // Positive speed plays the fill forward and negative plays it back. filling is true
            // when the new fraction is at least the old one.
            dialog.cupAnimView.setSpeed(dialog.filling ? 2.0F : -2.0F);
            // A new listener is added on every call; each one removes itself when it stops the
            // cup.
            dialog.cupAnimView.addAnimatorUpdateListener(new CupEditAnimationListener(this, dialog));
            // The first call, made while onCreate checks the initial option, leaves the cup where
            // setProgress put it.
            if (!initialFlag) dialog.cupAnimView.resumeAnimation();
            initialFlag = false;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_edit_drink);
            initialFlag = true;
            // The record object itself, shared with the list; saving changes it in place.
            record = getRecords(owner).get(recordIndex);
            recordTime = record.time;
            currentLevel = record.amount;
            cup = record.cup;
            cupAnimView = findViewById(R.id.cup_edit);
            // Uses the record's own cup, which may differ from the current cup on the home screen.
            CupAnimations.setupAnimation(cupAnimView, cup.getCupName(), 2f, false);
            float cupCapacity = record.cup.amount;
            // Starts the cup at the record's fill, e.g. 150 in a 200 cup shows 0.75.
            cupAnimView.setProgress(currentLevel / cup.amount);
            TextView quarter = findViewById(R.id.td);
            // Option labels are quarters of the record's cup, e.g. a 200 cup shows 50, 100, 150
            // and 200, formatted by PreferenceHelper.
            quarter.setText(PreferenceHelper.formatVolume(cupCapacity / 4, true));
            TextView half = findViewById(R.id.te);
            half.setText(PreferenceHelper.formatVolume(cupCapacity / 2, true));
            TextView threeQuarters = findViewById(R.id.tf);
            threeQuarters.setText(PreferenceHelper.formatVolume(cupCapacity / 4 * 3, true));
            TextView full = findViewById(R.id.tg);
            full.setText(PreferenceHelper.formatVolume(cupCapacity, true));
            RadioButton quarterBtn = findViewById(R.id.t_);
            quarterBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // filling is worked out from the old ratio before ratio is overwritten; in
                        // the other order both sides would be equal and the cup would always be
                        // told to fill.
                        filling = ratio > 0.25f ? false : true;
                        ratio = 0.25f;
                        highlightOptions(EditDrinkDialog.this, R.id.t_, R.id.td, R.id.ta, R.id.te, R.id.tb, R.id.tf, R.id.tc, R.id.tg);
                        // The multiplier SaveDrinkClickListener uses: one quarter for this option,
                        // and 2, 3 and 4 for the others below.
                        selectedIndex = 1;
                    }
                }
            });
            RadioButton halfBtn = findViewById(R.id.ta);
            halfBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        filling = ratio > 0.5f ? false : true;
                        ratio = 0.5f;
                        highlightOptions(EditDrinkDialog.this, R.id.ta, R.id.te, R.id.t_, R.id.td, R.id.tb, R.id.tf, R.id.tc, R.id.tg);
                        selectedIndex = 2;
                    }
                }
            });
            RadioButton threeQuartersBtn = findViewById(R.id.tb);
            threeQuartersBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        filling = ratio > 0.75f ? false : true;

                        ratio = 0.75f;
                        highlightOptions(EditDrinkDialog.this, R.id.tb, R.id.tf, R.id.t_, R.id.td, R.id.ta, R.id.te, R.id.tc, R.id.tg);
                        selectedIndex = 3;
                    }
                }
            });
            RadioButton fullBtn = findViewById(R.id.tc);
            fullBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        filling = ratio > 1f ? false : true;
                        ratio = 1f;
                        highlightOptions(EditDrinkDialog.this, R.id.tc, R.id.tg, R.id.t_, R.id.td, R.id.ta, R.id.te, R.id.tb, R.id.tf);
                        selectedIndex = 4;
                    }
                }
            });
            // The four rows pass a tap on to the radio buttons, so the same onCheckedChanged code
            // handles row and button taps; unchecking the others fires their listeners with false,
            // which do nothing.
            findViewById(R.id.t6).setOnClickListener(new QuarterOptionClickListener(this, quarterBtn, halfBtn, threeQuartersBtn, fullBtn));
            findViewById(R.id.t7).setOnClickListener(new HalfOptionClickListener(this, quarterBtn, halfBtn, threeQuartersBtn, fullBtn));
            findViewById(R.id.t8).setOnClickListener(new ThreeQuartersOptionClickListener(this, quarterBtn, halfBtn, threeQuartersBtn, fullBtn));
            findViewById(R.id.t9).setOnClickListener(new FullOptionClickListener(this, quarterBtn, halfBtn, threeQuartersBtn, fullBtn));
            // Picks the starting option by exact float match against the quarters, and setChecked
            // runs that option's listener, which sets ratio and selectedIndex; any other amount,
            // e.g. 120 in a 200 cup, falls to full, so saving without a change then stores 200.
            if (cupCapacity / 4 == record.amount) {
                quarterBtn.setChecked(true);
            } else if (cupCapacity / 2 == record.amount) {
                halfBtn.setChecked(true);
            } else if (cupCapacity / 4 * 3 == record.amount) {
                threeQuartersBtn.setChecked(true);
            } else {
                fullBtn.setChecked(true);
            }
            TextView time = findViewById(R.id.h4);
            final Button saveBtn = findViewById(R.id.mq);
            time.setText(DateUtils.formatTime(record.time));
            // DrinkTimeClickListener also turns saveBtn off while the picked time is later than
            // now.
            time.setOnClickListener(new DrinkTimeClickListener(this, time, saveBtn));
            findViewById(R.id.d3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            saveBtn.setOnClickListener(new SaveDrinkClickListener(this, cupCapacity));
            // An empty BitmapDrawable replaces the window's default background, so only the
            // layout's own background shows.
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        }
    }

    // 调节Cup
    class ChangeCupDialog extends Dialog {

        /**
         * Grid of cups for ChangeCupDialog, whose last tile is always the customize entry. Every
         * tap calls notifyDataSetChanged, and each bind animates by role: the selected tile rises
         * 8 dp and fades its check in, the tile selected before sinks back and fades its check
         * out, and every other tile hides its check.
         */
        class CupAdapter extends RecyclerView.Adapter {
            /**
             * Hold the animators started by the latest bind; each bind overwrites them.
             */
            public ObjectAnimator translationY, alpha;
            public OnItemClickListener itemClickListener;

            public CupAdapter() {
            }

            @Override
            public final int getItemCount() {
                return cupList.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final CupViewHolder myHolder = (CupViewHolder) holder;
                // The customize tile shows the "cup_add" animation and the customize text, and
                // never becomes the selection.
                if (position == cupList.size() - 1) {
                    CupAnimations.setupAnimation(myHolder.cupAnim, "cup_add", 2f, false);
                    myHolder.volumeLabel.setText(HomeFragment.this.getString(R.string.customize));
                } else {
                    String cupName;
                    // Presets map to the animation of their size; any other rounded amount shares
                    // the 100 one, e.g. 250 gives "cup100", and every custom cup uses "cup0".
                    if (!cupList.get(position).customized) {
                        switch (Math.round(cupList.get(position).amount)) {
                            case 100:
                            default:
                                cupName = "cup100";
                                break;
                            case 125:
                                cupName = "cup125";
                                break;
                            case 150:
                                cupName = "cup150";
                                break;
                            case 175:
                                cupName = "cup175";
                                break;
                            case 200:
                                cupName = "cup200";
                                break;
                            case 300:
                                cupName = "cup300";
                                break;
                            case 400:
                                cupName = "cup400";
                                break;
                        }
                    } else {
                        cupName = "cup0";
                    }
                    CupAnimations.setupAnimation(myHolder.cupAnim, cupName, 2f, false);
                    myHolder.volumeLabel.setText(cupList.get(position).getLabel());
                    // selectedPos and originalPos both start at -1, so when the dialog opens no
                    // tile is raised until one is tapped.
                    if (position == selectedPos) {
                        // 选中
                        myHolder.volumeLabel.setTextColor(HomeFragment.this.getResources().getColor(R.color.bf));
                        myHolder.cupImageView.setVisibility(View.VISIBLE);
                        translationY = ObjectAnimator.ofFloat(myHolder.cupAnim, "translationY", 0f, -DensityUtils.dpToPx(8));
                        translationY.setDuration(300).start();
                        alpha = ObjectAnimator.ofFloat(myHolder.cupImageView, "alpha", 0f, 1f);
                        alpha.addUpdateListener(new CupCheckUpdateListener(this, myHolder));
                        alpha.setDuration(300).start();
                    } else if (position == originalPos) {// 原来
                        translationY = ObjectAnimator.ofFloat(myHolder.cupAnim, "translationY", -DensityUtils.dpToPx(8), 0f);
                        translationY.setDuration(300).start();
                        myHolder.volumeLabel.setTextColor(HomeFragment.this.getResources().getColor(R.color.b3));
                        alpha = ObjectAnimator.ofFloat(myHolder.cupImageView, "alpha", 1f, 0f);
                        alpha.setDuration(300).start();
                        myHolder.cupAnim.clearAnimation();
                    } else {// 其余
                        // The hidden check image is nudged sideways by an amount per preset size,
                        // -0.5 dp for custom cups and 0 for the other presets.
                        float offset = -DensityUtils.dpToPx(.5f);
                        if (!cupList.get(position).customized) {
                            switch (Math.round(cupList.get(position).amount)) {
                                case 100:
                                    offset = DensityUtils.dpToPx(.5f);
                                    break;
                                case 200:
                                    offset = -DensityUtils.dpToPx(2.5f);
                                    break;
                                case 300:
                                    offset = DensityUtils.dpToPx(1.0f);
                                    break;
                                case 400:
                                    offset = DensityUtils.dpToPx(.5f);
                                    break;
                                default:
                                    offset = DensityUtils.dpToPx(0);
                            }
                        }
                        myHolder.cupImageView.setTranslationX(offset);
                        myHolder.cupImageView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CupViewHolder(LayoutInflater.from(getMainActivity(HomeFragment.this)).inflate(R.layout.item_cup, parent, false));
            }

            // ViewHolder
            class CupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                public ImageView cupImageView;
                public TextView volumeLabel;
                public LottieAnimationView cupAnim;

                /**
                 * Taps are taken on R.id.item_cup inside the tile and passed on with the tile's
                 * adapter position.
                 */
                public CupViewHolder(View itemView) {
                    super(itemView);
                    itemView.findViewById(R.id.item_cup).setOnClickListener(this);
                    cupImageView = itemView.findViewById(R.id.i9);
                    volumeLabel = itemView.findViewById(R.id.es);
                    cupAnim = itemView.findViewById(R.id.cup_view);
                }

                @Override
                public final void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION is seen while the holder is being removed or laid out.
                        if (position != RecyclerView.NO_POSITION)
                            itemClickListener.onItemClick(itemView, position);
                    }
                }
            }
        }

        /**
         * Seven presets from 100 to 400, then the custom volumes saved in preferences, then one
         * 0-volume customize entry, which must stay last: the adapter and CupItemClickListener
         * treat the last index as that entry, and CustomCupConfirmListener inserts new cups just
         * before it.
         */
        public List<CupSize> cupList;
        public CupAdapter adapter;
        /**
         * Index of the chosen tile and of the one chosen before it; -1 means none.
         */
        public int selectedPos = -1, originalPos = -1;

        public ChangeCupDialog(HomeFragment homeFragment, int theme, HealthClickListener healthClickListener) {
            super(getMainActivity(homeFragment), theme);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_change_cup);
            cupList = new ArrayList<>();
            cupList.add(new CupSize(100f, false));
            cupList.add(new CupSize(125f, false));
            cupList.add(new CupSize(150f, false));
            cupList.add(new CupSize(175f, false));
            cupList.add(new CupSize(200f, false));
            cupList.add(new CupSize(300f, false));
            cupList.add(new CupSize(400f, false));
            List<Float> customizeCupsVolume = new ArrayList<>();
            // Saved volumes are a comma-separated list of ml values; empty pieces are skipped, so
            // the "" default adds nothing, and "250.0,330.0" adds two custom cups.
            for (String s : PreferenceHelper.getPreferences().getString("PREF_USER_CUSTOMIZE_CUPS_VOLUME", "").split(",")) {
                if (!TextUtils.isEmpty(s))
                    customizeCupsVolume.add(Float.valueOf(s));
            }
            for (float cupVolume : customizeCupsVolume) {
                cupList.add(new CupSize(cupVolume, true));
            }
            cupList.add(new CupSize(0f, true)); // custom
            final View recyclerViewMain = findViewById(R.id.f1);
            final View customValueView = findViewById(R.id.rd);
            final EditText editText = findViewById(R.id.h1);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // FLAG_ALT_FOCUSABLE_IM is cleared once the field has focus, so the soft
                        // keyboard can be shown for it.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                }
            });
            TextView unitLabel = findViewById(R.id.er);
            unitLabel.setText(PreferenceHelper.getUnitName());
            RecyclerView cupRecycler = findViewById(R.id.rc);
            cupRecycler.setHasFixedSize(true);
            cupRecycler.setLayoutManager(new GridLayoutManager(getMainActivity(HomeFragment.this), 3));
            cupRecycler.setAdapter(adapter = new CupAdapter());
            ViewGroup.LayoutParams params = cupRecycler.getLayoutParams();
            // Row count for the grid height; cupList holds at least eight entries here, so it is 3
            // rows, and it is not worked out again when a custom cup is added.
            int rowNumber = cupList.size() <= 6 ? 2 : 3;
            params.height = (int) (WaterApp.appContext.getResources().getDimension(R.dimen.height_view) * rowNumber);
            cupRecycler.requestLayout();
            adapter.itemClickListener = new CupItemClickListener(this, customValueView, recyclerViewMain, editText);
            findViewById(R.id.d3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Save writes the chosen cup to preferences and reloads it with refreshCupState; with
            // no tile chosen it only closes.
            findViewById(R.id.mq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPos != -1) {
                        PreferenceHelper.setCustomized(cupList.get(selectedPos).customized);
                        PreferenceHelper.setCupSize(cupList.get(selectedPos).amount);
                        refreshCupState(HomeFragment.this);
                    }
                    dismiss();
                }
            });
            // Leaves the custom volume entry; the button below adds the typed volume as a new
            // custom cup.
            findViewById(R.id.ey).setOnClickListener(new CustomCupClickListener(this, customValueView, recyclerViewMain, editText));
            findViewById(R.id.f2).setOnClickListener(new CustomCupConfirmListener(this, editText, cupRecycler, customValueView, recyclerViewMain));
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        }

        public static int getSelectedPos(ChangeCupDialog dialog) {
            return dialog.selectedPos;
        }

        public static int setSelectedPos(ChangeCupDialog dialog, int selectedPos) {
            dialog.selectedPos = selectedPos;
            return selectedPos;
        }

        public static int setOriginalPos(ChangeCupDialog dialog, int originalPos) {
            dialog.originalPos = originalPos;
            return originalPos;
        }

        public static List<CupSize> getCupList(ChangeCupDialog dialog) {
            return dialog.cupList;
        }

        public static int getOriginalPos(ChangeCupDialog dialog) {
            return dialog.originalPos;
        }

        public static CupAdapter getCupAdapter(ChangeCupDialog dialog) {
            return dialog.adapter;
        }
    }

    /**
     * Binds records to rows: row 0 as the reminder header and every other row as a drink whose cup
     * animation fills to the drink's share of its cup.
     */
    class DrinkRecordAdapter extends RecyclerView.Adapter {
        public OnItemClickListener itemClickListener;
        /**
         * The cup of the drink row bound last; each bind overwrites it.
         */
        public CupSize cupRecord;
        public final HomeFragment owner;

        public DrinkRecordAdapter(HomeFragment owner) {
            this.owner = owner;
        }

        @Override
        public final int getItemCount() {
            return getRecords(owner).size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            DrinkRecordViewHolder myHolder = (DrinkRecordViewHolder) holder;
            if (position == 0) {
                myHolder.itemView.setClickable(false);
                // The header's edit icon shows only once at least one drink is listed.
                myHolder.editIcon.setVisibility(getRecords(owner).size() == 1 ? View.INVISIBLE : View.VISIBLE);
                myHolder.rightIcon.setVisibility(View.INVISIBLE);
                myHolder.leftIcon.setVisibility(View.INVISIBLE);
                myHolder.emptyLabel.setVisibility(View.VISIBLE);
                // Shows the next reminder only when the reminder mode is not 300 and daysBetween(now,
                // header time) is at most 7; otherwise it shows the turn_off text.
                if (PreferenceHelper.getReminderMode() != PreferenceHelper.REMINDER_MODE_OFF && DateUtils.daysBetween(System.currentTimeMillis(), getRecords(owner).get(position).time) <= 7) {
                    myHolder.dateText.setText(DateUtils.formatTime(new Date(getRecords(owner).get(position).time).getTime(), Locale.getDefault()));
                } else {
                    myHolder.dateText.setText(getMainActivity(owner).getString(R.string.turn_off));
                }
                // The header shows the ic_time drawable in place of a cup animation.
                myHolder.cupAnim.setImageResource(R.drawable.ic_time);
            } else {
                cupRecord = getRecords(owner).get(position).cup;
                myHolder.itemView.setClickable(true);
                CupAnimations.setupAnimation(myHolder.cupAnim, cupRecord.getCupName(), 3F, false);
                // E.g. 100 in a 200 cup stops the fill animation at 0.5.
                float progress = getRecords(owner).get(position).amount / cupRecord.amount;
                myHolder.cupAnim.setMaxProgress(progress);
                myHolder.cupAnim.playAnimation();
                // The edit icon is hidden on the last row.
                myHolder.editIcon.setVisibility(position != getRecords(owner).size() - 1 ? View.VISIBLE : View.INVISIBLE);
                myHolder.rightIcon.setVisibility(View.VISIBLE);
                myHolder.leftIcon.setVisibility(View.VISIBLE);
                myHolder.emptyLabel.setVisibility(View.GONE);
                myHolder.dateText.setText(DateUtils.formatTime(new Date(getRecords(owner).get(position).time).getTime(), Locale.getDefault()));
            }
            // Only the first payload is read. None or 0 calls setText, so the switcher animates to
            // the amount; 1 calls setCurrentText, which changes it without animation; any other
            // value leaves the amount text as it was.
            if (!payloads.isEmpty()) {
                int payload = (Integer) payloads.get(0);
                if (payload != 0) {
                    if (payload != 1) {
                        return;
                    }
                    myHolder.amountSwitcher.setCurrentText(getRecords(owner).get(position).getAmountText());
                    return;
                }
            }
            myHolder.amountSwitcher.setText(getRecords(owner).get(position).getAmountText());
        }

        /**
         * RecyclerView binds through the three-argument overload, which is overridden above, so
         * this one is left empty.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DrinkRecordViewHolder(LayoutInflater.from(getMainActivity(owner)).inflate(R.layout.item_drink, parent, false));
        }

        class DrinkRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView editIcon, rightIcon, leftIcon;
            public LottieAnimationView cupAnim;
            public TextSwitcher amountSwitcher;
            public TextView dateText, emptyLabel;

            public DrinkRecordViewHolder(View itemView) {
                super(itemView);
                itemView.findViewById(R.id.ed).setOnClickListener(this);
                editIcon = itemView.findViewById(R.id.g7);
                rightIcon = itemView.findViewById(R.id.g8);
                leftIcon = itemView.findViewById(R.id.dd);
                cupAnim = itemView.findViewById(R.id.ic_drink);
                dateText = itemView.findViewById(R.id.g_);
                amountSwitcher = itemView.findViewById(R.id.gx);
                // Each switcher gets its two text views from this factory.
                amountSwitcher.setFactory(new TextSwitcherFactory(this, DrinkRecordAdapter.this));
                emptyLabel = itemView.findViewById(R.id.fj);
            }

            @Override
            public final void onClick(View v) {
                if (itemClickListener != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                        itemClickListener.onItemClick(itemView, position);
                }
            }
        }
    }

    /**
     * Turns a finished store load into the list: clears records, adds the header and the loaded
     * records, redraws, and stamps listBuiltTime; skipped while the cup or the RecyclerView is
     * null.
     */
    class RecordsLoadedListener implements DrinkRecordStore.RecordsCallback {
        public final HomeFragment owner;

        public RecordsLoadedListener(HomeFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onWeekRecordsLoaded(List<DrinkRecord> list) {
            if (getCup(HomeFragment.this) != null && getRecyclerView(HomeFragment.this) != null) {
                getRecords(HomeFragment.this).clear();
                getRecords(HomeFragment.this).add(new DrinkRecord(ReminderAlarmManager.getShowToUserNextRemindTime(),
                        getCup(HomeFragment.this).amount, getCup(HomeFragment.this).amount, getCup(HomeFragment.this).customized));
                getRecords(HomeFragment.this).addAll(list);
                // Not animated, so todayTotal is left as it was.
                refreshViews(HomeFragment.this, false);
                if (getRecyclerView(HomeFragment.this).getAdapter() != null) {
                    getRecyclerView(HomeFragment.this).getAdapter().notifyDataSetChanged();
                }
                setListBuiltTime(HomeFragment.this, System.currentTimeMillis());
                if (isPendingDrink(HomeFragment.this)) {
                    setPendingDrink(HomeFragment.this, false);
                    // A tap kept while the list was empty is added in a later handler message,
                    // after this rebuild.
                    getHandler(HomeFragment.this).post(new AddRecordRunnable());
                }
            }
        }

        class AddRecordRunnable implements Runnable {
            public AddRecordRunnable() {
            }

            @Override
            public final void run() {
                addDrinkRecord(RecordsLoadedListener.this.owner);
            }
        }
    }

    class HealthTipListener implements DrinkRecordStore.RecordsListener {
        public HealthTipListener() {
        }

        @Override
        public final void onMessageRecordsLoaded(List<DailyRecord> records) {
            // Nothing is set once the activity is gone or isAdded() is false.
            if (getMainActivity(HomeFragment.this) == null || !isAdded()) return;
            // With no daily records the start_drink text is shown.
            if (records.size() == 0)
                getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.start_drink));
            else {
                // nextInt(6) returns 0 to 5, so one of health_content_1 to health_content_6 is
                // shown.
                switch ((new Random()).nextInt(6)) {
                    case 0:
                        getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.health_content_1));
                        break;
                    case 1:
                        getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.health_content_2));
                        break;
                    case 2:
                        getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.health_content_3));
                        break;
                    case 3:
                        getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.health_content_4));
                        break;
                    case 4:
                        getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.health_content_5));
                        break;
                    case 5:
                        getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.health_content_6));
                        break;
                    case 6:
                        getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.health_content_7));
                        break;
                    default:
                        getDailyTipView(HomeFragment.this).setText(getMainActivity(HomeFragment.this).getString(R.string.home_some_small));
                        break;
                }
            }
            // The tip view is shown only once a text has been set.
            getDailyTipView(HomeFragment.this).setVisibility(View.VISIBLE);
        }
    }

    class OpenChangeCupListener implements View.OnClickListener {
        public OpenChangeCupListener() {
        }

        @Override
        public final void onClick(View v) {
            // No dialog is opened when the activity is gone or finishing.
            if (getMainActivity(HomeFragment.this) == null || getMainActivity(HomeFragment.this).isFinishing()) return;
            Dialog dialog = new HomeFragment.ChangeCupDialog(HomeFragment.this, R.style.Dialog, null);
            // A touch outside does not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Pressing the cup shrinks its icon; letting go adds one drink of the current cup and plays
     * the "+ well done" animation. A tap made before today's records are loaded is kept and added
     * once they arrive.
     */
    static class CupTouchListener implements View.OnTouchListener {
        public final HomeFragment fragment;

        public CupTouchListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 100 ms scale animation applied to cupImage through cupUpdateListener.
         */
        public final void scaleCup(float from, float to) {
            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(100L);
            animator.addUpdateListener(getCupUpdateListener(fragment));
            animator.start();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                // Returning true for ACTION_DOWN makes the view deliver the rest of the gesture,
                // so UP and CANCEL reach this listener.
                case MotionEvent.ACTION_DOWN:
                    scaleCup(1.0F, 0.9F);
                    return true;
                case MotionEvent.ACTION_UP:
                    scaleCup(0.9F, 1.0F);
                    if (getRecords(fragment).isEmpty()) {
                        setPendingDrink(fragment, true);
                    } else if (!fragment.animating) {
                        addDrinkRecord(fragment);
                        startCupAnimation(fragment);
                    }
                    return true;
                // A cancelled press only restores the size; no drink is added.
                case MotionEvent.ACTION_CANCEL:
                    scaleCup(0.9F, 1.0F);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Scales the pressed cup with the press animation.
     */
    static class CupAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final HomeFragment fragment;

        public CupAnimatorUpdateListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // E.g. a value of 0.95 partway through a press shows cupImage at 95% on both axes.
            float scale = (Float) animation.getAnimatedValue();
            fragment.cupImage.setScaleX(scale);
            fragment.cupImage.setScaleY(scale);
        }
    }

    /**
     * Ends the 1980 ms guard of addDrinkRecord, so the cup takes the next drink.
     */
    static class DrinkAddedFinishRunnable implements Runnable {
        public final HomeFragment fragment;

        public DrinkAddedFinishRunnable(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Lets the next cup tap add a drink.
            setAnimating(fragment, false);
        }
    }

    /**
     * After a drink the next reminder is worked out again and the header shows it.
     */
    static class DrinkAddedRunnable implements Runnable {
        public final HomeFragment fragment;

        public DrinkAddedRunnable(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            refreshReminder(fragment);
        }
    }

    /**
     * Adds the drink that was asked for before the records handed over in the intent were shown.
     */
    static class PendingDrinkRunnable implements Runnable {
        public final HomeFragment fragment;

        public PendingDrinkRunnable(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Runs after onCreateView returns, with records already holding the handed-over list.
            addDrinkRecord(fragment);
        }
    }

    /**
     * Moves the "+ well done" text up by startOffset in the first 600 ms and fades it out in the
     * last 600 ms of the 1800 ms animation.
     */
    static class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final HomeFragment fragment;
        public final float startOffset;

        public UpdateListener(HomeFragment fragment, float startOffset) {
            this.fragment = fragment;
            this.startOffset = startOffset;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float elapsed = (Float) animation.getAnimatedValue();
            // E.g. at 300 the text has risen half of startOffset and from 600 it stays at full
            // height; alpha is 1 until 1200 and 0.5 at 1500.
            getAnimationView(fragment).setTranslationY(getAnimationStartY(fragment) - startOffset * Math.min(1.0F, elapsed / 600.0F));
            getAnimationView(fragment).setAlpha(elapsed < 1200.0F ? 1.0F : (1800.0F - elapsed) / 600.0F);
        }
    }

    /**
     * Shows the "+ well done" text for the animation and puts it back, hidden, when it ends.
     */
    static class AnimatorListener extends AnimatorListenerAdapter {
        public final HomeFragment fragment;

        public AnimatorListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The text starts fully opaque and visible.
            getAnimationView(fragment).setAlpha(1.0F);
            getAnimationView(fragment).setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Hidden, then put back at its start and at alpha 1, ready for the next drink.
            getAnimationView(fragment).setVisibility(View.INVISIBLE);
            getAnimationView(fragment).setTranslationY(getAnimationStartY(fragment));
            getAnimationView(fragment).setAlpha(1.0F);
        }
    }

    /**
     * Counts the total text up (or down) to the new total, in the same form as updateProgress.
     */
    static class TotalCountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final HomeFragment fragment;
        public final int target;

        public TotalCountUpdateListener(HomeFragment fragment, int target) {
            this.fragment = fragment;
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Kept current, so a count that is cut short starts the next one from what is shown.
            int total = setTodayTotal(fragment, (Integer) animation.getAnimatedValue());
            if (getTotalView(fragment) != null) {
                SpannableString totalText = new SpannableString(String.valueOf(total));
                totalText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff71b5ff")), 0, totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString unitText = new SpannableString(PreferenceHelper.getUnitName());
                unitText.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(28)), 0, unitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                getTotalView(fragment).setText(new SpannableStringBuilder().append(totalText).append("/")
                        .append(String.valueOf(target)).append(unitText));
            }
        }
    }

    /**
     * Clears the fragment's progressAnimator when the count ends, whether it finished or was
     * cancelled.
     */
    static class TotalCountAnimatorListener extends AnimatorListenerAdapter {
        public final HomeFragment fragment;

        public TotalCountAnimatorListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setProgressAnimator(fragment, null);
        }
    }

    /**
     * Makes the text views the amount switcher of a record row swaps between.
     */
    static class TextSwitcherFactory implements ViewSwitcher.ViewFactory {
        public final DrinkRecordAdapter adapter;

        /**
         * Only the adapter is kept; it supplies the activity for the new text views.
         */
        public TextSwitcherFactory(RecyclerView.ViewHolder holder, DrinkRecordAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View makeView() {
            TextView textView = new TextView(getMainActivity(adapter.owner));
            // Each text view is 16 sp, coloured b3, aligned to the end and centred vertically.
            textView.setTextSize(16.0F);
            textView.setTextColor(getMainActivity(adapter.owner).getResources().getColor(R.color.b3));
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            return textView;
        }
    }

    /**
     * Stops the edit dialog's cup when its fill reaches the chosen fraction.
     */
    static class CupEditAnimationListener implements ValueAnimator.AnimatorUpdateListener {
        public final EditDrinkDialog dialog;

        public CupEditAnimationListener(EditDrinkDialog owner, EditDrinkDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LottieAnimationView cupView = EditDrinkDialog.getCupAnimView(dialog);
            float ratio = EditDrinkDialog.getRatio(dialog);
            float progress = cupView.getProgress();
            // Stops at the chosen fraction whichever way the cup plays and pins the progress to
            // it, since a frame can step past it; e.g. filling to 0.75, a frame at 0.77 stops the
            // cup and sets it back to 0.75.
            if (EditDrinkDialog.isFilling(dialog) ? progress >= ratio : progress <= ratio) {
                cupView.removeUpdateListener(this);
                cupView.pauseAnimation();
                cupView.setProgress(ratio);
            }
        }
    }

    /**
     * A tap on an option row checks its radio button and unchecks the other three.
     */
    static class OptionClickListener implements View.OnClickListener {
        /**
         * Buttons in quarter, half, three-quarter, full order, as the edit dialog passes them;
         * option is the index to check.
         */
        public final RadioButton[] buttons;
        public final int option;

        public OptionClickListener(int option, RadioButton... buttons) {
            this.option = option;
            this.buttons = buttons;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setChecked(i == option);
            }
        }
    }

    /**
     * The four subclasses only fix the option index: 0 quarter, 1 half, 2 three quarters, 3 full.
     */
    static class QuarterOptionClickListener extends OptionClickListener {
        public QuarterOptionClickListener(EditDrinkDialog dialog, RadioButton... buttons) {
            super(0, buttons);
        }
    }

    static class HalfOptionClickListener extends OptionClickListener {
        public HalfOptionClickListener(EditDrinkDialog dialog, RadioButton... buttons) {
            super(1, buttons);
        }
    }

    static class ThreeQuartersOptionClickListener extends OptionClickListener {
        public ThreeQuartersOptionClickListener(EditDrinkDialog dialog, RadioButton... buttons) {
            super(2, buttons);
        }
    }

    static class FullOptionClickListener extends OptionClickListener {
        public FullOptionClickListener(EditDrinkDialog dialog, RadioButton... buttons) {
            super(3, buttons);
        }
    }

    /**
     * Picks a new time of day for the record; the date stays the record's own. A drink cannot be
     * later than now, so save is turned off while the picked time is in the future.
     */
    static class DrinkTimeClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
        public final EditDrinkDialog dialog;
        public final TextView timeView;
        public final Button saveBtn;

        public DrinkTimeClickListener(EditDrinkDialog dialog, TextView timeView, Button saveBtn) {
            this.dialog = dialog;
            this.timeView = timeView;
            this.saveBtn = saveBtn;
        }

        @Override
        public void onClick(View v) {
            // The picker opens at the edited hour and minute, in 24-hour form when the device is
            // set to it.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(EditDrinkDialog.getRecordTime(dialog));
            new TimePickerDialog(dialog.getContext(), this, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(dialog.getContext())).show();
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute change; the date, seconds and milliseconds stay those of the
            // edited time. E.g. a drink at 08:10 moved to 21:30 while it is 15:00 gives a time
            // after now, which turns save off.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(EditDrinkDialog.getRecordTime(dialog));
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            long time = EditDrinkDialog.setRecordTime(dialog, calendar.getTimeInMillis());
            timeView.setText(DateUtils.formatTime(time));
            saveBtn.setEnabled(time <= System.currentTimeMillis());
        }
    }

    /**
     * Stores the chosen fraction of the record's cup and the chosen time, then redraws the row,
     * the total and the progress.
     */
    static class SaveDrinkClickListener implements View.OnClickListener {
        public final EditDrinkDialog dialog;
        public final float cupCapacity;

        public SaveDrinkClickListener(EditDrinkDialog dialog, float cupCapacity) {
            this.dialog = dialog;
            this.cupCapacity = cupCapacity;
        }

        @Override
        public void onClick(View v) {
            HomeFragment fragment = dialog.owner;
            DrinkRecord record = EditDrinkDialog.getRecord(dialog);
            // The time before the edit goes to the store together with the edited record.
            long oldTime = record.time;
            // Taken before the amount changes, so the count animates from the old sum; e.g. 650
            // before changing a 150 drink to half of a 200 cup counts 650 down to 600.
            setTodayTotal(fragment, fragment.calculateTotal());
            // Written as the option labels are, cupCapacity / 4 times 1 to 4, so a reopened dialog
            // finds the same option again.
            record.amount = cupCapacity / 4 * EditDrinkDialog.getSelectedIndex(dialog);
            record.time = EditDrinkDialog.getRecordTime(dialog);
            DrinkRecordStore.getInstance().updateRecord(oldTime, record);
            // No payload, so the row's amount text animates in; the row keeps its place even when
            // its time changed.
            getRecyclerView(fragment).getAdapter().notifyItemChanged(EditDrinkDialog.getRecordIndex(dialog));
            // Redraws with the count animation and fetches a new tip.
            refreshViews(fragment, true);
            dialog.dismiss();
        }
    }

    /**
     * Pops the check mark of the chosen cup in as it fades in.
     */
    static class CupCheckUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final ChangeCupDialog.CupAdapter.CupViewHolder holder;

        public CupCheckUpdateListener(ChangeCupDialog.CupAdapter adapter, ChangeCupDialog.CupAdapter.CupViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The 0-to-1 fade value doubles as the check's scale.
            float value = (Float) animation.getAnimatedValue();
            holder.cupImageView.setScaleX(value);
            holder.cupImageView.setScaleY(value);
        }
    }

    /**
     * Shows the cup grid again in place of the custom volume entry and hides the keyboard.
     */
    static void showCupGrid(View customValueView, View recyclerViewMain, EditText editText) {
        // Clears the typed text so the entry starts empty the next time it opens.
        editText.setText("");
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        customValueView.setVisibility(View.GONE);
        recyclerViewMain.setVisibility(View.VISIBLE);
    }

    /**
     * A cup tile becomes the selection (the last tile opens the custom volume entry instead).
     */
    static class CupItemClickListener implements OnItemClickListener {
        public final ChangeCupDialog dialog;
        public final View customValueView;
        public final View recyclerViewMain;
        public final EditText editText;

        public CupItemClickListener(ChangeCupDialog dialog, View customValueView, View recyclerViewMain, EditText editText) {
            this.dialog = dialog;
            this.customValueView = customValueView;
            this.recyclerViewMain = recyclerViewMain;
            this.editText = editText;
        }

        @Override
        public void onItemClick(View view, int position) {
            // The last tile opens the custom volume entry and focuses its field; it never becomes
            // selectedPos.
            if (position == ChangeCupDialog.getCupList(dialog).size() - 1) {
                recyclerViewMain.setVisibility(View.GONE);
                customValueView.setVisibility(View.VISIBLE);
                editText.requestFocus();
                return;
            }
            // Tapping the chosen tile again does nothing, so its rise is not replayed.
            if (position == ChangeCupDialog.getSelectedPos(dialog)) {
                return;
            }
            // E.g. choosing 200 (index 4) and then 300 (index 5) leaves originalPos 4 and
            // selectedPos 5, so 200 sinks and 300 rises.
            ChangeCupDialog.setOriginalPos(dialog, ChangeCupDialog.getSelectedPos(dialog));
            ChangeCupDialog.setSelectedPos(dialog, position);
            ChangeCupDialog.getCupAdapter(dialog).notifyDataSetChanged();
        }
    }

    /**
     * Leaves the custom volume entry without adding a cup.
     */
    static class CustomCupClickListener implements View.OnClickListener {
        public final View customValueView;
        public final View recyclerViewMain;
        public final EditText editText;

        public CustomCupClickListener(ChangeCupDialog dialog, View customValueView, View recyclerViewMain, EditText editText) {
            this.customValueView = customValueView;
            this.recyclerViewMain = recyclerViewMain;
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {
            showCupGrid(customValueView, recyclerViewMain, editText);
        }
    }

    /**
     * Stores the entered volume (in the shown unit) as a new custom cup, after the saved ones and
     * before the customize tile, and selects it. An empty or zero volume is refused.
     */
    static class CustomCupConfirmListener implements View.OnClickListener {
        public final ChangeCupDialog dialog;
        public final EditText editText;
        public final RecyclerView cupRecycler;
        public final View customValueView;
        public final View recyclerViewMain;

        public CustomCupConfirmListener(ChangeCupDialog dialog, EditText editText, RecyclerView cupRecycler, View customValueView, View recyclerViewMain) {
            this.dialog = dialog;
            this.editText = editText;
            this.cupRecycler = cupRecycler;
            this.customValueView = customValueView;
            this.recyclerViewMain = recyclerViewMain;
        }

        @Override
        public void onClick(View v) {
            // Trimmed first; "" or "." make parseFloat throw and count as 0.
            String text = editText.getText().toString().trim();
            float value;
            try {
                value = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                // Nothing, or only a point, was entered.
                value = 0;
            }
            // Zero or negative volumes are refused with a toast and the entry stays open.
            if (value <= 0) {
                Toast.makeText(dialog.getContext(), R.string.home_enter_volume, Toast.LENGTH_SHORT).show();
                return;
            }
            // The unit conversion is linear, so one unit's worth of ml turns the entry into ml.
            float amount = value / PreferenceHelper.toDisplayUnit(1.0F);
            // Appended to the same comma-separated list ChangeCupDialog.onCreate splits, and
            // applied at once, so the cup stays in the list even if the dialog is then closed
            // without saving.
            String saved = PreferenceHelper.getPreferences().getString("PREF_USER_CUSTOMIZE_CUPS_VOLUME", "");
            PreferenceHelper.getPreferences().edit().putString("PREF_USER_CUSTOMIZE_CUPS_VOLUME",
                    TextUtils.isEmpty(saved) ? String.valueOf(amount) : saved + "," + amount).apply();
            List<CupSize> cupList = ChangeCupDialog.getCupList(dialog);
            // Inserted before the customize tile, which moves up by one; e.g. with 8 tiles the new
            // cup takes index 7 and customize becomes 8.
            int position = cupList.size() - 1;
            cupList.add(position, new CupSize(amount, true));
            // The new cup becomes the selection and the one chosen before sinks back.
            ChangeCupDialog.setOriginalPos(dialog, ChangeCupDialog.getSelectedPos(dialog));
            ChangeCupDialog.setSelectedPos(dialog, position);
            ChangeCupDialog.getCupAdapter(dialog).notifyDataSetChanged();
            // Scrolls so the new tile is in view inside the fixed-height grid.
            cupRecycler.scrollToPosition(position);
            showCupGrid(customValueView, recyclerViewMain, editText);
        }
    }
}
