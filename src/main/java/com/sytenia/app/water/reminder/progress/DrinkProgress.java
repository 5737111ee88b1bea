package com.sytenia.app.water.reminder.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sytenia.app.water.reminder.R;

/**
 * Today's progress as water in a round glass: the circle fills from the bottom to the share of
 * the daily target drunk (full from 1 on).
 */
public class DrinkProgress extends View {

    public float progress;
    public ValueAnimator animator;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path circle = new Path();

    public DrinkProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(context.getResources().getColor(R.color.home_progress_background));
        waterPaint.setColor(context.getResources().getColor(R.color.home_progress_water));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // Clipped to the circle, so a level above 1 draws as full.
        canvas.clipPath(circle);
        canvas.drawRect(cx - radius, cy + radius - 2 * radius * progress, cx + radius, cy + radius, waterPaint);
        canvas.restore();
    }

    /**
     * Moves the drawn level along with the level animator.
     */
    public static class LevelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final DrinkProgress view;

        public LevelUpdateListener(DrinkProgress view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.setProgress((Float) animation.getAnimatedValue());
        }
    }
}
