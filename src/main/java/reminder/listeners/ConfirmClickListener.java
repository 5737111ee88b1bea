package reminder.listeners;

import android.view.View;

import com.sytenia.app.water.reminder.MainActivity;

import com.sytenia.app.water.reminder.util.CupAnimations;

public class ConfirmClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The same back-pressed and delayed-action steps as ConfirmDialogListener, with the battery
        // settings opened first. This closes the missed-reminder dialog instead.
        CupAnimations.openBatterySettings(activity);
        MainActivity.setBackPressedOnce(activity, true);
        activity.missedReminderDialog.dismiss();
        MainActivity.scheduleDelayedActionFor(activity);
    }
}
