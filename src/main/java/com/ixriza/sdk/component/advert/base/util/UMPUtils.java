/*
 * Decides from the IABTCF_ values in the app's default SharedPreferences whether ads or
 * personalised ads may be shown, and whether GDPR applies. Consent strings are read as runs of '0'
 * and '1' indexed from 1 by hasAttribute. Each ad check needs vendor 755, consent on every purpose
 * of one list, and consent or legitimate interest on each purpose of a second list. Missing keys
 * and any exception yield false.
 */
package com.ixriza.sdk.component.advert.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class UMPUtils {
    @NotNull
    public static final UMPUtils INSTANCE;

    private UMPUtils() {
    }

    @JvmStatic
    public static final boolean canShowAds(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            String purposeConsentsString = prefs.getString("IABTCF_PurposeConsents", "");
            String vendorConsentsString = prefs.getString("IABTCF_VendorConsents", "");

            String vendorLegitimateInterestsString = prefs.getString("IABTCF_VendorLegitimateInterests", "");
            String purposeLegitimateInterestsString = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

            // consent and legitimate interest bits of vendor id 755
            boolean hasVendorConsent = INSTANCE.hasAttribute(vendorConsentsString, 755);
            boolean hasVendorLegitimateInterests = INSTANCE.hasAttribute(vendorLegitimateInterestsString, 755);

            List<Integer> requiredPurposeConsents = new ArrayList<>();

            // Only purpose 1 needs explicit consent here; the personalised check adds purposes 3
            // and 4.
            requiredPurposeConsents.add(1);

            List<Integer> requiredPurposeLegitimateInterests = new ArrayList<>();

            // Each of these purposes may be met by consent or by legitimate interest.
            requiredPurposeLegitimateInterests.add(2);
            requiredPurposeLegitimateInterests.add(7);
            requiredPurposeLegitimateInterests.add(9);
            requiredPurposeLegitimateInterests.add(10);

            // The && short-circuits, so the second list is checked only after purpose 1 and vendor
            // consent pass. Example: purpose consents "11" satisfy purposes 1 and 2, but 7 lies
            // past the string's end, so 7, 9 and 10 must rely on legitimate interest together with
            // vendor legitimate interest.
            boolean canShowAds = INSTANCE.hasConsentFor(requiredPurposeConsents, purposeConsentsString, hasVendorConsent) && INSTANCE.hasConsentOrLegitimateInterestFor(requiredPurposeLegitimateInterests, purposeConsentsString, purposeLegitimateInterestsString, hasVendorConsent, hasVendorLegitimateInterests);
            return canShowAds;
        } catch (Exception e) {
            // Any failure, for example getString throwing ClassCastException when a key holds a
            // non-string value, denies ads.
            return false;
        }
    }

    /**
     * Same flow as canShowAds with purposes 3 and 4 added to the consent list, so true here
     * implies canShowAds is true too.
     */
    @JvmStatic
    public static final boolean canShowPersonalizedAds(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            String purposeConsentsString = prefs.getString("IABTCF_PurposeConsents", "");
            String vendorConsentsString = prefs.getString("IABTCF_VendorConsents", "");

            String vendorLegitimateInterestsString = prefs.getString("IABTCF_VendorLegitimateInterests", "");
            String purposeLegitimateInterestsString = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
            boolean hasVendorConsent = INSTANCE.hasAttribute(vendorConsentsString, 755);
            boolean hasVendorLegitimateInterests = INSTANCE.hasAttribute(vendorLegitimateInterestsString, 755);

            List<Integer> requiredPurposeConsents = new ArrayList<>();

            requiredPurposeConsents.add(1);
            requiredPurposeConsents.add(3);
            requiredPurposeConsents.add(4);

            List<Integer> requiredPurposeLegitimateInterests = new ArrayList<>();

            requiredPurposeLegitimateInterests.add(2);
            requiredPurposeLegitimateInterests.add(7);
            requiredPurposeLegitimateInterests.add(9);
            requiredPurposeLegitimateInterests.add(10);

            boolean canShowAds = INSTANCE.hasConsentFor(requiredPurposeConsents, purposeConsentsString, hasVendorConsent) && INSTANCE.hasConsentOrLegitimateInterestFor(requiredPurposeLegitimateInterests, purposeConsentsString, purposeLegitimateInterestsString, hasVendorConsent, hasVendorLegitimateInterests);
            return canShowAds;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Positions are 1-based: ("0101", 2) is true, ("0101", 5) is false because the string is too
     * short, and null input is false. A position of 0 or below makes charAt throw, which is caught
     * and returns false.
     */
    private final boolean hasAttribute(String input, int position) {
        try {
            return input != null && input.length() >= position && input.charAt(position - 1) == '1';
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false at the first required purpose whose consent bit is not '1'; once all pass, the
     * vendor consent flag decides, so an empty list yields hasVendorConsent alone.
     */
    private final boolean hasConsentFor(List<Integer> requiredPurposes, String purposeConsent, boolean hasVendorConsent) {
        try {
            Iterator<Integer> purposeIterator = requiredPurposes.iterator();

            int iterator;
            do {
                if (!purposeIterator.hasNext()) {
                    return hasVendorConsent;
                }

                iterator = purposeIterator.next();
            } while (hasAttribute(purposeConsent, iterator));

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private final boolean hasConsentOrLegitimateInterestFor(List<Integer> requiredPurposes, String purposeConsent, String purposeLI, boolean hasVendorConsent, boolean hasVendorLI) {
        try {
            Iterator<Integer> purposeIterator = requiredPurposes.iterator();

            boolean hasLI;
            boolean hasConsent;
            int iterator;
            do {
                if (!purposeIterator.hasNext()) {
                    return true;
                }

                iterator = purposeIterator.next();
                // Each basis needs both its purpose bit and its vendor flag, so purpose consent
                // paired only with vendor legitimate interest fails the purpose.
                hasLI = INSTANCE.hasAttribute(purposeLI, iterator) && hasVendorLI;
                hasConsent = INSTANCE.hasAttribute(purposeConsent, iterator) && hasVendorConsent;
            } while (hasLI || hasConsent);

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @JvmStatic
    public static final boolean isGDPR(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Only the integer 1 counts; a missing key reads as 0, and a value stored as another
            // type makes getInt throw, which returns false.
            boolean gdpr = prefs.getInt("IABTCF_gdprApplies", 0) == 1;
            return gdpr;
        } catch (Exception e) {
            return false;
        }
    }

    static {
        // The static ad checks reach the private helpers through this instance.
        UMPUtils instance = new UMPUtils();
        INSTANCE = instance;
    }
}
