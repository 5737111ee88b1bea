/*
 * Chooses the first screen: on first run it seeds default preferences and opens SetupActivity, and
 * otherwise opens MainActivity.
 */
package com.sytenia.app.water.reminder;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import b.q.AppFlags;

import com.sytenia.app.water.reminder.activity.SetupActivity;
import app.prefs.PreferenceHelper;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (AppFlags.isFirstRun()) {
            PreferenceHelper.setCupSize(200);
            PreferenceHelper.setWeight(70.0f);
            // Times are stored as milliseconds: 6 × 60 × 60 × 1000 = 21,600,000 for 6 hours, and
            // 79,200,000 for 22 hours.
            PreferenceHelper.setWakeUpTime(6 * 60 * 60 * 1000L);
            PreferenceHelper.setBedTime(22 * 60 * 60 * 1000L);

            intent  = new Intent(this, SetupActivity.class);
        } else {
            intent  = new Intent(this, MainActivity.class);
        }

        startActivity(intent);
        // Finishing removes this activity from the back stack, so pressing Back on the next screen
        // does not return here.
        finish();
    }
}
