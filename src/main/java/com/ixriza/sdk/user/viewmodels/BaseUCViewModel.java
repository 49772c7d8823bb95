/*
 * Base ViewModel for the user-center screens, through which subclasses and their views exchange UI
 * events. Ten event channels are created lazily, one per kind of event. Each getter returns the
 * same instance every time, so a fragment observing a channel and code posting to it share one
 * object. Password and verification-code checks pass straight through to CheckUtil, and the
 * current account is read from the AccountManager singleton. One shared callback and
 * notifyAccountDeleted turn API outcomes into values posted on those channels.
 */
package com.ixriza.sdk.user.viewmodels;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.UserApiActionCallback;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions;
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult;
import com.ixriza.sdk.user.base.model.SaveAutofillDialogToggle;
import com.ixriza.sdk.user.base.model.ScrollerViewByOffset;
import com.ixriza.sdk.user.base.util.CheckUtil;
import com.ixriza.sdk.user.base.util.NoStickyLiveData;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseUCViewModel extends ViewModel {
    /**
     * These Lazy fields hold the channels. Nothing is allocated until the matching getter is first
     * called.
     */
    private final Lazy accountDeletedLiveData$delegate;
    private final Lazy commonHintLiveData$delegate;
    private final Lazy emailMobilePageChangeLiveData$delegate;
    private final Lazy loginResultLiveData$delegate;
    private final Lazy loginSwitchEmailPageChangeLiveData$delegate;
    private final Lazy loginSwitchMobilePageChangeLiveData$delegate;
    private final Lazy loginSwitchPageChangeLiveData$delegate;
    private final Lazy resetPasswordLiveData$delegate;
    private final Lazy saveAutofillDialogToggleLiveData$delegate;
    private final Lazy scrollerViewLiveData$delegate;
    private final UserApiActionCallback userApiCallback;

    public BaseUCViewModel() {
        // LazyKt.lazy without a mode argument is synchronized, so two threads asking for the same
        // channel at once still get a single instance.
        this.emailMobilePageChangeLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.loginResultLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.resetPasswordLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.saveAutofillDialogToggleLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.loginSwitchPageChangeLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.loginSwitchEmailPageChangeLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.loginSwitchMobilePageChangeLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.accountDeletedLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.scrollerViewLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        this.commonHintLiveData$delegate = LazyKt.lazy(() -> new NoStickyLiveData<>());
        // Built once per ViewModel and handed out by getUserApiCallback, so every API call given
        // this callback shares the same success handling.
        this.userApiCallback = new UserApiActionCallback() {
            @Override
            public void onSuccess() {
                // The inherited onSuccess runs first. Then a SaveAutofillDialogToggle(false) is
                // posted on the autofill channel for whichever view observes it.
                super.onSuccess();
                BaseUCViewModel.this.getSaveAutofillDialogToggleLiveData().setValue(new SaveAutofillDialogToggle(false));
            }
        };
    }

    /**
     * Each check returns CheckUtil's result unchanged and passes the Activity through as given.
     * Null arguments are therefore handled however CheckUtil handles them.
     */
    public final boolean checkLoginPasswordRule(@Nullable Activity activity, @Nullable String password) {
        return CheckUtil.checkPasswordForLogin(activity, password);
    }

    public final boolean checkNewPasswordRule(@Nullable Activity activity, @Nullable String password) {
        return CheckUtil.checkPasswordNew(activity, password);
    }

    /**
     * Only the length of the old password is checked here. The new-password rule goes through
     * checkPasswordNew instead.
     */
    public final boolean checkOldPasswordRule(@Nullable Activity activity, @Nullable String password) {
        return CheckUtil.checkPasswordLength(activity, password);
    }

    /**
     * Both strings go to CheckUtil in the order received, password first and confirmation second.
     */
    public final boolean checkPasswordEqualsRule(@Nullable Activity activity, @Nullable String password, @Nullable String confirmPassword) {
        return CheckUtil.checkPasswordEquals(activity, password, confirmPassword);
    }

    public final boolean checkVerifyCodeRule(@Nullable Activity activity, @Nullable String verifyCode) {
        return CheckUtil.checkVerifyCode(activity, verifyCode);
    }

    @NotNull
    public final NoStickyLiveData<String> getAccountDeletedLiveData() {
        return (NoStickyLiveData)this.accountDeletedLiveData$delegate.getValue();
    }

    @Nullable
    public final AccountInfo getAccountInfo() {
        // Reads the singleton on every call, so the result follows whichever account is logged in
        // at that moment. It may be null.
        return AccountManager.getInstance().getLoginedAccount();
    }

    @NotNull
    public final NoStickyLiveData<Integer> getCommonHintLiveData() {
        return (NoStickyLiveData)this.commonHintLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<Integer> getEmailMobilePageChangeLiveData() {
        return (NoStickyLiveData)this.emailMobilePageChangeLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<Integer> getLoginResultLiveData() {
        return (NoStickyLiveData)this.loginResultLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<LoginSwitchPageChangeOptions> getLoginSwitchEmailPageChangeLiveData() {
        return (NoStickyLiveData)this.loginSwitchEmailPageChangeLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<LoginSwitchPageChangeOptions> getLoginSwitchMobilePageChangeLiveData() {
        return (NoStickyLiveData)this.loginSwitchMobilePageChangeLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<LoginSwitchPageChangeOptions> getLoginSwitchPageChangeLiveData() {
        return (NoStickyLiveData)this.loginSwitchPageChangeLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<PassportResetPasswordResult> getResetPasswordLiveData() {
        return (NoStickyLiveData)this.resetPasswordLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<SaveAutofillDialogToggle> getSaveAutofillDialogToggleLiveData() {
        return (NoStickyLiveData)this.saveAutofillDialogToggleLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<ScrollerViewByOffset> getScrollerViewLiveData() {
        return (NoStickyLiveData)this.scrollerViewLiveData$delegate.getValue();
    }

    @NotNull
    public final UserApiActionCallback getUserApiCallback() {
        return this.userApiCallback;
    }

    // Posts the message when the response code says the account no longer exists
    public final void notifyAccountDeleted(@NotNull String code, @Nullable String message) {
        // A Java caller passing a null code makes this throw at once, despite the NotNull
        // annotation. The message argument may be null and is posted as is.
        Intrinsics.checkNotNullParameter(code, StringFog.decrypt("", ""));
        // areEqual compares with null-safe equals. For example, a code equal to
        // BUSINESS_EMAIL_NOTEXIST posts the message to the account-deleted channel, while any code
        // other than these three leaves the channel untouched.
        if (Intrinsics.areEqual(code, SdkHttpResponseCode.BUSINESS_USER_DELETED) || Intrinsics.areEqual(code, SdkHttpResponseCode.BUSINESS_EMAIL_NOTEXIST) || Intrinsics.areEqual(code, SdkHttpResponseCode.BUSINESS_PASSPORT_MOBILE_NOT_EXISTS)) {
            this.getAccountDeletedLiveData().setValue(message);
        }
    }

}
