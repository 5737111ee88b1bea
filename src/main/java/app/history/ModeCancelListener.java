/*
 * Cancel button of the reminder mode dialog, which DialogCancelListener simply dismisses.
 */
package app.history;

import android.app.Dialog;

public class ModeCancelListener extends DialogCancelListener {

    public ModeCancelListener(SettingsFragment fragment, Dialog dialog) {
        super(dialog);
    }
}
