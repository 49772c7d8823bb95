/*
 * Turns a purchase status code into a localized message through a static code-to-resource table,
 * resolved via the Activity stored by init or, once it is gone, the Application. Without init,
 * every getMsg call yields an empty string.
 */
package com.ixriza.sdk.billing.internal;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.ixriza.sdk.billing.R;
import com.ixriza.sdk.component.advert.admob.StringDecoder;

import java.lang.ref.WeakReference;

class ResourceUtil {

    /**
     * Codes 3, 4, 5, 7, 10 and 100 share the generic failure text; an unlisted code reads as 0,
     * and getString(0) throws, which getMsg turns into an empty result.
     */
    private static final SparseIntArray RESOURCES = new SparseIntArray();

    static {
        RESOURCES.put(0, R.string.sdk_pay_success);
        RESOURCES.put(1, R.string.sdk_pay_no_find_product);
        RESOURCES.put(2, R.string.sdk_pay_user_cancel);
        RESOURCES.put(3, R.string.sdk_pay_fail);
        RESOURCES.put(4, R.string.sdk_pay_fail);
        RESOURCES.put(5, R.string.sdk_pay_fail);
        RESOURCES.put(6, R.string.sdk_pay_server_error);
        RESOURCES.put(7, R.string.sdk_pay_fail);
        RESOURCES.put(100, R.string.sdk_pay_fail);
        RESOURCES.put(8, R.string.sdk_pay_subs_already_owned);
        RESOURCES.put(10, R.string.sdk_pay_fail);
        RESOURCES.put(11, R.string.sdk_pay_pending);
    }

    private static WeakReference<Activity> activityRef;
    private static Application application;

    public static String getMsg(int status) {
        int id = RESOURCES.get(status);
        String txt = "";
        try {
            txt = (activityRef.get() == null ? application : activityRef.get()).getResources().getString(id);
            // Only the shared failure text gets the code filled in, so status 4 and status 7
            // produce distinct messages.
            if (id == R.string.sdk_pay_fail) {
                // Put the status code into the generic failure message
                txt = txt.replace(StringDecoder.decode("", ""), String.valueOf(status));
            }
        } catch (Exception e) {
            // Falls back to an empty message
        }
        return !TextUtils.isEmpty(txt) ? txt : "";
    }

    public static void init(Activity activity) {
        // The Application is kept strongly as a fallback, while the Activity is held weakly so it
        // can still be collected.
        application = activity.getApplication();
        activityRef = new WeakReference<>(activity);
    }
}
