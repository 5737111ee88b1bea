package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows popup windows for the app's lists; called through its Companion.
 */
public class PopupWindowHelper {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Shows the popup below the anchor, moved by the offsets, and aligned to the anchor's side
         * given by the gravity.
         */
        public final void showAsDropDown(PopupWindow popup, View anchor, int xOffset, int yOffset, int gravity) {
            popup.showAsDropDown(anchor, xOffset, yOffset, gravity);
        }
    }
}
