/*
 * Draws text with a coloured outline by painting the same range several times. The constructor
 * reads colours, outline size and an inner or outer mode from an attribute map. updateDrawState
 * makes this span's own glyphs transparent, so only the passes in draw show. draw detaches this
 * span and builds a DynamicLayout. For each pass it attaches a CustomStyleSpan to start..end,
 * draws the layout and removes that span. Last, it re-attaches itself.
 */
package org.cocos2dx.lib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import java.util.HashMap;

public class OutlineSpan extends StyleSpan {

    public enum OutlineType {
        Normal,
        Inner,
        Outer
    }

    private static String boldTag = "b";
    private static String italicTag = "i";

    private HashMap<String, String> mAttrs = new HashMap<>();
    /**
     * ARGB colour ints, used when the attribute map does not give one.
     */
    private Integer mFont_color = 0xFF000000;// default black color
    private Integer mOutline_color = 0xFFFF0000; // default red color
    private float mOutline_size = 3.0f;
    private OutlineType mOutlineType = OutlineType.Normal; // default type

    /**
     * Font colour is read on every call, but outline settings only when the outline key exists. If
     * both inner and outer keys are present, Outer wins because it is checked last. A size that
     * fails Float.parseFloat throws NumberFormatException.
     */
    public OutlineSpan(int style, HashMap<String, String> attrs) {
        super(style);
        mAttrs = attrs;
        if (attrs.get(AttrHelper.a_font_color) != null) {
            mFont_color = AttrHelper.getColorFromString(mAttrs.get(AttrHelper.a_font_color));
        }
        if (mAttrs.get(AttrHelper.a_outline) != null) {
            String outline_color = mAttrs.get(AttrHelper.a_outline_color);
            if (outline_color != null) {
                mOutline_color = AttrHelper.getColorFromString(outline_color);
            }
            String outline_size = mAttrs.get(AttrHelper.a_outline_size);
            if (outline_size != null) {
                mOutline_size = Float.parseFloat(outline_size);
            }
            String inner = mAttrs.get(AttrHelper.a_outline_inner);
            if (inner != null) {
                mOutlineType = OutlineType.Inner;
            }
            String outer = mAttrs.get(AttrHelper.a_outline_outer);
            if (outer != null) {
                mOutlineType = OutlineType.Outer;
            }
        }
    }

    /**
     * Only the presence of the bold and italic keys counts, not their values; both together give
     * BOLD | ITALIC.
     */
    public static OutlineSpan create(HashMap<String, String> attrs) {
        int style = 0;
        attrs.get(boldTag);
        attrs.get(italicTag);

        if (attrs.get(boldTag) != null) {
            style |= Typeface.BOLD;
        }
        if (attrs.get(italicTag) != null) {
            style |= Typeface.ITALIC;
        }
        return new OutlineSpan(style, attrs);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The span's style is still applied, so glyph metrics match the later passes while nothing
        // visible is drawn.
        ds.setColor(0x00000000);// Set transparent for the origin text.
    }

    /**
     * Removes itself first so its transparent colour is not applied during the passes, and always
     * re-attaches with the same flags at the end. Each pass span is removed after its draw, so
     * passes never stack.
     */
    public void draw(Canvas canvas, TextPaint paint, SpannableStringBuilder text, int start,
                     int end, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd,
                     boolean includePad, boolean trackPad) {
        text.removeSpan(this);

        DynamicLayout layout =
                new DynamicLayout(text, paint, width, alignment, spacingMult, spacingAdd, includePad);

        // Fill first, then stroke on top, so the outline covers the glyph edges.
        if (mOutlineType == OutlineType.Normal) {
            // First, fill the text with the font color
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x00000000);// transparent
            CustomStyleSpan font = new CustomStyleSpan(getStyle(), mFont_color);
            text.setSpan(font, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            layout.draw(canvas);
            text.removeSpan(font);
            // then stroke the text with the outline color.
            CustomStyleSpan outline = new CustomStyleSpan(getStyle(), mOutline_color, mOutline_size);
            text.setSpan(outline, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            layout.draw(canvas);
            text.removeSpan(outline);
        } else if (mOutlineType == OutlineType.Outer) {
            // First, stroke the text with the outline color
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x00000000);// transparent
            // Stroke first, so the following fill hides the stroke's inner half and only the outer
            // part shows.
            CustomStyleSpan outline = new CustomStyleSpan(getStyle(), mOutline_color, mOutline_size);
            text.setSpan(outline, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            layout.draw(canvas);
            text.removeSpan(outline);
            // fill color after stroke the outline.
            CustomStyleSpan font = new CustomStyleSpan(getStyle(), mFont_color);
            text.setSpan(font, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            layout.draw(canvas);
            text.removeSpan(font);
        } else if (mOutlineType == OutlineType.Inner) {
            // First, fill the text with the font color
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x00000000);// transparent
            CustomStyleSpan font = new CustomStyleSpan(getStyle(), mFont_color);
            text.setSpan(font, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            layout.draw(canvas);
            text.removeSpan(font);
            // second, stroke the text with CLEAR.
            CustomStyleSpan clearInner = new CustomStyleSpan(getStyle(), mFont_color, mOutline_size, Paint.Join.ROUND,PorterDuff.Mode.CLEAR);
            text.setSpan(clearInner, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            layout.draw(canvas);
            text.removeSpan(clearInner);
            // third, draw with the outline color and DST_ATOP
            CustomStyleSpan outline = new CustomStyleSpan(getStyle(), mOutline_color, PorterDuff.Mode.DST_ATOP);
            text.setSpan(outline, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            layout.draw(canvas);
            text.removeSpan(outline);
        }

        text.setSpan(this, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public float getOutlineSize() {
        return mOutline_size;
    }
}
