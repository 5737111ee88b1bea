/*
 * A dialog button handler that cancels the dialog whose button was clicked.
 */
package reminder.listeners;

import android.content.DialogInterface;

import com.sytenia.app.water.reminder.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MainActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, unlike dismiss, also fires any OnCancelListener set on the dialog.
        dialog.cancel();
    }
}
