// Stand-in for the chart library's bar chart (not served here). It keeps the data it is given and
// draws one bar per entry at its value, scaled to the axis range, with the entry's icon on top;
// it draws nothing else.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * This stub draws only bars and their icons, unlike MPAndroidChart's BarChart, which also draws
 * axis labels, grid lines, a legend and a description and reacts to touch. setDrawGridBackground,
 * setDrawBarShadow, setTouchEnabled and setFitBars store flags that nothing reads. Description,
 * Legend and the axes are only held, and the custom axis minimum and maximum are the only axis
 * settings the drawing uses.
 */
public class BarChart extends View {
    private BarData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean touchEnabled = true;
    private boolean fitBars;
    /** Share of each bar's height drawn, raised from 0 to 1 by the animation. */
    private float phaseY = 1f;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /** Grows the bars from the bottom over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0f, iconHeight = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int n = 0; n < set.getEntryCount(); n++) {
                BarEntry entry = set.getEntryForIndex(n);
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMax = Math.max(yMax, entry.getY());
                if (entry.getIcon() != null) {
                    iconHeight = Math.max(iconHeight, entry.getIcon().getIntrinsicHeight());
                }
            }
        }
        if (xAxis.customAxisMin) xMin = xAxis.axisMinimum;
        if (xAxis.customAxisMax) xMax = xAxis.axisMaximum;
        float yMin = axisLeft.customAxisMin ? axisLeft.axisMinimum : 0f;
        if (axisLeft.customAxisMax) yMax = axisLeft.axisMaximum;
        if (xMax < xMin || yMax <= yMin) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop() + iconHeight;
        float bottom = getHeight() - getPaddingBottom();
        float slot = (getWidth() - getPaddingRight() - left) / (xMax - xMin + 1);
        float barWidth = data.barWidth * slot;
        for (IBarDataSet set : data.getDataSets()) {
            for (int n = 0; n < set.getEntryCount(); n++) {
                BarEntry entry = set.getEntryForIndex(n);
                if (entry.getX() < xMin || entry.getX() > xMax) {
                    continue;
                }
                float centre = left + (entry.getX() - xMin + 0.5f) * slot;
                float value = Math.max(yMin, Math.min(entry.getY(), yMax));
                float barTop = bottom - (bottom - top) * (value - yMin) / (yMax - yMin) * phaseY;
                barPaint.setColor(set.getColor(n));
                canvas.drawRect(centre - barWidth / 2, barTop, centre + barWidth / 2, bottom, barPaint);
                Drawable icon = entry.getIcon();
                if (icon != null) {
                    int w = icon.getIntrinsicWidth();
                    int ih = icon.getIntrinsicHeight();
                    icon.setBounds((int) (centre - w / 2f), (int) (barTop - ih), (int) (centre + w / 2f), (int) barTop);
                    icon.draw(canvas);
                }
            }
        }
    }
}
