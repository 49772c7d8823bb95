/*
 * Keeps an ordered list of login instances and passes each login lifecycle call to every
 * registered one, in registration order. registerUserInstance adds each instance once, and
 * getUserInstance finds one by name.
 */
package com.ixriza.sdk.user.base;

import android.text.TextUtils;

import com.ixriza.sdk.user.base.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInstanceManager {
    private List<IUserInstance> userInstanceList;

    public static class SingletonHolder {
        private static final UserInstanceManager INSTANCE = new UserInstanceManager();
    }

    public static UserInstanceManager getInstance() {
        return UserInstanceManager.SingletonHolder.INSTANCE;
    }

    private UserInstanceManager() {
        userInstanceList = new ArrayList<>();
    }

    /**
     * Linear search that returns the first instance whose getName equals name, or null if none
     * matches; TextUtils.equals treats two nulls as equal.
     */
    public IUserInstance getUserInstance(String name){
        for (IUserInstance userInstance : userInstanceList){
            if (TextUtils.equals(name,userInstance.getName())){
                return userInstance;
            }
        }
        return null;
    }

    public void onBeforeLogin() {
        for (IUserInstance userInstance : userInstanceList) {
            userInstance.onBeforeLogin();
        }
    }

    public void onRemoteLoginFailed() {
        for (IUserInstance userInstance : userInstanceList) {
            userInstance.onRemoteLoginFailed();
        }
    }

    public void onRemoteLoginSuccess(AccountInfo accountInfo) {
        for(IUserInstance userInstance : userInstanceList){
            userInstance.onRemoteLoginSuccess(accountInfo);
        }
    }

    public void onRemoteVerifySessionIdFailed(String errorCode) {
        for (IUserInstance userInstance : userInstanceList) {
            userInstance.onRemoteVerifySessionIdFailed(errorCode);
        }
    }

    public void registerUserInstance(IUserInstance userInstance) {
        // Null is ignored, and contains uses equals, so an instance already in the list is not
        // added twice.
        if (userInstance != null && !userInstanceList.contains(userInstance)) {
            userInstanceList.add(userInstance);
        }
    }
}
