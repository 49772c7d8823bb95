/*
 * Declares the Retrofit calls for the user centre's accounts. Each posts one prepared RequestBody
 * and yields an RxJava Observable of SdkHttpResult, so reading the answer is left to the observer
 * that subscribes. For example, UserAccountSubscriber reads an account from the result string and
 * makes it the logged-in one. NetClient.getUserBaseService builds a service on the base URL of
 * UserBaseApiServiceFactory.HOST_TAG. PersonalInfoApiManager obtains its instance through
 * UserBaseApiServiceFactory.
 */
package com.ixriza.sdk.user.base.http;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user centre's account calls: logins, registration, binding, account info, verification codes, passwords, countries, device info. Each takes the SDK's signed body.
 * The paths are this project's own: the server's are not known here.
 */
public interface UserBaseApiService {
    /**
     * Every path is relative and starts with user/, so the base URL it resolves against has to end
     * with a slash. Nothing is sent until the Observable is subscribed.
     */
    @POST("user/autoLogin")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> autoLogin(@Body RequestBody body);

    @POST("user/loginWithChannel")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> loginWithChannel(@Body RequestBody body);

    /**
     * visitorLoginOrRegister and visitorRegister below are distinct endpoints, so the two visitor
     * flows can be changed apart.
     */
    @POST("user/visitorLoginOrRegister")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> visitorLoginOrRegister(@Body RequestBody body);

    @POST("user/visitorRegister")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> visitorRegister(@Body RequestBody body);

    @POST("user/getInfo")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getInfo(@Body RequestBody body);

    @POST("user/sync")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> sync(@Body RequestBody body);

    @POST("user/login")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> login(@Body RequestBody body);

    @POST("user/register")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> register(@Body RequestBody body);

    @POST("user/bind")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> bind(@Body RequestBody body);

    /**
     * Email binding has its own path, apart from the general bind above.
     */
    @POST("user/emailBind")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> emailBind(@Body RequestBody body);

    /**
     * Only the path in the annotation reaches the server, so this getEmailVc and the one in
     * SecurityPwdApiService share a name but hit different endpoints.
     */
    @POST("user/getEmailVc")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getEmailVc(@Body RequestBody body);

    @POST("user/getMobileVc")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getMobileVc(@Body RequestBody body);

    @POST("user/modifyPassword")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> modifyPassword(@Body RequestBody body);

    @POST("user/checkIdentifyId")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> checkIdentifyId(@Body RequestBody body);

    /**
     * The method name follows the path string exactly. Renaming the method is harmless, but any
     * edit to the string sends the call to another endpoint.
     */
    @POST("user/checkVerifycode")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> checkVerifycode(@Body RequestBody body);

    @POST("user/resetPassword")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> resetPassword(@Body RequestBody body);

    @POST("user/checkDeletionPwd")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> checkDeletionPwd(@Body RequestBody body);

    @POST("user/getDeletionVerifyType")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getDeletionVerifyType(@Body RequestBody body);

    @POST("user/passportCheck")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> passportCheck(@Body RequestBody body);

    @POST("user/getCountries")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getCountries(@Body RequestBody body);

    @POST("user/collectDeviceInfo")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> collectDeviceInfo(@Body RequestBody body);

    /**
     * PersonalInfoApiManager wraps this call in an IAsyncObservableGenerator, so the service and
     * body are made only when the request runs. It parses the answer into IxriZaPersonalInfo and
     * keeps it as the last known copy.
     */
    @POST("user/getPersonalInfo")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getPersonalInfo(@Body RequestBody body);

    /**
     * The answer is taken as the saved info. PersonalInfoApiManager compares it with the last
     * known copy to decide whether to tell its registered listener.
     */
    @POST("user/setPersonalInfo")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> setPersonalInfo(@Body RequestBody body);
}
