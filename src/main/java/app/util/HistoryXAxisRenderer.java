package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sytenia.app.water.reminder.util.CupAnimations;

import java.util.Calendar;

import d.c.a.a.c.d_2;
import d.c.a.a.d.h;
import d.c.a.a.e.c_2;
import d.c.a.a.e.e;

/**
 * Draws the x-axis labels of the history bar chart in the band under its bars. With the axis
 * label count at 5 (month view) bar x is day x of {@link #month} in {@link #year}, the padding
 * bars after a short month being the first days of the next month; otherwise (year view) bar x
 * is month x of the year.
 */
public class HistoryXAxisRenderer {

    public int year;
    public int month;

    private final d_2 chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistoryXAxisRenderer(d_2 chart, float textSize) {
        this.chart = chart;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The label under bar x.
     */
    public String getLabel(int x) {
        if (chart.getXAxis().p == 5) {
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
        h axis = chart.getXAxis();
        if (!axis.a || chart.getData() == null) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (e set : chart.getData().getDataSets()) {
            for (int n = 0; n < set.getEntryCount(); n++) {
                c_2 entry = set.getEntryForIndex(n);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
            }
        }
        if (axis.E) xMin = axis.H;
        if (axis.F) xMax = axis.G;
        if (xMax < xMin) {
            return;
        }
        float left = chart.getPaddingLeft();
        float slot = (chart.getWidth() - chart.getPaddingRight() - left) / (xMax - xMin + 1);
        int step = Math.max(1, (int) ((xMax - xMin) / Math.max(1, axis.p - 1)));
        float y = chart.getHeight() - chart.getPaddingBottom() + paint.getTextSize() * 1.2f;
        paint.setColor(axis.f);
        for (int x = (int) Math.ceil(xMin); x <= xMax; x += step) {
            canvas.drawText(getLabel(x), left + (x - xMin + 0.5f) * slot, y, paint);
        }
    }
}
