/*
 * Reports personal-info page events to UserEventReportManager and submits or loads the current
 * user's personal info through PersonalInfoApiManager. The string-taking submit methods reject
 * empty input, build a string-keyed map and call submitPersonalInfo. Its callback posts a
 * (success, info, error) Triple and, on success, caches the info as JSON under the user id, posts
 * it to the personal-info LiveData and sends a PersonalInfoSavedEvent. loadPersonalInfo reads that
 * per-user cache or fetches from the network, then posts the info or null. The preference store
 * and both LiveData objects are created lazily and shared by these paths.
 */
package com.ixriza.sdk.component.advert.admob;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ixriza.sdk.component.util.ExtensionsKt;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.StringUtilsKt;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.PersonalInfoApiManager;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.UserEventReportManager;
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo;
import com.ixriza.sdk.user.base.util.NoStickyLiveData;
import com.ixriza.sdk.user.viewmodels.BaseUCViewModel;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PersonalInfoViewModel extends BaseUCViewModel {

    /**
     * Creates the SharedPrefUtil only on the first getPrefUtil call, so the game activity is
     * fetched at that moment rather than when the view model is built.
     */
    public final Lazy prefUtilLazy;

    /**
     * Personal-info LiveData fed by loadPersonalInfo (info or null) and by successful submissions,
     * and read through getPersonalInfoLiveData.
     */
    public final Lazy personalInfoLiveDataLazy;

    /**
     * Result LiveData of Triple(success, info, error) for every submit call, including the (false,
     * null, null) posted when input is rejected.
     */
    public final Lazy resultLiveDataLazy;

    /**
     * Store name handed to SharedPrefUtil; that store keeps one JSON entry per user id.
     */
    public final String prefsName;

    {
        prefsName = StringFog.decrypt("", "");
        // The lambda runs once, on the first getValue(); Kotlin's default lazy is synchronized, so
        // concurrent first calls still share one SharedPrefUtil.
        prefUtilLazy = LazyKt.lazy(() -> new SharedPrefUtil(IxriZaCore.getGameActivity(), prefsName));
        // Each LiveData is a separate NoStickyLiveData instance, created on first access.
        personalInfoLiveDataLazy = LazyKt.lazy(NoStickyLiveData::new);
        resultLiveDataLazy = LazyKt.lazy(NoStickyLiveData::new);
    }

    public SharedPrefUtil getPrefUtil() {
       return (SharedPrefUtil) prefUtilLazy.getValue();
    }

    @NotNull
    public NoStickyLiveData<Triple<Boolean, IxriZaPersonalInfo, Throwable>> getResultLiveData() {
        // Returns the same instance on every call, so an observer registered once sees all later
        // results.
        return (NoStickyLiveData<Triple<Boolean, IxriZaPersonalInfo, Throwable>>) resultLiveDataLazy.getValue();
    }

    /** A fill-in step with the defaults: no values, a success, no role. */
    public void trackFillPerInfo(@NotNull String country, @NotNull String service) {
        // Equivalent to the $default variant with mask 0x3C: star, serviceOthers and roleId become
        // empty strings and agree becomes true.
        trackFillPerInfo(country, service, "", "", true, "");
    }

    public void trackFillPerInfo(@NotNull String country,@NotNull String service,@Nullable String star,@Nullable String serviceOthers,boolean agree,@NotNull String roleId) {
        // checkNotNullParameter throws on null, so star and serviceOthers are the only reference
        // arguments allowed to be null here.
        Intrinsics.checkNotNullParameter(country, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(service, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(roleId, StringFog.decrypt("", ""));
        // Forwards unchanged; empty strings are not rejected here, unlike in the submit methods.
        UserEventReportManager.getInstance().reportFillPerInfo(country, service, star, serviceOthers, agree, roleId);
    }

    // Applies the default arguments selected by the mask bits.
    public static void trackFillPerInfo$default(PersonalInfoViewModel viewModel, String country, String service, String star,
                                                String serviceOthers, boolean agree, String roleId, int mask, Object marker) {
        // Bit n of mask marks parameter n as omitted, with country as bit 0; for example, mask
        // 0x14 gives star "" and agree true, while serviceOthers and roleId keep the values
        // passed.
        viewModel.trackFillPerInfo(country, service, (mask & 4) != 0 ? "" : star, (mask & 8) != 0 ? "" : serviceOthers,
                (mask & 0x10) != 0 ? true : agree, (mask & 0x20) != 0 ? "" : roleId);
    }

    /** A step with the defaults: a success, no service id. */
    public void trackPerInfoSelect(@NotNull String step) {
        // Passes null for serviceId, the same as the $default variant with bit 4 set.
        trackPerInfoSelect(step, true, null);
    }

    public void trackPerInfoSelect(@NotNull String step,boolean isSuccess,@Nullable String serviceId) {
        Intrinsics.checkNotNullParameter(step, StringFog.decrypt("", ""));
        UserEventReportManager.getInstance().reportPerInfoSelect(step, isSuccess, serviceId);
    }

    // Applies the default arguments selected by the mask bits.
    public static void trackPerInfoSelect$default(PersonalInfoViewModel viewModel, String step, boolean isSuccess,
                                                  String serviceId, int mask, Object marker) {
        // Bit 2 forces isSuccess to true and bit 4 forces serviceId to null; for example, mask 6
        // reports step as a success with no service id.
        viewModel.trackPerInfoSelect(step, (mask & 2) != 0 ? true : isSuccess, (mask & 4) != 0 ? null : serviceId);
    }

    /**
     * Only phoneCode and phoneNumber are null-checked; the captcha details, extend and serviceId
     * reach the reporter as given, possibly null.
     */
    public void trackFillPhone(@NotNull String phoneCode, @NotNull String phoneNumber, boolean captchaRequired,
                        @Nullable String captchaType, @Nullable String captchaScene,
                        @Nullable String extend, boolean isSuccess, @Nullable String serviceId) {
        Intrinsics.checkNotNullParameter(phoneCode, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(phoneNumber, StringFog.decrypt("", ""));
        UserEventReportManager.getInstance().reportFillPhone(phoneCode, phoneNumber, captchaRequired, captchaType, captchaScene, extend, isSuccess, serviceId);
    }

    // Applies the default arguments selected by the mask bits.
    public static void trackFillPhone$default(PersonalInfoViewModel viewModel, String phoneCode, String phoneNumber,
                                              boolean captchaRequired, String captchaType, String captchaScene,
                                              String extend, boolean isSuccess, String serviceId, int mask, Object marker) {
        // Unlike trackPerInfoSelect$default, an omitted serviceId becomes "" here, not null; for
        // example, mask 0xF8 keeps only phoneCode, phoneNumber and captchaRequired as passed, with
        // isSuccess true and the rest empty.
        viewModel.trackFillPhone(phoneCode, phoneNumber, (mask & 4) != 0 ? false : captchaRequired,
                (mask & 8) != 0 ? "" : captchaType, (mask & 0x10) != 0 ? "" : captchaScene,
                (mask & 0x20) != 0 ? "" : extend, (mask & 0x40) != 0 ? true : isSuccess,
                (mask & 0x80) != 0 ? "" : serviceId);
    }

    /**
     * phoneNumberCipher may be null and is passed through unchanged.
     */
    public void trackSelectPhone(@NotNull String phoneCode, @NotNull String phoneNumber, @Nullable String phoneNumberCipher, boolean isSuccess, @Nullable String serviceId) {
        Intrinsics.checkNotNullParameter(phoneCode, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(phoneNumber, StringFog.decrypt("", ""));
        UserEventReportManager.getInstance().reportSelectPhone(phoneCode, phoneNumber, phoneNumberCipher, isSuccess, serviceId);
    }

    // Applies the default arguments selected by the mask bits.
    public static void trackSelectPhone$default(PersonalInfoViewModel viewModel, String phoneCode, String phoneNumber,
                                                String phoneNumberCipher, boolean isSuccess, String serviceId,
                                                int mask, Object marker) {
        // Bits 4 and 0x10 turn phoneNumberCipher and serviceId into empty strings, and bit 8
        // forces isSuccess to true.
        viewModel.trackSelectPhone(phoneCode, phoneNumber, (mask & 4) != 0 ? "" : phoneNumberCipher,
                (mask & 8) != 0 ? true : isSuccess, (mask & 0x10) != 0 ? "" : serviceId);
    }

    // Each of the following submits one value under its own key.
    public void submitSingleValue(@NotNull Activity activity, @NotNull String value) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(value, StringFog.decrypt("", ""));
        // An empty value never reaches the API: the result LiveData gets (false, null, null), and
        // the cache, personal-info LiveData and event bus are left alone.
        if (TextUtils.isEmpty(value)) {
            getResultLiveData().postValue(new Triple<>(false, null, null));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(StringFog.decrypt("", ""), value);
        // The map holds exactly one entry, so only this field is submitted.
        submitPersonalInfo(activity, map);
    }

    /**
     * Same empty-input rule and one-entry map as submitSingleValue.
     */
    public void submitSingleField(@NotNull Activity activity, @NotNull String value) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(value, StringFog.decrypt("", ""));
        if (TextUtils.isEmpty(value)) {
            getResultLiveData().postValue(new Triple<>(false, null, null));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(StringFog.decrypt("", ""), value);
        submitPersonalInfo(activity, map);
    }

    /**
     * Same empty-input rule and one-entry map as submitSingleValue.
     */
    public void submitSingleEntry(@NotNull Activity activity, @NotNull String value) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(value, StringFog.decrypt("", ""));
        if (TextUtils.isEmpty(value)) {
            getResultLiveData().postValue(new Triple<>(false, null, null));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(StringFog.decrypt("", ""), value);
        submitPersonalInfo(activity, map);
    }

    /**
     * The outcome is reported only through this callback, which uses postValue, so it may run on
     * any thread.
     */
    public void submitPersonalInfo(Activity activity, Map<String, ? extends Object> map) {
        PersonalInfoApiManager.INSTANCE.setPersonalInfo(activity, map, (success, ixriZaPersonalInfo, throwable) -> {
            // The result is posted on every outcome and before the cache and info updates, so
            // result observers also hear about failures; a failure leaves the cache untouched.
            getResultLiveData().postValue(new Triple<>(success, ixriZaPersonalInfo, throwable));
            // A success with null info still shows as success in the result LiveData, but caching,
            // the info post and the event are skipped.
            if (success && ixriZaPersonalInfo != null) {
                SharedPrefUtil util = getPrefUtil();
                if (util != null) {
                    // The cache key is the user id read when the callback runs; loadPersonalInfo
                    // later parses this JSON with GsonUtil.fromJsonStr.
                    util.putString(AccountManager.getInstance().getUserId(), GsonUtil.toJsonStr(ixriZaPersonalInfo));
                }
                getPersonalInfoLiveData().postValue(ixriZaPersonalInfo);
                // Sent only on success with non-null info, after the cache write and the LiveData
                // post.
                EventBus.getDefault().post(new PersonalInfoSavedEvent());
            }
            // Returning Unit satisfies the Kotlin function type of the callback.
            return Unit.INSTANCE;
        });
    }

    /**
     * Null-checked arguments may still be empty, which is why the separate empty check below is
     * needed.
     */
    public void submitFillInfo(@NotNull Activity activity, @NotNull String country, @NotNull String service, @NotNull String roleId, boolean encryptPhoneNumber, @Nullable String uidOrEmail) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(country, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(service, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(roleId, StringFog.decrypt("", ""));
        // A single empty required field rejects the whole submission with (false, null, null).
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(service) || TextUtils.isEmpty(roleId)) {
            getResultLiveData().postValue(new Triple<>(false, null, null));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // country goes through StringUtilsKt.encrypt, while service and roleId are sent as given.
        map.put(StringFog.decrypt("", ""), StringUtilsKt.encrypt(country));
        map.put(StringFog.decrypt("", ""), service);
        map.put(StringFog.decrypt("", ""), roleId);
        // uidOrEmail is optional: null and "" both leave its entry out of the map.
        if (uidOrEmail != null && uidOrEmail.length() > 0) {
            map.put(StringFog.decrypt("", ""), uidOrEmail);
        }
        // When encryptPhoneNumber is set, three more puts repeat service, roleId and the encrypted
        // country under the keys given below.
        if(encryptPhoneNumber) {
            map.put(StringFog.decrypt("", ""), service);
            map.put(StringFog.decrypt("", ""), roleId);
            map.put(StringFog.decrypt("", ""), StringUtilsKt.encrypt(country));
        }
        submitPersonalInfo(activity, map);
    }

    // Applies the default arguments selected by the mask bits.
    public static void submitFillInfo$default(PersonalInfoViewModel viewModel, Activity activity, String country,
                                              String service, String roleId, boolean encryptPhoneNumber,
                                              String uidOrEmail, int mask, Object marker) {
        // Only bit 0x20 is applied, making uidOrEmail null; every other argument is passed as
        // given whatever the mask holds.
        viewModel.submitFillInfo(activity, country, service, roleId, encryptPhoneNumber,
                (mask & 0x20) != 0 ? null : uidOrEmail);
    }

    public void submitSelectInfo(@NotNull Activity activity, @NotNull String country, @NotNull String service, @NotNull String roleId) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(country, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(service, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(roleId, StringFog.decrypt("", ""));
        // Same rejection rule as submitFillInfo, checked in a different order with the same
        // outcome.
        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(country) || TextUtils.isEmpty(service)) {
            getResultLiveData().postValue(new Triple<>(false, null, null));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(StringFog.decrypt("", ""), country);
        map.put(StringFog.decrypt("", ""), service);
        // Here roleId is the encrypted value, not country; the mobile-saving method at the end of
        // the class passes the mobile number in this position.
        map.put(StringFog.decrypt("", ""), StringUtilsKt.encrypt(roleId));
        submitPersonalInfo(activity, map);
    }

    @NotNull
    public MutableLiveData<IxriZaPersonalInfo> getPersonalInfoLiveData() {
        return (MutableLiveData<IxriZaPersonalInfo>) personalInfoLiveDataLazy.getValue();
    }

    /**
     * real forces a network fetch even when a cached entry exists; with real false, a cached entry
     * is posted without any request.
     */
    public void loadPersonalInfo(@NotNull Activity activity, boolean real) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        // tryCatch gets the work and an error handler; the handler posts null so observers are not
        // left waiting.
        ExtensionsKt.tryCatch(() -> {
            // Captured once, so the network reply is cached under the id that made the request,
            // even if the account changes before the callback runs.
            String currentUserId = AccountManager.getInstance().getUserId();

            String oldPersonalInfo = null;
            SharedPrefUtil util = getPrefUtil();
            if (util != null) {
                // A missing entry reads as the "" default, which the check below treats the same
                // as no cache.
                oldPersonalInfo = util.getString(currentUserId, "");
            }

            // 读取本地缓存
            if (!TextUtils.isEmpty(oldPersonalInfo) && !real) {
                // Parses the JSON stored for this user by submitPersonalInfo or by an earlier
                // fetch and posts it without a network call.
                IxriZaPersonalInfo ixriZaPersonalInfo = GsonUtil.fromJsonStr(oldPersonalInfo, IxriZaPersonalInfo.class);

                getPersonalInfoLiveData().postValue(ixriZaPersonalInfo);
                return Unit.INSTANCE;
            }

            // 请求网络
            Map<String, Object> map = new HashMap<>();
            // The request map carries only the current user id.
            map.put(StringFog.decrypt("", ""), currentUserId);
            PersonalInfoApiManager.INSTANCE.asyncPersonalInfo(activity, map, (success, string) -> {
                // A successful reply is cached as the raw string before parsing, so the next
                // non-real load reads exactly what was returned.
                if (success && string != null) {
                    SharedPrefUtil util2 = getPrefUtil();
                    if (util2 != null) {
                        util2.putString(currentUserId, string);
                    }

                    IxriZaPersonalInfo ixriZaPersonalInfo = GsonUtil.fromJsonStr(string, IxriZaPersonalInfo.class);
                    getPersonalInfoLiveData().postValue(ixriZaPersonalInfo);
                } else {
                    // A failure or a null body posts null, which observers must treat as no info
                    // available.
                    getPersonalInfoLiveData().postValue(null);
                }
                return Unit.INSTANCE;
            });

            return Unit.INSTANCE;
        }, e -> {
            Intrinsics.checkNotNullParameter(e,StringFog.decrypt("", ""));
            // Posts null, the same signal as a failed fetch.
            getPersonalInfoLiveData().postValue(null);
            return Unit.INSTANCE;
        });
    }


    // The names the editing screens call these by.

    public void updateBirthday(@NotNull Activity activity, @NotNull String birthday) {
        // The birthday goes through the single-value path, so an empty birthday is rejected before
        // any request.
        submitSingleValue(activity, birthday);
    }

    public void updateDiscord(@NotNull Activity activity, @NotNull String discord) {
        // Goes through submitSingleEntry, with the same empty-input rule.
        submitSingleEntry(activity, discord);
    }

    /** A step of the personal-info pages (opened, closed, a button). */
    public void trackEvent(@NotNull String step, @Nullable String serviceId) {
        // Always reports success; this overload cannot report a failed step.
        trackPerInfoSelect(step, true, serviceId);
    }

    public void reportEvent(@NotNull String step, @Nullable String serviceId) {
        // Identical to trackEvent with the same two arguments.
        trackEvent(step, serviceId);
    }

    /** The outcome of filling in a field: its old and new value, success, and the error if any. */
    public void trackEvent(@NotNull String country, @NotNull String service, @Nullable String star, @Nullable String serviceOthers, boolean agree, @NotNull String roleId) {
        // All six arguments go to trackFillPerInfo in the same order, just as reportUpdateResult
        // below does.
        trackFillPerInfo(country, service, star, serviceOthers, agree, roleId);
    }

    public void reportUpdateResult(@NotNull String country, @NotNull String service, @Nullable String star, @Nullable String serviceOthers, boolean agree, @NotNull String roleId) {
        trackFillPerInfo(country, service, star, serviceOthers, agree, roleId);
    }

    /** A step of changing the phone number (confirmed, or left). */
    public void modifyPersonalMobile(@NotNull String step, @Nullable String serviceId) {
        // Goes through trackEvent, so the step is always reported as a success.
        trackEvent(step, serviceId);
    }

    /** The phone page left before its number was saved. */
    public void trackFillPhoneBack(@NotNull String phoneCode, @NotNull String phoneNumber, boolean captchaRequired,
                                   @Nullable String mobile, @Nullable String regionCode, @Nullable String verifyCode) {
        // Always reports isSuccess false with an empty serviceId; mobile, regionCode and
        // verifyCode fill the captchaType, captchaScene and extend positions of trackFillPhone.
        trackFillPhone(phoneCode, phoneNumber, captchaRequired, mobile, regionCode, verifyCode, false, "");
    }

    /** Saves the WhatsApp number with its region and area code (the number goes encrypted). */
    public void modifyWhatsApp(@NotNull Activity activity, @NotNull String regionCode, @NotNull String areaCode, @NotNull String mobile) {
        // regionCode becomes country, areaCode becomes service and mobile becomes roleId, so only
        // mobile is encrypted; all three must be non-empty, or the result is (false, null, null).
        submitSelectInfo(activity, regionCode, areaCode, mobile);
    }
}
