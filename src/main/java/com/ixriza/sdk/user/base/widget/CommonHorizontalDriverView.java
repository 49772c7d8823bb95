/*
 * Inflates uc_common_thirds_horizontal_driver into itself as a vertically centred horizontal row,
 * then keeps the label and the two line views found inside it. setText and getText go straight to
 * the label, and setShowDiverLine changes both lines together. The constructors chain to the
 * three-argument one, so this setup runs once per instance.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriza.sdk.user.base.R;

/** A label between two divider lines (the heading over the third-party list); the lines can be hidden. */
public class CommonHorizontalDriverView extends LinearLayout {
    private final TextView labelView;
    private final View leftLine;
    private final View rightLine;
    /**
     * Starts as true without touching the lines, so it matches the screen only while the layout
     * shows both lines; afterwards it holds the last value passed to setShowDiverLine.
     */
    private boolean showDiverLine = true;

    public CommonHorizontalDriverView(Context context) {
        this(context, null);
    }

    public CommonHorizontalDriverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHorizontalDriverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The ids are looked up only after inflating, because findViewById finds the children only
        // once inflate has attached them to this view.
        inflate(context, R.layout.uc_common_thirds_horizontal_driver, this);
        labelView = findViewById(R.id.tvDriverLabel);
        leftLine = findViewById(R.id.tvDriverLeft);
        rightLine = findViewById(R.id.tvDriverRight);
    }

    public void setText(CharSequence text) {
        labelView.setText(text);
    }

    public CharSequence getText() {
        return labelView.getText();
    }

    public boolean getShowDiverLine() {
        return showDiverLine;
    }

    public void setShowDiverLine(boolean show) {
        showDiverLine = show;
        // GONE rather than INVISIBLE, so a hidden line takes no room in the row.
        int visibility = show ? View.VISIBLE : View.GONE;
        leftLine.setVisibility(visibility);
        rightLine.setVisibility(visibility);
    }
}
