package app.history;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.prefs.PreferenceHelper;

/**
 * A tap on the further reminder row flips its switch and stores the new state.
 */
public class FurtherReminderClickListener implements View.OnClickListener {

    public final SwitchCompat switchView;

    public FurtherReminderClickListener(SettingsFragment fragment, SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view) {
        boolean enable = !switchView.isChecked();
        switchView.setChecked(enable);
        PreferenceHelper.getPreferences().edit().putBoolean("PREF_FURTHER_REMINDER_ENABLE", enable).commit();
    }
}
