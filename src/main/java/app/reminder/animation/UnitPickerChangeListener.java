/*
 * Swaps the weight picker between its pound and kilogram lists when the unit changes, keeping
 * roughly the same weight. Each branch reads the old index first and installs the new list and
 * range. It then converts the weight with rounding, clamps the result into the range and rewrites
 * the label with the matching unit string.
 */
package app.reminder.animation;

import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.SetupActivity;

import app.prefs.PreferenceHelper;

public class UnitPickerChangeListener implements NumberPickerView.OnValueChangeListener {

    public final SetupActivity activity;
    public final String[] lbValues;
    public final TextView textView;
    public final String[] kgValues;

    public UnitPickerChangeListener(SetupActivity activity, String[] lbValues, TextView textView, String[] kgValues) {
        this.activity = activity;
        this.lbValues = lbValues;
        this.textView = textView;
        this.kgValues = kgValues;
    }

    @Override
    public void onValueChange(NumberPickerView numberPickerView, int oldVal, int newVal) {
        // Unit value 1 means pounds; any other value is treated as kilograms.
        if (newVal == 1) {
            // Switched to pounds: convert the picked kilograms.
            int current = activity.weightPicker.getValue();
            activity.weightPicker.setDisplayedValues(lbValues);
            activity.weightPicker.setMinValue(0);
            activity.weightPicker.setMaxValue(lbValues.length - 1);
            int min = activity.weightPicker.getMinValue();
            int max = activity.weightPicker.getMaxValue();
            // Indices are weight minus one: index 69 is 70 kg, so the pound index is 70 times
            // LBS_PER_KG, rounded, minus one.
            int lb = Math.round(PreferenceHelper.LBS_PER_KG * (1f * (current + 1))) - 1;
            // Clamping puts a weight past either end of the list on its first or last entry.
            activity.weightPicker.setValue(lb > max ? max : lb >= min ? lb : min);
            textView.setText((lb + 1) + " " + activity.getString(R.string.eg));
        } else {
            // Switched to kilograms: convert the picked pounds.
            int lb = activity.weightPicker.getValue();
            activity.weightPicker.setMinValue(0);
            activity.weightPicker.setMaxValue(kgValues.length - 1);
            activity.weightPicker.setDisplayedValues(kgValues);
            int min = activity.weightPicker.getMinValue();
            int max = activity.weightPicker.getMaxValue();
            // The same index rule in reverse: pound index 153 becomes 154 divided by LBS_PER_KG,
            // rounded, minus one.
            int kg = Math.round((lb + 1) / PreferenceHelper.LBS_PER_KG) - 1;
            activity.weightPicker.setValue(kg > max ? max : kg >= min ? kg : min);
            textView.setText((kg + 1) + " " + activity.getString(R.string.ed));
        }
    }

}
