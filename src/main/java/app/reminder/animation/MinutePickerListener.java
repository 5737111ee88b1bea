/*
 * When the wake minute picker changes, the time label is rebuilt as hour:minute. The minute comes
 * from the new value and the hour from the activity's wake hour picker.
 */
package app.reminder.animation;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.sytenia.app.water.reminder.activity.SetupActivity;

public class MinutePickerListener implements NumberPickerView.OnValueChangeListener {
    public final SetupActivity.NavigationClickListener navigationListener;
    public final TextView timeText;

    public MinutePickerListener(SetupActivity.NavigationClickListener navigationListener, TextView timeText) {
        this.navigationListener = navigationListener;
        this.timeText = timeText;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        String hour;
        // Hours below 10 start from TextFormatter.newBuilder("0") with the hour appended. Hours of
        // 10 or more are converted to text directly.
        if (SetupActivity.getWakeHourPicker(this.navigationListener.activity).getValue() < 10) {
            StringBuilder sb = app.text.TextFormatter.newBuilder("0");
            sb.append(SetupActivity.getWakeHourPicker(this.navigationListener.activity).getValue());
            hour = sb.toString();
        } else {
            hour = SetupActivity.getWakeHourPicker(this.navigationListener.activity).getValue() + "";
        }
        // Minutes below 10 are built the same way as small hours, and larger values are converted
        // directly. Both parts are then joined with a colon.
        String minute = newVal < 10 ? app.text.TextFormatter.newBuilder("0").append(newVal).toString() : newVal + "";
        this.timeText.setText(hour + ":" + minute);
    }
}
