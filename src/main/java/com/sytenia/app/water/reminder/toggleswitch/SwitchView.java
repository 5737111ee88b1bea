/*
 * A two-option sliding toggle built on a FrameLayout. It inflates a layout holding left, right and
 * movable buttons, and a tap flips position between 0 (left) and 1 (right), animating the movable
 * button to the chosen side over 200 ms and swapping the text colors. onLayout snaps the movable
 * button over the selected side without animation. position is the only state; it is saved into a
 * Bundle next to the parent's state and read back on restore.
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


public class SwitchView extends FrameLayout implements View.OnClickListener {
    public Button leftButton;
    public Button rightButton;
    public Button movableButton;
    /**
     * Taps only ever set 0 or 1. setPosition accepts any int, and any value other than 0 colors
     * the buttons as if the right side were selected.
     */
    public int position = 0;
    public Context context;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated children are added to this FrameLayout and the
        // returned view is this view, so the lookups below search its new children.
        View view = inflater.inflate(R.layout.sliding_toggle_switch, this, true);
        movableButton = view.findViewById(R.id.movable_button);
        leftButton = view.findViewById(R.id.button_left);
        rightButton = view.findViewById(R.id.button_right);
        // Both side buttons share one listener, and onClick does not check which one was tapped,
        // so tapping the already selected side also flips the switch.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // attrs is null when the one-argument constructor is used; each lookup then returns null
        // and the layout's own text and backgrounds stay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingToggleSwitch, 0, 0);
        // Indices into the SlidingToggleSwitch attribute array
        String leftButtonText = typedArray.getString(R.styleable.SlidingToggleSwitch_sts_textLeft);
        String rightButtonText = typedArray.getString(R.styleable.SlidingToggleSwitch_sts_textRight);
        Drawable background = typedArray.getDrawable(R.styleable.SlidingToggleSwitch_sts_trackBackground);
        Drawable movableButtonBackground = typedArray.getDrawable(R.styleable.SlidingToggleSwitch_sts_movableBackground);
        // Recycled once all four values have been read; the array must not be used after this
        // point.
        typedArray.recycle();
        // Missing or empty text keeps whatever text the inflated layout already set.
        if (!TextUtils.isEmpty(leftButtonText))
            leftButton.setText(leftButtonText);
        if (!TextUtils.isEmpty(rightButtonText))
            rightButton.setText(rightButtonText);
        // position is still 0 here, so the left button gets black text and the right button white.
        updateButtonColors();
        if (background != null)
            setBackground(background);
        if (movableButtonBackground != null)
            movableButton.setBackground(movableButtonBackground);
        // Turns on state saving so the save and restore overrides below are called; the framework
        // saves view state only for views that also have an ID.
        setSaveEnabled(true);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public int getPosition() {
        return position;
    }

    /**
     * The selected side is black and the other side white. Position 0 gives left black and right
     * white; any other value reverses them.
     */
    public final void updateButtonColors() {
        leftButton.setTextColor(position == 0 ? context.getResources().getColor(android.R.color.black) : context.getResources().getColor(android.R.color.white));
        rightButton.setTextColor(position == 0 ? context.getResources().getColor(android.R.color.white) : context.getResources().getColor(android.R.color.black));
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator mover;
        // Example: from 0 a tap sets 1 and slides to rightButton's x; from 1 it sets 0 and slides
        // back to leftButton's x.
        if (position == 1) {
            position = 0;
            mover = ObjectAnimator.ofFloat(movableButton, "x", leftButton.getX());
        } else {
            position = 1;
            // The target x is read at tap time, so the slide follows wherever the side buttons
            // currently sit.
            mover = ObjectAnimator.ofFloat(movableButton, "x", rightButton.getX());
        }
        mover.setDuration(200);
        mover.start();
        // Colors switch at once, while the slide animation is still running.
        updateButtonColors();
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs on every layout pass, so a restored or newly set position takes visible effect
        // here, with no animation.
        Button placeToPutTheMovableBtn = (position == 0) ? leftButton : rightButton;
        movableButton.setX(placeToPutTheMovableBtn.getX());
        invalidate();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState is unpacked; any other state, including null,
        // goes to the superclass unchanged.
        if (state instanceof Bundle) { // Implicit null check
            Bundle bundle = (Bundle) state;
            // A missing key reads as 0, the left side.
            position = bundle.getInt("position");
            updateButtonColors();
            // The parent's own state was stored under superState and must be handed to super
            // instead of the whole Bundle.
            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The key names must match the ones read back in onRestoreInstanceState.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("position", position);
        return bundle;
    }

    /**
     * No range check is made. Only the colors change here; the movable button stays where it is
     * until onLayout next runs.
     */
    public void setPosition(int position) {
        this.position = position;
        updateButtonColors();
    }
}
