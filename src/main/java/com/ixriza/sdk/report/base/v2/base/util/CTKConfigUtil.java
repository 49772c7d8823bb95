/*
 * Reads the SDK version and publish date from the bundled ctk_config XML resource into static
 * fields, which the getters then return. initConfig must run first, or the getters return null. It
 * walks the document with a pull parser, copies the text of the sdk_version and publish_date start
 * tags, and ignores every other tag.
 */
package com.ixriza.sdk.report.base.v2.base.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ixriza.sdk.report.base.R;

import org.xmlpull.v1.XmlPullParser;

public class CTKConfigUtil {
    /**
     * Both stay null until initConfig finds the matching tag, and a later call overwrites them.
     */
    private static String ctkVersion;
    private static String ctkPublishDate;

    public static String getCtkVersion() {
        return ctkVersion;
    }

    public static String getCtkPublishDate() {
        return ctkPublishDate;
    }

    public static void initConfig(Context context) {
        XmlResourceParser xmlPullParser = null;
        try {
            xmlPullParser = context.getResources().getXml(R.xml.ctk_config);
            int eventType = xmlPullParser.getEventType();

            String name = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = xmlPullParser.getName();
                        if (name.equals("sdk_version")) {
                            // nextText moves the parser onto the element's end tag, so the next()
                            // call below continues after this element.
                            ctkVersion = xmlPullParser.nextText();
                        } else if (name.equals("publish_date")) {
                            ctkPublishDate = xmlPullParser.nextText();
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // A parse or resource failure is only printed; values read before the failure stay
            // set, and the rest keep whatever they held before.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the parser whether parsing finished or failed.
            if (xmlPullParser != null) {
                xmlPullParser.close();
            }
        }
    }
}
