/*
 * When the wake hour picker changes, the time label is rebuilt as hour:minute. The hour comes from
 * the new value and the minute from the activity's wake minute picker.
 */
package app.reminder.animation;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.sytenia.app.water.reminder.activity.SetupActivity;

public class HourPickerListener implements NumberPickerView.OnValueChangeListener {
    public final SetupActivity.NavigationClickListener navigationListener;
    public final TextView timeText;

    public HourPickerListener(SetupActivity.NavigationClickListener navigationListener, TextView timeText) {
        this.navigationListener = navigationListener;
        this.timeText = timeText;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        StringBuilder sb;
        // Hours below 10 get a leading zero, so 7 becomes "07". Values of 10 or more are appended
        // unchanged, so 14 stays "14".
        if (newVal < 10) {
            sb = new StringBuilder();
            sb.append("0");
            sb.append(newVal);
        } else {
            sb = new StringBuilder();
            sb.append(newVal);
            sb.append("");
        }
        String hour = sb.toString();
        // The minute is read from the activity's wake minute picker, not from this event. Values
        // below 10 start from TextFormatter.newBuilder("0") and have the value appended. Larger
        // values become plain text.
        String minute = SetupActivity.getWakeMinutePicker(navigationListener.activity).getValue() < 10 ? app.text.TextFormatter.newBuilder("0").append(SetupActivity.getWakeMinutePicker(navigationListener.activity).getValue()).toString() : SetupActivity.getWakeMinutePicker(navigationListener.activity).getValue() + "";
        timeText.setText(hour + ":" + minute);
    }
}
