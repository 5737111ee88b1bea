/*
 * Cancel button of the reset dialog, which DialogCancelListener simply dismisses.
 */
package app.history;

import android.app.Dialog;

public class ResetCancelListener extends DialogCancelListener {

    public ResetCancelListener(SettingsFragment fragment, Dialog dialog) {
        super(dialog);
    }
}
