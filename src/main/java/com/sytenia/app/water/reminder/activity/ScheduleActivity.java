/*
 * Shows the stored alarms in a RecyclerView whose position 0 is a header, so alarm i of
 * scheduleItems always sits at adapter position i + 1, and every path here converts between the
 * two. onCreate loads scheduleItems and builds the EditHandler, adapter and ScrollObserver that
 * the later clicks all reach through the activity's fields, so it must run before any of them.
 * Adding an alarm or changing a time goes from EditHandler's TimePickerDialog into Callback, which
 * writes through AlarmUpdater, reinserts at sortedIndex, sets scrollPosition and notifies the
 * adapter. Switch, delete and row taps are handled in ScheduleViewHolder. The adapter keeps one
 * open row in expandedPosition, animating open and close with ValueAnimator sets while
 * onBindViewHolder draws the same end states for rebound rows.
 */
package com.sytenia.app.water.reminder.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.schedule.DaysOfWeekSettingView;
import com.sytenia.app.water.reminder.activity.schedule.WeekInfo;
import com.sytenia.app.water.reminder.activity.schedule.recycler.SmoothScrollGridLayoutManager;
import com.sytenia.app.water.reminder.database.Alarm;
import com.sytenia.app.water.reminder.database.alarm.AlarmDbHelper;
import com.sytenia.app.water.reminder.database.alarm.AlarmUpdater;
import com.sytenia.app.water.reminder.util.AdFactory;
import com.sytenia.app.water.reminder.util.CupAnimations;

import java.util.List;

import ads.interstitial.AdBanner;
import app.reminder.animation.ExpandDetailAlphaListener;
import app.reminder.animation.CollapseDetailAlphaListener;
import app.reminder.animation.ExpandColorListener;
import app.reminder.animation.CollapseColorListener;
import app.reminder.animation.DayToggleListener;
import app.reminder.animation.ExpandTranslationListener;
import app.reminder.animation.CollapseTranslationListener;
import app.reminder.animation.CollapseSummaryAlphaListener;
import app.reminder.animation.GridScrollPositionTask;
import app.reminder.animation.ExpandSummaryAlphaListener;
import app.reminder.animation.ScheduleBackClickListener;
import app.reminder.animation.ScheduleBannerAdListener;
import app.reminder.animation.ScrollToExistingOnAddTask;
import app.reminder.animation.ScrollToMovedAlarmTask;
import app.reminder.animation.ScrollToExistingOnEditTask;
import app.reminder.util.DensityUtils;
import app.util.DateUtils;

/**
 * The reminder alarms list (the Alarms table): a header row, then one row per alarm, earliest
 * first. A row opens to its days of the week and delete; its time opens a time picker; its switch
 * turns it on or off; the button adds an alarm. Every change is stored at once.
 */
public class ScheduleActivity extends AppCompatActivity {

    /**
     * Row heights in dp, turned into pixels with DensityUtils.dpToPx; onBindViewHolder and both
     * animator sets run between these two values, so changing one changes both the resting and the
     * animated height.
     */
    public static final int COLLAPSED_DP = 60;
    public static final int EXPANDED_DP = 100;

    /**
     * Read from the database in onCreate and kept in ascending hour * 60 + minute order, which
     * sortedIndex relies on; the adapter reads it directly, showing item i at position i + 1.
     */
    public List<Alarm> scheduleItems;
    public RecyclerView recyclerView;
    public ScheduleAdapter adapter;
    public EditHandler editHandler;
    public View bottomView;
    public AdBanner adView;
    /**
     * The adapter position the list last scrolled to or should scroll to.
     */
    public int scrollPosition;

    /**
     * Static accessors returning the activity's live fields, not copies.
     */
    public static RecyclerView getRecyclerView(ScheduleActivity activity) {
        return activity.recyclerView;
    }

    public static int getScrollPosition(ScheduleActivity activity) {
        return activity.scrollPosition;
    }

    public static List<Alarm> getScheduleItems(ScheduleActivity activity) {
        return activity.scheduleItems;
    }

    public static ScheduleAdapter getAdapter(ScheduleActivity activity) {
        return activity.adapter;
    }

    public static View getBottomView(ScheduleActivity activity) {
        return activity.bottomView;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the language from WaterApp.appHelper, so strings and layouts
        // of this activity follow the app's language setting.
        super.attachBaseContext(WaterApp.appHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        findViewById(R.id.schedule_back).setOnClickListener(new ScheduleBackClickListener(this));
        // Must come before the adapter is created: getItemCount and onBindViewHolder read
        // scheduleItems on every layout.
        scheduleItems = AlarmDbHelper.readAlarms(this);
        editHandler = new EditHandler(this);
        recyclerView = findViewById(R.id.schedule_list);
        recyclerView.setLayoutManager(new SmoothScrollGridLayoutManager(this, 1));
        adapter = new ScheduleAdapter(this);
        // The observer overrides only onItemRangeInserted, so changes, removals and full rebinds
        // never trigger its scroll.
        adapter.registerAdapterDataObserver(new ScrollObserver(this));
        recyclerView.setAdapter(adapter);
        FloatingActionButton fab = findViewById(R.id.schedule_add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editHandler.addAlarm();
            }
        });
        bottomView = findViewById(R.id.schedule_bottom);
        adView = AdFactory.createBanner(this, getString(R.string.banner_bottom_all_screen), new ScheduleBannerAdListener(this, fab));
        AdFactory.addBanner((ViewGroup) bottomView, adView);
    }

    @Override
    public void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, after being paused and resumed along
        // with the activity.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * The index at which an alarm at this time keeps the list in time order.
     */
    public final int sortedIndex(int hour, int minute) {
        // Counts alarms strictly earlier in minutes after midnight. With 07:00, 09:30 and 12:00
        // listed, 10:15 (615) passes 420 and 570 and stops at 720, returning 2, so it lands before
        // 12:00; an equal time would stop the loop and land before its twin.
        int index = 0;
        while (index < scheduleItems.size() && scheduleItems.get(index).hour * 60 + scheduleItems.get(index).minute < hour * 60 + minute) {
            index++;
        }
        return index;
    }

    /**
     * The index of the alarm at this time, or -1.
     */
    public final int indexOf(int hour, int minute) {
        // Linear scan returning the first alarm whose hour and minute both match.
        for (int i = 0; i < scheduleItems.size(); i++) {
            if (scheduleItems.get(i).hour == hour && scheduleItems.get(i).minute == minute) {
                return i;
            }
        }
        return -1;
    }

    public static String formatAlarmTime(Alarm alarm) {
        // Adds the time of day to today's midnight and formats it as HH:mm; hour 7, minute 5 adds
        // 425 minutes, 25,500,000 ms, shown as 07:05.
        return DateUtils.formatTime(DateUtils.getTodayStart() + DateUtils.toTimeOfDay(alarm.hour, alarm.minute));
    }

    public static String formatDays(Alarm alarm) {
        // Tests selectedDays against WeekInfo.DAY_MASKS for days 0 to 6 in order, joining short
        // weekday names with single spaces; with no day bit set the result is an empty string.
        StringBuilder builder = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            if ((alarm.weekInfo.selectedDays & WeekInfo.DAY_MASKS[day]) != 0) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(CupAnimations.getWeekdayName(day, true));
            }
        }
        return builder.toString();
    }

    /**
     * Opens the time picker to add an alarm or to change one; its Callback stores the result.
     */
    public static class EditHandler {
        public final ScheduleActivity activity;

        public EditHandler(ScheduleActivity activity) {
            this.activity = activity;
        }

        public void addAlarm() {
            // A new alarm opens the picker at 12:00, and index -1 tells Callback to add rather
            // than move.
            showPicker(-1, 12, 0);
        }

        public void editAlarm(int index) {
            // index is a list index, the adapter position minus 1, and the picker starts at that
            // alarm's current time.
            showPicker(index, activity.scheduleItems.get(index).hour, activity.scheduleItems.get(index).minute);
        }

        public final void showPicker(int index, int hour, int minute) {
            // The clock style follows the device's 24-hour setting; Callback keeps the index given
            // when the dialog opened.
            new TimePickerDialog(activity, new Callback(this, index), hour, minute,
                    DateFormat.is24HourFormat(activity)).show();
        }

        /**
         * Stores the picked time: a new alarm (index -1) or the alarm at index moved to it. A time
         * some alarm already has only scrolls to that alarm.
         */
        public static class Callback implements TimePickerDialog.OnTimeSetListener {
            public final EditHandler parent;
            public final int index;

            public Callback(EditHandler parent, int index) {
                this.parent = parent;
                this.index = index;
            }

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                ScheduleActivity activity = parent.activity;
                // No two alarms end up at the same time: a picked time that any alarm already has,
                // including an edited alarm left at its own time, only sets scrollPosition to that
                // row (list index + 1) and posts a scroll task chosen by whether this was an add
                // or an edit.
                int existing = activity.indexOf(hourOfDay, minute);
                if (existing != -1) {
                    activity.scrollPosition = existing + 1;
                    activity.recyclerView.post(index == -1 ? new ScrollToExistingOnAddTask(this) : new ScrollToExistingOnEditTask(this));
                    return;
                }
                if (index == -1) {
                    // Stored through AlarmUpdater before entering the list. With 07:00 and 12:00
                    // listed, 09:00 gets list index 1 and adapter position 2; getItemCount becomes
                    // 4, so positions 3 onward, a count of 4 - 1 - 2 = 1, are rebound.
                    // expandedPosition is cleared because every row after the insert shifts.
                    Alarm alarm = new Alarm(hourOfDay, minute);
                    AlarmUpdater.getInstance().addAlarm(activity, alarm);
                    int position = activity.sortedIndex(hourOfDay, minute);
                    activity.scheduleItems.add(position, alarm);
                    activity.scrollPosition = position + 1;
                    activity.adapter.expandedPosition = -1;
                    // The ScrollObserver brings the new row into view.
                    activity.adapter.notifyItemInserted(position + 1);
                    // Later rows move down one, so their day listeners need their new index.
                    activity.adapter.notifyItemRangeChanged(position + 2, activity.adapter.getItemCount() - position - 2);
                    return;
                }
                // Removed before sortedIndex runs so the old entry can't affect where the new one
                // goes; the replacement keeps the old enabled state and day bits, and AlarmUpdater
                // receives both. Since the row may move anywhere, the whole list is rebound and
                // the scroll is posted rather than run now.
                Alarm old = activity.scheduleItems.remove(index);
                Alarm alarm = new Alarm(old.enabled, hourOfDay, minute, old.weekInfo.selectedDays);
                AlarmUpdater.getInstance().updateAlarm(activity, alarm, old);
                int position = activity.sortedIndex(hourOfDay, minute);
                activity.scheduleItems.add(position, alarm);
                activity.scrollPosition = position + 1;
                activity.adapter.expandedPosition = -1;
                activity.adapter.notifyDataSetChanged();
                activity.recyclerView.post(new ScrollToMovedAlarmTask(this));
            }
        }
    }

    /**
     * Brings a newly inserted row into view.
     */
    public static class ScrollObserver extends RecyclerView.AdapterDataObserver {
        public final ScheduleActivity activity;

        public ScrollObserver(ScheduleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Posted so the scroll waits until the current insert has been handled; in this
            // activity only Callback's add path calls notifyItemInserted.
            activity.recyclerView.post(new GridScrollPositionTask(this));
        }
    }

    public static class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ScheduleActivity activity;
        /**
         * The open row, -1 when all are closed.
         */
        public int expandedPosition = -1;

        public ScheduleAdapter(ScheduleActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // One more than the alarms for the header, so an empty alarm list still shows the
            // header row.
            return activity.scheduleItems.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header at position 0; every other position is an alarm row.
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            if (viewType == 0) {
                // The header needs no binding, and an anonymous subclass is used because
                // RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_schedule_header, parent, false)) {
                };
            }
            return new ScheduleViewHolder(inflater.inflate(R.layout.item_schedule, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (position == 0) {
                return;
            }
            ScheduleViewHolder holder = (ScheduleViewHolder) viewHolder;
            Alarm alarm = activity.scheduleItems.get(position - 1);
            holder.timeText.setText(formatAlarmTime(alarm));
            holder.daysText.setText(formatDays(alarm));
            // The listener is detached before setChecked so restoring a recycled row's switch does
            // not fire onCheckedChanged and write the alarm back through AlarmUpdater.
            holder.enableSwitch.setOnCheckedChangeListener(null);
            holder.enableSwitch.setChecked(alarm.enabled);
            holder.enableSwitch.setOnCheckedChangeListener(holder);
            holder.daysView.setWeekInfo(alarm.weekInfo);
            // A fresh day listener carries the position of this bind, which is why inserts and
            // deletes rebind every later row.
            holder.daysView.setOnDaysOfWeekSettingChangedListener(new DayToggleListener(this, position));
            // Draws the resting state the animators end in, from expandedPosition alone, so
            // rebound or recycled rows match: the slide view's offset is 0 when open and the pixel
            // value of 60 - 100 = -40 dp when closed.
            boolean expanded = position == expandedPosition;
            int height = DensityUtils.dpToPx(expanded ? EXPANDED_DP : COLLAPSED_DP);
            holder.backgroundView.getLayoutParams().height = height;
            holder.backgroundView.requestLayout();
            holder.slideView.setTranslationY(height - DensityUtils.dpToPx(EXPANDED_DP));
            holder.detailView.setAlpha(expanded ? 1f : 0f);
            holder.daysText.setAlpha(expanded ? 0f : 1f);
            holder.expandView.setAlpha(expanded ? 0f : 1f);
            holder.backgroundView.setBackgroundColor(activity.getResources().getColor(expanded ? R.color.schedule_item_open : R.color.schedule_item));
        }

        public final void expand(ScheduleViewHolder holder) {
            // Four animators run together for 300 ms, each with its own update listener given this
            // adapter and holder: height from collapsed to expanded, 0 to 1 for the detail, 1 to 0
            // for the summary and the background colour from closed to open.
            ValueAnimator height = ValueAnimator.ofInt(DensityUtils.dpToPx(COLLAPSED_DP), DensityUtils.dpToPx(EXPANDED_DP));
            height.addUpdateListener(new ExpandTranslationListener(this, holder));
            ValueAnimator detail = ValueAnimator.ofFloat(0f, 1f);
            detail.addUpdateListener(new ExpandDetailAlphaListener(this, holder));
            ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f);
            fade.addUpdateListener(new ExpandSummaryAlphaListener(this, holder));
            ValueAnimator color = ValueAnimator.ofArgb(activity.getResources().getColor(R.color.schedule_item),
                    activity.getResources().getColor(R.color.schedule_item_open));
            color.addUpdateListener(new ExpandColorListener(this, holder));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(height, detail, fade, color);
            set.setDuration(300).start();
        }

        public final void collapse(ScheduleViewHolder holder) {
            // The days summary is refreshed before it fades back in, since the days may have been
            // changed while the row was open; collapse then plays the expand ranges in reverse.
            holder.daysText.setText(formatDays(activity.scheduleItems.get(holder.getAdapterPosition() - 1)));
            ValueAnimator height = ValueAnimator.ofInt(DensityUtils.dpToPx(EXPANDED_DP), DensityUtils.dpToPx(COLLAPSED_DP));
            height.addUpdateListener(new CollapseTranslationListener(this, holder));
            ValueAnimator detail = ValueAnimator.ofFloat(1f, 0f);
            detail.addUpdateListener(new CollapseDetailAlphaListener(this, holder));
            ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
            fade.addUpdateListener(new CollapseSummaryAlphaListener(this, holder));
            ValueAnimator color = ValueAnimator.ofArgb(activity.getResources().getColor(R.color.schedule_item_open),
                    activity.getResources().getColor(R.color.schedule_item));
            color.addUpdateListener(new CollapseColorListener(this, holder));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(height, detail, fade, color);
            set.setDuration(300).start();
        }

        public class ScheduleViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
            public FrameLayout backgroundView;
            public View slideView;
            public View detailView;
            public TextView timeText;
            public TextView daysText;
            public View expandView;
            public SwitchCompat enableSwitch;
            public DaysOfWeekSettingView daysView;

            public ScheduleViewHolder(View itemView) {
                super(itemView);
                backgroundView = (FrameLayout) itemView;
                slideView = itemView.findViewById(R.id.schedule_slide);
                detailView = itemView.findViewById(R.id.schedule_detail);
                timeText = itemView.findViewById(R.id.schedule_time);
                daysText = itemView.findViewById(R.id.schedule_days);
                expandView = itemView.findViewById(R.id.schedule_expand);
                enableSwitch = itemView.findViewById(R.id.schedule_switch);
                daysView = itemView.findViewById(R.id.schedule_days_setting);
                // Row, time text and delete button share this holder's onClick, which tells them
                // apart by view id.
                itemView.findViewById(R.id.schedule_row).setOnClickListener(this);
                timeText.setOnClickListener(this);
                itemView.findViewById(R.id.schedule_delete).setOnClickListener(this);
            }

            public static View getBackgroundView(ScheduleViewHolder holder) {
                return holder.backgroundView;
            }

            public static View getSlideView(ScheduleViewHolder holder) {
                return holder.slideView;
            }

            public static View getDetailView(ScheduleViewHolder holder) {
                return holder.detailView;
            }

            public static View getDaysText(ScheduleViewHolder holder) {
                return holder.daysText;
            }

            public static View getExpandView(ScheduleViewHolder holder) {
                return holder.expandView;
            }

            @Override
            public void onClick(View view) {
                // A position under 1 is the header or a holder no longer bound
                // (RecyclerView.NO_POSITION is -1), so the tap is ignored.
                int position = getAdapterPosition();
                if (position < 1) {
                    return;
                }
                if (view.getId() == R.id.schedule_time) {
                    activity.editHandler.editAlarm(position - 1);
                } else if (view.getId() == R.id.schedule_delete) {
                    // Deleted through AlarmUpdater and removed from the list in one step; no row
                    // stays open afterwards.
                    AlarmUpdater.getInstance().deleteAlarm(activity, activity.scheduleItems.remove(position - 1));
                    expandedPosition = -1;
                    notifyItemRemoved(position);
                    // Later rows move up one, so their day listeners need their new index.
                    notifyItemRangeChanged(position, getItemCount() - position);
                } else if (position == expandedPosition) {
                    expandedPosition = -1;
                    collapse(this);
                } else {
                    // Opening a row closes the open one: animated when its holder is on screen,
                    // otherwise rebound via notifyItemChanged, which by the time it binds sees
                    // expandedPosition already moved to the new row and draws the old one closed.
                    RecyclerView.ViewHolder open = expandedPosition == -1 ? null
                            : activity.recyclerView.findViewHolderForAdapterPosition(expandedPosition);
                    if (open instanceof ScheduleViewHolder) {
                        collapse((ScheduleViewHolder) open);
                    } else if (expandedPosition != -1) {
                        notifyItemChanged(expandedPosition);
                    }
                    expandedPosition = position;
                    expand(this);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs only for user toggles, since binding detaches this listener; the alarm is
                // changed in place and passed to AlarmUpdater as both the new and the old alarm.
                int position = getAdapterPosition();
                if (position < 1) {
                    return;
                }
                Alarm alarm = activity.scheduleItems.get(position - 1);
                alarm.enabled = isChecked;
                AlarmUpdater.getInstance().updateAlarm(activity, alarm, alarm);
            }
        }
    }
}
