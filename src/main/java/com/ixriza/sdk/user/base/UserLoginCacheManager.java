/*
 * Keeps a short list of recently logged-in accounts as a JSON string held by PassportManager, and
 * decodes it with Gson into UserListInfo objects sorted newest login first. Each method that
 * changes the list reads it through getUserList, edits it in memory, and writes it back through
 * updateLocal, which keeps only the five most recent entries. Entries are matched by user id when
 * an AccountInfo is given. When the server reports an account gone, they are matched by name,
 * mobile or encrypted mobile instead.
 */
package com.ixriza.sdk.user.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.UserListInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserLoginCacheManager {

    /**
     * Account type codes for the accountType argument of handleAccountDeleted; a value other than
     * these three also matches on user id.
     */
    public static final int TYPE_EMAIL = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_LTID = 2;

    /**
     * 从本地缓存列表中删除该用户
     *
     * @param info
     */
    public static void deleteCachedUser(AccountInfo info) {
        // A null account leaves the cache unchanged.
        if (info == null) {
            return;
        }
        List<UserListInfo> result = getUserList();
        if (result == null || result.size() == 0) {
            return;
        }

        // Matches are collected first and removed afterwards, because removing during the for-each
        // would throw ConcurrentModificationException; every entry with that user id is dropped,
        // not just the first.
        List<UserListInfo> toRemove = new ArrayList<>();
        for (UserListInfo userInfo : result) {
            if (userInfo != null && TextUtils.equals(userInfo.getUserid(), info.getUserId())) {
                toRemove.add(userInfo);
            }
        }

        if (toRemove.size() > 0) {
            result.removeAll(toRemove);
            // The cache is rewritten only when at least one entry was removed.
            updateLocal(result);
        }
    }

    /**
     * 获取本地缓存的用户列表
     */
    public static List<UserListInfo> getUserList() {
        try {
            String userListInfoStr = PassportManager.getInstance().getCacheListInfo();
            // A missing or empty cache gives null rather than an empty list, so callers test for
            // both null and size zero.
            if (TextUtils.isEmpty(userListInfoStr)) {
                return null;
            }

            Gson gson = new Gson();
            List<UserListInfo> userListInfo = gson.fromJson(userListInfoStr,
                    new TypeToken<List<UserListInfo>>() {
                    }.getType());
            // Sorting here means every caller sees the most recent login first.
            Collections.sort(userListInfo,new UserListComparator());
            return userListInfo;
        } catch (Exception e) {
            IxriZaLogger.logError(StringFog.decrypt("", ""),e);
            return null;
        }
    }

    /**
     * 服务端提示账号被删/禁用等任何接口，要清除本地缓存列表记录
     *
     * @param userKey      手机号或者邮箱或者userId
     * @param accountType  账号类型 0 邮箱，1 手机号，2 ltId
     * @param responseCode 服务端返回码
     */
    public static void handleAccountDeleted(String userKey, int accountType, String responseCode) {
        if (TextUtils.isEmpty(userKey)) {
            return;
        }

        // Only these three response codes clear entries; any other code returns without touching
        // the cache.
        if (SdkHttpResponseCode.BUSINESS_USER_DELETED.equals(responseCode)
                || SdkHttpResponseCode.BUSINESS_EMAIL_NOTEXIST.equals(responseCode)
                || SdkHttpResponseCode.BUSINESS_PASSPORT_MOBILE_NOT_EXISTS.equals(responseCode)) {
            List<UserListInfo> result = getUserList();
            if (result == null || result.size() == 0) {
                return;
            }

            List<UserListInfo> toRemove = new ArrayList<>();
            for (UserListInfo userInfo : result) {
                switch (accountType) {
                    case TYPE_EMAIL:
                        if (userInfo != null && TextUtils.equals(userInfo.getName(), userKey)) {
                            toRemove.add(userInfo);
                        }
                        break;
                    case TYPE_MOBILE:
                        // A mobile key removes the entry if it equals either the plain or the
                        // encrypted mobile.
                        if (userInfo != null && (TextUtils.equals(userInfo.getMobile(), userKey)
                                || TextUtils.equals(userInfo.getEncryptMobile(), userKey))) {
                            toRemove.add(userInfo);
                        }
                        break;
                    // TYPE_LTID and any unknown type both compare the key with the user id.
                    case TYPE_LTID:
                    default:
                        if (userInfo != null && TextUtils.equals(userInfo.getUserid(), userKey)) {
                            toRemove.add(userInfo);
                        }
                        break;
                }
            }

            if (toRemove.size() > 0) {
                result.removeAll(toRemove);
                updateLocal(result);
            }
        }
    }

    /**
     * 更新或者添加
     *
     * @param info
     */
    public static void updateUserOrAdd(AccountInfo info) {
        if (info == null) {
            return;
        }
        final List<UserListInfo> currentList = getUserList();
        // With no cache, an empty list is used so that a new account can still be added.
        List<UserListInfo> localList = currentList == null ? new ArrayList<UserListInfo>() : currentList;

        String name = info.getName();
        String mobile = info.getMobile();
        String userId = info.getUserId();
        String encryptMobile = info.getEncryptMobile();
        String region = info.getRegionCode();
        // The name is shown in the list, falling back to the mobile when it is empty; for example,
        // name "" and mobile "555" store the name "555".
        String displayName = TextUtils.isEmpty(name) ? mobile : name;

        // If nothing was removed, the method returns without writing, so the stored string stays
        // as it was.
        if (TextUtils.isEmpty(name) && (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(encryptMobile))) {//无用户名且手机号不完整时，从本地缓存中删除
            List<UserListInfo> delList = new ArrayList<>();
            for (UserListInfo userListInfo : localList) {
                if (userListInfo != null && TextUtils.equals(userListInfo.getUserid(), userId)) {
                    delList.add(userListInfo);
                }
            }
            if (delList.size() > 0) {
                localList.removeAll(delList);
            } else {
                return;
            }
        } else {
            UserListInfo targetInfo = null;
            // Only the first entry with this user id is updated.
            for (UserListInfo userListInfo : localList) {
                if (userListInfo != null && TextUtils.equals(userListInfo.getUserid(), userId)) {
                    targetInfo = userListInfo;
                    break;
                }
            }
            if (targetInfo != null) {
                // The stored name is always replaced, even when only the mobile is set.
                targetInfo.setName(displayName);
                if (!TextUtils.isEmpty(mobile)) {//手机号为空时，不更新手机号以及地区
                    targetInfo.setMobile(mobile);
                    targetInfo.setEncryptMobile(encryptMobile);
                    targetInfo.setRegionCode(region);
                }
                // The fresh login time moves this entry to the top at the next sort.
                targetInfo.setLogintime(System.currentTimeMillis());
            } else {
                // 如果目标用户不存在则新增用户到本地列表
                if (info.isShouldSaveEmailOrMobileCache()) { //需要保存邮箱或手机号缓存时才新增
                    UserListInfo newUserListInfo = new UserListInfo();
                    newUserListInfo.setName(displayName);
                    newUserListInfo.setMobile(mobile);
                    newUserListInfo.setEncryptMobile(encryptMobile);
                    newUserListInfo.setRegionCode(region);
                    newUserListInfo.setUserid(userId);
                    newUserListInfo.setLogintime(System.currentTimeMillis());
                    localList.add(newUserListInfo);
                }
            }
        }
        // Reached on every path except the early return, even when nothing was added, so the list
        // is re-trimmed and rewritten.
        updateLocal(localList);
    }

    public static void updateLocal(List<UserListInfo> localList) {
        // For example, seven entries are sorted newest first and subList keeps the first five,
        // dropping the two oldest. Lists of five or fewer are written in the order given.
        if (localList != null && localList.size() > 5) {
            Collections.sort(localList,new UserListComparator());
            localList = localList.subList(0, 5);
        }

        Gson gson = new Gson();
        // Replaces the whole stored string with the serialized list.
        PassportManager.getInstance().saveUserList(gson.toJson(localList));
    }

    /**
     * 创建UserListInfo
     *
     * @param info
     */
    public static UserListInfo parseUserInfo(AccountInfo info) {
        // Builds an entry with the same name-to-mobile fallback as updateUserOrAdd, but does not
        // read or write the cache.
        if (info == null) {
            return null;
        }
        String name = info.getName();
        String mobile = info.getMobile();
        String userId = info.getUserId();
        String encryptMobile = info.getEncryptMobile();
        String region = info.getRegionCode();
        name = TextUtils.isEmpty(name) ? mobile : name;

        UserListInfo userListInfo = new UserListInfo();
        userListInfo.setName(name);
        userListInfo.setMobile(mobile);
        userListInfo.setEncryptMobile(encryptMobile);
        userListInfo.setRegionCode(region);
        userListInfo.setUserid(userId);
        userListInfo.setLogintime(System.currentTimeMillis());

        return userListInfo;
    }

    public static class UserListComparator implements Comparator<UserListInfo> {

        @Override
        public int compare(UserListInfo lhs, UserListInfo rhs) {
            // Orders by descending login time, so the larger timestamp comes first.
            return lhs.getLogintime() > rhs.getLogintime() ? -1 : 1;
        }
    }

    /**
     * Unlike getUserList, this never returns null.
     */
    public List<UserListInfo> getCachedUserList() {
        List<UserListInfo> userList = getUserList();
        return userList == null ? new ArrayList<UserListInfo>(0) : userList;
    }

    /**
     * Goes through updateLocal, so a list longer than five is trimmed before saving.
     */
    public void updateUserListCache(List<UserListInfo> userList) {
        updateLocal(userList);
    }
}
