/*
 * Drives the email account screens by turning requests into values on NoStickyLiveData holders
 * that the screens observe. Most public actions first validate their input through CheckUtil, then
 * hand the request to EmailApiManager with an anonymous callback. That callback maps onStart,
 * onSuccess, onComplete, onFailed and onServerError to values on one holder. The holders and the
 * three managers sit behind Kotlin Lazy delegates, so each is created on first use through its
 * getter and reused afterwards. Several flows share a holder: the identify, bind, account-check
 * and register requests all write the action state, while email login and session verification
 * write the login result kept by the base class. When validation fails nothing is sent and no
 * holder changes.
 */
package com.ixriza.sdk.component.advert.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.widget.dialog.SimpleProgressDialogHelper;
import com.ixriza.sdk.user.base.CheckIdentifyIdCallback;
import com.ixriza.sdk.user.base.EmailApiManager;
import com.ixriza.sdk.user.base.PassportAccountCheckCallback;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.UserApiActionCallback;
import com.ixriza.sdk.user.base.UserEventReportManager;
import com.ixriza.sdk.user.base.model.EmailModifyPasswordResult;
import com.ixriza.sdk.user.base.model.EmailSendVerifyResult;
import com.ixriza.sdk.user.base.model.IdentifyIdBindCheckResult;
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult;
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult;
import com.ixriza.sdk.user.base.model.SaveAutofillDialogToggle;
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager;
import com.ixriza.sdk.user.base.util.CheckUtil;
import com.ixriza.sdk.user.base.util.NoStickyLiveData;
import com.ixriza.sdk.user.viewmodels.BaseUCViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EmailAccountViewModel extends BaseUCViewModel {

    /**
     * Each delegate runs its create method only on the first getValue call from the matching
     * getter and returns that same instance afterwards, so every callback writes to the holder a
     * screen is already observing.
     */
    @NotNull
    public final Lazy identifyIdBindCheckLiveData$delegate = LazyKt.lazy(() -> createIdentifyIdBindCheckLiveData());
    @NotNull
    public final Lazy bindSuccessLiveData$delegate = LazyKt.lazy(() -> createBindSuccessLiveData());
    @NotNull
    public final Lazy toggleLiveData$delegate = LazyKt.lazy(() -> createToggleLiveData());
    @NotNull
    public final Lazy sendVerifyResultLiveData$delegate = LazyKt.lazy(() -> createSendVerifyResultLiveData());
    @NotNull
    public final Lazy autoLoginLiveData$delegate = LazyKt.lazy(() -> createAutoLoginLiveData());
    @NotNull
    public final Lazy verifyCodeStateLiveData$delegate = LazyKt.lazy(() -> createVerifyCodeStateLiveData());
    @NotNull
    public final Lazy actionStateLiveData$delegate = LazyKt.lazy(() -> createActionStateLiveData());
    @NotNull
    public final Lazy modifyPasswordLiveData$delegate = LazyKt.lazy(() -> createModifyPasswordLiveData());
    @NotNull
    public final Lazy accountCheckLiveData$delegate = LazyKt.lazy(() -> createAccountCheckLiveData());
    /**
     * The three managers are fetched through their getInstance methods the first time a request or
     * callback needs them, not when the view model is constructed.
     */
    @NotNull
    public final Lazy emailApiManager$delegate = LazyKt.lazy(() -> createEmailApiManager());
    @NotNull
    public final Lazy securityPwdManager$delegate = LazyKt.lazy(() -> createSecurityPwdManager());
    @NotNull
    public final Lazy eventReportManager$delegate = LazyKt.lazy(() -> createEventReportManager());

    // Default-argument bridge: bit 4 of the mask means isShowLoading was omitted (defaults to false).
    public static void checkPassportAccount$default(EmailAccountViewModel viewModel, Activity activity, String email,
            boolean isShowLoading, int mask, Object marker) {
        // Any non-null marker makes this bridge throw, so only a null marker reaches the real
        // call.
        if (marker != null) {
            throw new UnsupportedOperationException(StringFog.decrypt("", ""));
        }
        // With mask 4 the passed isShowLoading is ignored and false is used; with mask 0 and
        // isShowLoading true, the check shows a progress dialog.
        viewModel.checkPassportAccount(activity, email, (mask & 4) != 0 ? false : isShowLoading);
    }

    /**
     * Each factory returns a new, empty holder; in this class they are called only from the Lazy
     * delegates above.
     */
    public static final NoStickyLiveData createBindSuccessLiveData() {
        return new NoStickyLiveData<>();
    }

    public static final NoStickyLiveData createToggleLiveData() {
        return new NoStickyLiveData<>();
    }

    public static final NoStickyLiveData createIdentifyIdBindCheckLiveData() {
        return new NoStickyLiveData<>();
    }

    public static final EmailApiManager createEmailApiManager() {
        return EmailApiManager.Companion.getInstance();
    }

    public static final NoStickyLiveData createModifyPasswordLiveData() {
        return new NoStickyLiveData<>();
    }

    public static final NoStickyLiveData createActionStateLiveData() {
        return new NoStickyLiveData<>();
    }

    public static final NoStickyLiveData createVerifyCodeStateLiveData() {
        return new NoStickyLiveData<>();
    }

    public static final NoStickyLiveData createSendVerifyResultLiveData() {
        return new NoStickyLiveData<>();
    }

    public static final UserEventReportManager createEventReportManager() {
        return UserEventReportManager.getInstance();
    }

    public static final SecurityPwdManager createSecurityPwdManager() {
        return SecurityPwdManager.getInstance();
    }

    public static final NoStickyLiveData createAutoLoginLiveData() {
        return new NoStickyLiveData<>();
    }

    public static final NoStickyLiveData createAccountCheckLiveData() {
        return new NoStickyLiveData<>();
    }

    /**
     * Static accessors through which the anonymous callbacks reach the event-report and
     * security-password managers; getEventReportManager itself is private.
     */
    public static final UserEventReportManager access$getEventReportManager(EmailAccountViewModel viewModel) {
        return viewModel.getEventReportManager();
    }

    public static final SecurityPwdManager access$getSecurityPwdManager(EmailAccountViewModel viewModel) {
        return viewModel.getSecurityPwdManager();
    }

    /**
     * Asks the server what it knows about the email and reports the page-view result under pvPage;
     * an email rejected by CheckUtil.checkEmail sends no request and changes no holder.
     */
    public void checkIdentifyId(@NotNull Activity activity, @Nullable String email, @NotNull String pvPage) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(pvPage, StringFog.decrypt("", ""));
        if (CheckUtil.checkEmail(activity, email)) {
            getEmailApiManager().checkIdentifyId(activity, email, new CheckIdentifyIdCallback() {
                @Override
                public void onComplete() {
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(3);
                }

                @Override
                public void onFailed(Throwable error) {
                    // A failure is only reported to the event manager; this callback sets no
                    // failure value on the action state.
                    EmailAccountViewModel.access$getEventReportManager(EmailAccountViewModel.this)
                            .reportPVResult(StringFog.decrypt("", ""), pvPage, error);
                }

                @Override
                public void onStart() {
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(1);
                }

                @Override
                public void onSuccess(boolean registered, boolean bound, boolean verified, boolean passwordSet) {
                    // The four server flags go into one IdentifyIdBindCheckResult in the order
                    // received, so a screen reads them together; the success report is made only
                    // after the holder is set.
                    EmailAccountViewModel.this.getIdentifyIdBindCheckLiveData()
                            .setValue(new IdentifyIdBindCheckResult(registered, bound, verified, passwordSet));
                    EmailAccountViewModel.access$getEventReportManager(EmailAccountViewModel.this)
                            .reportPVResult(StringFog.decrypt("", ""), pvPage, StringFog.decrypt("", ""), null);
                }
            });
        }
    }

    /**
     * Validates only the email before binding; callers that need the password rules go through
     * bindEmailChecked, which ends here.
     */
    public void bindEmail(@NotNull Activity activity, @Nullable String email, @NotNull String _password, @Nullable String verifyCode, @NotNull String nonce) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(_password, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(nonce, StringFog.decrypt("", ""));
        if (CheckUtil.checkEmail(activity, email)) {
            getEmailApiManager().bindWithEmail(activity, email, _password, verifyCode, nonce, new UserApiActionCallback() {
                @Override
                public void onComplete() {
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(3);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(1);
                }

                @Override
                public void onSuccess() {
                    // Success is signalled on the bind holder, not on the action state, so
                    // observers of the action state see only 1 and 3 for a bind; the
                    // security-password status is then fetched again from the server.
                    EmailAccountViewModel.this.getBindSuccessLiveData().postValue(Boolean.TRUE);
                    EmailAccountViewModel.access$getSecurityPwdManager(EmailAccountViewModel.this).fetchSecurityPwdStatusFromServer();
                }
            });
        }
    }

    /** The check without a loading dialog (the default of isShowLoading). */
    public void checkPassportAccount(@NotNull Activity activity, @Nullable String email) {
        checkPassportAccount(activity, email, false);
    }

    /**
     * Asks the server about the account for the email and publishes the PassportAccountCheckResult
     * on the account-check holder, optionally under a progress dialog.
     */
    public void checkPassportAccount(@NotNull Activity activity, @Nullable String email, boolean isShowLoading) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        if (CheckUtil.checkEmail(activity, email)) {
            // The helper exists only when loading is asked for. The callback captures this one
            // reference, so the dialog shown in onStart is the one dismissed in onComplete; with
            // null, both steps are skipped.
            SimpleProgressDialogHelper progressDialogHelper = isShowLoading ? new SimpleProgressDialogHelper() : null;
            getEmailApiManager().passportAccountCheck(activity, email, new PassportAccountCheckCallback() {
                @Override
                public void onComplete() {
                    SimpleProgressDialogHelper helper = progressDialogHelper;
                    if (helper != null) {
                        helper.dismiss();
                    }
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(3);
                }

                @Override
                public void onStart() {
                    SimpleProgressDialogHelper helper = progressDialogHelper;
                    if (helper != null) {
                        // Showing the dialog needs the activity the request was started with,
                        // which the callback captures as well.
                        helper.show(activity);
                    }
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(1);
                }

                @Override
                public void onSuccess(PassportAccountCheckResult result) {
                    // A null result is rejected before it reaches the holder, so observers never
                    // receive null from this path.
                    Intrinsics.checkNotNullParameter(result, StringFog.decrypt("", ""));
                    EmailAccountViewModel.this.getAccountCheckLiveData().setValue(result);
                }
            });
        }
    }

    /**
     * Sends a verification code without checking the email first. Only the sent state 2 and the
     * too-often state 5 are posted, so the screen sees no start, complete or failure value from
     * this call.
     */
    public void resendVerifyCodeToEmail(@NotNull Activity activity, @Nullable String email) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        getEmailApiManager().sendVerifyCodeToEmailV5(activity, email, StringFog.decrypt("", ""), new UserApiActionCallback() {
            @Override
            public boolean onServerError(String code, String message) {
                // The too-often code is handled here: state 5 is posted and true is returned
                // without calling the base handler. Every other code goes to the base handler.
                if (TextUtils.equals(SdkHttpResponseCode.BUSINESS_VC_TOO_OFTEN, code)) {
                    EmailAccountViewModel.this.getVerifyCodeStateLiveData().postValue(5);
                    return true;
                }
                return super.onServerError(code, message);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                EmailAccountViewModel.this.getVerifyCodeStateLiveData().postValue(2);
            }
        });
    }

    /**
     * Starts email verification and tracks it on the send-verify holder as
     * EmailSendVerifyResult(state, detail), where 1 means started, 2 succeeded, 3 completed and 4
     * failed or server error.
     */
    public void verifyEmail(@NotNull Activity activity, @Nullable String email) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        if (CheckUtil.checkEmail(activity, email)) {
            getEmailApiManager().verifyEmail(activity, email, new UserApiActionCallback() {
                @Override
                public void onComplete() {
                    EmailAccountViewModel.this.getSendVerifyResultLiveData().setValue(new EmailSendVerifyResult(3, null));
                }

                @Override
                public void onFailed() {
                    EmailAccountViewModel.this.getSendVerifyResultLiveData().setValue(new EmailSendVerifyResult(4, null));
                }

                @Override
                public boolean onServerError(String code, String message) {
                    // The detail joins message and code with a comma, e.g. message "m" and code
                    // "c" give "m,c", and a null message becomes the text "null".
                    // super.onServerError is not called, so this result is the only report of the
                    // error.
                    EmailAccountViewModel.this.getSendVerifyResultLiveData().setValue(new EmailSendVerifyResult(4, message + "," + code));
                    return true;
                }

                @Override
                public void onStart() {
                    super.onStart();
                    EmailAccountViewModel.this.getSendVerifyResultLiveData().setValue(new EmailSendVerifyResult(1, null));
                }

                @Override
                public void onSuccess() {
                    EmailAccountViewModel.this.getSendVerifyResultLiveData().setValue(new EmailSendVerifyResult(2, null));
                }
            });
        }
    }

    /**
     * Both the email check and the new-password rule must pass. Because && stops at the first
     * false, a bad email skips the password check.
     */
    public void registerWithEmail(@NotNull Activity activity, @Nullable String email, @Nullable String _password, @Nullable String verifyCode, @NotNull String nonce) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(nonce, StringFog.decrypt("", ""));
        if (CheckUtil.checkEmail(activity, email) && CheckUtil.checkPasswordNew(activity, _password)) {
            getEmailApiManager().registerWithEmail(activity, email, _password, verifyCode, nonce, new UserApiActionCallback() {
                @Override
                public void onComplete() {
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(3);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(1);
                }

                @Override
                public void onSuccess() {
                    // On success, action state 2 is written before the autofill toggle is set with
                    // false; email login sets it with true instead.
                    EmailAccountViewModel.this.getActionStateLiveData().setValue(2);
                    EmailAccountViewModel.this.getSaveAutofillDialogToggleLiveData()
                            .setValue(new SaveAutofillDialogToggle(false));
                }
            });
        }
    }

    @NotNull
    public final NoStickyLiveData<IdentifyIdBindCheckResult> getIdentifyIdBindCheckLiveData() {
        // Each getter casts the Lazy value back to its holder type, and the first call to a getter
        // creates that holder.
        return (NoStickyLiveData) this.identifyIdBindCheckLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<Boolean> getBindSuccessLiveData() {
        return (NoStickyLiveData) this.bindSuccessLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<Boolean> getToggleLiveData() {
        return (NoStickyLiveData) this.toggleLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<EmailSendVerifyResult> getSendVerifyResultLiveData() {
        return (NoStickyLiveData) this.sendVerifyResultLiveData$delegate.getValue();
    }

    public final EmailApiManager getEmailApiManager() {
        return (EmailApiManager) this.emailApiManager$delegate.getValue();
    }

    public final SecurityPwdManager getSecurityPwdManager() {
        return (SecurityPwdManager) this.securityPwdManager$delegate.getValue();
    }

    /**
     * Private, so callbacks reach it through access$getEventReportManager.
     */
    private final UserEventReportManager getEventReportManager() {
        return (UserEventReportManager) this.eventReportManager$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<PassportAccountCheckResult> getAccountCheckLiveData() {
        return (NoStickyLiveData) this.accountCheckLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<Boolean> getAutoLoginLiveData() {
        return (NoStickyLiveData) this.autoLoginLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<Integer> getVerifyCodeStateLiveData() {
        return (NoStickyLiveData) this.verifyCodeStateLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<Integer> getActionStateLiveData() {
        return (NoStickyLiveData) this.actionStateLiveData$delegate.getValue();
    }

    @NotNull
    public final NoStickyLiveData<EmailModifyPasswordResult> getModifyPasswordLiveData() {
        return (NoStickyLiveData) this.modifyPasswordLiveData$delegate.getValue();
    }

    /**
     * Lets a screen run the same email check the request methods run before sending, without
     * starting a request; the activity may be null here.
     */
    public final boolean isEmailValid(@Nullable Activity activity, @Nullable String email) {
        return CheckUtil.checkEmail(activity, email);
    }

    /**
     * Posts the same values as resendVerifyCodeToEmail: there is no email check, 2 is posted on
     * success and 5 on the too-often code, and other errors go to the base handler.
     */
    public void sendVerifyCodeToEmail(@NotNull Activity activity, @Nullable String email) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        getEmailApiManager().sendVerifyCodeToEmailV5(activity, email, StringFog.decrypt("", ""), new UserApiActionCallback() {
            @Override
            public boolean onServerError(String code, String message) {
                if (TextUtils.equals(SdkHttpResponseCode.BUSINESS_VC_TOO_OFTEN, code)) {
                    EmailAccountViewModel.this.getVerifyCodeStateLiveData().postValue(5);
                    return true;
                }
                return super.onServerError(code, message);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                EmailAccountViewModel.this.getVerifyCodeStateLiveData().postValue(2);
            }
        });
    }

    /**
     * Validates the email, then writes every step to the verify-code holder: 1 on start, 2 on
     * success, 3 on complete, 4 on failure, 5 when asked too often, and 6 when the server reports
     * the email as unverified.
     */
    public void sendVerifyCodeWithEmailCheck(@NotNull Activity activity, @Nullable String email) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        if (CheckUtil.checkEmail(activity, email)) {
            getEmailApiManager().sendVerifyCodeToEmailV5(activity, email, StringFog.decrypt("", ""), new UserApiActionCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    EmailAccountViewModel.this.getVerifyCodeStateLiveData().setValue(3);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    EmailAccountViewModel.this.getVerifyCodeStateLiveData().setValue(4);
                }

                @Override
                public boolean onServerError(String code, String message) {
                    // The unverified code is tested before the too-often code. Each matched code
                    // stops with true; any other code falls through to the base handler.
                    if (TextUtils.equals(SdkHttpResponseCode.BUSINESS_EMAIL_GETVC_UNVERIFY, code)) {
                        EmailAccountViewModel.this.getVerifyCodeStateLiveData().setValue(6);
                        return true;
                    }
                    if (TextUtils.equals(SdkHttpResponseCode.BUSINESS_VC_TOO_OFTEN, code)) {
                        EmailAccountViewModel.this.getVerifyCodeStateLiveData().setValue(5);
                        return true;
                    }
                    return super.onServerError(code, message);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    EmailAccountViewModel.this.getVerifyCodeStateLiveData().setValue(1);
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    EmailAccountViewModel.this.getVerifyCodeStateLiveData().setValue(2);
                }
            });
        }
    }

    public void modifyPassword(@Nullable Activity activity, @Nullable String _requestID, @Nullable String verifyCode, @Nullable String password) {
        // Sends nothing unless CheckUtil.checkModifyPassword accepts all four inputs.
        if (CheckUtil.checkModifyPassword(activity, _requestID, verifyCode, password)) {
            getEmailApiManager().modifyPassword(activity, _requestID, verifyCode, new UserApiActionCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    // Each EmailModifyPasswordResult has exactly one of its three flags true: the
                    // first on start, the second on complete and the third on success.
                    EmailAccountViewModel.this.getModifyPasswordLiveData().setValue(new EmailModifyPasswordResult(false, true, false));
                }

                @Override
                public void onStart() {
                    super.onStart();
                    EmailAccountViewModel.this.getModifyPasswordLiveData().setValue(new EmailModifyPasswordResult(true, false, false));
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    EmailAccountViewModel.this.getModifyPasswordLiveData().setValue(new EmailModifyPasswordResult(false, false, true));
                }
            });
        }
    }

    /**
     * Chooses the password rule by login type: a fast-login account needs only
     * checkPasswordLength, any other needs checkPasswordNew. Either way, a passing password goes
     * to bindEmail, which then checks the email.
     */
    public void bindEmailChecked(@NotNull Activity activity, @Nullable String email, @NotNull String _password, @Nullable String verifyCode, boolean isFastLogin, @NotNull String nonce) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(_password, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(nonce, StringFog.decrypt("", ""));
        if (isFastLogin) {
            if (CheckUtil.checkPasswordLength(activity, _password)) {
                bindEmail(activity, email, _password, verifyCode, nonce);
            }
            // The return keeps a fast-login call from also running the stricter rule below.
            return;
        }
        if (CheckUtil.checkPasswordNew(activity, _password)) {
            bindEmail(activity, email, _password, verifyCode, nonce);
        }
    }

    /**
     * Resets the password and writes PassportResetPasswordResult to the base class's reset holder:
     * the first flag is set on start, the second on complete, and the fourth together with the
     * email on success.
     */
    public void resetEmailPassword(@Nullable Activity activity, @Nullable String email, @Nullable String _password, @Nullable String nonce) {
        if (CheckUtil.checkVerifyCodeNew(activity, nonce, nonce, _password)) {
            getEmailApiManager().resetEmailPassword(activity, email, _password, nonce, new UserApiActionCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    EmailAccountViewModel.this.getResetPasswordLiveData()
                            .setValue(new PassportResetPasswordResult(false, true, false, false, "", "", null));
                }

                @Override
                public void onStart() {
                    super.onStart();
                    EmailAccountViewModel.this.getResetPasswordLiveData()
                            .setValue(new PassportResetPasswordResult(true, false, false, false, "", "", null));
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    EmailAccountViewModel.this.getResetPasswordLiveData()
                            .setValue(new PassportResetPasswordResult(false, false, false, true, email, "", null));
                }
            });
        }
    }

    @Nullable
    public String getAutoLoginSession(@Nullable String _requestID) {
        // Both session methods pass straight through to EmailApiManager and touch no holder; this
        // one returns null when the manager has none.
        return getEmailApiManager().getAutoLoginSession(_requestID);
    }

    public void removeAutoLoginSession(@Nullable String session) {
        getEmailApiManager().removeAutoLoginSession(session);
    }

    /**
     * Logs in after checkEmail and checkPasswordForLogin pass. The base class's login result
     * holder gets 1 on start, 2 on success and 3 on complete, with no separate failure value.
     */
    public void loginWithEmail(@NotNull Activity activity, @Nullable String email, @Nullable String _password, @NotNull String nonce) {
        Intrinsics.checkNotNullParameter(activity, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(nonce, StringFog.decrypt("", ""));
        if (CheckUtil.checkEmail(activity, email) && CheckUtil.checkPasswordForLogin(activity, _password)) {
            getEmailApiManager().loginWithEmail(activity, email, _password, nonce, new UserApiActionCallback() {
                @Override
                public void onComplete() {
                    EmailAccountViewModel.this.getLoginResultLiveData().setValue(3);
                }

                @Override
                public boolean onServerError(String code, String message) {
                    // A non-null code is first handed to notifyAccountDeleted with the email; the
                    // base handler then still runs and decides the return value.
                    if (code != null) {
                        EmailAccountViewModel.this.notifyAccountDeleted(code, email);
                    }
                    return super.onServerError(code, message);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    EmailAccountViewModel.this.getLoginResultLiveData().setValue(1);
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    EmailAccountViewModel.this.getLoginResultLiveData().setValue(2);
                    // The autofill toggle is set with true here, while registration and session
                    // verification set it with false.
                    EmailAccountViewModel.this.getSaveAutofillDialogToggleLiveData()
                            .setValue(new SaveAutofillDialogToggle(true));
                }
            });
        }
    }

    /**
     * Verifies a login session without any local validation. Unlike loginWithEmail, it also writes
     * 4 to the login result on failure and on every server error.
     */
    public void verifySessionId(@Nullable Activity activity, @Nullable String email, @Nullable String _phone, @Nullable String verifyCode, @Nullable String nonce, boolean enableTwoFaFidoFlow, boolean isVcTypeSwitch, boolean isGeetest, @NotNull String pvPage) {
        Intrinsics.checkNotNullParameter(pvPage, StringFog.decrypt("", ""));
        getEmailApiManager().verifySessionId(activity, StringFog.decrypt("", ""), email, verifyCode, nonce, enableTwoFaFidoFlow, isGeetest, pvPage, new UserApiActionCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                EmailAccountViewModel.this.getLoginResultLiveData().setValue(3);
            }

            @Override
            public void onFailed() {
                super.onFailed();
                EmailAccountViewModel.this.getLoginResultLiveData().setValue(4);
            }

            @Override
            public boolean onServerError(String code, String message) {
                // 4 is written first for every server error; then a non-null code goes to
                // notifyAccountDeleted with _phone, and the base handler still runs.
                EmailAccountViewModel.this.getLoginResultLiveData().setValue(4);
                if (code != null) {
                    EmailAccountViewModel.this.notifyAccountDeleted(code, _phone);
                }
                return super.onServerError(code, message);
            }

            @Override
            public void onStart() {
                super.onStart();
                EmailAccountViewModel.this.getLoginResultLiveData().setValue(1);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                EmailAccountViewModel.this.getLoginResultLiveData().setValue(2);
                EmailAccountViewModel.this.getSaveAutofillDialogToggleLiveData()
                        .setValue(new SaveAutofillDialogToggle(false));
            }
        });
    }

    // The names the screens read these by.

    /** Whether the email checked is registered, bound, verified, has a password. */
    public final NoStickyLiveData<IdentifyIdBindCheckResult> emailCheckResult() {
        return getIdentifyIdBindCheckLiveData();
    }

    /** True when the email flow is done and its screens close. */
    public final NoStickyLiveData<Boolean> emailBindVerifyResult() {
        return getToggleLiveData();
    }

    /**
     * Returns the same holder as emailBindVerifyResult, so one value reaches the observers of both
     * names.
     */
    public final NoStickyLiveData<Boolean> finishLiveData() {
        return getToggleLiveData();
    }

    /** True when an email was bound to the account. */
    public final NoStickyLiveData<Boolean> emailBindChanged() {
        return getBindSuccessLiveData();
    }

    /**
     * Returns the same holder as emailBindChanged.
     */
    public final NoStickyLiveData<Boolean> getBindResultData() {
        return getBindSuccessLiveData();
    }

    /** The step of the current request: 1 started, 2 succeeded, 3 completed. */
    public final NoStickyLiveData<Integer> emailOperationResult() {
        return getActionStateLiveData();
    }

    /** The state of a verification code: 1 started, 2 sent, 3 completed, 4 failed, 5 asked too often. */
    public final NoStickyLiveData<Integer> verifyCodeSentResult() {
        return getVerifyCodeStateLiveData();
    }

    /**
     * Plain alias for getModifyPasswordLiveData.
     */
    public final NoStickyLiveData<EmailModifyPasswordResult> modifyPasswordLiveData() {
        return getModifyPasswordLiveData();
    }

    public void sendVerifyCode(@NotNull Activity activity, @Nullable String email) {
        // Through sendVerifyCodeToEmail the email is not checked, and only states 2 and 5 are
        // posted.
        sendVerifyCodeToEmail(activity, email);
    }

    public void registerWithEmail2(@NotNull Activity activity, @Nullable String email, @Nullable String password, @Nullable String verifyCode, @NotNull String pvPage) {
        // Forwards its five arguments in the same order to registerWithEmail; checkIdentifyId2,
        // resetEmailPassword2 and verifyEmail2 below forward to their counterparts in the same
        // way.
        registerWithEmail(activity, email, password, verifyCode, pvPage);
    }

    public void checkIdentifyId2(@NotNull Activity activity, @Nullable String email, @NotNull String pvPage) {
        checkIdentifyId(activity, email, pvPage);
    }

    public void resetEmailPassword2(@Nullable Activity activity, @Nullable String email, @Nullable String verifyCode, @Nullable String newPassword) {
        resetEmailPassword(activity, email, verifyCode, newPassword);
    }

    public void verifyEmail2(@NotNull Activity activity, @Nullable String email) {
        verifyEmail(activity, email);
    }
}
