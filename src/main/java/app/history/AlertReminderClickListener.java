package app.history;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.prefs.PreferenceHelper;

/**
 * A tap on the unlock-alert reminder row flips its switch and stores the new state.
 */
public class AlertReminderClickListener implements View.OnClickListener {

    public final SwitchCompat switchView;

    public AlertReminderClickListener(SettingsFragment fragment, SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view) {
        boolean enable = !switchView.isChecked();
        switchView.setChecked(enable);
        PreferenceHelper.getPreferences().edit().putBoolean("PREF_UNLOCK_ALERT_REMINDER_ENABLE", enable).commit();
    }
}
