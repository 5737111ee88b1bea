/*
 * Restyles the week and month buttons from color and drawable resources, sets the chart's x-axis
 * to 12 labels, then redraws the header and chart from the fragment's current state.
 */
package app.history;

import android.view.View;

import com.sytenia.app.water.reminder.R;

public class TabSelectListener implements View.OnClickListener {

    public final HistoryFragment fragment;

    public TabSelectListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HistoryFragment.getWeekButton(fragment).setTextColor(HistoryFragment.getActivity(fragment).getResources().getColor(R.color.gz));
        HistoryFragment.getWeekButton(fragment).setBackgroundResource(R.drawable.aw);
        HistoryFragment.getMonthButton(fragment).setTextColor(HistoryFragment.getActivity(fragment).getResources().getColor(R.color.ee));
        HistoryFragment.getMonthButton(fragment).setBackgroundResource(R.drawable.ax);
        // The label count is set before updateHeader and refreshChart, so the redraw already uses
        // 12 labels.
        HistoryFragment.getXAxis(fragment).setLabelCount(12, true);
        HistoryFragment.updateHeader(fragment);
        HistoryFragment.refreshChart(fragment);
    }
}
