/*
 * On click, shows a long snackbar anchored to the clicked view, with placeholder text and its
 * action button hidden.
 */
package reminder.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sytenia.app.water.reminder.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarActionListener implements View.OnClickListener {

    public SnackbarActionListener(MainActivity activity) {
    }

    @Override
    public void onClick(View view) {
        Snackbar snackbar = Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG);
        // Reaches the action TextView through the snackbar's internal views: the first child of
        // the snackbar view is cast to SnackbarContentLayout, and the cast throws if that child is
        // of another type.
        TextView actionView = ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        // Result is unused; with no click listener the action is always hidden
        TextUtils.isEmpty("Action");
        // Hides the action view directly, on top of the hiding done by setAction below.
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);
        // The label is set, but with a null listener the action stays hidden.
        snackbar.setAction("Action", null);
        snackbar.show();
    }
}
