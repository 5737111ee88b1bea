/*
 * Shows a one-row grid of seven weekday cells for one alarm's repeat days, held as a bitmask in
 * WeekInfo.selectedDays. A tap on a cell goes through DayViewHolder to
 * DayToggleListener.toggleDay, which flips that day's bits and rebinds the cell. It then writes
 * the new mask into the schedule's alarm chosen by the changed listener and saves that alarm
 * through AlarmUpdater. setWeekInfo must be called before the cells bind, because binding reads
 * weekInfo without a null check. The static getters let the inner classes reach the view's fields.
 */
package com.sytenia.app.water.reminder.activity.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.ScheduleActivity;
import com.sytenia.app.water.reminder.database.Alarm;
import com.sytenia.app.water.reminder.database.alarm.AlarmUpdater;
import com.sytenia.app.water.reminder.util.CupAnimations;

import app.layout.DaysOfWeekGridLayoutManager;

public class DaysOfWeekSettingView extends FrameLayout {
    public Context context;
    /**
     * Null until setWeekInfo. Both binding and toggling read and change this object directly.
     */
    public WeekInfo weekInfo;
    /**
     * toggleDay reads this to find which alarm in ScheduleActivity receives the new mask.
     */
    public OnDaysOfWeekSettingChangedListener onChangedListener;
    public DaysAdapter adapter;

    public interface OnDaysOfWeekSettingChangedListener {
    }

    class DaysAdapter extends RecyclerView.Adapter {
        public final DaysOfWeekSettingView owner;
        public OnDayClickListener listener;

        class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView imageView;
            public TextView textView;
            public ViewGroup container;

            public DayViewHolder(View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.bg);
                this.textView = itemView.findViewById(R.id.f_);
                this.container = itemView.findViewById(R.id.ed);
                this.container.setOnClickListener(this);
            }

            @Override
            public final void onClick(View v) {
                // Clicks that arrive while the holder has no adapter position are ignored, for
                // example while its item is being laid out again.
                if (DaysAdapter.this.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((DayToggleListener) DaysAdapter.this.listener).toggleDay(getAdapterPosition());
                }
            }
        }

        public DaysAdapter(DaysOfWeekSettingView owner, DaysOfWeekGridLayoutManager layoutManager) {
            this.owner = owner;
        }

        @Override
        public final int getItemCount() {
            // The count is fixed at seven, and each position indexes WeekInfo.DAY_MASKS as a day.
            return 7;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int day) {
            DayViewHolder vh = (DayViewHolder) holder;
            if (day >= 0 && day <= 7) {
                // A cell shows as selected (drawable br, color gz) when its day's mask is in
                // getDays(). Otherwise it gets drawable bu and color d_.
                if (DaysOfWeekSettingView.getWeekInfo(owner).getDays().contains(WeekInfo.DAY_MASKS[day])) {
                    vh.imageView.setImageResource(R.drawable.br);
                    vh.textView.setTextColor(DaysOfWeekSettingView.getViewContext(owner).getResources().getColor(R.color.gz));
                } else {
                    vh.imageView.setImageResource(R.drawable.bu);
                    vh.textView.setTextColor(DaysOfWeekSettingView.getViewContext(owner).getResources().getColor(R.color.d_));
                }
                vh.textView.setText(CupAnimations.getWeekdayName(day, true));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DayViewHolder(LayoutInflater.from(DaysOfWeekSettingView.getViewContext(owner)).inflate(R.layout.day_of_week, parent, false));
        }
    }

    class DayToggleListener implements OnDayClickListener {
        public final DaysOfWeekSettingView owner;

        public DayToggleListener(DaysOfWeekSettingView owner) {
            this.owner = owner;
        }

        public final void toggleDay(int day) {
            // A tap is refused when the mask equals this day's mask alone, so the last selected
            // day cannot be cleared and at least one day always remains.
            if (day >= 0 && day <= 7 && DaysOfWeekSettingView.getWeekInfo(owner).selectedDays != WeekInfo.DAY_MASKS[day]) {
                if (DaysOfWeekSettingView.getWeekInfo(owner).getDays().contains(WeekInfo.DAY_MASKS[day])) {
                    // XOR with -1 is bitwise NOT, so the AND clears only this day's bits. For a
                    // mask of 0b0010 and selectedDays of 0b0110, the result is 0b0100.
                    DaysOfWeekSettingView.getWeekInfo(owner).selectedDays &= WeekInfo.DAY_MASKS[day] ^ -1;
                } else {
                    // The OR adds this day's bits and keeps the other days.
                    DaysOfWeekSettingView.getWeekInfo(owner).selectedDays |= WeekInfo.DAY_MASKS[day];
                }
                // Only the toggled cell is rebound, so it picks up its new drawable and color.
                DaysOfWeekSettingView.getAdapter(owner).notifyItemRangeChanged(day, 1);
                OnDaysOfWeekSettingChangedListener onDaysOfWeekSettingChangedListener = DaysOfWeekSettingView.getOnChangedListener(owner);
                // The mask is read after the change, so the alarm receives the updated value.
                int selectedDays = DaysOfWeekSettingView.getWeekInfo(owner).selectedDays;
                app.reminder.animation.DayToggleListener daysChangedListener = (app.reminder.animation.DayToggleListener) onDaysOfWeekSettingChangedListener;
                // dayIndex is used as a 1-based index into the schedule's alarm list. The changed
                // listener must be an app.reminder.animation.DayToggleListener or this cast throws.
                Alarm alarm = ScheduleActivity.getScheduleItems(daysChangedListener.owner.activity).get(daysChangedListener.dayIndex - 1);
                // The list item is changed in place. AlarmUpdater then gets this edited alarm
                // along with a new Alarm built from the same hour and minute.
                alarm.weekInfo.selectedDays = selectedDays;
                AlarmUpdater.getInstance().updateAlarm(daysChangedListener.owner.activity, alarm, new Alarm(alarm.hour, alarm.minute));
            }
        }
    }

    public interface OnDayClickListener {
    }

    public DaysOfWeekSettingView(Context context) {
        this(context, null, 0);
    }

    public DaysOfWeekSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setWeekInfo(WeekInfo weekInfo) {
        this.weekInfo = weekInfo;
        // Rebinds all seven cells against the new mask.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * These static accessors are how DaysAdapter and DayToggleListener reach the view's fields.
     */
    public static WeekInfo getWeekInfo(DaysOfWeekSettingView view) {
        return view.weekInfo;
    }

    public void setOnDaysOfWeekSettingChangedListener(OnDaysOfWeekSettingChangedListener listener) {
        this.onChangedListener = listener;
    }

    public static OnDaysOfWeekSettingChangedListener getOnChangedListener(DaysOfWeekSettingView view) {
        return view.onChangedListener;
    }

    public DaysOfWeekSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated with this frame as its parent, so the findViewById below finds
        // the RecyclerView inside it.
        inflate(this.context, R.layout.recycler_day, this);
        RecyclerView recyclerView = this.findViewById(R.id.o_);
        // The adapter constructor keeps only the owner, and the grid layout manager is attached
        // separately below.
        this.adapter = new DaysAdapter(this, null);
        // The adapter's click path reaches toggleDay only through this listener, so it is set
        // before the adapter is attached.
        this.adapter.listener = new DayToggleListener(this);
        recyclerView.setAdapter(this.adapter);
        // The adapter's size never changes from seven, so the RecyclerView's own size does not
        // depend on content updates.
        recyclerView.setHasFixedSize(true);
        // The grid takes no part in its parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // Seven spans place all seven days in a single row.
        recyclerView.setLayoutManager(new DaysOfWeekGridLayoutManager(this, this.context, 7));
    }

    public static DaysAdapter getAdapter(DaysOfWeekSettingView view) {
        return view.adapter;
    }

    public static Context getViewContext(DaysOfWeekSettingView view) {
        return view.context;
    }
}
