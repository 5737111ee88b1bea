package app.history;

import android.app.Dialog;
import android.view.View;

import com.sytenia.app.water.reminder.toggleswitch.SwitchView;

import app.prefs.PreferenceHelper;

/**
 * Stores the weight and capacity units of the two switches (position 1 is lbs / fl oz, 100;
 * position 0 is kg / ml, 101) and shows the rows that depend on them in the new units.
 */
public class UnitConfirmListener implements View.OnClickListener {

    public final SettingsFragment fragment;
    public final SwitchView weightSwitch;
    public final SwitchView capacitySwitch;
    public final Dialog dialog;

    public UnitConfirmListener(SettingsFragment fragment, SwitchView weightSwitch, SwitchView capacitySwitch, Dialog dialog) {
        this.fragment = fragment;
        this.weightSwitch = weightSwitch;
        this.capacitySwitch = capacitySwitch;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper.setWeightUnit(weightSwitch.getPosition() == 1 ? PreferenceHelper.UNIT_IMPERIAL : PreferenceHelper.UNIT_METRIC);
        PreferenceHelper.setCapacityUnit(capacitySwitch.getPosition() == 1 ? PreferenceHelper.UNIT_IMPERIAL : PreferenceHelper.UNIT_METRIC);
        SettingsFragment.getUnitText(fragment).setText(PreferenceHelper.getUnitText());
        SettingsFragment.getWeightText(fragment).setText(PreferenceHelper.formatWeight(PreferenceHelper.getWeight()));
        SettingsFragment.getGoalText(fragment).setText(PreferenceHelper.formatVolume(PreferenceHelper.getDrinkTarget(), true));
        dialog.dismiss();
    }
}
