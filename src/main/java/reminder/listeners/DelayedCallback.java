/*
 * A Runnable that, when run, sets PreferenceHelper's refresh-bar flag to true.
 */
package reminder.listeners;

import com.sytenia.app.water.reminder.MainActivity;

import app.prefs.PreferenceHelper;

public class DelayedCallback implements Runnable {

    public DelayedCallback(MainActivity activity) {
    }

    @Override
    public void run() {
        PreferenceHelper.setRefreshBar(true);
    }
}
