package com.ixriza.sdk.component.advert.admob;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Helper to create a {@link PrecomputedText.Params.Builder} for a given paint.
 */
public final class PrecomputedParamsFactory {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
