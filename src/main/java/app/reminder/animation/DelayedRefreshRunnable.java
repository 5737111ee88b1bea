/*
 * Calls CupAnimations init, then update, then refresh, in that order. The language picker posts
 * this after it applies a new language.
 */
package app.reminder.animation;

import com.sytenia.app.water.reminder.util.CupAnimations;

public class DelayedRefreshRunnable implements Runnable {

    public DelayedRefreshRunnable(LanguageSelectClickListener parent) {
    }

    @Override
    public void run() {
        CupAnimations.init();
        CupAnimations.update();
        CupAnimations.refresh();
    }
}
