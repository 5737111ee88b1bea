package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.SetupActivity;

public class PickerIncrementTask implements Runnable {
    public final SetupActivity activity;

    public PickerIncrementTask(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public final void run() {
        int minValue = SetupActivity.getBedHourPicker(activity).getMinValue();
        int maxValue = SetupActivity.getBedHourPicker(activity).getMaxValue();
        int currentValue = SetupActivity.getBedHourPicker(activity).getValue() + 1;
        // Step one up, clamped to the picker's range.
        if (currentValue > maxValue) {
            minValue = maxValue;
        } else if (currentValue >= minValue) {
            minValue = currentValue;
        }
        // Example: with range 1–12, a value of 12 stays 12 and does not wrap. A value below the
        // minimum lands on the minimum.
        SetupActivity.getBedHourPicker(activity).setValue(minValue);
    }
}
