/*
 * Declares a static ad-event entry point that takes two ad objects, two longs and a type code; its
 * body is empty.
 */
package com.ixriza.sdk.component.advert.admob;

import com.google.android.gms.internal.ads.zzaar;
import com.google.android.gms.internal.ads.zzaav;

public final class AdEventHelper {
    static public void reportAdEvent(zzaar source, zzaav target, long time, long time2, int type) {

    }
}
