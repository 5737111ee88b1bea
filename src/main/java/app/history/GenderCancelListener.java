/*
 * Cancel button of the gender dialog, which DialogCancelListener simply dismisses.
 */
package app.history;

import android.app.Dialog;

public class GenderCancelListener extends DialogCancelListener {

    public GenderCancelListener(SettingsFragment fragment, Dialog dialog) {
        super(dialog);
    }
}
