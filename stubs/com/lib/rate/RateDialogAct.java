// A stand-in for the rate-prompt library's dialog screen: a plain prompt. "Rate" stores that the
// app was rated (the prompt never comes back) and thanks; "later" asks again sooner; "close"
// waits for the longer count. It opens no store.
package com.lib.rate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenia.app.water.reminder.R;

import rate.RateStrings;

public class RateDialogAct extends Activity implements View.OnClickListener {
    public Button rateButton;
    public Button lateButton;
    public Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView content = new TextView(this);
        content.setText(RateStrings.rate_content);
        layout.addView(content);
        rateButton = addButton(layout, R.string.rate_now);
        lateButton = addButton(layout, RateStrings.rate_late);
        closeButton = addButton(layout, RateStrings.rate_close);
        setContentView(layout);
    }

    public Button addButton(LinearLayout layout, int text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    @Override
    public void onClick(View view) {
        if (view == rateButton) {
            RateHelper.getPreferences(this).edit().putBoolean(RateHelper.PREF_RATE_STAR, true).commit();
            Toast.makeText(this, RateStrings.rate_thanks, Toast.LENGTH_SHORT).show();
        } else {
            RateHelper.setRateLate(this, view == lateButton);
        }
        finish();
    }
}
