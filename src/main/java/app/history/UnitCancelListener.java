/*
 * Cancel button of the unit dialog, which DialogCancelListener simply dismisses.
 */
package app.history;

import android.app.Dialog;

public class UnitCancelListener extends DialogCancelListener {

    public UnitCancelListener(SettingsFragment fragment, Dialog dialog) {
        super(dialog);
    }
}
