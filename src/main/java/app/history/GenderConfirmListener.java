package app.history;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import app.prefs.PreferenceHelper;

/**
 * Stores the gender checked in the dialog (200 male, 201 female) and shows it in the row.
 */
public class GenderConfirmListener implements View.OnClickListener {

    public final SettingsFragment f;
    public final RadioGroup radioGroup;
    public final Dialog dialog;

    public GenderConfirmListener(SettingsFragment fragment, RadioGroup radioGroup, Dialog dialog) {
        this.f = fragment;
        this.radioGroup = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int gender = radioGroup.getCheckedRadioButtonId() == R.id.id_male ? 200 : 201;
        PreferenceHelper.setGender(gender);
        SettingsFragment.getGenderText(f).setText(WaterApp.appHelper.getString(WaterApp.appContext,
                gender == 201 ? R.string.female : R.string.male));
        dialog.dismiss();
    }
}
