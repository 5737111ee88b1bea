package reminder.listeners.animation;

import android.view.View;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.FAQActivity;

/**
 * A tap on the FAQ question shows its answer, and a second tap hides it again.
 */
public class ItemClickListener implements View.OnClickListener {

    public final FAQActivity activity;

    public ItemClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View answer = activity.findViewById(R.id.faq_answer);
        answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
