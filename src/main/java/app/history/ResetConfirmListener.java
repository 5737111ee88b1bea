package app.history;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

import app.drink.DrinkRecordStore;
import b.q.AppFlags;

/**
 * Empties the drink records and starts setup again at the gender step (the reset flag that
 * SetupActivity reads), closing the main screen.
 */
public class ResetConfirmListener implements View.OnClickListener {

    public final SettingsFragment fragment;
    public final Dialog dialog;

    public ResetConfirmListener(SettingsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DrinkRecordStore.getInstance().clearRecords();
        AppFlags.setResetPending(true);
        dialog.dismiss();
        SettingsFragment.getMainActivity(fragment).startActivity(new Intent(SettingsFragment.getMainActivity(fragment), SetupActivity.class));
        SettingsFragment.getMainActivity(fragment).finish();
    }
}
