/*
 * Base for third-party user instances: the login, register and bind pages are left abstract for
 * subclasses, and session saving is an empty method, so nothing is stored here.
 */
package com.ixriza.sdk.user.base

import android.app.Activity
import com.ixriza.sdk.user.base.model.AccountInfo

abstract class AbsThirdPartyUserInstance : AbstractUserInstance() {

    /**
     * 第三方用户不在此保存会话信息
     **/
    fun saveSessionAndUserHistory(info: AccountInfo?) {

    }

    /**
     * 显示登录页面
     */
    abstract fun login(activity: Activity, openedFrom: String? = null, callback: UserApiActionCallback?)

    /**
     * 显示注册页
     */
    abstract fun register(activity: Activity, callback: UserApiActionCallback?)

    /**
     * 显示绑定修改页面
     */
    abstract fun bind(activity: Activity, openedFrom: String? = "", supportAppEmail: Boolean, mailAddress: String? = null, callback: UserApiActionCallback?)
}
