/*
 * Runs the settings screen. onCreateView fills every label from PreferenceHelper, onClick sends
 * each row to a dialog, another activity or the time picker, and onTimeSet saves the chosen
 * wake-up or bed time and resets alarms. The goal label stays current through a preference
 * listener that is active only between onResume and onPause. showTimePicker and onTimeSet share
 * the wakeUpMode field, so the picker must be opened through showTimePicker for onTimeSet to save
 * to the right preference.
 */
package app.history;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.FAQActivity;
import com.sytenia.app.water.reminder.activity.LanguageActivity;
import com.sytenia.app.water.reminder.activity.PrivacyActivity;
import com.sytenia.app.water.reminder.activity.ScheduleActivity;
import com.sytenia.app.water.reminder.activity.SoundActivity;
import com.sytenia.app.water.reminder.toggleswitch.SwitchView;

import java.util.ArrayList;
import java.util.Calendar;

import app.util.DateUtils;
import app.dialog.TargetSettingsDialog;
import app.drink.alarm.AlarmManagerHelper;
import app.prefs.PreferenceHelper;
import com.sytenia.app.water.reminder.util.CupAnimations;
import app.util.EnableViewRunnable;

/**
 * A single instance is the click listener for most rows, the listener for the one time picker
 * dialog, and the preference change listener, so each callback tells its cases apart by view id,
 * mode flag or key.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onAttach. onCreateView and the dialogs use it, so it is null before the fragment is
     * attached.
     */
    public MainActivity activity;

    /**
     * The label fields are assigned in onCreateView and remain null until it runs. onTimeSet and
     * onSharedPreferenceChanged write to them.
     */
    public TextView modeText;
    public TextView unitText;
    public TextView goalText;
    public TextView genderText;
    public TextView weightText;
    public TextView wakeUpText;
    public TextView bedtimeText;
    /**
     * True while the picker edits the wake-up time and false for bedtime. onTimeSet reads it
     * because the callback itself carries no such marker.
     */
    public boolean wakeUpMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means that attaching to a host other than MainActivity throws
        // ClassCastException.
        this.activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener that onResume registers, so goal updates arrive only between
        // onResume and onPause.
        // Keep the two calls paired.
        PreferenceHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        // Show the name of the selected language, or the default label.
        int index = CupAnimations.getLanguageCodes().indexOf(WaterApp.appHelper.getLanguage());
        String defaultName = WaterApp.appHelper.getString(activity, R.string.str_default);
        String languageName;
        // indexOf returns -1 when the current language code is not in the list, and that case
        // falls back to the default label. Otherwise the name at the same index is used, for
        // example code index 2 gives name index 2, so the two lists must stay in the same order.
        if (index < 0) {
            languageName = defaultName;
        } else {
            languageName = CupAnimations.getLanguageNames().get(index);
        }
        // When the helper reports the default language, the default label wins even if a matching
        // name was found.
        if (WaterApp.appHelper.isDefaultLanguage()) {
            languageName = defaultName;
        }
        ((TextView) root.findViewById(R.id.text_language)).setText(languageName);

        // Toggle the alert reminder.
        final RelativeLayout alertLayout = root.findViewById(R.id.reminder_alert);
        SwitchCompat alertSwitch = root.findViewById(R.id.switch_alert);
        // If the key was never written, the alert reminder shows as on.
        alertSwitch.setChecked(PreferenceHelper.getPreferences().getBoolean("PREF_UNLOCK_ALERT_REMINDER_ENABLE", true));
        // The click listener goes on the whole row, not on the switch, and gets the switch so it
        // can change its state.
        alertLayout.setOnClickListener(new AlertReminderClickListener(this, alertSwitch));

        // Toggle the further reminder.
        final RelativeLayout furtherLayout = root.findViewById(R.id.reminder_further);
        SwitchCompat furtherSwitch = root.findViewById(R.id.switch_further);
        // Unlike the alert reminder, the further reminder shows as off if its key was never
        // written.
        furtherSwitch.setChecked(PreferenceHelper.getPreferences().getBoolean("PREF_FURTHER_REMINDER_ENABLE", false));
        furtherLayout.setOnClickListener(new FurtherReminderClickListener(this, furtherSwitch));

        // Notification setting clicking listeners.
        root.findViewById(R.id.reminder_schedule).setOnClickListener(this);
        root.findViewById(R.id.reminder_sound).setOnClickListener(this);
        root.findViewById(R.id.reminder_mode).setOnClickListener(this);

        // Personal information setting clicking listeners.
        root.findViewById(R.id.unit).setOnClickListener(this);
        root.findViewById(R.id.intake_goal).setOnClickListener(this);
        root.findViewById(R.id.language).setOnClickListener(this);
        root.findViewById(R.id.gender).setOnClickListener(this);
        root.findViewById(R.id.weight).setOnClickListener(this);
        root.findViewById(R.id.wake_up).setOnClickListener(this);
        root.findViewById(R.id.bedtime).setOnClickListener(this);

        // Set clicking listeners of other setting items.
        root.findViewById(R.id.why_not_work).setOnClickListener(this);
        root.findViewById(R.id.privacy_policy).setOnClickListener(this);
        root.findViewById(R.id.terms_of_service).setOnClickListener(this);
        root.findViewById(R.id.reset_data).setOnClickListener(this);

        // Display the current reminder mode.
        modeText = root.findViewById(R.id.text_mode);
        // Display the current unit.
        unitText = root.findViewById(R.id.text_unit);
        // Display the current drink goal.
        goalText = root.findViewById(R.id.text_goal);
        // Display the current gender.
        genderText = root.findViewById(R.id.text_gender);
        // Display the current weight.
        weightText = root.findViewById(R.id.text_weight);
        // Update the current reminder mode.
        modeText.setText(PreferenceHelper.getReminderModeText());
        // Display the current unit.
        unitText.setText(PreferenceHelper.getUnitText());
        // Display the current drink goal.
        goalText.setText(PreferenceHelper.formatVolume(PreferenceHelper.getDrinkTarget(), true));
        // Display the current gender.
        genderText.setText(WaterApp.appHelper.getString(WaterApp.appContext,
                PreferenceHelper.getGender() == PreferenceHelper.GENDER_FEMALE ? R.string.female : R.string.male));
        // Display the current weight.
        weightText.setText(PreferenceHelper.formatWeight(PreferenceHelper.getWeight()));
        // Display the current wake up time.
        wakeUpText = root.findViewById(R.id.text_wake_up);
        // Display the current bedtime.
        bedtimeText = root.findViewById(R.id.text_bedtime);
        // Stored wake-up and bed times are added to the start of today to make a timestamp that
        // formatTime can show as a clock time.
        wakeUpText.setText(DateUtils.formatTime(DateUtils.getTodayStart() + PreferenceHelper.getWakeUpTime()));
        bedtimeText.setText(DateUtils.formatTime(DateUtils.getTodayStart() + PreferenceHelper.getBedTime()));

        return root;
    }

    /**
     * Saves which time is being edited, then sets the dialog to the stored time. For example, a
     * stored offset of 7 h 30 min from today's start gives hour 7 and minute 30.
     */
    public final void showTimePicker(boolean wakeUp) {
        wakeUpMode = wakeUp;
        Calendar calendar = Calendar.getInstance();
        if (wakeUp) {
            calendar.setTimeInMillis(DateUtils.getTodayStart() + PreferenceHelper.getWakeUpTime());
        } else {
            calendar.setTimeInMillis(DateUtils.getTodayStart() + PreferenceHelper.getBedTime());
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Whether the dialog uses 12-hour or 24-hour format follows the device setting.
        new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity())).show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        TextView targetText;
        if (wakeUpMode) {
            // toTimeOfDay turns the picked hour and minute back into the same offset form that
            // getWakeUpTime and getBedTime return.
            PreferenceHelper.setWakeUpTime(DateUtils.toTimeOfDay(hourOfDay, minute));
            targetText = wakeUpText;
        } else {
            PreferenceHelper.setBedTime(DateUtils.toTimeOfDay(hourOfDay, minute));
            targetText = bedtimeText;
        }
        // The label is rebuilt from the picked values, not read back from preferences, so it shows
        // exactly what was chosen.
        targetText.setText(DateUtils.formatTime(DateUtils.getTodayStart() + DateUtils.toTimeOfDay(hourOfDay, minute)));
        // Runs after the new time is saved, so the alarms are reset once the preference already
        // holds the change.
        AlarmManagerHelper.getInstance().resetAlarms();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the drink target key updates the screen, and all other keys are ignored. Other
        // labels are refreshed elsewhere, for example at onCreateView.
        switch (key) {
            case "PREF_DRINK_TARGET":
                goalText.setText(PreferenceHelper.formatVolume(PreferenceHelper.getDrinkTarget(), true));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The tapped row is disabled and then re-enabled 500 ms later by EnableViewRunnable, so a
        // quick second tap cannot open a second dialog or activity. The Handler is bound to the
        // thread that calls onClick.
        view.setEnabled(false);
        new Handler().postDelayed(new EnableViewRunnable(view), 500);
        switch (view.getId()) {
            case R.id.bedtime:
                showTimePicker(false);
                break;

            case R.id.gender:
                // Any gender value other than GENDER_MALE checks the female button.
                final Dialog genderSettingsDialog = CupAnimations.createDialog(activity);
                genderSettingsDialog.setContentView(R.layout.dialog_gender_seting);
                final RadioGroup genderRadioGroup = genderSettingsDialog.findViewById(R.id.group_radio);
                int gender = PreferenceHelper.getGender();
                if (gender == PreferenceHelper.GENDER_MALE) {
                    genderRadioGroup.check(R.id.id_male);
                } else {
                    genderRadioGroup.check(R.id.id_female);
                }
                genderSettingsDialog.findViewById(R.id.cancel).setOnClickListener(new GenderCancelListener(this, genderSettingsDialog));
                // The confirm listener gets the radio group so it can read the choice when OK is
                // tapped, and gets the dialog so it can close it.
                genderSettingsDialog.findViewById(R.id.ok).setOnClickListener(new GenderConfirmListener(this, genderRadioGroup, genderSettingsDialog));
                genderSettingsDialog.show();
                break;

            case R.id.intake_goal:
                new TargetSettingsDialog(activity).show();
                break;

            case R.id.language:
                startActivity(new Intent(activity, LanguageActivity.class));
                break;

            case R.id.privacy_policy:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;

            case R.id.reminder_mode:
                final Dialog modeSettingsDialog = CupAnimations.createDialog(activity);
                modeSettingsDialog.setContentView(R.layout.dialog_mode_setting);
                final RadioGroup radioGroup = modeSettingsDialog.findViewById(R.id.rg_mode);
                // A mode value that matches none of the four listed constants checks the auto
                // button.
                switch (PreferenceHelper.getReminderMode()) {
                    case PreferenceHelper.REMINDER_MODE_OFF:
                        radioGroup.check(R.id.turn_off);
                        break;
                    case PreferenceHelper.REMINDER_MODE_SOUND_VIBRATE:
                        radioGroup.check(R.id.sound_vibrate);
                        break;
                    case PreferenceHelper.REMINDER_MODE_VIBRATE:
                        radioGroup.check(R.id.vibrate_only);
                        break;
                    case PreferenceHelper.REMINDER_MODE_DISPLAY:
                        radioGroup.check(R.id.display_only);
                        break;
                    default:
                        radioGroup.check(R.id.auto);
                        break;
                }
                modeSettingsDialog.findViewById(R.id.cancel).setOnClickListener(new ModeCancelListener(this, modeSettingsDialog));
                modeSettingsDialog.findViewById(R.id.ok).setOnClickListener(new ModeConfirmListener(this, radioGroup, modeSettingsDialog));
                modeSettingsDialog.show();
                break;

            case R.id.reminder_schedule:
                startActivity(new Intent(getActivity(), ScheduleActivity.class));
                break;

            case R.id.reminder_sound:
                startActivity(new Intent(getActivity(), SoundActivity.class));
                break;

            case R.id.reset_data:
                final Dialog clearRecordsDialog = CupAnimations.createDialog(activity);
                clearRecordsDialog.setContentView(R.layout.dialog_reset_setting);
                clearRecordsDialog.findViewById(R.id.cancel).setOnClickListener(new ResetCancelListener(this, clearRecordsDialog));
                // The reset dialog itself only wires its buttons, and any clearing happens in
                // ResetConfirmListener.
                clearRecordsDialog.findViewById(R.id.ok).setOnClickListener(new ResetConfirmListener(this, clearRecordsDialog));
                clearRecordsDialog.show();
                break;

            case R.id.unit:
                final Dialog unitSettingsDialog = CupAnimations.createDialog(activity);
                unitSettingsDialog.setContentView(R.layout.dialog_unit_setting);
                final SwitchView weightSwitch = unitSettingsDialog.findViewById(R.id.switch_weight);
                final SwitchView capacitySwitch = unitSettingsDialog.findViewById(R.id.switch_capacity);
                // Each switch is set on its own: position 1 for imperial, and position 0 for any
                // other unit value.
                if (PreferenceHelper.getWeightUnit() == PreferenceHelper.UNIT_IMPERIAL) {
                    weightSwitch.setPosition(1);
                } else {
                    weightSwitch.setPosition(0);
                }
                if (PreferenceHelper.getCapacityUnit() == PreferenceHelper.UNIT_IMPERIAL) {
                    capacitySwitch.setPosition(1);
                } else {
                    capacitySwitch.setPosition(0);
                }
                unitSettingsDialog.findViewById(R.id.cancel).setOnClickListener(new UnitCancelListener(this, unitSettingsDialog));
                // The confirm listener gets both switches so it can read the weight unit and the
                // capacity unit separately.
                unitSettingsDialog.findViewById(R.id.ok).setOnClickListener(new UnitConfirmListener(this, weightSwitch, capacitySwitch, unitSettingsDialog));
                unitSettingsDialog.show();
                break;

            case R.id.wake_up:
                showTimePicker(true);
                break;

            case R.id.weight:
                // Open weight setting dialog.
                final Dialog weightSettingsDialog = CupAnimations.createDialog(activity);
                weightSettingsDialog.setContentView(R.layout.dialog_weight_setting);
                // Set the current weight unit.
                ((TextView) weightSettingsDialog.findViewById(R.id.tv_unit_weight)).setText(this.getString(PreferenceHelper.getWeightUnit() == PreferenceHelper.UNIT_METRIC ? R.string.ed : R.string.eg));
                final NumberPickerView weightPicker = weightSettingsDialog.findViewById(R.id.na);

                // The picker shows whole numbers from "1" to "400" for kilograms and "1" to "880"
                // for pounds. Picker index i shows weight i+1.
                ArrayList<String> kgValues = new ArrayList<>();
                for (int i = 1; i <= 400; i++) {
                    kgValues.add(String.valueOf(i));
                }
                String[] kg = kgValues.toArray(new String[kgValues.size()]);

                ArrayList<String> lbValues = new ArrayList<>();
                for (int i = 1; i <= 880; i++) {
                    lbValues.add(String.valueOf(i));
                }
                String[] lb = lbValues.toArray(new String[lbValues.size()]);

                // The picker starts with the kilogram range and is then set again for whichever
                // unit is active.
                weightPicker.setWrapSelectorWheel(false);
                weightPicker.setDisplayedValues(kg);
                weightPicker.setMinValue(0);
                weightPicker.setMaxValue(kg.length - 1);

                if (PreferenceHelper.getWeightUnit() == PreferenceHelper.UNIT_METRIC) {
                    weightPicker.setMinValue(0);
                    weightPicker.setMaxValue(kg.length - 1);
                    weightPicker.setDisplayedValues(kg);
                    // The stored weight is rounded after subtracting 1 to get the index, then
                    // clamped to 0 through 399. For example, 70.4 gives Math.round(69.4) = 69,
                    // which shows "70".
                    int index = Math.round(PreferenceHelper.getWeight() - 1);
                    weightPicker.setValue(index > kg.length - 1 ? kg.length - 1 : index < 0 ? 0 : index);
                } else {
                    weightPicker.setDisplayedValues(lb);
                    weightPicker.setMinValue(0);
                    weightPicker.setMaxValue(lb.length - 1);
                    // The stored weight is treated as kilograms and converted with LBS_PER_KG
                    // before rounding, then clamped to 0 through 879. For example, a product of
                    // 154.3 rounds to 154, giving index 153, which shows "154".
                    int index = Math.round(PreferenceHelper.LBS_PER_KG * PreferenceHelper.getWeight()) - 1;
                    weightPicker.setValue(index > lb.length - 1 ? lb.length - 1 : index < 0 ? 0 : index);
                }

                weightSettingsDialog.findViewById(R.id.cancel).setOnClickListener(new WeightCancelListener(this, weightSettingsDialog));
                // The confirm listener gets the picker, so it reads the index the user chose and
                // not a weight value.
                weightSettingsDialog.findViewById(R.id.ok).setOnClickListener(new WeightConfirmListener(this, weightPicker, weightSettingsDialog));

                weightSettingsDialog.show();

                break;
            case R.id.why_not_work:
                startActivity(new Intent(getActivity(), FAQActivity.class));
                break;
            // Ids with no case do nothing more, but the view was still disabled and is re-enabled
            // after the delay.
            default:
                break;
        }
    }

    /**
     * These static accessors return the fields as they stand. The fields stay null until the
     * layout method onCreateView has run.
     */
    public static TextView getModeText(SettingsFragment fragment) {
        return fragment.modeText;
    }

    public static TextView getUnitText(SettingsFragment fragment) {
        return fragment.unitText;
    }

    public static TextView getWeightText(SettingsFragment fragment) {
        return fragment.weightText;
    }

    public static TextView getGoalText(SettingsFragment fragment) {
        return fragment.goalText;
    }

    public static TextView getGenderText(SettingsFragment fragment) {
        return fragment.genderText;
    }

    /**
     * Returns the activity stored in onAttach, which is null before the fragment is attached.
     */
    public static MainActivity getMainActivity(SettingsFragment fragment) {
        return fragment.activity;
    }
}
