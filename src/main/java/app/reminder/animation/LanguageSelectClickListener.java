/*
 * When a row in the language list is tapped, the chosen language code is saved to shared
 * preferences and applied to the app. A cup-animation refresh is then posted, and the language
 * activity is finished. An empty code means the system language is used: the device's language is
 * stored and applied, and the default flag is set.
 */
package app.reminder.animation;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.sytenia.app.water.reminder.ContextWrapperHelper;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.LanguageActivity;

public class LanguageSelectClickListener implements View.OnClickListener {
    public final LanguageActivity.LanguageAdapter.LanguageViewHolder itemHolder;
    public final View view;

    public LanguageSelectClickListener(LanguageActivity.LanguageAdapter.LanguageViewHolder itemHolder, LanguageActivity.LanguageAdapter adapter, View view) {
        this.itemHolder = itemHolder;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The language-changed flag is raised before any preference is written.
        b.q.AppFlags.setLanguageChanged(true);
        // The clicked holder's adapter position is used as the index into the activity's list of
        // language codes.
        String languageCode = (String) LanguageActivity.getLanguageCodes(this.itemHolder.adapter.activity).get(this.itemHolder.getAdapterPosition());
        if (TextUtils.isEmpty(languageCode)) {
            // no code selected: follow the system language
            WaterApp.appHelper.preferences.edit().putBoolean("language_key_default", true).commit();
            // Resources.getSystem() returns the device configuration rather than the app's, so any
            // language the app set earlier does not affect the result.
            Configuration configuration = Resources.getSystem().getConfiguration();
            // From API 24 (N) the first entry of the locale list is used. Older releases only have
            // the single deprecated locale field.
            String language = (ContextWrapperHelper.isSdkAtLeast(Build.VERSION_CODES.N) ? configuration.getLocales().get(0) : configuration.locale)
                    .getLanguage();
            // Storing the resolved code keeps language_key a real language code even in default
            // mode.
            WaterApp.appHelper.preferences.edit().putString("language_key", language).commit();
            WaterApp.appHelper.applyLanguage(this.itemHolder.adapter.activity, language);
        } else {
            WaterApp.appHelper.preferences.edit().putBoolean("language_key_default", false).commit();
            WaterApp.appHelper.preferences.edit().putString("language_key", languageCode).commit();
            WaterApp.appHelper.applyLanguage(this.itemHolder.adapter.activity, languageCode);
        }
        // Posting the refresh delays it until this click handler returns, which is after finish()
        // below has been called.
        this.view.post(new DelayedRefreshRunnable(this));
        this.itemHolder.adapter.activity.finish();
    }
}
