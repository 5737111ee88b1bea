/*
 * Cancel button of the weight dialog, which DialogCancelListener simply dismisses.
 */
package app.history;

import android.app.Dialog;

public class WeightCancelListener extends DialogCancelListener {

    public WeightCancelListener(SettingsFragment fragment, Dialog dialog) {
        super(dialog);
    }
}
