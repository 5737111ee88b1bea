/*
 * Moves the weight picker up by one step, kept within the picker's current range.
 */
package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.SetupActivity;

public class SetupPickerIncrementRunnable implements Runnable {

    public final SetupActivity activity;

    public SetupPickerIncrementRunnable(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int min = activity.weightPicker.getMinValue();
        int max = activity.weightPicker.getMaxValue();
        int current = activity.weightPicker.getValue() + 1;
        // At the top, with max 199 and value 199, 200 is held at 199, so repeated runs stop there.
        activity.weightPicker.setValue(current > max ? max : current >= min ? current : min);
    }

}
