/*
 * Picks female in setup. While the female label has color ec, meaning female is not chosen, it
 * saves female with a default of 60 kg, sets the weight picker to match in the picked unit and
 * updates the weight tab text. updateGender(true) runs on every click.
 */
package app.reminder.animation;

import android.view.View;
import android.widget.TextView;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.SetupActivity;

import app.prefs.PreferenceHelper;

public class WeightFemaleClickListener implements View.OnClickListener {

    public final SetupActivity activity;

    public WeightFemaleClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.femaleLabel.getCurrentTextColor() == activity.getResources().getColor(R.color.ec)) {
            PreferenceHelper.setWeight(60.0f);
            PreferenceHelper.setGender(PreferenceHelper.GENDER_FEMALE);
            // Skipped when the pickers are missing or the weight picker has no range, but saving
            // still happens.
            if (!(activity.weightPicker == null || activity.unitPicker == null || activity.weightPicker.getMaxValue() <= 0)) {
                int minValue = activity.weightPicker.getMinValue();
                int maxValue = activity.weightPicker.getMaxValue();
                // The stored weight is in kilograms; convert to pounds when that unit is picked.
                int number = (int) (activity.unitPicker.getValue() == 0 ? PreferenceHelper.getWeight() : PreferenceHelper.LBS_PER_KG * PreferenceHelper.getWeight());
                // The index is weight minus one, so 60 kg lands on index 59.
                activity.weightPicker.setValue(number - 1 > maxValue ? maxValue : number - 1 >= minValue ? number - 1 : minValue);
            }
            ((TextView) activity.findViewById(R.id.tab_txt_weight)).setText(PreferenceHelper.formatWeight(PreferenceHelper.getWeight()));
        }
        activity.updateGender(true);
    }

}
