/*
 * Renders marked-up text into an ARGB_8888 bitmap and passes its pixels, padding and a JSON list
 * of hit regions to native code. Requests with html false go to OldCocos2dxBitmap. Markup goes
 * through this path: createSpannableStringFromHtml parses the text as XML. addHtmlNode flattens it
 * into HtmlNode entries that inherit their parents' attributes. createSpannableStringFromNode
 * turns each text run into spans. A StaticLayout then lays out the result and draws it in outline,
 * stroke and fill passes. handleRectWithLayout turns replace and click spans into rectangles for
 * the metadata. Call setContext before rendering, because newPaint loads typefaces through the
 * stored Context.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@SuppressWarnings("unused")
public class Cocos2dxBitmap {
    /**
     * Shared Context used by newPaint for Cocos2dxTypefaces lookups. It is set only by setContext,
     * which also forwards it to OldCocos2dxBitmap.
     */
    private static Context sContext;
    /**
     * Horizontal alignment codes, compared against the low four bits of the align argument (align
     * & 0x0F).
     */
    private static final int HORIZONTALALIGN_LEFT = 1;
    private static final int HORIZONTALALIGN_RIGHT = 2;
    private static final int HORIZONTALALIGN_CENTER = 3;
    /**
     * Vertical alignment codes, compared against bits four to seven ((align >> 4) & 0x0F). For
     * example, align 0x32 means vertical center and horizontal right.
     */
    private static final int VERTICALALIGN_TOP = 1;
    private static final int VERTICALALIGN_BOTTOM = 2;
    private static final int VERTICALALIGN_CENTER = 3;
    /**
     * Keys for HtmlNode.htmlAttributes and for the per-run charStyles maps. Each effect has one
     * key, so an inner tag overwrites the value inherited from an outer tag instead of adding a
     * second one.
     */
    private static String a_name = "name", a_param = "param", a_click = "click", a_replace = "replace";
    private static String a_font_face = "font_face", a_font_size = "font_size", a_font_color = "font_color", a_custom = "custom";
    private static String a_bold = "", a_italic = "", a_underline = "";
    private static String a_strike = "strike", a_outline = "outline", a_stroke = "stroke", a_shadow = "shadow";
    private static String a_line_height = "font_line_height";
    private static String a_strike_color = "strike_color", a_strike_size = "strike_size";
    private static String a_outline_color = "outline_color", a_outline_size = "outline_size", a_outline_inner = "outline_inner", a_outline_outer = "outline_outer";
    private static String a_stroke_color = "stroke_color", a_stroke_size = "stroke_size";
    private static String a_shadow_color = "shadow_color", a_shadow_size = "shadow_size", a_shadow_x = "shadow_x", a_shadow_y = "shadow_y";
    /**
     * One slot shared by OutlineSpan and NewTextEffectSpan, so a run carries at most one of the
     * two. createSpannableStringFromNode gives outline priority.
     */
    private static String a_other_efect = "other_effect";
    private static String a_width = "width", a_height = "height", a_offsety = "offsety", a_scale = "scale", a_offset_cx = "", a_offsetcy = "offsetcy";

    /**
     * Values of the textDirectionMark argument. NONE makes both prepend helpers return their input
     * unchanged.
     */
    private static final int TEXTDIRECTIONMARK_NONE = 0;
    private static final int TEXTDIRECTIONMARK_LRM = 1;
    private static final int TEXTDIRECTIONMARK_RLM = 2;
    private static final int TEXTDIRECTIONMARK_ALM = 3;

    private static byte[] byte_place_holder = {};
    /**
     * Decoded once from byte_place_holder as UTF-8 in the static block below, then used as the
     * text of every replace node.
     */
    private static String string_place_holder;
    /**
     * Maps a direction-mark selector to the bytes prepended to the text. NONE maps to null, and a
     * selector not in the map also yields null from get. Both prepend helpers treat null as "no
     * mark".
     */
    private static final HashMap<Integer, byte[]> s_textDirectionMarkBytes = new HashMap<Integer, byte[]>();
    static {
        s_textDirectionMarkBytes.put(TEXTDIRECTIONMARK_NONE, null);
        s_textDirectionMarkBytes.put(TEXTDIRECTIONMARK_LRM, new byte[] {});
        s_textDirectionMarkBytes.put(TEXTDIRECTIONMARK_RLM, new byte[] {});
        s_textDirectionMarkBytes.put(TEXTDIRECTIONMARK_ALM, new byte[] {});
        try {
            // An UnsupportedEncodingException here leaves string_place_holder null. A replace node
            // with null text is then dropped by the text filter in createSpannableStringFromHtml.
            string_place_holder = new String(byte_place_holder, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Named colors for the font color attribute. getColorFromString looks names up here before
     * trying a #RRGGBB parse, and copies the color into a fresh span instead of reusing these
     * objects.
     */
    private static final HashMap<String, ForegroundColorSpan> s_Colors = new HashMap<String, ForegroundColorSpan>();

    static {
        // add color
        s_Colors.put("black", new ForegroundColorSpan(0xff000000));
        s_Colors.put("darkGray", new ForegroundColorSpan(0xff444444));
        s_Colors.put("lightGray", new ForegroundColorSpan(0xffcccccc));
        s_Colors.put("white", new ForegroundColorSpan(0xffffffff));
        s_Colors.put("gray", new ForegroundColorSpan(0xff888888));
        s_Colors.put("red", new ForegroundColorSpan(0xffff0000));
        s_Colors.put("green", new ForegroundColorSpan(0xff00ff00));
        s_Colors.put("blue", new ForegroundColorSpan(0xff0000ff));
        s_Colors.put("cyan", new ForegroundColorSpan(0xff00ffff));
        s_Colors.put("yellow", new ForegroundColorSpan(0xffffff00));
        s_Colors.put("magenta", new ForegroundColorSpan(0xffff00ff));
        s_Colors.put("orange", new ForegroundColorSpan(0xffff8000));
    }

    /**
     * Immutable measurement record. The total height is derived as per-line height times the line
     * count; for example, 20 pixels per line and 3 lines give 60.
     */
    public static class TextProperty {
        private final int mMaxWidth;
        private final int mHeightPerLine;
        private final int mTotalHeight;
        private final String[] mLines;
        
        public TextProperty(final int maxWidth, final int heightPerLine, final String[] lines) {
            mMaxWidth = maxWidth;
            mHeightPerLine = heightPerLine;
            mTotalHeight = heightPerLine * lines.length;
            mLines = lines;
        }
    }

    /**
     * One flattened DOM node. htmlAttributes starts as a copy of the parent's map and then adds
     * this element's own attributes, so styles cascade down the tree. text is set only for text
     * nodes, for elements matched as line breaks, and for replace elements.
     */
    public static class HtmlNode {
        public HashMap <String, String>htmlAttributes;
        public String text;
        public HtmlNode parentNode;
        private HtmlNode(){
            htmlAttributes = new HashMap <String, String>();
        }
    }

    /**
     * Base styles that createDefaultAttributes clones into every run's style map. The callers in
     * this class always pass a fresh, empty instance.
     */
    public static class GlobalAttr {
        public HashMap <String, CharacterStyle>charStyles;
        private GlobalAttr(){
            charStyles = new HashMap <String, CharacterStyle>();
        }
    }

    /**
     * One hit region, serialized by Gson as part of the metadata JSON handed to native code. rect
     * uses a flipped vertical axis measured from the bottom (see handleRectWithLayout), and
     * metatype holds a TextMetaType constant.
     */
    public static class TextMetaInfo {
        public Rect rect;
        public String name;
        public int metatype;
        public String param;
        public String custom;
        public float scale;
        public int offsetcx;
        public int offsetcy;
        public TextMetaInfo(Rect r, String n, int t, String p, String c, float s, int ox, int oy) {
            rect = r;
            name = n;
            metatype = t;
            param = p;
            custom = c;
            scale = s;
            offsetcx = ox;
            offsetcy = oy;
        }
        /**
         * Constructor used for links, which have no image scaling: scale and both offsets are
         * zero.
         */
        public TextMetaInfo(Rect r, String n, int t, String p, String c) {
            rect = r;
            name = n;
            metatype = t;
            param = p;
            custom = c;
            scale = 0.0f;
            offsetcx = 0;
            offsetcy = 0;
        }
    }

    /**
     * Integer codes stored in TextMetaInfo.metatype: IMG for replace spans and LINK for clickable
     * spans.
     */
    public class TextMetaType {
        public static final int TEXT = 0;
        public static final int IMG = 1;
        public static final int LINK = 2;

        private TextMetaType() {
        }
    }

    /**
     * Copies the bitmap into a new byte array sized at four bytes per pixel, which matches the
     * ARGB_8888 bitmaps created here. For example, 100x20 gives 8000 bytes. Returns null for a
     * null bitmap, which makes initNativeObject send nothing.
     */
    private static byte[] getPixels(Bitmap bitmap) {
        if (bitmap != null) {
            final byte[] pixels = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
            final ByteBuffer buf = ByteBuffer.wrap(pixels);
            // Native byte order, so the copied pixel words keep the layout the native side reads
            // in memory.
            buf.order(ByteOrder.nativeOrder());
            bitmap.copyPixelsToBuffer(buf);
            return pixels;
        }
        return null;
    }

    /**
     * The native side receives the content size without padding, the padding on each edge, the
     * full padded pixel buffer and the metadata JSON.
     */
    public static native void nativeInitBitmapDC(final int width, final int height, final int left, final int top, final int right, final int bottom, final byte[] pixels, String metaInfo);

    /**
     * Reports only a measured size, with no pixels. calculateTextWidthHeightHtml uses it.
     */
    public static native void nativeInitTextSize(int width, int height);

    public static void setContext(final Context context) {
        sContext = context;
        OldCocos2dxBitmap.setContext(sContext);
    }

    /**
     * Converts every CustomReplaceSpan into one IMG region and every CustomClickableSpan into one
     * LINK region per line it covers, appending them to textMetaVector. Vertical coordinates are
     * flipped: a line with bounds top 0 and bottom 30, with totalHeight 100 and topSpace 10, gives
     * bottom 100-30-10=60 and top 100-0-10=90.
     */
    public static void handleRectWithLayout(Layout layout, SpannableStringBuilder strBuilder, Paint paint, int totalHeight, int topSpace, Vector<TextMetaInfo> textMetaVector) {
        final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int descent = fontMetrics.bottom;

        int meta = 0;
        String nameStr;
        CustomReplaceSpan[] meta_array = strBuilder.getSpans(0, strBuilder.length(), CustomReplaceSpan.class);
        CustomClickableSpan[] clickable_array = strBuilder.getSpans(0, strBuilder.length(), CustomClickableSpan.class);
        int layoutWidth = layout.getWidth();
        // For replace spans, the horizontal start and width come from the span's own getStartX and
        // getWidth, and the vertical extent comes from the bounds of the line holding the span
        // start. Rectangles with zero width are not recorded.
        while (meta < meta_array.length) {
            CustomReplaceSpan mspan = meta_array[meta];
            nameStr = mspan.getName();
            int start = strBuilder.getSpanStart(mspan);
            int rectWidth = mspan.getWidth();
            int line = layout.getLineForOffset(start);
            Rect bound = new Rect();
            layout.getLineBounds(line, bound);
            bound.left = mspan.getStartX();
            bound.right = bound.left + rectWidth;
            bound.bottom = totalHeight - bound.bottom - topSpace;
            bound.top = totalHeight - bound.top - topSpace;
            float scale = mspan.getScale();
            int offsetcx = mspan.getOffsetcx();
            int offsetcy = mspan.getOffsetcy();
            if (bound.left != bound.right) textMetaVector.addElement(new TextMetaInfo(bound, mspan.getName(), TextMetaType.IMG, mspan.getParam(), mspan.getCustom(), scale, offsetcx, offsetcy));
            ++meta;
        }

        //handle clickable BEGIN
        meta = 0;
        // Clickable spans may cover one line or several. Direction matters, because in
        // right-to-left text the start offset can sit to the right of the end offset.
        while (meta < clickable_array.length) {
            CustomClickableSpan mspan = clickable_array[meta];
            int start = strBuilder.getSpanStart(mspan);
            int end = strBuilder.getSpanEnd(clickable_array[meta]);
            int endline = layout.getLineForOffset(end);
            int startline = layout.getLineForOffset(start);
            int linestart = layout.getLineStart(startline);
            // endx is the edge of the last character. startx uses the primary edge for a
            // right-to-left character that is not at its line start, and the secondary edge
            // otherwise.
            float endx = layout.getSecondaryHorizontal(end - 1);
            float startx = (linestart != start && layout.isRtlCharAt(start))? layout.getPrimaryHorizontal(start): layout.getSecondaryHorizontal(start);
            // On a single line, the rectangle starts at the smaller of the two edges and is as
            // wide as the measured run. For example, startx 40, endx 10 and a measured width of 30
            // give left 10 and right 40.
            if (startline == endline) {
                int right = (int)layout.getLineRight(startline) ;
                int left = (int)layout.getLineLeft(startline);
                float linewidth = paint.measureText(strBuilder, start, end);
                float linemax = layout.getLineMax(startline);
                float x = (startx > endx)? endx: startx;
                Rect bounds = new Rect();
                layout.getLineBounds(startline, bounds);
                bounds.left = (int)x;
                bounds.right = (int)(x + linewidth);
                bounds.bottom = totalHeight - bounds.bottom - topSpace;
                bounds.top = totalHeight - bounds.top - topSpace;
                textMetaVector.addElement(new TextMetaInfo(bounds, mspan.getName(), TextMetaType.LINK, mspan.getParam(), mspan.getCustom()));
            }
            else {
                // Across several lines, each line gets its own rectangle: the first covers from
                // the span start to the line end, the last covers from the line start to the span
                // end, and middle lines cover the full line extent.
                for (int ll = startline; ll <= endline; ll++) {
                    if (ll == startline) {
                        Rect bounds = new Rect();
                        int e = layout.getLineEnd(ll);
                        endx = layout.getPrimaryHorizontal(e);
                        int lendline = layout.getLineForOffset(e);
                        layout.getLineBounds(ll, bounds);
                        float linewidth = paint.measureText(strBuilder, start, e);
                        int right = (int)layout.getLineRight(ll);
                        int left = (int)layout.getLineLeft(ll);
                        // the line end offset may already belong to the next line
                        if (lendline != ll) {
                            e--;
                            endx = layout.getPrimaryHorizontal(e);
                        }
                        // When text runs left to right (startx <= endx), ww is the line's right
                        // edge and x stays at startx. Otherwise ww is the line's left edge, and x
                        // takes the smaller value.
                        float ww = (int)((startx <= endx)? layout.getLineRight(ll): layout.getLineLeft(ll));
                        float x = (startx > ww)? ww: startx;
                        bounds.left = (int)x;
                        bounds.right = (int)(x + linewidth);
                        bounds.bottom = totalHeight - bounds.bottom - topSpace;
                        bounds.top = totalHeight - bounds.top - topSpace;
                        textMetaVector.addElement(new TextMetaInfo(bounds, mspan.getName(), TextMetaType.LINK, mspan.getParam(), mspan.getCustom()));
                    }
                    else if(ll == endline){
                        Rect bounds = new Rect();
                        // The last line starts measuring at the line's own start offset. Its
                        // rectangle is dropped if it comes out with zero width.
                        int s = layout.getLineStart(ll);
                        startx = layout.getPrimaryHorizontal(s);
                        endx = layout.getSecondaryHorizontal(end-1);
                        int endline_inner = layout.getLineForOffset(end);
                        int right = (int)layout.getLineRight(ll);
                        int left = (int)layout.getLineLeft(ll);
                        float linewidth = paint.measureText(strBuilder, s, end);
                        layout.getLineBounds(ll, bounds);
                        float ww = (int)((startx <= endx)? layout.getLineRight(ll): layout.getLineLeft(ll));
                        float x = (startx > ww)? ww: startx;
                        bounds.left = (int)x;
                        bounds.right = (int)(linewidth + x);
                        bounds.bottom = totalHeight - bounds.bottom - topSpace;
                        bounds.top = totalHeight - bounds.top - topSpace;
                        if (bounds.left != bounds.right) textMetaVector.addElement(new TextMetaInfo(bounds, mspan.getName(), TextMetaType.LINK, mspan.getParam(), mspan.getCustom()));
                    }
                    else{
                        // Lines fully inside the span use the line's full left-to-right extent.
                        Rect bounds = new Rect();
                        layout.getLineBounds(ll, bounds);
                        int left = (int)layout.getLineLeft(ll);
                        int right = (int)layout.getLineRight(ll);
                        bounds.left = (int)left;
                        bounds.right = (int)right;
                        bounds.bottom = totalHeight - bounds.bottom - topSpace;
                        bounds.top = totalHeight - bounds.top - topSpace;
                        textMetaVector.addElement(new TextMetaInfo(bounds, mspan.getName(), TextMetaType.LINK, mspan.getParam(), mspan.getCustom()));
                    }
                }
            }
            ++meta;
        }
    }

    /**
     * Subtracts the padding so native code gets the content size. For example, a 110x40 bitmap
     * with left 5, right 5, top 2 and bottom 3 reports 100x35.
     */
    public static void initNativeObject(final Bitmap bitmap, final int leftSpace, final int topSpace, final int rightSpace, final int bottomSpace, String jsonMetaInfo) {
        final byte[] pixels = getPixels(bitmap);
        if (pixels == null) {
            return;
        }
        nativeInitBitmapDC(bitmap.getWidth() - leftSpace - rightSpace, bitmap.getHeight() - topSpace - bottomSpace, leftSpace, topSpace, rightSpace, bottomSpace, pixels, jsonMetaInfo);
    }

    /**
     * Renders text to a bitmap and hands it to native code. It returns true only after
     * initNativeObject has been called. Plain requests are delegated in full, while markup
     * requests go through the span, layout, padding and draw steps below.
     */
    public static boolean createTextBitmapShadowStroke(final byte[] stringUTF8, final String fontName, final int fontSize, final float fontTintR, final float fontTintG, final float fontTintB, final int align, int width,
                                                       int height, final float lineSpace, final float extLineSpace, final boolean shadow, final float shadowDeltaX, final float shadowDeltaY, final float shadowBlur,
                                                       final float shadowIntensity, final float shadowTintR, final float shadowTintG, final float shadowTintB, boolean stroke, final float strokeTintR,
                                                       final float strokeTintG, final float strokeTintB, final float strokeAlpha, final int strokeSize, boolean fillStroke, boolean shrinkToFit, boolean html, boolean genMetaInfo, final int textDirectionMark) {
        // Plain text gets the direction mark as bytes. Markup gets it as characters after parsing
        // (see the prepend call further down), so the XML parser sees the raw string.
        byte[] stringUTF8_dir = (html ? stringUTF8 : prependTextDirectionMarkToBytes(textDirectionMark, stringUTF8));
        if (!html) {
            return OldCocos2dxBitmap.createTextBitmapShadowStroke(stringUTF8_dir, fontName, fontSize, fontTintR, fontTintG, fontTintB, align, width, height, lineSpace, extLineSpace, shadow, shadowDeltaX, shadowDeltaY,
                shadowBlur, shadowIntensity, shadowTintR, shadowTintG, shadowTintB, stroke, strokeTintR, strokeTintG, strokeTintB, strokeAlpha, strokeSize, fillStroke, shrinkToFit);
        }
        int size = fontSize;

        // Tints in the 0..1 range are scaled to 0..255 by truncation, so 0.5 becomes 127.
        final int fontTintColorR = (int) (fontTintR * 255.0f);
        final int fontTintColorG = (int) (fontTintG * 255.0f);
        final int fontTintColorB = (int) (fontTintB * 255.0f);
        final int strokeTintColorR = (int) (strokeTintR * 255.0f);
        final int strokeTintColorG = (int) (strokeTintG * 255.0f);
        final int strokeTintColorB = (int) (strokeTintB * 255.0f);

        // Empty markup sends nothing to native code and reports failure.
        if (stringUTF8_dir == null || stringUTF8_dir.length == 0){
            return false;
        }

        // Decoded with the platform default charset, which is UTF-8 on Android.
        String plainText = new String(stringUTF8_dir);

        SpannableStringBuilder strBuilder = createSpannableStringFromHtml(plainText, new GlobalAttr());

        if (fillStroke) {
            for (int index = 0; index < strBuilder.length(); index += 2) {
                strBuilder.insert(index, "");
            }
        }

        // The mark is added after span creation. TextUtils.concat keeps the existing spans,
        // shifted by the length of the mark.
        strBuilder = prependTextDirectionMarkCharSequence(textDirectionMark, strBuilder);

        // Maps the low nibble to a layout alignment. Left and right take Layout.Alignment
        // constants by ordinal, and any other value stays ALIGN_NORMAL.
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        switch (align & 0x0F) {
            case HORIZONTALALIGN_CENTER:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case HORIZONTALALIGN_RIGHT:
                alignment = Layout.Alignment.values()[4];
                break;
            case HORIZONTALALIGN_LEFT:
                alignment = Layout.Alignment.values()[3];
                break;
            default:
                break;
        }

        // Draw string
        final TextPaint paint = newPaint(fontName, fontSize);

        // A shadow layer set on the paint affects every later draw that uses this paint: outline,
        // stroke and fill.
        if (shadow) {
            paint.setShadowLayer(shadowBlur, shadowDeltaX, shadowDeltaY, Color.argb(255, (int) (shadowTintR * 255.0), (int) (shadowTintG * 255.0), (int) (shadowTintB * 255.0)));
        }
        // When no width is given, the layout width is the single-line desired width of the whole
        // text, rounded up.
        int realWidth = width;
        if (realWidth <= 0) {
            realWidth = (int) Math.ceil(Layout.getDesiredWidth(strBuilder, paint));
        }
        // This changes the paint's text size in place, and the returned typeface is discarded. It
        // passes the requested width rather than realWidth, so a width of 0 or a height of 0 skips
        // shrinking.
        if (shrinkToFit) {
            Cocos2dxBitmap.calculateShrinkTypeFace(strBuilder, width, height, lineSpace, extLineSpace, alignment, size, paint, true);
        }
        // Built after shrinking, so the line breaks use the reduced text size.
        StaticLayout layout = new StaticLayout(strBuilder, paint, realWidth, alignment, lineSpace, extLineSpace, false);
        
        // Extra padding so outlines drawn past the layout edges stay inside the bitmap.
        int top_space = 0;
        int bottom_space = 0;
        int left_space = 0;
        int right_space = 0;
        boolean hasOutline = strBuilder.getSpans(0, strBuilder.length(), OutlineSpan.class).length > 0;
        // Padding is computed only when shrinking, with a fixed width, an outline present and more
        // than one line. Each outline span adds half its outline size, rounded up, to each edge it
        // touches. For example, size 3 adds ceil(1.5) = 2.
        if (shrinkToFit && hasOutline && width > 0 && layout.getLineCount() > 1) {
            OutlineSpan[] outlineSpans = strBuilder.getSpans(0, strBuilder.length(), OutlineSpan.class);
            ArrayList<Integer> lineStartList = new ArrayList<Integer>();
            for (int i = 0; i < layout.getLineCount(); ++i) {
                lineStartList.add(layout.getLineStart(i));
            }
            int i = 0;
            int startPos = 0;
            int endPos = 0;
            int startLine = -1;
            int endLine = -1;
            while (i < outlineSpans.length) {
                startPos = strBuilder.getSpanStart(outlineSpans[i]);
                endPos = strBuilder.getSpanEnd(outlineSpans[i]);
                int j = 1;
                while (j < lineStartList.size()) {
                    // Scans line start offsets to find the span's first and last lines. With
                    // starts [0,10,20] and a span 12..25: at j=2, 12 < 20 gives startLine 1. No
                    // start is at or above 25, so endLine falls back to the last line, 2.
                    if (startLine == -1 && startPos < lineStartList.get(j)) {
                        startLine = j - 1;
                    }
                    if (endPos <= lineStartList.get(j)) {
                        endLine = j - 1;
                        break;
                    }
                    j++;
                }
                if (startLine == -1) {
                    startLine = lineStartList.size() - 1;
                }
                if (endLine == -1) {
                    endLine = lineStartList.size() - 1;
                }
                // Only spans on the first line push the top edge, and only spans on the last line
                // push the bottom edge.
                if (startLine == 0) {
                    top_space = (int) Math.ceil(Math.max(top_space, outlineSpans[i].getOutlineSize() / 2.0));
                }
                if (endLine == lineStartList.size() - 1) {
                    bottom_space = (int) Math.ceil(Math.max(bottom_space, outlineSpans[i].getOutlineSize() / 2.0));
                }
                // The left edge is padded when the span begins exactly at its line start or wraps,
                // since wrapped text reaches the line's start.
                if (lineStartList.get(startLine) == startPos || startLine != endLine) {
                    left_space = (int) Math.ceil(Math.max(left_space, outlineSpans[i].getOutlineSize() / 2.0));
                }
                // The end of the span's last line is the text length for the final line, or else
                // the next line's start offset.
                int lineEndPos = 0;
                if (endLine == lineStartList.size() - 1) {
                    lineEndPos = strBuilder.length();
                } else {
                    lineEndPos = lineStartList.get(endLine + 1);
                }
                if (lineEndPos == endPos || startLine != endLine) {
                    right_space = (int) Math.ceil(Math.max(right_space, outlineSpans[i].getOutlineSize() / 2.0));
                }
                // startLine and endLine are reset per span, because the scan only sets startLine
                // while it is still -1.
                i++;
                startLine = -1;
                endLine = -1;
            }
        }

        // The top of the line past the last one equals the full layout height.
        int realHeight = layout.getLineTop(layout.getLineCount());
        int layoutWidth = layout.getWidth();
        // The bitmap is at least the requested width. A positive height is used as given even if
        // the text is taller; otherwise the layout height is used.
        int bitmapWidth = Math.max(layoutWidth, width);

        int bitmapHeight = height > 0 ? height : realHeight;

        // A zero-sized bitmap cannot be created, so the method reports failure instead.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return false;
        }

        // Horizontal offset of the layout inside the bitmap when the bitmap is wider than the
        // layout: half the difference for center, all of it for right.
        int offsetX = 0;
        if ((align & 0x0F) == HORIZONTALALIGN_CENTER) {
            offsetX = (bitmapWidth - layoutWidth)/2;
        }
        else if ((align & 0x0F) == HORIZONTALALIGN_RIGHT) {
            offsetX = bitmapWidth - layoutWidth;
        }

        // Vertical offset within a fixed height. For example, height 100 and text height 60 give
        // 20 for center and 40 for bottom. Text taller than the box gives a negative offset, which
        // shifts it upward.
        int offsetY = 0;
        int valignment = (align >> 4) & 0x0F;

        switch (valignment) {
            case VERTICALALIGN_CENTER:
                offsetY = (bitmapHeight - realHeight) / 2;
                break;
            case VERTICALALIGN_BOTTOM:
                offsetY = bitmapHeight - realHeight;
                break;
            case VERTICALALIGN_TOP:
            default:
                break;
        }
        
        // Padding for shadows, used only when shrinking. A positive delta pads the side the shadow
        // falls toward: for example, shadowDeltaX of -2.5 gives left padding ceil(2.5) = 3 and no
        // right padding.
        int shadow_top_space = 0;
        int shadow_bottom_space = 0;
        int shadow_left_space = 0;
        int shadow_right_space = 0;

        if (shrinkToFit && shadow) {
            shadow_bottom_space = (int) Math.ceil(shadowDeltaY > 0.0f ? shadowDeltaY : 0.0);
            shadow_top_space = (int) Math.ceil(shadowDeltaY < 0.0f ? -shadowDeltaY : 0.0);
            shadow_left_space = (int) Math.ceil(shadowDeltaX < 0.0f ? -shadowDeltaX : 0.0);
            shadow_right_space = (int) Math.ceil(shadowDeltaX > 0.0f ? shadowDeltaX : 0.0);
        }

        // Per-span shadows follow the same line scan as outlines. An edge is padded only when the
        // span touches it and its shadow offset points outward there, and the larger of the global
        // and per-span value is kept.
        boolean hasShadowEffect = strBuilder.getSpans(0, strBuilder.length(), NewTextEffectSpan.class).length > 0;
        if (shrinkToFit && hasShadowEffect && width > 0 && layout.getLineCount() > 1) {
            NewTextEffectSpan[] newTextEffectSpans = strBuilder.getSpans(0, strBuilder.length(), NewTextEffectSpan.class);
            ArrayList<Integer> lineStartList = new ArrayList<Integer>();
            for (int i = 0; i < layout.getLineCount(); ++i) {
                lineStartList.add(layout.getLineStart(i));
            }
            for (int i = 0; i < newTextEffectSpans.length; ++i) {
                if (newTextEffectSpans[i].getIsShadow()) {
                    int startPos = strBuilder.getSpanStart(newTextEffectSpans[i]);
                    int endPos = strBuilder.getSpanEnd(newTextEffectSpans[i]);
                    int j = 1;
                    int startLine = -1;
                    int endLine = -1;
                    while (j < lineStartList.size()) {
                        if (startLine == -1 && startPos < lineStartList.get(j)) {
                            startLine = j - 1;
                        }
                        if (endPos <= lineStartList.get(j)) {
                            endLine = j - 1;
                            break;
                        }
                        j++;
                    }
                    if (startLine == -1) {
                        startLine = lineStartList.size() - 1;
                    }
                    if (endLine == -1) {
                        endLine = lineStartList.size() - 1;
                    }
                    if (startLine == 0 && newTextEffectSpans[i].getShadowY() < 0.0f) {
                        shadow_top_space = (int) Math.ceil(Math.max(shadow_top_space, -newTextEffectSpans[i].getShadowY()));
                    }
                    if (endLine == lineStartList.size() - 1 && newTextEffectSpans[i].getShadowY() > 0.0f) {
                        shadow_bottom_space = (int) Math.ceil(Math.max(shadow_bottom_space, newTextEffectSpans[i].getShadowY()));
                    }
                    if (lineStartList.get(startLine) == startPos || startLine != endLine) {
                        if (newTextEffectSpans[i].getShadowX() < 0.0f) {
                            shadow_left_space = (int) Math.ceil(Math.max(shadow_left_space, -newTextEffectSpans[i].getShadowX()));
                        }
                    }
                    int lineEndPos = 0;
                    if (endLine == lineStartList.size() - 1) {
                        lineEndPos = strBuilder.length();
                    } else {
                        lineEndPos = lineStartList.get(endLine + 1);
                    }
                    if (lineEndPos == endPos || startLine != endLine) {
                        if (newTextEffectSpans[i].getShadowX() > 0.0f) {
                            shadow_right_space = (int) Math.ceil(Math.max(shadow_right_space, newTextEffectSpans[i].getShadowX()));
                        }
                    }
                }
            }
        }

        // The bitmap adds both outline and shadow padding on each side. The translation moves the
        // layout origin past the left and top padding plus the alignment offsets.
        final Bitmap bitmap = Bitmap.createBitmap(bitmapWidth + left_space + right_space + shadow_left_space + shadow_right_space, bitmapHeight + top_space + bottom_space + shadow_top_space + shadow_bottom_space, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.translate(offsetX + left_space + shadow_left_space, offsetY + top_space + shadow_top_space);

        // Outlines are drawn first, on a copy of the builder, so the stroke and fill passes cover
        // their inner part. Each span receives the layout parameters so it can draw its own range
        // with the same line breaks.
        if (hasOutline) {
            SpannableStringBuilder  outlineStrBuilder = new SpannableStringBuilder(strBuilder);
            OutlineSpan[] outlineSpanArray = outlineStrBuilder.getSpans(0, outlineStrBuilder.length(), OutlineSpan.class);
            for (OutlineSpan outlineSpan: outlineSpanArray) {
                int startPos = outlineStrBuilder.getSpanStart(outlineSpan);
                int endPos = outlineStrBuilder.getSpanEnd(outlineSpan);
                outlineSpan.draw(canvas, paint, outlineStrBuilder, startPos, endPos, realWidth, alignment, lineSpace, extLineSpace, false, fillStroke);
            }
        }

        // The stroke pass changes the paint's style, width and color, so the fill pass after it
        // must reset style and color before drawing.
        if (stroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeSize);
            paint.setARGB(255, strokeTintColorR, strokeTintColorG, strokeTintColorB);
            layout.draw(canvas);
        }

        // Fill is drawn last so glyph bodies sit on top of the stroke and outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(255, fontTintColorR, fontTintColorG, fontTintColorB);
        layout.draw(canvas);

        // The metadata stays an empty string unless requested. Rectangles use bitmapHeight and
        // offsetY, which exclude the padding added for outline and shadow.
        String textMetaInfoJsonString = "";
        if (genMetaInfo) {
            Vector<TextMetaInfo> textMetaVector = new Vector<TextMetaInfo>();
            handleRectWithLayout(layout, strBuilder, paint, bitmapHeight, offsetY, textMetaVector);
            Gson gson = new Gson();
            textMetaInfoJsonString = gson.toJson(textMetaVector);
        }

        // Native code receives the combined outline and shadow padding per edge, so it can recover
        // the content area inside the padded bitmap.
        initNativeObject(bitmap, left_space + shadow_left_space, top_space + shadow_top_space, right_space + shadow_right_space, bottom_space + shadow_bottom_space, textMetaInfoJsonString);
        return true;
    }

    /**
     * Builds an anti-aliased paint at the requested size. The typeface comes from
     * Cocos2dxTypefaces using sContext, with Typeface.create by family name as the fallback if
     * that lookup throws.
     */
    private static TextPaint newPaint(final String fontName, final int fontSize) {
        final TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        int fontStyle = Typeface.NORMAL;

        if (fontName.endsWith("")) {
            try {
                paint.setTypeface(Cocos2dxTypefaces.get(sContext, fontName));
            } catch (final Exception e) {
                new StringBuilder().append("error to create ttf type face: ").append(fontName);
                paint.setTypeface(Typeface.create(fontName, fontStyle));
            }
        } else {
            paint.setTypeface(Typeface.create(fontName, fontStyle));
        }
        return paint;
    }

    /**
     * Lowers the paint's text size by one per pass until the laid-out height fits boxHeight or the
     * size reaches zero, and leaves the paint at the last size tried. For example, at size 20 with
     * a box height of 50 and heights 60, 57 and 48 for sizes 20, 19 and 18, it stops at 18. The
     * typeface is returned unchanged.
     */
    public static Typeface calculateShrinkTypeFace(final CharSequence str, int boxWidth, int boxHeight,
                                               final float spacingMult, final float spacingAdd,
                                               final Layout.Alignment alignment, final float fontSize, final TextPaint paint, final boolean fillStroke) {
        // A zero dimension means no box to fit into, so the text size is left alone.
        if (boxWidth == 0 || boxHeight == 0) {
            return paint.getTypeface();
        }

        // shrink the text size until the laid out text fits into the box height
        float newFontSize = fontSize;
        int totalHeight = 0;
        do {
            paint.setTextSize(newFontSize);
            StaticLayout layout = new StaticLayout(str, paint, boxWidth, alignment, spacingMult, spacingAdd, false);
            totalHeight = layout.getLineTop(layout.getLineCount());
            --newFontSize;
        } while (newFontSize > 0 && boxHeight < totalHeight);

        return paint.getTypeface();
    }

    /**
     * Measures text without drawing. Plain requests get the direction mark as bytes and go to
     * OldCocos2dxBitmap, and markup requests go to calculateTextWidthHeightHtml.
     */
    @SuppressLint("LongLogTag")
    public static boolean calculateTextWidthHeight(final byte[] stringUTF8, final String fontName, final int fontSize, final int align, final int width,
                                                   final int height, final float lineSpace, final float letterSpace, final boolean fillStroke, boolean html, final int textDirectionMark) {
        if (!html) {
            return OldCocos2dxBitmap.calculateTextWidthHeight(prependTextDirectionMarkToBytes(textDirectionMark, stringUTF8), fontName, fontSize, align, width, height, lineSpace, letterSpace, fillStroke);
        } else {
            return calculateTextWidthHeightHtml(stringUTF8, fontName, fontSize, align, width, height, lineSpace, letterSpace, fillStroke, textDirectionMark);
        }
    }

    /**
     * Repeats the markup path of createTextBitmapShadowStroke up to layout, then reports the size
     * through nativeInitTextSize. It returns false for empty input or a zero size. letterSpace is
     * passed to StaticLayout as extra line spacing.
     */
    public static boolean calculateTextWidthHeightHtml(final byte[] stringUTF8, final String fontName, final int fontSize, final int align, int width,
                                                   int height, final float lineSpace, final float letterSpace, final boolean fillStroke, final int textDirectionMark) {
        final float oldFontSize = fontSize;
        if (stringUTF8 == null || stringUTF8.length == 0)
            return false;

        String plainText = new String(stringUTF8);

        SpannableStringBuilder strBuilder = createSpannableStringFromHtml(plainText, new GlobalAttr());

        if (fillStroke) {
            for (int index = 0; index < strBuilder.length(); index += 2) {
                strBuilder.insert(index, "");
            }
        }
        strBuilder =  prependTextDirectionMarkCharSequence(textDirectionMark, strBuilder);

        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        switch (align & 0x0F) {
            case HORIZONTALALIGN_CENTER:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case HORIZONTALALIGN_RIGHT:
                alignment = Layout.Alignment.values()[4];
                break;
            case HORIZONTALALIGN_LEFT:
                alignment = Layout.Alignment.values()[3];
                break;
            default:
                break;
        }

        final TextPaint paint = newPaint(fontName, fontSize);
        int layoutWidth = width;
        if (layoutWidth <= 0) {
            layoutWidth = (int) Math.ceil(Layout.getDesiredWidth(strBuilder, paint));
        }
        // Here shrinking runs whenever width and height are nonzero, with no shrinkToFit flag. The
        // measured size therefore reflects the shrunk text size.
        Cocos2dxBitmap.calculateShrinkTypeFace(strBuilder, width, height, lineSpace, letterSpace, alignment, oldFontSize, paint, true);

        StaticLayout layout = new StaticLayout(strBuilder, paint, layoutWidth, alignment, lineSpace, letterSpace, false);

        // The reported width is at least the requested width. A positive requested height is
        // reported as given; otherwise the laid-out height is reported.
        int realWidth = layout.getWidth();
        int realHeight = layout.getLineTop(layout.getLineCount());

        int newWidth = Math.max(realWidth, width);
        int newHeight = height > 0 ? height : realHeight;

        if (newWidth == 0 || newHeight == 0) {
            return false;
        }

        nativeInitTextSize(newWidth, newHeight);

        return true;
    }

    /**
     * Applies every style in the map across the whole run, INCLUSIVE_EXCLUSIVE. The order in which
     * spans are set follows HashMap iteration, so it is not defined.
     */
    private static SpannableStringBuilder createSpannableStringFromAttributes(String htmlString, HashMap <String, CharacterStyle>charStyles){
        final SpannableStringBuilder  strBuilder = new SpannableStringBuilder (htmlString);
        for (Map.Entry<String, CharacterStyle> entry : charStyles.entrySet())
        {
            strBuilder.setSpan(entry.getValue(), 0, strBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return strBuilder;
    }

    /**
     * Parses the markup as XML and concatenates one styled run per non-empty text node. Parser
     * setup failures and parse errors return an empty builder instead of throwing.
     */
    private static SpannableStringBuilder createSpannableStringFromHtml(String html, GlobalAttr parentAttr) {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            // DOCTYPE declarations are rejected where the parser supports this feature. Otherwise
            // the exception is ignored and parsing goes ahead without it.
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser may not support this feature
        }
        DocumentBuilder dBuilder;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            return new SpannableStringBuilder("");
        }
        // The wrapper lets fragments with bare text or several top-level elements parse as one
        // document. For example, `Hi <font color="red">x</font>` becomes a single root element.
        String htmStr = "<root>" + html + "</root>";
        Document doc = null;
        try {
            doc = dBuilder.parse(new InputSource(new StringReader(htmStr)));
        } catch (SAXException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("");
        } catch (IOException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("");
        } catch (DOMException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("");
        }

        ArrayList<HtmlNode> htmlNodeArray = new ArrayList<HtmlNode>();

        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        Element root = doc.getDocumentElement();
        // The root is flattened first, with no parent, so every entry below it inherits from a
        // fresh attribute map.
        addHtmlNode(htmlNodeArray, root, null);

        // Nodes without text, such as plain elements, add nothing. The runs are appended in
        // document order.
        for (HtmlNode node : htmlNodeArray) {
            if (node.text != null && node.text.length() > 0) {
                strBuilder.append(createSpannableStringFromNode(node, parentAttr));
            }
        }

        return strBuilder;
    }
    /**
     * Turns one flattened node into a styled run, putting one span per attribute key into a map
     * cloned from the global styles. Integer.parseInt and Float.parseFloat throw
     * NumberFormatException on non-numeric size, height or replace values, and this method does
     * not catch it.
     */
    private static SpannableStringBuilder createSpannableStringFromNode(HtmlNode node, GlobalAttr globalAttr) {
        HashMap <String, CharacterStyle>charStyles = createDefaultAttributes(globalAttr);

        SpannableStringBuilder strBuilder;

        String bold_str = node.htmlAttributes.get(a_bold);
        boolean use_bold = bold_str != null ? true : false;
        String font_size_str = node.htmlAttributes.get(a_font_size);
        int font_size = 0;
        boolean use_font_size = false;
        if(font_size_str != null){
            font_size = Integer.parseInt(font_size_str);
            use_font_size = true;
        }

        String font_face_str = node.htmlAttributes.get(a_font_face);
        String font_face = null;
        boolean use_font_face = false;
        if(font_face_str != null && !font_face_str.isEmpty()) {
            font_face = font_face_str;
            use_font_face = true;
        }
        String line_height = node.htmlAttributes.get(a_line_height);
        if(line_height != null && !line_height.isEmpty()){
            // The line height is applied through HeightSpan with the parsed integer value.
            int height = Integer.parseInt(line_height);
            charStyles.put(a_line_height, new HeightSpan(height));
        }


        if(use_bold) {
            charStyles.put(a_bold, new StyleSpan(android.graphics.Typeface.BOLD));
        }
        if(use_font_size) {
            charStyles.put(a_font_size, new AbsoluteSizeSpan(font_size));
        }
        if(use_font_face) {
            charStyles.put(a_font_face, new TypefaceSpan(font_face));
        }
        String font_color_str = node.htmlAttributes.get(a_font_color);
        if(font_color_str != null && !font_color_str.isEmpty()){
            // getColorFromString never returns null: unknown values fall back to black.
            ForegroundColorSpan color_span = getColorFromString(font_color_str);
            charStyles.put(a_font_color, color_span);
        }

        String italic_str = node.htmlAttributes.get(a_italic);
        boolean use_italic = italic_str != null ? true : false;

        String underline_str = node.htmlAttributes.get(a_underline);
        boolean use_underline = underline_str != null ? true : false;
        if (use_italic) {
            charStyles.put(a_italic, new StyleSpan(android.graphics.Typeface.ITALIC));
        }

        if (use_underline) {
            charStyles.put(a_underline, new UnderlineSpan());
        }


        String click_str = node.htmlAttributes.get(a_click);
        boolean use_click = click_str != null ? true : false;
        if (use_click) {
            // The click handler does nothing. Clickable spans matter here for the LINK rectangles
            // that handleRectWithLayout collects, which carry name, param and custom.
            CustomClickableSpan clickspan = new CustomClickableSpan(node.htmlAttributes.get(a_name), node.htmlAttributes.get(a_param), node.htmlAttributes.get(a_custom)) {
                @Override
                public void onClick(View widget) {
                }
            };
            charStyles.put(a_click, clickspan);
        }
        String replace_str_1 = node.htmlAttributes.get(a_replace);
        
        boolean use_replace = replace_str_1 != null ? true : false;
        if (use_replace) {
            // Replace sizes default to 20x20, with zero vertical offset, zero scale and zero
            // centering offsets, whenever an attribute is missing.
            int width = 20;
            String width_str = node.htmlAttributes.get(a_width);
            if (width_str != null) {
                width = Integer.parseInt(width_str);
            }

            int height = 20;
            String height_str = node.htmlAttributes.get(a_height);
            if (height_str != null) {
                height = Integer.parseInt(height_str);
            }

            int offsety = 0;
            String offsety_str = node.htmlAttributes.get(a_offsety);
            if (offsety_str != null) {
                offsety = Integer.parseInt(offsety_str);
            }
            
            float scale = 0.0f;
            String scale_str = node.htmlAttributes.get(a_scale);
            if (scale_str != null) {
                scale = Float.parseFloat(scale_str);
            }
            
            int offsetcx = 0;
            String offsetcx_str = node.htmlAttributes.get(a_offset_cx);
            if (offsetcx_str != null) {
                offsetcx = Integer.parseInt(offsetcx_str);
            }
            
            int offsetcy = 0;
            String offsetcy_str = node.htmlAttributes.get(a_offsetcy);
            if (offsetcy_str != null) {
                offsetcy = Integer.parseInt(offsetcy_str);
            }

            // The replace span receives its width, height, offsets and scale here.
            // handleRectWithLayout later reads the width, start x, scale and offsets back into an
            // IMG region.
            charStyles.put(a_replace, new CustomReplaceSpan(width, height, offsety, scale, offsetcx, offsetcy, node.htmlAttributes.get(a_name), node.htmlAttributes.get(a_param), node.htmlAttributes.get(a_custom)));
        }

        boolean use_strike = node.htmlAttributes.get(a_strike) != null;

        boolean use_outline = node.htmlAttributes.get(a_outline) != null;
        boolean use_stroke = node.htmlAttributes.get(a_stroke) != null;
        boolean use_shadow = node.htmlAttributes.get(a_shadow) != null;

        // Outline takes priority: if a node has outline together with strike, stroke or shadow,
        // only the OutlineSpan is kept, because both share the a_other_efect key. Each span
        // factory receives the full attribute map.
        if (use_outline) {
            charStyles.put(a_other_efect, OutlineSpan.create(node.htmlAttributes));
        }
        else if (use_strike || use_stroke || use_shadow) {
            charStyles.put(a_other_efect, NewTextEffectSpan.create(node.htmlAttributes));
        }
        strBuilder = createSpannableStringFromAttributes(node.text, charStyles);

        return strBuilder;
    }
    
    /**
     * Removes an effect span that covers a replace span and puts copies back on the parts before
     * and after it, recursing on each copy. For example, an effect over 0..10 with a replace span
     * at 4..5 becomes effects on 0..4 and 5..10.
     */
    private static void splitTextEffectSpanWithCustomReplaceSpan(SpannableStringBuilder strBuilder, TextEffectSpan textEffectSpan) {
        CustomReplaceSpan[] customReplaceSpans = strBuilder.getSpans(0, strBuilder.length(), CustomReplaceSpan.class);
        int textEffectSpanStartPos = strBuilder.getSpanStart(textEffectSpan);
        int textEffectSpanEndPos = strBuilder.getSpanEnd(textEffectSpan);
        int i = 0;
        while (i < customReplaceSpans.length) {
            CustomReplaceSpan customReplaceSpan = customReplaceSpans[i];
            int customReplaceSpanStartPos = strBuilder.getSpanStart(customReplaceSpan);
            int customReplaceSpanEndPos = strBuilder.getSpanEnd(customReplaceSpan);
            if (textEffectSpanStartPos <= customReplaceSpanStartPos && textEffectSpanEndPos >= customReplaceSpanEndPos) {
                strBuilder.removeSpan(textEffectSpan);
                if (textEffectSpanStartPos < customReplaceSpanStartPos) {
                    TextEffectSpan _textEffectSpan = new TextEffectSpan(textEffectSpan.getAttrs());
                    strBuilder.setSpan(_textEffectSpan, textEffectSpanStartPos, customReplaceSpanStartPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    splitTextEffectSpanWithCustomReplaceSpan(strBuilder, _textEffectSpan);
                }
                if (textEffectSpanEndPos > customReplaceSpanEndPos) {
                    TextEffectSpan _textEffectSpan = new TextEffectSpan(textEffectSpan.getAttrs());
                    strBuilder.setSpan(_textEffectSpan, customReplaceSpanEndPos, textEffectSpanEndPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    splitTextEffectSpanWithCustomReplaceSpan(strBuilder, _textEffectSpan);
                }
            }
            i++;
        }
    }
    
    /**
     * A named color gets a fresh span with the table's color value, since a span object marks only
     * one range. A seven-character value starting with '#' goes to Color.parseColor, which throws
     * IllegalArgumentException for bad hex digits. Anything else is black.
     */
    private static ForegroundColorSpan getColorFromString(String color) {
        ForegroundColorSpan retColor = s_Colors.get(color);
        if (retColor != null) {
            // a span object marks one range of a text: each run gets its own
            return new ForegroundColorSpan(retColor.getForegroundColor());
        }
        if (color.length() == 7 && color.charAt(0) == '#') {
            return new ForegroundColorSpan(Color.parseColor(color));
        }
        return new ForegroundColorSpan(s_Colors.get("black").getForegroundColor());
    }

    /**
     * Preorder depth-first walk that appends one HtmlNode per element or text node, in document
     * order. Other node types, such as comments, are skipped together with their subtrees. Each
     * entry copies its parent's attribute map before adding its own, so siblings never share
     * changes.
     */
    private static void addHtmlNode(ArrayList<HtmlNode> nodeArray, Node node, HtmlNode parentNode) {
        if (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.TEXT_NODE) {
            return;
        }

        HtmlNode htmlNode = new HtmlNode();
        nodeArray.add(htmlNode);
        if (parentNode != null) {
            // The clone is shallow, but the values are immutable strings, so later puts on this
            // node do not reach its parent.
            htmlNode.htmlAttributes = (HashMap <String, String>)parentNode.htmlAttributes.clone();
            htmlNode.parentNode = parentNode;
        }

        // Text nodes are leaves: their content becomes the run text with the inherited attributes.
        if (node.getNodeType() == Node.TEXT_NODE) {
            htmlNode.text = node.getTextContent();
            return;
        }

        Element elem = (Element)node;

        if (elem.getTagName().equals("")) {
            htmlNode.text = "\n";
        }
        else {
            // Font attributes are copied only when present and non-empty, so an empty attribute
            // keeps the inherited value instead of clearing it.
            if (elem.getTagName().equals("font")) {
                String color = elem.getAttribute("color");
                if (color != null && !color.isEmpty())
                    htmlNode.htmlAttributes.put(a_font_color, color);

                String font_size = elem.getAttribute("size");
                if (font_size != null && !font_size.isEmpty())
                    htmlNode.htmlAttributes.put(a_font_size, font_size);

                String font_face = elem.getAttribute("face");
                if (font_face != null && !font_face.isEmpty())
                    htmlNode.htmlAttributes.put(a_font_face, font_face);

                String line_height = elem.getAttribute("height");
                if (line_height != null && !line_height.isEmpty())
                    htmlNode.htmlAttributes.put(a_line_height, line_height);

            }
            else if (elem.getTagName().equals("strike")) {
                // Each effect tag sets a "true" flag read by createSpannableStringFromNode, plus
                // optional color and size values for the span factories.
                htmlNode.htmlAttributes.put(a_strike, "true");

                String strike_color = elem.getAttribute("color");
                if (strike_color != null && !strike_color.isEmpty())
                    htmlNode.htmlAttributes.put(a_strike_color, strike_color);

                String strike_size = elem.getAttribute("size");
                if (strike_size != null && !strike_size.isEmpty())
                    htmlNode.htmlAttributes.put(a_strike_size, strike_size);

            }
            else if (elem.getTagName().equals("outline")) {
                htmlNode.htmlAttributes.put(a_outline, "true");

                String outline_color = elem.getAttribute("color");
                if (outline_color != null && !outline_color.isEmpty())
                    htmlNode.htmlAttributes.put(a_outline_color, outline_color);

                String outline_size = elem.getAttribute("size");
                if (outline_size != null && !outline_size.isEmpty())
                    htmlNode.htmlAttributes.put(a_outline_size, outline_size);

                String outline_inner = elem.getAttribute("inner");
                if (outline_inner != null && !outline_inner.isEmpty())
                    htmlNode.htmlAttributes.put(a_outline_inner, "true");

                String outline_outer = elem.getAttribute("outer");
                if (outline_outer != null && !outline_outer.isEmpty())
                    htmlNode.htmlAttributes.put(a_outline_outer, "true");

            }
            else if (elem.getTagName().equals("stroke")) {
                htmlNode.htmlAttributes.put(a_stroke, "true");

                String stroke_color = elem.getAttribute("color");
                if (stroke_color != null && !stroke_color.isEmpty())
                    htmlNode.htmlAttributes.put(a_stroke_color, stroke_color);

                String stroke_size = elem.getAttribute("size");
                if (stroke_size != null && !stroke_size.isEmpty())
                    htmlNode.htmlAttributes.put(a_stroke_size, stroke_size);

            }
            else if (elem.getTagName().equals("shadow")) {
                htmlNode.htmlAttributes.put(a_shadow, "true");

                String shadow_color = elem.getAttribute("color");
                if (shadow_color != null && !shadow_color.isEmpty())
                    htmlNode.htmlAttributes.put(a_shadow_color, shadow_color);

                String shadow_size = elem.getAttribute("size");
                if (shadow_size != null && !shadow_size.isEmpty())
                    htmlNode.htmlAttributes.put(a_shadow_size, shadow_size);

                String shadow_x = elem.getAttribute("");
                if (shadow_x != null && !shadow_x.isEmpty())
                    htmlNode.htmlAttributes.put(a_shadow_x, shadow_x);

                String shadow_y = elem.getAttribute("");
                if (shadow_y != null && !shadow_y.isEmpty())
                    htmlNode.htmlAttributes.put(a_shadow_y, shadow_y);

            }
            else if (elem.getTagName().equals("")) {
                htmlNode.htmlAttributes.put(a_bold, "true");

            }
            else if (elem.getTagName().equals("")) {
                htmlNode.htmlAttributes.put(a_italic, "true");
            }
            else if (elem.getTagName().equals("")) {
                htmlNode.htmlAttributes.put(a_underline, "true");
            }
            else if (elem.getTagName().equals("click")) {
                // A click tag marks its whole subtree as clickable. name, param and custom flow
                // into the CustomClickableSpan and then into the LINK metadata.
                htmlNode.htmlAttributes.put(a_click, "true");
                String name = elem.getAttribute("name");
                if (name != null && !name.isEmpty())
                    htmlNode.htmlAttributes.put(a_name, name);

                String param = elem.getAttribute("param");
                if (param != null && !param.isEmpty())
                    htmlNode.htmlAttributes.put(a_param, param);

                String custom = elem.getAttribute("custom");
                if (custom != null && !custom.isEmpty())
                    htmlNode.htmlAttributes.put(a_custom, custom);

            }
            else if (elem.getTagName().equals("replace")) {
                // A replace element becomes one placeholder run. It returns before visiting
                // children, so any content inside the tag is ignored.
                htmlNode.htmlAttributes.put(a_replace, "true");

                String name = elem.getAttribute("name");
                if (name != null && !name.isEmpty())
                    htmlNode.htmlAttributes.put(a_name, name);

                String param = elem.getAttribute("param");
                if (param != null && !param.isEmpty())
                    htmlNode.htmlAttributes.put(a_param, param);

                String custom = elem.getAttribute("custom");
                if (custom != null && !custom.isEmpty())
                    htmlNode.htmlAttributes.put(a_custom, custom);

                String width = elem.getAttribute("width");
                if (width != null && !width.isEmpty())
                    htmlNode.htmlAttributes.put(a_width, width);

                String height = elem.getAttribute("height");
                if (height != null && !height.isEmpty())
                    htmlNode.htmlAttributes.put(a_height, height);

                String offsety = elem.getAttribute("offsety");
                if (offsety != null && !offsety.isEmpty())
                    htmlNode.htmlAttributes.put(a_offsety, offsety);

                String scale = elem.getAttribute("scale");
                if (scale != null && !scale.isEmpty())
                    htmlNode.htmlAttributes.put(a_scale, scale);
                
                String offsetcx = elem.getAttribute("");
                if (offsetcx != null && !offsetcx.isEmpty())
                    htmlNode.htmlAttributes.put(a_offset_cx, offsetcx);
                
                String offsetcy = elem.getAttribute("offsetcy");
                if (offsetcy != null && !offsetcy.isEmpty())
                    htmlNode.htmlAttributes.put(a_offsetcy, offsetcy);

                // Add a place holder for replace
                htmlNode.text = string_place_holder;
                return;
            }

            // Elements not matched above still recurse, passing their inherited attributes to
            // their children unchanged.
            NodeList list = elem.getChildNodes();
            for (int i = 0; i < list.getLength(); ++i) {
                addHtmlNode(nodeArray, list.item(i), htmlNode);
            }
        }
    }
    
    /**
     * Shallow copy: the returned map holds the same span objects as the source. A null source
     * gives null.
     */
    private static HashMap <String, CharacterStyle> cloneAttributes(final HashMap <String, CharacterStyle> charAttributes) {
        if (charAttributes == null) {
          return null;
        }  
        return (HashMap <String, CharacterStyle>) charAttributes.clone();
    }

    /**
     * The result is what createSpannableStringFromNode adds per-node styles to. It must be a copy
     * so those puts do not change the shared GlobalAttr.
     */
    private static HashMap <String, CharacterStyle> createDefaultAttributes(final GlobalAttr globalAttr) {
        return cloneAttributes(globalAttr.charStyles);
    }

    /**
     * Returns a new array holding the mark bytes followed by the text, so a mark of m bytes and a
     * text of n bytes give m + n. NONE, or a selector with no bytes in the table, returns the
     * input array itself.
     */
    private static byte[] prependTextDirectionMarkToBytes(final int textDirectionMark, final byte[] textBytes) {
        if (textDirectionMark == TEXTDIRECTIONMARK_NONE) {
            return textBytes;
        }
        final byte[] directionMarkBytes = s_textDirectionMarkBytes.get(textDirectionMark);
        if (directionMarkBytes == null) {
            return textBytes;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(directionMarkBytes.length + textBytes.length);
        byteBuffer.put(directionMarkBytes);
        byteBuffer.put(textBytes);
        return byteBuffer.array();
    }

    /**
     * Decodes the mark as UTF-8 and puts it in front of the builder. TextUtils.concat keeps the
     * builder's spans, and the result is wrapped in a new builder. On an encoding error the
     * original builder is returned unchanged.
     */
    private static SpannableStringBuilder prependTextDirectionMarkCharSequence(final int textDirectionMark, final SpannableStringBuilder spannableStb) {
        if (textDirectionMark == TEXTDIRECTIONMARK_NONE) {
            return spannableStb;
        }
        final byte[] directionMarkBytes = s_textDirectionMarkBytes.get(textDirectionMark);
        if (directionMarkBytes == null) {
            return spannableStb;
        }
        try {
            String directoryMark = new String(directionMarkBytes, "UTF-8");
            CharSequence concatedCharSequence = TextUtils.concat(directoryMark, spannableStb);
            return new SpannableStringBuilder(concatedCharSequence);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return spannableStb;
        }
    }

}
