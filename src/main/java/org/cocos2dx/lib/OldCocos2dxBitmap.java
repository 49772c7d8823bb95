/*
 * Lays out text with Android's StaticLayout and either reports its size or draws it into an
 * ARGB_8888 bitmap for the native side. setContext stores the Context that newPaint later uses to
 * load fonts whose names end in ".ttf", so it should run before any such font is requested. The
 * alignment argument is packed: the low four bits pick the horizontal mode and the next four bits
 * pick the vertical mode. createTextBitmapShadowStroke resolves the string, builds the paint,
 * optionally shrinks the font to fit, pads the bitmap for stroke and shadow, draws one or more
 * passes, and hands the bitmap and its paddings to Cocos2dxBitmap. createTextBitmap wraps it with
 * fixed white, plain-text settings; the remaining helpers split lines, ellipsize, size fonts and
 * copy pixels.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class OldCocos2dxBitmap {

    /**
     * Shared by every static call; newPaint passes it to Cocos2dxTypefaces.get for ".ttf" names.
     */
    private static Context sContext;

    /**
     * Returns an anti-aliased paint at fontSize. A name ending in ".ttf" is loaded as a font file;
     * any other name is used as a system family name.
     */
    private static TextPaint newPaint(String fontName, int fontSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        if (fontName.endsWith(".ttf")) {
            try {
                Typeface typeFace = Cocos2dxTypefaces.get(sContext, fontName);
                paint.setTypeface(typeFace);
            } catch (Exception e) {
                new StringBuilder().append("error to create ttf type face: ").append(fontName);
                // The file may not be found, use the system font.
                paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
            }
        } else {
            // Names without ".ttf" are resolved only as a family name, always with the NORMAL
            // style.
            paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        }
        return paint;
    }

    /**
     * Puts a space in front of each newline that starts the string or follows another newline, so
     * no line is empty; for example "a\n\nb" becomes "a\n \nb" and "" becomes " ".
     */
    private static String refactorString(String stringToRefactor) {
        if (stringToRefactor.compareTo("") == 0) {
            return " ";
        }

        StringBuilder stringToReturn = new StringBuilder(stringToRefactor);

        int i_r;
        int last = 0;

        // The found newline moves one place right after an insert, so last skips two places to
        // pass it.
        while ((i_r = stringToReturn.indexOf("\n", last)) != -1) {
            if (i_r == 0 || stringToReturn.charAt(i_r-1) == '\n') {
                // Add space to cover \n\n or \n at beginning of the string
                stringToReturn.insert(last,  " ");
                last = i_r + 2;
            } else {
                last = i_r + 1;
            }
            if (last > stringToReturn.length()) {
                break;
            }
            if (i_r == stringToReturn.length()) {
                break;
            }
        }

        return stringToReturn.toString();
    }

    /**
     * The result depends only on desiredWidth and align: 0 for left and for unknown codes, the
     * full width for right, and half for center, e.g. 200 gives 100.
     */
    private static int computeX(String line, int desiredWidth, int align) {
        int x = 0;
        switch (align) {
            default:
            case HORIZONTALALIGN_LEFT:
                x = 0;
                break;
            case HORIZONTALALIGN_RIGHT:
                x = desiredWidth;
                break;
            case HORIZONTALALIGN_CENTER:
                x = desiredWidth / 2;
                break;
        }

        return x;
    }

    /**
     * Returns the first baseline; -top places the tallest ascent at row 0. Only spare height moves
     * it, e.g. top -20, constrainHeight 100, totalHeight 40, center gives 20 + 30 = 50.
     */
    private static int computeY(Paint.FontMetricsInt fontMetricsInt, int constrainHeight, int totalHeight,
            int verticalAlignment) {
        int y = -fontMetricsInt.top;

        if (constrainHeight > totalHeight) {
            switch (verticalAlignment) {
                case VERTICALALIGN_TOP:
                    y = -fontMetricsInt.top;
                    break;
                case VERTICALALIGN_BOTTOM:
                    y = -fontMetricsInt.top + (constrainHeight - totalHeight);
                    break;
                case VERTICALALIGN_CENTER:
                    y = -fontMetricsInt.top + (constrainHeight - totalHeight) / 2;
                    break;
                default:
                    break;
            }
        }

        return y;
    }

    /**
     * Horizontal codes read from the low nibble of the packed alignment, e.g. 0x32 gives 2 (right)
     * here and 3 (center) for the vertical codes below.
     */
    private static final int HORIZONTALALIGN_LEFT = 1;
    private static final int HORIZONTALALIGN_RIGHT = 2;
    private static final int HORIZONTALALIGN_CENTER = 3;

    private static final int VERTICALALIGN_TOP = 1;
    private static final int VERTICALALIGN_BOTTOM = 2;
    private static final int VERTICALALIGN_CENTER = 3;

    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * Measures without drawing. It reports the layout width and the bottom of the last line to
     * Cocos2dxBitmap.nativeInitTextSize and returns true on every path.
     */
    @SuppressLint("LongLogTag")
    public static boolean calculateTextWidthHeight(byte[] contentBytes, String fontName, int fontSize,
            int alignment, int width, int height,
            float fLineSpacingMultiplier, float fLineSpacingAdditional,
            boolean enableWrap) {
        String string;
        if (contentBytes != null
                && contentBytes.length != 0) {
            // new String(byte[]) decodes with the platform default charset.
            string = new String(contentBytes);

            // The regex dot does not match line terminators, so newlines get no zero-width space
            // after them; every other character does, which lets StaticLayout break between any
            // two characters.
            if (enableWrap)
            {
                // Add a zero width space between each character.
                string = string.replaceAll("(.)", "$0\u200b");
            }
        }
        else {
            string = "";
        }

        // values()[3] and values()[4] are the left and right alignments of Layout.Alignment
        Layout.Alignment textEffectiveAlignment;
        // Only the low nibble matters here; codes other than 1 to 3 fall back to ALIGN_NORMAL.
        switch (alignment & 0x0f) {
            case HORIZONTALALIGN_LEFT:
                textEffectiveAlignment = Layout.Alignment.values()[3];
                break;
            case HORIZONTALALIGN_RIGHT:
                textEffectiveAlignment = Layout.Alignment.values()[4];
                break;
            case HORIZONTALALIGN_CENTER:
                textEffectiveAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            default:
                textEffectiveAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
        }

        TextPaint textPaint = newPaint(fontName, fontSize);

        int desiredWidth;
        // If specify width, use auto wrap.
        if (width <= 0) {
            // With no width given, the layout is as wide as its widest unwrapped line; rounding up
            // keeps a fractional width from forcing an extra wrap.
            desiredWidth = (int) Math.ceil(Layout.getDesiredWidth(string, textPaint));
        } else {
            desiredWidth = width;
        }

        Layout layout = new StaticLayout(string, textPaint, desiredWidth, textEffectiveAlignment, fLineSpacingMultiplier, fLineSpacingAdditional, false);
        // getLineTop at index lineCount is the bottom of the last line, so this is the full block
        // height including line spacing.
        int textHeight = layout.getLineTop(layout.getLineCount());
        Cocos2dxBitmap.nativeInitTextSize(layout.getWidth(), textHeight);
        return true;
    }

    /**
     * Draws white text with no shadow, no stroke, no per-character wrap and autoWrap on; the
     * boolean result is dropped. getBytes uses the default charset, matching the decode in the
     * callee.
     */
    public static void createTextBitmap(String contentStr, String fontName,
            int fontSize, int alignment, int width, int height) {
         OldCocos2dxBitmap.createTextBitmapShadowStroke(contentStr.getBytes(),
                 fontName,
                 fontSize,
                 1.0f, 1.0f, 1.0f, // font tint color
                 alignment,
                 width,
                 height,
                 1.0f, 0.0f, // line spacing multiplier and additional value
                 false, // no shadow
                 0.0f, 0.0f, 0.0f, 0.0f, // shadow offset, blur and opacity
                 0.0f, 0.0f, 0.0f, // shadow tint color
                 false, // no stroke
                 1.0f, 1.0f, 1.0f, 1.0f,  // stroke tint color and stroke size
                 0,      // stroke effect
                 false,
                 true);
    }

    /**
     * Returns false without drawing or calling native code when the final width or height is zero.
     * Otherwise it draws into a bitmap padded for stroke and shadow and returns true.
     */
    @SuppressLint("LongLogTag")
    public static boolean createTextBitmapShadowStroke(byte[] contentBytes,
            String fontName, int fontSize,
            float fontTintR, float fontTintG, float fontTintB,
            int alignment,
            int width, int height,
            float fLineSpacingMultiplier, float fLineSpacingAdditional, // line spacing
            boolean enableShadow,
            float shadowDX, float shadowDY, float shadowBlur, float shadowOpacity,
            float shadowTintR, float shadowTintG, float shadowTintB,
            boolean enableStroke,
            float strokeTintR, float strokeTintG, float strokeTintB,
            float strokeSize, int shaderEffect,
            boolean enableWrap, boolean autoWrap) {

        String string;
        if (contentBytes != null
                && contentBytes.length != 0) {
            string = new String(contentBytes);

            if (enableWrap)
            {
                // Add a zero width space between each character.
                string = string.replaceAll("(.)", "$1\u200B");
            }
        }
        else {
            string = "";
        }

        Layout.Alignment textEffectiveAlignment;
        // Kept in a variable because it also picks offsetX after layout.
        int horizontalAlignment = alignment & 0x0f;
        switch (horizontalAlignment) {
            default:
                textEffectiveAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case HORIZONTALALIGN_LEFT:
                textEffectiveAlignment = Layout.Alignment.values()[3];
                break;
            case HORIZONTALALIGN_RIGHT:
                textEffectiveAlignment = Layout.Alignment.values()[4];
                break;
            case HORIZONTALALIGN_CENTER:
                textEffectiveAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
        }

        // Runs after the zero-width-space pass, so empty input becomes a single space and has one
        // line of height.
        string = refactorString(string);

        TextPaint textPaint = newPaint(fontName, fontSize);

        //---------------------------
        int fontTintRi =  ((int) (fontTintR * 255.0));
        int fontTintGi = ((int) (fontTintG * 255.0));
        int fontTintBi = ((int) (fontTintB * 255.0));

        // Text is always opaque. Tints in 0..1 scale to 0..255 by truncation, e.g. 0.5 gives
        // 127.5, stored as 127.
        textPaint.setARGB(255, fontTintRi, fontTintGi, fontTintBi);

        // The shadow colour is always opaque, and blur and offsets go straight to setShadowLayer.
        // The layer stays on this paint, so it applies to every later draw with it.
        if (enableShadow)
        {
            int shadowTintRi = ((int) (shadowTintR * 255.0));
            int shadowTintGi = ((int) (shadowTintG * 255.0));
            int shadowTintBi = ((int) (shadowTintB * 255.0));

            int colorShadow = Color.argb(255, shadowTintRi, shadowTintGi, shadowTintBi);
            textPaint.setShadowLayer(shadowBlur, shadowDX, shadowDY, colorShadow);
        }

        int desiredWidth = 0;
        int textWidth = 0;
        int textHeight = 0;

        // If specify width, use auto wrap.
        if (width <= 0) {
            // Without a width the text stays on its natural lines. With a width, StaticLayout
            // wraps at it.
            desiredWidth = (int) Math.ceil(Layout.getDesiredWidth(string, textPaint));
        } else {
            desiredWidth = width;
        }

        // Shrink the font size until the text fits the given height
        Layout tmpLayout;
        // Always lays out once. It repeats one size smaller only while autoWrap is set, height is
        // positive and the block is taller than height, stopping at size 1. The paint keeps the
        // last size tried, which the final layout uses.
        do {
            textPaint.setTextSize(fontSize);
            tmpLayout = new StaticLayout(string, textPaint, desiredWidth, textEffectiveAlignment, fLineSpacingMultiplier, fLineSpacingAdditional, false);
            // Layout.getWidth returns the width the layout was built with, so textWidth equals
            // desiredWidth.
            textWidth = (int) Math.ceil(tmpLayout.getWidth());
            textHeight = (int) Math.ceil(tmpLayout.getLineTop(tmpLayout.getLineCount()));
            --fontSize;
        } while (fontSize >= 1 && autoWrap && height > 0 && height < textHeight);

        // If height length great than 0, then use the setting height value.
        if(height == 0) {
            // Only an exact zero takes the measured size; a negative height is kept as given.
            height = textHeight;
        }

        if(width == 0) {
            // As with height, only zero is replaced; a negative width stays.
            width = textWidth;
        }

        // draw text
        int offsetX = 0;

        // For a positive or zero width, textWidth ends up equal to width, so offsetX is 0 and
        // horizontal placement comes from the layout's own alignment.
        switch (horizontalAlignment) {
            default:
            case HORIZONTALALIGN_LEFT:
                offsetX = 0;
                break;
            case HORIZONTALALIGN_RIGHT:
                offsetX = width - textWidth;
                break;
            case HORIZONTALALIGN_CENTER:
                offsetX = (width - textWidth) / 2;
                break;
        }

        int offsetY = 0;

        // Bits 4 to 7 choose the vertical placement, e.g. height 100, textHeight 40, center gives
        // 30. If the text is taller than height, the offset goes negative and top lines fall
        // outside the bitmap.
        switch ((alignment >> 4) & 0x0f) {
            default:
            case VERTICALALIGN_TOP:
                offsetY = 0;
                break;
            case VERTICALALIGN_BOTTOM:
                offsetY = height - textHeight;
                break;
            case VERTICALALIGN_CENTER:
                offsetY = (height - textHeight) / 2;
                break;
        }

        // Zero width or height cannot make a bitmap, so nothing is drawn or sent.
        if(width != 0 && height != 0) {
            // Padding to add to the edges to accommodate stroke and shadow
            int strokePadding = 0;

            // Add stroke padding if enabled and not drawn with shader effect 1
            if (autoWrap && enableStroke && shaderEffect != 1) {
                // Half the stroke width rounded up per side, e.g. 5 gives 3. Effect 1 keeps the
                // outline inside the glyph shape, so it needs none.
                strokePadding = (int) Math.ceil(strokeSize / 2.0f);
            }

            // Add shadow padding if enable
            int shadowPaddingLeft = 0;
            int shadowPaddingRight = 0;
            int shadowPaddingUp = 0;
            int shadowPaddingDown = 0;

            // Each side grows only in the offset's direction, e.g. dx -3.2 and dy 2 give left 4
            // and down 2, with right and up 0.
            if (autoWrap && enableShadow) {
                // The shadowDX and shadowDY now are pixel values
                shadowPaddingDown = (int) Math.ceil((shadowDY > 0.0) ? shadowDY : 0.0);
                shadowPaddingUp = (int) Math.ceil((shadowDY < 0.0) ? (-shadowDY) : 0.0);
                shadowPaddingLeft = (int) Math.ceil((shadowDX < 0.0f) ? (-shadowDX) : 0.0);
                shadowPaddingRight = (int) Math.ceil((shadowDX > 0.0f) ? shadowDX : 0.0);
            }

            // add desired text size to padding
            int doubleStrokePadding = strokePadding * 2;
            // Text area plus padding on both sides, e.g. width 100, stroke pad 3 and shadow dx 2
            // give 100 + 0 + 2 + 6 = 108.
            int paddingTextureX = width + shadowPaddingLeft + shadowPaddingRight + doubleStrokePadding;
            int paddingTextureY = height + shadowPaddingUp + shadowPaddingDown + doubleStrokePadding;

            // generate bitmap
            Bitmap bitmap = Bitmap.createBitmap(paddingTextureX, paddingTextureY, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Moves the origin past the left and top padding and the alignment offsets, so every
            // later draw lands inside the padded area.
            canvas.translate(offsetX + strokePadding + shadowPaddingLeft, offsetY + strokePadding + shadowPaddingUp);

            textPaint.getFontMetricsInt();
            // Rebuilt at the final width and with the paint's last shrunk size; each pass below
            // redraws this same layout, changing only the paint.
            Layout textLayout = new StaticLayout(string, textPaint, width, textEffectiveAlignment, fLineSpacingMultiplier, fLineSpacingAdditional, false);

            // stroke paint
            if (enableStroke) {
                // Round joins keep sharp glyph corners from spiking out at wide stroke widths.
                textPaint.setStrokeJoin(Paint.Join.ROUND);

                int strokeTintRi = ((int) (strokeTintR * 255.0f));
                int strokeTintGi = ((int) (strokeTintG * 255.0f));
                int strokeTintBi = ((int) (strokeTintB * 255.0f));

                // Effect 0 strokes over the fill, so the stroke covers the glyph edge. Effect 1
                // makes an inner outline. Any other value strokes first, so the fill hides the
                // stroke's inner half.
                switch (shaderEffect) {
                    case 0:
                        // Draw text first with fill, and then draw text with stroke
                        textPaint.setStyle(Paint.Style.FILL);
                        textLayout.draw(canvas);

                        textPaint.setStyle(Paint.Style.STROKE);
                        textPaint.setStrokeWidth(strokeSize);

                        textPaint.setARGB(255, strokeTintRi, strokeTintGi, strokeTintBi);
                        textLayout.draw(canvas);

                        break;
                    case 1:
                        // Draw text first with fill, then clear the stroke, then fill it with the stroke color
                        textPaint.setStyle(Paint.Style.FILL);
                        textLayout.draw(canvas);

                        textPaint.setStyle(Paint.Style.STROKE);
                        // CLEAR erases a band of strokeSize width along every glyph edge from the
                        // fill just drawn.
                        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        textPaint.setStrokeWidth(strokeSize);
                        textLayout.draw(canvas);

                        textPaint.setStyle(Paint.Style.FILL);

                        textPaint.setARGB(255, strokeTintRi, strokeTintGi, strokeTintBi);
                        // DST_ATOP keeps the remaining fill where it exists and paints the stroke
                        // colour into the cleared band, within the glyph shape only.
                        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                        textLayout.draw(canvas);

                        break;
                    default:
                        // Draw text first with stroke, and then draw text with fill
                        textPaint.setStyle(Paint.Style.STROKE);

                        textPaint.setStrokeWidth(strokeSize);

                        textPaint.setARGB(255, strokeTintRi, strokeTintGi, strokeTintBi);
                        textLayout.draw(canvas);

                        textPaint.setStyle(Paint.Style.FILL);
                        // setARGB above replaced the font tint, so it is restored before the fill
                        // pass.
                        textPaint.setARGB(255, fontTintRi, fontTintGi, fontTintBi);
                        textLayout.draw(canvas);

                        break;
                }
            } else
                // no stroke, only fill
            {
                // The paint may still be set for the shadow, which is drawn with this fill.
                textPaint.setStyle(Paint.Style.FILL);
                textLayout.draw(canvas);
            }

            // The JSON string sent along always has a metaInfos entry built from an empty Vector.
            // A JSONException is only printed, and the bitmap is still passed on.
            Vector textInfos = new Vector();
            JSONObject textObject = new JSONObject();
            try {
                textObject.put("metaInfos", textInfos);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Paddings follow in the order left, top, right, bottom, each counting stroke padding
            // plus the shadow padding on that side.
            Cocos2dxBitmap.initNativeObject(bitmap, strokePadding + shadowPaddingLeft, strokePadding + shadowPaddingUp,
                    shadowPaddingRight + strokePadding, strokePadding + shadowPaddingDown, textObject.toString());

            return true;
        }
        return false;
    }

    /**
     * Splits on newlines; String.split drops trailing empty strings. The line cap is maxHeight
     * divided by bottom minus top of the font, e.g. 100 / 24 gives 4. With maxWidth 0 and
     * maxHeight 0, the newline split is returned as is.
     */
    private static String[] splitString(String stringToSplit,
            int maxWidth,
            int maxHeight,
            Paint paint) {
        //split string by '\n'
        String[] splitLineStrings = stringToSplit.split("\\n");

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int heightPerLine = (int) Math.ceil(fontMetricsInt.bottom - fontMetricsInt.top);
        int maximumLine = maxHeight / heightPerLine;

        //split every line with maxWidth
        if (maxWidth != 0)
        {
            LinkedList<String> strList = new LinkedList<String>();
            for (final String line : splitLineStrings)
            {
                // Only lines wider than maxWidth are broken; the rest stay whole.
                if ((int) Math.ceil(paint.measureText(line)) > maxWidth) {
                    strList.addAll(divideStringWithMaxWidth(line, maxWidth, paint));
                } else {
                    strList.add(line);
                }

                // A cap of 0, from maxHeight 0 or one shorter than a line, means no limit here. A
                // divided line can add several entries at once, so the list may overshoot the cap.
                if (maximumLine > 0) {
                    if (strList.size() >= maximumLine) {
                        break;
                    }
                }
            }

            // truncate lines to fit height
            if (maximumLine > 0) {
                // Drops extra lines from the end, so the first lines are the ones kept.
                if (strList.size() > maximumLine) {
                    while (strList.size() > maximumLine) {
                        strList.removeLast();
                    }
                }
            }
            splitLineStrings = new String[strList.size()];
            strList.toArray(splitLineStrings);
        }
        else if (maxHeight != 0) {
            // need not split by width
            if (splitLineStrings.length > maximumLine) {
                // No width limit, so only the first maximumLine newline-separated lines are kept.
                LinkedList<String> strList = new LinkedList<String>();
                for (int i = 0; i < maximumLine; i++) {
                    strList.add(splitLineStrings[i]);
                }

                splitLineStrings = new String[strList.size()];
                strList.toArray(splitLineStrings);
            }
        }

        return splitLineStrings;
    }

    /**
     * Greedy wrap. The prefix grows one character at a time from start until its width reaches
     * maxWidth, then breaks at the last space after start, or before the overflowing character.
     * For example "ab cd" at 10 px per character and width 30 gives "ab" and "cd".
     */
    private static LinkedList<String> divideStringWithMaxWidth(String stringWithoutNewLine,
            int maxWidth,
            Paint paint) {
        int length = stringWithoutNewLine.length();
        int start = 0;
        LinkedList<String> strList = new LinkedList<String>();

        for (int i = 1; i <= length; i += 1) {
            int letterWidth = (int) Math.ceil(paint.measureText(stringWithoutNewLine, start, i));
            if (letterWidth >= maxWidth) {
                // Searches the whole prefix, so a space before start is found too and fails the k
                // > start check.
                int k = stringWithoutNewLine.substring(0, i).lastIndexOf(" ");

                if (k != -1 && k > start) {
                    strList.add(stringWithoutNewLine.substring(start, k));
                    // The space itself is left out of both lines; the loop's increment continues
                    // from the character after it.
                    i = k + 1;
                } else {
                    // Only strictly wider prefixes drop their last character, and i-- makes it
                    // start the next line. An exact fit keeps it.
                    if (letterWidth > maxWidth) {
                        strList.add(stringWithoutNewLine.substring(start, i - 1));
                        i--;
                    } else {
                        strList.add(stringWithoutNewLine.substring(start, i));
                    }
                }

                // remove spaces at the beginning of a new line
                while(i < length && stringWithoutNewLine.charAt(i) == ' ') {
                    i++;
                }

                start = i;
            }
        }

        // Whatever is left after the last break becomes the final line.
        if (start < length) {
            strList.add(stringWithoutNewLine.substring(start));
        }
        return strList;
    }

    /**
     * Uses the default typeface, not the caller's font. Null or empty input returns "", and the
     * end is replaced by an ellipsis when the text is wider than width.
     */
    private static String getStringWithEllipsis(String string, float width, float fontSize) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(fontSize);

        return TextUtils.ellipsize(string, textPaint, width, TextUtils.TruncateAt.END).toString();
    }

    /**
     * Grows the size from 1 until the sample's bounds are at least height minus 2. The increment
     * comes before the test, so the result is one above the last size measured, e.g. 11 when size
     * 10 first fits.
     */
    private static int getFontSizeAccordingHeight(int height) {
        Paint paint = new Paint();
        Rect bounds = new Rect();

        paint.setTypeface(Typeface.DEFAULT);
        int fontSize = 1;
        boolean found = false;

        while (!found) {
            paint.setTextSize(fontSize);
            paint.getTextBounds("SghMNy", 0, 6, bounds);
            fontSize++;

            if (height - bounds.height() <= 2) {
                found = true;
            }
            new StringBuilder().append("incr size:").append(fontSize);
        }

        return fontSize;
    }

    /**
     * Four bytes per pixel match the ARGB_8888 bitmaps made here. Pixels are copied in native byte
     * order, and a null bitmap gives null.
     */
    private static byte[] getPixels(Bitmap bitmap) {
        if (bitmap != null) {
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            byte[] pixels = new byte[size];
            ByteBuffer buffer = ByteBuffer.wrap(pixels);
            buffer.order(ByteOrder.nativeOrder());
            bitmap.copyPixelsToBuffer(buffer);
            return pixels;
        }

        return null;
    }

    /**
     * Groups wrapped lines with their line height; total height is line height times line count,
     * e.g. 3 lines at 24 give 72.
     */
    public static class TextProperty {
        private final int mMaxWidth;
        private final int mHeightPerLine;
        private final int mTotalHeight;
        private final String[] mLines;

        public TextProperty(int maxWidth, int heightPerLine, String[] lines) {
            this.mMaxWidth = maxWidth;
            this.mHeightPerLine = heightPerLine;
            this.mTotalHeight = heightPerLine * lines.length;
            this.mLines = lines;
        }
    }

    /**
     * Sends the bitmap with all four paddings 0; nothing is sent when getPixels returns null.
     */
    private static void initNativeObject(Bitmap bitmap, String metaInfos) {
        byte[] pixels = getPixels(bitmap);
        if (pixels == null) {
            return;
        }

        Cocos2dxBitmap.nativeInitBitmapDC(bitmap.getWidth(), bitmap.getHeight(), 0, 0, 0, 0, pixels, metaInfos);
    }
}
