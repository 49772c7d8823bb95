/*
 * Renders labels through the static entry points of Cocos2dxBitmap and checks what they hand to
 * the engine: the bitmap's size and padding, the colours found in each column range, and the JSON
 * rectangles of clickable runs. A monospaced font keeps every glyph the same width, so sizes can
 * be worked out by hand. Each call's result is read back through the take methods of
 * Cocos2dxBitmapDC. setUp takes both results once so nothing left by an earlier test is read back,
 * and after a failed render the take returns null. Native graphics mode provides real glyph pixels
 * to inspect.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The engine's text rendering. The engine (its stand-in: the game's activity) hands the
 * renderer its context at start; the renderer hands each label to the engine's natives, whose
 * stand-in keeps it for the test to read back (Cocos2dxBitmapDC).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cocos2dxBitmapTest {
    /**
     * At size 32 each glyph of this font is 19 px wide and a line is 38 px tall, so six glyphs
     * give 6 × 19 = 114 and two give 38.
     */
    private static final String FONT = "fonts/DejaVuSansMono.ttf";

    @Before
    public void startTheGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
        Cocos2dxBitmapDC.takeBitmapDC();
        Cocos2dxBitmapDC.takeTextSize();
    }

    /**
     * Sends the markup as UTF-8 at size 32 in white, with alignment 0x11 and the given wrap width
     * (0 keeps it on one line). When shadow is true, the shadow is drawn at offset (3, 3) and
     * shows as blue in the tests.
     */
    private static boolean render(String markup, int width, boolean shadow, boolean shrinkToFit) {
        return Cocos2dxBitmap.createTextBitmapShadowStroke(markup.getBytes(StandardCharsets.UTF_8), FONT, 32,
                1f, 1f, 1f, 0x11, width, 0, 1f, 0f, shadow, 3f, 3f, 1f, 1f, 0f, 0f, 1f,
                false, 0f, 0f, 0f, 1f, 0, false, shrinkToFit, true, true, 0);
    }

    /**
     * Asserts that measuring succeeded and returns the measured size as {width, height}.
     */
    private static int[] measure(String markup, int width) {
        assertTrue(Cocos2dxBitmap.calculateTextWidthHeight(markup.getBytes(StandardCharsets.UTF_8), FONT, 32, 0x11,
                width, 0, 1f, 0f, false, true, 0));
        return Cocos2dxBitmapDC.takeTextSize();
    }

    /**
     * Looks at every pixel in columns x0 to x1 - 1 over the full height and stops at the first
     * match.
     */
    private static boolean any(Bitmap b, int x0, int x1, java.util.function.IntPredicate test) {
        for (int x = x0; x < x1; x++) for (int y = 0; y < b.getHeight(); y++) if (test.test(b.getPixel(x, y))) return true;
        return false;
    }

    /**
     * A pixel matches when it is nearly opaque (alpha above 200) and each channel is within 59 of
     * the target, which lets antialiased edges count.
     */
    private static boolean isColor(int pixel, int r, int g, int b) {
        return Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - r) < 60 && Math.abs(Color.green(pixel) - g) < 60
                && Math.abs(Color.blue(pixel) - b) < 60;
    }

    @Test
    public void aLabelWithOutlineShadowAndALinkReachesTheEngine() throws Exception {
        assertTrue(render("<outline color=\"red\" size=\"4\">AB</outline><font color=\"#00ff00\">CD</font>"
                + "<click name=\"shop\" param=\"7\">EF</click>", 0, true, true));

        Cocos2dxBitmapDC dc = Cocos2dxBitmapDC.takeBitmapDC();
        dc.savePng(new File("target/label.png"));
        // six glyphs of the monospaced font at 32 px, one line; the shadow's offset (3, 3) pads right and bottom
        assertArrayEquals(new int[] {114, 38, 0, 0, 3, 3}, new int[] {dc.width, dc.height, dc.left, dc.top, dc.right, dc.bottom});
        // The regions are 19 px per glyph: AB covers columns 0–38, CD 38–76 and EF 76–114.
        Bitmap label = dc.toBitmap();
        assertTrue("red outline", any(label, 0, 38, p -> isColor(p, 255, 0, 0)));
        assertTrue("green text", any(label, 38, 76, p -> isColor(p, 0, 255, 0)));
        assertTrue("the label's white", any(label, 76, 114, p -> isColor(p, 255, 255, 255)));
        // The scan runs to 117 = 114 + the right padding of 3, which reaches into the shadow's
        // offset past the text.
        assertTrue("its blue shadow", any(label, 76, 117, p -> isColor(p, 0, 0, 255)));
        // Row 40 lies in the 3-px bottom padding, and column 0 is left of where a shadow shifted 3
        // px to the right can reach.
        assertEquals(Color.TRANSPARENT, label.getPixel(0, 40));
        // the link's rectangle, in the engine's coordinates (y up from the bottom)
        JSONObject link = new JSONArray(dc.metaInfo).getJSONObject(0);
        assertEquals("shop", link.getString("name"));
        assertEquals("7", link.getString("param"));
        assertEquals(2, link.getInt("metatype"));
        JSONObject rect = link.getJSONObject("rect");
        // The link covers EF, columns 76 to 114. Since y runs up from the bottom, its single 38-px
        // line goes from top 38 to bottom 0.
        assertArrayEquals(new int[] {76, 38, 114, 0}, new int[] {rect.getInt("left"), rect.getInt("top"), rect.getInt("right"), rect.getInt("bottom")});
    }

    @Test
    public void aPlainLabelIsPaddedForItsStrokeAndShadow() {
        // not html: the engine's stroke arguments reach the plain renderer as (size 2, effect 0: fill, then stroke)
        assertTrue(Cocos2dxBitmap.createTextBitmapShadowStroke("MM".getBytes(), FONT, 32, 1f, 1f, 1f, 0x11, 0, 0, 1f, 0f,
                true, 3f, 3f, 1f, 1f, 0f, 0f, 1f, true, 1f, 0f, 0f, 2f, 0, false, true, false, false, 0));
        Cocos2dxBitmapDC dc = Cocos2dxBitmapDC.takeBitmapDC();
        // half the stroke on every side, the shadow's offset (3, 3) on the right and at the bottom
        assertArrayEquals(new int[] {38, 38, 1, 1, 4, 4}, new int[] {dc.width, dc.height, dc.left, dc.top, dc.right, dc.bottom});
        Bitmap label = dc.toBitmap();
        assertTrue("red stroke", any(label, 0, label.getWidth(), p -> isColor(p, 255, 0, 0)));
        assertTrue("white fill", any(label, 0, label.getWidth(), p -> isColor(p, 255, 255, 255)));
        assertTrue("blue shadow", any(label, 0, label.getWidth(), p -> isColor(p, 0, 0, 255)));
    }

    @Test
    public void aRichLabelsStrokeShowsAroundItsGlyphs() {
        // html, stroke on: red, 4 px
        assertTrue(Cocos2dxBitmap.createTextBitmapShadowStroke("<font>MM</font>".getBytes(StandardCharsets.UTF_8), FONT, 32, 1f, 1f, 1f,
                0x11, 0, 0, 1f, 0f, false, 0f, 0f, 0f, 0f, 0f, 0f, 0f, true, 1f, 0f, 0f, 1f, 4, false, false, true, false, 0));
        Bitmap label = Cocos2dxBitmapDC.takeBitmapDC().toBitmap();
        assertTrue("red stroke", any(label, 0, label.getWidth(), p -> isColor(p, 255, 0, 0)));
        assertTrue("white fill", any(label, 0, label.getWidth(), p -> isColor(p, 255, 255, 255)));
    }

    @Test
    public void aStrokeRunTakesItsStrokeColour() {
        // The red set on the stroke tag must colour the stroke pixels.
        assertTrue(render("<stroke color=\"red\" size=\"4\">MM</stroke>", 0, false, false));
        Bitmap label = Cocos2dxBitmapDC.takeBitmapDC().toBitmap();
        assertTrue("red stroke", any(label, 0, label.getWidth(), p -> isColor(p, 255, 0, 0)));
    }

    @Test
    public void markupNestsAndALinkSplitsAtItsLines() throws Exception {
        // a child keeps its parent's attributes, a named colour colours each run that names it,
        // and a link that wraps gives a rectangle a line
        assertTrue(render("<font color=\"red\">AA <click name=\"x\">BB CC</click></font>", 60, false, false));
        Cocos2dxBitmapDC dc = Cocos2dxBitmapDC.takeBitmapDC();
        assertArrayEquals(new int[] {60, 114}, new int[] {dc.width, dc.height});
        Bitmap label = dc.toBitmap();
        for (int line = 0; line < 3; line++) {
            // Each 38-px line is cropped on its own. Every line must show red and no white, which
            // shows the click run took its parent font's colour.
            Bitmap run = Bitmap.createBitmap(label, 0, line * 38, 60, 38);
            assertTrue("line " + line, any(run, 0, 60, p -> isColor(p, 255, 0, 0)));
            assertFalse("line " + line, any(run, 0, 60, p -> isColor(p, 255, 255, 255)));
        }
        JSONArray rects = new JSONArray(dc.metaInfo);
        // Worked: the link spans two lines. The first rect covers "BB " (right 57, from 76 down to
        // 38) and the second covers "CC" (right 38, from 38 down to 0).
        assertEquals(2, rects.length());
        JSONObject second = rects.getJSONObject(0).getJSONObject("rect");
        JSONObject third = rects.getJSONObject(1).getJSONObject("rect");
        assertArrayEquals(new int[] {0, 76, 57, 38}, new int[] {second.getInt("left"), second.getInt("top"), second.getInt("right"), second.getInt("bottom")});
        assertArrayEquals(new int[] {0, 38, 38, 0}, new int[] {third.getInt("left"), third.getInt("top"), third.getInt("right"), third.getInt("bottom")});
    }

    @Test
    public void anUnknownColourIsBlackAndBrokenMarkupGivesNoLabel() {
        // An unrecognized colour name draws in black instead of failing.
        assertTrue(render("<font color=\"pink\">A</font>", 0, false, false));
        Bitmap label = Cocos2dxBitmapDC.takeBitmapDC().toBitmap();
        assertTrue(any(label, 0, label.getWidth(), p -> isColor(p, 0, 0, 0)));

        // An unclosed tag makes rendering return false and hand nothing to the engine; measuring
        // broken markup also returns false and leaves no size.
        assertFalse(render("<font color=\"red\">A", 0, false, false));
        assertNull(Cocos2dxBitmapDC.takeBitmapDC());
        assertFalse(Cocos2dxBitmap.calculateTextWidthHeight("<b>MM".getBytes(), FONT, 32, 0x11, 0, 0, 1f, 0f, false, true, 0));
        assertNull(Cocos2dxBitmapDC.takeTextSize());
    }

    @Test
    public void widthAndHeightFollowFontSizeLineHeightAndWrapping() {
        // Worked: MMMM is 4 × 19 = 76 by 38; at size 16 each glyph is 10 px, giving 40 by 19;
        // height 50 sets the line to 50; and "MM MM" wrapped at 60 takes two lines, giving 60 by
        // 76.
        assertArrayEquals(new int[] {76, 38}, measure("MMMM", 0));
        assertArrayEquals(new int[] {40, 19}, measure("<font size=\"16\">MMMM</font>", 0));
        assertArrayEquals(new int[] {38, 50}, measure("<font height=\"50\">MM</font>", 0));
        assertArrayEquals(new int[] {60, 76}, measure("MM MM", 60));
        // plain text (not html) is measured as it stands, tags and all
        assertTrue(Cocos2dxBitmap.calculateTextWidthHeight("<b>MM</b>".getBytes(), FONT, 32, 0x11, 0, 0, 1f, 0f, false, false, 0));
        // The nine characters of "<b>MM</b>" are measured as glyphs: 9 × 19 = 171.
        assertArrayEquals(new int[] {171, 38}, Cocos2dxBitmapDC.takeTextSize());
    }
}
