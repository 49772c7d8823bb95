/*
 * A ReplacementSpan that draws its own text run with strike-through, outline, stroke and shadow
 * effects read from a string attribute map. The constructor parses the map once into flags, colors
 * and sizes. getSize reports the run's width and font metrics so layout reserves room for it. draw
 * then sets up the supplied Paint one effect at a time in a fixed order and ends with one
 * drawText, after which a custom strike line may be drawn. Some effects draw extra passes, and
 * later effects overwrite Paint settings made by earlier ones, so the order of the blocks decides
 * the result.
 */
package org.cocos2dx.lib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.style.ReplacementSpan;

import java.util.HashMap;

public class TextEffectSpan extends ReplacementSpan {

    /**
     * Replaced by the constructor's map; hasCustomStrike and draw keep reading it after
     * construction.
     */
    private HashMap<String, String> mAttrs = new HashMap<String, String>();


    private int mSize;

    /** font_color :
     *  －实体文字颜色*/
    private static String a_font_color = "font_color";

    /**
     * strike :
     *  －删除线参数*/
    private static String a_strike = "strike",
            a_strike_color = "strike_color",
            a_strike_size = "strike_size";
    private boolean mIsStrike = false;
    /**
     * Colors default to opaque black and sizes to zero when the matching key is absent.
     */
    private Integer mStrike_color = 0xff000000;
    private float mStrike_size = 0.0f;

    /**
     * outline :
     *  －描边文字参数*/
    private static String a_outline = "outline",
            a_outline_color = "outline_color",
            a_outline_size = "outline_size",
            a_outline_inner="outline_inner",
            a_outline_outer="outline_outer";
    private boolean mIsOutline = false;
    private Integer mOutline_color= 0xff000000;
    private float mOutline_size = 0.0f;
    /**
     * Chosen in the constructor: Inner when outline_inner is present, Outer when outline_outer is
     * present, Normal otherwise.
     */
    public enum OutlineType {
        Normal,
        Inner,
        Outer
    }
    private OutlineType mOutlineType = OutlineType.Normal;

    /**
     * stroke :
     *  －文字轮廓
     *      ＊轮廓宽度
     *      ＊轮廓颜色
     */
    private static String a_stroke = "stroke",
            a_stroke_color = "stroke_color",
            a_stroke_size = "stroke_size";
    private boolean mIsStroke = false;
    private Integer mStroke_color= 0xff000000;
    private float mStroke_size= 0.0f;

    /**
     * shadow :
     *  －阴影参数
     */
    private static String a_shadow="shadow",
            a_shadow_color="shadow_color",
            a_shadow_size="shadow_size",
            a_shadow_x="shadow_x",
            a_shadow_y="shadow_y"
            ;
    private boolean mIsShadow = false;
    private Integer mShadow_color= 0xff000000;
    private float mShadow_size= 0.0f;
    private float mShadow_x = 0.0f;
    private float mShadow_y = 0.0f;




    private Integer mFont_color = 0xff000000;
    /**
     * Changes the passed Paint rather than a copy, so the style, color, stroke width, xfermode and
     * shadow set here carry into the final drawText.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //STRIKE
        if (mIsStrike){
            paint.setColor(mFont_color);
            // The built-in strike-through is used only when neither strike_color nor strike_size
            // is given; otherwise a separate line is drawn after the text.
            paint.setStrikeThruText(!hasCustomStrike());
            paint.setAntiAlias(true);
        }
        //OUTLINE
        if (mIsOutline){
            // Normal: the fill is drawn here in the font color, and the final pass strokes the
            // outline color on top, so the stroke straddles each glyph edge.
            if (mOutlineType==OutlineType.Normal){
                paint.setStrokeJoin(Paint.Join.ROUND);//设置外层轮廓为圆角
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(mFont_color);
                canvas.drawText(text,start,end,x,y,paint);  //画实体
                paint.setStyle(Paint.Style.STROKE);//设置画笔模式为描边
                paint.setStrokeWidth(mOutline_size);//设置轮廓粗细
                paint.setColor(mOutline_color);
            } else if (mOutlineType==OutlineType.Outer){
                paint.setStrokeJoin(Paint.Join.ROUND);//设置外层轮廓为圆角
                paint.setStyle(Paint.Style.STROKE);//设置画笔模式为描边
                paint.setColor(mOutline_color);
                paint.setStrokeWidth(mOutline_size);//设置轮廓粗细
                canvas.drawText(text,start,end,x,y,paint);//画外层

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(mFont_color);

            } else if (mOutlineType==OutlineType.Inner){
                paint.setStrokeJoin(Paint.Join.ROUND);//设置外层轮廓为圆角
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(mFont_color);
                canvas.drawText(text,start,end,x,y,paint);  //画实体
                paint.setStyle(Paint.Style.STROKE);//设置画笔模式为描边
                paint.setStrokeWidth(mOutline_size);//设置轮廓粗细
                // 清除描边部分，再以轮廓颜色覆盖实体
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawText(text,start,end,x,y,paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(mOutline_color);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            }
        }

        // This runs after the outline block and overrides its style and color, so the final pass
        // becomes a stroke of mStroke_size in the stroke color.
        if (mIsStroke){
            paint.setStyle(Paint.Style.STROKE);//设置画笔模式为描边
            paint.setColor(mStroke_color);
            paint.setStrokeWidth(mStroke_size);//设置轮廓粗细
        }

        if (mIsShadow) {
            // Resets the color to the font color, replacing any outline or stroke color set above
            // for the final pass.
            paint.setColor(mFont_color);
            paint.setShadowLayer(mShadow_size, mShadow_x, mShadow_y, mShadow_color);
        }
        canvas.drawText(text,start,end,x,y,paint);
        if (mIsStrike && hasCustomStrike()){
            // A copy with the xfermode and shadow removed draws the line plainly and leaves the
            // text paint as it was.
            Paint strikePaint = new Paint(paint);
            strikePaint.setXfermode(null);
            strikePaint.clearShadowLayer();
            strikePaint.setStyle(Paint.Style.STROKE);
            // mStrike_color is parsed only when strike_color exists, so without that key the line
            // takes the font color.
            strikePaint.setColor(this.mAttrs.get(a_strike_color) != null ? mStrike_color : mFont_color);
            strikePaint.setStrokeWidth(mStrike_size);
            // ascent is negative and descent positive, so this is the middle of the glyph box:
            // with ascent -20 and descent 6 the line sits 7 px above the baseline y.
            float lineY = y + (paint.ascent() + paint.descent()) / 2;
            canvas.drawLine(x, lineY, x + paint.measureText(text, start, end), lineY, strikePaint);
        }
    }

    /**
     * True when either strike key is present, whatever its value.
     */
    private boolean hasCustomStrike() {
        return this.mAttrs.get(a_strike_color) != null || this.mAttrs.get(a_strike_size) != null;
    }

    /**
     * Each effect is turned on only by the presence of its key, and its other keys are read only
     * then; Float.parseFloat throws NumberFormatException for a size or offset that is not a
     * number.
     */
    public TextEffectSpan(HashMap<String, String> oAttrs) {
        this.mAttrs = oAttrs;
        boolean isStrike = false;
        isStrike = this.mAttrs.get(a_strike) != null;
        this.mIsStrike = isStrike;
        if (this.mIsStrike){
            String strValue = null;
            //color
            strValue = this.mAttrs.get(a_strike_color);
            if (strValue!=null){
                mStrike_color = AttrHelper.getColorFromString(strValue);
            }
            //size
            strValue = this.mAttrs.get(a_strike_size);
            if (strValue!=null){
                this.mStrike_size = Float.parseFloat(strValue);
            }
        }
        boolean isOutline = false;
        isOutline = this.mAttrs.get(a_outline) != null;
        this.mIsOutline = isOutline;
        if (this.mIsOutline){
            String strValue = null;
            //color
            strValue = this.mAttrs.get(a_outline_color);
            if (strValue!=null){
                mOutline_color = AttrHelper.getColorFromString(strValue);
            }
            //size
            strValue = this.mAttrs.get(a_outline_size);
            if (strValue!=null){
                this.mOutline_size = Float.parseFloat(strValue);
            }
            if(this.mAttrs.get(a_outline_inner)!=null){
                this.mOutlineType= OutlineType.Inner;
            }
            // Checked after outline_inner, so when both keys exist Outer wins.
            if(this.mAttrs.get(a_outline_outer)!=null){
                this.mOutlineType= OutlineType.Outer;
            }
        }
        boolean isStroke = false;
        isStroke = this.mAttrs.get(a_stroke) != null;
        this.mIsStroke = isStroke;
        if (this.mIsStroke){
            String strValue = null;
            //color
            strValue = this.mAttrs.get(a_stroke_color);
            if (strValue!=null){
                mStroke_color = AttrHelper.getColorFromString(strValue);
            }
            //size
            strValue = this.mAttrs.get(a_stroke_size);
            if (strValue!=null){
                this.mStroke_size = Float.parseFloat(strValue);
            }
        }
        boolean isShadow = false;
        isShadow = this.mAttrs.get(a_shadow) != null;
        this.mIsShadow = isShadow;
        if (this.mIsShadow){
            String strValue = null;
            //color
            strValue = this.mAttrs.get(a_shadow_color);
            if (strValue!=null){
                mShadow_color = AttrHelper.getColorFromString(strValue);
            }
            //size
            strValue = this.mAttrs.get(a_shadow_size);
            if (strValue!=null){
                this.mShadow_size = Float.parseFloat(strValue);
            }
            //x
            strValue = this.mAttrs.get(a_shadow_x);
            if (strValue!=null){
                this.mShadow_x = Float.parseFloat(strValue);
            }
            //y
            strValue = this.mAttrs.get(a_shadow_y);
            if (strValue!=null){
                this.mShadow_y = Float.parseFloat(strValue);
            }
        }

        // Read whether or not any effect is on, since several draw passes use the font color.
        if ( this.mAttrs.get(a_font_color) != null){
            mFont_color = AttrHelper.getColorFromString( this.mAttrs.get(a_font_color));
        }
    }

    //返回mAttrs
    public HashMap<String,String> getAttrs(){
        // The same map the constructor received, not a copy.
        return this.mAttrs;
    }

    public float getOutlineSize(){
        return this.mOutline_size;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A measured width of 37.6, for example, is reported as 38.
        mSize = Math.round((float) paint.measureText(text, start, end));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // fm may be null when only the width is wanted; when it is given, it gets the paint's own
        // metrics so the span keeps the normal line height.
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
            fm.leading = fontMetricsInt.leading;
        }
        return mSize;
    }
}
