package app.history;

import android.app.Dialog;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import app.prefs.PreferenceHelper;

/**
 * Stores the picked weight in kg and shows it in the row. Index i shows i + 1 in the weight unit;
 * pounds are turned into kg with 2.2046225.
 */
public class WeightConfirmListener implements View.OnClickListener {

    public final SettingsFragment fragment;
    public final NumberPickerView picker;
    public final Dialog dialog;

    public WeightConfirmListener(SettingsFragment fragment, NumberPickerView picker, Dialog dialog) {
        this.fragment = fragment;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int value = picker.getValue() + 1;
        PreferenceHelper.setWeight(PreferenceHelper.getWeightUnit() == PreferenceHelper.UNIT_METRIC ? value : value / PreferenceHelper.LBS_PER_KG);
        SettingsFragment.getWeightText(fragment).setText(PreferenceHelper.formatWeight(PreferenceHelper.getWeight()));
        dialog.dismiss();
    }
}
