/*
 * Starts the health screen when the view is clicked, building the intent from the fragment's main
 * activity and launching it through the fragment.
 */
package app.history;

import android.content.Intent;
import android.view.View;

import com.sytenia.app.water.reminder.activity.HealthActivity;

public class HealthClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HealthClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(HomeFragment.getMainActivity(this.fragment), HealthActivity.class));
    }
}
