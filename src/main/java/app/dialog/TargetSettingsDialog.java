package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.sytenia.app.water.reminder.R;

import app.prefs.PreferenceHelper;

/**
 * Sets the daily intake target: a picker of 50 ml steps up to 6000 ml, shown in the capacity unit.
 */
public class TargetSettingsDialog extends Dialog implements View.OnClickListener {

    public static final int STEP = 50;
    public static final int STEPS = 120;
    public NumberPicker picker;

    public TargetSettingsDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_target_setting);
        // Index i stands for (i + 1) * STEP ml.
        String[] values = new String[STEPS];
        for (int i = 0; i < STEPS; i++) {
            values[i] = PreferenceHelper.formatVolume((i + 1) * STEP, true);
        }
        picker = findViewById(R.id.target_picker);
        picker.setMinValue(0);
        picker.setMaxValue(STEPS - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        // The picker keeps the value within its range.
        picker.setValue(Math.round(PreferenceHelper.getDrinkTarget() / STEP) - 1);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok) {
            PreferenceHelper.setDrinkTarget((picker.getValue() + 1) * STEP);
        }
        dismiss();
    }
}
