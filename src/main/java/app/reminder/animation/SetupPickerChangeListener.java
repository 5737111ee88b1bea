/*
 * Rewrites a label with the picked weight and its unit whenever a watched picker changes.
 */
package app.reminder.animation;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.SetupActivity;

public class SetupPickerChangeListener implements NumberPickerView.OnValueChangeListener {

    public final SetupActivity activity;
    public final TextView textView;

    public SetupPickerChangeListener(SetupActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onValueChange(NumberPickerView numberPickerView, int oldVal, int newVal) {
        // Reads the activity's pickers rather than newVal; picker values are zero-based, so value
        // 59 shows as 60.
        int current = activity.weightPicker.getValue();
        // Unit value 1 takes the R.string.eg suffix, and any other value takes R.string.ed.
        if (activity.unitPicker.getValue() == 1) {
            textView.setText((current + 1) + " " + activity.getString(R.string.eg));
        } else {
            textView.setText((current + 1) + " " + activity.getString(R.string.ed));
        }
    }

}
