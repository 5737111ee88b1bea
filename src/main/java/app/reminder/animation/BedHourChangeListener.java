package app.reminder.animation;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Bed-time counterpart of HourPickerListener: rewrites the time text from the new hour and the
 * bed minute picker's current value.
 */
public class BedHourChangeListener implements NumberPickerView.OnValueChangeListener {
    public final SetupActivity activity;
    public final TextView timeText;

    public BedHourChangeListener(SetupActivity activity, TextView timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        String hour = newVal < 10 ? "0" + newVal : newVal + "";
        int minuteValue = activity.bedMinutePicker.getValue();
        String minute = minuteValue < 10 ? "0" + minuteValue : minuteValue + "";
        timeText.setText(hour + ":" + minute);
    }
}
