package app.history;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the settings dialog without storing anything.
 */
public class ResetCancelListener implements View.OnClickListener {

    public final SettingsFragment f;
    public final Dialog dialog;

    public ResetCancelListener(SettingsFragment fragment, Dialog dialog) {
        this.f = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
