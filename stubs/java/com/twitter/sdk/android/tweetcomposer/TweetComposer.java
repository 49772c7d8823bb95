// Stand-in for Twitter Kit's TweetComposer (not served here): the Builder's intent is an
// ACTION_SEND (text, then the url after a space; the picture as EXTRA_STREAM) aimed at the Twitter
// app's activity that takes it, or, without that app, the web tweet page with the text and url.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private static final String TWITTER_PACKAGE = "com.twitter.android";
        private final Context context;
        private String text;
        private URL url;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            StringBuilder all = new StringBuilder(text == null ? "" : text);
            if (url != null) {
                all.append(all.length() == 0 ? "" : " ").append(url);
            }
            intent.putExtra(Intent.EXTRA_TEXT, all.toString());
            intent.setType("text/plain");
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
                intent.setType("image/jpeg");
            }
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info.activityInfo.packageName.startsWith(TWITTER_PACKAGE)) {
                    return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
            Uri.Builder web = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", text == null ? "" : text);
            if (url != null) {
                web.appendQueryParameter("url", url.toString());
            }
            return new Intent(Intent.ACTION_VIEW, web.build());
        }
    }
}
