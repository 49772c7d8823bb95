package com.ixriza.sdk.social.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.provider.SocialProvider;

/** A page's links: outside the SDK (the browser or the app the link belongs to), or in the SDK's web page. */
public final class LinkUtil {
    private LinkUtil() {
    }

    public static void openExternalLink(String link) {
        Activity activity = IxriZaCore.getGameActivity();
        Context context = activity != null ? activity : IxriZaCore.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this link; nothing to show.
        }
    }

    public static void openLink(String link) {
        Activity activity = IxriZaCore.getGameActivity();
        SocialProvider.openWebPage(activity != null ? activity : IxriZaCore.getApplicationContext(), link);
    }
}
