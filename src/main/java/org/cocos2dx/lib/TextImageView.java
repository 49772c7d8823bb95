/*
 * An ImageView that paints an optional text string centered over its image, shifted horizontally
 * by a pixel offset. Each setter stores its value and calls invalidate, and onDraw rebuilds the
 * paint from the stored values on every draw.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class TextImageView extends ImageView {

    private int textColor = Color.rgb(255, 255, 255); // 字体颜色
    private float textSize = 22; // 字体大小
    private int textStrokeWidth = 2; //描边宽度

    private String textString; // 文字内容
    private Paint paint;
    /**
     * Pixels added to the view's center x; may be negative.
     */
    private int offectX = 0;//偏移

    public TextImageView(Context context) {
        this(context, null);
    }

    public TextImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    /**
     * The 0.5 rounds to the nearest pixel before the int cast: 22 dp at density 1.5 gives 33.5,
     * which becomes 33.
     */
    private int dip2px(float dpValue) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    public void onDraw(Canvas canvas) {
        // Runs first so the text is painted over the image.
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(textString)) {
            paint.setColor(textColor);
            // textSize is held in dp and converted on every draw.
            paint.setTextSize(dip2px(textSize));
            paint.setStrokeWidth(textStrokeWidth);
            paint.setTextAlign(Paint.Align.CENTER);
            // Replaces all paint flags with anti-aliasing alone.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            // 文字与view中间对齐
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.bottom - fm.top;
            // Equals -(top+bottom)/2: with top -30 and bottom 8 it is 11, so the baseline sits 11
            // px below the view's vertical center.
            float textBaseYCoordinate = textHeight / 2 - fm.bottom;
            float textYCoordinate = canvas.getHeight() / 2 + textBaseYCoordinate;

            // With CENTER alignment, x is the text's horizontal midpoint.
            canvas.drawText(textString, canvas.getWidth() / 2+offectX, textYCoordinate, paint);
        }
    }

    public void setText(String textString) {
        this.textString = textString;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }
    public void setTextOffect(int x) {
        offectX = x;
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        invalidate();
    }

    public void setTextStrokeWidth(int width) {
        textStrokeWidth = width;
        invalidate();
    }
}
