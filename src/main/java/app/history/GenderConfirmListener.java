/*
 * Confirms the gender dialog: reads the checked radio button, stores the gender with a recomputed
 * daily target, shows the new label in the settings row and closes the dialog.
 */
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

    public final SettingsFragment fragment;
    public final RadioGroup radioGroup;
    public final Dialog dialog;

    public GenderConfirmListener(SettingsFragment fragment, RadioGroup radioGroup, Dialog dialog) {
        this.fragment = fragment;
        this.radioGroup = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Any id other than the male button counts as female, including -1 when nothing is
        // checked.
        int gender = radioGroup.getCheckedRadioButtonId() == R.id.id_male ? PreferenceHelper.GENDER_MALE : PreferenceHelper.GENDER_FEMALE;
        // setGender also stores a target of 31 ml per kg for women and 35 for men, so 70 kg female
        // gives 2170 ml.
        PreferenceHelper.setGender(gender);
        SettingsFragment.getGenderText(fragment).setText(WaterApp.appHelper.getString(WaterApp.appContext,
                gender == PreferenceHelper.GENDER_FEMALE ? R.string.female : R.string.male));
        dialog.dismiss();
    }
}
