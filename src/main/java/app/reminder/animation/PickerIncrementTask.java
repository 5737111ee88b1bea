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
        // Step one up; past the maximum it rolls round to the minimum (23 on to 0).
        if (currentValue <= maxValue && currentValue >= minValue) {
            minValue = currentValue;
        }
        // Example: with range 1–12, a value of 12 wraps to 1. A value below the minimum lands on
        // the minimum.
        SetupActivity.getBedHourPicker(activity).setValue(minValue);
    }
}
