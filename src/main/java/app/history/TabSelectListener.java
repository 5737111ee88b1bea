package app.history;

import android.view.View;

import com.sytenia.app.water.reminder.R;

public class TabSelectListener implements View.OnClickListener {

    public final HistoryFragment f;

    public TabSelectListener(HistoryFragment fragment) {
        this.f = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Gives the week and month buttons opposite colors and backgrounds. The axis is then
        // reconfigured before the header and chart refresh.
        HistoryFragment.getWeekButton(f).setTextColor(HistoryFragment.getActivity(f).getResources().getColor(R.color.gz));
        HistoryFragment.getWeekButton(f).setBackgroundResource(R.drawable.aw);
        HistoryFragment.getMonthButton(f).setTextColor(HistoryFragment.getActivity(f).getResources().getColor(R.color.ee));
        HistoryFragment.getMonthButton(f).setBackgroundResource(R.drawable.ax);
        HistoryFragment.getXAxis(f).setLabelCount(12, true);
        HistoryFragment.updateHeader(f);
        HistoryFragment.refreshChart(f);
    }
}
