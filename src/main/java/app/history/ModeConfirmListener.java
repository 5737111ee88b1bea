/*
 * Confirms the reminder mode dialog: turns the checked radio button into a mode code, stores it,
 * asks ReminderAlarmManager to update the alarm, refreshes the row text and closes the dialog.
 */
package app.history;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.sytenia.app.water.reminder.R;

import app.drink.ReminderAlarmManager;
import app.prefs.PreferenceHelper;

/**
 * Stores the reminder mode checked in the dialog (300 off, 301 sound and vibration, 302 vibration,
 * 303 display only, else auto), arms the next reminder the mode allows and shows it in the row.
 */
public class ModeConfirmListener implements View.OnClickListener {

    public final SettingsFragment fragment;
    public final RadioGroup radioGroup;
    public final Dialog dialog;

    public ModeConfirmListener(SettingsFragment fragment, RadioGroup radioGroup, Dialog dialog) {
        this.fragment = fragment;
        this.radioGroup = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        int mode;
        if (checkedId == R.id.turn_off) {
            mode = PreferenceHelper.REMINDER_MODE_OFF;
        } else if (checkedId == R.id.sound_vibrate) {
            mode = PreferenceHelper.REMINDER_MODE_SOUND_VIBRATE;
        } else if (checkedId == R.id.vibrate_only) {
            mode = PreferenceHelper.REMINDER_MODE_VIBRATE;
        } else if (checkedId == R.id.display_only) {
            mode = PreferenceHelper.REMINDER_MODE_DISPLAY;
        } else {
            // No checked button (-1) or any other id falls to auto, the same value getReminderMode
            // returns when nothing is stored.
            mode = PreferenceHelper.REMINDER_MODE_AUTO;
        }
        PreferenceHelper.setReminderMode(mode);
        // Runs after the mode is stored, because the checks in ReminderPolicy read the mode from
        // the preferences.
        ReminderAlarmManager.requestAlarmUpdate();
        // The text is read back from the stored mode, so the row shows what was saved.
        SettingsFragment.getModeText(fragment).setText(PreferenceHelper.getReminderModeText());
        dialog.dismiss();
    }
}
