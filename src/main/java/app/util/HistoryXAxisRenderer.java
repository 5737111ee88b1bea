package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sytenia.app.water.reminder.util.CupAnimations;

import java.util.Calendar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws the x-axis labels of the history bar chart in the band under its bars. With the axis
 * label count at 5 (month view) bar x is day x of {@link #month} in {@link #year}, the padding
 * bars after a short month being the first days of the next month; otherwise (year view) bar x
 * is month x of the year.
 */
public class HistoryXAxisRenderer {

    public int year;
    public int month;

    private final BarChart chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistoryXAxisRenderer(BarChart chart, float textSize) {
        this.chart = chart;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The label under bar x.
     */
    public String getLabel(int x) {
        if (chart.getXAxis().labelCount == 5) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, month, 1);
            cal.add(Calendar.DAY_OF_MONTH, x - 1);
            return String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        }
        return CupAnimations.getMonthName(x - 1, true);
    }

    /**
     * Labels about as many bars as the axis label count, evenly spaced from the first bar, each
     * centred under its bar as the chart places it.
     */
    public void renderAxisLabels(Canvas canvas) {
        XAxis axis = chart.getXAxis();
        if (!axis.enabled || chart.getData() == null) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (IBarDataSet set : chart.getData().getDataSets()) {
            for (int n = 0; n < set.getEntryCount(); n++) {
                BarEntry entry = set.getEntryForIndex(n);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
            }
        }
        if (axis.customAxisMin) xMin = axis.axisMinimum;
        if (axis.customAxisMax) xMax = axis.axisMaximum;
        if (xMax < xMin) {
            return;
        }
        float left = chart.getPaddingLeft();
        float slot = (chart.getWidth() - chart.getPaddingRight() - left) / (xMax - xMin + 1);
        int step = Math.max(1, (int) ((xMax - xMin) / Math.max(1, axis.labelCount - 1)));
        float y = chart.getHeight() - chart.getPaddingBottom() + paint.getTextSize() * 1.2f;
        paint.setColor(axis.textColor);
        for (int x = (int) Math.ceil(xMin); x <= xMax; x += step) {
            canvas.drawText(getLabel(x), left + (x - xMin + 0.5f) * slot, y, paint);
        }
    }
}
