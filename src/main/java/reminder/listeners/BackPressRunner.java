/*
 * A Runnable that calls onBackPressed on the activity given at construction, so a back press can
 * be scheduled anywhere a Runnable is accepted.
 */
package reminder.listeners;

import com.sytenia.app.water.reminder.MainActivity;

public class BackPressRunner implements Runnable {
    public final MainActivity activity;

    public BackPressRunner(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onBackPressed();
    }
}
