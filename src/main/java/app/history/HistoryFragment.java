/*
 * Shows the user's water-intake history: a bar chart of daily goal completion for one month or of
 * average completion per month for one year, weekday icons for the current week, rolling weekly
 * and monthly averages, and a message based on yesterday's progress. reloadRecords posts a
 * RecordsLoadTask to the store's worker handler, and the result comes back through this fragment's
 * Handler to RecordsMessageListener. That listener replaces the shared records list, sets
 * earliestCalendar and latestCalendar, and then runs updateHeader, refreshChart, updateWeekIcons
 * and updateWeekSummary in that order. xAxis.labelCount doubles as the view mode: 5 means the
 * month view and any other value the year view. The arrow and tab listeners change currentCalendar
 * or the label count and then redraw. Store observers, one preference key and a minute tick that
 * notices a new day all trigger reloads, and onDestroy undoes these registrations.
 */
package app.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.mpchart.HistoryBarChart;
import ads.interstitial.AdListener;

import app.drink.DrinkRecord;
import app.drink.DrinkRecordStore;
import app.drink.DailyRecord;
import app.drink.RecordsLoadTask;
import app.prefs.PreferenceHelper;
import com.sytenia.app.water.reminder.util.AdFactory;
import com.sytenia.app.water.reminder.util.CupAnimations;
import app.util.DateUtils;
import app.util.HistoryXAxisRenderer;

import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Class HistoryFragment
 * This class represents water intake history
 */
public class HistoryFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Interstitial ad shown when the gift image is tapped; it is created near the end of
     * onCreateView, so it is null until then.
     */
    private ads.interstitial.InterstitialAd adView;
    private TextView headerText;
    private TextView messageText;
    private TextView tipText;
    private ImageView sunIcon;
    private ImageView monIcon;
    private ImageView tueIcon;
    private ImageView wedIcon;
    private ImageView thuIcon;
    private ImageView friIcon;
    private ImageView satIcon;
    private ImageView prevArrow;
    private ImageView nextArrow;
    private ImageView giftImage;
    /**
     * Shows the average capped completion of the rolling last-seven-day window, as computed in
     * updateStats.
     */
    private TextView percentText;
    /**
     * Shows the rounded-up average number of individual drink records per day, filled in by
     * WeekCountListener.
     */
    private TextView weekCountText;
    private ScrollView scrollView;
    private TextView monthTotalText;
    private TextView weekTotalText;
    private Button weekButton;
    private Button monthButton;
    private TextView sunLabel;
    private TextView monLabel;
    private TextView tueLabel;
    private TextView wedLabel;
    private TextView thuLabel;
    private TextView friLabel;
    private TextView satLabel;
    /**
     * Chart whose data is replaced wholesale by refreshChart on every redraw; touch is disabled in
     * onCreateView.
     */
    private HistoryBarChart chart;
    /**
     * Its labelCount is read as the view-mode flag: 5 for one month of days, 12 for one year of
     * months.
     */
    private XAxis xAxis;

    // Application installation time
    private Calendar installCalendar;

    // Calendar at the current position
    private Calendar currentCalendar;

    // Latest drinking time
    private Calendar latestCalendar;

    // Earliest drinking time
    private Calendar earliestCalendar;

    // All drinking records
    private final List<DailyRecord> records = new ArrayList<>();

    // Listener for changes on databases
    private DrinkRecordStore.StoreObserver storeObserver;

    // Cleared once the scroll view is dragged to its bottom
    private boolean scrollAtEnd;

    // Time of the last records reload, used to detect a new day
    private long lastUpdateMillis;

    // Main activity object
    private MainActivity activity;

    // The broadcast receiver used to receive message from timer when new day comes
    // to update the bar chart
    private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
    /**
     * A Handler created without arguments binds to the Looper of the thread that constructs the
     * fragment; record loads and the drink query deliver their results through it, so every
     * listener callback runs on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException. Every callback
        // below reads activity, so it must be set before onCreateView runs.
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent, so any layout parameters on the XML root are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_history, null);

        sunLabel = view.findViewById(R.id.tv_sun);
        // Labels take indices 0 (Sunday) through 6 (Saturday), the same order as DAY_OF_WEEK - 1
        // used for weekDayFractions in updateWeekIcons.
        sunLabel.setText(CupAnimations.getWeekdayName(0, true));

        monLabel = view.findViewById(R.id.tv_mon);
        monLabel.setText(CupAnimations.getWeekdayName(1, true));

        tueLabel = view.findViewById(R.id.tv_tue);
        tueLabel.setText(CupAnimations.getWeekdayName(2, true));

        wedLabel = view.findViewById(R.id.tv_wed);
        wedLabel.setText(CupAnimations.getWeekdayName(3, true));

        thuLabel = view.findViewById(R.id.tv_thu);
        thuLabel.setText(CupAnimations.getWeekdayName(4, true));

        friLabel = view.findViewById(R.id.tv_fri);
        friLabel.setText(CupAnimations.getWeekdayName(5, true));

        satLabel = view.findViewById(R.id.tv_sat);
        satLabel.setText(CupAnimations.getWeekdayName(6, true));

        // Get current time to check if the date is changed
        // If date is changed, time tick receiver will get notification
        // and show the records for today
        lastUpdateMillis = System.currentTimeMillis();

        // Get current date and time
        currentCalendar = Calendar.getInstance();
        // currentCalendar is the month or year on screen; the arrow and tab listeners change it in
        // place.
        currentCalendar.setTimeInMillis(DateUtils.now());

        // Get first install time
        installCalendar = Calendar.getInstance();
        // If the package lookup fails, this stays 0 and the install time becomes the epoch.
        // daysBetween from install is then large, so the week and month divisors cap at 7 and 30
        // and the install-week test in updateWeekIcons is false.
        long timeMillis = 0;
        try {
            timeMillis = activity.getPackageManager().
                    getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        installCalendar.setTimeInMillis(timeMillis);
        // Sunday as the first day keeps WEEK_OF_YEAR comparable with the Sunday-based calendars in
        // updateWeekIcons.
        installCalendar.setFirstDayOfWeek(Calendar.SUNDAY);

        scrollView = view.findViewById(R.id.k0);
        // Watches drags only to clear scrollAtEnd; the listener returns false, so the ScrollView
        // still scrolls normally.
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        chart = view.findViewById(R.id.c6);
        headerText = view.findViewById(R.id.jz);
        messageText = view.findViewById(R.id.sh);
        ImageView layoutImage = view.findViewById(R.id.sd);

        sunIcon = view.findViewById(R.id.bj);

        monIcon = view.findViewById(R.id.bk);
        tueIcon = view.findViewById(R.id.bl);
        wedIcon = view.findViewById(R.id.bm);
        thuIcon = view.findViewById(R.id.bn);
        friIcon = view.findViewById(R.id.bo);
        satIcon = view.findViewById(R.id.bp);
        weekTotalText = view.findViewById(R.id.tr);
        monthTotalText = view.findViewById(R.id.lz);
        percentText = view.findViewById(R.id.bb);
        weekCountText = view.findViewById(R.id.gg);
        tipText = view.findViewById(R.id.co);
        ImageView tipImage = view.findViewById(R.id.cn);

        prevArrow = view.findViewById(R.id.l4);
        nextArrow = view.findViewById(R.id.oz);
        // The arrows step one month or one year, depending on the label count, and stop at the
        // earliest and latest loaded dates.
        prevArrow.setOnClickListener(new PrevClickListener(this));
        nextArrow.setOnClickListener(new NextClickListener(this));
        weekButton = view.findViewById(R.id.lu);
        // weekButton switches to the month-of-days view (label count 5).
        weekButton.setOnClickListener(new ModeClickListener(this));
        monthButton = view.findViewById(R.id.uc);
        // monthButton switches to the year-of-months view (label count 12).
        monthButton.setOnClickListener(new TabSelectListener(this));

        // Listener for changes in the databases, we must reload the statistics data
        if (storeObserver == null) {
            // The null check stops a second observer from being added when the view is recreated
            // before onDestroy. onDestroy removes the observer and sets the field back to null.
            DrinkRecordStore store = DrinkRecordStore.getInstance();
            storeObserver = new RefreshCallback(this);
            store.observers.add(storeObserver);
        }

        // Register time tick receiver to detect a new day
        activity.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        // Placeholder bars at x = 1..31 with height 0, so the chart has data to lay out before the
        // first load returns.
        List<BarEntry> values = new ArrayList<>();
        for (int i = 1; i < 32; i++) {
            values.add(new BarEntry(i, 0));
        }
        List<IBarDataSet> dataSets = new ArrayList<>();
        BarDataSet set1 = new BarDataSet(values, CupAnimations.getMonthName(currentCalendar.get(Calendar.MONTH), false));
        dataSets.add(set1);
        int[] colors = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            // All bars share one colour; the array holds one entry per bar because setColors takes
            // a colour per entry.
            colors[i] = getResources().getColor(R.color.design_default_color_primary_dark);
        }
        set1.setColors(colors);

        BarData barData = new BarData(dataSets);
        // A bar width of 0.7 x-units leaves a 0.3-unit gap between neighbouring day bars.
        barData.barWidth = 0.7f;
        chart.setData(barData);

        chart.getDescription().enabled = false;

        // no grid background
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.enabled = false;

        // disable touch event
        chart.setTouchEnabled(false);

        chart.setFitBars(true);

        // The custom x-axis renderer is given the displayed year and month; refreshChart sets them
        // again on every redraw.
        HistoryXAxisRenderer renderer = chart.getHistoryBarChartRendererXAxis();
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH);
        renderer.year = year;
        renderer.month = month;

        TypedValue value = new TypedValue();
        activity.getResources().getValue(R.dimen.dy, value, true);
        // This float sets the x-axis line width and both grid line widths.
        float textSize = value.getFloat();

        value = new TypedValue();
        // The same dimension is read again, and this second value sets the y-axis line width
        // below.
        activity.getResources().getValue(R.dimen.dy, value, true);

        xAxis = chart.getXAxis();
        xAxis.drawAxisLine = true;
        // axis minimum of 1
        xAxis.customAxisMin = true;
        // Setting the fields directly means the range must be recomputed by hand as |max - min|,
        // as an axis-minimum setter would do.
        xAxis.axisMinimum = 1f;
        xAxis.axisRange = Math.abs(xAxis.axisMaximum - 1f);
        xAxis.setAxisLineWidth(textSize);
        xAxis.axisLineColor = activity.getResources().getColor(R.color.em);
        xAxis.textColor = activity.getResources().getColor(R.color.eq);

        xAxis.drawGridLines = true;

        xAxis.setGridLineWidth(textSize);
        xAxis.gridColor = activity.getResources().getColor(R.color.ep);

        xAxis.position = XAxis.XAxisPosition.BOTTOM;
        xAxis.enabled = true;
        // Forcing exactly 5 labels also puts the fragment in month mode, because refreshChart,
        // updateHeader and the arrows test labelCount == 5.
        xAxis.setLabelCount(5, true);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.drawAxisLine = true;
        yAxis.drawZeroLine = false;
        // axis range from 0 to 120
        yAxis.customAxisMin = true;
        // The y scale is fixed at 0..120, so a bar capped at 100% keeps headroom; with 7 forced
        // labels the steps are 120 / 6 = 20 (0, 20, …, 120).
        yAxis.axisMinimum = 0f;
        yAxis.axisRange = Math.abs(yAxis.axisMaximum - 0f);
        yAxis.customAxisMax = true;
        yAxis.axisMaximum = 120f;
        // The range is recomputed after the maximum changes; the earlier value used the default
        // maximum.
        yAxis.axisRange = Math.abs(120f - yAxis.axisMinimum);

        yAxis.setAxisLineWidth(value.getFloat());
        yAxis.axisLineColor = activity.getResources().getColor(R.color.em);

        // Dashed grid lines: 7 units drawn, then 7 units skipped, starting at phase 0.
        yAxis.gridDashPathEffect = new DashPathEffect(new float[]{7f, 7f}, 0);

        yAxis.textColor = activity.getResources().getColor(R.color.eq);
        yAxis.setGridLineWidth(textSize);
        yAxis.gridColor = activity.getResources().getColor(R.color.ep);
        yAxis.setLabelCount(7, true);

        chart.getLegend().textColor = activity.getResources().getColor(R.color.eq);

        // The first load is asynchronous; the chart, header, icons and texts fill in only when
        // RecordsMessageListener runs.
        reloadRecords();

        giftImage = view.findViewById(R.id.btn_gift);
        giftImage.setOnClickListener(new ActionClickListener(this));

        adView = AdFactory.createInterstitial(activity, getString(R.string.banner_full_gift));
        // The ad listener hides the gift image while the ad is open and shows it again when the ad
        // closes.
        adView.setAdListener(new PanelVisibilityCallback(this));

        // Registered last because the callback writes to text views that must already be bound.
        PreferenceHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Reverses the registrations made in onCreateView: the preference listener, the store
        // observer and the time-tick receiver.
        PreferenceHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        DrinkRecordStore store = DrinkRecordStore.getInstance();
        store.observers.remove(storeObserver);
        // Clearing the field lets a later onCreateView register a fresh observer.
        storeObserver = null;
        activity.unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change of unit or capacity only recomputes the averages from the records already
        // loaded; PREF_REFRESH_BAR reloads from the store, which redraws everything. Other keys
        // are ignored.
        switch (key) {
            case "PREF_UNIT":
            case "PREF_CAPACITY":
                updateStats();
                break;
            case "PREF_REFRESH_BAR":
                reloadRecords();
                break;
            default:
        }
    }

    /**
     * Refresh records from database
     */
    private void reloadRecords() {
        DrinkRecordStore store = DrinkRecordStore.getInstance();
        RecordsMessageListener listener = new RecordsMessageListener(this);
        // The load runs on the store's worker handler. Passing this fragment's handler makes the
        // result arrive back on the fragment's thread, and each call creates a new listener.
        store.workerHandler.post(new RecordsLoadTask(store, handler, listener));
    }

    /**
     * Update the chart
     */
    static void refreshChart(HistoryFragment fragment) {

        // When xAxis.labelCount is 5 the chart shows the days of one month; any other value shows the
        // months of one year.
        if (fragment.xAxis.labelCount == 5) {
            // Midnight on the first day of the displayed month, the inclusive start of the day
            // window.
            Calendar monthFirstDayCal = Calendar.getInstance();
            monthFirstDayCal.set(fragment.currentCalendar.get(Calendar.YEAR),
                    fragment.currentCalendar.get(Calendar.MONTH), 1, 0, 0, 0);
            monthFirstDayCal.set(Calendar.MILLISECOND, 0);

            Calendar monthLastDayCal = Calendar.getInstance();
            monthLastDayCal.set(fragment.currentCalendar.get(Calendar.YEAR),
                    fragment.currentCalendar.get(Calendar.MONTH), 1, 0, 0, 0);
            monthLastDayCal.set(Calendar.MILLISECOND, 0);
            // Midnight on the first day of the following month, before padding.
            monthLastDayCal.add(Calendar.MONTH, 1);

            // Pads every month to 31 bars. A 28-day February gives 31 - 28 = 3, so the window runs
            // three days into March; a 31-day month gives 0.
            int numDaysToPad = 31 - monthFirstDayCal.getActualMaximum(
                    Calendar.DAY_OF_MONTH);

            monthLastDayCal.add(Calendar.DAY_OF_MONTH, numDaysToPad);

            List<BarEntry> values = new ArrayList<>();
            // Slots are indexed by bar position 1..31; slot 0 stays 0 and matches the x = 0 entry.
            float[] daily = new float[32];
            for (int i = 0; i <= 31; i++) {
                values.add(new BarEntry(i, 0));
                daily[i] = 0;
            }

            Calendar cal = Calendar.getInstance();
            for (int i = 0; i < fragment.records.size(); i++) {
                // The day is read from the timestamp plus one second, so a record stamped at
                // 23:59:59.000 falls on the following day.
                cal.setTimeInMillis(fragment.records.get(i).timestamp + 1000);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // Skips records outside the padded window [first of month, first of next month +
                // padding).
                if (cal.getTimeInMillis() >=
                        monthFirstDayCal.getTimeInMillis() && cal.getTimeInMillis()
                        < monthLastDayCal.getTimeInMillis()) {
                    if (DateUtils.isSameMonth(cal.getTimeInMillis(),
                            monthFirstDayCal.getTimeInMillis())) {
                        // Completion ratio capped at 1: a ratio of 1.3 is drawn as 1.0, and a
                        // ratio of 0.75 as 0.75.
                        float dayPercent = fragment.records.get(i).amount /
                                fragment.records.get(i).goal < 1.0F ?
                                fragment.records.get(i).amount /
                                        fragment.records.get(i).goal : 1.0F;
                        // A day inside the displayed month goes to the slot equal to its day of
                        // month.
                        daily[day] = dayPercent;
                    } else {
                        float dayPercent = fragment.records.get(i).amount /
                                fragment.records.get(i).goal < 1.0F ?
                                fragment.records.get(i).amount /
                                        fragment.records.get(i).goal : 1.0F;
                        // A padding day from the next month goes after the month's last day: for
                        // February (28 days), March 1..3 land in slots 29..31.
                        daily[monthFirstDayCal.getActualMaximum(Calendar.DAY_OF_MONTH) + day] = dayPercent;
                    }
                }
            }
            for (int i = 1; i <= 31; i++) {
                // A ratio of at least 0.8 draws the completed-day icon on the bar; heights are
                // percentages, so 0.8 becomes 80 on the 0..120 axis.
                if (daily[i] >= 0.8F) {
                    Drawable d = VectorDrawableCompat.create(
                            fragment.activity.getResources(), R.drawable.ic_day_completed, null);
                    values.set(i, new BarEntry(i, daily[i] * 100,
                            d));
                } else {
                    values.set(i, new BarEntry(i, daily[i] * 100));
                }

            }

            List<IBarDataSet> dataSets = new ArrayList<>();
            // The legend label is the displayed month's name.
            BarDataSet set1 = new BarDataSet(values, CupAnimations.getMonthName(fragment.currentCalendar.get(Calendar.MONTH), false));
            int[] colors = new int[values.size()];
            for (int i = 0; i < values.size(); i++) {
                colors[i] = fragment.activity.getResources().getColor(R.color.bar_chart);
            }
            set1.setColors(colors);

            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            BarData barData = new BarData(dataSets);
            barData.barWidth = 0.7f;

            // The new data replaces the old entirely; the renderer gets the displayed year and
            // month again before the 500 ms vertical animation and redraw.
            fragment.chart.setData(barData);
            HistoryXAxisRenderer renderer = fragment.chart.getHistoryBarChartRendererXAxis();
            int year = fragment.currentCalendar.get(Calendar.YEAR);
            int month = fragment.currentCalendar.get(Calendar.MONTH);
            renderer.year = year;
            renderer.month = month;

            fragment.chart.animateY(500);
            fragment.chart.invalidate();
        } else {
            // Only the year of this calendar matters, because it is used only in the isSameYear
            // test below.
            Calendar yearFirstMonthCal = Calendar.getInstance();
            yearFirstMonthCal.set(fragment.currentCalendar.get(
                    Calendar.YEAR), fragment.currentCalendar.get(
                    Calendar.MONTH), 1);

            List<BarEntry> values = new ArrayList<>();
            // Slots 1..12 are the months (Calendar.MONTH + 1); slot 0 is never filled.
            float[] monthly = new float[13];
            for (int i = 0; i < 13; i++) {
                values.add(new BarEntry(i, 0));
                monthly[i] = 0;
            }

            Calendar cal = Calendar.getInstance();

            for (int i = 0; i < fragment.records.size(); i++) {
                // No one-second shift here, unlike the month view.
                cal.setTimeInMillis(fragment.records.get(i).timestamp);
                int month = cal.get(Calendar.MONTH) + 1;
                if (DateUtils.isSameYear(cal.getTimeInMillis(),
                        yearFirstMonthCal.getTimeInMillis())) {
                    // Adds each record's capped completion ratio to its month's running total.
                    monthly[month] = (fragment.records.get(i).amount / fragment.records.get(i).goal
                            < 1.0F ? fragment.records.get(i).amount /
                            fragment.records.get(i).goal : 1.0F) + monthly[month];
                }
            }
            for (int i = 1; i < 13; i++) {
                // The sum is divided by the number of days in that month of the displayed year (i
                // runs 1..12) and capped at 1. For example, 20 fully met days in a 31-day month
                // give about 0.645 (no icon), and 25 in a 30-day month give about 0.833 (icon).
                monthly[i] = monthly[i] / DateUtils.daysInMonth(
                        fragment.currentCalendar.get(Calendar.YEAR), i) < 1.0F ? monthly[i] /
                        DateUtils.daysInMonth(
                                fragment.currentCalendar.get(
                                        Calendar.YEAR), i) : 1.0F;
                if (monthly[i] >= 0.8F) {
                    Drawable d = VectorDrawableCompat.create(fragment.getResources(), R.drawable.ic_day_completed, null);

                    values.set(i, new BarEntry(i, monthly[i] * 100, d));
                } else {
                    values.set(i, new BarEntry(i, monthly[i] * 100));
                }
            }

            List<IBarDataSet> dataSets = new ArrayList<>();
            // The year view has an empty dataset label.
            BarDataSet set1 = new BarDataSet(values, "");
            int[] colors = new int[values.size()];
            for (int i = 0; i < values.size(); i++) {
                colors[i] = fragment.getResources().getColor(R.color.bar_chart);
            }
            set1.setColors(colors);

            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            BarData barData = new BarData(dataSets);
            barData.barWidth = 0.7f;

            // set data
            fragment.chart.setData(barData);
            HistoryXAxisRenderer renderer = fragment.chart.getHistoryBarChartRendererXAxis();
            int year = fragment.currentCalendar.get(Calendar.YEAR);
            int month = fragment.currentCalendar.get(Calendar.MONTH);
            renderer.year = year;
            renderer.month = month;

            fragment.chart.animateY(500);
            fragment.chart.invalidate();
        }
    }

    /**
     * Update week day icons based on the goal completion of each day.
     */
    private void updateWeekIcons() {
        Calendar todayWeekCal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so currentDayOfWeek - 1 is today's
        // icon index.
        todayWeekCal.setTimeInMillis(DateUtils.getTodayStart());
        int currentDayOfWeek = todayWeekCal.get(Calendar.DAY_OF_WEEK);
        todayWeekCal.setFirstDayOfWeek(Calendar.SUNDAY);

        // Completion fraction of each day of the week
        float[] weekDayFractions = new float[7];
        for (int i = 0; i < 7; i++) {
            weekDayFractions[i] = 0.0f;
        }

        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        // Iterate all day records, find current week completion situation
        for (int i = 0; i < records.size(); i++) {
            cal.setTimeInMillis(records.get(i).timestamp);
            // Only records in the same week-year and week number as today count, so this is the
            // calendar week starting Sunday, not a rolling seven days.
            if (todayWeekCal.getWeekYear() == cal.getWeekYear()
                    && todayWeekCal.get(Calendar.WEEK_OF_YEAR) == cal.get(Calendar.WEEK_OF_YEAR)) {
                float completeFactor =
                        records.get(i).amount / records.get(i).goal;
                // Each record's capped ratio goes to the slot of its weekday; a later record for
                // the same weekday overwrites the earlier one.
                weekDayFractions[cal.get(Calendar.DAY_OF_WEEK) - 1] =
                        completeFactor >= 1.0F ? 1.0f : completeFactor;
            }
        }
        // Update week days information.
        sunIcon.setImageResource(R.drawable.e6);
        monIcon.setImageResource(R.drawable.e6);
        tueIcon.setImageResource(R.drawable.e6);
        wedIcon.setImageResource(R.drawable.e6);
        thuIcon.setImageResource(R.drawable.e6);
        friIcon.setImageResource(R.drawable.e6);
        satIcon.setImageResource(R.drawable.e6);

        int totalDays;
        if (installCalendar.getWeekYear() == todayWeekCal.getWeekYear()
                && installCalendar.get(Calendar.WEEK_OF_YEAR) == todayWeekCal.get(Calendar.WEEK_OF_YEAR)) {
            // If the app was installed this week, days before the install day are left at the
            // default. Installed on a Wednesday (DAY_OF_WEEK 4), the loop starts at index 3.
            totalDays = installCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        } else {
            totalDays = 0;
        }

        // The upper bound leaves today out: on a Friday (6) the loop ends at index 4, Thursday.
        // Installed Wednesday and viewed Friday, only Wednesday and Thursday get an icon.
        for (int i = totalDays; i < currentDayOfWeek - 1; i++) {
            switch (i) {
                case 0: {
                    int iconResId = R.drawable.ic_completed_day;
                    // A ratio of 0.6 or less counts as incomplete, and a day with no record stays
                    // at 0, so it is incomplete too.
                    if (weekDayFractions[i] <= 0.6F) {
                        iconResId = R.drawable.ic_incompleted_day;
                    }
                    sunIcon.setImageResource(iconResId);
                    break;
                }
                case 1: {
                    int iconResId = R.drawable.ic_completed_day;
                    if (weekDayFractions[i] <= 0.6F) {
                        iconResId = R.drawable.ic_incompleted_day;
                    }
                    monIcon.setImageResource(iconResId);
                    break;
                }
                case 2: {
                    int iconResId = R.drawable.ic_completed_day;
                    if (weekDayFractions[i] <= 0.6F) {
                        iconResId = R.drawable.ic_incompleted_day;
                    }
                    tueIcon.setImageResource(iconResId);
                    break;
                }
                case 3: {
                    int iconResId = R.drawable.ic_completed_day;
                    if (weekDayFractions[i] <= 0.6F) {
                        iconResId = R.drawable.ic_incompleted_day;
                    }
                    wedIcon.setImageResource(iconResId);
                    break;
                }
                case 4: {
                    int iconResId = R.drawable.ic_completed_day;
                    if (weekDayFractions[i] <= 0.6F) {
                        iconResId = R.drawable.ic_incompleted_day;
                    }
                    thuIcon.setImageResource(iconResId);
                    break;
                }
                case 5: {
                    int iconResId = R.drawable.ic_completed_day;
                    if (weekDayFractions[i] <= 0.6F) {
                        iconResId = R.drawable.ic_incompleted_day;
                    }
                    friIcon.setImageResource(iconResId);
                    break;
                }
                case 6: {
                    int iconResId = R.drawable.ic_completed_day;
                    if (weekDayFractions[i] <= 0.6F) {
                        iconResId = R.drawable.ic_incompleted_day;
                    }
                    satIcon.setImageResource(iconResId);
                    break;
                }
            }
        }
    }

    /**
     * Update weekly and monthly statistics.
     */
    private void updateStats() {
        float[] weekDayFractions = new float[7];
        for (int i = 0; i < 7; i++) {
            weekDayFractions[i] = 0.0f;
        }

        // Start time of week
        Calendar weekCal = Calendar.getInstance();
        weekCal.setTimeInMillis(DateUtils.now());
        // The window is rolling: from exactly seven days before now, not from the start of the
        // calendar week.
        weekCal.add(Calendar.DATE, -7);

        // Start time of month
        Calendar monthCal = Calendar.getInstance();
        monthCal.setTimeInMillis(DateUtils.now());
        // The month window is likewise rolling, thirty days before now.
        monthCal.add(Calendar.DATE, -30);

        float weekTotalAmount = 0;
        float monthTotalAmount = 0;

        Calendar cal = Calendar.getInstance();
        // Iterate records for last week and month, count complete days in week
        int weekRecordDays = 0;
        for (int i = 0; i < records.size(); i++) {
            cal.setTimeInMillis(records.get(i).timestamp);
            // Records in [now - 7 days, now) add to the weekly total.
            if (cal.getTimeInMillis() >= weekCal.getTimeInMillis() &&
                    cal.getTimeInMillis() < DateUtils.now()) {
                float amount = records.get(i).amount;
                float dailyGoal = records.get(i).goal;
                // Each record is converted to the display unit and rounded before being added, so
                // the total is a sum of whole numbers.
                weekTotalAmount += Math.round(
                        PreferenceHelper.toDisplayUnit(amount));
                // weekRecordDays counts the records in the window. The index is clamped to 6, so
                // an eighth record overwrites slot 6 and never goes past the array.
                if (weekRecordDays > 6) {
                    weekRecordDays = 6;
                }
                float completeFactor = amount / dailyGoal;
                weekDayFractions[weekRecordDays++] =
                        completeFactor < 1.0F ? completeFactor : 1.0f;
            }
            // Records in [now - 30 days, now) add to the monthly total.
            if (cal.getTimeInMillis() >= monthCal.getTimeInMillis() &&
                    cal.getTimeInMillis() < DateUtils.now()) {
                float amount = records.get(i).amount;
                monthTotalAmount += Math.round(PreferenceHelper.toDisplayUnit(amount));
            }
        }

        int totalWeekDays;
        // The weekly divisor is the number of days since install, capped at 7; a user installed
        // three days ago is averaged over 3 days.
        if (DateUtils.daysBetween(installCalendar.getTimeInMillis(),
                DateUtils.now()) >= 7) {
            totalWeekDays = 7;
        } else {
            totalWeekDays = DateUtils.daysBetween(
                    installCalendar.getTimeInMillis(),
                    DateUtils.now());
        }

        int totalMonthDays;
        // The monthly divisor uses the same day count, capped at 30, so it is nonzero whenever the
        // weekly divisor is.
        if (DateUtils.daysBetween(installCalendar.getTimeInMillis(),
                DateUtils.now()) >= 30) {
            totalMonthDays = 30;
        } else {
            totalMonthDays = DateUtils.daysBetween(
                    installCalendar.getTimeInMillis(),
                    DateUtils.now());
        }

        // Zero days since install means there is nothing to divide by, so fixed zero texts are
        // shown.
        if (totalWeekDays == 0) {
            weekTotalText.setText(
                    new StringBuilder("0 ").append(
                            PreferenceHelper.getUnitName()).append(" / ")
                            .append(activity.getString(R.string.st_day))
                            .toString());
            monthTotalText.setText(
                    new StringBuilder("0 ").append(
                            PreferenceHelper.getUnitName()).append(
                            " / ").append(activity.getString(R.string.st_day))
                            .toString());
            percentText.setText("0 %");
        } else {
            weekTotalText.setText(
                    Math.round(weekTotalAmount / totalWeekDays) + " " +
                            PreferenceHelper.getUnitName() + " / " +
                            activity.getString(R.string.st_day));
            monthTotalText.setText(Math.round(monthTotalAmount / totalMonthDays) + " " +
                    PreferenceHelper.getUnitName() + " / " +
                    activity.getString(
                            R.string.st_day));
            float totalWeekPercent = 0f;
            for (int i = 0; i < 7; i++) {
                totalWeekPercent += weekDayFractions[i];
            }
            // The capped ratios summed, times 100, divided by the days counted. Ratios summing to
            // 5.6 over 7 days give 80%.
            int percentage = Math.round(totalWeekPercent * 100 / totalWeekDays);
            percentText.setText(
                    activity.getString(R.string.af, percentage));
        }

        tipText.setText(activity.getString(R.string.ht));
    }

    private void updateHeader() {
        int month = currentCalendar.get(Calendar.MONTH);
        int year = currentCalendar.get(Calendar.YEAR);
        // Month mode shows the month name and year; the year mode shows the year only.
        if (xAxis.labelCount == 5) {
            headerText.setText(activity.getString(R.string.format_month,
                    CupAnimations.getMonthName(month, false),
                    year));
        } else {
            headerText.setText(
                    activity.getString(R.string.format_year, year));
        }
        if (xAxis.labelCount == 5) {
            // Needs earliestCalendar and latestCalendar, which only the records listeners set, so
            // it must run after a load has completed. The prev arrow uses em while the earliest
            // record lies in an earlier month, and en once it is in the displayed month.
            prevArrow.setImageResource(!DateUtils.isSameMonth(
                    earliestCalendar.getTimeInMillis(),
                    currentCalendar.getTimeInMillis()) ?
                    R.drawable.em : R.drawable.en);
            // The next arrow uses eo while the latest date lies in a later month, and ep once it
            // is in the displayed month.
            nextArrow.setImageResource(!DateUtils.isSameMonth(
                    latestCalendar.getTimeInMillis(),
                    currentCalendar.getTimeInMillis()) ?
                    R.drawable.eo : R.drawable.ep);
        } else {
            // The same arrow choice in year mode, comparing years instead of months.
            prevArrow.setImageResource(!DateUtils.isSameYear(
                    earliestCalendar.getTimeInMillis(),
                    currentCalendar
                            .getTimeInMillis()) ?
                    R.drawable.em : R.drawable.en);
            nextArrow.setImageResource(!DateUtils.isSameYear(
                    latestCalendar.getTimeInMillis(),
                    currentCalendar.getTimeInMillis())
                    ? R.drawable.eo : R.drawable.ep);
        }
    }

    private void updateWeekSummary() {
        // The averages are recomputed first, so one call refreshes every summary text.
        updateStats();

        int recordDays;
        // Days since install, capped at 7, as in updateStats.
        if (DateUtils.daysBetween(installCalendar.getTimeInMillis(),
                DateUtils.now()) < 7) {
            recordDays = DateUtils.daysBetween(
                    installCalendar.getTimeInMillis(),
                    DateUtils.now());
        } else {
            recordDays = 7;
        }

        // No full day since install, so zero is shown and no query is made.
        if (recordDays == 0) {
            weekCountText.setText(
                    new StringBuilder("0 ").append(
                            activity.getString(R.string.times_day)).append(" / ")
                            .append(activity.getString(R.string.st_day))
                            .toString());
        } else {
            Calendar monthStartCal = Calendar.getInstance();
            monthStartCal.setTimeInMillis(DateUtils.now());
            // The query starts recordDays days before now, matching the divisor WeekCountListener
            // uses later.
            monthStartCal.add(Calendar.DATE, -recordDays);

            DrinkRecordStore store = DrinkRecordStore.getInstance();
            // The query counts individual drink records; its result arrives on this fragment's
            // handler in WeekCountListener.
            store.queryDrinkRecords(
                    monthStartCal.getTimeInMillis(),
                    DateUtils.now(),
                    new WeekCountListener(this), handler);
        }
    }

    /**
     * Time tick receiver class. This is used to notify this view that a new day has come so
     * it can read today's records from database.
     */
    private static class TimeTickReceiver extends BroadcastReceiver {

        /**
         * The nested class is static and holds an explicit fragment reference for the fields it
         * reads.
         */
        private final HistoryFragment fragment;

        public TimeTickReceiver(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                // ACTION_TIME_TICK is broadcast every minute. A reload happens only when the last
                // update is no longer today, so a tick at 23:59 does nothing and the next tick
                // after midnight reloads once.
                if (!DateUtils.isToday(fragment.lastUpdateMillis)) {
                    // Reset before reloading, so the following ticks that day do nothing.
                    fragment.lastUpdateMillis = System.currentTimeMillis();
                    fragment.reloadRecords();
                }
            }
        }
    }

    private static class RefreshCallback implements DrinkRecordStore.StoreObserver {

        private final HistoryFragment fragment;

        private RefreshCallback(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void refresh() {
            // Any change the store reports leads to a full reload, not a partial update.
            fragment.reloadRecords();
        }
    }

    /**
     * Takes loaded records, works out the earliest and latest days and redraws the chart.
     */
    private static class ChartRecordsListener implements DrinkRecordStore.RecordsListener {

        private final HistoryFragment fragment;

        public ChartRecordsListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onMessageRecordsLoaded(List<DailyRecord> records) {
            // Replaces the shared list that refreshChart, updateWeekIcons and updateStats all
            // read.
            fragment.records.clear();
            fragment.records.addAll(records);

            fragment.earliestCalendar = Calendar.getInstance();
            fragment.latestCalendar = Calendar.getInstance();
            // With no records, both bounds are now, so both arrows show they can go no further.
            if (fragment.records.size() == 0) {
                fragment.earliestCalendar.setTimeInMillis(DateUtils.now());
                fragment.latestCalendar.setTimeInMillis(DateUtils.now());
            } else {
                DailyRecord earliest = fragment.records.get(0);
                DailyRecord latest = fragment.records.get(0);
                for (int i = 1; i < fragment.records.size(); i++) {
                    DailyRecord r = fragment.records.get(i);
                    // The >= and <= comparisons let later entries win ties.
                    if (earliest.timestamp >= r.timestamp) {
                        earliest = r;
                    }
                    if (latest.timestamp <= r.timestamp) {
                        latest = r;
                    }
                }
                fragment.earliestCalendar.setTimeInMillis(earliest.timestamp);
                // The latest bound is never before now, so the user can always reach the current
                // month or year even with no record today.
                fragment.latestCalendar.setTimeInMillis(DateUtils.now() > latest.timestamp ? DateUtils.now() :
                        latest.timestamp);
            }

            // Redraws only the header and chart; the message, week icons and summary are left as
            // they are.
            fragment.updateHeader();

            refreshChart(fragment);
        }
    }

    /**
     * An inner (non-static) class, so it can read the enclosing fragment's activity and call
     * isAdded().
     */
    class RecordsMessageListener implements DrinkRecordStore.RecordsListener {

        private final HistoryFragment fragment;

        public RecordsMessageListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onMessageRecordsLoaded(List<DailyRecord> records) {
            // Records arrive later through the handler. Nothing is touched once activity is null
            // or isAdded() returns false.
            if (activity == null || !isAdded()) {
                return;
            }

            // Replaces the shared records list; everything below reads the new contents.
            fragment.records.clear();
            fragment.records.addAll(records);

            fragment.earliestCalendar = Calendar.getInstance();
            fragment.latestCalendar = Calendar.getInstance();
            if (fragment.records.size() == 0) {
                fragment.earliestCalendar.setTimeInMillis(DateUtils.now());
                fragment.latestCalendar.setTimeInMillis(DateUtils.now());
            } else {
                // Finds the earliest and latest records by timestamp; ties go to later entries.
                DailyRecord earliest = fragment.records.get(0);
                DailyRecord latest = fragment.records.get(0);
                for (int i = 1; i < fragment.records.size(); i++) {
                    DailyRecord r = fragment.records.get(i);
                    if (earliest.timestamp >= r.timestamp) {
                        earliest = r;
                    }
                    if (latest.timestamp <= r.timestamp) {
                        latest = r;
                    }
                }
                fragment.earliestCalendar.setTimeInMillis(earliest.timestamp);
                // The latest bound is the later of now and the newest record.
                fragment.latestCalendar.setTimeInMillis(DateUtils.now() > latest.timestamp ? DateUtils.now() :
                        latest.timestamp);
            }

            Calendar yesterdayCal = Calendar.getInstance();
            // Yesterday is the same time one calendar day earlier, in local time.
            yesterdayCal.add(Calendar.DATE, -1);
            float yesterdayProgress = 0;
            for (int i = 0; i < fragment.records.size(); i++) {
                if (DateUtils.isSameDay(yesterdayCal.getTimeInMillis(),
                        fragment.records.get(i).timestamp)) {
                    // If several records fall on yesterday, the last one in the list wins; the
                    // ratio is capped at 1.
                    yesterdayProgress = fragment.records.get(i).amount /
                            fragment.records.get(i).goal;
                    yesterdayProgress =
                            yesterdayProgress >= 1.0F ? 1.0F :
                                    yesterdayProgress;
                }
            }

            String message;
            Random random = new Random();
            // There are three message tiers. Below 0.6, one of three stock strings. From 0.6 to
            // below 0.8, the percentage plus one of two endings, or a stock string. From 0.8, the
            // percentage plus one of three endings. nextInt(3) picks 0, 1 or 2 with equal chance.
            if (yesterdayProgress >= 0.6F) {
                if (yesterdayProgress >= 0.6F &&
                        yesterdayProgress < 0.8F) {
                    // For example, a progress of 0.75 gives 75 and the text "<the_amount> 75%.
                    // <ending>".
                    float percentValue = (yesterdayProgress *
                            100);
                    switch (random.nextInt(3)) {
                        case 0:
                            message = new StringBuilder()
                                    .append(activity
                                            .getString(
                                                    R.string.the_amount))
                                    .append(" ")
                                    .append(Math.round(percentValue))
                                    .append("%. ").append(
                                            activity.getString(
                                                    R.string.keep_up))
                                    .toString();
                            break;
                        case 1 :
                            message = new StringBuilder()
                                    .append(activity
                                            .getString(
                                                    R.string.the_amount))
                                    .append(" ")
                                    .append(Math.round(percentValue))
                                    .append("%. ").append(
                                            activity.getString(
                                                    R.string.good_job))
                                    .toString();
                            break;
                        default:
                            message =
                                    activity.getString(R.string.i1);
                            break;
                    }
                } else {
                    float percentValue = (yesterdayProgress * 100);
                    switch (random.nextInt(3)) {
                        case 0:
                            message = new StringBuilder()
                                    .append(activity
                                            .getString(
                                                    R.string.the_amount))
                                    .append(" ")
                                    .append(Math.round(percentValue))
                                    .append("%. ").append(
                                            activity.getString(
                                                    R.string.goal_achieved))
                                    .toString();
                            break;
                        case 1:
                            message = new StringBuilder()
                                    .append(activity
                                            .getString(
                                                    R.string.the_amount))
                                    .append(" ")
                                    .append(Math.round(percentValue))
                                    .append("%. ").append(
                                            activity.getString(
                                                    R.string.proud_of_you))
                                    .toString();
                            break;
                        default:
                            message = new StringBuilder()
                                    .append(activity
                                            .getString(
                                                    R.string.the_amount))
                                    .append(" ")
                                    .append(Math.round(percentValue))
                                    .append("%. ").append(
                                            activity.getString(
                                                    R.string.excellent))
                                    .toString();
                            break;
                    }
                }
            } else {
                switch (random.nextInt(3)) {
                    case 0:
                        message = activity.getString(R.string.hw);
                        break;
                    case 1:
                        message = activity.getString(R.string.hx);
                        break;
                    default:
                        message = activity.getString(R.string.hy);
                        break;
                }
            }
            fragment.messageText.setText(message);

            // Order matters: updateHeader needs the bounds set above. updateWeekSummary calls
            // updateStats and may start another query.
            updateHeader();

            refreshChart(fragment);

            updateWeekIcons();

            updateWeekSummary();

        }
    }

    private static class WeekCountListener implements DrinkRecordStore.RecordsCallback {

        private final HistoryFragment fragment;

        public WeekCountListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onWeekRecordsLoaded(List<DrinkRecord> records) {
            // The number of individual drink records in the window, not the number of days.
            int recordTimes = records.size();
            int recordDays;

            // Recomputes the divisor the same way as updateWeekSummary, capped at 7.
            if (DateUtils.daysBetween(fragment.installCalendar.getTimeInMillis(),
                    DateUtils.now()) < 7) {
                recordDays = DateUtils.daysBetween(
                        fragment.installCalendar.getTimeInMillis(), DateUtils.now());
            } else {
                recordDays = 7;
            }

            // The average is rounded up: 15 drinks over 7 days is about 2.14, shown as 3.
            float daySipInAverage = (float) recordTimes / (float) recordDays;
            int timesPerDay = (int) Math.ceil(daySipInAverage);
            fragment.weekCountText.setText(timesPerDay + " " +
                    fragment.activity.getString(R.string.times_day) +
                    " / " + fragment.activity.getString(R.string.st_day));
        }
    }

    private static class ScrollTouchListener implements View.OnTouchListener {

        private final HistoryFragment fragment;

        public ScrollTouchListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                View contentView =
                        fragment.scrollView.getChildAt(0);
                // At the bottom means scrollY equals the content height minus the viewport height;
                // only then, and only while the flag is set, is it cleared.
                if (contentView != null && fragment.scrollAtEnd &&
                        fragment.scrollView.getScrollY()
                                == contentView.getMeasuredHeight() - fragment.scrollView.getHeight()) {
                    fragment.scrollAtEnd = false;
                }
            }
            // Returning false lets the ScrollView handle the touch itself.
            return false;
        }
    }

    private static class ModeClickListener implements View.OnClickListener {

        private final HistoryFragment fragment;

        private ModeClickListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            // Highlights weekButton and dims monthButton to mark month mode.
            fragment.weekButton.setTextColor(fragment.activity.getResources()
                    .getColor(R.color.ee));
            fragment.weekButton.setBackgroundResource(R.drawable.ax);

            fragment.monthButton.setTextColor(fragment.activity.getResources()
                    .getColor(R.color.gz));
            fragment.monthButton.setBackgroundResource(R.drawable.aw);

            // If the displayed year holds the latest date, jump to its month; otherwise, if it
            // holds the earliest record, jump to that month; otherwise the month is kept. This
            // needs a completed load.
            if (fragment.currentCalendar.get(Calendar.YEAR) == fragment.latestCalendar.get(Calendar.YEAR)) {
                fragment.currentCalendar.set(Calendar.MONTH, fragment.latestCalendar.get(Calendar.MONTH));
            } else if (fragment.currentCalendar.get(Calendar.YEAR) == fragment.earliestCalendar.get(Calendar.YEAR)) {
                fragment.currentCalendar.set(Calendar.MONTH, fragment.earliestCalendar.get(Calendar.MONTH));
            }

            // A label count of 5 puts the fragment in month mode for updateHeader and
            // refreshChart.
            fragment.xAxis.setLabelCount(5, true);

            fragment.updateHeader();
            refreshChart(fragment);
        }
    }

    private static class PrevClickListener implements View.OnClickListener {

        private final HistoryFragment fragment;

        private PrevClickListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {

            // In month mode this steps back one month, but does nothing when the earliest record
            // is already in the displayed month.
            if (fragment.xAxis.labelCount == 5) {
                if (DateUtils.isSameMonth(fragment.earliestCalendar.getTimeInMillis(),
                        fragment.currentCalendar.getTimeInMillis())) {
                    return;
                }
                fragment.currentCalendar.add(Calendar.MONTH, -1);
            } else {
                // In year mode it steps back one year, stopping at the earliest record's year.
                if (DateUtils.isSameYear(fragment.earliestCalendar.getTimeInMillis(),
                        fragment.currentCalendar.getTimeInMillis())) {
                    return;
                }
                fragment.currentCalendar.add(Calendar.YEAR, -1);
            }

            fragment.updateHeader();

            refreshChart(fragment);
        }
    }

    private static class NextClickListener implements View.OnClickListener {

        private final HistoryFragment fragment;

        private NextClickListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            // In month mode this steps forward one month, but does nothing when the latest bound
            // is already in the displayed month.
            if (fragment.xAxis.labelCount == 5) {
                if (DateUtils.isSameMonth(fragment.latestCalendar.getTimeInMillis(),
                        fragment.currentCalendar.getTimeInMillis())) {
                    return;
                }
                fragment.currentCalendar.add(Calendar.MONTH, 1);
            } else {
                // In year mode it steps forward one year, stopping at the latest bound's year.
                if (DateUtils.isSameYear(fragment.latestCalendar.getTimeInMillis(),
                        fragment.currentCalendar.getTimeInMillis())) {
                    return;
                }
                fragment.currentCalendar.add(Calendar.YEAR, 1);
            }

            fragment.updateHeader();

            refreshChart(fragment);
        }
    }

    private static class TabSelectListener implements View.OnClickListener {

        private final HistoryFragment fragment;

        private TabSelectListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            // Highlights monthButton and dims weekButton to mark year mode.
            fragment.monthButton.setTextColor(fragment.activity
                    .getResources().getColor(R.color.ee));
            fragment.monthButton.setBackgroundResource(R.drawable.ax);

            fragment.weekButton.setTextColor(fragment.activity
                    .getResources().getColor(R.color.gz));
            fragment.weekButton.setBackgroundResource(R.drawable.aw);

            // The same month adjustment as ModeClickListener, so a later switch back to month mode
            // lands within the loaded range.
            if (fragment.currentCalendar.get(Calendar.YEAR) ==
                    fragment.latestCalendar.get(Calendar.YEAR)) {

                fragment.currentCalendar.set(Calendar.MONTH,
                        fragment.latestCalendar.get(Calendar.MONTH));
            } else if (fragment.currentCalendar.get(Calendar.YEAR) ==
                    fragment.earliestCalendar.get(Calendar.YEAR)) {
                fragment.currentCalendar.set(Calendar.MONTH,
                        fragment.earliestCalendar.get(Calendar.MONTH));
            }

            // A label count of 12 is the year mode: refreshChart builds 12 monthly bars.
            fragment.xAxis.setLabelCount(12, true);

            fragment.updateHeader();

            refreshChart(fragment);
        }
    }

    private static class ActionClickListener implements View.OnClickListener {

        private final HistoryFragment fragment;

        private ActionClickListener(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            // The ad is shown only once it has loaded; a tap before that does nothing.
            if (fragment.adView.isLoaded()) {
                fragment.adView.delegate.show();
            }
        }
    }

    private static class PanelVisibilityCallback extends AdListener {

        private final HistoryFragment fragment;

        public PanelVisibilityCallback(HistoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onAdOpened() {
            // The gift image is hidden while the interstitial is on screen.
            fragment.giftImage.setVisibility(View.GONE);
        }

        @Override
        public final void onAdClosed() {
            // The gift image is shown again when the ad closes.
            fragment.giftImage.setVisibility(View.VISIBLE);
        }
    }

    // Accessors used by the top-level classes in this package
    // (RefreshCallback, TabSelectListener, ActionClickListener, PanelVisibilityCallback).

    static Handler getHandler(HistoryFragment fragment) {
        return fragment.handler;
    }

    /**
     * This static overload takes a fragment argument, so it is separate from Fragment's
     * no-argument getActivity(); it returns the context cast in onAttach.
     */
    static MainActivity getActivity(HistoryFragment fragment) {
        return fragment.activity;
    }

    static Button getWeekButton(HistoryFragment fragment) {
        return fragment.weekButton;
    }

    static Button getMonthButton(HistoryFragment fragment) {
        return fragment.monthButton;
    }

    /**
     * The returned axis's labelCount is the view-mode flag, so changing it changes how the header
     * and chart draw.
     */
    static XAxis getXAxis(HistoryFragment fragment) {
        return fragment.xAxis;
    }

    static void updateHeader(HistoryFragment fragment) {
        // Same precondition as the instance method: a load must have set earliestCalendar and
        // latestCalendar.
        fragment.updateHeader();
    }

    static ads.interstitial.InterstitialAd getAdView(HistoryFragment fragment) {
        return fragment.adView;
    }

    static ImageView getGiftImage(HistoryFragment fragment) {
        return fragment.giftImage;
    }
}
