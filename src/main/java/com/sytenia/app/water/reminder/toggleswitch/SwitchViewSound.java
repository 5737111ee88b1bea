/*
 * The same sliding toggle as SwitchView, but it also reports its position to a PositionListener,
 * which the Context that creates the view must implement. Taps report the new value before the
 * slide starts, and every layout pass reports the current value again, so the host hears the
 * position even when it has not changed. Position is saved and restored through a Bundle exactly
 * as in SwitchView.
 */
package com.sytenia.app.water.reminder.toggleswitch;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sytenia.app.water.reminder.R;


public class SwitchViewSound extends FrameLayout implements View.OnClickListener {
    public Button leftButton;
    public Button rightButton;
    public Button movableButton;
    /**
     * Taps set 0 or 1; setPosition can store any int, and any value other than 0 colors the
     * buttons as the right side.
     */
    public int position = 0;
    public Context context;
    /**
     * Taken from the constructor's Context and called on every tap and every layout pass.
     */
    public PositionListener listener;

    public SwitchViewSound(Context context) {
        this(context, null);
    }

    public SwitchViewSound(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the children join this FrameLayout, and the returned view is this
        // view.
        View view = inflater.inflate(R.layout.switch_view_sound, this, true);
        movableButton = view.findViewById(R.id.movable_button);
        leftButton = view.findViewById(R.id.button_left);
        rightButton = view.findViewById(R.id.button_right);
        // One shared listener for both buttons; a tap on either side flips the position.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The cast throws ClassCastException unless the Context passed in implements
        // PositionListener, so the view can only be built where the context does.
        listener = (PositionListener) context;
        // attrs may be null from the one-argument constructor; each lookup then returns null and
        // the layout defaults stay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingToggleSwitch, 0, 0);
        // Indices into the SlidingToggleSwitch attribute array
        String leftButtonText = typedArray.getString(R.styleable.SlidingToggleSwitch_sts_textLeft);
        String rightButtonText = typedArray.getString(R.styleable.SlidingToggleSwitch_sts_textRight);
        Drawable background = typedArray.getDrawable(R.styleable.SlidingToggleSwitch_sts_trackBackground);
        Drawable movableButtonBackground = typedArray.getDrawable(R.styleable.SlidingToggleSwitch_sts_movableBackground);
        typedArray.recycle();
        // Missing or empty text keeps the layout's own text.
        if (!TextUtils.isEmpty(leftButtonText))
            leftButton.setText(leftButtonText);
        if (!TextUtils.isEmpty(rightButtonText))
            rightButton.setText(rightButtonText);
        // position is 0 here, so left is black and right white.
        updateButtonColors();
        if (background != null)
            setBackground(background);
        if (movableButtonBackground != null)
            movableButton.setBackground(movableButtonBackground);
        // State is saved only if the view also has an ID.
        setSaveEnabled(true);
    }

    public SwitchViewSound(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Position 0 makes left black and right white; any other value reverses them.
     */
    public final void updateButtonColors() {
        leftButton.setTextColor(position == 0 ? context.getResources().getColor(android.R.color.black) : context.getResources().getColor(android.R.color.white));
        rightButton.setTextColor(position == 0 ? context.getResources().getColor(android.R.color.white) : context.getResources().getColor(android.R.color.black));
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator mover;
        // Example: position 1 becomes 0, the listener receives 0, and the button slides to
        // leftButton's x.
        if (position == 1) {
            position = 0;
            listener.onPositionChanged(position);
            mover = ObjectAnimator.ofFloat(movableButton, "x", leftButton.getX());
        } else {
            position = 1;
            listener.onPositionChanged(position);
            mover = ObjectAnimator.ofFloat(movableButton, "x", rightButton.getX());
        }
        mover.setDuration(200);
        mover.start();
        // Colors change at once, while the slide is still running.
        updateButtonColors();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs on each layout pass, placing the movable button with no animation.
        if (position == 0) {
            movableButton.setX(leftButton.getX());
            // Fires on every pass, not only on a change, so the host can receive the same value
            // many times, including a restored value right after restore.
            listener.onPositionChanged(position);
        } else {
            movableButton.setX(rightButton.getX());
            listener.onPositionChanged(position);
        }
        invalidate();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a Bundle, including null, goes straight to super.
        if (state instanceof Bundle) { // Implicit null check
            Bundle bundle = (Bundle) state;
            // A missing key reads as 0.
            position = bundle.getInt("position");
            updateButtonColors();
            // Only the parent's own saved state may be handed to super.
            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // These keys must match the ones read in onRestoreInstanceState.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("position", position);
        return bundle;
    }

    /**
     * The listener is not called here; the next layout pass reports the new value.
     */
    public void setPosition(int position) {
        this.position = position;
        updateButtonColors();
    }

    /**
     * Receives 0 or 1 from taps, and from each layout pass whatever value position currently
     * holds.
     */
    public interface PositionListener {
        void onPositionChanged(int position);
    }

}
