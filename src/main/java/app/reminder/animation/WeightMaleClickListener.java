/*
 * Picks male in setup. While the male label has color ec, meaning male is not chosen, it saves
 * male with a default of 70 kg, sets the weight picker to match in the picked unit and updates the
 * weight tab text. updateGender(false) runs on every click.
 */
package app.reminder.animation;

import android.view.View;
import android.widget.TextView;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.SetupActivity;

import app.prefs.PreferenceHelper;

public class WeightMaleClickListener implements View.OnClickListener {

    public final SetupActivity activity;

    public WeightMaleClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.maleLabel.getCurrentTextColor() == this.activity.getResources().getColor(R.color.ec)) {
            PreferenceHelper.setWeight(70.0f);
            PreferenceHelper.setGender(PreferenceHelper.GENDER_MALE);
            // Skipped when the pickers are missing or the weight picker has no range, but saving
            // still happens.
            if (!(this.activity.weightPicker == null || this.activity.unitPicker == null || this.activity.weightPicker.getMaxValue() <= 0)) {
                int minValue = this.activity.weightPicker.getMinValue();
                int maxValue = this.activity.weightPicker.getMaxValue();
                // The stored weight is in kilograms; convert to pounds when that unit is picked.
                int number = (int) (this.activity.unitPicker.getValue() == 0 ? PreferenceHelper.getWeight() : PreferenceHelper.LBS_PER_KG * PreferenceHelper.getWeight());
                // 70 kg lands on index 69; in pounds the product is truncated first, then lowered
                // by one.
                this.activity.weightPicker.setValue(number - 1 > maxValue ? maxValue : number - 1 >= minValue ? number - 1 : minValue);
            }
            ((TextView) this.activity.findViewById(R.id.tab_txt_weight)).setText(PreferenceHelper.formatWeight(PreferenceHelper.getWeight()));
        }
        this.activity.updateGender(false);
    }

}
