/*
 * Handles the exit dialog's confirm button. It marks back as pressed once on the activity,
 * dismisses the exit dialog and schedules the activity's delayed action.
 */
package reminder.listeners;

import android.content.DialogInterface;

import com.sytenia.app.water.reminder.MainActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before the dismiss and the scheduling, so it is already true by the time
        // the scheduled action runs.
        MainActivity.setBackPressedOnce(activity, true);
        MainActivity.getExitDialog(activity).dismiss();
        MainActivity.scheduleDelayedActionFor(activity);
    }
}
