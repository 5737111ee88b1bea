/*
 * A click handler that closes the activity's missed-reminder dialog.
 */
package reminder.listeners;

import android.view.View;

import com.sytenia.app.water.reminder.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The field is read at click time, so this closes whichever dialog the activity holds
        // then; a null field throws NullPointerException.
        activity.missedReminderDialog.dismiss();
    }
}
