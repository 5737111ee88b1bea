/*
 * Saves the current setup step and moves to the tapped step tab. The first switch stores what the
 * step's pickers or labels show through PreferenceHelper: gender, weight and unit, wake-up time or
 * bedtime. The second switch, by tab id, returns early when the tab is already the current step.
 * Otherwise it marks tab icons done or selected, sets the new step and shows its panels, text and
 * animators through the activity. The activity's current step is the shared state behind both
 * switches, and saving happens even when the tap then goes nowhere.
 */
package app.reminder.animation;

import android.animation.AnimatorSet;
import android.view.View;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.SetupActivity;

import app.prefs.PreferenceHelper;
import app.reminder.util.DensityUtils;

public class SetupTabClickListener implements View.OnClickListener {

    public final SetupActivity activity;

    public SetupTabClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Steps are 1 gender, 2 weight, 3 wake-up and 4 bedtime; any other value saves nothing.
        int currentStep = activity.getCurrentStep();
        switch (currentStep) {
            case 1:
                // Color ec on the female label means female is not chosen, so male is saved.
                PreferenceHelper.setGender(activity.femaleLabel.getCurrentTextColor() == DensityUtils.getColor(R.color.ec) ? PreferenceHelper.GENDER_MALE : PreferenceHelper.GENDER_FEMALE);
                break;
            case 2:
                // Weight is stored in kilograms; a unit value other than 0 means the picker shows pounds.
                PreferenceHelper.setWeightUnit(activity.unitPicker.getValue() == 0 ? PreferenceHelper.UNIT_METRIC : PreferenceHelper.UNIT_IMPERIAL);
                // For example, kilogram index 69 saves 70, and pound index 149 saves 150 divided
                // by LBS_PER_KG.
                PreferenceHelper.setWeight(activity.unitPicker.getValue() == 0 ?
                        1f * (activity.weightPicker.getValue() + 1) : (activity.weightPicker.getValue() + 1) / PreferenceHelper.LBS_PER_KG);
                break;
            case 3:
                // Times are milliseconds from midnight: 7:30 gives 25,200,000 + 1,800,000 =
                // 27,000,000.
                int wakeHourMillis = activity.wakeHourPicker.getValue() * 60 * 60 * 1000;
                PreferenceHelper.setWakeUpTime(wakeHourMillis + activity.wakeMinutePicker.getValue() * 60 * 1000);
                break;
            case 4:
                // Same encoding as wake-up: 23:00 gives 82,800,000.
                int bedHourMillis = activity.bedHourPicker.getValue() * 60 * 60 * 1000;
                PreferenceHelper.setBedTime(bedHourMillis + activity.bedMinutePicker.getValue() * 60 * 1000);
                break;
        }
        // The branches below read the step again, and it stays the old step until setCurrentStep
        // runs.
        switch (view.getId()) {
            case R.id.tab_ic_gender:
                if (activity.getCurrentStep() == 1) {
                    return;
                }
                // The tab being left is marked done before going back to step 1.
                if (activity.getCurrentStep() == 2) {
                    activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                } else if (activity.getCurrentStep() == 3) {
                    activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);
                } else if (activity.getCurrentStep() == 4) {
                    activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_done);
                }
                activity.setCurrentStep(1);
                activity.genderTabIcon.setImageResource(R.drawable.ic_gender_selected);
                activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                activity.hideAllPanels();
                // Both the gender and weight panels are left visible for the joint animation
                // below.
                activity.genderPanel.setVisibility(View.VISIBLE);
                activity.weightPanel.setVisibility(View.VISIBLE);
                activity.titleText.setText(activity.getString(R.string.j7));
                activity.subtitleText.setText(activity.getString(R.string.j8));
                AnimatorSet genderSet = new AnimatorSet();
                genderSet.playTogether(activity.createDigitSlideAnimator(true), activity.createIntroTranslateAnimator(true));
                genderSet.start();
                break;
            case R.id.tab_ic_weight:
                // When coming forward from gender, gender is marked done and the weight tab is
                // enabled.
                if (activity.getCurrentStep() < 2) {
                    activity.genderTabIcon.setImageResource(R.drawable.ic_gender_done);
                    activity.weightTabIcon.setEnabled(true);
                } else {
                    if (activity.getCurrentStep() == 2) {
                        return;
                    }
                    if (activity.getCurrentStep() == 3) {
                        activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);
                    } else if (activity.getCurrentStep() == 4) {
                        activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_done);
                    }
                }
                // The step is set before showWeightStep, so the activity already reports step 2
                // inside it.
                activity.setCurrentStep(2);
                activity.weightTabIcon.setImageResource(R.drawable.ic_weight_selected);
                activity.showWeightStep();
                break;
            case R.id.tab_ic_wake_up:
                // A jump forward from gender or weight marks both done, builds the step's views
                // and picks the wake-up image by the saved gender.
                if (activity.getCurrentStep() < 3) {
                    activity.setCurrentStep(3);
                    activity.genderTabIcon.setImageResource(R.drawable.ic_gender_done);
                    activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                    activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_selected);
                    // Runs after setCurrentStep(3), so the current step it sees is 3.
                    activity.inflateCurrentStep();
                    activity.hideAllPanels();
                    activity.weightPanel.setVisibility(View.VISIBLE);
                    activity.wakeUpPanel.setVisibility(View.VISIBLE);
                    activity.titleText.setText(activity.getString(R.string.wake_up_time));
                    activity.subtitleText.setText(activity.getString(R.string.j8));
                    // When coming from gender, this reads the gender just saved by the first
                    // switch.
                    activity.wakeUpImage.setImageResource(PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE ? R.drawable.ic_wake_up_time_female : R.drawable.ic_wake_up_time_male);
                    AnimatorSet wakeUpSet = new AnimatorSet();
                    wakeUpSet.playTogether(activity.createImageSlideAnimator(false), activity.createTimeSlideAnimator(false));
                    wakeUpSet.start();
                    return;
                }
                if (activity.getCurrentStep() == 3) {
                    return;
                }
                // Only steps above 3, such as bedtime, reach here, so this is a move back to
                // wake-up.
                activity.setCurrentStep(3);
                activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_selected);
                activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_done);
                activity.hideAllPanels();
                activity.wakeUpPanel.setVisibility(View.VISIBLE);
                activity.bedTimePanel.setVisibility(View.VISIBLE);
                activity.titleText.setText(activity.getString(R.string.wake_up_time));
                activity.subtitleText.setText(activity.getString(R.string.bed_time));
                AnimatorSet bedToWakeUpSet = new AnimatorSet();
                bedToWakeUpSet.playTogether(activity.createPanelFadeAnimator(true), activity.createLabelAnimator(true));
                bedToWakeUpSet.start();
                break;
            case R.id.tab_ic_bed_time:
                if (activity.getCurrentStep() == 4) {
                    return;
                }
                // From any other step, all three earlier tabs are marked done and bedtime is
                // selected.
                activity.setCurrentStep(4);
                activity.genderTabIcon.setImageResource(R.drawable.ic_gender_done);
                activity.weightTabIcon.setImageResource(R.drawable.ic_weight_done);
                activity.wakeUpTabIcon.setImageResource(R.drawable.ic_wakeup_done);
                activity.bedTimeTabIcon.setImageResource(R.drawable.ic_bedtime_selected);
                activity.showSleepStep();
                break;
        }
    }

}
