package com.ixriza.sdk.user.base.widget.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of entries: it shows {@link #VISIBLE_ITEMS} rows, snaps the nearest entry to the
 * middle row, and that entry is the selection. Rows away from the middle fade and shift sideways
 * by the translation-X coefficient, so that wheels side by side look like one drum.
 * <p>
 * The listener is told of every selection: with normalState true when code set it (new data,
 * scrollTargetPositionToCenter), and false when the user's scroll came to rest on it.
 */
public class RecyclerWheelPicker extends RecyclerView {
    public static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int SELECTED_COLOR = Color.BLACK;
    private static final int NORMAL_COLOR = Color.GRAY;

    /** Told which entry is in the middle row. selectIndex is the start index plus its position. */
    public interface OnWheelScrollListener {
        void onWheelScrollChanged(RecyclerWheelPicker picker, boolean normalState, int selectIndex, Data item);
    }

    private final List<Data> items = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    private final int itemHeight;
    private int startIndex;
    private int selectedPosition = -1;
    private float translationXCoefficient;
    private OnWheelScrollListener listener;

    public RecyclerWheelPicker(Context context) {
        this(context, null);
    }

    public RecyclerWheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerWheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics()));
        layoutManager = new LinearLayoutManager(context, VERTICAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        new LinearSnapHelper().attachToRecyclerView(this);
        setAdapter(new WheelAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    int position = centerPosition();
                    if (position != NO_POSITION) {
                        select(position, false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                decorateRows();
            }
        });
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setTranslationXCoefficient(float coefficient) {
        this.translationXCoefficient = coefficient;
        decorateRows();
    }

    public void setOnWheelScrollListener(OnWheelScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the entries of data in the order of their keys (null shows none). The selection keeps
     * its position, or moves to the last entry when the new data is shorter (or none was made yet).
     */
    public void setData(SparseArray<Data> data) {
        items.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                items.add(data.valueAt(i));
            }
        }
        getAdapter().notifyDataSetChanged();
        if (items.isEmpty()) {
            selectedPosition = -1;
            return;
        }
        int position = selectedPosition < 0 || selectedPosition >= items.size() ? items.size() - 1 : selectedPosition;
        selectedPosition = -1;
        select(position, true);
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /** Puts the selected entry in the middle row. */
    public void scrollTargetPositionToCenter() {
        if (selectedPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
            post(this::decorateRows);
        }
    }

    private void select(int position, boolean normalState) {
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        if (changed) {
            getAdapter().notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onWheelScrollChanged(this, normalState, startIndex + position, items.get(position));
        }
    }

    /** The adapter position of the row nearest the middle, or NO_POSITION when none is laid out. */
    private int centerPosition() {
        float center = getHeight() / 2f;
        int best = NO_POSITION;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }

    private void decorateRows() {
        float half = getHeight() / 2f;
        if (half <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float fraction = Math.min(1f, Math.abs((child.getTop() + child.getBottom()) / 2f - half) / half);
            child.setAlpha(1f - 0.7f * fraction);
            child.setTranslationX(translationXCoefficient * child.getWidth() * fraction * fraction);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the first and last entries can reach the middle row
        int padding = Math.max(0, (h - itemHeight) / 2);
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        if (selectedPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        decorateRows();
    }

    private final class WheelAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            row.setText(items.get(position).getData());
            row.setTextColor(position == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
