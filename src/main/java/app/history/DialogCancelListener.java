/*
 * Base for the cancel buttons of the settings dialogs: a tap only dismisses the given dialog, so
 * no setting is stored.
 */
package app.history;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a settings dialog without storing anything.
 */
public class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
