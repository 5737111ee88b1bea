package reminder.listeners.animation;

import android.view.View;

import com.sytenia.app.water.reminder.activity.FAQActivity;

/**
 * Makes the FAQ screen's back arrow act like the system back button.
 */
public class BackClickListener implements View.OnClickListener {

    public final FAQActivity activity;

    public BackClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
