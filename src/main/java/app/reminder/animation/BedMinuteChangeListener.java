/*
 * Rebuilds the bed-time text as "HH:MM" each time the bed minute picker changes, reading the hour
 * from the bed hour picker through the activity at that moment.
 */
package app.reminder.animation;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Bed-time counterpart of MinutePickerListener: newVal is the minute, and the hour comes from the
 * bed hour picker.
 */
public class BedMinuteChangeListener implements NumberPickerView.OnValueChangeListener {
    public final SetupActivity activity;
    public final TextView timeText;

    public BedMinuteChangeListener(SetupActivity activity, TextView timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        int hourValue = SetupActivity.getBedHourPicker(activity).getValue();
        // Each part gets a leading zero only below 10, so hour 7 with minute 5 gives "07:05".
        String hour = hourValue < 10 ? "0" + hourValue : hourValue + "";
        String minute = newVal < 10 ? "0" + newVal : newVal + "";
        timeText.setText(hour + ":" + minute);
    }
}
