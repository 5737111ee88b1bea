package app.util;

import android.view.View;

/**
 * Enables a view again; posted with a delay after a tap disabled it.
 */
public class EnableViewRunnable implements Runnable {
    private final View view;

    public EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
